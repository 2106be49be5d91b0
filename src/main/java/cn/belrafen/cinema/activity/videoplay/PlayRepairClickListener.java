/*
 * Opens the play-repair screen from the new player. It needs a non-empty default play URL, hides
 * cartonTipView if it is showing, passes the URL, the default chip rate from ChipRateManager and a
 * source page code, logs the click, then finishes the player.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.welrafen.service.ChipRateManager;
import cn.belrafen.cinema.activity.setting.PlayRepairActivity;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * 新版播放器的播放修复入口点击监听。
 */
class PlayRepairClickListener implements View.OnClickListener {
    final HorizontalActivityNewPlayer player;

    PlayRepairClickListener(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        // Any exception here, including a null currentDataSource, is caught and only printed, so
        // the click silently stops at whatever step failed.
        try {
            String playUrl = player.currentDataSource.getDefaultPlayUrl();
            if (TextUtils.isEmpty(playUrl)) {
                return;
            }
            if (player.cartonTipView != null
                    && player.cartonTipView.getVisibility() == View.VISIBLE) {
                player.cartonTipView.setVisibility(View.GONE);
            }
            Intent intent = new Intent(player, PlayRepairActivity.class);
            intent.putExtra("playUrl", player.currentDataSource.getDefaultPlayUrl());
            intent.putExtra("definition", new ChipRateManager().getDefaultChipRate());
            intent.putExtra("FROM_PAGE_CODE", "X25");
            VCLogGlobal.getInstance().setActionLog("ND2");

            player.startActivity(intent);
            // Finishing after startActivity makes the repair screen replace the player.
            player.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
