/*
 * Stand-in for the Hikvision DMB SDK's IInfoSadp: the type IInfoService.getInfoSadp() answers. No member is
 * called.
 */
package com.hikvision.dmb;

import android.os.IInterface;

public interface IInfoSadp extends IInterface {
}
