/*
 * Listener registered under "finishBuoyDialog" that passes each result code and response string on
 * to the manager's finish-buoy result parsing.
 */
package com.huawei.hms.support.api.game.buoy;

import com.huawei.hms.support.api.game.client.BuoyCallbackManager;

public class FinishBuoyCallback implements BuoyCallbackManager.ResultListener {
    public final FloatWindowManager manager;

    public FinishBuoyCallback(FloatWindowManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(int retCode, String resp) {
        FloatWindowManager.dispatchFinishBuoyResult(manager, retCode, resp);
    }
}
