package cn.belrafen.cinema.activity.main.fragment.find;

import cn.welrafen.vd.BaseVideoView;

/**
 * The player's own back button leaves the screen like the system back key.
 */
class PlayerActionListener implements BaseVideoView.OnActionListener {
    final FindListTinyPlayActivity activity;

    PlayerActionListener(FindListTinyPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftBack() {
        activity.onBackPressed();
    }
}
