/*
 * Splits vertical drags between this list and a scrollable parent by calling
 * requestDisallowInterceptTouchEvent on every move. Direction comes from the Y change since the
 * previous event, and the list's ability to scroll further down decides the case. The block is
 * released on up or cancel, and the event always continues to RecyclerView's own handling.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 嵌套在可滚动父布局中的RecyclerView，根据滑动方向决定是否让parent拦截事件
 */
public class ChildRecyclerView extends RecyclerView {

    /**
     * This holds the Y of the previous DOWN or MOVE, so each delta covers one event step and not
     * the whole gesture.
     */
    private float lastTouchY = 0;
    private ViewGroup parentGroup;

    public ChildRecyclerView(Context context) {
        super(context);
        initView();
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChildRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getY();
                // Example: lastTouchY 300 and moveY 320 give deltaY 20, a downward finger
                // movement, so the parent is blocked. 320 to 290 gives -30, and the parent is only
                // allowed to take over when the list is already at its bottom.
                float deltaY = moveY - lastTouchY;
                //当手指拖动值大于0， 说明是要执行下拉动作，此时不让parent拦截事件
                if (deltaY > 0) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    //下拉的值小于0，说明是要执行上拉事件
                    //canScrollVertically(1)为false表示已经滚动到底部
                    if (!canScrollVertically(1)) {
                        //已经到底部，让parent拦截事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //未到底部，不让parent拦截事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                lastTouchY = moveY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the block when the gesture ends lets the parent intercept again on the
                // next one.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // Calling super every time keeps the list's own scrolling working whichever way
        // interception was set.
        return super.dispatchTouchEvent(ev);
    }
}
