/*
 * Each time the timer calls doNext, hides the ShareRemindView if it is visible. The number passed
 * in is ignored.
 */
package cn.welrafen.view;

import android.view.View;

import cn.welrafen.utils.TimerUtil;

class ShareRemindHideListener implements TimerUtil.IRxNext {
    final ShareRemindView view;

    ShareRemindHideListener(ShareRemindView view) {
        this.view = view;
    }

    @Override
    public void doNext(long number) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
}
