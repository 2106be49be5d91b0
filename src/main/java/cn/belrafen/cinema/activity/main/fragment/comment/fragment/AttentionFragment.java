/*
 * Shows the comments from users this account follows, as a paged pull-to-refresh list, and reacts
 * to taps on its items. initData, retry, refresh and loadMore each build a GetLobbyListBody with
 * tab_type "follow" and hand it to the presenter. The presenter answers through
 * getLobbyListSuccess or onFailed, which post message codes to FragmentHandler; the handler then
 * puts the page into the adapter and ends the refresh and footer states. pageNumber, refreshing,
 * noMoreData and commentList are shared by these steps. Item callbacks open other screens, send
 * likes or collect a movie, and onActivityResult writes the returned counts back into the adapter
 * rows.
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
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注Fragment
 */

public class AttentionFragment extends BaseFragment2 implements ICommentView, RecommendAdapter.OnRecommentCommentClickListener {

    /**
     * Pull-to-refresh list that holds the comments; it is also returned as the view the base class
     * uses for its retry state.
     */
    private LRecyclerView recyclerView;
    RecommendAdapter recommendAdapter;
    ICommentPresenter presenter;
    private LRecyclerViewAdapter lRecyclerAdapter = null;
    /**
     * Zero-based page index. A value of 0 means the next result replaces the list, and any other
     * value means it is appended. loadMore raises it before it sends a request, onFailed lowers it
     * again, and getLobbyListSuccess overwrites it with the page number the presenter passes back.
     */
    private int pageNumber = 0;
    private static final int PAGE_SIZE = 30;
    /**
     * True from the moment refresh() sends a request until the handler has applied the reply.
     * While it is true, loadMore and a second refresh do nothing.
     */
    private boolean refreshing = false;
    /**
     * Read when MSG_REFRESH is handled: if it is true, it is cleared and the list's refresh
     * indicator is started again.
     */
    private boolean pendingRefresh = false;
    /**
     * Set when a page comes back empty. loadMore then shows the end footer instead of sending a
     * request, and refresh() clears it.
     */
    private boolean noMoreData = false;
    //启动其他页面时使用的请求码
    private final static int DEFAULT_REQUEST_CODE = 0;
    private boolean unusedFlag = false;
    //是否发起过刷新
    private boolean refreshRequested = false;

    /**
     * User id placed in every list request and in share links. It is read in initView and read
     * again on each refresh, so a change of account takes effect on the next refresh.
     */
    private int userId;

    /**
     * Message codes for FragmentHandler: MSG_REFRESH replaces the list, MSG_LOAD_MORE appends to
     * it, MSG_EMPTY only ends the loading states, and MSG_SCROLL_TOP starts the refresh indicator.
     */
    private static final int MSG_LOAD_MORE = 10001;
    private static final int MSG_EMPTY = 10002;
    private static final int MSG_REFRESH = 10003;

    private static final int MSG_SCROLL_TOP = 10004;

    private TextView emptyText;
    private ImageView emptyImage;
    private GridLayoutManager layoutManager;
    private RelativeLayout emptyLayout;
    /**
     * Latest non-empty page from getLobbyListSuccess. It is kept here until the handler message
     * sent with it is processed.
     */
    private List<HomeMovieCommentEntity> commentList;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * the fragment, so all list updates run on that thread.
     */
    private AttentionFragment.FragmentHandler handler = new AttentionFragment.FragmentHandler(this);

    @Override
    public void initView(View rootView) {
        // The presenter is given this fragment as its view, so every network reply comes back
        // through the ICommentView callbacks below.
        presenter = new CommentPresenterImpl(this);
        userId = UserInfoGlobal.getInstance().getUserId();

        emptyImage = rootView.findViewById(R.id.image_empty);
        emptyText = rootView.findViewById(R.id.text_empty);
        emptyLayout = rootView.findViewById(R.id.empty_layout);

        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recomment_recycler);
        // A grid with a span count of 1 lays the items out as a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        recommendAdapter = new RecommendAdapter(getActivity(), false);
        recommendAdapter.setOnRecommentCommentClickListener(this);
        // The wrapper adapter is what the list actually holds, so refreshAdapter notifies the
        // wrapper rather than recommendAdapter.
        lRecyclerAdapter = new LRecyclerViewAdapter(recommendAdapter);
        recyclerView.setAdapter(lRecyclerAdapter);
        // Turns the refresh indicator on at creation, while the first page is loaded through
        // initData.
        recyclerView.setRefreshing(true);
        recyclerView.setOnRefreshListener(new AttentionRefreshListener(this));

        recyclerView.setOnLoadMoreListener(new AttentionLoadMoreListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomment;
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    @Override
    protected View getStateViewRetryView() {
        return recyclerView;
    }

    @Override
    protected void loadConfFailed(boolean isUseDefaultConf, String konkey) {
        super.loadConfFailed(isUseDefaultConf, konkey);
        if (isUseDefaultConf) {
            stateView.showRetry();
        }
    }

    @Override
    protected void retry() {
        // With no connection, the base class retry state stays visible and no request is sent.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            // Resets to the first page so that the reply takes the replace branch of
            // getLobbyListSuccess.
            pageNumber = 0;
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "follow";
            presenter.getLobbyList(body);
        }
    }

    @Override
    protected void initData() {
        // First load. It uses the current pageNumber, which is 0 on a new fragment, and shows a
        // progress dialog until a callback dismisses it.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "follow";
            presenter.getLobbyList(body);
        }
    }

    /**
     * 上拉加载
     */
    final void loadMore() {

        // A footer that is still Loading means a page request is in flight, so a second load-more
        // is dropped.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        if (state == LoadingFooter.State.Loading) {
            return;
        }
        // No paging during a pull refresh, so a later page cannot be mixed into a list that is
        // being replaced.
        if (refreshing) {
            return;
        }
        if (!noMoreData) {
            if (NetworkUtil.isNetworkValidate(getActivity())) {
                // The footer is switched to Loading before the request is sent; this is the state
                // that the guard above and onFailed check. The count passed is PAGE_SIZE times
                // (pageNumber + 1), for example 30 while page 0 is the last one loaded.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, PAGE_SIZE * (pageNumber + 1), LoadingFooter.State.Loading, null);
                // Raised before the body is built, so the request asks for the next page. For
                // example, after page 0 the request is for page 1; if the request fails, onFailed
                // gives the page back.
                pageNumber++;

                GetLobbyListBody body = new GetLobbyListBody();
                body.page_count = 30;
                body.page_number = pageNumber;
                body.user_id = userId;
                body.tab_type = "follow";
                presenter.getLobbyList(body);
            } else {
                if (state == LoadingFooter.State.Loading || refreshing) {
                    refreshing = false;
                    recyclerView.refreshComplete();
                    refreshAdapter();
                }
                // With no network the footer is removed and a toast is shown, so a later scroll
                // can try again.
                recyclerView.removeFooter();
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        } else {
            // Once noMoreData is set, the footer shows the end state and no request is made.
            RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView, PAGE_SIZE * (pageNumber + 1), LoadingFooter.State.TheEnd, null);
        }

    }

    /**
     * 刷新adapter
     */
    final void refreshAdapter() {
        // Notifies the wrapper adapter, so the header and footer rows are re-laid out together
        // with the data rows.
        lRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新数据
     */
    final void refresh() {
        refreshRequested = true;
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        // If a load-more or a refresh is already running, this pull only stops the indicator and
        // is otherwise ignored.
        if (state == LoadingFooter.State.Loading || refreshing) {
            recyclerView.refreshComplete();
            return;
        }
        // The footer goes back to Normal, which clears an earlier end or loading footer before the
        // list restarts at page 0.
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        // Needs both a network connection and the base class isInit flag; otherwise a toast is
        // shown and the indicator is stopped.
        if (NetworkUtil.isNetworkValidate(getActivity()) && isInit) {
            userId = UserInfoGlobal.getInstance().getUserId();
            // Paging is allowed again, and pageNumber 0 below makes the reply replace the whole
            // list.
            noMoreData = false;
            lRecyclerAdapter.notifyDataSetChanged();
            refreshing = true;
            pageNumber = 0;
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "follow";
            presenter.getLobbyList(body);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            recyclerView.refreshComplete();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only the "refresh_movie_comment" message triggers
     * a refresh; any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getMessage()) {
            case "refresh_movie_comment":
                refresh();
                break;
        }
    }

    @Override
    public void getLobbyListSuccess(List<HomeMovieCommentEntity> result, int newPageNumber) {
        dismissProgressDialog();
        stateView.showContent();
        // An empty reply clears the list and shows the empty image only when it answers page 0.
        // Any empty page marks the end of the data, and MSG_EMPTY still ends the loading states.
        if (result.size() == 0) {
            if (pageNumber == 0) {
                recommendAdapter.clear();
                refreshAdapter();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.no_attention);
                emptyText.setText(R.string.no_attention);
            }
            handler.sendEmptyMessage(MSG_EMPTY);
            noMoreData = true;
        } else {
            emptyLayout.setVisibility(View.GONE);
            commentList = result;

            // pageNumber still holds the page that was requested, because loadMore raised it
            // before sending. So 0 means replace and anything else means append.
            if (pageNumber == 0) {
                handler.sendEmptyMessage(MSG_REFRESH);
            } else {
                handler.sendEmptyMessage(MSG_LOAD_MORE);
            }
        }

        // Done last, after the replace-or-append choice has already used the requested page. The
        // next loadMore counts up from the value the presenter returns.
        pageNumber = newPageNumber;
    }

    /**
     * Applies list results on the handler's looper. handleMessage returns if the weak reference is
     * empty; otherwise it works on the enclosing fragment's fields.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<AttentionFragment> fragmentRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AttentionFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            switch (msg.what) {
                case MSG_REFRESH:
                    // Any identical messages still queued are dropped, so several quick replies
                    // are applied only once.
                    fragment.handler.removeMessages(MSG_REFRESH);
                    if (refreshing) {
                        recommendAdapter.cleanData();
                    }

                    // The old rows are cleared and the change is notified before the new page is
                    // set, so the list shows only commentList.
                    if (commentList != null) {
                        recommendAdapter.clear();
                        refreshAdapter();
                        recommendAdapter.setDataList(commentList);
                    }
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete();
                    }
                    // The footer goes back to Normal, because loadMore refuses to start while it
                    // still reads Loading.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();

                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                case MSG_LOAD_MORE:
                    fragment.handler.removeMessages(MSG_LOAD_MORE);
                    // If a refresh started while this page was in flight, the old rows are cleared
                    // before the page is appended.
                    if (refreshing) {
                        recommendAdapter.clear();
                    }
                    if (commentList != null && commentList.size() > 0) {
                        recommendAdapter.addAll(commentList);
                    }
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_EMPTY:
                    // Changes no rows. It only ends a running refresh and resets the footer, so
                    // that pull and load-more can start again.
                    fragment.handler.removeMessages(MSG_EMPTY);
                    if (refreshing) {
                        refreshing = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();
                    break;

                case MSG_SCROLL_TOP:
                    // Sent by setStick after its scroll, so the indicator starts on a list that is
                    // already at the top.
                    recyclerView.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }

        private FragmentHandler(AttentionFragment fragment) {
            fragmentRef = new WeakReference<AttentionFragment>(fragment);
        }
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        // Each nested level is checked for null. Only privilege_status 1 shows a toast, using the
        // server's codeDesc when it is present and the built-in text otherwise; any other status
        // shows nothing.
        if (result != null && result.content != null && result.content.data != null) {
            if (result.content.data.privilege_status == 1) {
                if (TextUtils.isEmpty(result.content.codeDesc))
                    ToastUtil.showToast(R.string.get_comment_power, 2000);
                else
                    ToastUtil.showToast(result.content.codeDesc, 2000);
            }
        }
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        // Only code 3003 counts as success. A null result, a null content or any other code shows
        // the failure toast.
        if (result != null && result.content != null && result.content.code == 3003) {
            ToastUtil.showToast(R.string.delete_comment_success, 2000);
        } else {
            ToastUtil.showToast(R.string.delete_comment_fail, 2000);
        }
    }

    /**
     * 点击频道回调
     *
     * @param bean
     */
    @Override
    public void onClickChannel(HomeMovieCommentEntity bean) {
        // Does nothing unless the item carries live data. Otherwise it opens the live screen with
        // the channel id and source "-82".
        if (bean != null && bean.live_data != null) {
            VCLogGlobal.getInstance().setActionLog("FYT6");
            Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", bean.live_data.channel_id);
            intent.putExtra("LIVE_VIEW_SOURCE", "-82");
            startActivity(intent);
        }
    }

    /**
     * 点赞
     *
     * @param comment_id 评论ID
     */
    @Override
    public void onClickLike(String comment_id, int movie_comment_user_id, boolean isLikeingOrCanceling) {
        // The action is logged before the in-progress check, so repeated taps are logged as well.
        VCLogGlobal.getInstance().setActionLog("YP12", comment_id);
        // While a like or an un-like is still pending for this item, no second request is sent.
        if (isLikeingOrCanceling) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
            return;
        }

        GetCommentLikeBody body = new GetCommentLikeBody();
        body.movie_comment_id = comment_id;
        // Only the request is sent here. The row's like state and count are not changed locally in
        // this method.
        body.type = 1;
        body.movie_comment_user_id = movie_comment_user_id;
        body.praise_user_id = userId;
        presenter.commentLike(body);

    }

    /**
     * 点击评论
     *
     * @param position 动态item所在position
     * @param bean     评论实体
     */
    @Override
    public void onClickMessage(int position, HomeMovieCommentEntity bean) {
        // The detail screen receives only the comment id and the author id. The position is passed
        // along so that RESULT_OK in onActivityResult can update the reply count of that row.
        MovieCommentEntity commentEntity = new MovieCommentEntity();
        commentEntity.comment_id = bean._id;
        NewCommentDetailBean.CommentUser user = new NewCommentDetailBean.CommentUser();
        user.setUser_id(bean.userId);
        commentEntity.user = user;
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", commentEntity);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", position);
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }

    /**
     * 点击更多（举报或删除）
     *
     * @param comment_id       评论ID
     * @param radommentPositon 动态item所在position
     * @param userNameToNotes
     * @param userId           为0时弹出举报，否则弹出删除
     * @param comment_content  评论内容
     * @param recommentPositon
     */
    @Override
    public void onClickMore(String comment_id, int radommentPositon, String userNameToNotes, int userId, String comment_content, int recommentPositon) {
        // Here userId is the parameter, which shadows the field. A value of 0 opens the report
        // popup, and any other value opens the delete popup.
        VCLogGlobal.getInstance().setActionLog("YP13");
        if (userId == 0) {
            // The popup's static comment id and type are set before choiceItem is called for the
            // report case.
            CommentPopupWindow.commentId = comment_id;
            CommentPopupWindow.commentType = 1;
            CommentPopupWindow.getInstance().choiceItem(getActivity(), userId, R.string.report_title, R.string.cacel, 2, radommentPositon, true, comment_content, new AttentionReportListener(AttentionFragment.this, comment_id, userNameToNotes, radommentPositon, recommentPositon));
        } else {
            CommentPopupWindow.getInstance().choiceItem(getActivity(), userId, R.string.delete, R.string.cacel, 2, radommentPositon, false, comment_content, new AttentionDeleteListener(AttentionFragment.this, recommentPositon, comment_id));
        }
    }

    /**
     * 跳转详情
     */
    @Override
    public void onClickMovieDetail(HomeMovieCommentEntity bean) {

        // Opens the movie page with category "-26" and page code "X62".
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", bean.movieId);
        intent.putExtra("MOVIE_TYPE", bean.movieType);
        intent.putExtra("CATEGORY_ID", "-26");
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivity(intent);
    }

    /**
     * 点击分享
     */
    @Override
    public void onClickShare(HomeMovieCommentEntity bean) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // Without a stored share link template nothing happens and no message is shown.
            String shareStr = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
            if (!TextUtils.isEmpty(shareStr)) {
                String versionChannel = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
                String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);

                // Each placeholder in the template is replaced with a live value. For example,
                // "<movie_id>" becomes the movie id and "<platform_name>" becomes "APH".
                String shareMoreStr = shareStr
                        .replace("<user_id>", userId + "")
                        .replace("<movie_id>", bean.movieId + "")
                        .replace("<comment_id>", bean._id)
                        .replace("<channel>", versionChannel)
                        .replace("<device_id>", deviceId)
                        .replace("<app_version>", version)
                        .replace("<platform>", String.valueOf(PumpkinParameters.platform))
                        .replace("<platform_name>", "APH");

                int widthPx = ScreenUtils.getScreenWidth(getActivity());
                // The picture is a third of the screen width at a 16:9 ratio. On a 1080 px screen
                // that is 360 by 202, because 360 * 9 / 16 is 202.5 and integer division drops the
                // fraction.
                int imageWidth = widthPx / 3;
                int imageHeight = imageWidth * 9 / 16;
                String moviePicStr = bean.moviePicStr;
                if (!TextUtils.isEmpty(bean.moviePicStr)) {
                    moviePicStr = moviePicStr.replace("<width>", String.valueOf(imageWidth))
                            .replace("<height>", String.valueOf(imageHeight));
                } else {
                    // With no movie picture, the author's avatar is used instead, filled in at 80
                    // by 80.
                    moviePicStr = bean.userPic.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
                }
                UMShareUtils.showCommentShareDiaolog(getActivity(), shareMoreStr, moviePicStr, bean.userNameStr, bean.movieNameStr, bean.commentContent, String.valueOf(0),
                        0);
                // The result listener is registered after the dialog has been opened and is given
                // the shared item.
                UMShareUtils.setOnUMShareResultListener(new AttentionShareResultListener(this, bean));
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * 预览评论图片
     */
    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity bean, int currentItem, int position) {
        if (bean == null) {
            return;
        }
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        String shareCount = "";
        String responseCount = "";
        String praiseCount = "";
        boolean praiseStatus = false;
        // The share, reply and praise counts are read from the adapter row at position. If the
        // list is empty they stay as empty strings and false.
        if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > 0) {
            if (recommendAdapter.getDataList().get(position) != null) {
                shareCount = recommendAdapter.getDataList().get(position).shareCount;
                responseCount = recommendAdapter.getDataList().get(position).responseCount;
                praiseCount = recommendAdapter.getDataList().get(position).praiseCount;
                praiseStatus = recommendAdapter.getDataList().get(position).praise;
            }
        }

        // The preview screen can return result codes 2, 3 or 4 with the same parent position, and
        // onActivityResult uses them to update that row.
        MovieCommentEntity commentEntity = DataUtils.mapToNewMovieCommentBean(bean);
        Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
        intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", commentEntity);
        intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", currentItem);
        intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", position);
        intent.putExtra("COMMENT_SHARE_COUNT", shareCount);
        intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
        intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
        intent.putExtra("COMMENT_PRAISE_STATUS", praiseStatus);
        startActivityForResult(intent, DEFAULT_REQUEST_CODE);
    }

    /**
     * 点击用户头像
     *
     * @param user_id 用户ID
     */
    @Override
    public void onClickUserHead(int user_id) {
        VCLogGlobal.getInstance().setActionLog("YP17", user_id + "");
        // Opens the other user's page only when there is a connection.
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), OtherHomepageActivity.class);
            intent.putExtra("COMMENT_USER_ID", user_id);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    //收藏时使用的动画视图
    MovieAnimationImageView collectAnimView;

    /**
     * 点击收藏
     *
     * @param bean 带收藏的实体类
     */
    @Override
    public void onCollectMovie(HomeMovieCommentEntity bean, MovieAnimationImageView animView) {
        VCLogGlobal.getInstance().setActionLog("YP1");
        if (bean == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // The animation view is kept in a field so that it can still be reached after this method
        // returns.
        collectAnimView = animView;
        try {
            // The favorite is saved locally, keyed on movie_id, so collecting the same movie again
            // updates one stored record instead of adding another.
            Favorite favorite = DataUtils.getCommentFavorite(bean);
            favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
            UserFavoriteEntity entity = new UserFavoriteEntity();
            UserFavorite content = new UserFavorite();
            content.movie_id = bean.movieId;
            content.state = 1;
            content.user_id = UserInfoGlobal.getInstance().getUserId();
            entity.content = content;
            entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            entity.msg_type = "collection_movie";
            // The collect message carries the user id, device id, movie id, state 1 and the app
            // version, and is sent as an OPERATE message.
            String message = MqttMessageFormat.collectionMovie(String.valueOf(content.user_id), String.valueOf(entity.device_id),
                    String.valueOf(content.movie_id), String.valueOf(content.state), AppUtil.getVersion(PumpkinManager.mContext));

            MQTT.message_type type = MQTT.message_type.OPERATE;
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(message, type, new AttentionMqttListener(AttentionFragment.this));
            // deferredTask is posted to the handler after the send, so it runs on a later pass of
            // the looper.
            handler.post(deferredTask);
        } catch (Exception e) {
            // Any exception in the save or the send is only printed; the user sees no message.
            e.printStackTrace();
        }
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult result) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when this fragment is not registered yet.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event is delivered to a fragment that is being
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onFailed(String message, int page) {
        dismissProgressDialog();
        // A failed list load-more (tag 0, footer still Loading) gives back its page, so the next
        // load-more asks for it again.
        if (page == 0 && pageNumber > 0 && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            pageNumber--;
        }
        // Sent on every failure, so a running refresh indicator or loading footer is always ended.
        handler.sendEmptyMessage(MSG_EMPTY);
        //第一页加载失败时显示空页面
        if (page == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.no_attention);
            emptyText.setText(R.string.no_attention);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case DEFAULT_REQUEST_CODE:
                // Code 2 comes from the image preview. If the comment was liked there, the row is
                // marked as liked and its count is raised by one.
                if (resultCode == 2) {
                    boolean appraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                    int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                    if (appraiseStatus) {
                        // An out-of-range position from the returned data changes nothing.
                        if (recommendAdapter == null || recommendAdapter.getDataList() == null || recommendAdapter.getDataList().size() <= parentPosition) {
                            return;
                        }
                        HomeMovieCommentEntity mEntity = recommendAdapter.getDataList().get(parentPosition);
                        mEntity.praise = true;
                        if (mEntity.praiseCount != null) {
                            if (!"".equals(mEntity.praiseCount)) {
                                // Counts containing W or w are left as they are. A plain number
                                // goes up by one, for example "41" becomes "42", and an empty or
                                // null count becomes "1".
                                if (!mEntity.praiseCount.contains("W") && !mEntity.praiseCount.contains("w")) {
                                    int praiseCount = Integer.valueOf(mEntity.praiseCount);
                                    mEntity.praiseCount = String.valueOf(praiseCount + 1);
                                }
                            } else {
                                mEntity.praiseCount = String.valueOf(1);
                            }
                        } else {
                            mEntity.praiseCount = String.valueOf(1);
                        }
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else if (resultCode == Activity.RESULT_OK) {
                    // RESULT_OK comes from the comment detail screen; the row's reply count is
                    // replaced with the returned "comment_num".
                    int parentPosition = data.getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
                    String responseCount = data.getStringExtra("comment_num");
                    if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > parentPosition) {
                        HomeMovieCommentEntity entity = (HomeMovieCommentEntity) recommendAdapter.getDataList().get(parentPosition);
                        entity.responseCount = responseCount;
                        recommendAdapter.notifyDataSetChanged();
                    }
                } else if (resultCode == 3) {
                    // Code 3 replaces the row's like state, praise count and reply count with the
                    // values the other screen returned.
                    boolean appraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                    int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                    String responseCount = data.getStringExtra("comment_num");
                    String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                    if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > parentPosition) {
                        HomeMovieCommentEntity mEntity = recommendAdapter.getDataList().get(parentPosition);
                        mEntity.praise = appraiseStatus;
                        mEntity.praiseCount = praiseCount;
                        mEntity.responseCount = responseCount;
                        refreshAdapter();
                    }
                } else if (resultCode == 4) {
                    // Code 4 replaces only the share count of the row.
                    int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                    String shareCount = data.getStringExtra("COMMENT_SHARE_COUNT");
                    if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > parentPosition) {
                        HomeMovieCommentEntity mEntity = recommendAdapter.getDataList().get(parentPosition);
                        mEntity.shareCount = shareCount;
                        refreshAdapter();
                    }
                }
                break;
        }
    }

    /**
     * Runnable that onCollectMovie posts after sending the collect message.
     */
    Runnable deferredTask = new AttentionCollectRunnable(this);

    public void setStick() {
        // Does nothing before initView has created the list. Otherwise it jumps to the top, then
        // 100 ms later MSG_SCROLL_TOP starts the refresh indicator.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            handler.sendEmptyMessageDelayed(MSG_SCROLL_TOP, 100);
        }
    }
}
