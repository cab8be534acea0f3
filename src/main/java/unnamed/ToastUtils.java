/*
 * Both methods, when called off the main thread, post a retry to the main looper, where the looper
 * check then passes.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 提示
 */
public class ToastUtils {

    public static void show(final Context context, final String msg) {
        // 子线程里调用时交给主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        // On the main thread, show delegates to ToastHelper's instance.
        ToastHelper.getInstance(context).showToast(msg);
    }

    public static void showLong(final Context context, final String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLong(context, msg);
                }
            });
            return;
        }
        // showLong builds a long Toast on the application context directly.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }
}
