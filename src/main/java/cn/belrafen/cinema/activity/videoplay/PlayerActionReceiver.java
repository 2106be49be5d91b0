/*
 * Receives action broadcasts for the horizontal player and maps two action strings to player
 * calls. Intents with no action or any other action are ignored.
 */
package cn.belrafen.cinema.activity.videoplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Broadcast receiver for player-related actions: comment success / WeChat pay.
 */
class PlayerActionReceiver extends BroadcastReceiver {

    final HorizontalActivityNewPlayer player;

    PlayerActionReceiver(HorizontalActivityNewPlayer player) {
        this.player = player;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "issue_comment_success":
                // 评论成功
                player.closePlayerAndRelease();
                player.finish();
                break;
            case "vod_success_by_wx":
                // 微信点播支付成功
                player.onOrderSuccess();
                break;
        }
    }
}
