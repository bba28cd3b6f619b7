/*
 * Stand-in for the Hikvision DMB SDK's SwingCardCallback: the callback type InfoManager keeps and hands to
 * IInfoUtil. No member is called.
 */
package com.hikvision.dmb;

import android.os.IInterface;

public interface SwingCardCallback extends IInterface {
}
