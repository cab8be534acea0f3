/* Stand-in for jaaksi PickerView (org.jaaksi.pickerview, not served): the bottom dialog a picker shows in:
   its top bar over the picker's wheels; confirm hands the selection to the picker. */
package org.jaaksi.pickerview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.topbar.DefaultTopBar;

public class DefaultPickerDialog extends Dialog {
    private final DefaultTopBar topBar;

    public DefaultPickerDialog(Context context, final BasePicker picker) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        topBar = new DefaultTopBar(context);
        root.addView(topBar);
        root.addView(picker.view());
        setContentView(root);
        topBar.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        topBar.getBtnConfirm().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                picker.onConfirm();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public DefaultTopBar getTopBar() {
        return topBar;
    }

    public TextView getTitleView() {
        return topBar.getTitleView();
    }

    public void showDialog() {
        show();
    }
}
