/*
 * Adds the shown movie to the user's favourites when the poster's collect button fires. It logs
 * the click, checks that detail data is loaded and the network is up, stores the favourite
 * locally, then sends a collection message over MQTT. MqttSendListener receives the send result
 * and, through CommentNotifyThread and the activity's handler, triggers the poster's success
 * state.
 */
package cn.belrafen.cinema.activity.commentdetail;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.MovieAnimationImageView;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 点击收藏按钮
 */
class CollectMovieListener implements MovieAnimationImageView.CollectListener {

    final CommentDetailActivity activity;

    CollectMovieListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void collectMovie(MovieAnimationImageView view) {
        // The action log value is the movie id, the source page and the colour privilege joined by
        // "|". When the screen was opened from movie detail, a fixed page code replaces
        // activity.pageCode.
        if (activity.commentDetail != null) {
            if (activity.fromMovieDetail) {
                VCLogGlobal.getInstance().setActionLog("XY10",
                        activity.commentDetail.getMovie().getMovie_id() + "|"
                                + "X25|"
                                + activity.commentDetail.getComment_color_privilege());
            } else {
                VCLogGlobal.getInstance().setActionLog("XY10",
                        activity.commentDetail.getMovie().getMovie_id() + "|" + activity.pageCode
                                + "|"
                                + activity.commentDetail.getComment_color_privilege());
            }
        }
        // Without loaded detail data there is no movie id to save or send, so the click ends with
        // a toast. Such a click is also not logged, because the log above needs the same data.
        if (activity.commentDetail == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        // 点击收藏
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        try {
            /**
             * 保存或更新数据库中的收藏电影
             */
            final Favorite favorite = DataUtils.getCommentDetailFavorite(activity.commentDetail);
            // The row is keyed on movie_id, so collecting the same movie again updates the
            // existing row instead of adding a duplicate.
            favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
            /**
             * 发起mqtt
             */
            UserFavoriteEntity entity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = activity.commentDetail.getMovie().getMovie_id();
            /**
             * 收藏操作类型 1:添加
             */
            userFavorite.state = 1;

            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
            entity.content = userFavorite;
            entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            entity.msg_type = "collection_movie";
            // MqttMessageFormat builds the MQTT payload from the user id, device id, movie id,
            // state 1 and the app version, each passed as a string.
            final String tag = MqttMessageFormat.collectionMovie(String.valueOf(
                    userFavorite.user_id),
                    String.valueOf(entity.device_id),
                    String.valueOf(userFavorite.movie_id),
                    String.valueOf(userFavorite.state),
                    AppUtil.APP_VER);
            // Success is reported asynchronously, and the button shows its success state only when
            // MqttSendListener's callback fires.
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(tag, MQTT.message_type.OPERATE, new MqttSendListener(this));
        } catch (Exception e) {
            // Any failure in the local save or the message building is printed and swallowed, and
            // no success callback follows.
            e.printStackTrace();
        }
    }
}
