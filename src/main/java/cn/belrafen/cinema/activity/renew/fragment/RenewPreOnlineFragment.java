/*
 * Feed of upcoming movies fetched 30 per page through getUpcomingMovies, shown with the
 * item_renew_pre_online row layout. Touch tracking holds back auto-advance while a finger is down.
 * autoPlayNext then either posts a 1000 ms runnable or clicks the next row's play image. An action
 * click opens the movie detail screen for the row's movie id.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.activity.renew.adapter.RenewPreOnlineAdapter;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

/**
 * 近期上线Fragment
 */
public class RenewPreOnlineFragment extends AbsRenewFragment {

    /**
     * Joins the activity's and the fragment's simple class names into one log tag.
     */
    final static String TAG = RenewActivity.class.getSimpleName() + RenewPreOnlineFragment.class.getSimpleName();
    boolean canAutoPlayNext = true;
    /**
     * Cleared only after dispatchTouchEvent has run the deferred autoPlayNext.
     */
    boolean pendingAutoPlayNext = false;

    /**
     * Always returns true. Pressing clears canAutoPlayNext, and up or cancel sets it again. A deferred
     * advance then runs once, and the flag is cleared.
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
     * The first load asks for the progress dialog. The click and refresh/load-more listeners both
     * hold this fragment.
     */
    @Override public void initData() {
        super.initData();
        PkLog.d(TAG, "initData");
        loadPageData(true);
        renewAdapter.setOnItemChildClickListener(new RenewPreOnlineItemClickListener(this));
        refresh_layout.setOnRefreshLoadMoreListener(new RenewPreOnlineRefreshListener(this));
    }

    /**
     * Read by autoPlayNext, 0 by default.
     */
    int completedAdapterPosition;
    int completedShortVideoPosition;

    @Override public void onResume() {
        super.onResume();
        if (renewAdapter != null) {
            // The position comes from the adapter. A laid-out video at that row
            // that is not playing is restarted after the base onResume.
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
     * Called from dispatchTouchEvent on release when an advance was pending.
     */
    final void autoPlayNext() {
        // With completedShortVideoPosition 2 the advance is deferred by 1000 ms rather than run now.
        if (completedShortVideoPosition == 2) {
            recyclerView.postDelayed(new RenewPreOnlineNextPlayRunnable(this), 1000L);
        } else {
            // Clicks the next row's play image. Nothing happens past the last row (completedAdapterPosition 29
            // of 30) or when that row is not laid out.
            if (completedAdapterPosition + 1 < renewAdapter.getData().size()) {
                View imgPlay = renewAdapter.getViewByPosition(completedAdapterPosition + 1, R.id.img_short_play);
                if (imgPlay != null) {
                    imgPlay.performClick();
                }
            }
        }
    }

    /**
     * position must index the adapter data, or get throws IndexOutOfBoundsException. The category
     * id is passed as it stands.
     */
    final void onActionClick(int position) {
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("MOVIE_ID", ((BaseRenewVideoEntity) ((BaseRenewServiceAdapter) renewAdapter).getData().get(position)).getMovie_id());
        intent.putExtra("CATEGORY_ID", "-37");
        startActivity(intent);
    }

    @Override
    public void loadNextPageData() {
        // page moves forward only while loadLxy is true. Otherwise the same page is requested
        // again.
        if (loadLxy == true) {
            page++;
        }
        loadPageData(false);
    }

    final void loadPageData(boolean needShowDialog) {
        loadLxy = true;
        pageDataIsLoading = true;
        // For example, page 0 with true shows the dialog, and page 1 or false never does.
        if (page == 0 && needShowDialog) showProgressDialog(getContext());
        // The "renew_page" argument is passed as it stands. The observer gets this fragment and
        // handles the result.
        RequestManager.getUpcomingMovies(page, 30, "renew_page", new RenewPreOnlineHomeObserver(this));
    }

    @Override
    protected void initRenewAdapter() {
        // Uses its own row layout, unlike the item_renew_base rows of the other feeds.
        renewAdapter = new RenewPreOnlineAdapter(R.layout.item_renew_pre_online);
        renewAdapter.setPlayCompleteListener(new RenewPreOnlinePlayCompleteListener(this));
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override protected void retry() {

    }
}
