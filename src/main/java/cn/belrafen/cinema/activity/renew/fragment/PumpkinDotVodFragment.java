/*
 * Feed of paid movies fetched 30 per page through get_all_t_paid_movies, with playback that
 * advances to the next row on completion. dispatchTouchEvent marks when a finger is down, so an
 * advance can wait for the release. autoPlayNext uses completedAdapterPosition and
 * completedShortVideoPosition to either post a delayed runnable or click the next row's play
 * image. The fragment registers on the default EventBus between onCreate and onDestroy, and
 * ACTION_REFRESH_TEXT messages reset the action button label. An action click opens the movie
 * detail screen for that row's movie id.
 */
package cn.belrafen.cinema.activity.renew.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.renew.RenewActivity;
import cn.belrafen.cinema.activity.renew.adapter.BaseRenewServiceAdapter;
import cn.belrafen.cinema.activity.renew.adapter.RenewPumpkinDotVodAdapter;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.utils.PkLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PumpkinDotVodFragment extends AbsRenewFragment {

    /**
     * Joins the activity's and the fragment's simple class names into one log tag.
     */
    final static String TAG = RenewActivity.class.getSimpleName() + PumpkinDotVodFragment.class.getSimpleName();
    boolean canAutoPlayNext = true;
    /**
     * Cleared only after dispatchTouchEvent has run the deferred autoPlayNext.
     */
    boolean pendingAutoPlayNext = false;

    /**
     * Delivered on the main thread. Only "ACTION_REFRESH_TEXT" is handled, and every other message
     * falls through the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String s = messageEvent.getMessage();
        switch (s) {
            case "ACTION_REFRESH_TEXT":
                PkLog.d(TAG, "ACTION_REFRESH_TEXT ");
                int actionPosition = ((RenewPumpkinDotVodAdapter) renewAdapter).getActionPosition();
                // The position must name an existing row. With 30 items, actionPosition 30 returns
                // early, as does -1.
                if (actionPosition == -1 || actionPosition >= renewAdapter.getData().size()) {
                    return;
                } else {
                    // The null check covers a row that has no view, so nothing is updated for it.
                    TextView actionButton = (TextView) renewAdapter.getViewByPosition(actionPosition, R.id.tv_action);
                    if (actionButton != null) {
                        String buttonText = getResources().getString(R.string.play_movie);
                        actionButton.setText(buttonText);
                    }
                }
                break;
        }
    }

    /**
     * Always returns true. canAutoPlayNext is false between down and up or cancel. A deferred advance
     * runs once on release, and the flag is cleared after playNext.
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
        renewAdapter.setOnItemChildClickListener(new PumpkinDotItemClickListener(this));
        refresh_layout.setOnRefreshLoadMoreListener(new PumpkinDotRefreshListener(this));
    }

    /**
     * Read by autoPlayNext and 0 by default. The last row's index is compared against the data
     * size.
     */
    int completedAdapterPosition;
    int completedShortVideoPosition;

    @Override public void initView(View view) {
        super.initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only when not already registered, so a repeat onCreate does not register
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the check in onCreate, so unregister runs only for a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (renewAdapter != null) {
            // This local comes from the adapter. It runs after
            // the base onResume, and restarts a laid-out video at that row that is not playing.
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
        // With completedShortVideoPosition 2 the advance is deferred by 1000 ms instead of running now.
        if (completedShortVideoPosition == 2) {
            recyclerView.postDelayed(new PumpkinDotNextPlayRunnable(this), 1000L);
        } else {
            // Otherwise click the next row's play image. Nothing happens on the last row
            // (completedAdapterPosition 29 of 30 items) or when that row has no view.
            if (completedAdapterPosition + 1 < renewAdapter.getData().size()) {
                View imgPlay = renewAdapter.getViewByPosition(completedAdapterPosition + 1, R.id.img_short_play);
                if (imgPlay != null) {
                    imgPlay.performClick();
                }
            }
        }
    }

    /**
     * position must index the adapter data, or get throws IndexOutOfBoundsException. The activity
     * starts in a new task, and the category id is passed as it stands.
     */
    final void startMovieDetail(int position) {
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
        // Stops every player before new data arrives, so no video keeps playing across the reload.
        PumpkinVideoViewManager.completeAll();
        loadLxy = true;
        pageDataIsLoading = true;
        // The dialog shows only for the first page when asked. For example, page 0 with true shows
        // it, and page 1 never does.
        if (page == 0 && needShowDialog) showProgressDialog(getContext());
        // The observer gets this fragment and handles the result for the requested page.
        RequestManager.get_all_t_paid_movies(page, 30, new PumpkinVodObserver(this));
    }

    @Override
    protected void initRenewAdapter() {
        // Rows use item_renew_base. The completion listener holds this fragment, so a finished
        // video can lead to autoPlayNext.
        renewAdapter = new RenewPumpkinDotVodAdapter(R.layout.item_renew_base);
        renewAdapter.setPlayCompleteListener(new PumpkinDotPlayCompleteListener(this));
    }

    @Override
    protected View getStateViewRetryView() {
        return null;
    }

    @Override protected void retry() {

    }
}
