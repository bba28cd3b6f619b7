/*
 * Stand-in for the Hikvision DMB SDK's IInfoDisplay: the type IInfoService.getInfoDisplay() answers. No member is
 * called.
 */
package com.hikvision.dmb;

import android.os.IInterface;

public interface IInfoDisplay extends IInterface {
}
