package cn.belrafen.cinema.moviedownload;

import java.util.List;

import org.litepal.crud.callback.FindMultiCallback;

import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Once the network is back, sends the signed-in user's play records that were saved while offline
 * (isNeedUpload 0) as play_record messages, and marks each sent one as uploaded (1).
 */
class HistorySyncListener implements FindMultiCallback<History> {
    final DownloadManager.DownloadHandler downloadManager;

    HistorySyncListener(DownloadManager.DownloadHandler downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public void onFinish(List<History> histories) {
        int userId = UserInfoGlobal.getInstance().getUserId();
        if (histories == null || userId == 0 || PumpkinGlobal.mMQTT == null) {
            return;
        }
        for (History history : histories) {
            if (history == null || history.isNeedUpload != 0 || history.user_id != userId) {
                continue;
            }
            String message = MqttMessageFormat.playMovieRecord(
                    String.valueOf(history.user_id),
                    String.valueOf(UserInfoGlobal.getInstance().getmDeviceId()),
                    String.valueOf(history.movie_id),
                    String.valueOf(history.movie_season_id),
                    String.valueOf(history.movie_season_index),
                    String.valueOf(history.movie_season_series_id),
                    String.valueOf(history.movie_season_series_index),
                    "",
                    String.valueOf(history.play_time),
                    String.valueOf(history.play_length),
                    "0",
                    "1",
                    AppUtil.APP_VER);
            try {
                PumpkinGlobal.mMQTT.sendMessage(message, MQTT.message_type.PLAY);
                history.isNeedUpload = 1;
                history.save();
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
            }
        }
    }
}
