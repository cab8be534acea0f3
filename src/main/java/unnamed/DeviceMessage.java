/*
 * Collects the device's ANDROID_ID, a "manufacturer_model" string and the OS release once, at
 * construction; toString joins the three into one underscore-separated token.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息，拼进网页的 user agent（phoneInformation/...）
 */
public class DeviceMessage {

    public String androidId;
    public String model;
    public String release;

    public DeviceMessage(Context context) {
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        model = Build.MANUFACTURER + "_" + Build.MODEL;
        release = Build.VERSION.RELEASE;
    }

    @Override
    public String toString() {
        // Spaces also become underscores, so manufacturer "Maker", model "Model A" and release
        // "13" give "Maker_Model_A_13_<id>".
        return (model + "_" + release + "_" + androidId).replace(' ', '_');
    }
}
