/*
 * Supplies two device identifiers. getUniqueId uses ANDROID_ID when it is non-empty, and otherwise
 * reads or creates a random id stored through SpHelper under "unique_id", so later calls return
 * the same value. getRegistrationId returns ANDROID_ID as is.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：本机标识（考勤的 unique_id）是 ANDROID_ID，取不到时用首次生成并保存的随机号；
 * 没有推送注册 id 时用设备的 ANDROID_ID 代替
 */
public class DeviceUtil {

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpHelper.getString(context, "unique_id");
            if (TextUtils.isEmpty(id)) {
                // This is a 32-character hex UUID with the dashes removed; it is stored before
                // returning so the next call reads it back instead of generating another.
                id = UUID.randomUUID().toString().replace("-", "");
                SpHelper.putString(context, "unique_id", id);
            }
        }
        return id;
    }

    /**
     * There is no fallback here, so this can return null or empty where getUniqueId would not.
     */
    public static String getRegistrationId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
