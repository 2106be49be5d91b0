/*
 * Wraps a ViewPager around its ends. When scrolling comes to rest on the last page it jumps to the
 * first, and on the first page it jumps to the last. This happens only if the rest followed a drag
 * with no settling phase in between. The isSettling flag is set by the settling state and cleared
 * by the next drag, so an ordinary swipe that settles onto an end page does not trigger a jump.
 */
package cn.belrafen.cinema.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int currentItem = 0;
    boolean isSettling= false;

    public MyPageChangeListener(ViewPager viewPager, int startPosition, List<View> dots) {
        this.viewPager = viewPager;
        this.currentItem = startPosition;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // This assumes the pager has an adapter. With a single page, index 0 is also the
                // last index, so the first branch applies and it stays on page 0.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !isSettling) {
                    viewPager.setCurrentItem(0);
                } else if (viewPager.getCurrentItem() == 0 && !isSettling) {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                isSettling=false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                isSettling=true;
                break ;
        }

    }
}
