/*
 * Sends a debug message to the Android log under the tag the caller gives.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志。
 */
public final class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
