package link.qingzhou.common.config;

/**
 * Shortcuts to the ids kept in DeviceConfigV2.
 */
public class ConfigUtil {

    public static int getDeviceId() {
        return DeviceConfigV2.get().getDevice().getId();
    }

    public static long getSchoolId() {
        return DeviceConfigV2.get().getSchoolInfo().getLongValue("id");
    }
}
