/*
 * Receives the result of loading the play source for HorizontalActivityNewPlayer. A failure goes
 * to showPlayError, and a success goes to handleInitResult after an optional HDR background
 * request. A project-screening reply switches the player into its screen-casting view.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.DataManager;

import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;

class HorizontalPlaySourceCallback2 extends DataManager.AbstractGetPlaySourceCallback {
    final HorizontalActivityNewPlayer player;

    HorizontalPlaySourceCallback2(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.player = horizontalActivityNewPlayer;
    }

    @Override
    public void fail(int requestCode, String url, int errorCode) {
        PkLog.d("HorizontalActivity_test", "播放器资源初始化失败... " + errorCode);
        player.showPlayError(errorCode);

    }

    @Override
    public void success(PumpkinDataInterface pumpkinDataInterface) {
        PkLog.d("HorizontalActivity_test", "播放器资源初始化 success ");
        // 检查是否支持hdr bg,原则就是支持4k的情况下，但是不支持HDR，就判断一下
        if (SPUtils.getInstance().getBoolean("SUPPORT_4K_RESULT_FROM_SERVER")
                && !SPUtils.getInstance().getBoolean("SUPPORT_HDR_RESULT_FROM_SERVER")) {
            // Sent only when the stored flags say 4K is supported and HDR is not. The reply
            // arrives through HdrSupportCallback, and handleInitResult runs right after this call
            // without waiting for it.
            RequestManager.get_not_support_hdr_bg(new HdrSupportCallback(this));
        }
        player.handleInitResult(pumpkinDataInterface);
    }

    @Override
    public void projectScreening() {
        PkLog.d("HorizontalActivity_test", "有相同的影片正在投屏中... ");
        // Called when the same title is already being cast. The player is switched to receiver 1
        // and marked as casting, and the casting view is put in front of stateCover and reloaded.
        player.switchReceiver(1);
        player.projectScreenOpen = true;
        player.stateCover.addFrontView(player.projectScreenView);
        player.projectScreenView.reloadData(player);
    }
}
