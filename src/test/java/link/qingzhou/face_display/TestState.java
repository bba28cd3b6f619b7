package link.qingzhou.face_display;

import java.lang.reflect.Field;

import fi.iki.elonen.NanoHTTPD;

/** Drops the singletons a previous run in this JVM left behind, as a new process would. */
public final class TestState {
    private static final String[][] SINGLETONS = {
            {"org.greenrobot.eventbus.EventBus", "defaultInstance"},
            {"link.qingzhou.face_display.PowerTimer", "powerTimer"},
            {"link.qingzhou.common.config.DeviceConfigV2", "instance"},
            {"link.qingzhou.common.iot.AliIotUtils", "instance"},
            {"link.qingzhou.common.utils.NetworkStateMonitor", "instance"},
            {"com.aliyun.alink.linkkit.api.LinkKit", "instance"},
    };

    private TestState() {
    }

    public static void reset() {
        try {
            for (String[] singleton : SINGLETONS) {
                Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
