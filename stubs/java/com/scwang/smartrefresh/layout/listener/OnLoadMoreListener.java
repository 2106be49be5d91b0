// Stand-in for SmartRefreshLayout 1.1.0-alpha's OnLoadMoreListener (not served at that version).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
