package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): picture settings of a channel. */
public class NET_DVR_PICCFG_V30 extends NET_DVR_CONFIG {
    public byte[] sChanName = new byte[HCNetSDK.NAME_LEN];
    public NET_DVR_MOTION_V30 struMotion = new NET_DVR_MOTION_V30();
}
