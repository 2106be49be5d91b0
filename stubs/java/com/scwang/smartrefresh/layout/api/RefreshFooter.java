// Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshFooter (not served at that version): the
// view shown below the content while it is pulled up and while more is loaded.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Pulled by the finger: percent is offset / height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** Moving back after the finger let go. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    /** Returns whether the footer shows the no-more-data state itself. */
    boolean setNoMoreData(boolean noMoreData);
}
