package link.qingzhou.common.dto;

import com.alibaba.fastjson.JSONObject;

/**
 * The device as the server knows it; config holds the device settings sent with it (e.g.
 * "powerOnTime"/"powerOffTime" as "HH:mm").
 */
public class DeviceDo {
    private int id;
    private String name;
    private Integer locationId;
    private JSONObject config = new JSONObject();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public void setLocationId(Integer locationId) {
        this.locationId = locationId;
    }

    public JSONObject getConfig() {
        return config;
    }

    public void setConfig(JSONObject config) {
        this.config = config == null ? new JSONObject() : config;
    }
}
