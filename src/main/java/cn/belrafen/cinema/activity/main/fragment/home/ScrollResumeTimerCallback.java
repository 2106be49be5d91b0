package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.TimerUtil;

/**
 * Timer callback run once the home list has stayed idle.
 */
class ScrollResumeTimerCallback implements TimerUtil.IRxNext {

    final HomeScrollStateListener scrollListener;

    ScrollResumeTimerCallback(HomeScrollStateListener listener) {
        scrollListener = listener;
    }

    /**
     * The tick value is ignored; each firing only asks the page to push its log data.
     */
    @Override
    public void doNext(long number) {
        scrollListener.page.pushLogData();
    }
}
