package cn.belrafen.cinema.view.pagerlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of a paged grid (the emoji pages of the live chat): while the finger moves sideways
 * the pages take the drag, not the screen around them.
 */
public class PagerRecyclerview extends RecyclerView {

    private float downX;
    private float downY;

    public PagerRecyclerview(Context context) {
        super(context);
    }

    public PagerRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerRecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(Math.abs(ev.getX() - downX) >= Math.abs(ev.getY() - downY));
        }
        return super.dispatchTouchEvent(ev);
    }
}
