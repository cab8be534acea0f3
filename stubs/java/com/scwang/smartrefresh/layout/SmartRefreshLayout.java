/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a vertical layout whose
   header grows as the content is pulled down from its top; released past the header's height it refreshes.
   Content scrolled to its end loads more (auto load more) until there is no more data. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    protected RefreshHeader refreshHeader;
    protected OnRefreshListener refreshListener;
    protected boolean enableRefresh = true;
    protected boolean enableLoadMore = true;
    protected boolean enableAutoLoadMore = true;
    protected boolean enableOverScrollDrag = false;
    protected boolean refreshing;
    protected RefreshFooter refreshFooter;
    protected OnLoadMoreListener loadMoreListener;
    protected boolean enableOverScrollBounce = true, enableLoadMoreWhenContentNotFull = true, noMoreData, loading;
    protected int headerHeight;
    protected float downY;
    protected boolean dragging;
    protected final int touchSlop;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the content at its end asks for more
        if (getChildCount() > 0) getChildAt(getChildCount() - 1).setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int x, int y, int oldX, int oldY) {
                // a RecyclerView reports its scrolls with y == oldY: at its end after a scroll counts too
                if ((y != oldY || v.canScrollVertically(-1)) && !v.canScrollVertically(1)) loadMore();
            }
        });
        if (refreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        // This only stores the flag, and nothing in this stub reads it. The library uses it to
        // allow dragging the content past its ends.
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        addView(header.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    // 直接进入刷新状态（与松手刷新相同）
    @Override
    public boolean autoRefresh() {
        if (refreshing || !enableRefresh) {
            return false;
        }
        // The header jumps to its full height at once, while the library animates it open.
        setHeaderOffset(headerHeight);
        startRefresh();
        return true;
    }

    // delayed 毫秒后结束刷新并收起头部
    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshing) {
                    refreshing = false;
                    int stay = refreshHeader == null ? 0 : refreshHeader.onFinish(SmartRefreshLayout.this, true);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setHeaderOffset(0);
                        }
                    }, stay);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    protected void startRefresh() {
        refreshing = true;
        if (refreshHeader != null) {
            refreshHeader.onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    protected void setHeaderOffset(int offset) {
        if (refreshHeader == null) {
            return;
        }
        View header = refreshHeader.getView();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = offset;
        header.setLayoutParams(lp);
    }

    // 内容（含其第一个子View）还能向上滚动时不拦截
    protected boolean contentCanScrollUp() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        while (content != null) {
            if (content.canScrollVertically(-1) || content.getScrollY() > 0) {
                return true;
            }
            content = content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0
                    ? ((ViewGroup) content).getChildAt(0) : null;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                setHeaderOffset(Math.min(offset, headerHeight * 2));
                if (refreshHeader != null) {
                    refreshHeader.onMoving(true, offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                int offset = (int) Math.max(0, (ev.getY() - downY) / 2);
                if (offset >= headerHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setHeaderOffset(headerHeight);
                    startRefresh();
                } else {
                    setHeaderOffset(0);
                }
                return true;
            }
            default:
                return super.onTouchEvent(ev);
        }
    }

    protected void loadMore() {
        if (enableAutoLoadMore) autoLoadMore();
    }

    // 直接加载下一页；已全部加载、正在刷新或加载时不加载
    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || loading || refreshing || loadMoreListener == null) return false;
        loading = true;
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // This stores the flag only, and no code here reads enableOverScrollBounce or
        // enableLoadMoreWhenContentNotFull. In the library they change how the content bounces and
        // whether load more runs on content that does not fill the layout.
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        // This stores the footer only. The library adds the footer's view to the layout; here no
        // footer view is shown or told about loading.
        refreshFooter = footer;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
            }
        }, Math.max(0, delayed));
        return this;
    }

    // a failed load ends as a finished one: the footer can load again
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }
}
