// Stand-in for JPush (极光推送) cn.jpush.android.api.JPushInterface: the real SDK registers the device
// with Jiguang's servers, which can't be reached here. init() registers at once: the registration id is
// made once per install (19 hex digits, like JPush's) and kept in the SDK's own preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class JPushInterface {

    static final String PREFS = "cn.jpush.android.stand-in";

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("registrationId")) {
            StringBuilder id = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                id.append(Character.forDigit(random.nextInt(16), 16));
            }
            prefs.edit().putString("registrationId", id.toString()).apply();
        }
    }

    /** "" until init has registered the device */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registrationId", "");
    }
}
