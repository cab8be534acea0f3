/*
 * Uses ImmersionBar to make the activity's status bar transparent with dark status-bar text.
 */
package unnamed;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 地图页状态栏：透明，深色文字
 */
public class StatusBarHelper {

    public static void apply(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true, 0.2f).init();
    }
}
