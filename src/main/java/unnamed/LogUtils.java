/*
 * Writes error messages to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class LogUtils {

    public static final String TAG = "belnezo";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
