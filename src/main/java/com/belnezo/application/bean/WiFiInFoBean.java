/*
 * Mutable pair of a selected WiFi network's name and BSSID; the fields are public and the getters
 * and setters reach the same fields.
 */
package com.belnezo.application.bean;

/**
 * 选中的 WiFi：名称和 BSSID
 */
public class WiFiInFoBean extends BaseBean {
    public String wifiName;
    public String wifiID;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiID() {
        return wifiID;
    }

    public void setWifiID(String wifiID) {
        this.wifiID = wifiID;
    }
}
