/*
 * Base for the renew feed fragments: a vertical RecyclerView list whose adapter each subclass
 * builds in initRenewAdapter, with a CustomSnapHelper attached so the list settles on one item at
 * a time. initView wires the adapter, the snap helper, the page-select and scroll listeners and,
 * if one was bound beforehand, a ScrollViewPager for touch control. Playback is tied to the
 * fragment lifecycle: stopLoad and onResume release every video and reset the adapter's play
 * state, unless onResume finds a PumpkinSmallVideoView as the current view and resumes it. onPause
 * pauses whatever view is current.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.DispatchTouchLayoutManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.welrafen.view.ScrollViewPager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseRecyclerViewFragment;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewAdapter;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.view.snaphelper.CustomSnapHelper;

import com.belrafen.vcinemalibrary.utils.PkLog;

public abstract class AbsRenewFragment extends BaseRecyclerViewFragment {
    private static final String TAG = "AbsRenewFragment";

    /**
     * Only reaches the adapter if bound before initView runs. A later bindTouchControlViewPager
     * call just stores the pager and does not pass it on.
     */
    protected ScrollViewPager viewPager;
    public CustomSnapHelper snapHelper;
    protected BaseRenewAdapter renewAdapter;
    /**
     * Public field with a same-named getter. RenewOnlineFragment sets it to true through the
     * setter.
     */
    public boolean isNeedSavePlayRecord = false;

    public void bindTouchControlViewPager(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override protected RecyclerView.LayoutManager getLayoutManager() {
        // Built from getActivity(), so the fragment must be attached when the base class asks for
        // it.
        DispatchTouchLayoutManager layoutManager = new DispatchTouchLayoutManager(getActivity());
        return layoutManager;
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_base_renew;
    }

    @Override protected int getItemDecorationHeightDp() {
        return 0;
    }

    /**
     * Order matters. The subclass adapter must exist before it is bound, and the adapter is set on
     * the list before the snap helper attaches to it.
     */
    @Override public void initView(View view) {
        super.initView(view);
        snapHelper = new CustomSnapHelper();

        refresh_layout.setEnableRefresh(true);
        refresh_layout.setEnableOverScrollDrag(false);
        // Subclasses must assign renewAdapter here, because the next line dereferences it.
        initRenewAdapter();
        renewAdapter.bindToRecyclerView(recyclerView);
        renewAdapter.setSnapHelper(snapHelper);
        if (viewPager != null) {
            renewAdapter.bindTouchControlViewPager(viewPager);
        }
        recyclerView.setAdapter(renewAdapter);
        snapHelper.attachToRecyclerView(recyclerView);
        // Both listeners hold this fragment, so page changes and scroll events are handled against
        // its adapter state.
        snapHelper.setOnPageSelectListener(new RenewPageSelectListener(this));
        recyclerView.addOnScrollListener(new RenewSnapScrollListener(this));
    }
    int lastPosition  = -1;

    protected abstract void initRenewAdapter();

    public boolean isNeedSavePlayRecord() {
        return isNeedSavePlayRecord;
    }

    public void setNeedSavePlayRecord(boolean needSavePlayRecord) {
        isNeedSavePlayRecord = needSavePlayRecord;
    }

    /**
     * 将影片id与背景图片地址传给Application
     */
    protected void jumpPayWeb(String movieId, String movieImageUrl) {
        PkLog.d(TAG, "movieId = " + movieId + " &imageUrl = " + movieImageUrl);
        PumpkinAppGlobal.getInstance().payWebMovieId = movieId;
        PumpkinAppGlobal.getInstance().payWebMovieImageUrl = movieImageUrl;
    }

    public abstract void loadNextPageData();

    /**
     * The cast requires renewAdapter to be a BaseRenewServiceAdapter. Any other adapter type
     * throws ClassCastException here.
     */
    @Override protected void lazyLoad() {
        super.lazyLoad();
        ((BaseRenewServiceAdapter) renewAdapter).refreshViewSource();
    }

    /**
     * The teardown order matters. resetPlayerUI must read the current play position before
     * setNowPlayPosition(-1) erases it. The -100 is passed to resetImageViewPlayBtn as it stands.
     */
    @Override protected void stopLoad() {
        super.stopLoad();
        PkLog.d(TAG, "stopLoad:: " + renewAdapter.getNowPlayPosition());
        BaseVideoView.releaseAllVideos();
        renewAdapter.resetImageViewPlayBtn(-100);
        renewAdapter.resetPlayerUI(renewAdapter.getNowPlayPosition(), false);
        renewAdapter.setNowPlayPosition(-1);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set on every resume, before the view source is bound below.
        PlayerActionLogger.getInstance().log_type = "5";

        PkLog.d(TAG, "onResume ");
        if (renewAdapter != null) {
            // The instanceof test already excludes null. Any other kind of current view, or none,
            // takes the full teardown path, the same as stopLoad.
            if (PumpkinVideoViewManager.getCurrentJzvd() != null && PumpkinVideoViewManager.getCurrentJzvd() instanceof PumpkinSmallVideoView) {
                PumpkinVideoViewManager.getCurrentJzvd().onResume();
                PumpkinVideoViewManager.getCurrentJzvd().fromSource = renewAdapter.getViewSource();
            } else {
                BaseVideoView.releaseAllVideos();
                renewAdapter.resetImageViewPlayBtn(-100);
                renewAdapter.resetPlayerUI(renewAdapter.getNowPlayPosition(), false);
                renewAdapter.setNowPlayPosition(-1);
            }
            PkLog.d(TAG, "onResume bindViewSource " + renewAdapter.getViewSource());
            // Runs after either branch, so the logger always gets the adapter's current view
            // source on resume.
            PlayerActionLogger.getInstance().bindViewSource(renewAdapter.getViewSource());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PkLog.d(TAG, "onPause...");
        // Pauses the current view whatever its type, not only small video views.
        if (PumpkinVideoViewManager.getCurrentJzvd() != null) {
            PumpkinVideoViewManager.getCurrentJzvd().onPause();
        }
    }
}
