package com.common.view.library.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.common.view.library.wheelview.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the adapter's rows scroll past a highlighted middle row, which is the
 * current item. Dragging or flinging turns it, and it settles on a whole row; each change of the
 * current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_ROW_HEIGHT_DP = 36;

    private NumericWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private int scrollingOffset;
    private Drawable wheelBackground;
    private Drawable wheelForeground;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<View> rowCache = new ArrayList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private int lastScrollY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postInvalidateOnAnimation();
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        rowCache.clear();
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(adapter.getItemsCount() - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(count, 1);
        requestLayout();
    }

    public void setWheelBackground(int resource) {
        wheelBackground = getContext().getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    public void setWheelForeground(int resource) {
        wheelForeground = getContext().getResources().getDrawable(resource, getContext().getTheme());
        invalidate();
    }

    /**
     * Colours of the fade over the top and bottom rows, from the edge to the middle.
     */
    public void setShadowColor(int start, int middle, int end) {
        int[] colors = {start, middle, end};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int rowHeight() {
        View row = adapter == null || itemsCount() == 0 ? null : row(0, 0);
        if (row != null) {
            row.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (row.getMeasuredHeight() > 0) {
                return row.getMeasuredHeight();
            }
        }
        return (int) (DEFAULT_ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * The row view for an item, kept per on-screen slot so rows are reused while turning.
     */
    private View row(int index, int slot) {
        while (rowCache.size() <= slot) {
            rowCache.add(null);
        }
        View view = adapter.getItem(index, rowCache.get(slot), null);
        rowCache.set(slot, view);
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = rowHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void scrollBy(int dy) {
        int rowHeight = rowHeight();
        scrollingOffset += dy;
        int rows = scrollingOffset / rowHeight;
        int target = currentItem - rows;
        int count = itemsCount();
        if (target < 0) {
            target = 0;
            scrollingOffset = Math.min(scrollingOffset, rowHeight / 2);
        } else if (target >= count) {
            target = count - 1;
            scrollingOffset = Math.max(scrollingOffset, -rowHeight / 2);
        } else {
            scrollingOffset -= rows * rowHeight;
        }
        if (target != currentItem && count > 0) {
            int offset = scrollingOffset;
            setCurrentItem(target);
            scrollingOffset = offset;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Turns the wheel the rest of the way onto the nearest whole row.
     */
    private void settle() {
        int rowHeight = rowHeight();
        if (Math.abs(scrollingOffset) > rowHeight / 2) {
            scrollBy(scrollingOffset > 0 ? rowHeight - scrollingOffset : -rowHeight - scrollingOffset);
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (scroller.isFinished() && scrollingOffset != 0) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (wheelBackground != null) {
            wheelBackground.setBounds(0, 0, width, height);
            wheelBackground.draw(canvas);
        }
        int count = itemsCount();
        if (count > 0) {
            int rowHeight = rowHeight();
            int centerTop = (height - rowHeight) / 2;
            int half = visibleItems / 2 + 1;
            int slot = 0;
            for (int index = currentItem - half; index <= currentItem + half; index++, slot++) {
                if (index < 0 || index >= count) {
                    continue;
                }
                View view = row(index, slot);
                if (view == null) {
                    continue;
                }
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY));
                view.layout(0, 0, width, rowHeight);
                canvas.save();
                canvas.translate(0, centerTop + (index - currentItem) * rowHeight + scrollingOffset);
                view.draw(canvas);
                canvas.restore();
            }
            if (wheelForeground != null) {
                wheelForeground.setBounds(0, centerTop, width, centerTop + rowHeight);
                wheelForeground.draw(canvas);
            }
            if (topShadow != null) {
                topShadow.setBounds(0, 0, width, centerTop);
                topShadow.draw(canvas);
                bottomShadow.setBounds(0, centerTop + rowHeight, width, height);
                bottomShadow.draw(canvas);
            }
        }
    }
}
