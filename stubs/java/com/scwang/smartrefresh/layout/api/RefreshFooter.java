/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a load-more footer. */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here; SmartRefreshLayout's RefreshFooter declares the footer's callbacks.
 */
public interface RefreshFooter {
}
