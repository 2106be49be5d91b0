package cn.belrafen.cinema.activity.prevuemovie;

import cn.welrafen.utils.PumpkinStaticManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;

/**
 * Mobile-data dialog shown by PrevueActivity2 once trailers are loaded: confirming keeps the
 * consent and resumes the player, cancelling closes the page.
 */
class CacheDialogClickListener implements CacheConfirmDialog.ClickListenerInterface {
    final PrevueActivity2 activity;

    CacheDialogClickListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void doConfirm() {
        VCLogGlobal.getInstance().setActionLog("RD7");
        PumpkinStaticManager.isShowMobileTip = true;
        if (activity.movies == null || activity.movies.size() == 0) {
            activity.presenter.getPrevueMovieDetail();
        } else if (activity.videoView != null) {
            activity.videoView.resume();
            activity.videoView.start();
            activity.videoView.seekTo(activity.savedPosition);
        }
    }

    @Override
    public void doCancel() {
        VCLogGlobal.getInstance().setActionLog("RD6");
        activity.finish();
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
