/*
 * Stores the context, host callback and listener given at construction, plus an active flag that
 * starts false and is set through setActive.
 */
package unnamed;

import android.content.Context;

/**
 * 由宿主 (ParentCallback) 承载的视图基类: 记住上下文、宿主、监听和是否激活。
 */
public class BaseView {
    public final Context context;
    public final ParentCallback parentHost;
    public final ViewListener viewListener;
    public boolean active;

    public BaseView(Context context, ParentCallback parentCallback, ViewListener viewListener) {
        this.context = context;
        this.parentHost = parentCallback;
        this.viewListener = viewListener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ParentCallback getParentHost() {
        return parentHost;
    }
}
