// Stand-in for the HMS game SDK's buoy.ScreenUtil (not served): screen size, status bar height and the buoy's default place (left edge, a quarter down).
package com.huawei.hms.support.api.game.buoy;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {
    private static int screenWidth;
    private static int screenHeight;

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        if (screenWidth == 0) {
            initScreenSize(activity);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Activity activity) {
        if (screenHeight == 0) {
            initScreenSize(activity);
        }
        return screenHeight;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getDefaultX(Activity activity) {
        return 0;
    }

    public static int getDefaultY(Activity activity) {
        return getScreenHeight(activity) / 4;
    }
}
