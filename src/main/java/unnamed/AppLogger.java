/*
 * Wraps android.util.Log with a fixed tag and minimum level: debug prints only at level 1 or
 * lower, and info at level 2 or lower.
 */
package unnamed;

import android.util.Log;

/**
 * 日志：level 以下的不打印（1 = debug 起）
 */
public class AppLogger {

    public final String tag;
    public final int level;

    public AppLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public void debug(String msg) {
        if (level <= 1) {
            Log.d(tag, msg);
        }
    }

    public void info(String msg) {
        if (level <= 2) {
            Log.i(tag, msg);
        }
    }
}
