// Stand-in for the Hikvision network SDK's live data callback (com.hikvision.netsdk.RealPlayCallBack),
// the third parameter of NET_DVR_RealPlay_V40 (the callers pass null).
package com.hikvision.netsdk;

public interface RealPlayCallBack {
    void fRealDataCallBack(int playHandle, int dataType, byte[] data, int size);
}
