package com.hikvision.dmb.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 9 job 6: without the device's INFO_SERVICE the calls answer their fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class InfoSystemApiTest {

    @Test
    public void callsFailSoftlyWithoutTheService() {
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
}
