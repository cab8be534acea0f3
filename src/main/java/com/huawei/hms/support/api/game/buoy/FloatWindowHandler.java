/*
 * Main-looper handler that moves work from service callbacks onto the UI thread: message 1
 * refreshes the small view, message 2 reapplies the red-dot state, and other codes are ignored.
 */
package com.huawei.hms.support.api.game.buoy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.hms.support.log.Logger;

public class FloatWindowHandler extends Handler {
    public final FloatWindowManager manager;

    public FloatWindowHandler(FloatWindowManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        Logger.debug("FloatWindowManager", "handleMessage:" + msg.what);
        switch (msg.what) {
            case 1:
                // The view may already be removed when a queued refresh arrives, so the refresh is
                // skipped then.
                if (FloatWindowManager.getSmallWindow(manager) != null) {
                    FloatWindowManager.getSmallWindow(manager).refresh();
                }
                break;
            case 2:
                FloatWindowManager.notifySmallWindowVisibilityOf(manager);
                break;
            default:
                break;
        }
    }
}
