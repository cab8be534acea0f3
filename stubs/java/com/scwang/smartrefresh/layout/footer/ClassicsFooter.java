/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the classic footer's text. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends TextView implements RefreshFooter {
    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Text never changes here, unlike SmartRefreshLayout's, which tracks loading.
        setText("上拉加载更多");
    }
}
