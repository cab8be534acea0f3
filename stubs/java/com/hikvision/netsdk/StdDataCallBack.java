package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): standard stream data callback. */
public interface StdDataCallBack {
    void fStdDataCallback(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize);
}
