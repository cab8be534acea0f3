/*
 * One process-wide instance schedules callback.dismiss() on the main looper LONG_DURATION_MS after
 * restoreTimeout. The callback itself serves as the message token.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Snackbar 的超时管理 (Material 的 SnackbarManager, 包外不可见): 手指按住时暂停超时, 松开后重新计时, 到时让 Snackbar 消失。
 */
public class SnackbarTimeoutManager {

    /** Snackbar 长时显示的时长 (毫秒) */
    public static final int LONG_DURATION_MS = 2750;

    public static final SnackbarTimeoutManager instance = new SnackbarTimeoutManager();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static SnackbarTimeoutManager getInstance() {
        return instance;
    }

    public void pauseTimeout(Callback callback) {
        if (callback != null) {
            handler.removeCallbacksAndMessages(callback);
        }
    }

    public void restoreTimeout(final Callback callback) {
        if (callback == null) {
            return;
        }
        handler.removeCallbacksAndMessages(callback);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.dismiss();
            }
        }, callback, android.os.SystemClock.uptimeMillis() + LONG_DURATION_MS);
    }

    public interface Callback {
        void dismiss();
    }
}
