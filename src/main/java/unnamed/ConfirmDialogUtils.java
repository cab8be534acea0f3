/*
 * Builds and shows an AlertDialog from plain strings, adding the positive and negative buttons
 * only when their text is non-empty.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

/**
 * 提示框：按钮文字为空就不显示该按钮
 */
public class ConfirmDialogUtils {

    public static void show(Activity activity, String title, String msg, String positive, String negative,
                            boolean cancelable, DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setCancelable(cancelable);
        // TextUtils.isEmpty treats both null and "" as empty. Leaving out both labels gives a
        // dialog with only a title and a message.
        if (!TextUtils.isEmpty(positive)) {
            builder.setPositiveButton(positive, positiveListener);
        }
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, negativeListener);
        }
        builder.show();
    }
}
