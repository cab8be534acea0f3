// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.ui.common.BuoyUiManager (not served): holds the player info the buoy shows.
package com.huawei.hms.support.api.game.ui.common;

public class BuoyUiManager {
    private static final BuoyUiManager INSTANCE = new BuoyUiManager();

    public Object playerInfo;

    public static BuoyUiManager getInstance() {
        return INSTANCE;
    }

    public void refreshPlayerInfo(Object playerInfo) {
        this.playerInfo = playerInfo;
    }
}
