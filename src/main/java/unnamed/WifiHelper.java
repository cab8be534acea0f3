/*
 * Connects the device to a named Wi-Fi network through the system WifiManager and reports whether
 * that network is the current one. getInstance keeps one helper per application context and
 * replaces it when a different application context arrives. connect turns Wi-Fi on and checks the
 * scan results for the SSID. It then reuses a saved configuration or adds a WPA-PSK one, and
 * finally enables that network and reconnects. SSIDs are compared unquoted against scan results
 * and connection info, but quoted against saved configurations, because WifiManager stores them
 * with surrounding quotes.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * 通过系统 WifiManager 连接指定 WIFI
 */
public class WifiHelper {
    /**
     * Shared helper; access goes through the synchronized getInstance.
     */
    private static WifiHelper instance;
    public final Context context;
    public final WifiManager wifiManager;

    public WifiHelper(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static synchronized WifiHelper getInstance(Context context) {
        // 按应用 Context 缓存
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WifiHelper(context);
        }
        return instance;
    }

    public WifiManager getWifiManager() {
        return wifiManager;
    }

    // 当前是否已连上 ssid
    public boolean isConnected(String ssid) {
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID returns the name in quotes. For example, "\"site-wifi\"" becomes site-wifi
        // before it is compared with the caller's unquoted ssid.
        return info != null && ssid.equals(info.getSSID().replace("\"", ""));
    }

    // 连接 ssid：不在扫描结果里的不连；已保存的直接启用，否则按 WPA 密码新建
    public void connect(String ssid, String password) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        // startScan only requests a scan, and getScanResults returns the latest results already
        // held. A network that has just come into range can therefore be missed, and connect then
        // returns without doing anything.
        wifiManager.startScan();
        List<ScanResult> results = wifiManager.getScanResults();
        boolean inRange = false;
        // Every result is checked without breaking early; one match is enough to set inRange.
        for (ScanResult result : results) {
            inRange |= ssid.equals(result.SSID);
        }
        if (!inRange) {
            return;
        }
        int networkId = -1;
        // Wi-Fi 刚打开时保存的网络列表可能还拿不到 (null)，按没保存过处理
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            // If several saved configurations have the same quoted SSID, the last one in the list
            // wins.
            for (WifiConfiguration config : configs) {
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    networkId = config.networkId;
                }
            }
        }
        // -1 means no saved configuration was found. addNetwork also returns -1 when it fails,
        // which is why the check below repeats the test.
        if (networkId == -1) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            // The WPA passphrase must be quoted, as for the SSID. The password is used only when a
            // new configuration is created, never for a saved one.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            networkId = wifiManager.addNetwork(config);
        }
        // Passing true asks the system to prefer this network over the others. reconnect runs only
        // if enabling succeeded.
        if (networkId != -1 && wifiManager.enableNetwork(networkId, true)) {
            wifiManager.reconnect();
        }
    }
}
