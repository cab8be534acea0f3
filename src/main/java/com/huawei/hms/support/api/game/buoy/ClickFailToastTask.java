/*
 * UI-thread task that shows a long failure toast, using the activity of the FloatWindowManager
 * that owns the given ShowBuoyCallback.
 */
package com.huawei.hms.support.api.game.buoy;

import android.widget.Toast;

import com.huawei.hms.util.ResourceUtil;

public class ClickFailToastTask implements Runnable {
    public final FloatWindowManager.ShowBuoyCallback callback;

    public ClickFailToastTask(FloatWindowManager.ShowBuoyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(FloatWindowManager.getActivity(callback.outer),
                ResourceUtil.getStringId("hms_game_floatwindow_click_fail_toast"),
                Toast.LENGTH_LONG).show();
    }
}
