// Stand-in for the HMS game SDK's com.huawei.hms.support.api.game.util.GameUtil (not served): report fields and dp conversion.
package com.huawei.hms.support.api.game.util;

import android.content.Context;
import android.os.Build;

public class GameUtil {
    public static String getReportAppInfo() {
        return Build.VERSION.RELEASE;
    }

    public static String getReportDeviceInfo() {
        return Build.MANUFACTURER + "|" + Build.MODEL;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
