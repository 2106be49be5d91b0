/*
 * Gesture handler for PumpkinVideoView that separates double taps from single taps. A double tap
 * toggles playback, plays a matching animation and logs it. A single tap either toggles the lock
 * controls in lock mode, or restarts the control-hide timer, refreshes the bottom progress while
 * seeking and toggles the UI. Sample mode turns off every branch except the lock-mode single tap,
 * and every handler returns false.
 */
package cn.welrafen.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class VideoGestureListener2 extends GestureDetector.SimpleOnGestureListener {
    final PumpkinVideoView owner;

    VideoGestureListener2(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override public boolean onDoubleTap(MotionEvent event) {
        // Locked screens and sample mode ignore double taps entirely.
        if (!owner.isLockScreen && !owner.isSampleMode) {
            owner.playVideo();
            // The branch reads currentState after playVideo has run: state 3 plays the play
            // animation and logs a pause, and state 5 plays the pause animation and logs a play.
            switch (owner.currentState) {
                case 3:
                    owner.playAnimView.playAnim();
                    if (owner.actionLog != null) {
                        owner.actionLog.doubleClickPause();
                    }
                    break;
                case 5:
                    owner.playAnimView.pauseAnim();
                    if (owner.actionLog != null) {
                        owner.actionLog.doubleClickPlay();
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * onSingleTapConfirmed fires only after the double-tap window has passed, so a double tap
     * never also toggles the UI.
     */
    @Override public boolean onSingleTapConfirmed(MotionEvent event) { // 处理单击不冲突双击
        if (owner.isLockScreen) { // 如果是锁屏下的单击
            if (owner.lockControlView.getVisibility() == View.VISIBLE) {
                owner.lockControlView.hide();
                owner.bottomProgressBar.setVisibility(View.GONE);
            } else {
                // The lock controls are re-shown only when showLockControl allows it, but hiding
                // them is never blocked.
                if (owner.showLockControl) {
                    owner.lockControlView.show();
                    owner.bottomProgressBar.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
        if (!owner.isSampleMode) {
            owner.startDismissControlViewTimer();
            if (owner.mChangePosition) {
                long duration = owner.getDuration();
                // A duration of 0 is replaced by 1 to avoid dividing by zero. For example, a seek
                // position of 30000 in a 120000 duration gives 25.
                int progress = (int) (owner.mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                owner.bottomProgressBar.setProgress(progress);
            }
            // While a seek or volume drag is active, the tap only updates the timer and progress
            // and does not toggle the controls.
            if (!owner.mChangePosition && !owner.mChangeVolume) {
                owner.onClickUiToggle();
            }
        }
        return false;
    }
}
