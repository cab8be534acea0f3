/*
 * Shows short toasts through a lazily created shared instance. When a listener is set, each
 * message goes to the listener instead of the screen.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public volatile static ToastHelper sInstance;
    public Context context;
    public ToastListener listener;

    public ToastHelper(Context context) {
        // Keeping the application context means a long-lived instance does not hold on to the
        // caller's Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is created. The context of the first call is kept, and
     * later arguments are ignored.
     */
    public static synchronized ToastHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastHelper(context);
        }
        return sInstance;
    }

    public void showToastRes(int resId) {
        // The listener takes precedence, so no toast is shown while one is set.
        if (listener != null) {
            listener.onMessageRes(resId);
            return;
        }
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        if (listener != null) {
            listener.onMessage(msg);
            return;
        }
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public interface ToastListener {
        void onMessageRes(int resId);

        void onMessage(String msg);
    }
}
