// Stand-in for SmartRefreshLayout 1.1.0-alpha's RefreshInternal (not served at that version): what
// a SmartRefreshLayout calls on its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {

    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    /** Once measured: height is the view's height, extendHeight how far past it the layout may be dragged. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /** Released far enough to refresh (or load). */
    void onReleased(RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh (or load) animation starts. */
    void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight);

    /** The refresh (or load) has finished; returns how many ms to wait before closing. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
