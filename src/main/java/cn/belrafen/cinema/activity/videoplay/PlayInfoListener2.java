/*
 * Reacts to stutter reports from the video info manager for HorizontalActivityNewPlayer. Frequent
 * stutter brings a toast about a slow network; a single stutter shows a repair tip in
 * cartonTipView for five seconds. Both log the event with the current position and duration, and
 * both do nothing when playType is 2.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;
import cn.belrafen.cinema.pumpkinplayer.service.VideoInfoManagerNewPlayer;
import cn.belrafen.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PlayInfoListener2 implements VideoInfoManagerNewPlayer.OnPlayInfoListener {
    final HorizontalActivityNewPlayer player;

    @Override
    public void onOftenCartonHappen(final boolean isOften) {
        if (player.playType == 2) {
            return;
        }
        PkLog.d("HorizontalActivity_test", "===== 提示切换清晰度 =====");
        ToastUtil.showToast(R.string.video_detail_current_net_slowly, 3000);
        PlayerActionLoggerNewPlayer.getInstance().onChangeChipRateTip(0, 0, player.player.getCurrentPosition(), player.player.getDuration());
    }

    @Override
    public void onSingleCartonHappen(boolean isSingle) {
        if (player.playType == 2) {
            return;
        }
        PkLog.d("HorizontalActivity_test", "===== 提示播放修复 =====");
        PlayerActionLoggerNewPlayer.getInstance().onCartonTip(0, 0, player.player.getCurrentPosition(), player.player.getDuration());
        player.cartonTipView.setVisibility(View.VISIBLE);
        player.cartonTipView.setText(player.buildCatonRepairTip());
        player.cartonTipView.setHighlightColor(player.getResources().getColor(R.color.color_b3_000000));
        // LinkMovementMethod lets clickable spans in the tip text respond to taps; the highlight
        // color is the background a tapped span gets.
        player.cartonTipView.setMovementMethod(LinkMovementMethod.getInstance());
        player.showCartonTip(5000L);
    }

    PlayInfoListener2(HorizontalActivityNewPlayer player) {
        this.player = player;
    }
}
