/*
 * Feed of trailers fetched 30 per page through get_all_trailers. Request params come from the
 * RenewOnlinePlayTimeUtils singleton, which also records the page number. Both the adapter and the
 * fragment are marked to save play records. Touch tracking defers auto-advance while a finger is
 * down, and autoPlayNext always posts its work on the list rather than running it at once. A
 * separate lab flow requests the lab status and pages of online channels, and shows channel names
 * in one header view added above the list.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.activity.renew.adapter.RenewOnlineAdapter;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils;

import java.util.List;

public class RenewOnlineFragment extends AbsRenewFragment {

    public static final String TAG = "RenewOnlineFragment";
    int loadedCount;
    boolean canAutoPlayNext = true;
    /**
     * Cleared only after dispatchTouchEvent has run the deferred autoPlayNext.
     */
    boolean pendingAutoPlayNext = false;

    /**
     * Always returns true. canAutoPlayNext is false between down and up or cancel. A deferred advance
     * runs once on release, and then the flag is cleared.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canAutoPlayNext = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                canAutoPlayNext = true;
                if (pendingAutoPlayNext) {
                    autoPlayNext();
                    pendingAutoPlayNext = false;
                }
                break;
        }
        return true;
    }

    /**
     * The first load asks for the progress dialog, and the listeners hold this fragment.
     */
    @Override public void initData() {
        super.initData();
        loadPageData(true);
        renewAdapter.setOnItemChildClickListener(new RenewOnlineItemClickListener(this));
        refresh_layout.setOnRefreshLoadMoreListener(new RenewOnlineRefreshListener(this));
    }

    /**
     * Read by autoPlayNext, 0 by default.
     */
    int completedAdapterPosition;
    int completedShortVideoPosition;

    @Override public void initView(View view) {
        super.initView(view);
    }

    @Override public void onResume() {
        super.onResume();
        if (renewAdapter != null) {
            // This local comes from the adapter. A laid-out video at that
            // row that is not playing gets restarted.
            int playPosition = renewAdapter.getPlayPosition();
            PumpkinSmallVideoView videoView = (PumpkinSmallVideoView) renewAdapter.getViewByPosition(playPosition, R.id.pumpkinSmallVideoView);
            if (videoView != null) {
                if (!videoView.isPlaying()) {
                    videoView.playVideo();
                }
            }
        }
    }

    /**
     * Both branches go through recyclerView.postDelayed, so the advance always runs later on the
     * main thread. It waits 1000 ms when completedShortVideoPosition is 2 and 50 ms otherwise.
     */
    final void autoPlayNext() {
        if (completedShortVideoPosition == 2) {
            recyclerView.postDelayed(new RenewOnlineNextPlayRunnable(this), 1000L);
        } else {
            recyclerView.postDelayed(new RenewOnlineNextPlayTask(this), 50L);
        }
    }

    /**
     * position must index the adapter data. The movie id from that row goes to the detail screen,
     * and the category id is passed as it stands.
     */
    final void handleActionClick(int position) {
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOVIE_ID", ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_id());
        intent.putExtra("CATEGORY_ID", "-37");
        startActivity(intent);
    }

    @Override
    public void loadNextPageData() {
        // page moves forward only while loadLxy is true. Otherwise the same page is fetched again.
        if (loadLxy == true) {
            page++;
        }
        loadPageData(false);
    }

    /**
     * Unlike PumpkinDotVodFragment, no completeAll call comes first, so playback is not stopped
     * before loading.
     */
    final void loadPageData(boolean needShowDialog) {
        loadLxy = true;
        pageDataIsLoading = true;
        if (page == 0 && needShowDialog) showProgressDialog(getContext());
        String params = RenewOnlinePlayTimeUtils.getInstance().createParams();
        // The singleton records the page being requested, after the params for this request are
        // built.
        RenewOnlinePlayTimeUtils.getInstance().setPageNumber(page);
        RequestManager.get_all_trailers(page, 30, params, new RenewOnlineDataObserver(this));
    }

    /**
     * The lab's online channels, shown in a header above the trailers while the lab is on.
     * channelPage counts from 1 up to channelTotalPage.
     */
    int channelPage = 1;
    int channelTotalPage;
    /**
     * Created once, on the first showChannelList call, and added to the adapter as a header only
     * then. Later calls reuse it.
     */
    View labHeaderView;

    /**
     * resetPage goes to the observer. The fragment itself changes no page state here.
     */
    final void requestLabStatus(boolean resetPage) {
        RequestManager.get_renew_page_pumpkin_lab_info(new RenewPageLabStatusObserver(this, resetPage));
    }

    /**
     * The dialog shows only for a fresh load, not for load-more. It requests channelPage, 30 per
     * page, with an empty string argument, and channelPage itself is not changed.
     */
    final void loadOnlineData(boolean loadMore) {
        if (!loadMore) showProgressDialog(getContext());
        RequestManager.get_channel_online_list(channelPage, 30, "", new ChannelOnlineListObserver(this));
    }

    final void showChannelList(List<ChannelOnlineListEntity.ContentBean> content) {
        if (labHeaderView == null) {
            LinearLayout header = new LinearLayout(getContext());
            header.setOrientation(LinearLayout.VERTICAL);
            labHeaderView = header;
            renewAdapter.addHeaderView(labHeaderView);
        }
        LinearLayout header = (LinearLayout) labHeaderView;
        // Page 1 replaces the old rows, and later pages append to them. Clearing comes before the
        // null check, so page 1 with null content leaves the header empty.
        if (channelPage == 1) {
            header.removeAllViews();
        }
        if (content == null) {
            return;
        }
        // Each channel becomes one TextView showing its name, stacked vertically in arrival order.
        for (ChannelOnlineListEntity.ContentBean channel : content) {
            TextView name = new TextView(getContext());
            name.setText(channel.getChannel_name());
            header.addView(name);
        }
    }

    @Override
    protected void initRenewAdapter() {
        // Rows use item_renew_base. The tag and the save-play-record flag go to the adapter, and
        // the same flag is set on the fragment.
        renewAdapter = new RenewOnlineAdapter(R.layout.item_renew_base);
        renewAdapter.setTagString(TAG);
        renewAdapter.setNeedSavePlayRecord(true);
        renewAdapter.setPlayCompleteListener(new RenewOnlinePlayCompleteListener(this));
        setNeedSavePlayRecord(true);
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override protected void retry() {

    }
}
