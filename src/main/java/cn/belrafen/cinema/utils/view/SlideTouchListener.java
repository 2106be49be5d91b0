/*
 * Turns one touch gesture into direction callbacks. ACTION_DOWN records the start point, each
 * ACTION_MOVE overwrites the latest point, and ACTION_UP compares the two and calls the callback
 * at most once per axis. The callback can be null, be set later, or be swapped at any time, and
 * every call is guarded against null.
 */
package cn.belrafen.cinema.utils.view;

import android.view.MotionEvent;
import android.view.View;

public class SlideTouchListener implements View.OnTouchListener {

    //向左 滑动
    public static final int STATE_LEFT = 0;
    //向上滑动
    public static final int STATE_TOP = 1;
    //向右滑动
    public static final int STATE_RIGHT = 2;
    //向下滑动
    public static final int STATE_DOWN = 3;

    /**
     * Public and reassignable, so callers may replace it without the setter.
     */
    public SlideStateInterface mSlideStateInterface;

    /**
     * Leaves returnState false, so the view's own touch handling still runs.
     */
    public SlideTouchListener(SlideStateInterface slideStateInterface) {
        mSlideStateInterface = slideStateInterface;
    }

    /**
     * Returned for every event; true marks the event as consumed by this listener.
     */
    private boolean returnState = false;

    /**
     * View-local coordinates from getX/getY, shared across events of one gesture.
     */
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;

    public SlideTouchListener(boolean returnState, SlideStateInterface slideStateInterface) {
        this.returnState = returnState;
        mSlideStateInterface = slideStateInterface;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_CANCEL, fall through with no callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // A tap without a move ends where it began, not where the last swipe ended.
                currentX = downX;
                currentY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //向右move
                if (currentX - downX > 0 && Math.abs(currentX - downX) > 25) {
                    if (mSlideStateInterface != null){
                        mSlideStateInterface.slideState(STATE_RIGHT);
                    }
                    //向左move
                } else if (currentX - downX < 0 && Math.abs(currentX - downX) > 25) {
                    if (mSlideStateInterface != null){
                        mSlideStateInterface.slideState(STATE_LEFT);
                    }
                }
                // Checked apart from the horizontal test, so a diagonal can fire twice: dx=40,
                // dy=-30 reports STATE_RIGHT, then STATE_TOP. Y grows downward, so a positive
                // delta is STATE_DOWN.
                if (currentY - downY > 0 && Math.abs(currentY - downY) > 25) {
                    if (mSlideStateInterface != null){
                        mSlideStateInterface.slideState(STATE_DOWN);
                    }
                    //向上move
                } else if (currentY - downY < 0 && Math.abs(currentY - downY) > 25) {
                    if (mSlideStateInterface != null){
                        mSlideStateInterface.slideState(STATE_TOP);
                    }
                }
                break;
        }
        // The same value is returned for every action, including ACTION_DOWN.
        return returnState;
    }


    public void setSlideStateInterface(SlideStateInterface slideStateInterface) {
        mSlideStateInterface = slideStateInterface;
    }

    /**
     * Receives one of the four STATE_ constants.
     */
    public interface SlideStateInterface {
        void slideState(int state);
    }
}
