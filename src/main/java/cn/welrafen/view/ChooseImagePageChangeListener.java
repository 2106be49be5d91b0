package cn.welrafen.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the pager title of the chooser's full-size preview on the shown page, for example "2/5".
 */
class ChooseImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ChooseImage chooser;

    ChooseImagePageChangeListener(ChooseImage chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        chooser.pagerTitle.setText((position + 1) + "/" + chooser.previewAdapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
