package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): what login reports about the device. */
public class NET_DVR_DEVICEINFO_V30 {
    public byte byChanNum;
    public byte byStartChan;
    public byte byIPChanNum;
    public byte byStartDChan;
    public byte byHighDChanNum;
}
