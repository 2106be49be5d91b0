/*
 * Shows a movie's comments as a paged list with a sort switch in its header, starting from the
 * first page the hosting BaseMovieActivity already holds (copied in onAttach, before onCreateView
 * builds the list). Re-sorts, reloads and later pages go through the presenter, whose
 * getDetailCommentDataSuccess and onFailed callbacks replace or append rows and adjust pageNumber.
 * Row taps come back through the adapter listener: likes and deletions go to the presenter,
 * opening a comment goes to an outside listener, and pictures open a preview whose result patches
 * the row in place. An EventBus "delete_movie_comment" event drops every row of one user, and the
 * EventBus and local broadcast registrations are undone in onDestroy.
 */
package cn.belrafen.cinema.activity.moviedetail.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.view.DispatchTouchRecyclerView;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.BaseMovieActivity;
import cn.belrafen.cinema.activity.other.OtherHomepageActivity;
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviedetail.adapter.DetailCommentAdapter;
import cn.belrafen.cinema.activity.moviedetail.presenter.DetailCommentPresenterImpl;
import cn.belrafen.cinema.activity.moviedetail.presenter.IDetailCommentPresenter;
import cn.belrafen.cinema.activity.moviedetail.mode.NewCommentBeanListEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import cn.belrafen.cinema.activity.moviedetail.view.IDetailCommentView;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;
import cn.belrafen.cinema.view.CommentSortSwitch;
import cn.belrafen.cinema.view.customdialog.LoadingDialog;

import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import cn.belrafen.cinema.utils.UMShareUtils;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 电影详情页 - 评论列表 Fragment
 */
public class DetailCommentFragment extends Fragment implements DetailCommentAdapter.OnCommentClickListener, IDetailCommentView {

    /**
     * First page index, 0; when pageNumber equals it the next page result replaces the rows
     * instead of appending, and onFailed never steps pageNumber below it.
     */
    static final int PAGE_START = 0;
    /**
     * 每页加载的评论数
     */
    private static final int PAGE_SIZE = 10;
    private static final int VIEW_TYPE_HEADER = 10001;
    private static final int VIEW_TYPE_ITEM = 10002;
    public static final String TAG = "DetailCommentFragment";

    /**
     * Implemented by the host to handle taps that open a comment; onClickCommentContent and
     * onClickMessage forward to it only when one is set, so with no listener those taps do
     * nothing.
     */
    public interface OnClickCommentContentListener {
        void onClickCommentContent(int selectedPosition, MovieCommentEntity commentInfo);

        void onClickMessage(MovieCommentEntity commentInfo);
    }

    /**
     * Lets the host follow the list's scroll state; the scroll listener added in onCreateView
     * relays each state change here when a listener is set.
     */
    public interface OnRecyclerViewScrollListener {
        void onScrollStateChanged(RecyclerView recyclerView, int newState);
    }

    /**
     * Built in onCreateView with this fragment as its view, so any request path must run after the
     * view is created.
     */
    IDetailCommentPresenter presenter;

    OnRecyclerViewScrollListener recyclerViewScrollListener;

    /**
     * Null until onCreateView, so getRecyclerView returns null and setRecyclerViewEventOnly does
     * nothing before then.
     */
    DispatchTouchRecyclerView recyclerView;
    ImageView emptyImageView;
    RelativeLayout emptyLayout;

    /**
     * Page index sent with each list request; the sort switch, a successful delete and
     * deleteSingleMovieComment reset it to PAGE_START, onFailed steps it back, and
     * getDetailCommentDataSuccess compares it with PAGE_START to choose replace or append.
     */
    int pageNumber = PAGE_START;
    /**
     * Owns the rows; the list from getDataList is changed in place by onActivityResult and
     * removeCommentsByUserId, which then call notifyDataSetChanged through refreshAdapter or
     * directly.
     */
    DetailCommentAdapter commentAdapter;
    private TextView emptyTextView;
    private TextView titleCountText;
    SmartRefreshLayout refreshLayout;
    private OnClickCommentContentListener clickCommentContentListener;
    private LoadingDialog progressDialog;
    private GridLayoutManager layoutManager;

    /**
     * Copied from the host in initFromActivity at attach time; movieId is the value sent with
     * every list request.
     */
    private String moviePosterUrl;
    private String fromSplendidMovieId;
    private int movieId;
    private int movieType;
    private String categoryId;
    private String categoryPageType;
    private String categoryOutsideId;
    private String moviePosition = "";
    private boolean fromSplash;
    private String fromPageCode = "XX";
    private boolean fromHotSearch;
    private boolean fromCountryAllSearch;
    /**
     * Read once in onCreateView and sent as praise_user_id in like requests; it is not re-read
     * while this view lives.
     */
    private int userId;
    private String movieName;
    /**
     * Server total pushed to the host through updateMovieCommentCount; updateEmptyState clamps it
     * first, so -1 is reported as 0.
     */
    private int commentTotal;
    /**
     * The host's first page, or null when the host had none; only used to seed the adapter in
     * onCreateView.
     */
    private List<MovieCommentEntity> commentList;

    /**
     * Row index last acted on by a tap; -1 means none yet, in which case updateMovieComment
     * returns without a request.
     */
    int selectedPosition = -1;
    private boolean isRefreshing = false;
    private boolean isFirstLoad = false;
    /**
     * Set true by loadComments and cleared when getDetailCommentDataSuccess handles a page.
     */
    boolean isLoadingData = false;
    /**
     * Either "best" or "new", set by the header switch and sent with every list request; the list
     * starts in "best" order.
     */
    private String sortType = "best";


    /**
     * Builds the list with the header, wires the refresh layout and scroll relay, then seeds rows
     * from the host's first page; it makes no request itself.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The local receiver for "issue_comment_success" is registered here, once the host
        // activity exists, and removed in onDestroy.
        registerReceiver2();
        // Inflated with no parent, so the root's own layout attributes are not applied from a
        // container.
        View rootView = inflater.inflate(R.layout.fragment_detail_comment, null);
        this.emptyLayout = rootView.findViewById(R.id.empty_layout);
        this.emptyImageView = rootView.findViewById(R.id.image_empty);
        this.emptyTextView = rootView.findViewById(R.id.text_empty);
        this.emptyTextView.setText(this.getResources().getString(R.string.no_movie_comments_text));

        // Inflated separately and added as an adapter header, so the sort switch and count text
        // scroll together with the rows.
        View headerView = inflater.inflate(R.layout.include_header_detail_comment_adapter, null, false);
        this.titleCountText = headerView.findViewById(R.id.inc_dtl_comment_tv_title_count);

        // 初始化排序 Switch
        CommentSortSwitch sortSwitch = headerView.findViewById(R.id.inc_dtl_comment_header_switch);
        // A switch restarts from the first page: offline it only toasts and keeps the current
        // rows; otherwise it logs A60 for best or A61 for new, shows loading, clears a previous
        // end-of-data state and requests page PAGE_START in the new order. The listener is a
        // Kotlin function type, hence the Unit.INSTANCE returns.
        sortSwitch.setOnSwitchListener(isBest -> {
            if (!NetworkUtil.isConnectNetwork(getContext())) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                return Unit.INSTANCE;
            }
            this.pageNumber = PAGE_START;
            this.sortType = isBest ? "best" : "new";
            String type = isBest ? "A60" : "A61";
            VCLogGlobal.getInstance().setActionLog(type);
            this.showProgressDialog(getContext());
            // 强制允许加载更多
            this.refreshLayout.setEnableLoadMore(true);
            this.refreshLayout.setNoMoreData(false);
            this.presenter.getDetailCommentData(String.valueOf(this.movieId), sortType, this.pageNumber);
            return Unit.INSTANCE;
        });

        // Created here, before the view is returned, so the switch listener above always finds it
        // when the user taps.
        this.presenter = new DetailCommentPresenterImpl(this);
        this.userId = UserInfoGlobal.getInstance().getUserId();

        this.refreshLayout = rootView.findViewById(R.id.refresh_layout);
        // Pull-to-refresh and over-scroll drag are off; the layout serves only bottom loading
        // through refreshLoadMoreListener.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableOverScrollDrag(false);
        this.refreshLayout.setOnRefreshLoadMoreListener(refreshLoadMoreListener);

        this.recyclerView = rootView.findViewById(R.id.comment_recyclerview);
        // A single-column GridLayoutManager lays rows out like a vertical list.
        this.layoutManager = new GridLayoutManager(getActivity(), 1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.commentAdapter = new DetailCommentAdapter(getActivity());
        this.commentAdapter.setOnCommentClickListener(this);
        this.commentAdapter.addHeaderView(headerView);
        this.recyclerView.setAdapter(this.commentAdapter);

        // Reads recyclerViewScrollListener on every event, so the host may set it before or after
        // this point.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (recyclerViewScrollListener != null) {
                    recyclerViewScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });

        // 初始化数据
        if (this.commentList != null && this.commentList.size() > 0) {
            // With a seeded first page, load more is enabled so later pages can be requested; with
            // none, load more stays off and the empty layout shows until a sort switch or reload
            // fills the list.
            this.commentAdapter.setDataList(this.commentList);
            this.refreshLayout.setEnableLoadMore(true);
        } else {
            this.refreshLayout.setEnableLoadMore(false);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyImageView.setImageResource(R.drawable.no_detail_comment);
        }
        return rootView;
    }

    /**
     * Runs before onCreate and onCreateView, so the first page and movie fields are in place when
     * the view is built.
     */
    @Override
    public void onAttach(@NotNull Activity activity) {
        super.onAttach(activity);
        initFromActivity(activity);
    }

    private void initFromActivity(@NotNull Activity activity) {
        // The host must be a BaseMovieActivity; any other activity fails this cast at attach time.
        BaseMovieActivity mActivity = (BaseMovieActivity) activity;
        MovieDtlCommentResult temp = mActivity.getCommentData();
        // Without host comment data, commentList stays null and commentTotal stays 0, which
        // onCreateView shows as the empty state.
        if (temp != null) {
            commentList = temp.comment_list;
            commentTotal = temp.total;
        }
        moviePosterUrl = mActivity.getMoviePosterUrl();
        fromSplendidMovieId = mActivity.getmFromSplendidMovieId();
        movieId = mActivity.getmMovieId();
        movieType = mActivity.getmMovieType();
        categoryId = mActivity.getmCategoryId();
        categoryPageType = mActivity.getmCategoryPageType();
        categoryOutsideId = mActivity.getmCategoryOutsideId();
        moviePosition = mActivity.getmMoviePosition();
        fromPageCode = mActivity.getmFromPageCode();
        fromSplash = mActivity.getisFromSplash();
        fromHotSearch = mActivity.getisFromHotSearch();
        fromCountryAllSearch = mActivity.getisFromCountryAllSearch();
        movieName = mActivity.getMovieName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requests the page at the current pageNumber and sortType with the loading dialog shown;
     * callers that want a full reload reset pageNumber to PAGE_START first.
     */
    void loadComments() {
        PkLog.d(TAG, " : getData");
        showProgressDialog(getContext());
        isLoadingData = true;
        presenter.getDetailCommentData("" + movieId, sortType, pageNumber);
    }

    /**
     * Initialized with the instance, so it exists by the time onCreateView hands it to the refresh
     * layout.
     */
    private final OnRefreshLoadMoreListener refreshLoadMoreListener = new CommentLoadMoreListener(this);

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(commentReceiver);
        }
    }

    /**
     * Initialized with the instance, so it exists when registerReceiver2 runs in onCreateView even
     * though it is declared further down.
     */
    private BroadcastReceiver commentReceiver = new CommentIssueReceiver(this);

    /**
     * The null check lets callers run before onCreateView has created the adapter.
     */
    void refreshAdapter() {
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscribes only to the "issue_comment_success" action, and only when an activity is
     * attached.
     */
    private void registerReceiver2() {
        PkLog.d(TAG, " : registerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("issue_comment_success");
        if (getActivity() != null) {
            PkLog.d(TAG, "getActivity : registerReceiver");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.commentReceiver, filter);
        }
    }

    /**
     * Brings load more and the empty layout in line with the adapter's row count, then reports the
     * clamped total to a BaseMovieActivity host.
     */
    void updateEmptyState() {
        if (this.commentAdapter.getDataList().size() > 0) {
            this.refreshLayout.setEnableLoadMore(true);
            this.emptyLayout.setVisibility(View.GONE);
        } else {
            this.refreshLayout.setEnableLoadMore(false);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyImageView.setImageResource(R.drawable.no_detail_comment);
        }

        if (getActivity() != null && getActivity() instanceof BaseMovieActivity) {
            commentTotal = Math.max(commentTotal, 0);
            ((BaseMovieActivity) getActivity()).updateMovieCommentCount(commentTotal);
        }
    }

    /**
     * Only "delete_movie_comment" is handled; its object must be an Integer user id, unboxed by
     * the cast, and every other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        switch (message.getMessage()) {
            case "delete_movie_comment":
                int userId = (int) message.getObject();
                PkLog.d(TAG, "delete movie comment user_id:" + userId);
                removeCommentsByUserId(userId);
                break;
            default:
                break;
        }
    }

    /**
     * Above PAGE_START pageNumber drops by one, e.g. 3 becomes 2 while 0 stays 0; the loading
     * dialog and bottom spinner are closed before the message shows.
     */
    @Override
    public void onFailed(String message) {
        if (pageNumber > PAGE_START) {
            pageNumber -= 1;
        }
        dismissProgressDialog();
        refreshLayout.finishLoadMore();
        ToastUtil.showToast(message, 2000);
    }

    /**
     * This list asks for no comment detail, review or reply page, so these never carry anything
     * for it.
     */
    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult entity, int position) {
    }

    @Override
    public void getCommentDetailSuccess(NewCommentDetailBean commentBean) {
    }

    @Override
    public void getCommentListSuccess(NewCommentBeanListEntity result, int type) {
    }

    /**
     * Failures of the comment-detail requests (detail, review add/delete); the list paging is not
     * involved, so only the dialog closes and the message shows.
     */
    @Override
    public void onFail(String msg, int type) {
        dismissProgressDialog();
        ToastUtil.showToast(msg, 2000);
    }

    /**
     * Offline taps only toast; otherwise the preview gets the picture index, the row index and the
     * row's share, response and praise counts, which stay empty strings and false when the adapter
     * has no rows.
     */
    @Override
    public void onClickPicItem(MovieCommentEntity commentInfo, int itemPos, int parentPos) {
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            if (commentInfo != null) {
                this.selectedPosition = itemPos;
                String commentShareCount = "", responseCount = "", praiseCount = "";
                boolean isPraise = false;
                if (commentAdapter != null && commentAdapter.getDataList() != null && commentAdapter.getDataList().size() > 0 && commentAdapter.getDataList().get(parentPos) != null) {
                    commentShareCount = commentAdapter.getDataList().get(parentPos).share_count;
                    responseCount = commentAdapter.getDataList().get(parentPos).response_count;
                    praiseCount = commentAdapter.getDataList().get(parentPos).praise_count;
                    isPraise = commentAdapter.getDataList().get(parentPos).is_praise;
                }
                Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
                intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", commentInfo);
                intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", itemPos);
                intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPos);
                intent.putExtra("COMMENT_SHARE_COUNT", commentShareCount);
                intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
                intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
                intent.putExtra("COMMENT_PRAISE_STATUS", isPraise);
                // Request code 0 is what onActivityResult matches to pick up the preview's result.
                startActivityForResult(intent, 0);
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Only taps that NoFastClickUtils lets through, and only with a listener set, record
     * selectedPosition and are forwarded.
     */
    @Override
    public void onClickCommentContent(int itemPos, MovieCommentEntity commentInfo, int text) {
        if (NoFastClickUtils.noFastClick()) {
            if (clickCommentContentListener != null) {
                this.selectedPosition = itemPos;
                clickCommentContentListener.onClickCommentContent(itemPos, commentInfo);
            }
        }
    }

    /**
     * 从图片预览页返回时，同步列表中的点赞和回复数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are read only for request code 0; the row is found by the parent position extra,
        // which defaults to 0, and out-of-range positions are skipped.
        if (requestCode == 0) {
            // Result 2 means the preview liked the comment: the row is marked praised and its
            // count goes up by one, e.g. "12" becomes "13", an empty or null count becomes "1",
            // and a count containing W or w such as "1.2W" is left as is because it is not a plain
            // integer.
            if (resultCode == 2) {
                boolean isPraise = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int selectedParentPos = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                if (isPraise) {
                    List<MovieCommentEntity> dataList = this.commentAdapter.getDataList();
                    if (dataList != null && dataList.size() > 0 && selectedParentPos < dataList.size()) {
                        MovieCommentEntity commentInfo = dataList.get(selectedParentPos);
                        commentInfo.is_praise = true;
                        int praiseCount;
                        if (commentInfo.praise_count != null) {
                            if (!"".equals(commentInfo.praise_count)) {
                                if (!(commentInfo.praise_count.contains("W") || commentInfo.praise_count.contains("w"))) {
                                    praiseCount = Integer.valueOf(commentInfo.praise_count);
                                    praiseCount++;
                                    commentInfo.praise_count = String.valueOf(praiseCount);
                                }
                            } else {
                                commentInfo.praise_count = String.valueOf(1);
                            }
                        } else {
                            commentInfo.praise_count = String.valueOf(1);
                        }
                        this.commentAdapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == 3) {
                boolean isPraise = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int selectedParentPos = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String responseCount = data.getStringExtra("comment_num");
                String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                List<MovieCommentEntity> dataList = this.commentAdapter.getDataList();
                if (dataList != null && dataList.size() > 0 && selectedParentPos < dataList.size()) {
                    MovieCommentEntity commentInfo = dataList.get(selectedParentPos);
                    commentInfo.is_praise = isPraise;
                    commentInfo.praise_count = praiseCount;
                    commentInfo.response_count = responseCount;
                    refreshAdapter();
                }

            } else if (resultCode == 4) {
                int selectedParentPos = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                data.getStringExtra("COMMENT_SHARE_COUNT");

                List<MovieCommentEntity> dataList = this.commentAdapter.getDataList();
                if (dataList != null && dataList.size() > 0 && selectedParentPos < dataList.size()) {
                    MovieCommentEntity commentInfo = dataList.get(selectedParentPos);
                }
            }
        }
    }

    /**
     * Returns null before onCreateView has run.
     */
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    /**
     * Already-liked comments only get a toast; otherwise a like of type 1 from the current user is
     * sent, and the row is not updated here since getCommentLikeSuccess only shows privilege
     * toasts.
     */
    @Override
    public void onClickLike(String movie_comment_id, int movie_comment_user_id, boolean isPraise, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (isPraise) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        } else {
            GetCommentLikeBody likeBody = new GetCommentLikeBody();
            likeBody.movie_comment_id = movie_comment_id;
            likeBody.type = 1;
            likeBody.movie_comment_user_id = movie_comment_user_id;
            likeBody.praise_user_id = userId;
            presenter.commentLike(likeBody);
        }
    }

    /**
     * itemPos 0 opens the report menu and any other value the delete menu; the menu type is 0 when
     * MainActivity.IS_FROM_MOPVIE_DETAIL is set, else 3.
     */
    @Override
    public void onClickMore(String movie_comment_id, int comment_user_id, String movieName, int itemPos, String entranceType, int selectedPosition) {
        this.selectedPosition = selectedPosition;
        int type;
        if (MainActivity.IS_FROM_MOPVIE_DETAIL) {
            type = 0;
        } else {
            type = 3;
        }
        // For reports the author id is read from the adapter row at selectedPosition rather than
        // from comment_user_id, and the comment id and type are put on CommentPopupWindow's static
        // fields before the popup opens.
        if (itemPos == 0) {
            int commentInfoUserId;
            commentInfoUserId = this.commentAdapter.getDataList().get(selectedPosition).user.getUser_id();
            CommentPopupWindow.commentId = movie_comment_id;//评论ID
            CommentPopupWindow.commentType = 1;//评论点赞的类型
            CommentPopupWindow.getInstance().choiceItem(getActivity(),
                    itemPos,
                    R.string.report_title,
                    R.string.cacel,
                    type,
                    commentInfoUserId,
                    true,
                    entranceType,
                    new ReportCommentClickListener(this, movie_comment_id, movieName, comment_user_id, commentInfoUserId));
        } else {
            CommentPopupWindow.getInstance().choiceItem(getActivity(),
                    itemPos,
                    R.string.delete,
                    R.string.cacel,
                    type,
                    comment_user_id,
                    false,
                    entranceType,
                    new DeleteCommentClickListener(this, movie_comment_id, selectedPosition));
        }
    }

    /**
     * Shares a comment of the list through the stored comment share page, as the home comment
     * lists do; the film's poster (or else the author's avatar) is the thumbnail.
     */
    @Override
    public void onClickShare(MovieCommentEntity entity, int position) {
        // Returns quietly when no share template is stored or the comment lacks its user or movie.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        String shareUrl = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
        if (TextUtils.isEmpty(shareUrl) || entity.user == null || entity.movie == null) {
            return;
        }
        shareUrl = shareUrl.replace("<user_id>", "" + entity.user.getUser_id())
                .replace("<movie_id>", "" + entity.movie.getMovie_id())
                .replace("<comment_id>", entity.comment_id)
                .replace("<channel>", AppUtil.getChannelNo(PumpkinManager.mContext))
                .replace("<device_id>", UserInfoGlobal.getInstance().getmDeviceId())
                .replace("<app_version>", AppUtil.getVersion(PumpkinManager.mContext))
                .replace("<platform>", String.valueOf(PumpkinParameters.platform))
                .replace("<platform_name>", "APH");
        // Thumbnail width is a third of the screen and height keeps 16:9 with integer division,
        // e.g. a 1080 px screen gives 360 by 202; the avatar fallback is always 80 by 80.
        int width = ScreenUtils.getScreenWidth(getActivity()) / 3;
        String sharePic;
        if (!TextUtils.isEmpty(entity.movie.getMovie_poster())) {
            sharePic = entity.movie.getMovie_poster().replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(width * 9 / 16));
        } else {
            sharePic = entity.user.getAvatar_url().replace("<width>", "80").replace("<height>", "80");
        }
        UMShareUtils.showCommentShareDiaolog(getActivity(), shareUrl, sharePic, entity.user.getUser_name(),
                entity.movie.getMovie_name(), entity.comment_content, String.valueOf(0), 0);
    }

    /**
     * The network check comes first; with a listener set, a null comment gets a wrong-data toast
     * instead of being forwarded.
     */
    @Override
    public void onClickMessage(MovieCommentEntity commentInfo, int itemPos) {
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            if (clickCommentContentListener != null) {
                if (commentInfo != null) {
                    this.selectedPosition = itemPos;
                    clickCommentContentListener.onClickMessage(commentInfo);
                } else {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                }
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * The A26 action log, "userId|actionCode", is written even when offline; only the page opening
     * needs the network.
     */
    @Override
    public void onClickHead(int commentUserId, String currentActionCode, MovieCommentEntity commentInfo) {
        VCLogGlobal.getInstance().setActionLog("A26", commentUserId + "|" + currentActionCode);
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), OtherHomepageActivity.class);
            intent.putExtra("COMMENT_USER_ID", commentUserId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    public void setOnClickCommentContentListener(OnClickCommentContentListener clickCommentContentListener) {
        this.clickCommentContentListener = clickCommentContentListener;
    }

    public void setOnRecyclerViewScrollListener(OnRecyclerViewScrollListener recyclerViewScrollListener) {
        this.recyclerViewScrollListener = recyclerViewScrollListener;
    }

    /**
     * Passes the flag straight to the list view; before onCreateView there is no view and nothing
     * happens.
     */
    public void setRecyclerViewEventOnly(boolean nestedEnable) {
        if (this.recyclerView != null) {
            this.recyclerView.setNestedEnable(nestedEnable);
        }
    }

    private void requestCommentDetail(String commentId, MovieCommentEntity commentContent) {
        GetCommentDetailBody requestBody = new GetCommentDetailBody();
        requestBody.comment_id = commentId;
        requestBody.user_id = UserInfoGlobal.getInstance().getUserId();
    }

    /**
     * Reports the new total to the host first, even for an empty page; non-empty pages replace the
     * rows at PAGE_START or append after it, then updateEmptyState runs.
     */
    @Override
    public void getDetailCommentDataSuccess(MovieDtlCommentResult result) {
        List<MovieCommentEntity> commentList = result.comment_list;
        FragmentActivity gActivity = getActivity();

        commentTotal = result.total;
        if (gActivity instanceof BaseMovieActivity) {
            ((BaseMovieActivity) gActivity).updateMovieCommentCount(commentTotal);
        }

        if (commentList != null && commentList.size() > 0) {
            if (pageNumber == PAGE_START) {
                this.commentAdapter.setDataList(commentList);
            } else {
                this.commentAdapter.addAll(commentList);
            }
            this.updateEmptyState();
        } else {
            this.refreshLayout.setNoMoreData(true);
            if (pageNumber == PAGE_START) {
                this.commentAdapter.clear();
            }
            if (this.commentAdapter.getDataList().size() <= 0) {
                this.refreshLayout.setEnableLoadMore(false);
                this.emptyLayout.setVisibility(View.VISIBLE);
                this.emptyImageView.setImageResource(R.drawable.no_detail_comment);
            }
        }

        // Runs for every page result, so the loading flag, bottom spinner and dialog are released
        // whether or not rows arrived.
        isLoadingData = false;
        this.refreshLayout.finishLoadMore();
        this.dismissProgressDialog();
    }

    /**
     * Only result code 3003 counts as a deleted comment; the list then reloads from the first page
     * so rows and total come back from the server.
     */
    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult delCommentResult) {
        if (delCommentResult != null && delCommentResult.content != null && delCommentResult.content.code == 3003) {
            ToastUtil.showToast(R.string.delete_comment_success, 2000);
            pageNumber = PAGE_START;
            loadComments();
        } else {
            ToastUtil.showToast(R.string.delete_comment_fail, 2000);
        }
    }

    /**
     * Only privilege_status 1 gives feedback, preferring the server's codeDesc and falling back to
     * the built-in text; other results are silent.
     */
    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {
        if (commentLikeResult != null && commentLikeResult.content != null && commentLikeResult.content.data != null) {
            if (commentLikeResult.content.data.privilege_status == 1) {
                if (TextUtils.isEmpty(commentLikeResult.content.codeDesc)) {
                    ToastUtil.showToast(R.string.get_comment_power, 2000);
                } else {
                    ToastUtil.showToast(commentLikeResult.content.codeDesc, 2000);
                }
            }
        }
    }

    /**
     * Reloads the whole list from the first page instead of removing a single row.
     */
    public void deleteSingleMovieComment(String deletedCommentId) {
        this.pageNumber = PAGE_START;
        loadComments();
    }

    /**
     * Iterator.remove drops rows while walking the adapter's own list, e.g. rows by users 5, 7, 5
     * with userId 5 leave only user 7's row; commentTotal and load more are left unchanged.
     */
    private void removeCommentsByUserId(int userId) {
        Iterator<MovieCommentEntity> iterator = this.commentAdapter.getDataList().iterator();
        while (iterator.hasNext()) {
            MovieCommentEntity s = iterator.next();
            if (s.user.getUser_id() == userId) {
                iterator.remove();
            }
        }

        if (this.commentAdapter.getDataList().size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.emptyImageView.setVisibility(View.VISIBLE);
            this.emptyImageView.setImageResource(R.drawable.no_detail_comment);
        }
        refreshAdapter();
    }

    /**
     * Needs loaded rows and a selected row; the reply for commentId is handled by
     * CommentDetailCallback, which is given this fragment.
     */
    public void updateMovieComment(String commentId) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null && this.commentAdapter.getDataList().size() != 0) {
            if (selectedPosition < 0) {
                return;
            }
            GetCommentDetailHeadBody commentDetailHeadBody = new GetCommentDetailHeadBody();
            commentDetailHeadBody.comment_id = commentId;
            commentDetailHeadBody.user_id = UserInfoGlobal.getInstance().getUserId();
            commentDetailHeadBody.page_number = pageNumber;
            commentDetailHeadBody.page_number = PAGE_SIZE;

            // 评论更新
            RequestManager.get_comment_by_comment_id(commentDetailHeadBody, new CommentDetailCallback(this, commentId));
        }
    }

    /**
     * 显示ProgressDialog
     */
    public void showProgressDialog(Context context) {
        // One dialog is created with the first context given and reused; show is skipped while it
        // is already visible, so back-to-back loads do not stack dialogs.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 关闭ProgressDialog
     */
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists yet or it is already hidden, so success and failure
        // paths can all call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
