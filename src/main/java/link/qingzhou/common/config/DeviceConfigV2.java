/*
 * Keeps the device config in the "device_config_v2" SharedPreferences as a process-wide singleton.
 * init must run first, since it sets the preferences, the allowed keys and the defaults that the
 * other methods read. Values of allowed keys go through save, which filters them and posts
 * EventConfigChanged. The device record and the school info are stored as JSON strings under their
 * own keys. update applies a cloud config by storing device and school info directly, then saving
 * the allowed keys it finds.
 */
package link.qingzhou.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.payload.ValueWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.qingzhou.common.dto.DeviceDo;
import link.qingzhou.common.eventbus.EventConfigChanged;
import link.qingzhou.common.iot.AliIotUtils;
import link.qingzhou.common.utils.PackageUtil;
import link.qingzhou.common.utils.SharedPreferencesUtils;
import link.qingzhou.common.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Device config kept in SharedPreferences: the values of the allowed keys, the device record and
 * the school info. Saving, here or from the IoT cloud, posts EventConfigChanged.
 */
public class DeviceConfigV2 {
    private static final String TAG = "DeviceConfigV2";
    private static final String PREFS = "device_config_v2";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_SCHOOL_INFO = "schoolInfo";

    private static DeviceConfigV2 instance;

    private Context context;
    private SharedPreferences preferences;
    /**
     * Empty until init, so save skips every key before then.
     */
    private List<String> validKeys = new java.util.ArrayList<>();
    private Map<String, ValueWrapper> defaultConfig = new HashMap<>();

    public static synchronized DeviceConfigV2 get() {
        if (instance == null) {
            instance = new DeviceConfigV2();
        }
        return instance;
    }

    /**
     * Arrays.asList keeps this list backed by validConfigs, so later writes to that array show
     * through in validKeys.
     */
    public void init(Context context, String[] validConfigs, Map<String, ValueWrapper> defaultConfig) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.validKeys = Arrays.asList(validConfigs);
        this.defaultConfig = defaultConfig;
        Log.i(TAG, "init: " + validKeys);
    }

    public Context getContext() {
        return context;
    }

    public List<String> getValidKeys() {
        return validKeys;
    }

    /**
     * The saved value, else the default, else an empty string.
     */
    public String getString(String key) {
        // Example: with nothing saved for a key whose default wraps 30, the result is "30"; with
        // no saved value and no default value it is "".
        String value = preferences.getString(key, null);
        if (value == null && defaultConfig.get(key) != null && defaultConfig.get(key).getValue() != null) {
            value = String.valueOf(defaultConfig.get(key).getValue());
        }
        return value == null ? "" : value;
    }

    public void setString(String key, String value) {
        Map<String, String> values = new HashMap<>();
        values.put(key, value);
        save(values);
    }

    /**
     * Stores the allowed keys among the given ones and posts EventConfigChanged.
     */
    public void save(Map<String, String> values) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // Keys outside getValidKeys are skipped with a warning.
            if (!validKeys.contains(entry.getKey())) {
                Log.w(TAG, "not a valid config key, skip: " + entry.getKey());
            } else if (StringUtils.isEmpty(entry.getValue())) {
                // An empty value deletes the key, so getString returns the default again.
                editor.remove(entry.getKey());
            } else {
                editor.putString(entry.getKey(), entry.getValue());
            }
        }
        editor.apply();
        Log.i(TAG, "config saved: " + values);
        // Posted on each call, even when no key was written.
        EventBus.getDefault().post(new EventConfigChanged());
    }

    /**
     * Config from the IoT cloud: allowed keys, "device" and "schoolInfo".
     */
    public void update(JSONObject params) {
        // Device and school info are stored without the allowed-key filter, so they apply even
        // when they are not in getValidKeys.
        if (params.containsKey(KEY_DEVICE)) {
            setDevice(params.getObject(KEY_DEVICE, DeviceDo.class));
        }
        if (params.containsKey(KEY_SCHOOL_INFO)) {
            preferences.edit().putString(KEY_SCHOOL_INFO, JSON.toJSONString(params.get(KEY_SCHOOL_INFO))).apply();
        }
        Map<String, String> values = new HashMap<>();
        for (String key : validKeys) {
            if (params.containsKey(key)) {
                values.put(key, params.getString(key));
            }
        }
        // Called even when no allowed key is present, so every update posts EventConfigChanged.
        save(values);
    }

    public DeviceDo getDevice() {
        // Parsed fresh from the stored JSON on each call, so changes to the returned object
        // persist only through setDevice; a null parse result gives a new empty DeviceDo.
        DeviceDo device = JSON.parseObject(preferences.getString(KEY_DEVICE, null), DeviceDo.class);
        return device == null ? new DeviceDo() : device;
    }

    public void setDevice(DeviceDo device) {
        preferences.edit().putString(KEY_DEVICE, JSON.toJSONString(device)).apply();
    }

    public JSONObject getSchoolInfo() {
        JSONObject schoolInfo = JSON.parseObject(preferences.getString(KEY_SCHOOL_INFO, null));
        return schoolInfo == null ? new JSONObject() : schoolInfo;
    }

    /**
     * Valid once the server address is set.
     */
    public boolean isValidConfig() {
        // Reads the "servier" key, so the config counts as valid once that value, or its default,
        // is non-empty.
        return !StringUtils.isEmpty(getString("servier"));
    }

    /**
     * Reports the versions saved by PackageUtil.saveVersionSp to the IoT cloud.
     */
    public void uploadVersions() {
        // The JSON string written by PackageUtil.saveVersionSp, or null when none was saved;
        // either is reported as is.
        String versions = SharedPreferencesUtils.get(context).getString(PackageUtil.SP_QZ_VERSION, null);
        Log.i(TAG, "uploadVersions: " + versions);
        AliIotUtils.getInstance().report("versions", versions);
    }
}
