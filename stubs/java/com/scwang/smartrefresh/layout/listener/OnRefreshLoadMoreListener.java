// Stand-in for SmartRefreshLayout 1.1.0-alpha's OnRefreshLoadMoreListener (not served at that
// version): one listener for both refresh and load more.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
