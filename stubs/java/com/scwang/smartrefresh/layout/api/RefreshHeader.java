// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
