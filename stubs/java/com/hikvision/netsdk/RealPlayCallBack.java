package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): live-view stream callback. */
public interface RealPlayCallBack {
    void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
