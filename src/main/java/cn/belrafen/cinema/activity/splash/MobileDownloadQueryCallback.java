package cn.belrafen.cinema.activity.splash;

/**
 * On mobile data the downloads do not go on by themselves: rows left downloading are repaired as
 * when nothing is downloading (partial ones paused, complete ones finished).
 */
class MobileDownloadQueryCallback extends DownloadQueryCallback {

    MobileDownloadQueryCallback(SplashActivity activity) {
        super(activity);
    }
}
