package com.hikvision.netsdk;

/** Stand-in for the Hikvision NetSDK (not served): an int passed by reference. */
public class INT_PTR {
    public int iValue;
}
