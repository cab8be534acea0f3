package unnamed;

/**
 * 作为 BaseView 宿主的子页面: 视图激活状态变化时由视图通知它。
 */
public interface ChildFragment extends ParentCallback {
    /**
     * true when the view becomes active, false when it stops being active.
     */
    void updateActive(boolean active);
}
