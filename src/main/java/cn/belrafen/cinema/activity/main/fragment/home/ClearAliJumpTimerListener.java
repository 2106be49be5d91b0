/*
 * Timer tick handler that clears the pending main intent held in the PumpkinGlobal singleton on
 * each tick.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.welrafen.utils.TimerUtil;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

class ClearAliJumpTimerListener implements TimerUtil.IRxNext {

    final FragmentHomePage page;


    ClearAliJumpTimerListener(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void doNext(long number) {
        PumpkinGlobal.getInstance().setMainIntent(null);
        ((MainActivity)page.getActivity()).setAliJumpMessage("");
    }
}
