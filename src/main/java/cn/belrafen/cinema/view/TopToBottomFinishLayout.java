/*
 * Lets the user drag the parent container downward with a vertical swipe, then either dismisses it
 * or lets it spring back. Touches are taken from children once movement passes the touch slop
 * vertically while staying inside it horizontally. onTouchEvent then scrolls the parent by each
 * move delta. On release, a Scroller animates the parent's scroll either off the bottom or back to
 * zero, and computeScroll applies each frame and reports the finish to the listener. parent and
 * height come from onLayout, so touch handling relies on a layout pass having run first.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class TopToBottomFinishLayout extends RelativeLayout {
    private ViewGroup parent;
    /**
     * Raw screen Y of the last ACTION_DOWN. Like downX, it is recorded only in
     * onInterceptTouchEvent, and onTouchEvent measures slop and direction against it.
     */
    private int downY;
    private int touchSlop;
    /**
     * True while a dismiss animation runs. computeScroll checks it when the Scroller stops, to
     * tell a dismissal from a spring-back.
     */
    private boolean finishing;
    private int height;
    private OnFinishListener finishListener;
    private Scroller scroller;
    private int downX;
    private int lastY;
    private boolean dragging;

    public TopToBottomFinishLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    /******
     *
     * 滑动到消失
     */
    private void scrollToFinish() {
        // The scroll ends at -(height - 1). For example, height 900 and scrollY -350 give dy 550
        // and a delta of -549, ending at -899 after 550 ms.
        int dy = height + parent.getScrollY();
        scroller.startScroll(0, parent.getScrollY(), 0, -dy + 1, Math.abs(dy));
        postInvalidate();
    }

    /*******
     *
     * 滚动到起始位置
     */
    private void scrollBack() {
        // Scrolls from the current offset back to 0 at one millisecond per pixel; for example,
        // scrollY -200 animates +200 over 200 ms.
        int dy = parent.getScrollY();
        scroller.startScroll(0, parent.getScrollY(), 0, -dy, Math.abs(dy));
        postInvalidate();
    }

    public TopToBottomFinishLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            parent.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // 这里调用View的scrollTo()完成实际的滚动
            // 必须调用该方法，否则不一定能看到滚动效果
            if (scroller.isFinished() && finishing) {
                if (finishListener != null) {//设置了监听则结束
                    finishListener.onFinish();
                } else {//未设置监听则回弹
                    scrollBack();
                    finishing = false;
                }
            }
        }
    }

    /*******
     *
     * 触摸事件的拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) event.getRawY();
                // Takes the gesture from children in either vertical direction once it moves more
                // than the slop vertically and less than the slop horizontally. Horizontal swipes
                // stay with the children.
                if (Math.abs(moveY - downY) > touchSlop && Math.abs((int) event.getRawX() - downX) < touchSlop) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    /***
     *
     * 布局改变时记录父容器和高度
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // changed is true on the first layout, which fills in the parent and height that the
        // scroll methods use.
        if (changed) {
            parent = (ViewGroup) getParent();
            height = getHeight();
        }
    }

    /*********
     *
     * 处理触摸事件的方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                //手指移动时，向下拖拽父容器
                int moveY = (int) event.getRawY();
                // dy is positive when the finger moves up. When the finger moves down, dy is
                // negative, and scrollBy then shifts the parent's content down so it follows the
                // finger.
                int dy = lastY - moveY;
                lastY = moveY;
                if (Math.abs(moveY - downY) > touchSlop && Math.abs((int) event.getRawX() - downX) < touchSlop) {
                    dragging = true;
                }
                // When the finger is above the down point, the move is not applied, so the parent
                // is never dragged upward from there. lastY has still been updated above.
                if (moveY - downY < 0) {
                    break;
                }
                if (dragging) {//是否在拖拽
                    parent.scrollBy(0, dy);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollBack();
                finishing = false;
                break;
            case MotionEvent.ACTION_UP:
                //手指松开时，超过三分之一高度则滑动消失，否则回弹
                dragging = false;
                // The threshold is one third of the height, using integer division. Height 900
                // gives -300: a scrollY of -300 or lower dismisses, while -299 springs back.
                if (parent.getScrollY() <= -height / 3) {
                    finishing = true;
                    scrollToFinish();
                } else {
                    scrollBack();
                    finishing = false;
                }
                break;
            default:
                break;
        }
        // The event is always consumed, so later MOVE and UP events keep arriving here.
        return true;
    }

    /*******
     *
     * 设置滚动时候的回调
     */
    public void setOnFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }
}
