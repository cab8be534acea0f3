/*
 * Sets up push: init registers a RefreshTokenBroadcastReceiver for LOCAL_BROADCAST with the local
 * broadcast manager, starts JPush and stores the registration id under the shared-preference key
 * "register". One eagerly created INSTANCE is shared by all callers. A new receiver is created on
 * every init call.
 */
package com.belnezo.application.push;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnezo.application.receiver.RefreshTokenBroadcastReceiver;

import cn.jpush.android.api.JPushInterface;
import unnamed.SpHelper;

/**
 * 推送初始化：注册应用内的刷新广播；极光推送登记后把 registration id 记在 "register"
 * （登录的 registrationID/unique_id、下单、网页的 getAppOrderId 读它）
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
        JPushInterface.init(context);
        String registrationId = JPushInterface.getRegistrationID(context);
        // The id can still be empty right after init, so the stored value is kept rather than
        // being overwritten with an empty string.
        if (!TextUtils.isEmpty(registrationId)) {
            SpHelper.putString(context, "register", registrationId);
        }
    }
}
