// Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshHeader (not served at that version): the
// view shown above the content while it is pulled down and while it refreshes.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {

    /** Pulled by the finger: percent is offset / height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** Moving back after the finger let go. */
    void onReleasing(float percent, int offset, int height, int extendHeight);
}
