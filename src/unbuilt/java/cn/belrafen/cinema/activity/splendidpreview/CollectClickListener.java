/*
 * Toggles whether one preview item is a favourite when its collect button is tapped. The adapter's
 * isFavorite flag sets the direction. From 0, it saves a Favorite row through LitePal and shows
 * the collected icon; from 1, it deletes the rows with the same movie_id and shows the plain icon.
 * Either way the new state is then sent as a collection message over the shared MQTT connection,
 * with the activity's mqttListener receiving the result. An item whose movie_status_int is 0 opens
 * the error screen and closes the preview instead.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.content.Intent;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.classify.ClassifyErrorActivity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.litepal.LitePal;

class CollectClickListener implements View.OnClickListener {
    private static final String TAG = "SplendidPreviewActivity";

    /**
     * position indexes the activity's movieList and is used to read trailler_id when the item is
     * unavailable, so it must be in range for that list.
     */
    CollectClickListener(SplendidPreviewActivity.PreviewAdapter previewAdapter, RenewCategoryDetail renewCategoryDetail, int i, SplendidPreviewActivity.PreviewAdapter.PreviewViewHolder previewViewHolder) {
        this.adapter = previewAdapter;
        this.detail = renewCategoryDetail;
        this.position = i;
        this.viewHolder = previewViewHolder;
    }

    @Override
    public void onClick(View view) {
        // Raised before the network check, so the flag is set even when the tap ends in the
        // network-error toast.
        PumpkinGlobal.getInstance().isClickSplendidCollect = true;
        if (!NetworkUtil.isNetworkAvailable(adapter.activity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else {
            // 0: content no longer exists
            if (detail.movie_status_int == 0) {
                Intent intent = new Intent(adapter.activity, ClassifyErrorActivity.class);
                intent.putExtra("CATEGORY_ID", adapter.activity.categoryId);
                intent.putExtra("MOVIE_ID", adapter.activity.movieList.get(position).trailler_id);
                adapter.activity.startActivity(intent);
                adapter.activity.finish();
            } else {
                PumpkinGlobal.getInstance().isClickCollect = true;
                try {
                    // The direction comes from adapter.isFavorite, a single field on the adapter,
                    // and detail.is_user_favorite is then made to match it.
                    if (adapter.isFavorite == 0) {
                        PumpkinGlobal.getInstance().isClickSplendidCollect = true;
                        ToastUtil.showToast(adapter.activity.getResources().getString(R.string.video_detail_collect_tip), 2000);
                        viewHolder.collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                        adapter.isFavorite = 1;
                        detail.is_user_favorite = 1;
                        Favorite favorite = DataUtils.getSplendidPreviewFavorite(detail);
                        // The movie_id condition makes LitePal update an existing row for the same
                        // movie instead of adding a second one.
                        favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
                    } else {
                        PumpkinGlobal.getInstance().isDeleteSplendidCollect = true;
                        ToastUtil.showToast(adapter.activity.getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                        viewHolder.collectIcon.setImageResource(R.drawable.icon_home_daily_collect);
                        adapter.isFavorite = 0;
                        detail.is_user_favorite = 0;
                        // The delete runs synchronously, so the row is gone before the message
                        // below is sent.
                        LitePal.deleteAll(Favorite.class, "movie_id = ?", String.valueOf(detail.movie_id));
                    }
                    UserFavoriteEntity userFavorite = new UserFavoriteEntity();
                    UserFavorite favorite = new UserFavorite();
                    favorite.movie_id = detail.movie_id;
                    // Read after the toggle above, so it carries the new state: 1 after collecting
                    // and 0 after removing.
                    favorite.state = adapter.isFavorite;
                    favorite.user_id = UserInfoGlobal.getInstance().getUserId();
                    userFavorite.content = favorite;
                    userFavorite.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    userFavorite.msg_type = "collection_movie";
                    // The sent message is built from these values turned into strings along with
                    // the app version; String.valueOf turns a null device id into the text "null".
                    String favoriteMessage = MqttMessageFormat.collectionMovie(String.valueOf(favorite.user_id),
                            String.valueOf(userFavorite.device_id),
                            String.valueOf(favorite.movie_id),
                            String.valueOf(favorite.state),
                            AppUtil.APP_VER);
                    PumpkinGlobal.getInstance();
                    PumpkinGlobal.mMQTT.sendMqttMessage(favoriteMessage, MQTT.message_type.OPERATE, adapter.activity.mqttListener);
                    PkLog.i(TAG, "favoriteMessage:" + favoriteMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    final SplendidPreviewActivity.PreviewAdapter adapter;
    final RenewCategoryDetail detail;
    final int position;
    final SplendidPreviewActivity.PreviewAdapter.PreviewViewHolder viewHolder;
}
