/*
 * Reports scroll phases of a horizontal scroll view to one listener. It reports START when a press
 * begins, TOUCH_SCROLL while the finger drags, FLING on each poll while the content still moves
 * after release, and IDLE once it stops. The touch handlers and a runnable posted on a Handler
 * share the scrollType, isDown and currentX fields. Every override still calls super, so normal
 * scrolling behaviour is kept.
 */
package cn.belrafen.cinema.activity.pds.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 验证和计算HorizontalScrollView的滚动状态的扩展
 */

public class MyHorizontalScrollView extends HorizontalScrollView {

    private static final String TAG = "MyHorizontalScrollView";

    /**
     * 记录上次滑动的坐标
     */
    private int currentX = -9999999;
    private boolean isDown = false;
    private ScrollType scrollType = ScrollType.IDLE;
    private ScrollViewListener scrollViewListener;

    /**
     * Polls the offset every 50 ms after release. An offset equal to the last poll means scrolling
     * stopped, so IDLE is sent and polling ends; otherwise FLING is sent and currentX is updated.
     * E.g. offsets 300, 420, 420 give FLING, FLING, IDLE when currentX starts at its far-off
     * initial value.
     */
    private Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {

            if (getScrollX() == currentX) {
                //中止状态
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                mHandler.removeCallbacks(this);
                return;
            }

            //滑动状态
            scrollType = ScrollType.FLING;
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(scrollType);
            }
            currentX = getScrollX();
            mHandler.postDelayed(this, 50);
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * polling runnable runs on that thread.
     */
    private Handler mHandler = new Handler();

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sends START at most once per press: isDown is set by the intercept pass on ACTION_DOWN and
     * cleared here, so later MOVE events skip it.
     */
    private void notifyDown() {
        if (isDown) {
            scrollType = ScrollType.START;
            if (scrollViewListener != null) {
                scrollViewListener.onScrollChanged(scrollType);
            }
            isDown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            isDown = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            isDown = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                notifyDown();
                break;

            case MotionEvent.ACTION_MOVE:
                notifyDown();
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                // Dragging cancels any pending poll, so a FLING or IDLE left over from an earlier
                // release does not interleave with TOUCH_SCROLL.
                mHandler.removeCallbacks(scrollRunnable);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Polling starts at once. currentX keeps the value from the last poll, so
                // releasing at the offset where the previous scroll stopped reports IDLE on the
                // first run.
                mHandler.post(scrollRunnable);
                isDown = false;
                break;

            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollType);
    }
}
