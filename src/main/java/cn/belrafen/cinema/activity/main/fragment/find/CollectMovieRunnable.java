package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Toggles the movie's favourite state on a worker thread, as the movie detail page does: the
 * local row and the broadcast change first, then the server is told over MQTT. Toasts go to the
 * UI thread.
 */
class CollectMovieRunnable implements Runnable {
    final FindListTinyPlayActivity activity;

    CollectMovieRunnable(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            int state;
            Favorite favorite = DataUtils.getFavorite(activity.movieDetail);
            if (activity.movieDetail.is_user_favorite == 1) {
                state = 0;
                favorite.deleteAsync();
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent("DELETE_COLLECTION").putExtra("MOVIE_ID", favorite.movie_id));
                activity.runOnUiThread(() -> ToastUtil.showToast(R.string.video_detail_collect_delete_tip, 2000));
                VCLogGlobal.getInstance().setActionLog("A4", activity.movieId + "");
            } else {
                state = 1;
                favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(
                        new Intent("ADD_COLLECTION").putExtra("FAVORITE_OBJECT", favorite));
                activity.runOnUiThread(() -> ToastUtil.showToast(R.string.video_detail_collect_tip, 2000));
                VCLogGlobal.getInstance().setActionLog("A3", activity.movieId + "");
            }
            activity.setFavoriteState(state);
            String favoriteMessage = MqttMessageFormat.collectionMovie(
                    String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                    UserInfoGlobal.getInstance().getmDeviceId(),
                    String.valueOf(activity.movieDetail.movie_id),
                    String.valueOf(state),
                    AppUtil.getVersion(PumpkinManager.mContext));
            PumpkinGlobal.mMQTT.sendMqttMessage(favoriteMessage, MQTT.message_type.OPERATE, null);
            PkLog.i(FindListTinyPlayActivity.TAG, "favoriteMessage:" + favoriteMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
