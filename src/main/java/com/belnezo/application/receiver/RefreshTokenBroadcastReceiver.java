/*
 * Shows a toast through ToastUtils when a received broadcast carries the exact action string
 * compared below; broadcasts with any other action do nothing.
 */
package com.belnezo.application.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ToastUtils;

public class RefreshTokenBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.belnezo.application.receiver.LOCAL_BROADCAST".equals(action)) {
            ToastUtils.show(context, "s");
        }
    }
}
