package com.belnezo.application.push;

import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnezo.application.receiver.RefreshTokenBroadcastReceiver;

/**
 * 推送初始化：注册应用内的刷新广播
 */
public class PushTargetManager {

    public static final String LOCAL_BROADCAST = "com.belnezo.application.receiver.LOCAL_BROADCAST";

    public static final PushTargetManager INSTANCE = new PushTargetManager();

    public static PushTargetManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(new RefreshTokenBroadcastReceiver(), new IntentFilter(LOCAL_BROADCAST));
    }
}
