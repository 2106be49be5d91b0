/*
 * When the home list becomes idle (state 0), it stores the first and last visible positions in
 * previewStart and previewEnd and starts a five-second timer whose callback calls
 * page.pushLogData. Any other state cancels it through the same static TimerUtil calls the other
 * home listeners use.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belrafen.cinema.utils.TimerUtil;

/**
 * Records the visible item range when scrolling stops and restarts the idle timer.
 */
class HomeScrollStateListener extends RecyclerView.OnScrollListener {

    final FragmentHomePage page;
    final LinearLayoutManager layoutManager;

    HomeScrollStateListener(FragmentHomePage page, LinearLayoutManager layoutManager) {
        this.page = page;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == 0) {
            page.previewStart = layoutManager.findFirstVisibleItemPosition();
            page.previewEnd = layoutManager.findLastVisibleItemPosition();
            TimerUtil.timer(5000L, new ScrollResumeTimerCallback(this));
        } else {
            TimerUtil.cancel();
        }
    }
}
