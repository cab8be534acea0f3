package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 本机标识：ANDROID_ID，取不到时用首次生成并保存的随机号
 */
public class DeviceUtil {

    public static String getUniqueId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = SpHelper.getString(context, "unique_id");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                SpHelper.putString(context, "unique_id", id);
            }
        }
        return id;
    }
}
