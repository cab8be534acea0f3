/*
 * Reads and writes strings in one private preferences file named "config". The two-argument
 * getString supplies an empty default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class SpHelper {

    public static final String SP_NAME = "config";

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates the in-memory value at once and writes to disk in the background,
        // reporting no failure.
        getSp(context).edit().putString(key, value).apply();
    }
}
