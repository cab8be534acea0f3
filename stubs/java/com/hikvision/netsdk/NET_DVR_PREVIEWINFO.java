package com.hikvision.netsdk;

import android.view.SurfaceHolder;

/** Stand-in for the Hikvision NetSDK (not served): live-view request. */
public class NET_DVR_PREVIEWINFO {
    public int lChannel;
    public int dwStreamType;
    public int bBlocked;
    public SurfaceHolder hHwnd;
}
