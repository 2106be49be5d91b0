/*
 * Shows the paged feed of recommended movie comments and keeps it in step with the screens opened
 * from its rows. Page requests go through the presenter with tab_type "recommend" and 30 rows per
 * page. Results come back through the ICommentView callbacks, which store the page in commentList
 * and post a message so FragmentHandler replaces or appends adapter rows on the handler's thread.
 * The fields pageNumber, isRefreshing and noMoreData are shared by refreshList, loadNextPage and
 * those callbacks to choose between replacing and appending and to hold back overlapping list
 * requests. Results from the detail and preview screens patch the matching row's counts in place,
 * and an EventBus message reloads the first page.
 */
package cn.belrafen.cinema.activity.main.fragment.comment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.base.BaseFragment2;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.main.fragment.comment.adapter.RecommendAdapter;
import cn.belrafen.cinema.activity.main.fragment.comment.presenter.CommentPresenterImpl;
import cn.belrafen.cinema.activity.main.fragment.comment.presenter.ICommentPresenter;
import cn.belrafen.cinema.activity.main.fragment.comment.view.ICommentView;
import cn.belrafen.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;
import cn.belrafen.cinema.view.MovieAnimationImageView;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.welrafen.api.connect.entity.HomeMovieCommentEntity;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
    精彩影评页面
 */
public class RecommentCommentFragment extends BaseFragment2 implements ICommentView , RecommendAdapter.OnRecommentCommentClickListener {
    private final static String TAG = "RecommentCommentFragment";
    /**
     * Message codes handled by FragmentHandler; the list callbacks and setStick post them instead
     * of touching the adapter directly.
     */
    private static final int MSG_APPEND_DATA = 20001;
    private static final int MSG_LOAD_ERROR = 20002;
    private static final int MSG_REFRESH_DATA = 20003;
    private static final int MSG_SCROLL_TO_TOP = 20004;
    /**
     * Request code shared by the detail and image-preview launches; onActivityResult acts only on
     * results that carry it.
     */
    private static final int REQUEST_CODE = 0;
    /**
     * Rows asked for per request; the footer helpers get PAGE_SIZE * (pageNumber + 1), so with
     * pageNumber 2 they are passed 90.
     */
    private static final int PAGE_SIZE = 30;
    RecommendAdapter adapter;
    private ImageView emptyImageView;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    /**
     * Latest non-empty page from getLobbyListSuccess; FragmentHandler reads it when the message is
     * handled, not when it is posted.
     */
    private List<HomeMovieCommentEntity> commentList;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter wrapperAdapter = null;
    private GridLayoutManager layoutManager;
    /**
     * Zero-based page of the request in flight: 0 makes a successful result replace the rows and
     * any other value appends them. getLobbyListSuccess then overwrites it with the page number
     * the response reports.
     */
    private int pageNumber = 0;
    /**
     * True from refreshList until a handler message calls refreshComplete; while set, loadNextPage
     * does nothing and refreshList only ends the pull header.
     */
    private boolean isRefreshing = false;
    /**
     * When set, the end of MSG_REFRESH_DATA clears it and starts the pull header again after the
     * new rows are shown.
     */
    private boolean refreshPending = false;
    /**
     * Set when a page comes back empty and cleared by refreshList; while set, loadNextPage shows
     * the end-of-list footer instead of requesting.
     */
    private boolean noMoreData = false;
    ICommentPresenter presenter;
    private int userId;
    /**
     * View handed in by onCollectMovie, kept on the fragment after the call returns.
     */
    MovieAnimationImageView animationImage;

    //初始化handler
    private FragmentHandler handler = new FragmentHandler(this);
    private boolean isInitialized = false;
    /**
     * Set by the first refreshList call; after that, an empty first page no longer brings up the
     * empty layout.
     */
    private boolean hasRefreshed = false;

    /**
     * Jumps to the first row at once, then posts MSG_SCROLL_TO_TOP so the pull header is switched
     * on 100 ms later.
     */
    public void setStick() {
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TO_TOP,100);
        }
    }

    /**
     * Handler created with the fragment's fields, so it is bound to the Looper of the thread that
     * constructs the fragment. It checks the weak reference and returns once it is cleared, but
     * the case bodies then read the fragment's fields directly.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<RecommentCommentFragment> fragmentRef;

        private FragmentHandler(RecommentCommentFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommentCommentFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {

                case MSG_SCROLL_TO_TOP:
                    recyclerView.setRefreshing(true);
                    break;
                case MSG_APPEND_DATA:
                    // Drops further queued copies of this code; they would all read the same
                    // commentList, so one pass is enough.
                    handler.removeMessages(MSG_APPEND_DATA);
                    // A result that arrives while a refresh is running replaces the rows instead
                    // of adding to them.
                    if (isRefreshing) {
                        adapter.clear();
                    }

                    if (commentList != null && commentList.size() > 0) {
                        adapter.addAll(commentList);
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    // The footer goes back to Normal here; loadNextPage returns early while it
                    // still reads Loading.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_REFRESH_DATA:
                    // Replace path: the adapter is emptied and then given commentList as its whole
                    // data list.
                    handler.removeMessages(MSG_REFRESH_DATA);
                    if (isRefreshing) {
                        adapter.cleanData();
                    }
                    if (commentList != null) {
                        adapter.clear();
                        notifyAdapterChanged();
                        adapter.setDataList(commentList);
                    }

                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }

                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    notifyAdapterChanged();

                    if (refreshPending) {
                        refreshPending = false;
                        recyclerView.setRefreshing(true);
                    }

                    break;
                // Ends the pull header and resets the footer without touching the rows, so the
                // rows already shown stay visible.
                case MSG_LOAD_ERROR:
                    handler.removeMessages(MSG_LOAD_ERROR);

                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }

                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    notifyAdapterChanged();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomment;
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    /**
     * Builds the presenter and the list in a fixed order: the single-column grid manager first,
     * then the RecommendAdapter with this fragment as its click listener, wrapped in an
     * LRecyclerViewAdapter that becomes the list's adapter. The pull header is switched on before
     * the refresh and load-more listeners are attached.
     */
    @Override
    public void initView(View view) {
        presenter = new CommentPresenterImpl(this);
        userId = UserInfoGlobal.getInstance().getUserId();

        emptyImageView = (ImageView) view.findViewById(R.id.image_empty);
        emptyText = (TextView) view.findViewById(R.id.text_empty);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);

        recyclerView = (LRecyclerView) view.findViewById(R.id.recomment_recycler);
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);//设置头部加载动画
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        adapter = new RecommendAdapter(getActivity(), false);
        adapter.setOnRecommentCommentClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setRefreshing(true);

        //添加下拉刷新
        recyclerView.setOnRefreshListener(new RecommendRefreshListener(this));
        //添加上拉加载更多
        recyclerView.setOnLoadMoreListener(new RecommendLoadMoreListener(this));
    }

    /**
     * Reloads the first page. If a load-more request is in flight (footer Loading) or a refresh is
     * already running, it only ends the pull header, so overlapping requests are avoided. Offline
     * it shows a toast and ends the header. Otherwise it re-reads the user id, clears noMoreData,
     * sets isRefreshing and requests page 0, so a non-empty result is handled by MSG_REFRESH_DATA.
     */
    final void refreshList() {
        hasRefreshed = true;
        if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            recyclerView.refreshComplete();
            return;
        }

        if (isRefreshing) {
            recyclerView.refreshComplete();
            return;
        }

        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        if (!NetworkUtil.isNetworkValidate(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            recyclerView.refreshComplete();
        } else {
            userId = UserInfoGlobal.getInstance().getUserId();
            noMoreData = false;
            wrapperAdapter.notifyDataSetChanged();
            isRefreshing = true;
            pageNumber = 0;
            GetLobbyListBody getLobbyListBody = new GetLobbyListBody();
            getLobbyListBody.page_count = PAGE_SIZE;
            getLobbyListBody.page_number = pageNumber;
            getLobbyListBody.user_id = userId;
            getLobbyListBody.tab_type = "recommend";
            presenter.getLobbyList(getLobbyListBody);
        }
    }

    //加载下一页
    final void loadNextPage() {
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        if (state == LoadingFooter.State.Loading || isRefreshing) {
            return;
        }

        if (noMoreData) {
            RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView, PAGE_SIZE * (pageNumber + 1), LoadingFooter.State.TheEnd, null);
        } else {
            if (!NetworkUtil.isNetworkValidate(getActivity())) {
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    isRefreshing = false;
                    recyclerView.refreshComplete();
                    notifyAdapterChanged();
                }
                //remove加载更多item
                recyclerView.removeFooter();
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            } else {
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, PAGE_SIZE * (pageNumber + 1), LoadingFooter.State.Loading, null);
                pageNumber++;

                GetLobbyListBody getLobbyListBody = new GetLobbyListBody();
                getLobbyListBody.page_count = PAGE_SIZE;
                getLobbyListBody.page_number = pageNumber;
                getLobbyListBody.user_id = userId;
                getLobbyListBody.tab_type = "recommend";
                presenter.getLobbyList(getLobbyListBody);
            }
        }
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {

    }

    /**
     * The empty layout is shown only for an empty page 0 before any refreshList call, meaning the
     * first load. Any empty page sets noMoreData and ends the indicators through MSG_LOAD_ERROR. A
     * non-empty page picks replace or append from the page that was asked for (pageNumber 0
     * replaces, 1 or more appends), and only then is pageNumber set to the page number in the
     * response. homeCommentList must not be null, since its size is read first.
     */
    @Override
    public void getLobbyListSuccess(List<HomeMovieCommentEntity> homeCommentList, final int page_number) {
        dismissProgressDialog();
        stateView.showContent();

        if (homeCommentList.size() == 0) {
            if (!hasRefreshed && pageNumber == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(R.drawable.lobby_no_recommend);
                emptyText.setText(R.string.no_recommend);
            }
            noMoreData = true;
            handler.sendEmptyMessage(MSG_LOAD_ERROR);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.requestLayout();
            commentList = homeCommentList;
            if (pageNumber == 0) {
                handler.sendEmptyMessage(MSG_REFRESH_DATA);
            } else {
                handler.sendEmptyMessage(MSG_APPEND_DATA);
            }
        }
        pageNumber = page_number;
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult shareResultEntity) {

    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {
        // A toast is shown only when the response reports privilege_status 1; it uses the server's
        // codeDesc, or a fixed string when that is empty. Any other response shows nothing.
        if (commentLikeResult != null && commentLikeResult.content != null && commentLikeResult.content.data != null && commentLikeResult.content.data.privilege_status == 1) {
            if (TextUtils.isEmpty(commentLikeResult.content.codeDesc)) {
                ToastUtil.showToast(R.string.get_comment_power , 2000);
            } else {
                ToastUtil.showToast(commentLikeResult.content.codeDesc , 2000);
            }
        }
    }

    @Override
    public void onFailed(String msg, int erroType) {
        dismissProgressDialog();
        // A failed next-page load gives back the page that loadNextPage counted in advance.
        if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading && pageNumber > 0) {
            pageNumber--;
        }
        handler.sendEmptyMessage(MSG_LOAD_ERROR);  //发生错误
        // An error type of 0 also shows the empty layout with the no-recommend image.
        if (erroType == 0) {
            dismissProgressDialog();
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImageView.setImageResource(R.drawable.lobby_no_recommend);
            emptyText.setText(R.string.no_recommend);
        }
    }

    @Override
    protected View getStateViewRetryView() {
        return recyclerView;
    }

    // 通知刷新数据
    final void notifyAdapterChanged() {
        // Notifies the wrapping adapter, which is the one set on the list, so rows and footer are
        // redrawn together.
        wrapperAdapter.notifyDataSetChanged();
    }

    /**
     * 处理消息
     *
     * @param messageEvent 消息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getMessage()) {
            //刷新影评数据
            case "refresh_movie_comment":
                PkLog.d(TAG, "refresh movie comment data");
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded against repeats and paired with the unregister in onDestroy, so
        // events stop reaching the fragment once it is destroyed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(RecommentCommentFragment.this);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void retry() {
        // Offline it shows the retry view. Otherwise it resets pageNumber to 0 and requests the
        // first page with the stored user id, so a non-empty result replaces the rows through
        // MSG_REFRESH_DATA.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            pageNumber = 0;
            showProgressDialog(getActivity());
            GetLobbyListBody getLobbyListBody = new GetLobbyListBody();
            getLobbyListBody.page_count = PAGE_SIZE;
            getLobbyListBody.page_number = pageNumber;
            getLobbyListBody.user_id = userId;
            getLobbyListBody.tab_type = "recommend";
            presenter.getLobbyList(getLobbyListBody);
        }
    }

    @Override
    protected void initData() {
        // First load: it requests the current pageNumber, which is 0 on a new fragment, behind a
        // progress dialog, or shows the retry view when there is no connection.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            showProgressDialog(getActivity());
            GetLobbyListBody getLobbyListBody = new GetLobbyListBody();
            getLobbyListBody.page_count = PAGE_SIZE;
            getLobbyListBody.page_number = pageNumber;
            getLobbyListBody.user_id = userId;
            getLobbyListBody.tab_type = "recommend";
            presenter.getLobbyList(getLobbyListBody);
        }
    }

    @Override
    protected void loadConfFailed(boolean isNet, String msgStr) {
        super.loadConfFailed(isNet, msgStr);
        // Only a network failure switches to the retry view; other failures keep only the base
        // class handling.
        if (isNet) {
            stateView.showRetry();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned position indexes the adapter list directly; a position outside the current
        // list is ignored. For the handled result codes, data must not be
        // null.
        if (requestCode == REQUEST_CODE) {
            // Code 2 comes with a like made on the preview screen and is applied only when the
            // returned status is true. A null or empty count becomes "1". A count holding "W" or
            // "w" is left unchanged, for example "1.2W". Any other count must parse as a decimal
            // integer and is raised by one, for example "41" becomes "42". A missing position
            // extra defaults to 0, the first row.
            if (resultCode == 2) {
                //点赞
                boolean commentPraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                if (commentPraiseStatus) {
                    if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > parentPosition) {
                        HomeMovieCommentEntity homeMovieCommentEntity = adapter.getDataList().get(parentPosition);
                        homeMovieCommentEntity.praise = true;
                        if (homeMovieCommentEntity.praiseCount != null) {
                            if (!"".equals(homeMovieCommentEntity.praiseCount)) {
                                if (!homeMovieCommentEntity.praiseCount.contains("W") && !homeMovieCommentEntity.praiseCount.contains("w")) {
                                    int count = Integer.valueOf(homeMovieCommentEntity.praiseCount);
                                    count++;
                                    homeMovieCommentEntity.praiseCount = String.valueOf(count);
                                }
                            } else {
                                homeMovieCommentEntity.praiseCount = String.valueOf(1);
                            }
                        } else {
                            homeMovieCommentEntity.praiseCount = String.valueOf(1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                int parentPosition = data.getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
                String commentNum = data.getStringExtra("comment_num");
                String commentPraiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                boolean commentPraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > parentPosition) {
                    HomeMovieCommentEntity homeMovieCommentEntity = adapter.getDataList().get(parentPosition);
                    homeMovieCommentEntity.responseCount = commentNum;
                    homeMovieCommentEntity.praiseCount = commentPraiseCount;
                    homeMovieCommentEntity.praise = commentPraiseStatus;
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == 3) {
                boolean commentPraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String commentNum = data.getStringExtra("comment_num");
                String commentPraiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > parentPosition) {
                    HomeMovieCommentEntity homeMovieCommentEntity = adapter.getDataList().get(parentPosition);

                    homeMovieCommentEntity.praise = commentPraiseStatus;
                    homeMovieCommentEntity.praiseCount = commentPraiseCount;
                    homeMovieCommentEntity.responseCount = commentNum;
                    notifyAdapterChanged();
                }
            } else if (resultCode == 4) {
                int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String shareNum = data.getStringExtra("COMMENT_SHARE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > parentPosition) {
                    HomeMovieCommentEntity homeMovieCommentEntity = adapter.getDataList().get(parentPosition);
                    homeMovieCommentEntity.shareCount = shareNum;
                    notifyAdapterChanged();
                }
            }
        }
    }

    //直播房间
    @Override
    public void onClickChannel(HomeMovieCommentEntity mCommentEntity) {


        // Acts only when the row carries live data; it logs the action and opens the live room for
        // that channel with source "-82".
        if (mCommentEntity != null&&null != mCommentEntity.live_data) {
            VCLogGlobal.getInstance().setActionLog("FYT6");
            Intent intentChannel = new Intent(getActivity(), PrivateLiveActivity.class);
            intentChannel.putExtra("CHANNEL_ID", mCommentEntity.live_data.channel_id);
            intentChannel.putExtra("LIVE_VIEW_SOURCE", "-82");
            startActivity(intentChannel);
        }


    }

    //评论点赞
    @Override
    public void onClickLike(String comment_id, int targetPosition, boolean isPraise) {
        VCLogGlobal.getInstance().setActionLog("YP12", comment_id);
        // An already-liked comment only gets a toast; otherwise a type 1 like request is sent and
        // its result arrives in getCommentLikeSuccess.
        if (isPraise) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        } else {
            GetCommentLikeBody getCommentLikeBody = new GetCommentLikeBody();
            getCommentLikeBody.movie_comment_id = comment_id;
            getCommentLikeBody.type = 1;
            // The value received as targetPosition is sent as movie_comment_user_id.
            getCommentLikeBody.movie_comment_user_id = targetPosition;
            getCommentLikeBody.praise_user_id = userId;
            presenter.commentLike(getCommentLikeBody);
        }
    }

    //消息
    @Override
    public void onClickMessage(int parentPosition, HomeMovieCommentEntity mCommentEntity) {
        // Builds a minimal comment holding only the id and the author's user id, then opens the
        // detail screen for a result. The position extra lets onActivityResult find this row again
        // under RESULT_OK.
        MovieCommentEntity entity = new MovieCommentEntity();
        entity.comment_id = mCommentEntity._id;
        com.welrafen.api.connect.entity.NewCommentDetailBean.CommentUser commentUser = new com.welrafen.api.connect.entity.NewCommentDetailBean.CommentUser();
        commentUser.setUser_id(mCommentEntity.userId);
        entity.user = commentUser;
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", entity);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", parentPosition);
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivityForResult(intent, REQUEST_CODE);

    }

    //点击更多
    @Override
    public void onClickMore(String comment_id, int target_user_id, String comment_categroy, final int type_position, final String movieId, int parentPosition) {
        VCLogGlobal.getInstance().setActionLog("YP13");
        // Type 0 opens the report popup. The static commentId and commentType are set just before
        // choiceItem, which opens the popup; any other type opens the delete popup instead.
        if (type_position == 0) {
            //普通评论
            CommentPopupWindow.commentId = comment_id;
            CommentPopupWindow.commentType = 1;
            CommentPopupWindow.getInstance().choiceItem(getActivity(), type_position, R.string.report_title,
                    R.string.cacel, 2, target_user_id, true, movieId, new RecommentReportListener(this, comment_id, comment_categroy, target_user_id, parentPosition)
            );
        } else {
            CommentPopupWindow.getInstance().choiceItem(getActivity(), type_position, R.string.delete,
                    R.string.cacel, 2, target_user_id, false, movieId, new RecommentDeleteListener(this, parentPosition, comment_id));
        }

    }

    //点击电影详情
    @Override
    public void onClickMovieDetail(HomeMovieCommentEntity mCommentEntity) {
        // Opens the movie page for this row's movie with category "-26" and page code "X62".
        Intent intentDetail = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intentDetail.putExtra("MOVIE_ID", mCommentEntity.movieId);
        intentDetail.putExtra("MOVIE_TYPE", mCommentEntity.movieType);
        intentDetail.putExtra("CATEGORY_ID", "-26");
        intentDetail.putExtra("FROM_PAGE_CODE", "X62");
        startActivity(intentDetail);
    }

    //点击评论图片
    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity commentEntity, int normalPosition, int parentPosition) {
        // Offline it only shows a toast. Otherwise it seeds the preview with the row's current
        // share, reply and like values, keeping "" and false when the adapter has no rows, and the
        // preview later reports changes back through result codes 2, 3 and 4.
        if (commentEntity != null) {
            if (NetworkUtil.isConnectNetwork(getActivity())) {
                String shareNum = "";
                String commentNum = "";
                String commentPraiseCount = "";
                boolean commentPraiseStatus = false;
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0 && adapter.getDataList().get(parentPosition) != null) {
                    shareNum = adapter.getDataList().get(parentPosition).shareCount;
                    commentNum = adapter.getDataList().get(parentPosition).responseCount;
                    commentPraiseCount = adapter.getDataList().get(parentPosition).praiseCount;
                    commentPraiseStatus = adapter.getDataList().get(parentPosition).praise;
                }
                MovieCommentEntity commentEntity2 = DataUtils.mapToNewMovieCommentBean(commentEntity);
                Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", commentEntity2);
                intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", normalPosition);
                intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
                intent.putExtra("COMMENT_SHARE_COUNT", shareNum);
                intent.putExtra("COMMENT_RESPONSE_COUNT", commentNum);
                intent.putExtra("COMMENT_PRAISE_COUNT", commentPraiseCount);
                intent.putExtra("COMMENT_PRAISE_STATUS", commentPraiseStatus);
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }

    //点击分享评论
    @Override
    public void onClickShare(HomeMovieCommentEntity mCommentEntity) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {

            // No dialog is shown when no share template is stored.
            String shareCommentUrlFormat = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");

            if (!TextUtils.isEmpty(shareCommentUrlFormat)) {
                String channel = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
                String deviceInfo = DeviceUtils.getDeviceInfo();
                String app_version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);

                // Each placeholder is replaced with a live value, so each value must be non-null,
                // since String.replace throws on a null replacement. "<platform>" does not match
                // inside "<platform_name>" because of its closing bracket, so the order of the
                // calls does not matter.
                final String shareCommentUrl = shareCommentUrlFormat.replace("<user_id>", "" + userId)
                        .replace("<movie_id>", "" + mCommentEntity.movieId)
                        .replace("<comment_id>", mCommentEntity._id)
                        .replace("<channel>", channel)
                        .replace("<device_id>", deviceId)
                        .replace("<device_info>", deviceInfo)
                        .replace("<app_version>", app_version)
                        .replace("<platform>", String.valueOf(PumpkinParameters.platform))
                        .replace("<platform_name>", "APH");


                // The cover is a third of the screen wide at 16:9, for example a 1080 px screen
                // gives 360 × 202 (360 * 9 / 16 = 202.5, cut to 202).
                int width = ScreenUtils.getScreenWidth(getActivity()) / 3;
                int height = width * 9 / 16;
                String chooseMoviePic = "";
                if (!TextUtils.isEmpty(mCommentEntity.moviePicStr)) {
                    chooseMoviePic = mCommentEntity.moviePicStr.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                } else {
                    //如果影片没有图片，选用用户头像
                    chooseMoviePic = mCommentEntity.userPic.replace("<width>", "80")
                            .replace("<height>", "80");
                }

                UMShareUtils.showCommentShareDiaolog(getActivity(), shareCommentUrl, chooseMoviePic, mCommentEntity.userNameStr, mCommentEntity.movieNameStr, mCommentEntity.commentContent, "0", 0);
                // The result listener is registered after the dialog is shown and keeps a
                // reference to this comment entity.
                UMShareUtils.setOnUMShareResultListener(new RecommentShareResultListener(this, mCommentEntity));

            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    public void onClickUserHead(int user_id) {
        VCLogGlobal.getInstance().setActionLog("YP17", "" + user_id);
        // Opens the author's profile only when a connection is present; otherwise it shows a
        // toast.
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), OtherHomepageActivity.class);
            intent.putExtra("COMMENT_USER_ID", user_id);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    public void onCollectMovie(HomeMovieCommentEntity mCommentEntity, MovieAnimationImageView animationImageV) {
        VCLogGlobal.getInstance().setActionLog("YP1");

        // A null entity or no network ends the call with a toast and nothing is saved or sent.
        if (mCommentEntity == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }

        animationImage = animationImageV;

        try {
            Favorite favorite = DataUtils.getCommentFavorite(mCommentEntity);
            // The local favorite is saved or updated by matching movie_id, so collecting the same
            // movie again updates its row instead of adding a second one.
            favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite content = new UserFavorite();
            content.movie_id = mCommentEntity.movieId;
            //收藏
            content.state = 1;

            content.user_id = UserInfoGlobal.getInstance().getUserId();
            userFavoriteEntity.content = content;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            String jsonMessage = MqttMessageFormat.collectionMovie(String.valueOf(content.user_id), String.valueOf(userFavoriteEntity.device_id), String.valueOf(content.movie_id), String.valueOf(content.state), AppUtil.getVersion(PumpkinManager.mContext));
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(jsonMessage, MQTT.message_type.OPERATE, new RecommentCollectMqttListener(this));
            // The update runnable is posted only after the message is handed to MQTT. Any
            // exception in this block is printed and no toast is shown.
            handler.post(updateRunnable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the fragment is constructed, after the handler, and posted by onCollectMovie.
     */
    Runnable updateRunnable = new RecommentCollectRunnable(this);
}
