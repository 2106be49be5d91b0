/*
 * Shows the newest movie comments as a paged list with pull-to-refresh and load-more, and opens
 * detail, preview, profile, live and movie screens from taps on its rows. initData, retry,
 * refreshList and loadNextPage each build a GetLobbyListBody for the "latest" tab and pass it to
 * the presenter. The presenter answers through getLobbyListSuccess or onFailed, which store the
 * batch in lobbyList and post a message to CommentHandler. The handler then replaces or appends
 * the adapter data and resets the footer. pageNumber, loadingMore and noMoreData are shared by
 * these paths, and onActivityResult writes counts changed on other screens back into the rows.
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
import cn.belrafen.cinema.entity.commentlike.CommentLikeEntity;
import cn.belrafen.cinema.entity.commentlike.CommentLikeInfo;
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
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新的评论
 */
public class NewestCommentFragment extends BaseFragment2 implements ICommentView, RecommendAdapter.OnRecommentCommentClickListener{

    /**
     * 点击心赞，回调结果
     *
     * @param result
     */
    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {
        // Walks result.content.data, and a null at any level ends the method silently. Only
        // privilege_status 1 gives feedback: the server's codeDesc if it is non-empty, otherwise
        // the local get_comment_power text; any other status shows nothing.
        if (null != result) {
            CommentLikeEntity comment_like = result.content;
            if (null != comment_like) {
                CommentLikeInfo home_botton = comment_like.data;
                if (null != home_botton) {
                    int status = home_botton.privilege_status;
                    if (status == 1) {
                        if (TextUtils.isEmpty(comment_like.codeDesc)) {
                            ToastUtil.showToast(R.string.get_comment_power, 2000);
                        } else {
                            ToastUtil.showToast(result.content.codeDesc, 2000);
                        }
                    }
                }
            }
        }
    }

    /**
     * 点赞
     */
    @Override
    public void onClickLike(String comment_id, int comment_user_id, boolean is_like) {
        // The action is logged before branching, so taps on comments already liked are logged as
        // well.
        VCLogGlobal.getInstance().setActionLog("YP12",comment_id);
        // An already liked comment only gets a toast and no request, so the same comment cannot be
        // liked twice from this screen.
        if (is_like) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        } else {
            //进行上报
            GetCommentLikeBody body = new GetCommentLikeBody();
            body.movie_comment_id = comment_id;
            // The type is fixed at 1, and praise_user_id is the userId field read in initView or
            // refreshList.
            body.type = 1;
            body.movie_comment_user_id = comment_user_id;
            body.praise_user_id = userId;
            commentPresenter.commentLike(body);
        }
    }

    /**
     * 点击频道，跳转到直播页面
     *
     * @param homeMovieCommentEntity
     */
    @Override
    public void onClickChannel(HomeMovieCommentEntity homeMovieCommentEntity) {
        // Only comments that carry live_data lead to the live page; for all others the tap does
        // nothing.
        if (homeMovieCommentEntity != null && homeMovieCommentEntity.live_data != null) {
            VCLogGlobal.getInstance().setActionLog("FYT6");
            Intent intent = new Intent(getActivity(), PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", homeMovieCommentEntity.live_data.channel_id);
            intent.putExtra("LIVE_VIEW_SOURCE", "-82");
            startActivity(intent);
        }
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult result) {

    }

    /**
     * Used as page_count in every request and to compute the item count given to the footer
     * helper, e.g. on page 2 that is (2 + 1) * 30 = 90.
     */
    private final static int PAGE_SIZE = 30;
    /**
     * 跳转评论相关页面的请求码
     */
    private final static int REQUEST_CODE_COMMENT = 0;
    /**
     * Read and cleared only after a list replacement; when true it puts the list back into the
     * refreshing state once.
     */
    private boolean refreshPending = false;
    /**
     * handler标识消息————追加数据
     */
    private final static int MSG_APPEND_LIST = 30001;
    /**
     * handler标识消息————获取数据完毕
     */
    private final static int MSG_END_LOADING = 30002;
    /**
     * handler标识消息————替换数据
     */
    private final static int MSG_REPLACE_LIST = 30003;
    /**
     * 刷新recyclerview
     */
    private final static int MSG_SET_REFRESHING = 30004;
    /**
     * Holds the fragment through a weak reference. It is created while the fragment's fields are
     * initialised, so it runs on the looper of the thread that builds the fragment. Every adapter
     * update that follows a server response goes through it.
     */
    private CommentHandler commentHandler = new CommentHandler(this);



    /**
     * 添加或删除评论回调结果
     *
     * @param result
     */
    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
    }

    /**
     * 获取最新评论
     */
    ICommentPresenter commentPresenter;

    /**
     * 数据内容
     */
    private List<HomeMovieCommentEntity> lobbyList;
    /**
     * recyclerview
     */
    private LRecyclerView recyclerView;
    /**
     * recyclerview适配器
     */
    RecommendAdapter recommendAdapter;
    /**
     * 布局样式
     */
    private GridLayoutManager layoutManager;
    /**
     * 加载更多的adapter
     */
    private LRecyclerViewAdapter wrappedAdapter = null;


    /**
     * 当前页
     */
    private int pageNumber = 0;
    /**
     * 正在刷新标志位
     */
    private boolean loadingMore = false;
    /**
     * 没有数据标志位
     */
    private boolean noMoreData = false;
    /**
     * 未指定的flag
     */
    private boolean unusedFlag = false;
    /**
     * 刷新标志位
     */
    private boolean refreshed = false;
    /**
     * 收藏动画
     */
    private MovieAnimationImageView movieAnimationImage;
    /**
     * 空字符串常量
     */
    private static final String EMPTY_STRING = "";
    /**
     * 用户ID
     */
    private int userId;
    /**
     * The empty placeholder is shown when the first page comes back empty, when a failure has type
     * 0, or when the last remaining comment is removed.
     */
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * 点击评论，跳转到评论详情
     *
     * @param mPosition
     * @param homeMovie
     */
    @Override
    public void onClickMessage(int mPosition,HomeMovieCommentEntity homeMovie) {
        // Only the comment id and the author's user id are filled in; the detail screen receives
        // nothing else from here.
        MovieCommentEntity movie = new MovieCommentEntity();
        movie.comment_id = homeMovie._id;
        NewCommentDetailBean.CommentUser commentUser = new NewCommentDetailBean.CommentUser();
        commentUser.setUser_id(homeMovie.userId);
        movie.user = commentUser;


        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", movie);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", mPosition);
        intent.putExtra("FROM_PAGE_CODE", "X62");
        // Started for result together with the row position, so a RESULT_OK reply can write the
        // new reply count back into the same row.
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    /**
     * 点击电影，跳转到电影详情
     *
     * @param homeMovieCommentEntity
     */
    @Override
    public void onClickMovieDetail(HomeMovieCommentEntity homeMovieCommentEntity) {
        // Opens movie detail with the movie id and type; the category and page codes are fixed
        // values passed on as they are.
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", homeMovieCommentEntity.movieId);
        intent.putExtra("MOVIE_TYPE", homeMovieCommentEntity.movieType);
        intent.putExtra("CATEGORY_ID", "-26");
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivity(intent);
    }

    /**
     * 点击图片跳转到大图预览页面
     * @param detailCommentSplendidAndNormalEntity
     * @param commentImageviewPreviewPosition 大图预览图片在list中的位置
     */
    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity, int commentImageviewPreviewPosition, int parentPosition) {
        // A null entity ignores the tap.
        if (detailCommentSplendidAndNormalEntity == null) {
            return;
        }
        // Offline, only a toast is shown and the preview is not opened.
        if (NetworkUtil.isConnectNetwork(getActivity())) {//点击图片之前先判定网络是否可用
            String commentImagePreviewCommentShareStr = "";
            String commentImagePreviewCommentResponseStr = "";
            String commentImagePreviewCommentPraiseStr = "";
            boolean commentImagePreviewCommentPraise = false;
            // Counts are copied from the parent row so the preview starts with the same numbers;
            // when the adapter holds no data they stay as empty strings and false.
            if (recommendAdapter != null
                    && recommendAdapter.getDataList() != null
                    && recommendAdapter.getDataList().size() > 0
                    && recommendAdapter.getDataList().get(parentPosition) != null) {
                commentImagePreviewCommentShareStr = recommendAdapter.getDataList().get(parentPosition).shareCount;
                commentImagePreviewCommentResponseStr = recommendAdapter.getDataList().get(parentPosition).responseCount;
                commentImagePreviewCommentPraiseStr = recommendAdapter.getDataList().get(parentPosition).praiseCount;
                commentImagePreviewCommentPraise = recommendAdapter.getDataList().get(parentPosition).praise;
            }
            // DataUtils converts the row entity into the MovieCommentEntity form that the preview
            // screen reads.
            MovieCommentEntity movieCommentEntity = DataUtils.mapToNewMovieCommentBean(detailCommentSplendidAndNormalEntity);
            Intent intentCP = new Intent(getActivity(), CommentImagePreviewActivity.class);
            intentCP.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", movieCommentEntity);
            intentCP.putExtra("COMMENT_PIC_PREVIEW_POSITION", commentImageviewPreviewPosition);
            intentCP.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
            intentCP.putExtra("COMMENT_SHARE_COUNT", commentImagePreviewCommentShareStr);
            intentCP.putExtra("COMMENT_RESPONSE_COUNT", commentImagePreviewCommentResponseStr);
            intentCP.putExtra("COMMENT_PRAISE_COUNT", commentImagePreviewCommentPraiseStr);
            intentCP.putExtra("COMMENT_PRAISE_STATUS", commentImagePreviewCommentPraise);
            // Started for result; result codes 2, 3 and 4 carry
            // COMMENT_PIC_PREVIEW_PARENT_POSITION back so onActivityResult can find the row to
            // update.
            startActivityForResult(intentCP, REQUEST_CODE_COMMENT);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            //没有网络
        }
    }

        /**
         * 点击更多，弹出举报或删除菜单
         *
         * @param commentId
         * @param commentPosition
         * @param commentUserId
         * @param commentType
         * @param toUserName
         * @param to_user_id
         */
    @Override
    public void onClickMore(String commentId, int commentPosition, String commentUserId, int commentType, String toUserName, int to_user_id) {
        // A non-zero commentType opens a delete/cancel menu whose listener gets to_user_id and
        // commentId. Zero opens a report/cancel menu whose listener also gets the author id and
        // position.
        VCLogGlobal.getInstance().setActionLog("YP13");
        if (commentType != 0) {
            CommentPopupWindow.getInstance().choiceItem(getActivity(), commentType, R.string.delete, R.string.cacel, 2, commentPosition, false, toUserName, new NewestDeleteListener(this, to_user_id, commentId));
        } else {
            // Before the report menu opens, the comment id and type 1 are written into static
            // fields of CommentPopupWindow; these keep their values until the next write.
            CommentPopupWindow.commentId = commentId;
            CommentPopupWindow.commentType = 1;
            CommentPopupWindow.getInstance().choiceItem(getActivity(), commentType, R.string.report_title, R.string.cacel, 2, commentPosition, true, toUserName, new NewestReportListener(this, commentId, commentUserId, commentPosition, to_user_id));
        }
    }

    /**
     * 点击用户头像，跳转到好友详情界面
     *
     * @param userId
     */
    @Override
    public void onClickUserHead(int userId) {
        // The parameter shadows the userId field, so the tapped user's id is logged and sent, not
        // the current user's.
        VCLogGlobal.getInstance().setActionLog("YP17", "" + userId);
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), OtherHomepageActivity.class);
            intent.putExtra("COMMENT_USER_ID", userId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * 用户收藏电影
     *
     * @param movieCommentEntity
     * @param movieAnimationImage
     */
    @Override
    public void onCollectMovie(HomeMovieCommentEntity movieCommentEntity,MovieAnimationImageView movieAnimationImage) {

        VCLogGlobal.getInstance().setActionLog("YP1");
        // error holds a string resource id, with 0 meaning no error. A null entity is checked
        // before the network, so bad data never produces the network toast.
        int error = 0;
        if(movieCommentEntity == null){
            error = R.string.text_wrong_data;
        } else if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            error = R.string.net_error_check_net;
        }
        if (error != 0) {
            ToastUtil.showToast(error,2000);
            // Every early exit resets the icon so it does not stay in its animating state.
            movieAnimationImage.resetImageState();
            return;
        }
        // Stored in a field before the try, so both the catch block and the posted lambdas refer
        // to this same view.
        this.movieAnimationImage = movieAnimationImage;
        //将收藏数据写入本地数据库
        Favorite favorite = null;
        // Any exception thrown while saving, building or sending the message lands in the catch,
        // which posts a reset of the icon.
        try {
            favorite = DataUtils.getCommentFavorite(movieCommentEntity);
            // saveOrUpdate is keyed on movie_id, so collecting the same movie again targets the
            // same local row.
            favorite.saveOrUpdate("movie_id = ?", String.valueOf(favorite.movie_id));
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = movieCommentEntity.movieId;
            userFavorite.state = 1;
            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();

            userFavoriteEntity.content = userFavorite;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            // The message carries the user id, device id, movie id, state 1 and app version. It is
            // sent through the global MQTT client as an OPERATE message, and NewestMqttListener
            // receives the outcome.
            String mqttMessage = MqttMessageFormat.collectionMovie(String.valueOf(userFavorite.user_id), String.valueOf(userFavoriteEntity.device_id), String.valueOf(userFavorite.movie_id), String.valueOf(userFavorite.state), AppUtil.getVersion(PumpkinManager.mContext));
            PumpkinGlobal.getInstance();
            PumpkinGlobal.mMQTT.sendMqttMessage(mqttMessage, MQTT.message_type.OPERATE, new NewestMqttListener(this));
            // The success animation is posted right after sending, without waiting for the MQTT
            // listener; post runs it on the view's UI thread.
            this.movieAnimationImage.post(() -> NewestCommentFragment.this.movieAnimationImage.collectSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            //收藏失败，恢复图标状态
            this.movieAnimationImage.post(() -> NewestCommentFragment.this.movieAnimationImage.resetImageState());
        }
    }



    /**
     * 点击分享
     *
     * @param homeMovieCommentEntity
     */
    @Override
    public void onClickShare(HomeMovieCommentEntity homeMovieCommentEntity) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // The share link is a template read from SPUtils; if it is empty the method does
            // nothing at all, with no toast.
            String commentShareUrl = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
            if (!TextUtils.isEmpty(commentShareUrl)) {
                PumpkinManager.getInstance();
                String channelNumber = AppUtil.getChannelNo(PumpkinManager.mContext);
                String deviceId = UserInfoGlobal.getInstance().getmDeviceId();//设备ID
                PumpkinManager.getInstance();
                String appVersion = AppUtil.getVersion(PumpkinManager.mContext);
                // Each String.replace call swaps every occurrence of its placeholder in the
                // template.
                commentShareUrl = commentShareUrl.replace("<user_id>", "" + userId);
                commentShareUrl = commentShareUrl.replace("<movie_id>", "" + homeMovieCommentEntity.movieId);
                commentShareUrl = commentShareUrl.replace("<comment_id>", homeMovieCommentEntity._id);
                commentShareUrl = commentShareUrl.replace("<channel>", channelNumber);
                commentShareUrl = commentShareUrl.replace("<device_id>", deviceId);
                commentShareUrl = commentShareUrl.replace("<app_version>", appVersion);
                commentShareUrl = commentShareUrl.replace("<platform>", String.valueOf(PumpkinParameters.platform));
                commentShareUrl = commentShareUrl.replace("<platform_name>", "APH");
                String shareMoviePic = "";
                // The image is a third of the screen width with a 16:9 height and integer
                // division, e.g. a 1080 px screen gives 360 x 202.
                int width = ScreenUtils.getScreenWidth(getActivity()) / 3;
                int height = width * 9 / 16;
                if (!TextUtils.isEmpty(homeMovieCommentEntity.moviePicStr)) {
                    shareMoviePic = homeMovieCommentEntity.moviePicStr.replace("<width>", String.valueOf(width));
                    shareMoviePic = shareMoviePic.replace("<height>", String.valueOf(height));
                } else {
                    // When the movie picture string is empty, the author's picture at a fixed 80 x
                    // 80 is used instead.
                    shareMoviePic = homeMovieCommentEntity.userPic.replace("<width>", String.valueOf(80));
                    shareMoviePic = shareMoviePic.replace("<height>", String.valueOf(80));
                }
                UMShareUtils.showCommentShareDiaolog(getActivity(), commentShareUrl, shareMoviePic, homeMovieCommentEntity.userNameStr, homeMovieCommentEntity.movieNameStr, homeMovieCommentEntity.commentContent, String.valueOf(0), 0);
                // The result listener is registered after the dialog is shown and is bound to this
                // comment entity.
                UMShareUtils.setOnUMShareResultListener(new NewestShareResultListener(this, homeMovieCommentEntity));
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }

    }

    @Override
    public void initView(View view) {
        // The presenter is created here, so initData, retry, refreshList and loadNextPage all
        // depend on initView having run first. userId is read once here, and only refreshList
        // reads it again.
        commentPresenter = new CommentPresenterImpl(this);
        userId = UserInfoGlobal.getInstance().getUserId();
        emptyImage = view.findViewById(R.id.image_empty);
        emptyText = view.findViewById(R.id.text_empty);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recomment_recycler);
        // A grid with one column lays the rows out as a vertical list.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        recommendAdapter = new RecommendAdapter(getActivity(),false);
        recommendAdapter.setOnRecommentCommentClickListener(this);
        // The inner adapter is wrapped by LRecyclerViewAdapter, and the RecyclerView gets the
        // wrapper; that is why list notifications go through wrappedAdapter.
        wrappedAdapter = new LRecyclerViewAdapter(recommendAdapter);
        recyclerView.setAdapter(wrappedAdapter);

        // The refreshing state is shown as soon as the view is set up.
        recyclerView.setRefreshing(true);

        // Pull-to-refresh and load-more are handled by separate listener classes that hold this
        // fragment.
        recyclerView.setOnRefreshListener(new NewestRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new NewestLoadMoreListener(this));
    }

    @Override
    protected void initData() {
        // Offline, the state view shows its retry screen. Online, the current pageNumber is
        // requested, which is 0 on a first load.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            // The progress dialog is dismissed again in getLobbyListSuccess or in onFailed.
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "latest";
            commentPresenter.getLobbyList(body);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomment;
    }

    /**
     * 获取最新影评数据成功后——回调————设置页面
     *
     * @param movieCommentList
     * @param whichCall
     */
    @Override
    public void getLobbyListSuccess(List<HomeMovieCommentEntity> movieCommentList, int whichCall) {
        // The state view switches to content even when the batch is empty.
        dismissProgressDialog();
        stateView.showContent();
        // An empty batch shows the placeholder only on page 0 before any refresh, which means only
        // on the initial load. It always sets noMoreData, so later loadNextPage calls show the end
        // footer instead of requesting.
        if (movieCommentList.size() == 0) {
            if (!refreshed && pageNumber == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.lobby_no_lastest);
                emptyText.setText(R.string.no_comment);
            }
            commentHandler.sendEmptyMessage(MSG_END_LOADING);
            noMoreData = true;
        } else {
            emptyLayout.setVisibility(View.GONE);
            // lobbyList holds only this batch, and the handler reads it when the message runs; a
            // newer response arriving first would replace it.
            this.lobbyList = movieCommentList;

            // Page 0 replaces the whole list, and any later page is appended.
            if (pageNumber == 0) {
                commentHandler.sendEmptyMessage(MSG_REPLACE_LIST);
            } else {
                commentHandler.sendEmptyMessage(MSG_APPEND_LIST);
            }
        }
        // pageNumber is overwritten with the presenter's whichCall after the message is chosen;
        // the branch above used the old value.
        pageNumber = whichCall;
    }

    /**
     * 获取数据失败
     * @param errorString
     * @param type
     */
    @Override
    public void onFailed(String errorString, int type) {
        dismissProgressDialog();
        // Rolls back a failed next-page load. For example, loadNextPage raised pageNumber from 2
        // to 3 and set the footer to Loading; the failure sets it back to 2, so the next scroll
        // asks for page 3 again. A failed refresh at page 0 is left untouched.
        if (pageNumber > 0 && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            pageNumber = pageNumber - 1;
        }
        // Ending the load stops any pull-refresh gesture and resets the footer whatever the
        // failure type.
        commentHandler.sendEmptyMessage(MSG_END_LOADING);
        // Type 0 shows the placeholder; other failure types keep the current list on screen.
        if (type == 0) {
            //当没有数据时
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.lobby_no_lastest);
            emptyText.setText(R.string.no_comment);
        }
    }
    //置顶
    public void setStick() {
        // Does nothing before the view exists. It scrolls to the top and posts the refreshing
        // state 100 ms later through the handler.
        if(recyclerView != null){
            recyclerView.scrollToPosition(0);
            //发送刷新列表的消息
            commentHandler.sendEmptyMessageDelayed(MSG_SET_REFRESHING,100);
        }
    }
    /**
     * 处理handler事件
     */
    private class CommentHandler extends Handler {
        private WeakReference<NewestCommentFragment> fragmentWeakReference;

        private CommentHandler(NewestCommentFragment fragment) {
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            NewestCommentFragment newestCommentFragment = fragmentWeakReference.get();
            // Returns if the fragment has already been collected.
            if (newestCommentFragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_APPEND_LIST:
                    // Dropping any queued copies of the same message keeps a burst of messages
                    // from applying one batch twice.
                    commentHandler.removeMessages(MSG_APPEND_LIST);
                    if (loadingMore) {
                        recommendAdapter.clear();
                    }
                    if (lobbyList != null && lobbyList.size() > 0) {
                        // The current batch is added after the existing rows, and the footer then
                        // returns to Normal so loading can be triggered again.
                        recommendAdapter.addAll(lobbyList);
                    }
                    if (loadingMore) {
                        //追加数据
                        loadingMore = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_END_LOADING:
                    commentHandler.removeMessages(MSG_END_LOADING);
                    // If a pull-refresh is in progress it is completed and the flag cleared, then
                    // the footer is reset and the wrapper notified.
                    if (loadingMore) {
                        //结束加载
                        loadingMore = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    notifyListChanged();
                    break;
                case MSG_REPLACE_LIST:
                    commentHandler.removeMessages(MSG_REPLACE_LIST);
                    // A pull-refresh first wipes the adapter data with cleanData. The new batch
                    // then becomes the whole data list after a clear and a notify.
                    if (loadingMore) {
                        recommendAdapter.cleanData();
                    }
                    if (lobbyList != null) {
                        recommendAdapter.clear();
                        notifyListChanged();
                        recommendAdapter.setDataList(lobbyList);
                    }
                    if (loadingMore) {
                        //追加数据
                        loadingMore = false;
                        recyclerView.refreshComplete();
                    }

                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    notifyListChanged();
                    // A pending refresh request is consumed here, so it fires only once.
                    if (refreshPending) {
                        refreshPending = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                case MSG_SET_REFRESHING:
                    // Posted by setStick after its scroll to the top.
                    recyclerView.setRefreshing(true);
                    break;

            }
        }
    };



    /**
     * 加载下一页
     */
    final void loadNextPage() {

        // Returns while the footer is Loading or a pull-refresh is in progress, so requests never
        // overlap.
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        if (state == LoadingFooter.State.Loading || loadingMore) {
            return;
        }
        // Once an empty page has been seen, only the end footer is shown and no request is made.
        if (noMoreData) {
            RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
        } else {
            if (NetworkUtil.isNetworkValidate(getActivity())) {
                // The footer is set to Loading before the request, so repeated scroll events hit
                // the guard above. pageNumber is raised before the request, and onFailed lowers it
                // again on failure.
                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);

                pageNumber = pageNumber + 1;
                GetLobbyListBody body = new GetLobbyListBody();
                body.page_count = PAGE_SIZE;
                body.page_number = pageNumber;
                body.user_id = userId;
                body.tab_type = "latest";
                commentPresenter.getLobbyList(body);
            } else {
                //由网络问题造成的加载失败，去掉FOOTVIEW显示
                if (state == LoadingFooter.State.Loading || loadingMore) {
                    //停止加载手势
                    loadingMore = false;
                    recyclerView.refreshComplete();
                    notifyListChanged();
                }
                // Offline, the footer is removed and a toast shown, and pageNumber stays as it is.
                recyclerView.removeFooter();
                ToastUtil.showToast(R.string.net_error_check_net, 3000);
            }
        }
    }

    /**
     * 通知数据集合改变
     */
    final void notifyListChanged() {

        // Notifies the wrapper rather than the inner adapter, so header and footer positions are
        // recomputed together with the rows.
        wrappedAdapter.notifyDataSetChanged();

    }

    /**
     * 刷新
     */
    final void refreshList() {
        // refreshed is set before the guard, so even an ignored refresh turns off the initial-load
        // placeholder rule in getLobbyListSuccess.
        refreshed = true;
        // 过滤掉重复刷新的情况
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
        // While a next page is loading, the pull gesture is ended and the refresh is ignored.
        if (state == LoadingFooter.State.Loading || loadingMore) {
            recyclerView.refreshComplete();
            return;
        }
        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        if (NetworkUtil.isNetworkValidate(getActivity())) {
            // The user id is read again, so a refresh after the logged-in user changes uses the
            // current id.
            userId = UserInfoGlobal.getInstance().getUserId();

            noMoreData = false;
            wrappedAdapter.notifyDataSetChanged();

            // loadingMore marks a pull-refresh in progress: the handler completes the gesture and
            // clears it, and loadNextPage refuses to run while it is true. pageNumber 0 makes the
            // response take the replace path.
            loadingMore = true;
            pageNumber = 0;

            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "latest";
            commentPresenter.getLobbyList(body);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            // Offline, the pull gesture is ended without any request.
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail and preview screens share this request code, so resultCode alone chooses the
        // update.
        if (requestCode == REQUEST_CODE_COMMENT) {
            // Code 2 means the preview reported a like, and only a true status changes the row.
            // The count goes from "12" to "13", and a null or empty count becomes "1". Counts
            // containing W or w are not plain integers, so they are left as they are.
            if (resultCode == 2) {
                boolean commentImageviewPreviewPariseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int commentImageviewPreviewParentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                if (commentImageviewPreviewPariseStatus) {
                    // The size check skips the update when the returned position is past the end
                    // of the list.
                    if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > commentImageviewPreviewParentPosition) {
                        HomeMovieCommentEntity movieCommentEntity = recommendAdapter.getDataList().get(commentImageviewPreviewParentPosition);
                        movieCommentEntity.praise = true;
                        if (movieCommentEntity.praiseCount != null) {
                            if (!"".equals(movieCommentEntity.praiseCount)) {
                                if (!(movieCommentEntity.praiseCount.contains("W") || movieCommentEntity.praiseCount.contains("w"))) {
                                    movieCommentEntity.praiseCount = String.valueOf(Integer.valueOf(movieCommentEntity.praiseCount) + 1);
                                }
                            } else {
                                movieCommentEntity.praiseCount = String.valueOf(1);
                            }
                        } else {
                            movieCommentEntity.praiseCount = String.valueOf(1);
                        }
                        // This branch notifies the inner adapter directly, unlike the other
                        // branches.
                        recommendAdapter.notifyDataSetChanged();
                    }
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // RESULT_OK from the detail screen replaces the reply count with comment_num in
                // the row at the returned position, which defaults to 0.
                int commentImageviewPreviewParentPosition = data.getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
                String responseCount = data.getStringExtra("comment_num");
                if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > commentImageviewPreviewParentPosition) {
                    recommendAdapter.getDataList().get(commentImageviewPreviewParentPosition).responseCount = responseCount;
                    recommendAdapter.notifyDataSetChanged();
                }
            } else if(resultCode == 3){
                // Code 3 overwrites the like status, like count and reply count with the returned
                // values.
                boolean commentImageviewPreviewPariseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int commentImageviewPreviewParentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String responseCount = data.getStringExtra("comment_num");
                String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                if (recommendAdapter != null
                        && recommendAdapter.getDataList() != null
                        && recommendAdapter.getDataList().size() > commentImageviewPreviewParentPosition) {
                    HomeMovieCommentEntity movieCommentEntity = recommendAdapter.getDataList().get(commentImageviewPreviewParentPosition);
                    movieCommentEntity.praise = commentImageviewPreviewPariseStatus;
                    movieCommentEntity.praiseCount = praiseCount;
                    movieCommentEntity.responseCount = responseCount;
                    notifyListChanged();
                }
            }else if(resultCode == 4){
                // Code 4 overwrites only the share count.
                int commentImageviewPreviewParentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String shareCount = data.getStringExtra("COMMENT_SHARE_COUNT");
                if (recommendAdapter != null
                        && recommendAdapter.getDataList() != null
                        && recommendAdapter.getDataList().size() > commentImageviewPreviewParentPosition) {
                    HomeMovieCommentEntity movieCommentEntity = recommendAdapter.getDataList().get(commentImageviewPreviewParentPosition);
                    movieCommentEntity.shareCount = shareCount;
                    notifyListChanged();
                }
            }else if(resultCode == 5){
                // Code 5 reports a deleted comment, which is removed here by its id.
                String commentId = data.getStringExtra("COMMENT_ID");
                removeCommentById(commentId);
            }
        }
    }

    /**
     * 移除评论
     * @param commentId
     */
    private void removeCommentById(String commentId){
        // An empty id is ignored. Only the first row whose id matches is removed, and no match
        // leaves the list unchanged; removing the last row shows the placeholder.
        if(!TextUtils.isEmpty(commentId)){
            if(recommendAdapter != null&& recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > 0){
                List<HomeMovieCommentEntity> dataList = recommendAdapter.getDataList();
                int removePosition = -1;
                for(int i = 0; i < dataList.size(); i++){
                    if(dataList.get(i)._id.equals(commentId)){
                        removePosition = i;
                        break;
                    }
                }
                if(removePosition >= 0){
                    dataList.remove(removePosition);
                    notifyListChanged();
                    if(dataList.size() <= 0){
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.lobby_no_lastest);
                        emptyText.setText(R.string.no_comment);
                    }
                }
            }
        }
    }

    /**
     * 收到刷新影评的事件时，刷新当前Fragment的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Only "refresh_movie_comment" triggers a refresh, and all other messages are ignored; the
        // annotation delivers events on the main thread.
        switch (event.getMessage()) {
            case "refresh_movie_comment":
                PkLog.d(EMPTY_STRING,"refresh movie comment data");
                refreshList();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate so the destroyed fragment stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected boolean isNeedLoadConf() {
        return true;
    }

    @Override
    protected View getStateViewRetryView() {
        // The recycler view is the view the base class's state view uses for its retry screen.
        return recyclerView;
    }

    @Override
    protected void retry() {
        // Works like initData but resets pageNumber to 0 first, so a retry always starts from the
        // first page.
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            pageNumber = 0;
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "latest";
            commentPresenter.getLobbyList(body);
        }
    }

    @Override
    protected void loadConfFailed(boolean showRetry, String msg) {
        super.loadConfFailed(showRetry, msg);
        // After the base handling, the retry screen is shown only when showRetry is true.
        if (showRetry) {
            stateView.showRetry();
        }
    }
}
