package cn.belrafen.cinema.activity.videoplay;

import android.view.View;

import cn.belrafen.cinema.player.cover.LiveStateCover;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.customdialog.MovieChannelListPopupWindow;

/**
 * The public live page's answers to its cover: messages, the channel list (paged as it scrolls),
 * showing or hiding the bullets, and full screen. Seeking, movie changes and play control belong
 * to the private live page and do nothing here.
 */
class CoverListener implements LiveStateCover.LiveStateCoverListener {
    final LiveActivityNewPlayer activity;

    CoverListener(LiveActivityNewPlayer activity) {
        this.activity = activity;
    }

    @Override
    public void finishActicity() {
        activity.finish();
    }

    @Override
    public void sendMessage(String message) {
        activity.sendLiveMessage(message);
    }

    @Override
    public void showChannelList() {
        VCLogGlobal.getInstance().setActionLog("ZB6");
        // Built once and seeded with the pages loaded so far; later pages arrive through
        // loadChannelListSuccess.
        if (activity.channelPopup == null) {
            activity.channelPopup = new MovieChannelListPopupWindow(activity, refreshLayout -> {
                activity.pageNum += 1;
                if (activity.pageNum <= activity.totalPages) {
                    activity.presenter.loadOnlineChannelList(activity.channelLoadFlag, activity.pageNum, activity.channelId);
                } else {
                    activity.channelPopup.finishLoadMore(false);
                }
            });
            activity.channelPopup.setOnChannelSelectedListener(activity);
            activity.channelPopup.setChannelData(activity.channelList);
            if (activity.pageNum == activity.totalPages) {
                activity.channelPopup.finishLoadMore(false);
            }
            activity.channelPopup.updateChannelId(activity.channelId);
        }
        activity.channelPopup.show(activity.videoContainer);
    }

    @Override
    public void showSeekPositionDialog(long position) {
    }

    @Override
    public void showViewerCompletedView() {
    }

    @Override
    public void changeMovieClicked() {
    }

    @Override
    public void messageViewIsShow(boolean isShow) {
        if (!isShow) {
            activity.bulletLayout.removeAll();
        }
        // Bullets fly only over the landscape video.
        activity.bulletLayout.setVisibility(isShow && !activity.isPortrait ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSendMessageView() {
        activity.showSendDialog(false);
    }

    @Override
    public void showFullScreen() {
        activity.setLandscapeLayout();
    }

    @Override
    public void exitFullScreen() {
        activity.setPortraitLayout();
    }

    @Override
    public void showSendImgMessageView() {
        activity.showSendDialog(true);
    }

    @Override
    public void updatePlayControlAction(int type, long currentPosition) {
    }
}
