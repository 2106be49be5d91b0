package cn.belrafen.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A sideways list inside a vertical one (the rows of a category page): while the finger moves
 * more sideways than up or down, the outer list is kept from taking the drag.
 */
public class CustomClassifyRecyclerView extends RecyclerView {

    private float downX;
    private float downY;

    public CustomClassifyRecyclerView(Context context) {
        super(context);
    }

    public CustomClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomClassifyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                getParent().requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
