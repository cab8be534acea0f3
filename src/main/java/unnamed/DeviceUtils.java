/*
 * Builds the model string as manufacturer and model separated by one space.
 */
package unnamed;

import android.os.Build;

/**
 * 设备信息：登录时上报的机型
 */
public class DeviceUtils {

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
