/*
 * Runs InfoSystemApi and InfoManager under Robolectric, where no INFO_SERVICE binder exists unless
 * a test adds one. The saved SDK level and the @After method restore SDK_INT, reset InfoManager's
 * static instance and service, and drop the registered binder, so each test starts a fresh lookup.
 * A proxy answering false for boolean methods and null otherwise is registered as the service, so
 * its false getDMBFlag can be told apart from the fallback true.
 */
package com.hikvision.dmb.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.hikvision.dmb.IInfoService;
import com.hikvision.dmb.InfoManager;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

/** Without the device's INFO_SERVICE the calls answer their fallbacks; InfoManager's lookup. */
@RunWith(RobolectricTestRunner.class)
public class InfoSystemApiTest {

    @Test
    public void callsFailSoftlyWithoutTheService() {
        // Without the service, reboot and shutdown return quietly and every getter checked here
        // gives its fallback value instead of throwing.
        InfoSystemApi.reboot();
        InfoSystemApi.shutdown();
        assertFalse(InfoSystemApi.isShutDown());
        assertEquals(-1, InfoSystemApi.execCommand("ls"));
        assertNull(InfoSystemApi.getMotherboardType());
        assertNull(InfoSystemApi.getUsbPath());
        assertEquals("none", InfoSystemApi.getSdkVersion());
        assertEquals("-1.00", InfoSystemApi.getCpuUsageRate());
        assertNotNull(InfoSystemApi.getMemoryUsage());
        assertEquals("", InfoSystemApi.getLauncherName().getCurrentLauncherName());
    }

    private final int sdk = Build.VERSION.SDK_INT;
    private final IInfoService service = (IInfoService) Proxy.newProxyInstance(IInfoService.class.getClassLoader(),
            new Class<?>[]{IInfoService.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ReflectionHelpers.setStaticField(InfoManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(InfoManager.class, "mService", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(ShadowServiceManager.class, "binderServices")).remove("INFO_SERVICE");
    }

    @Test
    public void theDevicesServiceIsFound() {
        ShadowServiceManager.addBinderService("INFO_SERVICE", IInfoService.class, service);
        assertFalse("the service's answer, not the fallback", InfoManager.getInstance().getDMBFlag());
    }

    /** Below API 33 a missing INFO_SERVICE is looked up again for about four seconds. */
    @Test
    public void belowApi33AMissingServiceGivesAnInstanceThatAnswersItsFallbacks() {
        // Once the retries give up, getInstance still returns an instance, with a null info system
        // and a getDMBFlag fallback of true.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        InfoManager manager = InfoManager.getInstance();
        assertNull(manager.getInfoSystem());
        assertTrue(manager.getDMBFlag());
    }

    @Test
    public void aSecondCallerWaitsForTheServiceTheFirstIsStillLookingFor() throws Exception {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        // The first thread starts the retrying lookup and the service is registered 300 ms later;
        // the main thread's getInstance must then answer from that service and not from a failed
        // lookup.
        Thread first = new Thread(InfoManager::getInstance);
        first.start();
        Thread.sleep(300);
        ShadowServiceManager.addBinderService("INFO_SERVICE", IInfoService.class, service);
        assertFalse("the service's answer, not the fallback", InfoManager.getInstance().getDMBFlag());
        // join waits for the first lookup so it does not outlive the test and its @After reset.
        first.join();
    }
}
