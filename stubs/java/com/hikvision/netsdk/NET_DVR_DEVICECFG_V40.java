package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): device settings. */
public class NET_DVR_DEVICECFG_V40 extends NET_DVR_CONFIG {
    public byte[] sDVRName = new byte[HCNetSDK.NAME_LEN];
}
