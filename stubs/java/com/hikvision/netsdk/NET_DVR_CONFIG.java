package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): base type of the configuration structs. */
public class NET_DVR_CONFIG {
}
