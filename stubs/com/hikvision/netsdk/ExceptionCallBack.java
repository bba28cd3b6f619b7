// Stand-in for the Hikvision network SDK's exception callback (com.hikvision.netsdk.ExceptionCallBack).
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int type, int userId, int handle);
}
