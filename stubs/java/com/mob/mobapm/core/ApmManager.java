// Stand-in for MobAPM's com.mob.mobapm.core.ApmManager (not served): records whether the app is in the foreground.
package com.mob.mobapm.core;

public class ApmManager {
    private static final ApmManager INSTANCE = new ApmManager();

    public volatile boolean foreground;

    public static ApmManager getInstance() {
        return INSTANCE;
    }

    public void onAppForeground() {
        foreground = true;
    }

    public void onAppBackground() {
        foreground = false;
    }
}
