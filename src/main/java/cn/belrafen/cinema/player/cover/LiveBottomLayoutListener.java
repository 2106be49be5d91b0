/*
 * Connects the live cover's bottom bar to the live cover. Message, channel-list and send-view
 * events go straight to the cover's listener and are dropped when none is set. The play/pause
 * button is handled here, but only in live mode 2: it resumes or pauses playback, then sends a
 * play-control action with the current position.
 */
package cn.belrafen.cinema.player.cover;

import cn.welrafen.view.PumpkinLiveViewBottomLayout;

class LiveBottomLayoutListener implements PumpkinLiveViewBottomLayout.SendMessageListener {

    final LiveStateCover liveCover;

    LiveBottomLayoutListener(LiveStateCover liveCover) {
        this.liveCover = liveCover;
    }

    @Override
    public void messageViewIsShow(boolean show) {
        if (liveCover.listener != null) {
            liveCover.listener.messageViewIsShow(show);
        }
    }

    @Override
    public void playOrPauseClick() {
        // In any live mode other than 2, the play/pause button does nothing.
        if (liveCover.liveMode != 2) {
            return;
        }
        // state 4: paused, state 3: playing
        int state = liveCover.getPlayerStateGetter().getState();
        // A resume first hides the stage photo, then resumes and sends action 2; a pause sends
        // action 1. Any other state does nothing. The position is read after the resume or pause
        // request.
        if (state == 4) {
            liveCover.hideStagePhoto();
            liveCover.requestResume(null);
            liveCover.sendPlayControlAction
                    (2, liveCover.getPlayerStateGetter().getCurrentPosition());
        } else if (state == 3) {
            liveCover.requestPause(null);
            liveCover.sendPlayControlAction
                    (1, liveCover.getPlayerStateGetter().getCurrentPosition());
        }
    }

    @Override
    public void sendMessage(String message) {
        if (liveCover.listener != null) {
            liveCover.listener.sendMessage(message);
        }
    }

    @Override
    public void showChannelList() {
        if (liveCover.listener != null) {
            liveCover.listener.showChannelList();
        }
    }

    @Override
    public void showSendImgMessageView() {
        if (liveCover.listener != null) {
            liveCover.listener.showSendImgMessageView();
        }
    }

    @Override
    public void showSendMessageView() {
        if (liveCover.listener != null) {
            liveCover.listener.showSendMessageView();
        }
    }
}
