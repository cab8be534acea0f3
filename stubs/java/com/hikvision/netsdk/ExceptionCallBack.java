package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): device exception callback. */
public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
