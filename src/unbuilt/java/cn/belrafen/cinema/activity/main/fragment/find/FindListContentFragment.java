/*
 * Shows one discovery category as a snap-paged RecyclerView of items that can play short videos
 * inline, and keeps that playback in step with the fragment's lifecycle, touches and events.
 * setType supplies the category, and initData or setStick request page 0 through loadCategoryPage.
 * The response comes back through FindListLoadObserver, and showCategoryContent either replaces or
 * appends the items, fetching more pages while the list holds fewer than three. The adapter's
 * now-play position is the shared state: -1 means nothing is playing. stopVideo,
 * releaseScrolledOutVideo, onPause and onResume all read or reset it. Local LitePal rows, sharing
 * and EventBus messages are handled through helper callbacks that receive this fragment.
 */
package cn.belrafen.cinema.activity.main.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;
import cn.welrafen.view.DispatchTouchLayoutManager;
import cn.welrafen.view.PumpkinSmallVideoView;
import cn.welrafen.view.ScrollViewPager;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseRecyclerViewFragment;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListAdapter;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.BaseFindListServiceAdapter;
import cn.belrafen.cinema.activity.main.fragment.find.adapter.FindListContentAdapter;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryType;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLogger;
import cn.belrafen.cinema.utils.FindListPlayTimeUtils;
import cn.belrafen.cinema.utils.NetworkUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.snaphelper.FindListCustomSnapHelper;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 发现频道列表内容的基础fragment
 */
public class FindListContentFragment extends BaseRecyclerViewFragment {
    private static final String TAG = "FindListContentFragment"; // 打印用的tag。
    protected BaseFindListAdapter findListAdapter; //发现频道基础adapter。
    protected RenewCategoryType categoryType;   //网络请求需要的种类id以及频道名称
    protected RelativeLayout layout_sub_parent; //父布局
    protected String categoryName;  //频道名称。
    private boolean wasPlayingOnPause = false;  //暂停时是否正在播放视频
    private long pausedPlayPosition = 0;    //暂停播放的位置
    /**
     * Video view that onActivityResult re-attaches after returning from another screen; when it or
     * the returned intent is null, all videos are released instead.
     */
    PumpkinSmallVideoView smallVideoView;
    View topMaskView;
    View bottomMaskView;
    protected ScrollViewPager viewPager;    //外层的viewpager

    /**
     * Chooses the delay in resumePlayAfterTouch: value 2 waits 1000 ms, any other value waits 50
     * ms.
     */
    int loadMode;
    int lastLoadedPage;
    int pendingLoadCount;
    protected FindListCustomSnapHelper snapHelper;    //SnapHelper锁定唯一item

    @Override
    public void initView(View view) {
        super.initView(view);
        snapHelper = new FindListCustomSnapHelper();
        layout_sub_parent = view.findViewById(R.id.layout_sub_parent);
        refresh_layout.setEnableOverScrollDrag(false);
        refresh_layout.setDisableContentWhenRefresh(true);
        findListAdapter = new FindListContentAdapter(R.layout.item_find_list_base);
        // categoryName is only set by setType, so setType must run before initView or the adapter
        // receives null.
        findListAdapter.setCategoryName(categoryName);
        findListAdapter.setFindListCustomSnapHelper(snapHelper);
        findListAdapter.bindToRecyclerView(recyclerView);
        // The view pager is only known here if bindTouchControlViewPager was called before
        // initView; a later binding never reaches the adapter.
        if (viewPager != null) {
            findListAdapter.bindTouchControlViewPager(viewPager);   //adapter和fragment的viewpager统一，监控锁滑动
        }
        recyclerView.setAdapter(findListAdapter);   //recyclerView绑定适配器
        findListAdapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        findListAdapter.setPlayCompleteListener(new PlayCompleteCallback(this));
        snapHelper.attachToRecyclerView(recyclerView);
        snapHelper.setOnPageSelectListener(new PageSelectListener(this));
        recyclerView.addOnScrollListener(new GlideScrollListener(this));
        refresh_layout.setOnRefreshLoadMoreListener(new RefreshLoadMoreListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_find_list_content;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new DispatchTouchLayoutManager(getActivity());
    }

    @Override
    protected View getStateViewRetryView() {
        return layout_sub_parent;
    }

    /**
     * Without a connection it keeps the retry view and shows a toast. With a connection, or when
     * the fragment is detached, it reloads the initial data.
     */
    @Override
    protected void retry() {
        if (getActivity() != null && !NetworkUtils.isNetworkConnected(getActivity())) {
            stateView.showRetry();
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else {
            reloadInitData();
        }
    }

    @Override
    protected int getItemDecorationHeightDp() {
        // Zero height, so snapped items sit flush with no gap between them.
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // Nothing loads until setType has supplied a category; page is reset so the response is
        // treated as a first page.
        if (categoryType != null) {
            page = 0;
            loadCategoryPage(categoryType.category_id);//网络请求
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        ((BaseFindListServiceAdapter) findListAdapter).refreshViewSource();
    }

    /**
     * Increments page before the request, so showCategoryContent sees the new page number. An
     * empty result there undoes the increment. Requires categoryType to be non-null.
     */
    final void loadNextPage() {
        page += 1;
        loadCategoryPage(categoryType.category_id);
    }


    /**
     * Returns this so it can be chained on creation; stores the name separately because the
     * adapter and the play-time utility both look it up by name.
     */
    public FindListContentFragment setType(RenewCategoryType type) {
        this.categoryType = type;
        this.categoryName = type.category_name;
        return this;
    }

    @Override
    protected void stopLoad() {
        super.stopLoad();
        PkLog.d(TAG, "stopLoad:: " + findListAdapter.getNowPlayPosition());
        stopVideo();
    }

    /**
     * 停止当前的小窗播放并重置播放UI
     */
    public void stopVideo() {
        if (findListAdapter == null) {
            return;
        }
        // Releases every video first, then logs and resets the UI of the position that was
        // playing. The position is cleared only after resetPlayerUI has used it.
        BaseVideoView.releaseAllVideos();
        if (findListAdapter.getNowPlayPosition() != -1) {
            PkLog.d(TAG, "send stop player log " + PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition() + "," + PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            PlayerActionLogger.getInstance().onBack(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
        }
        findListAdapter.resetImageViewPlayBtn(-100);
        findListAdapter.resetPlayerUI(findListAdapter.getNowPlayPosition(), false);
        findListAdapter.setNowPlayPosition(-1);
    }

    private void releaseScrolledOutVideo(View targetView) {
        if (findListAdapter == null) {
            return;
        }
        int playPosition = findListAdapter.getNowPlayPosition();
        // A view that is gone or has no holder cannot be matched, so the play position is simply
        // cleared.
        if (targetView == null || recyclerView.getChildViewHolder(targetView) == null) {
            findListAdapter.setNowPlayPosition(-1);
            return;
        }
        int childPosition = recyclerView.getChildViewHolder(targetView).getAdapterPosition();
        //释放播放器
        if (childPosition == playPosition && childPosition != findListAdapter.getData().size() - 1) {
            PkLog.d(TAG, "释放播放器，子类对象 ");
            PumpkinSmallVideoView smallVideo = targetView.findViewById(R.id.pumpkinSmallVideoView);
            // isPlaying is checked before release(), because after release the state no longer
            // shows playback; stopping the play-time tracker and logging both depend on it.
            if (smallVideo.isPlaying()) {
                FindListPlayTimeUtils.getInstance(categoryName).stopPlay(findListAdapter.getPlayTrailerId());
            }
            PkLog.d(TAG, "resetPlayerUI current_state = " + smallVideo.currentState);
            if (smallVideo.isPlaying()) {
                PlayerActionLogger.getInstance().onSmallVideoScrollClose(0, 0, PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(), PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());
            }
            //释放播放器。
            smallVideo.release();
            ImageView playIcon = targetView.findViewById(R.id.img_short_play);          //播放按钮ImageView。
            String isPlayingTag = (String) targetView.getTag();
            // A view tagged as the playing view keeps its play icon hidden; any other view shows
            // the icon again.
            if (isPlayingTag != null && isPlayingTag.equals(BaseFindListServiceAdapter.IS_PLAYING_VIEW)) {
                playIcon.setVisibility(View.GONE);
            } else {
                playIcon.setVisibility(View.VISIBLE);
            }

            ImageView gsimageview = targetView.findViewById(R.id.img_gs_bg);
            LinearLayout completelayout = targetView.findViewById(R.id.layout_complete);
            gsimageview.setVisibility(View.GONE);
            completelayout.setVisibility(View.GONE);
            findListAdapter.setNowPlayPosition(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PlayerActionLogger.getInstance().log_type = "5";
        long startTime = System.currentTimeMillis();
        PkLog.d(TAG, "onResume " + startTime);
        // Only the visible page of the outer pager restores or resets playback.
        if (getUserVisibleHint()) { //viewpager滑动到该fragment
            if (findListAdapter != null) {
                // Set in onPause: resumes from the saved position if a video was playing;
                // otherwise releases everything and redraws the old row with its initial play
                // button.
                if (wasPlayingOnPause) {    //暂停后继续播放
                    PumpkinSmallVideoView pumpkinSmallVideoView = (PumpkinSmallVideoView) findListAdapter.getViewByPosition(findListAdapter.getNowPlayPosition(), R.id.pumpkinSmallVideoView);
                    if (pumpkinSmallVideoView != null) {
                        pumpkinSmallVideoView.seekToInAdvance = pausedPlayPosition;
                        pumpkinSmallVideoView.onResume();
                    }
                } else {// 释放播放器并刷新界面，让播放按钮变为初始状态。
                    BaseVideoView.releaseAllVideos();
                    findListAdapter.resetImageViewPlayBtn(-100);
                    findListAdapter.resetPlayerUI(findListAdapter.getNowPlayPosition(), false);
                    // The row is redrawn before the position is cleared; clearing first would
                    // notify position -1.
                    findListAdapter.notifyItemChanged(findListAdapter.getNowPlayPosition());
                    findListAdapter.setNowPlayPosition(-1);
                }
                PkLog.d(TAG, "onResume bindViewSource " + findListAdapter.getViewSource());
                PlayerActionLogger.getInstance().bindViewSource(findListAdapter.getViewSource());
            }
        }
        PkLog.d(TAG, "onResume end" + (System.currentTimeMillis() - startTime));
    }


    /**
     * Moves the list back to its start: reopens the load-more footer, clears the no-more-data
     * flag, sets the adapter top position to 0 and requests page 0 again.
     */
    public void setStick() {
        if (refresh_layout != null) {
            refresh_layout.setEnableFooterFollowWhenLoadFinished(false);
            refresh_layout.setNoMoreData(false);
            refresh_layout.finishLoadMore();
        }
        if (recyclerView != null) {
            page = 0;
            ((BaseFindListServiceAdapter) findListAdapter).setTopPosition(0);
            loadCategoryPage(categoryType.category_id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PkLog.d(TAG, "onPause...");
        // Reads playing state and position before calling onPause, since pausing changes both;
        // does nothing when no current video exists or the page is not visible.
        if (getUserVisibleHint() && findListAdapter != null && PumpkinVideoViewManager.getCurrentJzvd() != null) {
            wasPlayingOnPause = PumpkinVideoViewManager.getCurrentJzvd().isPlaying();
            pausedPlayPosition = PumpkinVideoViewManager.getCurrentJzvd().getCurrentPositionWhenPlaying();
            PumpkinVideoViewManager.getCurrentJzvd().onPause();
        }
    }

    private void loadCategoryPage(String categoryId) {
        // pageDataIsLoading is set before every request. The progress dialog is shown only for
        // page 0 while the list is still empty, so refreshing a filled list shows none.
        pageDataIsLoading = true;
        if (page == 0 && findListAdapter != null && findListAdapter.getData().size() == 0) {
            showProgressDialog(getContext());
        }
        String playTimeParams = FindListPlayTimeUtils.getInstance(categoryName).createParams();
        // Requests 30 items for the current page, together with the play-time parameters built for
        // this category name.
        RequestManager.get_category_value_by_id("RECOMMEND_PAGE", categoryId, page, 30, 0, playTimeParams, new FindListLoadObserver(this));
    }

    final void showLocalDbData() {
        PkLog.d(TAG, "showLocalDbData");
        // Reads every stored RenewCategoryDetail row asynchronously and hands the result to
        // CategoryDetailFilter, which holds this fragment.
        LitePal.findAllAsync(RenewCategoryDetail.class).listen(new CategoryDetailFilter(this));
    }

    private void showCategoryContent(RenewCategoryDetailEntity remoteData) {
        stateView.showContent();
        if (page == 0) { //第一页显示
            // An empty first page leaves the retry view showing and returns early, so
            // finishRefresh is not called on this path.
            if (remoteData == null || remoteData.content == null || remoteData.content.size() == 0) {
                stateView.showRetry();
                if (getActivity() != null) {
                    NetworkUtils.isNetworkConnected(getActivity());
                }
                PkLog.d(TAG, "renewCategoryDetailEntity == null || renewCategoryDetailEntity.content == null || renewCategoryDetailEntity.content.size() == 0");
                return;
            }
            // The list is replaced only when the fragment is detached, there is no connection, or
            // the response carries extended_content; otherwise the existing items stay as they
            // are.
            if (getActivity() == null || !NetworkUtils.isNetworkConnected(getActivity()) || remoteData.extended_content != null) {
                findListAdapter.setNewData(remoteData.content);
            }
            //这一刻是加载第一页的情况
            if (findListAdapter.getData().size() < 3) {
                loadNextPage();//item数量小于3，就再次加载数据
            } else {
                recyclerView.scrollToPosition(0);
            }
            refresh_layout.finishRefresh(); //没问题后就让下拉刷新结束。
        } else {//加载下一页情况
            // An empty later page marks the end and decrements page, so the next load-more asks
            // for the same page again. Example: page 2 returns nothing, page drops back to 1, and
            // the next load requests page 2 again.
            if (remoteData == null || remoteData.content == null || remoteData.content.size() == 0) {
                refresh_layout.setNoMoreData(true);//没有更多数据了。
                page -= 1;
            } else {
                findListAdapter.addData(remoteData.content);
            }
            // Automatic follow-up loading continues only while the list holds fewer than 3 items,
            // page is below 4 and this page returned items. Otherwise the footer is finished and
            // the snap position is recalculated.
            if (findListAdapter.getData().size() < 3 && page < 4 && remoteData != null && remoteData.content != null && remoteData.content.size() > 0) {
                loadNextPage();
            } else {
                refresh_layout.finishLoadMore();
                // Recalculates the snap position 500 ms after load-more finishes, once the newly
                // appended items have been laid out.
                refresh_layout.postDelayed(new SnapHelperCalculateRunnable(this), 500);
            }
        }
    }

    /**
     * 清理本地旧的数据，并显示最新数据
     */
    private void replaceLocalDataWith(final RenewCategoryDetailEntity renewCategoryDetailEntity) {
        PkLog.d(TAG, "showOnlineData");
        //清理并赋值
        LitePal.deleteAllAsync(RenewCategoryDetail.class, "categoryid=?", categoryType.category_id).listen(new CategoryContentUpdater2(this, renewCategoryDetailEntity));

        showCategoryContent(renewCategoryDetailEntity);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        String s = messageEvent.getMessage();
        // Only the PAUSE_SMALL_VIDEO message is handled; any other message is ignored.
        if (s.equals("PAUSE_SMALL_VIDEO")) {
            if (findListAdapter != null) {
                int nowPlayPosition = findListAdapter.getNowPlayPosition();
                // Bounds check on the play position, because -1 means nothing is playing and an
                // item may have been removed since playback started.
                if (nowPlayPosition > -1 && nowPlayPosition < findListAdapter.getData().size()) {
                    View smalVideo_View = findListAdapter.getViewByPosition(nowPlayPosition, R.id.pumpkinSmallVideoView);
                    if (smalVideo_View != null) {
                        // Acts through the start button's own click handler, so the video view
                        // goes through its normal state handling.
                        smalVideo_View.findViewById(R.id.start).performClick();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents double registration, which EventBus rejects; onDestroy unregisters
        // with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PkLog.d(TAG, "Look Video onActivityResult");
        try {
            if (smallVideoView != null && data != null) {
                PkLog.d(TAG, "Look Video onActivityResult video state : " + data.getIntExtra("state", 0));
                int state = data.getIntExtra("state", 0);
                // States 6, -1 and 0 are not restored; for these the list is only redrawn. Any
                // other state is re-applied and the texture view is added back to the small video
                // view.
                if (state != 6 && state != -1 && state != 0) {
                    if (topMaskView != null)
                        topMaskView.setVisibility(View.GONE);
                    if (bottomMaskView != null)
                        bottomMaskView.setVisibility(View.GONE);

                    // 回来后重新添加回去
                    smallVideoView.currentState = state;
                    smallVideoView.setState(smallVideoView.currentState);
                    smallVideoView.addTextureView();
                    // Makes the restored view the current video again, so onPause and later
                    // lookups find it.
                    PumpkinVideoViewManager.setFirstFloor(smallVideoView);
                } else {
                    findListAdapter.notifyDataSetChanged();
                }
            } else {
                BaseVideoView.releaseAllVideos();
                findListAdapter.notifyDataSetChanged();
            }
        } catch (IllegalStateException e) {
            PkLog.d(TAG, "The specified child already has a parent. You must call removeView() on the child's parent first.");
        }
    }

    /**
     * Posts the next-play action with a delay chosen by loadMode, so it runs after the touch has
     * ended.
     */
    final void resumePlayAfterTouch() {
        if (loadMode == 2) {
            recyclerView.postDelayed(new PlayNextClickRunnable(this), 1000);
        } else {
            recyclerView.postDelayed(new PlayNextClickTask(this), 50);
        }
    }

    boolean touchIdle = true;   //手指离开屏幕
    boolean pendingRefreshAfterTouch = false; //手指抬起后是否需要处理

    /**
     * Always returns true. A play action postponed during a touch runs once, on the first UP or
     * CANCEL after the flag is set, and the flag is then cleared.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchIdle = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchIdle = true;
                if (pendingRefreshAfterTouch) {
                    resumePlayAfterTouch();
                    pendingRefreshAfterTouch = false;
                }
                break;
        }
        return true;
    }

    public void bindTouchControlViewPager(ScrollViewPager bindViewPager) {
        viewPager = bindViewPager;
    }

    /**
     * 分享评论
     *
     * @param commentId 短视频ID
     */
    private void shareComment(String commentId) {
        // Records a share of type 3 for the current user; the result is handled by
        // CommentShareObserver.
        CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
        commitCommentShareBody.comment_id = commentId + "";
        commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
        commitCommentShareBody.type = 3;
        RequestManager.add_share_record(commitCommentShareBody, new CommentShareObserver(this));

    }

    /**
     * 分享小窗片段
     *
     * @param trailerEntity 片段分享的实体
     */
    private void shareTrailer(RenewCategoryDetail trailerEntity) {
        // A null entity or no network stops here with a toast, before any log or share dialog.
        if (trailerEntity == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (getActivity() == null || !NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        VCLogGlobal.getInstance().setActionLog("F5", trailerEntity.trailler_id);
        String resultUrl = SPUtils.getInstance().getString("SHORT_MOVIE_URL_KEY");
        // If no short-video URL template is stored, nothing is shown and no listener is set.
        if (resultUrl != null && !"".equals(resultUrl)) {
            // Fills the <id> placeholder and appends platform, channel, category and page type as
            // query parameters.
            resultUrl = resultUrl.replace("<id>", trailerEntity.trailler_id + "");
            resultUrl += "&platform=1" + "&channels=" + LoginUserManager.getInstance().channel + "&category_id=" + categoryType.category_id + "&type=" + "RECOMMEND_PAGE";
            PkLog.i("ssss", "splendidEntity.short_video_image:" + trailerEntity.movie_horizontal_pic_str);
            // The thumbnail is a third of the screen width at 16:9. Example: a 1080 px screen
            // gives 360 wide and 360*9/16 = 202 high, after integer division.
            int screenWidth = ScreenUtils.getScreenWidth(getActivity()) / 3;
            int screenHeight = screenWidth * 9 / 16;
            String imageUrl = trailerEntity.movie_horizontal_pic_str.replace("<width>", String.valueOf(screenWidth)).replace("<height>", String.valueOf(screenHeight));
            UMShareUtils.showShareDiaolog(getActivity(), resultUrl, imageUrl, trailerEntity.movie_name, trailerEntity.movie_title, String.valueOf(trailerEntity.movie_duration), 0, "|X9", true, true, true, true, false);
            // The result listener is set after the dialog opens and keeps the entity, so the share
            // outcome can be tied to this trailer.
            UMShareUtils.setOnUMShareResultListener(new ShareResultListener2(this, trailerEntity));
        }
    }
}
