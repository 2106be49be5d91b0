/*
 * Tracks whether the home list is at its top, but only while a small video view exists. On every
 * scroll it checks the first completely visible position. Position 0 clears isSmallVideoComplete,
 * calls controlSmallVideo with true and sets isInTop; any other position calls it with false and
 * clears isInTop.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells the page whether the list is scrolled to its top while the small video view exists.
 */
class HomeScrollTopListener extends RecyclerView.OnScrollListener {

    final FragmentHomePage page;

    HomeScrollTopListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (page.pumpkinSmallVideoView != null) {
            // The cast requires the list to use a LinearLayoutManager, and because this runs on
            // every scroll event, controlSmallVideo is called repeatedly while scrolling.
            int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                    .findFirstCompletelyVisibleItemPosition();
            if (firstVisiblePosition == 0) {
                page.isSmallVideoComplete = false;
                FragmentHomePage.controlSmallVideo(page, true, "到顶部");
                page.isInTop = true;
            } else {
                FragmentHomePage.controlSmallVideo(page, false, "滑出屏幕");
                page.isInTop = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
