/*
 * Receives the red-dot reply from the game service and passes the body to the manager's parser.
 * The result code is only logged; a null body is dropped and needRed stays as it was.
 */
package com.huawei.hms.support.api.game.buoy;

import com.huawei.hms.support.api.game.client.BuoyRequest;
import com.huawei.hms.support.log.Logger;

public class RedInfoCallback implements BuoyRequest.Callback {
    public final FloatWindowManager manager;

    public RedInfoCallback(FloatWindowManager buoyManager) {
        this.manager = buoyManager;
    }

    @Override
    public void onResult(int result, String data) {
        if (data == null) {
            Logger.error("FloatWindowManager", "getBuoyRedInfo resp is null");
            return;
        }

        Logger.info("FloatWindowManager", "getBuoyRedInfo onResult result:" + result + ", data:" + data);
        FloatWindowManager.dispatchRedInfo(manager, data);
    }
}
