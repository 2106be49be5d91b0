// Stand-in for SmartRefreshLayout 1.1.0-alpha's DefaultRefreshFooterCreator (not served at that
// version): builds the footer of every SmartRefreshLayout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
