package cn.belrafen.cinema.activity.main.fragment.comment;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the coloured tab row on the page the user swiped to.
 */
class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final CommentFragment fragment;

    CommentPageChangeListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.tabLayout.getCurrentItem() != position) {
            fragment.tabLayout.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
