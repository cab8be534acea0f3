package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：没有推送注册 id 时用设备的 ANDROID_ID 代替
 */
public class DeviceUtil {

    public static String getRegistrationId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
