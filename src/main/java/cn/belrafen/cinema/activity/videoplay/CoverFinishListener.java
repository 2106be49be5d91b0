/*
 * Closes the player activity when the small video cover asks to finish. It logs the back click,
 * records position and duration only when no loading view is showing, and then releases the player
 * before finishing the activity.
 */
package cn.belrafen.cinema.activity.videoplay;

import cn.belrafen.cinema.player.cover.SmallVideoCover;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer;

class CoverFinishListener implements SmallVideoCover.SmallVideoCoverListener {
    private final HorizontalActivityNewPlayer player;

    CoverFinishListener(HorizontalActivityNewPlayer horizontalActivityNewPlayer) {
        this.player = horizontalActivityNewPlayer;
    }

    @Override
    public void finish() {
        if (player.stateCover.getActionLog() != null) {
            player.stateCover.getActionLog().clickAppBack(player.fromPageCode);
        }
        if (!player.stateCover.isLoadingViewShowing()) {
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, player.player.getCurrentPosition(), player.player.getDuration());
        }
        player.closePlayerAndRelease();
        player.finish();
    }
}
