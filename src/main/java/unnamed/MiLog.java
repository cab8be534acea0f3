/*
 * Logs push SDK messages at debug, info and error level under one fixed tag.
 */
package unnamed;

import android.util.Log;

/**
 * 推送 SDK 的日志 (小米推送与 OPPO 推送的 MessageParser 共用)。
 */
public final class MiLog {
    public static final String TAG = "MiPush";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(Throwable e) {
        // String.valueOf turns a null message into the text null, so Log.e still gets a message
        // along with the stack trace.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
