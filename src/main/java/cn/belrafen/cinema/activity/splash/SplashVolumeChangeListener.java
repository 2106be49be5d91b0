package cn.belrafen.cinema.activity.splash;

import cn.belrafen.cinema.utils.VolumeChangeObserver;

/**
 * Hands volume-key changes to the splash video, which follows them.
 */
class SplashVolumeChangeListener implements VolumeChangeObserver.VolumeChangeListener {
    final SplashActivity activity;

    SplashVolumeChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (activity.splashVideoView != null) {
            activity.splashVideoView.onVolumeChanged(volume);
        }
    }
}
