// Stand-in for the Hikvision network SDK's device info struct (com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30),
// filled by NET_DVR_Login_V30; only the fields the callers log.
package com.hikvision.netsdk;

public class NET_DVR_DEVICEINFO_V30 {
    public byte byStartChan;
    public byte byChanNum;
    public byte byDVRType;
    public byte byIPChanNum;
}
