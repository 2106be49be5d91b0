/*
 * Hides the LiveStateCover's controls whenever a message is handled on the given looper. The
 * message contents are not read, so any message sent to this handler hides them.
 */
package cn.belrafen.cinema.player.cover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

class HideControlsHandler extends Handler {

    final LiveStateCover cover;

    HideControlsHandler(LiveStateCover cover,Looper looper)
    {
        super(looper);
        this.cover = cover;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // When the screen is locked, the lock view is hidden even if the other controls are
        // already hidden.
        if (cover.isLockScreen) {
            cover.lockScreenView.hide();
        }
        // If any one of the top bar, bottom bar or play button is visible, all of them and the
        // lock view are hidden together.
        if (cover.topContainer.isShowing() ||
                cover.bottomContainer.isShowing() ||
                cover.imgPlay.isShow()) {
            cover.topContainer.hide();
            cover.bottomContainer.hide();
            cover.imgPlay.hide();
            cover.lockScreenView.hide();
        }
    }
}
