/*
 * UI-thread task that detaches the small view from the activity's window manager and then clears
 * the manager's view and layout params.
 */
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.view.WindowManager;

import com.huawei.hms.support.log.Logger;

public class RemoveSmallWindowTask implements Runnable {
    public final Activity activity;

    public final FloatWindowManager buoyManager;

    public RemoveSmallWindowTask(FloatWindowManager manager, Activity activity) {
        this.buoyManager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Logger.debug("FloatWindowManager", "removeSmallWindow");
            WindowManager manager = FloatWindowManager.getWindowManagerOf(buoyManager, FloatWindowManager.unwrapContextOf(buoyManager, activity));
            manager.removeView(FloatWindowManager.getSmallWindow(buoyManager));
        } catch (Exception e) {
            Logger.exception("FloatWindowManager", "removeSmallWindow exception:", e);
        }
        // Clearing runs even when removeView fails, so the next createSmallWindow builds a fresh
        // view and recomputes its position from the cached rates.
        FloatWindowManager.setSmallWindow(buoyManager, null);
        FloatWindowManager.setLayoutParams(buoyManager, null);
    }
}
