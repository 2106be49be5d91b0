/*
 * Toggles whether the movie shown in a RecommendDialog is a favorite when the user taps it, but
 * only while a network connection is available. It flips the movie's is_user_favorite flag, swaps
 * the collect icon and shows a toast, then saves or deletes the local Favorite row for that
 * movie_id through LitePal and logs an action. Finally it reports the new state over MQTT. Its
 * state is shared with the dialog's mMovie, mCollectIcon and mActivity fields and with the global
 * isClickCollect flag.
 */
package cn.belrafen.cinema.view.customdialog;

import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.litepal.LitePal;

/**
 * Keeps no state of its own; it reads and writes the dialog's fields directly, so they must be set
 * before a click arrives.
 */
class FavoriteClickListener implements View.OnClickListener {
    final RecommendDialog dialog;

    FavoriteClickListener(RecommendDialog recommendDialog) {
        this.dialog = recommendDialog;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
            // Without movie data nothing is toggled and nothing is sent, and isClickCollect stays
            // as it was.
            if (dialog.mMovie == null) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                return;
            }
            // Raised before the toggle, so it stays true even if a later step throws.
            PumpkinGlobal.getInstance().isClickCollect = true;
            //根据是否已经收藏进行设置
            try {
                // Only 0 counts as not favorited; any other value, for example 2, goes to the
                // removal branch and ends as 0.
                if (dialog.mMovie.is_user_favorite == 0) {
                    //未收藏，点击则显示
                    dialog.mCollectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                    ToastUtil.showToast(dialog.mActivity.getResources().getString(R.string.video_detail_collect_tip), 2000);
                    //修改为已收藏：is_user_favorite = 1
                    dialog.mMovie.is_user_favorite = 1;
                    // Built after the flag has been set to 1, so the saved row is keyed on the
                    // same movie_id used in the saveOrUpdate condition.
                    Favorite favoriteBean = DataUtils.getFavorite(dialog.mMovie);
                    //存储在数据库
                    favoriteBean.saveOrUpdate("movie_id = ?", String.valueOf(favoriteBean.movie_id));
                    // RE6 is logged on adding and RE7 on removing, each with the movie id.
                    VCLogGlobal.getInstance().setActionLog("RE6", "" + dialog.mMovie.movie_id);
                } else {
                    //已收藏，点击则显示
                    dialog.mCollectIcon.setImageResource(R.drawable.icon_home_daily_collect);
                    ToastUtil.showToast(dialog.mActivity.getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                    // Cleared before the delete and the message, so the message carries state 0.
                    dialog.mMovie.is_user_favorite = 0;

                    //数据库删除
                    LitePal.deleteAll(Favorite.class, "movie_id = ?", String.valueOf(dialog.mMovie.movie_id));
                    VCLogGlobal.getInstance().setActionLog("RE7", "" + dialog.mMovie.movie_id);
                }
                //发送收藏 发送mqtt消息
                UserFavoriteEntity favoriteEntity = new UserFavoriteEntity();
                UserFavorite favoriteContent = new UserFavorite();
                favoriteContent.movie_id = dialog.mMovie.movie_id;
                // Copied after the toggle, so the message reports the new state: 1 after adding, 0
                // after removing.
                favoriteContent.state = dialog.mMovie.is_user_favorite;
                favoriteContent.user_id = UserInfoGlobal.getInstance().getUserId();
                favoriteEntity.content = favoriteContent;
                favoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                favoriteEntity.msg_type = "collection_movie";
                // Values are passed as strings in the order user, device, movie, state, app
                // version.
                String msg = MqttMessageFormat.collectionMovie(String.valueOf(favoriteContent.user_id), String.valueOf(favoriteEntity.device_id), String.valueOf(favoriteContent.movie_id), String.valueOf(favoriteContent.state), AppUtil.APP_VER);
                PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(msg, MQTT.message_type.OPERATE, null);
            } catch (Exception exception) {
                // Any failure in the UI, database or MQTT step is only printed, and steps already
                // done are not undone; for example, the icon and flag stay changed if sending
                // fails.
                exception.printStackTrace();
            }
        } else {
            // Without a network, only this toast appears and neither the flag nor the database
            // changes.
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }
}
