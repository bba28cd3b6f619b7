/*
 * Stand-in for the Hikvision DMB SDK's IInfoCapability: the type IInfoService.getInfoCapability() answers. No member is
 * called.
 */
package com.hikvision.dmb;

import android.os.IInterface;

public interface IInfoCapability extends IInterface {
}
