/*
 * Links the preview screen's vertical pager to trailer playback, with the activity's currentIndex
 * as the state shared between release and select. When the pager finishes setup, or a different
 * page is selected, it shows the loading view and asks the presenter for the play URL of the
 * trailer at that index. When the current page is released, it logs the swipe direction and has
 * the activity release its video. The URL requests are skipped while the activity's errorCode
 * equals "99999"; release is not.
 */
package cn.belrafen.cinema.activity.splendidpreview;

import android.view.View;

import cn.belrafen.cinema.listener.OnViewPagerListener;
import cn.belrafen.cinema.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;

class SplendidPagerListener implements OnViewPagerListener {
    private static final String TAG = "SplendidPreviewActivity";

    SplendidPagerListener(SplendidPreviewActivity activity) {
        this.activity = activity;
    }
    /**
     * 页面初始化完成
     */
    @Override
    public void onInitComplete() {
        PkLog.e(TAG, "onInitComplete--------mCurrentPosition:" + activity.currentIndex);
        PkLog.e(TAG, "onInitComplete--------mPrevueDetailErrorCode:" + activity.errorCode);
        if (!"99999".equals(activity.errorCode)) {
            if (activity.loadingView != null && activity.loadingView.getVisibility() == View.GONE) {
                activity.loadingView.setVisibility(View.VISIBLE);
            }
            if (activity.movieList != null && activity.movieList.size() > 0) {
                // Uses currentIndex as set by the activity before setup finished, so that is the
                // first trailer whose URL is requested.
                activity.presenter.getTraillerPlayUrl(activity.movieList.get(activity.currentIndex).trailler_id);
            }
        }
    }

    /**
     * 页面变化
     *
     * @param isNext   如果滑动到下一页则为true，如果滑动到上一页则为false
     * @param position 释放的页面的位置
     */
    @Override
    public void onPageRelease(boolean isNext, int position) {
        PkLog.e(TAG, "释放位置:" + position + " 下一页:" + isNext + ";mCurrentPosition:" + activity.currentIndex);
        // Only releasing the page that is currently playing stops video; releases of other
        // positions are ignored.
        if (position == activity.currentIndex) {
            int type;
            // A forward swipe passes type 0 to releaseVideo and a backward swipe passes 1, each
            // with its own action-log code.
            if (isNext) {
                type = 0;
                VCLogGlobal.getInstance().setActionLog("RD4");
            }else{
                type = 1;
                VCLogGlobal.getInstance().setActionLog("RD5");
            }
            activity.releaseVideo(type);
            // A player action log with code "9" and value 0 is saved only when isLoaded is false
            // at release.
            if (!activity.isLoaded) {
                activity.savePlayerActionLog("9", 0);
                activity.isLoaded = false;
            }
        }
    }

    /**
     * 页面选中
     *
     * @param position 当前页面所在的位置
     * @param isBottom 是否滑动到最后
     */
    @Override
    public void onPageSelected(int position, boolean isBottom) {
        PkLog.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom + ";mCurrentPosition:" + activity.currentIndex);
        PkLog.e(TAG, "onPageSelected--------mPrevueDetailErrorCode:" + activity.errorCode);
        // Selecting the page already at currentIndex does nothing, so the same trailer URL is not
        // requested twice.
        if ((activity.currentIndex != position)) {
            if (!"99999".equals(activity.errorCode)) {
                // Updated even without a network, so a later onPageRelease for this position still
                // releases its video.
                activity.currentIndex = position;
                if (NetworkUtil.isConnectNetwork(activity)) {
                    if (activity.loadingView != null && activity.loadingView.getVisibility() == View.GONE) {
                        activity.loadingView.setVisibility(View.VISIBLE);
                    }
                    if (activity.movieList != null && activity.movieList.size() > 0) {
                        activity.presenter.getTraillerPlayUrl(activity.movieList.get(position).trailler_id);
                    }
                }
                // Scrolls the pager to the selected page with animation, whether or not a URL was
                // requested.
                activity.viewPager.setCurrentItem(position, true);
            }
        }

    }

    final SplendidPreviewActivity activity;
}
