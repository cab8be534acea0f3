package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): motion detection part of the picture settings. */
public class NET_DVR_MOTION_V30 {
    public byte byEnableHandleMotion;
}
