/*
 * Stand-in for the Hikvision DMB SDK's IInfoUtil: the card, ID card and alarm button listeners
 * InfoManager registers.
 */
package com.hikvision.dmb;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInfoUtil extends IInterface {
    int swingCard(SwingCardCallback callback) throws RemoteException;

    int registerIDcardCallback(IDCardInfoCallback callback) throws RemoteException;

    int startAlarmButtonListenerService(AlarmButtonCallback callback) throws RemoteException;
}
