/*
 * Handles the two buttons of the mobile-data warning shown on an HdrCover. Back notifies the
 * cover's listener and reports the current position and duration through the cover's
 * PlayerActionNewPlayer. Continue with status 2 replays only when the player state is -1. Any
 * other status stores the reminder flag, resumes when the state is 4, and hides the warning.
 */
package cn.belrafen.cinema.player.cover;

import android.view.View;

import cn.welrafen.service.PlayerActionNewPlayer;
import cn.welrafen.view.MobileWarningLayoutNewPlayer;

import com.belrafen.vcinemalibrary.utils.SPUtils;

 /**
  * Reads the cover's package-level fields directly, so it only works with an HdrCover in the same
  * package.
  */
 class MobileWarningListener implements  MobileWarningLayoutNewPlayer.MobileListener {
    final HdrCover cover;
     MobileWarningListener(HdrCover cover){
        this.cover=cover;
    }
    @Override
    public void clickBack() {
        if(cover.listener!=null){
            cover.listener.onBackClick();
        }
        //点击退出需要上报播放状态
        PlayerActionNewPlayer playerActionNewPlayer = cover.playerActionNewPlayer;
        if(playerActionNewPlayer!=null) {
            playerActionNewPlayer.onBack(0, 0, cover.getPlayerStateGetter().getCurrentPosition(), cover.getPlayerStateGetter().getDuration());
        }
    }

    @Override
    public void clickContinuePlay(int mobileStatus) {
        // The status 2 path stores no flag and leaves the warning visible; only the else path
        // hides it.
        if (mobileStatus == 2) {
            if (cover.getPlayerStateGetter().getState() == -1) {
                //出错后重新播放
                cover.replayFromPosition();
            }
        } else {
            // Saved for every non-2 status, whether or not the resume below happens.
            SPUtils.getInstance().saveBoolean("IS_SHOW_MOBILE_REMIND", true);
            if (cover.getPlayerStateGetter() != null && cover.getPlayerStateGetter().getState()== 4) {
                cover.requestResume(null);
            }
            cover.mobileWarningLayout.setVisibility(View.GONE);
        }
    }
}
