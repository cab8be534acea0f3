/*
 * Renders an AlertDialogBuilder's settings into a plain Dialog whose views are built in code.
 * show() builds the views on first use, then copies the title, message, button texts, colors and
 * cancel flags from the builder every time, so builder changes made between calls appear on the
 * next show. Button taps can dismiss first and then call the builder's confirm or cancel listener.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * AlertDialogBuilder 建出的提示框
 */
public class DialogHandle {

    public final AlertDialogBuilder builder;
    /**
     * Stays null until the first show() or build().
     */
    public Dialog dialog;
    public TextView titleText;
    public TextView messageText;
    public Button positiveButton;
    public Button negativeButton;
    /**
     * The one-pixel divider above the buttons; its parent is the root layout, which show() uses to
     * paint the dialog background.
     */
    public View line;

    public DialogHandle(AlertDialogBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        // build() runs only once from here; calling it again directly would create a new Dialog
        // and replace every view field.
        if (dialog == null) {
            build();
        }
        titleText.setText(builder.title);
        titleText.setTextColor(builder.titleColor);
        // An empty or null title hides the title row instead of leaving a blank gap.
        titleText.setVisibility(TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE);
        messageText.setText(builder.message);
        messageText.setTextColor(builder.messageColor);
        positiveButton.setText(builder.positiveText);
        positiveButton.setTextColor(builder.positiveTextColor);
        positiveButton.setBackgroundColor(builder.positiveButtonColor);
        negativeButton.setText(builder.negativeText);
        negativeButton.setTextColor(builder.negativeTextColor);
        negativeButton.setBackgroundColor(builder.negativeButtonColor);
        // Only a null negative text hides the button; an empty string still shows an empty button
        // sharing the row with the positive one.
        negativeButton.setVisibility(builder.negativeText == null ? View.GONE : View.VISIBLE);
        // The divider's parent is root, so the next statement colors the whole content area with
        // backgroundColor.
        line.setBackgroundColor(builder.lineColor);
        ((View) line.getParent()).setBackgroundColor(builder.backgroundColor);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        dialog.show();
    }

    public void build() {
        dialog = new Dialog(builder.activity);
        // 16dp converted to pixels for the screen density, e.g. 32px at density 2.0; used for the
        // root padding and for the message's top and bottom padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                builder.activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(builder.activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleText = new TextView(builder.activity);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);
        messageText = new TextView(builder.activity);
        messageText.setGravity(Gravity.CENTER);
        messageText.setPadding(0, padding, 0, padding);
        root.addView(messageText);
        line = new View(builder.activity);
        // Width fills the row; the height is a fixed 1 pixel, not 1dp.
        root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(builder.activity);
        negativeButton = new Button(builder.activity);
        positiveButton = new Button(builder.activity);
        // Zero width with weight 1 splits the row evenly between the two buttons; when the
        // negative button is GONE the positive one takes the full width.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener means a listener that shows the dialog
                // again is not undone by this dismiss.
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.confirmListener != null) {
                    builder.confirmListener.onConfirm();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.autoDismiss) {
                    dismiss();
                }
                if (builder.cancelListener != null) {
                    builder.cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Does nothing when the dialog was never built.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
