package com.ixdavo.api.manager.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The nodes are fixed sysfs paths, which no test can create, so only a missing
 * node is checked: writes are dropped and reads answer "".
 */
@RunWith(RobolectricTestRunner.class)
public class SysFileUtilsTest {

    @Test
    public void missingNodesAreSwallowed() {
        SysFileUtils.writebell_control(1);
        assertEquals("", SysFileUtils.readbell_control());
        assertEquals("", SysFileUtils.rk_headset());
    }
}
