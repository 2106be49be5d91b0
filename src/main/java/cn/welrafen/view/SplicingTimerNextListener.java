/*
 * Timer callback that, on each emission, asks the owning view's splicingListener to splice now
 * when one is set; the emitted number is ignored.
 */
package cn.welrafen.view;

import cn.welrafen.utils.TimerUtil;

class SplicingTimerNextListener implements TimerUtil.IRxNext {
    final ImageSplicingCheckListener holder;

    SplicingTimerNextListener(ImageSplicingCheckListener holder) {
        this.holder = holder;
    }

    @Override
    public void doNext(long number) {
        if (holder.view.splicingListener != null) {
            holder.view.splicingListener.splicingImageNow();
        }
    }
}
