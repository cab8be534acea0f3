/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a load-more footer. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    // 开始加载
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    // 加载结束，返回收起前停留的毫秒数
    int onFinish(RefreshLayout refreshLayout, boolean success);

    // 是否已全部加载；返回 footer 是否支持该状态
    boolean setNoMoreData(boolean noMoreData);
}
