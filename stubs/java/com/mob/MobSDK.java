// Stand-in for MobSDK's com.mob.MobSDK (MobTech ShareSDK/MobSDK, not served): keeps the application context given at init.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
