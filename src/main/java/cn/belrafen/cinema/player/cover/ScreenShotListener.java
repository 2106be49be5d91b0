/*
 * Handles actions from the screenshot-choice view for the horizontal cover. Share and comment
 * actions go to the state listener when one is set. playMovie resumes a paused player, and sendLog
 * writes action logs. Writing a comment also hides the choice view.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.view.ScreenShotChooseView;
import cn.belrafen.cinema.vclog.VCLogGlobal;

class ScreenShotListener implements ScreenShotChooseView.ScreenShotClick {

    final HorizontalStateCover horizontalCover;

    ScreenShotListener(HorizontalStateCover horizontalCover) {
        this.horizontalCover = horizontalCover;
    }

    @Override
    public void friendsInfo() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.friendsInfo();
        }
    }

    @Override
    public void playMovie() {
        // state 4: paused
        if (horizontalCover.getPlayerStateGetter().getState() == 4)
            horizontalCover.requestResume(null);
    }

    @Override
    public void sendLog(String logName, String message) {
        // An empty message logs the name alone. The literal "movie_id" is replaced by the cover's
        // movie id, giving name|id. Any other message is appended after a bar, as name|message.
        if (message.equals("")) {
            VCLogGlobal.getInstance().setActionLog(logName);
        } else if (message.equals("movie_id")) {
            VCLogGlobal.getInstance().setActionLog(logName + "|" + horizontalCover.movieId);
        } else {
            VCLogGlobal.getInstance().setActionLog(logName + "|" + message);
        }
    }

    @Override
    public void sina() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.sina();
        }
    }

    @Override
    public void weChat() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.weChat();
        }
    }

    @Override
    public void weChatCollect() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.weChatCollect();
        }
    }

    @Override
    public void writeComment() {
        if (horizontalCover.onStateCoverListener != null) {
            horizontalCover.onStateCoverListener.writeComment();
        }
        // The choice view is hidden even when no listener is set.
        horizontalCover.hideScreenShotChooseView();
    }
}
