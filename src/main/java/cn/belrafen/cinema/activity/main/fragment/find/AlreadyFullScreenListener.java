package cn.belrafen.cinema.activity.main.fragment.find;

import cn.welrafen.vd.BaseVideoView;

/**
 * Marks that the player goes full screen, so leaving the screen later knows it returns from there.
 */
class AlreadyFullScreenListener implements BaseVideoView.OnAlreadyFullScreenListener {
    final FindListTinyPlayActivity activity;

    AlreadyFullScreenListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void willStartFullScreen() {
        activity.fullScreenBack = true;
    }
}
