/*
 * Reacts to MediaPlayer errors in PrevueActivity2. It first logs action "6", then handles offline
 * and online failures differently. Offline it shows the empty view, and online it shows a toast
 * saying the video failed to load. Both paths hide the loading indicator.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.media.MediaPlayer;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

class PrevueErrorListener2 implements MediaPlayer.OnErrorListener {
    private final PrevueActivity2 activity;
    PrevueErrorListener2(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        activity.savePlayerActionLog("6", 0);
        if (!NetworkUtil.isConnectNetwork(activity)) {
            activity.emptyView.setVisibility(View.VISIBLE);
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
            }
        }else {
            //网络正常时提示加载视频失败
            if (activity.loadingIndicator != null) {
                activity.loadingIndicator.setVisibility(View.GONE);
            }
            ToastUtil.showToast(R.string.pla_video_url_isnull, 2000);
        }
        // Returning false reports the error as unhandled. MediaPlayer then also calls the
        // OnCompletionListener, if one is set.
        return false;
    }
}
