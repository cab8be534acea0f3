// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.util.PreferenceStore (not served): the game SDK's shared preferences.
package com.huawei.hms.support.api.game.util;

import android.content.Context;

public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void putString(Context context, String key, String value) {
        context.getSharedPreferences("hms.game.sp", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
