/*
 * A LinearLayoutManager whose vertical scrolling can be turned off and back on at run time, while
 * horizontal scrolling stays as the superclass decides.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class DispatchTouchLayoutManager extends LinearLayoutManager {

    /**
     * Starts true, so the manager behaves like a plain LinearLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean scrollEnabled = true;

    public DispatchTouchLayoutManager(Context context) {
        super(context);
    }

    public DispatchTouchLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public DispatchTouchLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Both the flag and the superclass must allow it, so a horizontal manager never scrolls
     * vertically, even with the flag on.
     */
    @Override
    public boolean canScrollVertically() {
        // Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }
}
