/*
 * Keeps the emoji panel's two indicator dots in step with the paged grid. Page 0 gives the first
 * dot the highlighted red drawable and the second the grey one, and every other page swaps them.
 * Changes in page size are ignored.
 */
package cn.belrafen.cinema.activity.videoplay.chat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.view.pagerlayout.PagerGridLayoutManager;

class PagePageListener implements PagerGridLayoutManager.PageListener {
    final LiveChatFragment fragment;

    PagePageListener(LiveChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    public void onPageSelect(int pageIndex) {
        if (pageIndex == 0) {
            fragment.dotView1.setImageResource(R.drawable.corners_big_f42c2c_bg);
            fragment.dotView2.setImageResource(R.drawable.corners_20dp_333333_bg);
        } else {
            fragment.dotView2.setImageResource(R.drawable.corners_big_f42c2c_bg);
            fragment.dotView1.setImageResource(R.drawable.corners_20dp_333333_bg);
        }
    }
}
