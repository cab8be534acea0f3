/*
 * Keeps retrying a Wi-Fi connection in the background. Each start command stores a network name
 * and password taken from the intent and posts a message to a main-thread handler. The handler's
 * callback asks WifiHelper to connect, and it re-posts itself every 5 seconds until WifiHelper
 * reports that network as connected. The two credential fields and the handler loop are the only
 * state. Destroying the service drops any pending retry.
 */
package com.belnezo.application.ui.wifi;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import unnamed.WifiHelper;

public class WIFIAutoConnectionService extends Service {

    // 声明日志标识
    private final static String TAG = WIFIAutoConnectionService.class.getSimpleName();

    // 要连接的 WIFI 名称
    private String ssid = "";
    // 要连接的 WIFI 密码
    private String password = "";

    // 内部 Handler
    private Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        // Each message runs one connect-then-check cycle. The check runs right after connect
        // returns, so a false result schedules the next cycle instead of waiting here.
        @Override
        public boolean handleMessage(Message msg) {

            // 连接 WIFI
            WifiHelper.getInstance(WIFIAutoConnectionService.this).connect(ssid, password);
            // 判断是否连接成功
            boolean isConnect = WifiHelper.getInstance(WIFIAutoConnectionService.this).isConnected(ssid);
            String message = "handleMessage: wifi connected = " + isConnect;
            // 如果没有连接成功
            if (!isConnect) {
                // 延迟 5s 重新发送连接消息
                handler.sendEmptyMessageDelayed(0, 5000);
            }
            return true;
        }
    });


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 从 Intent 中获取 ssid
        ssid = intent.getStringExtra("Hi-LINK_CDA5");
        // 从 Intent 中获取 password
        password = intent.getStringExtra("12345678");

        handler.sendEmptyMessage(0);

        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }



}
