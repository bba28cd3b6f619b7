/*
 * Checks the static Manager wrappers around the gt_manager service, with a GtRecorder proxy
 * installed as that service. One test feeds version strings to supportVersion, one compares the
 * recorded service calls with the arguments given to the wrappers, and one calls every public
 * wrapper by reflection against a context that has no services at all.
 */
package com.gt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gt_manager wrappers: version rule, argument order, fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void supportVersionNeedsMajorDotMinorOfAtLeastOneFour() {
        GtRecorder gt = GtRecorder.install(app);
        // Only a plain major.minor of at least 1.4 passes: 1.10 is compared as the number 10 and
        // not as text, while three parts, a single number, a non-digit minor and an empty string
        // are all refused.
        String[] versions = {"1.4", "1.10", "2.0", "1.3", "0.9", "1.4.2", "1", "1.x", ""};
        StringBuilder supported = new StringBuilder();
        for (String version : versions) {
            gt.answers.put("getVersion", version);
            supported.append(Manager.supportVersion(app) ? "Y" : "n");
        }
        assertEquals("YYYnnnnnn", supported.toString());
    }

    @Test
    public void wrappersPassArgumentsInTheServiceOrder() {
        GtRecorder gt = GtRecorder.install(app);
        Calendar off = Calendar.getInstance();
        Calendar on = (Calendar) off.clone();
        on.add(Calendar.HOUR_OF_DAY, 9);
        // The wrapper takes its two hour/minute pairs in the opposite order to the service, so 22,
        // 5, 7, 30 arrives as 7, 30, 22, 5; the one-time schedule swaps its two Calendars the same
        // way.
        Manager.setSchedulePower(app, 22, 5, 7, 30, 127);
        Manager.setScheduleOncePower(app, off, on);
        Manager.setHeadphonePutDownEndCall(app, true);
        Manager.installPackage(app, "/a.apk", true);
        assertEquals(Arrays.asList("setSchedulePower[7, 30, 22, 5, 127]", "setScheduleOncePower[" + on + ", " + off + "]",
                "setHeadphonePutDownEndCall[true]", "installPackage[/a.apk, true]"), gt.calls);
    }

    @Test
    public void everyWrapperFallsBackWhenTheServiceIsMissing() throws Exception {
        // Every system service lookup returns null, so each wrapper must take its missing-service
        // branch.
        Context noService = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        List<String> trueWhenMissing = Arrays.asList("isShowNavBar", "isShowStatusBar", "isStatusBarDrop",
                "isSettingsPasswdAllowed", "isHeadphonePutDown", "isCallButtonsShow");
        for (Method m : Manager.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(m.getModifiers())) {
                continue;
            }
            Class<?>[] types = m.getParameterTypes();
            Object[] args = new Object[types.length];
            // Every public Manager method is assumed to take a Context first; the other int,
            // boolean and long arguments get 1, true and 1L, and any other type gets null.
            args[0] = noService;
            for (int i = 1; i < args.length; i++) {
                args[i] = types[i] == int.class ? (Object) 1 : types[i] == boolean.class ? (Object) true
                        : types[i] == long.class ? (Object) 1L : null;
            }
            Class<?> type = m.getReturnType();
            // The fallback is an empty string, 0, an empty list or null, and booleans are false
            // except for the six names above, which answer true.
            Object expected = type == String.class ? "" : type == int.class ? (Object) 0
                    : type == boolean.class ? (Object) trueWhenMissing.contains(m.getName())
                    : type == List.class ? Collections.emptyList() : null;
            assertEquals(m.toString(), expected, m.invoke(null, args));
        }
    }
}
