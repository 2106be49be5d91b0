/*
 * Logs the total teenager watch time, stores that total in the shared watch-time cache, and then
 * asks the manager to run its fourth-minute notification, in that order.
 */
package com.belrafen.client.tv.utils.teenagers_utils;

import com.belrafen.client.tv.utils.shared.TeenagersSharedUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

final class WatchEnoughRunnable implements Runnable {
    /**
     * The manager is held so run can notify this particular instance, which is why this runnable
     * is built per manager rather than shared like the other two.
     */
    final TeenagersLooperManager manager;

    WatchEnoughRunnable(TeenagersLooperManager manager) {
        this.manager = manager;
    }


    @Override
    public final void run() {
        PkLog.d(
                "TeenagersLooperManager",
                "isWatchFourthMinInner:watch enough:all time is:" + TeenagersUtilsKt.getTeenagersAllWatchTime());

        //将所看到的时间保存到缓存中
        TeenagersSharedUtil.INSTANCE.setTeenagersWatchTimeCache(TeenagersUtilsKt.getTeenagersAllWatchTime());

        //通知
        manager.notifyWatchedFourthMin();
    }
}
