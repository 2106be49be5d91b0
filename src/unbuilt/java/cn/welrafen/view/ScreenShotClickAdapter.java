/*
 * Adapts the screenshot chooser's callbacks to the owning PumpkinVideoView. Each share, comment
 * and log callback is forwarded to the owner's screenShotClick and is dropped when none is set.
 * playMovie resumes playback itself.
 */
package cn.welrafen.view;

import cn.welrafen.vd.BaseVideoView;

class ScreenShotClickAdapter implements ScreenShotChooseView.ScreenShotClick{
    final PumpkinVideoView owner;

    ScreenShotClickAdapter(PumpkinVideoView pumpkinVideoView) {
        this.owner = pumpkinVideoView;
    }

    @Override
    public void sina() {
        if (owner.screenShotClick != null)
        {
            owner.screenShotClick.sina();
        }
    }

    @Override
    public void weChat() {
        if (owner.screenShotClick != null)
        {
            owner.screenShotClick.weChat();
        }
    }

    @Override
    public void weChatCollect() {
        if (owner.screenShotClick != null)
        {
            owner.screenShotClick.weChatCollect();
        }
    }

    @Override
    public void writeComment() {
            if (owner.screenShotClick != null)
            {
                owner.screenShotClick.writeComment();
            }
    }

    @Override
    public void friendsInfo() {
        if (owner.screenShotClick != null)
        {
            owner.screenShotClick.friendsInfo();
        }
    }

    @Override
    public void sendLog(String blockId, String movieId) {
        if (owner.screenShotClick != null)
        {
            owner.screenShotClick.sendLog(blockId,movieId);
        }
    }

    @Override
    public void playMovie() {
        // Resumes only when not already playing, so calling this while playback is running does
        // nothing.
        if(!owner.isPlaying())
        {
            BaseVideoView.goOnPlayOnResume();
        }
    }
}
