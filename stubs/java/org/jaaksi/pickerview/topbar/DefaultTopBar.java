/* Stand-in for jaaksi PickerView (org.jaaksi.pickerview, not served): the picker's top bar, cancel, title, confirm. */
package org.jaaksi.pickerview.topbar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultTopBar extends LinearLayout {
    private final TextView btnCancel, titleView, btnConfirm;

    public DefaultTopBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = text(context, "取消", 0);
        titleView = text(context, "", 1);
        btnConfirm = text(context, "确定", 0);
        btnConfirm.setTextColor(Color.parseColor("#1E88E5"));
    }

    private TextView text(Context context, String s, float weight) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public TextView getBtnCancel() {
        return btnCancel;
    }

    public TextView getBtnConfirm() {
        return btnConfirm;
    }

    public TextView getTitleView() {
        return titleView;
    }
}
