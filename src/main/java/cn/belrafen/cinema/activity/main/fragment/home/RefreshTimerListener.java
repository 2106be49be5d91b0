/*
 * Timer tick handler that calls the page's pushLogData on every tick and ignores the tick number.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.belrafen.cinema.utils.TimerUtil;

class RefreshTimerListener implements TimerUtil.IRxNext {

    final FragmentHomePage page;


    RefreshTimerListener(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void doNext(long number) { page.pushLogData(); }
}
