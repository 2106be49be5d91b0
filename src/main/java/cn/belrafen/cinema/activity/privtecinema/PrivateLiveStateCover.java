/*
 * Extends LiveStateCover so that a double tap, after the base handling, logs an action code chosen
 * by the player state.
 */
package cn.belrafen.cinema.activity.privtecinema;

import android.content.Context;
import android.view.MotionEvent;

import cn.belrafen.cinema.player.cover.LiveStateCover;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class PrivateLiveStateCover extends LiveStateCover {
    final PrivateLiveActivity activity;

    PrivateLiveStateCover(PrivateLiveActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        super.onDoubleTap(event);
        // The state is read after super.onDoubleTap has run. State 4 logs FY27, state 3 logs FY26,
        // and any other state logs nothing.
        int playerState = getPlayerStateGetter().getState();
        if (playerState == 4) {
            VCLogGlobal.getInstance().setActionLog("FY27");
        } else if (playerState == 3) {
            VCLogGlobal.getInstance().setActionLog("FY26");
        }
    }
}
