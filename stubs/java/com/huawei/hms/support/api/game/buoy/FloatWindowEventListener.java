// Stand-in for the HMS game SDK's buoy.FloatWindowEventListener (not served): the buoy session's listener, bound to its window manager.
package com.huawei.hms.support.api.game.buoy;

import com.huawei.hms.support.api.game.client.BuoyEventListener;

public class FloatWindowEventListener implements BuoyEventListener {
    public final FloatWindowManager manager;

    public FloatWindowEventListener(FloatWindowManager manager) {
        this.manager = manager;
    }
}
