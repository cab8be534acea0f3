/*
 * Collects a dialog's texts, colors, listeners and dismissal flags in public fields. Chained
 * setters each return this. create() hands the builder itself to a new DialogHandle, which is
 * where these values are used.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

/**
 * 提示框的内容和按钮；create() 之后再设的内容在 show() 时生效
 */
public class AlertDialogBuilder {

    public final Activity activity;
    public final DialogType type;
    public String title;
    public String message;
    /**
     * The confirm button has a default label, while negativeText stays null until
     * setNegativeButton gives it one.
     */
    public String positiveText = "确定";
    public String negativeText;
    public ConfirmListener confirmListener;
    public CancelListener cancelListener;
    public int titleColor = Color.BLACK;
    public int messageColor = Color.DKGRAY;
    public int positiveTextColor = Color.WHITE;
    public int negativeTextColor = Color.DKGRAY;
    public int positiveButtonColor;
    public int negativeButtonColor = Color.LTGRAY;
    public int lineColor = Color.LTGRAY;
    public int backgroundColor = Color.WHITE;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    // 点按钮后是否自动关闭
    public boolean autoDismiss = true;

    public AlertDialogBuilder(Activity activity, DialogType type) {
        this.activity = activity;
        this.type = type;
        // WARNING dialogs get an orange confirm button and every other type gets a blue one; a
        // later setPositiveButtonColor call replaces this default.
        positiveButtonColor = type == DialogType.WARNING ? Color.parseColor("#FF9800") : Color.parseColor("#1E88E5");
    }

    public AlertDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    /**
     * Changes only the label and keeps whatever confirmListener is already set, unlike the
     * two-argument overload, which replaces the listener too.
     */
    public AlertDialogBuilder setPositiveButton(String text) {
        positiveText = text;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, ConfirmListener listener) {
        positiveText = text;
        confirmListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, CancelListener listener) {
        negativeText = text;
        cancelListener = listener;
        return this;
    }

    /**
     * Text and background color setters take a color value, but the button and line color setters
     * take a color resource id.
     */
    public AlertDialogBuilder setTitleColor(int color) {
        titleColor = color;
        return this;
    }

    public AlertDialogBuilder setMessageColor(int color) {
        messageColor = color;
        return this;
    }

    public AlertDialogBuilder setPositiveTextColor(int color) {
        positiveTextColor = color;
        return this;
    }

    public AlertDialogBuilder setNegativeTextColor(int color) {
        negativeTextColor = color;
        return this;
    }

    // 按钮背景色，传颜色资源 id
    public AlertDialogBuilder setPositiveButtonColor(int colorRes) {
        // The resource id is resolved through ContextCompat against the activity when this setter
        // is called. A plain color value is not a valid id, so passing one here makes the lookup
        // fail.
        positiveButtonColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public AlertDialogBuilder setNegativeButtonColor(int colorRes) {
        negativeButtonColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    // 按钮上方分割线的颜色，传颜色资源 id
    public AlertDialogBuilder setLineColor(int colorRes) {
        lineColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public AlertDialogBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public AlertDialogBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Each call builds a new DialogHandle from this builder, so calling it twice gives two
     * handles.
     */
    public DialogHandle create() {
        return new DialogHandle(this);
    }
}
