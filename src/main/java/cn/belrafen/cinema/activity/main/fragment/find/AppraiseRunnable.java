package cn.belrafen.cinema.activity.main.fragment.find;

import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * Sends the current like/tread choice of the movie over MQTT, as the movie detail page does.
 */
class AppraiseRunnable implements Runnable {
    final FindListTinyPlayActivity activity;

    AppraiseRunnable(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String appraiseMessage = MqttMessageFormat.likeMovie(
                    String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                    UserInfoGlobal.getInstance().getmDeviceId(),
                    String.valueOf(activity.movieDetail.movie_id),
                    String.valueOf(activity.appraiseState),
                    AppUtil.APP_VER);
            PumpkinGlobal.mMQTT.sendMqttMessage(appraiseMessage, MQTT.message_type.OPERATE, null);
            PkLog.i(FindListTinyPlayActivity.TAG, "appraiseMessage:" + appraiseMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
