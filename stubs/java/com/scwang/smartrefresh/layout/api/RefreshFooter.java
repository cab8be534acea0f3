/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a load-more footer. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    // 上拉中：percent = 上拉距离 / 触发加载的距离
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    // 开始加载
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    // 加载结束，返回收起前停留的毫秒数
    int onFinish(RefreshLayout refreshLayout, boolean success);

    // 是否已没有更多数据
    boolean setNoMoreData(boolean noMoreData);
}
