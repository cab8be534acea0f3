/*
 * Reacts to Wi-Fi network-state broadcasts by reading the current scan results from WifiHelper's
 * WifiManager. When WifiHelper does not report the fixed network as connected, the receiver asks
 * it to connect with fixed credentials.
 */
package com.belnezo.application.ui.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

import unnamed.WifiHelper;

public class WIFIStateReceiver extends BroadcastReceiver {

    private static final String TAG = WIFIStateReceiver.class.getName();
    private Context context;

    // 扫描到的 WIFI 列表
    private List<ScanResult> scanResults;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        // 接收 WIFI 状态改变的消息
        String action = intent.getAction();

        // Any action other than NETWORK_STATE_CHANGED_ACTION returns before WifiHelper is touched.
        if (!action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            return;
        }

        // 获取 WIFI 列表
        scanResults = WifiHelper.getInstance(this.context).getWifiManager().getScanResults();

        for (int i = 0; i < scanResults.size(); i++) {
            String line = "scanResults:----" + scanResults.get(i).SSID;
        }

        // The reconnect runs on every state-change broadcast for which the check fails, so connect
        // can be called many times as the state keeps changing.
        if (!WifiHelper.getInstance(this.context).isConnected("HI-LINK_CDA5")) {
            // 重新连接 WIFI
            WifiHelper.getInstance(this.context).connect("HI-LINK_CDA5", "12345678");
        }
    }
}
