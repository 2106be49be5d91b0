/*
 * Reacts to the pager that moves between previews. After the first layout, and on each newly
 * selected page, it shows the loading indicator and asks the presenter for that preview's play
 * URL. When the current page is released, it releases the video and logs which way the user moved.
 * currentIndex is the shared cursor: onPageSelected moves it and the other callbacks read it.
 */
package cn.belrafen.cinema.activity.prevuemovie;

import android.view.View;

import cn.belrafen.cinema.listener.OnViewPagerListener;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.PkLog;

class PrevuePageListener implements OnViewPagerListener {

    final PrevueActivity activity;

    PrevuePageListener(PrevueActivity prevueActivity) {
        activity = prevueActivity;
    }

    @Override
    public void onInitComplete() {

        PkLog.e("PrevueActivity","onInitComplete");
        PkLog.e("PrevueActivity","onInitComplete--------mPrevueDetailErrorCode:" + activity.errorCode);
        // skip loading the play url when the detail request reported error code 99999
        if (!"99999".equals(activity.errorCode)) {
            if (activity.loadingIndicator != null && activity.loadingIndicator.getVisibility() == View.GONE) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                activity.setSwitchButtonVisibility(View.GONE);
            }
            // Reads the movie at currentIndex, so movies must be non-null and currentIndex in
            // range by the time layout completes.
            activity.presenter.getPrevuePlayUrl(activity.movies.get(activity.currentIndex).prevue_id);
        }
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {

        PkLog.e("PrevueActivity", "释放位置:" + position + " 下一页:" + isNext + ";mCurrentPosition:" + activity.currentIndex);
        int index;
        // Only a release of the page at currentIndex is acted on; releases of other positions are
        // ignored.
        if (position == activity.currentIndex) {
            if (isNext) {
                // Moving forward passes 0 to releaseVideo and logs RD4; moving back passes 1 and
                // logs RD5.
                index = 0;
                VCLogGlobal.getInstance().setActionLog("RD4");
            } else {
                index = 1;
                VCLogGlobal.getInstance().setActionLog("RD5");
            }
            activity.releaseVideo(index);
            // Action 9 is logged only while isLandscape is false, for example when the preview was
            // left before it reached completion.
            if (!activity.isLandscape) {
                activity.savePlayerActionLog("9",0);
                activity.isLandscape = false;
            }
        }
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        PkLog.e("PrevueActivity", "选中位置:" + position + "  是否是滑动到底部:" + isBottom + ";mCurrentPosition:" + activity.currentIndex);
        PkLog.e("PrevueActivity","onPageSelected--------mPrevueDetailErrorCode:" + activity.errorCode);
        // Reselecting the current page does nothing, so the same URL is not requested twice.
        // currentIndex is updated before the request, so the prepared listener later logs the
        // movie at the new index.
        if (activity.currentIndex != position && !"99999".equals(activity.errorCode)) {
            activity.currentIndex = position;

            if (activity.loadingIndicator != null && activity.loadingIndicator.getVisibility() == View.GONE) {
                activity.loadingIndicator.setVisibility(View.VISIBLE);
                activity.setSwitchButtonVisibility(View.GONE);
            }

            activity.presenter.getPrevuePlayUrl(activity.movies.get(position).prevue_id);
        }
    }
}
