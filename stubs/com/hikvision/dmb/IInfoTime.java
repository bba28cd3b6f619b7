/*
 * Stand-in for the Hikvision DMB SDK's IInfoTime: the type IInfoService.getInfoTime() answers. No member is
 * called.
 */
package com.hikvision.dmb;

import android.os.IInterface;

public interface IInfoTime extends IInterface {
}
