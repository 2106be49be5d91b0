/*
 * Handles MediaPlayer errors for PrevueActivity. It logs action 6 and swaps the loading indicator
 * for the switch button. It then shows the empty view when offline, or an error toast when the
 * network is up.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PrevueErrorListener implements MediaPlayer.OnErrorListener {
    final PrevueActivity activity;

    PrevueErrorListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.savePlayerActionLog("6",0);
        if (!NetworkUtil.isConnectNetwork(activity)) {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.setSwitchButtonVisibility(View.VISIBLE);
            }
        } else {
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
                activity.setSwitchButtonVisibility(View.VISIBLE);
            }
            ToastUtil.showToast(R.string.pla_video_url_isnull,2000);
        }
        // Returning false tells MediaPlayer the error was not handled, so the player's completion
        // listener, if one is set, is called as well.
        return false;
    }
}
