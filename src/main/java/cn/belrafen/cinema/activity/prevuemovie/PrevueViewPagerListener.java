package cn.belrafen.cinema.activity.prevuemovie;

import cn.belrafen.cinema.listener.OnViewPagerListener;
import cn.belrafen.cinema.vclog.VCLogGlobal;

/**
 * Paging of PrevueActivity2: the shown trailer's play address is requested, the page left is
 * released.
 */
class PrevueViewPagerListener implements OnViewPagerListener {
    final PrevueActivity2 activity;

    PrevueViewPagerListener(PrevueActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onInitComplete() {
        if (!"99999".equals(activity.errorCode) && activity.movies != null && activity.currentIndex < activity.movies.size()) {
            activity.presenter.getPrevuePlayUrl(activity.movies.get(activity.currentIndex).prevue_id);
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        if (position == activity.currentIndex) {
            VCLogGlobal.getInstance().setActionLog(isNext ? "RD4" : "RD5");
            activity.releaseVideo(isNext ? 0 : 1);
            activity.savePlayerActionLog("9", 0);
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        if (activity.currentIndex != position && !"99999".equals(activity.errorCode)) {
            activity.currentIndex = position;
            activity.presenter.getPrevuePlayUrl(activity.movies.get(position).prevue_id);
        }
    }
}
