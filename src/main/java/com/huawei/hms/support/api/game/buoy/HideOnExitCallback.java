/*
 * Runs when the flip gesture is confirmed. It clears hideOnExit first so that createSmallWindow
 * takes its normal path instead of re-arming the sensor, then reports the event, shows the window
 * and stops listening.
 */
package com.huawei.hms.support.api.game.buoy;

import com.huawei.hms.support.api.game.util.EventReporter;

public class HideOnExitCallback implements BuoyAutoHideSensorManager.HideConfirmedCallback {
    public final FloatWindowManager manager;

    public HideOnExitCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onHideConfirmed() {
        FloatWindowManager.getInstance().setHideOnExit(false);
        EventReporter.getInstance().report(FloatWindowManager.getActivity(manager), "15150906", "");
        manager.createSmallWindow();
        BuoyAutoHideSensorManager.getInstance().unregisterListener();
    }
}
