/*
 * Listens to swipe-back gestures on PlayRepairActivity. When an edge touch starts a swipe, it logs
 * an action code and turns the activity translucent, so the screen beneath shows while this one
 * slides away. Scroll-state and threshold events are ignored.
 */
package cn.belrafen.cinema.activity.setting;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

class PlayRepairSwipeListener implements SwipeBackLayout.SwipeListener {
    final PlayRepairActivity activity;

    PlayRepairSwipeListener(PlayRepairActivity playRepairActivity) {
        this.activity = playRepairActivity;
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {


    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        /**
         * 回退了 设置当前页面是否透明
         */

        VCLogGlobal.getInstance().setActionLog("ND8");
        Utils.convertActivityToTranslucent(activity);

    }

    @Override
    public void onScrollOverThreshold() {

    }
}
