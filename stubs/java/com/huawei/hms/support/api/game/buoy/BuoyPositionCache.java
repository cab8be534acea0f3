// Stand-in for the HMS game SDK's buoy.BuoyPositionCache (not served): the buoy's last place as screen fractions; -1 when none is saved.
package com.huawei.hms.support.api.game.buoy;

import android.content.Context;
import android.content.SharedPreferences;

public class BuoyPositionCache {
    private final SharedPreferences preferences;

    private BuoyPositionCache(Context context) {
        preferences = context.getSharedPreferences("hms.game.buoy.position", Context.MODE_PRIVATE);
    }

    public static BuoyPositionCache getInstance(Context context) {
        return new BuoyPositionCache(context);
    }

    public float getXRate() {
        return preferences.getFloat("xRate", -1f);
    }

    public float getYRate() {
        return preferences.getFloat("yRate", -1f);
    }
}
