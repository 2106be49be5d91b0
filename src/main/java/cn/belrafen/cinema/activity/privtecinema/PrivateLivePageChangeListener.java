/*
 * Reacts to ViewPager page changes only when the user dragged. The scroll states gathered in
 * onPageScrollStateChanged tell onPageSelected whether a drag led to the change, and only then is
 * the matching tab passed to the activity.
 */
package cn.belrafen.cinema.activity.privtecinema;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

class PrivateLivePageChangeListener implements ViewPager.OnPageChangeListener {
    final PrivateLiveActivity activity;
    /**
     * Collects every scroll state seen since the last page selection or idle state.
     */
    private final List<Integer> pageScrollStates;

    PrivateLivePageChangeListener(PrivateLiveActivity activity) {
        this.activity = activity;
        pageScrollStates = new ArrayList<>();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Idle ends a gesture, so the list restarts. A change without dragging, such as settling
        // alone, leaves no dragging state to find.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            pageScrollStates.clear();
        } else {
            pageScrollStates.add(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 仅在用户拖动切换页面时记录
        if (pageScrollStates.contains(ViewPager.SCROLL_STATE_DRAGGING)) {
            TabLayout.Tab tabAt = activity.tabLayout.getTabAt(position);
            PrivateLiveActivity.access$14000(activity, tabAt, false);
        }
        // Clearing here keeps an earlier drag from counting toward a later selection.
        pageScrollStates.clear();
    }
}
