/*
 * Drives the home list's title bar and idle tracking from LRecyclerView scroll callbacks.
 * onScrolled fades the search bar background with scroll distance. onScrollStateChanged starts a
 * five-second timer on state 0 whose callback calls page.pushLogData, and cancels it on any other
 * state. In teenagers mode the title bar and Glide handling are skipped, but the idle timer still
 * runs.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import android.view.View;

import cn.belrafen.cinema.utils.TimerUtil;

import com.bumptech.glide.Glide;
import com.common.view.library.precyclerview.LRecyclerView;
import com.belrafen.vcinemalibrary.base.BaseApplication;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * Handles list scroll state: the idle timer, pausing image loads and the title bar background alpha.
 */
class HomeBannerScrollListener implements LRecyclerView.LScrollListener {

    final FragmentHomePage page;

    HomeBannerScrollListener(FragmentHomePage page) {
        this.page = page;
    }

    @Override
    public void onScrollUp() {
        // No-op.
    }

    @Override
    public void onScrollDown() {
        // No-op.
    }

    @Override
    public void onScrolled(int distanceX, int distanceY) {
        if (page.pumpkinSmallVideoView != null) {
            int glideHeight = page.glideCoverHeight;
            AppUtil.dp2px(page.getActivity(), 49.0F);
        }
        if (page.isTeenagersModel) {
            return;
        }

        // The fade band runs from 0 up to the cover height minus 53dp; inside it the bar, search
        // button and title image are shown with a partial background alpha.
        if (distanceY > 0 && distanceY < page.layoutCoverHeight - DipUtil.dip2px(FragmentHomePage.mainActivity, 53.0F)) {
            page.searchLayout.setVisibility(View.VISIBLE);
            page.searchButton.setVisibility(View.VISIBLE);
            page.titleImage.setVisibility(View.VISIBLE);

            // Alpha scales linearly over the band: with a 500 px band, distanceY 250 gives
            // 250*255/500 = 127, while distanceY 30 gives 15, which is then forced to 0.
            int alpha = distanceY * 255 / (page.layoutCoverHeight - DipUtil.dip2px(FragmentHomePage.mainActivity, 53.0F));

            // Treat very small alpha values as fully transparent.
            if (alpha < 20) {
                alpha = 0;
            }

            page.searchLayout.getBackground().setAlpha(alpha);
            return;
        }

        // Past the band the bar is fully opaque; when distanceY is 0 or negative neither branch
        // runs, so the bar keeps its last visibility and alpha.
        if (distanceY > 0) {
            PkLog.d("nihao_test", "----->222");
            page.searchLayout.setVisibility(View.VISIBLE);
            page.searchButton.setVisibility(View.VISIBLE);
            page.titleImage.setVisibility(View.VISIBLE);
            page.searchLayout.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        PkLog.i(FragmentHomePage.TAG + " - SCORLL", "state" + state);
        if (state == 0) {
            TimerUtil.timer(5000L, new PageScrollTimerCallback(this));
        } else {
            TimerUtil.cancel();
        }

        if (page.isTeenagersModel) {
            return;
        }
        // Image loading pauses in any scroll state other than 0 and resumes once the state returns
        // to 0.
        if (state == 0) {
            Glide.with(BaseApplication.getContext()).resumeRequests();
        } else {
            Glide.with(BaseApplication.getContext()).pauseRequests();
        }
    }
}
