/*
 * Listens to swipe-back gestures on the activity. Touching an edge converts the activity to
 * translucent through the library's Utils, and crossing the swipe threshold logs an action, at
 * most once per 500 ms.
 */
package cn.belrafen.cinema.activity.privtecinema;

import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;

class PrivateLiveSwipeBackListener implements SwipeBackLayout.SwipeListener {
    final PrivateLiveActivity activity;
    /**
     * Time of the last logged threshold crossing. Starting at 0 means the first crossing always
     * logs.
     */
    private long lastActionTime;

    PrivateLiveSwipeBackListener(PrivateLiveActivity activity) {
        this.activity = activity;
        lastActionTime = 0L;
    }

    @Override
    public void onEdgeTouch(int edgeFlag) {
        Utils.convertActivityToTranslucent(activity);
    }

    @Override
    public void onScrollStateChange(int state, float scrollPercent) {

    }

    @Override
    public void onScrollOverThreshold() {
        // A crossing 300 ms after a logged one is dropped; one 600 ms after it logs and restarts
        // the 500 ms window.
        if (System.currentTimeMillis() - lastActionTime > 500L) {
            PkLog.d("lrannn", " record action");
            VCLogGlobal.getInstance().setActionLog("FY1");
            lastActionTime = System.currentTimeMillis();
        }
    }
}
