/*
 * Shows a confirm/cancel AlertDialog for placing a call and reports the choice to a single
 * listener as a fixed index. The dialog is kept so it can be closed later with dismiss.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * 拨打电话确认框：点确认回调 which = 0，点取消回调 which = 1
 */
public class CallDialog {

    public final Activity activity;
    /**
     * Must be set before either button is pressed, because both button handlers call it without a
     * null check.
     */
    public DialogInterface.OnClickListener listener;
    public AlertDialog dialog;

    public CallDialog(Activity activity) {
        this.activity = activity;
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    // iconRes 为 -1 时不显示图标
    public void show(int iconRes, int confirmRes, int messageRes, int cancelRes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(confirmRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The index passed by the platform is replaced with a fixed value, so
                        // callers can compare against 0 and 1 instead of the BUTTON_* constants.
                        listener.onClick(d, 0);
                    }
                })
                .setNegativeButton(cancelRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onClick(d, 1);
                    }
                });
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        // builder.show() creates and displays the dialog, and the reference is kept for dismiss.
        dialog = builder.show();
    }

    public void dismiss() {
        // Does nothing when show was never called or the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
