package unnamed;

import android.view.MenuItem;

/**
 * 支持库包装的菜单项 (androidx 的 SupportMenuItem): 在所有 API 上都有 API 26 的设置方法, 并可挂上回调。
 */
public interface MenuItemWrapper extends MenuItem {

    /**
     * Takes the callback and returns the MenuItem that callers use.
     */
    MenuItem wrap(MenuItemCallback callback);
}
