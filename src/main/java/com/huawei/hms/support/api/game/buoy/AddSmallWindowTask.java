/*
 * Runnable, posted to the UI thread, that attaches the manager's small floating view to the window
 * using the manager's stored layout params.
 */
package com.huawei.hms.support.api.game.buoy;

import android.view.WindowManager;

import com.huawei.hms.support.log.Logger;

public class AddSmallWindowTask implements Runnable {
    public final WindowManager manager;

    public final FloatWindowManager buoyManager;

    public AddSmallWindowTask(FloatWindowManager buoyManager, WindowManager manager) {
        this.buoyManager = buoyManager;
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (FloatWindowManager.getSmallWindow(buoyManager) != null) {
                manager.addView(FloatWindowManager.getSmallWindow(buoyManager), FloatWindowManager.getLayoutParams(buoyManager));
            } else {
                Logger.error("FloatWindowManager", "smallWindow is null when add view!");
            }
        } catch (Exception e) {
            // Any exception from addView, such as a rejected window token, is only logged, and
            // smallWindow stays set though nothing is on screen.
            Logger.exception("FloatWindowManager", "add small window exception", e);
        }
    }
}
