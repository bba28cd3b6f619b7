package com.gt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** A "gt_manager" for tests: records each call as "name[args]" and answers from {@link #answers}. */
public final class GtRecorder {
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** A value, or a Function of the call's arguments. */
    public final Map<String, Object> answers = new HashMap<>();
    public final IGTManager manager = (IGTManager) Proxy.newProxyInstance(IGTManager.class.getClassLoader(),
            new Class<?>[]{IGTManager.class}, (proxy, m, args) -> {
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 1 : "GtRecorder";
                }
                calls.add(m.getName() + Arrays.toString(args == null ? new Object[0] : args));
                Object answer = answers.get(m.getName());
                if (answer instanceof Function) {
                    return ((Function<Object[], Object>) answer).apply(args);
                }
                if (answer != null) {
                    return answer;
                }
                return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? (Object) 0 : null;
            });

    /** Registers a new recorder as the application's "gt_manager" service. */
    public static GtRecorder install(Application app) {
        GtRecorder recorder = new GtRecorder();
        shadowOf(app).setSystemService(IGTManager.GT_SERVICE, recorder.manager);
        return recorder;
    }

    /** Waits up to 5 s for the call to arrive (calls made on other threads). */
    public boolean await(String call) throws InterruptedException {
        for (int i = 0; i < 100 && !calls.contains(call); i++) {
            Thread.sleep(50);
        }
        return calls.contains(call);
    }
}
