/*
 * Reports touches that land outside a watched view, without blocking them. On each ACTION_DOWN,
 * dispatchTouchEvent compares the raw screen point with the watched view's global visible
 * rectangle. If the point is outside it, and also outside the optional ignored view, the listener
 * is called. Every event is then dispatched normally to the children.
 */
package cn.belrafen.cinema.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class TouchListenerViewGroup extends FrameLayout {

    private View outsideView;

    /**
     * At most one view is ignored; a later addIgnoreView call replaces the earlier one.
     */
    private View ignoreView;

    private OnTouchOutsideListener touchOutsideListener;

    public TouchListenerViewGroup(Context context) {
        super(context);
    }

    /*******
     *
     * 忽略此view
     * @param ignoreView
     */
    public void addIgnoreView(View ignoreView) {
        this.ignoreView = ignoreView;
    }

    public TouchListenerViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListenerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return super.dispatchTouchEvent(event);
        }
        // 监听指定view, 确认触摸位置是否在view内
        if (touchOutsideListener != null && outsideView != null && outsideView.getVisibility() == VISIBLE) {
            boolean ignore = (ignoreView != null);
            Rect outsideRect = new Rect();
            outsideView.getGlobalVisibleRect(outsideRect);// 记录外部容器起始点坐标和宽高
            int x = (int) event.getRawX(), y = (int) event.getRawY();
            if (!outsideRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                if (ignore) {
                    // The same rectangle is reused for the ignored view's bounds. A touch inside
                    // the ignored view is not reported at all.
                    ignoreView.getGlobalVisibleRect(outsideRect);
                    if (!outsideRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        touchOutsideListener.onTouchedOutside(outsideView, x, y);
                    }
                } else {
                    touchOutsideListener.onTouchedOutside(outsideView, x, y);
                }
            }
        }
        // This call is reached on every path, so the down event still goes to child views after
        // any outside callback.
        return super.dispatchTouchEvent(event);
    }

    /*****
     *
     * 点击值外部空间的方法
     */
    public void setOnOutsideTouchListener(View watchingView, OnTouchOutsideListener touchListener) {
        this.outsideView = watchingView;
        this.touchOutsideListener = touchListener;
    }

    public interface OnTouchOutsideListener {
        void onTouchedOutside(View watchingView, int x, int y);
    }
}
