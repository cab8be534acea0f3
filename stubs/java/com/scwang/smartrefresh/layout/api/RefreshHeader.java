/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a refresh header. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    // 拖动中：percent = 下拉距离 / 触发刷新的距离
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    // 开始刷新
    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    // 刷新结束，返回收起前停留的毫秒数
    int onFinish(RefreshLayout refreshLayout, boolean success);
}
