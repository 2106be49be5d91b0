package cn.belrafen.cinema.activity.renew.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.activity.renew.adapter.RenewOnlineAdapter;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.RenewOnlinePlayTimeUtils;

public class RenewOnlineFragment extends AbsRenewFragment {

    public static final String TAG = "RenewOnlineFragment";
    int loadedCount;
    boolean isTouchIdle = true;
    boolean pendingAdvance = false;

    /**
     * Always returns true. isTouchIdle is false between down and up or cancel. A deferred advance
     * runs once on release, and then the flag is cleared.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchIdle = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouchIdle = true;
                if (pendingAdvance) {
                    playNext();
                    pendingAdvance = false;
                }
                break;
        }
        return true;
    }

    @Override public void initData() {
        super.initData();
        loadMovies(true);
        renewAdapter.setOnItemChildClickListener(new k(this));
        refresh_layout.setOnRefreshLoadMoreListener(new l(this));
    }

    int playPosition;

    @Override public void initView(View view) {
        super.initView(view);
    }

    @Override public void onResume() {
        super.onResume();
        if (renewAdapter != null) {
            // This local shadows the field and comes from the adapter. A laid-out video at that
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
     * The advance is always posted to the RecyclerView and never runs inline; it fires after 1000
     * ms or 50 ms.
     */
    final void playNext() {
        if (playPosition == 2) {
            recyclerView.postDelayed(new i(this), 1000L);
        } else {
            recyclerView.postDelayed(new j(this), 50L);
        }
    }

    private void startMovieDetail(int position) {
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // position must be within the loaded data, or get throws IndexOutOfBoundsException.
        intent.putExtra("MOVIE_ID", ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_id());
        intent.putExtra("CATEGORY_ID", "-37");
        startActivity(intent);
    }

    @Override
    public void loadNextPageData() {
        // page grows only once a load has set loadLxy. The first request is page 0, and each later
        // one asks for the next 30.
        if (loadLxy == true) {
            page++;
        }
        loadMovies(false);
    }

    private void loadMovies(boolean needShowDialog) {
        loadLxy = true;
        pageDataIsLoading = true;
        if (page == 0 && needShowDialog) showProgressDialog(getContext());
        // createParams runs before setPageNumber(page), so it cannot see this request's page.
        String params = RenewOnlinePlayTimeUtils.getInstance().createParams();
        RenewOnlinePlayTimeUtils.getInstance().setPageNumber(page);
        RequestManager.get_all_trailers(page, 30, params, new n(this));
    }

    @Override
    protected void initRenewAdapter() {
        renewAdapter = new RenewOnlineAdapter(R.layout.item_renew_base);
        renewAdapter.setTagString(TAG);
        // Play records are enabled on both the adapter and the fragment, so isNeedSavePlayRecord()
        // returns true here.
        renewAdapter.setNeedSavePlayRecord(true);
        renewAdapter.setPlayCompleteListener(new h(this));
        setNeedSavePlayRecord(true);
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override protected void retry() {

    }
}
