/*
 * A LinearLayout that keeps every touch from its parent and lets a horizontal drag move its
 * content by scrolling. dispatchTouchEvent stops the parent from intercepting. onTouchEvent
 * compares each event's pointer with the one before it.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class ScrollDeleteLayout extends LinearLayout {
    private static final String TAG = ScrollDeleteLayout.class.getSimpleName();
    private int lastX;
    private int lastY;
    private int pendingOffset;

    public ScrollDeleteLayout(Context context) {
        super(context);
        this.lastX = 0;
        this.lastY = 0;
        this.pendingOffset = 0;
    }

    public ScrollDeleteLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.lastX = 0;
        this.lastY = 0;
        this.pendingOffset = 0;
    }

    public ScrollDeleteLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.lastX = 0;
        this.lastY = 0;
        this.pendingOffset = 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Sent for every event, not only ACTION_DOWN, so a scrolling parent cannot take over a
        // gesture that starts here.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int len = getChildCount();
        for (int i = 1; i < len; i++) {
            View childView = getChildAt(i);
            int width = childView.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastX = x;
                this.lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY are updated after every event, so these deltas are per event,
                // not from the down point.
                int deltaX = x - this.lastX;
                int deltaY = y - this.lastY;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    PkLog.d(TAG, "  scroll deltaX = " + deltaX);
                    int sx = getScrollX();
                    PkLog.d(TAG, " getScrollX x = " + sx);
                    // Only a rightward or zero step from scroll position 0 scrolls: moving from x
                    // 100 to 130 gives scrollBy(-30) and scrollX -30. Later moves then fail this
                    // test because scrollX is no longer 0.
                    if (deltaX >= 0 && getScrollX() == 0) {
                        scrollBy(-deltaX, 0);
                        break;
                    }
                }
                break;
        }
        this.lastX = x;
        this.lastY = y;
        return super.onTouchEvent(ev);
    }
}
