// Stand-in for SmartRefreshLayout 1.1.0-alpha's DefaultRefreshHeaderCreator (not served at that
// version): builds the header of every SmartRefreshLayout that has none of its own.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
