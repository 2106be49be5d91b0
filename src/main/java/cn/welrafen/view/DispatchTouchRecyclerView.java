/*
 * A RecyclerView that can be told to ignore touches. While needInterceptOnTouch is set, it neither
 * intercepts nor handles any touch event, so events stay with its child views or pass back up to
 * its parents. nestedEnable is only stored and read back by its setter and getter.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DispatchTouchRecyclerView extends RecyclerView {

    private static final String TAG = DispatchTouchRecyclerView.class.getSimpleName() + "TEST_TOUCH";

    private int firstTouchX = 0;
    private int firstTouchY = 0;

    boolean nestedEnable = false;

    public DispatchTouchRecyclerView(Context context) {
        super(context);
    }

    public DispatchTouchRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isNestedEnable() {
        return nestedEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The superclass still processes every event before the flag is checked; only its answer
        // is replaced.
        boolean intercept = super.onInterceptTouchEvent(e);
        if (needInterceptOnTouch) {
            return false;
        }
        return intercept;
    }

    private boolean needInterceptOnTouch;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false refuses the event, and when that event is ACTION_DOWN the rest of the
        // gesture is not delivered to this view.
        if (needInterceptOnTouch) {
            return false;
        }
        return super.onTouchEvent(e);

    }

    public void setNeedInterceptOnTouch(boolean isIntercept) {
        this.needInterceptOnTouch = isIntercept;
    }

    public void setNestedEnable(boolean nestedEnable) {
        this.nestedEnable = nestedEnable;
    }
}
