package unnamed;

/**
 * 挂在 MenuItemWrapper 上的菜单项回调 (MenuItemHelper.wrapMenuItem)。
 */
public interface MenuItemCallback {
}
