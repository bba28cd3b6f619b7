// Stand-in for the Hikvision network SDK's live view parameters (com.hikvision.netsdk.NET_DVR_PREVIEWINFO).
package com.hikvision.netsdk;

import android.view.SurfaceHolder;

public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public SurfaceHolder hHwnd;
}
