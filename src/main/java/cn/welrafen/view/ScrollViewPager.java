/*
 * A ViewPager whose paging can be switched off: while needInterceptOnTouch is set it neither
 * intercepts gestures from children nor handles its own touches. Each action that reaches
 * onTouchEvent is logged under a test tag.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.belrafen.vcinemalibrary.utils.PkLog;

public class ScrollViewPager extends ViewPager {

    private static final String TAG = ScrollViewPager.class.getSimpleName()+" TEST_TOUCH";
    public ScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        try {
            // An IllegalArgumentException from the superclass is swallowed and intercepted stays
            // false, so that gesture goes to the children.
            intercepted = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        // When the flag is set, this returns false, so children receive the gesture.
        return !needInterceptOnTouch && intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                PkLog.d(TAG,"onTouchEvent ACTION_DOWN");
                break;

            case MotionEvent.ACTION_UP:
                PkLog.d(TAG,"onTouchEvent ACTION_UP");
                break;

            case MotionEvent.ACTION_CANCEL:
                PkLog.d(TAG,"onTouchEvent ACTION_CANCEL");
                break;

            case MotionEvent.ACTION_MOVE:
                PkLog.d(TAG,"onTouchEvent ACTION_MOVE");
                break;

            default:
                PkLog.d(TAG,"onTouchEvent "+ev.getAction());
                break;
        }

        boolean result = false;

        // With the flag set the result stays false, so the pager does not page and the event is
        // reported as unhandled.
        if (!needInterceptOnTouch){
            result = super.onTouchEvent(ev);
        }
        return result;
    }

    /**
     * False by default, so the pager acts as a plain ViewPager until this is set.
     */
    private boolean needInterceptOnTouch;

    public void setNeedInterceptOnTouch(boolean needInterceptOnTouch){
        this.needInterceptOnTouch = needInterceptOnTouch;
    }
}
