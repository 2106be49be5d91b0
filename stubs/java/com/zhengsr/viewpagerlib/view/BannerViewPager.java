// Stand-in for ViewPagerHelper's (zhengsr viewpagerlib) BannerViewPager (not served): a
// GlideViewPager for banners. With more than one item it loops (the last page is followed by the
// first) and turns to the next page every few seconds while attached and not touched.
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class BannerViewPager extends GlideViewPager {

    private static final int LOOP_DELAY_MS = 3000;
    private static final int LOOP_ROUNDS = 1000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getItemCount() > 1) {
                setCurrentItem(getCurrentItem() + 1, true);
                postDelayed(this, LOOP_DELAY_MS);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int pageCount(int items) {
        return items > 1 ? items * LOOP_ROUNDS : items;
    }

    @Override
    int firstPage(int items) {
        restartLoop();
        return items > 1 ? items * (LOOP_ROUNDS / 2) : 0;
    }

    private void restartLoop() {
        removeCallbacks(next);
        if (isAttachedToWindow()) {
            postDelayed(next, LOOP_DELAY_MS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartLoop();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
