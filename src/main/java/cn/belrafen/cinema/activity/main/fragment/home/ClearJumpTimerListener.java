/*
 * Timer tick handler that, on each tick, sets the global main intent to null and sets the host
 * activity's Ali jump message to an empty string.
 */
package cn.belrafen.cinema.activity.main.fragment.home;

import cn.welrafen.utils.TimerUtil;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

class ClearJumpTimerListener implements TimerUtil.IRxNext {

    final FragmentHomePage page;


    ClearJumpTimerListener(FragmentHomePage owner) { this.page = owner; }

    @Override
    public void doNext(long number) {
        PumpkinGlobal.getInstance().setMainIntent(null);
        ((MainActivity)page.getActivity()).setAliJumpMessage("");
    }
}
