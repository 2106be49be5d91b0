// Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshState (not served at that version): the
// stages a SmartRefreshLayout goes through while pulled, refreshing or loading more.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
