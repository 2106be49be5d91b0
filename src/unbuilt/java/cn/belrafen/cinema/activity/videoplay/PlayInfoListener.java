/*
 * Receives stall reports from VideoInfoManager for HorizontalActivity. Frequent stalls show a
 * toast and log a tip event. A single stall logs a separate event and shows a tappable tip that
 * hides itself after five seconds. Both log calls pass the view's current position and the media
 * interface's duration.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManager;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PlayInfoListener implements VideoInfoManager.OnPlayInfoListener {

    final HorizontalActivity owner;

    PlayInfoListener(HorizontalActivity horizontalActivity) {
        this.owner = horizontalActivity;
    }

    @Override public void onOftenCartonHappen(boolean isSucceed) { // 经常卡顿，提示用户切换清晰度
        PkLog.d("HorizontalActivity_test", "===== 提示切换清晰度 =====");
        ToastUtil.showToast(R.string.video_detail_current_net_slowly, 3000);
        // The two zero arguments are the same in both logger calls in this class; only the logger
        // method differs.
        PlayerActionLogger.getInstance().onChangeChipRateTip(
                0,
                0,
                owner.videoView.getCurrentPositionWhenPlaying(),
                PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
    }

    @Override public void onSingleCartonHappen(boolean isAutoRelase) { // 单次卡顿，提示播放修复
        PkLog.d("HorizontalActivity_test", "===== 提示播放修复 =====");
        PlayerActionLogger.getInstance().onCartonTip(
                0,
                0,
                owner.videoView.getCurrentPositionWhenPlaying(),
                PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        owner.cartonTip.setVisibility(View.VISIBLE);
        owner.cartonTip.setText(owner.createCatonTip());
        owner.cartonTip.setHighlightColor(owner.getResources().getColor(R.color.color_b3_000000));
        // LinkMovementMethod makes clickable spans in the text from createCatonTip respond to
        // taps. The highlight colour above sets the background of a pressed link.
        owner.cartonTip.setMovementMethod(LinkMovementMethod.getInstance());
        owner.setCartonTipAutoHide(5000L);
    }
}
