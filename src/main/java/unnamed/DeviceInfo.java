/*
 * Returns the device brand string that Android's Build class reports.
 */
package unnamed;

import android.os.Build;

public class DeviceInfo {
    public static final String getBrand() {
        return Build.BRAND;
    }
}
