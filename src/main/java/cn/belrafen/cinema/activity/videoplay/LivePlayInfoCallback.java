/*
 * Turns a private-channel response into live playback. It checks the content and play detail,
 * stores the live id on the player and the play-record manager, asks the presenter for recommended
 * bullets, then picks a media URL and starts the player on a DataSourcePhone. A missing piece puts
 * stateCover into its error state instead of playing. The callback writes the activity's movieId,
 * retryCount and dataSource fields directly and relies on its stateCover, presenter and player
 * being set.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.TextUtils;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.privatelive.OnlinePlayDetail;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelContent;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.player.DataSourcePhone;
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerNewPlayer;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.PkLog;

import java.util.List;

/**
 * Live playback info observer callback.
 */
class LivePlayInfoCallback extends ObserverCallback<PrivateChannelEntity> {

    final LiveActivityNewPlayer player;
    final ChipRateManager chipRateManager;
    /**
     * Session id copied onto the data source before play.
     */
    final String sid;

    LivePlayInfoCallback(LiveActivityNewPlayer liveActivity,
                          ChipRateManager chipRateManager, String sid) {
        this.player = liveActivity;
        this.chipRateManager = chipRateManager;
        this.sid = sid;
    }

    @Override
    public void onFailed(String message) {
        // Request and network failures only set the error state, and only when stateCover is
        // present.
        if (player.stateCover != null) player.stateCover.setErrorStatus();
    }

    @Override
    public void onNetError(String message) {
        // Calls the base handler first, then sets the error state.
        super.onNetError(message);
        if (player.stateCover != null) player.stateCover.setErrorStatus();
    }

    @Override
    public void onSuccess(PrivateChannelEntity entity) {
        PrivateChannelContent content = entity.getContent();
        if (content == null) {
            player.stateCover.setErrorStatus();
            return;
        }
        OnlinePlayDetail onlinePlayDetail = content.getOnline_play_detail();
        if (onlinePlayDetail == null) {
            player.stateCover.setErrorStatus();
            return;
        }
        // The live id is turned into a string by concatenation, so a numeric id such as 42 becomes
        // "42".
        player.movieId = onlinePlayDetail.getLive_id() + "";
        String livePayName = onlinePlayDetail.getLive_name();
        if (TextUtils.isEmpty(player.movieId)) {
            player.stateCover.setErrorStatus();
            return;
        }
        player.stateCover.setLiveId(player.movieId);
        PlayRecordManagerNewPlayer.getInstance().setLiveId(player.movieId);
        player.presenter.getRecommendBulelts(player.movieId);

        PkLog.d("nihao",
                "---本地存储清晰度--->" + chipRateManager.getDefaultChipRate());

        //Pick the url whose default_rate is 1, else the first one.
        List<LivePlayUrlEntity.ContentBean.MediaUrlListBean> mediaList = onlinePlayDetail.getMedia_url_list();
        if (mediaList != null && !mediaList.isEmpty()) {
            // Starts with the first entry and switches to the first entry whose default_rate is 1.
            // Example: rates 0,1,1 pick index 1, while rates 0,0 keep index 0.
            String url = mediaList.get(0).getMedia_url();
            if (mediaList.size() > 0) {
                for (int i = 0; i < mediaList.size(); i++) {
                    if (mediaList.get(i).getDefault_rate() == 1) {
                        String mediaUrl = mediaList.get(i).getMedia_url();
                        url = mediaUrl;
                        break;
                    }
                }
            }
            try {
                // The start position is stored in retryCount and later used as the data source's
                // start position. An exception while reading it is collected, and playback goes on
                // with the earlier value.
                player.retryCount = onlinePlayDetail.getStart_position();
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
            }
            if (!TextUtils.isEmpty(url)) {
                // Reuses an existing data source and creates one only when none exists. It sets
                // the sid, URL, default URL and start position before calling play.
                if (player.dataSource == null) player.dataSource = new DataSourcePhone();
                player.dataSource.setSid(sid);
                player.dataSource.setData(url);
                player.dataSource.setDefaultPlayUrl(url);
                player.dataSource.setStartPos(player.retryCount);
                player.player.play(player.dataSource, 3);
                player.stateCover.hideErrorStatus();
            } else {
                // An empty chosen URL puts the play record into sample mode with a reason string
                // and shows the error state. The live name is still set.
                PlayRecordManagerNewPlayer.getInstance().setSampleMode(true, "live error");
                player.stateCover.setErrorStatus();
            }
            player.stateCover.setLiveName(livePayName);
        } else {
            // A missing or empty media list shows the error state and leaves the live name unset.
            player.stateCover.setErrorStatus();
        }
    }
}
