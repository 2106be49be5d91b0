/*
 * Handles the buttons of the mobile-data warning shown over the horizontal cover. Back finishes
 * through the state listener and reports the exit, with position and duration, to the player
 * action hook. Continue saves a preference flag, hides the warning and shows the mobile-play
 * toast. It then either restarts playback or resumes a paused player.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

import cn.welrafen.view.MobileWarningLayoutNewPlayer;

import com.belrafen.base.player.log.PLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class MobileWarningListener2 implements MobileWarningLayoutNewPlayer.MobileListener {

    final HorizontalStateCover horizontalCover;

    MobileWarningListener2(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void clickBack() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.finish(0);
        }
        if (horizontalCover.playerActionNewPlayer != null) {
            horizontalCover.playerActionNewPlayer.onBack(
                    0,
                    0,
                    horizontalCover.getPlayerStateGetter().getCurrentPosition(),
                    horizontalCover.getPlayerStateGetter().getDuration());
        }
    }

    @Override
    public void clickContinuePlay(final int mode) {
        PLog.d("HorizontalStateCover_tag", "clickContinuePlay" + mode);
        // Saved as true before the branch, so both continue paths store it.
        SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true);
        // Mode 2 or a pending network-error retry restarts playback instead of resuming. The retry
        // flag is cleared, so the next continue takes the resume path unless it is set again.
        if (mode == 2
                || horizontalCover.netErrorRetryFlag) {
            horizontalCover.netErrorRetryFlag = false;
            horizontalCover.mobileWarningLayout.setVisibility(View.GONE);
            horizontalCover.mobilePlayToast.show();
            horizontalCover.restartPlayback();
            return;
        }
        // state 4: paused
        if (horizontalCover.getPlayerStateGetter() != null
                && horizontalCover.getPlayerStateGetter().getState() == 4) {
            horizontalCover.requestResume(null);
        }
        horizontalCover.mobileWarningLayout.setVisibility(View.GONE);
        // Only the resume path logs the continue click, because the restart path returns before
        // reaching it.
        horizontalCover.actionLog.clickMobileNetGoOnPlayBtn();
        horizontalCover.mobilePlayToast.show();
    }
}
