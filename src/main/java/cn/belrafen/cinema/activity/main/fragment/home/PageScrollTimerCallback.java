package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.TimerUtil;

/**
 * Timer callback run once the home list has stayed idle.
 */
class PageScrollTimerCallback implements TimerUtil.IRxNext {

    final HomeBannerScrollListener bannerListener;

    PageScrollTimerCallback(HomeBannerScrollListener listener) {
        bannerListener = listener;
    }

    /**
     * The tick value is ignored; it only triggers the page's log push.
     */
    @Override
    public void doNext(long number) {
        bannerListener.page.pushLogData();
    }
}
