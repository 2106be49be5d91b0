/*
 * Shows one user's movie comments in a paged, pull-to-refresh list and lets the viewer open a
 * comment, preview its images, like it, share it, collect its movie, and delete or report it.
 * getMovieComments asks for pages of 30 for the user id in the COMMENT_USER_ID extra, replaces the
 * list on page 0 and appends on later pages, and advances page after each successful response.
 * Every click handler stores the touched row in actionPosition; onResume then fetches that one
 * comment again, so counts changed on the detail or preview screen are copied back, or the row is
 * dropped if the comment no longer exists. Sharing runs through ShareCommentCallback and
 * ShareResultListener back into shareHttp, which records the share on the server and then raises
 * the row's share count. The subclass supplies the count display through updateAllCount, the share
 * page enum and the log texts.
 */
package cn.belrafen.cinema.user.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentdetail.MovieCommentManager;
import cn.belrafen.cinema.activity.commentfilm.adapter.MyCommentsAdapter;
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.belrafen.cinema.activity.moviedetail.dialog.ReportLogicDialog;
import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.network.HttpUtilForRetrofitKt;
import cn.belrafen.cinema.network.IgnoreResultCallback;
import cn.belrafen.cinema.network.ObserverCallback;
import cn.belrafen.cinema.network.RequestManager;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.IntentUtil;
import cn.belrafen.cinema.utils.MovieStatusManager;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CommentPopupWindow;
import cn.belrafen.cinema.view.MovieAnimationImageView;
import cn.belrafen.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The adapter's data list is what every position in this class indexes into. When
 * getMovieCommentPageEnum returns a value, sharing goes through MovieCommentManager; when it
 * returns null, a share link is fetched from the server instead.
 */
public abstract class BaseMovieCommentsActivity extends BaseTitleRecyclerViewActivity {

    private final static String TAG = BaseMovieCommentsActivity.class.getSimpleName();
    /**
     * One request code is used for both the comment detail screen and the image preview screen.
     */
    protected final static int REQUEST_CODE = 0;

    /**
     * Created in initView, so any method that reads commentsAdapter has to run after initView.
     */
    protected MyCommentsAdapter commentsAdapter;

    /**
     * 评论列表
     */
    private List<MyMovieCommentBean.ContentBean> mDataList = new ArrayList<>();

    //用于更新评论
    protected int actionPosition = -1;

    /**
     * Runs the base setup first and then starts the first request through getData.
     */
    @Override
    public void initData() {
        super.initData();
        // 获取数据
        getData();
    }

    /**
     * This is the single loading entry point used by initData, refresh, load-more and retry, so
     * overriding it changes all four at once.
     */
    protected void getData() {
        getMovieComments();
    }

    /**
     * Requests page number page with 30 items for the COMMENT_USER_ID extra; if the extra is
     * missing, user id 0 is requested. Only page 0 shows the blocking progress dialog, so
     * load-more runs without it.
     */
    protected void getMovieComments() {
        if (page == 0) {
            showProgressDialog(this);
        }
        ObserverCallback<MyMovieCommentBean> callback = new ObserverCallback<MyMovieCommentBean>() {
            @Override
            public void onSuccess(MyMovieCommentBean movieCommentEntity) {
                dismissProgressDialog();
                // Page 0 is a full reload. A null or empty response shows the empty state.
                // Otherwise the adapter data is replaced and the total from extended_content, when
                // present, goes to updateAllCount.
                if (page == 0) {
                    // 如果数据为空
                    if (movieCommentEntity == null || movieCommentEntity.getContent() == null || movieCommentEntity.getContent().size() <= 0) {
                        stateView.showEmpty();
                    } else {
                        mDataList = movieCommentEntity.getContent();
                        stateView.showContent();
                        commentsAdapter.setNewData(movieCommentEntity.getContent());
                        //更新数量
                        MyMovieCommentBean.ExtendsContentBean extendsContentBean = movieCommentEntity.getExtended_content();
                        if (extendsContentBean != null) {
                            updateAllCount(extendsContentBean.getTotal_size());
                        }
                    }
                    // 此句话是为了每次请求时都是调用数据
                    refresh_layout.setNoMoreData(false);
                    refresh_layout.finishRefresh();
                } else {
                    // An empty later page marks the end of the list. Load-more stays off until the
                    // next page-0 response clears the flag.
                    if (movieCommentEntity == null || movieCommentEntity.getContent() == null || movieCommentEntity.getContent().size() <= 0) {
                        refresh_layout.setNoMoreData(true);
                    } else {
                        commentsAdapter.addData(movieCommentEntity.getContent());
                    }
                    refresh_layout.finishLoadMore();
                }
                // page advances after every success, including an empty page 0 or an empty last
                // page. For example, a refresh sets page to 0, its success sets it to 1, and the
                // next load-more asks for page 1 and leaves page at 2.
                page++;
            }

            @Override
            public void onFailed(String msg) {
                // A failure leaves page unchanged, so the next attempt asks for the same page
                // again. Both finish calls are made because the callback cannot tell whether a
                // refresh or a load-more started it.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                dismissProgressDialog();
                // If nothing is loaded yet, the retry state is shown, and retry() restarts from
                // page 0. If rows are already visible, only a toast appears and the list stays as
                // it is.
                if (commentsAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, Toast.LENGTH_SHORT);
                }
            }
        };
        RequestManager.get_comment_by_user_id(getIntent().getIntExtra("COMMENT_USER_ID", 0), page, 30, callback);
    }

    /**
     * Sets up the list, its divider and the refresh listener, and attaches all three click
     * listeners to the adapter.
     */
    @Override
    public void initView() {
        super.initView();
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(AppUtil.dp2px(this, 1f), ContextCompat.getColor(this, R.color.color_222222)));
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets page to 0 so the success path replaces the list rather than
                // appending to it. Load-more keeps the current page.
                page = 0;
                getData();
            }
        });
        commentsAdapter = new MyCommentsAdapter(R.layout.item_my_movie_comment);
        recyclerView.setAdapter(commentsAdapter);
        // 图片点击事件
        commentsAdapter.setOnCommentPicItemClickListener(new MyCommentsAdapter.OnCommentItemClickListener() {
            // Without a connection the method stops before actionPosition changes. Otherwise
            // actionPosition is stored before navigating, so onResume refreshes this row when the
            // user comes back.
            @Override
            public void onClickOpen(MyMovieCommentBean.ContentBean commentEntity, int commentPosition) {
                //更新数据
                if (!NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                actionPosition = commentPosition;
                if (getVCLogPageClickText() != null) {
                    PkLog.d("Friend", "发送日志 次数检测 ");
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickText());
                }
                PkLog.d(TAG, "onClickOpen position = " + actionPosition);
                goMovieCommentDetail(commentEntity);
            }

            @Override
            public void onCollectMovie(MyMovieCommentBean.ContentBean commentEntity, MovieAnimationImageView animationImageview) {
                collectByMQTT(commentEntity, animationImageview);
            }

            @Override
            public void onPicItemClick(MyMovieCommentBean.ContentBean commentEntity, int imagePosition, int recommendPosition) {
                // actionPosition is set before the network check, so even an offline tap makes
                // onResume try to refresh this row.
                actionPosition = recommendPosition;
                if (NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    String share_count = "";
                    String comment_count = "";
                    String praise_count = "";
                    boolean is_click_praise = false;
                    // The counts stay empty strings and the like state stays false when the
                    // adapter has no rows or the row is null.
                    if (null != commentsAdapter && null != commentsAdapter.getData() && commentsAdapter.getData().size() > 0 && null != commentsAdapter.getData().get(recommendPosition)) {
                        share_count = commentsAdapter.getData().get(recommendPosition).getShareCount();
                        comment_count = commentsAdapter.getData().get(recommendPosition).getResponseCount();
                        praise_count = commentsAdapter.getData().get(recommendPosition).getPraiseCount();
                        is_click_praise = commentsAdapter.getData().get(recommendPosition).isPraise();
                    }
                    // The preview receives the converted comment, the tapped image index, the row
                    // position and the row's current counts, so it shows the same state as the
                    // list.
                    Intent intent = new Intent(BaseMovieCommentsActivity.this, CommentImagePreviewActivity.class);
                    intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", createDetailCommentSplendidAndNormalEntity(commentEntity));
                    intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", imagePosition);
                    intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", recommendPosition);
                    intent.putExtra("COMMENT_SHARE_COUNT", share_count);
                    intent.putExtra("COMMENT_RESPONSE_COUNT", comment_count);
                    intent.putExtra("COMMENT_PRAISE_COUNT", praise_count);
                    intent.putExtra("COMMENT_PRAISE_STATUS", is_click_praise);
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                // The photo-click log is sent whether the preview opened or the offline toast was
                // shown.
                if (getVCLogPageClickPhoto() != null) {
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickPhoto());
                }
            }
        });
        // 整个Item点击事件
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // Same flow as onClickOpen, except that the row is looked up by position here and
                // the text-click log is sent after navigating.
                actionPosition = position;
                PkLog.d(TAG, "onItemClick position = " + actionPosition);
                goMovieCommentDetail(commentsAdapter.getData().get(actionPosition));
                if (getVCLogPageClickText() != null) {
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickText());
                }
            }
        });

        // 按钮点击事件
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child tap moves actionPosition, including taps on more, share and like, so
                // onResume refreshes whichever row was touched last.
                actionPosition = position;
                PkLog.d(TAG, "onItemChildClick position = " + actionPosition);
                MyMovieCommentBean.ContentBean commentEntity = commentsAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.layout_comment_movie_detail:
                        //跳转到电影详情
                        clickMovieDetail(actionPosition);
                        break;
                    case R.id.image_comment_recomment_more:
                        //如果是自己的使用删除，如果是别人的使用举报
                        more(commentEntity, position);
                        break;
                    case R.id.text_comment_recomment_content:
                        goMovieCommentDetail(commentEntity);
                        break;
                    case R.id.ll_recommend_message:
                        goMovieCommentDetail(commentEntity);
                        // Only this route to the detail screen sends the comment-click log; the
                        // content-text route sends none.
                        if (getVCLogPageClickComment() != null) {
                            VCLogGlobal.getInstance().setActionLog(getVCLogPageClickComment());
                        }
                        break;
                    case R.id.ll_recommend_share:
                        share(position);
                        break;
                    case R.id.ll_recommend_support:
                        support(position);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 收藏影片
     *
     * @param entity
     * @param imageView
     */
    private void collectByMQTT(MyMovieCommentBean.ContentBean entity, MovieAnimationImageView imageView) {
        // This method checks isNetworkAvailable, while the click handlers above check
        // isConnectNetwork.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // The Favorite row is saved locally, keyed by the movie_id condition, before the collect
        // request. The success animation plays without waiting for that request, whose result
        // callback does nothing. Any exception is only printed, so if the local save throws, the
        // animation does not play.
        try {
            Favorite commentFavorite = DataUtils.getCommentFavorite(entity);
            commentFavorite.saveOrUpdate("movie_id = ?", String.valueOf(commentFavorite.movie_id));
            MovieStatusManager.INSTANCE.collectMovie(String.valueOf(entity.getMovieId()), new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean result) {
                    return null;
                }
            });
            imageView.collectSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 转换数据转换
     *
     * @param entity
     * @return
     */
    private MovieCommentEntity createDetailCommentSplendidAndNormalEntity(MyMovieCommentBean.ContentBean entity) {
        // Copies the list bean into the MovieCommentEntity shape that the detail and preview
        // screens receive, with nested movie and user objects built from the same bean. The counts
        // stay as the strings the list holds.
        MovieCommentEntity detailCommentEntity = new MovieCommentEntity();
        detailCommentEntity.is_praise = entity.isIs_praise();
        detailCommentEntity.share_count = entity.getShareCount();
        detailCommentEntity.images_url = entity.getImagesUrl();
        detailCommentEntity.response_count = entity.getResponseCount();
        detailCommentEntity.comment_content = entity.getCommentContent();
        detailCommentEntity.comment_color_privilege = entity.commentColorPrivilege;
        detailCommentEntity.share_count = entity.getShareCount();
        detailCommentEntity.created_at = entity.getCreateDateStr();
        detailCommentEntity.comment_id = entity.get_id();

        NewCommentDetailBean.CommentMovie movie = new NewCommentDetailBean.CommentMovie();
        movie.setMovie_id(entity.getMovieId());
        movie.setMovie_name(entity.getMovieNameStr());
        movie.setMovie_poster(entity.getMoviePicStr());
        NewCommentDetailBean.CommentUser user = new NewCommentDetailBean.CommentUser();
        user.setUser_id(entity.getUserId());
        user.setUser_gender(entity.getUserGender());
        user.setUser_level(entity.getUser_level_str());
        user.setWidget_url(entity.widgetUrl);
        user.setWidget_id(entity.widgetUrl);
        // The status is an int on the bean and is stored as its decimal string.
        user.setUser_status(entity.getStatus() + "");
        user.setUser_name(entity.getUserNameStr());

        detailCommentEntity.user = user;
        detailCommentEntity.movie = movie;
        return detailCommentEntity;
    }


    /**
     * 跳转到评论详情
     *
     * @param entity
     */
    private void goMovieCommentDetail(MyMovieCommentBean.ContentBean entity) {
        // FROM_LOBBY_JUMP is always true. One of two page codes is sent, chosen by whether the
        // COMMENT_USER_ID extra is the signed-in user.
        Intent intent = new Intent(BaseMovieCommentsActivity.this, CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", createDetailCommentSplendidAndNormalEntity(entity));
        intent.putExtra("FROM_LOBBY_JUMP", true);
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            intent.putExtra("FROM_PAGE_CODE", "X70");
        } else {
            intent.putExtra("FROM_PAGE_CODE", "X69");
        }
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 跳转到电影详情，查看电影
     *
     * @param position
     */
    private void clickMovieDetail(int position) {
        // Uses the same self-or-other page code choice as goMovieCommentDetail. The movie-detail
        // log text is sent without the null check applied to the other log texts.
        MyMovieCommentBean.ContentBean commentEntity = commentsAdapter.getData().get(position);
        String fromPageCode;
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            fromPageCode = "X70";
        } else {
            fromPageCode = "X69";
        }
        VCLogGlobal.getInstance().setActionLog(getVCLogPageClickMovieDetail(position));
        IntentUtil.INSTANCE.jumpMovieDetailAndCommentActivity(this, String.valueOf(commentEntity.getMovieId()), String.valueOf(commentEntity.getMovieType()), "-26", null, fromPageCode);

    }

    protected boolean isNeedObserveWxCallBackResult() {
        return true;
    }

    /**
     * 更多菜单
     * 如果是自己的使用删除，如果是别人的使用举报
     *
     * @param commentEntity
     * @param position
     */
    private void more(MyMovieCommentBean.ContentBean commentEntity, int position) {
        // A self status of 0 opens the report dialog through CommentReportCallback. Any other
        // value opens a delete popup, and the status is passed on to that popup as well.
        int status = commentEntity.getSelfStatus();
        if (status == 0) {
            ReportLogicDialog reportLogicDialog = new ReportLogicDialog();
            reportLogicDialog.setReportLogicCallback(new CommentReportCallback(this, commentEntity, status));
            reportLogicDialog.show(this);
        } else {
            CommentPopupWindow.getInstance().choiceItem(this, status, R.string.delete, R.string.cacel, 2, commentEntity.getUserId(), false, "",
                    new CommentPopupWindow.OnItemClickListener() {
                        @Override
                        public void onConfirmClick() {
                            GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                            body._id = commentEntity.get_id();
                            // type 2 on the add-or-delete body is the value this screen sends for
                            // a delete.
                            body.type = 2;
                            addOrDelComment(body, position);
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void confirmPutBlackList() {

                        }
                    });
        }
    }


    /**
     * 删除评论
     *
     * @param body
     * @param position
     */
    private void addOrDelComment(GetAddOrDelCommentBody body, int position) {
        // position is the index captured when the more menu was opened. On success that row is
        // removed and updateAllCount gets -1. A failure leaves the row and the count unchanged.
        RequestManager.add_or_del_content(body, new ObserverCallback<AddOrDelCommentResult>() {
            @Override
            public void onSuccess(AddOrDelCommentResult addOrDelCommentResult) {
                commentsAdapter.remove(position);
                // updateAllCount receives a total from getMovieComments but -1 here and in
                // updateSingleData, so an implementation has to handle both kinds of value.
                updateAllCount(-1);
                //如果size为0，就加载
                if (commentsAdapter.getData().size() == 0) {
                    page = 0;
                    getMovieComments();
                }
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * 更新评论总数
     */
    protected abstract void updateAllCount(int count);

    /**
     * Empty hook called on every like toggle, before any request, with an empty reply id, the
     * comment id, the author id and "1" for like or "0" for unlike.
     */
    public void sendLikeCommentLog(String replay_id, String comment_id, String pk_user_id, String like_status) {

    }

    /**
     * 点赞 支持
     *
     * @param position
     */
    private void support(final int position) {
        // A like waits for the server and changes the row only on success. An unlike is sent with
        // a result-ignoring callback and changes the row at once, whatever the server answers.
        final MyMovieCommentBean.ContentBean commentEntity = commentsAdapter.getData().get(position);
        boolean isSupport = !commentEntity.isPraise();
        sendLikeCommentLog("", commentEntity.get_id(), commentEntity.getUserId() + "", isSupport ? "1" : "0");
        if (isSupport) {
            GetCommentLikeBody body = new GetCommentLikeBody();
            body.movie_comment_id = commentEntity.get_id();
            body.type = 1;
            body.movie_comment_user_id = commentEntity.getUserId();
            body.praise_user_id = UserInfoGlobal.getInstance().getUserId();
            RequestManager.like_criticism(body, new ObserverCallback<CommentLikeResult>() {
                @Override
                public void onSuccess(CommentLikeResult result) {
                    // 显示点赞成功样式
                    commentEntity.setPraise(true);
                    commentEntity.setPraiseCount(StringUtils.handleContainsW(commentEntity.getPraiseCount()));

                    //此处加一句中间的标题栏
                    if (commentsAdapter.getHeaderLayoutCount() != 0) {
                        commentsAdapter.notifyItemChanged(position + 1);
                    } else {
                        commentsAdapter.notifyItemChanged(position);
                    }
                    // A privilege_status of 1 in the like response shows a toast. It uses the
                    // server's codeDesc when that is not empty, and the get_comment_power string
                    // otherwise.
                    if (result != null && result.content != null
                            && result.content.data != null && result.content.data.privilege_status == 1) {
                        if (TextUtils.isEmpty(result.content.codeDesc)) {
                            ToastUtil.showToast(R.string.get_comment_power, 2000);

                        } else {
                            ToastUtil.showToast(result.content.codeDesc, 2000);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                }
            });
        } else {
            HttpUtilForRetrofitKt.getApiServiceInstance().cancelCommentaryPraise(commentEntity.get_id()).enqueue(IgnoreResultCallback.INSTANCE);
            commentEntity.setPraise(false);
            commentEntity.setPraiseCount(StringUtils.handleMinusContainsW(commentEntity.getPraiseCount()));
            //此处加一句中间的标题栏
            if (commentsAdapter.getHeaderLayoutCount() != 0) {
                commentsAdapter.notifyItemChanged(position + 1);
            } else {
                commentsAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * 分享
     *
     * @param position
     */
    protected void share(final int position) {
        // When the subclass gives a page enum, MovieCommentManager's dialog handles the share.
        // Without one, a share link is fetched, and ShareCommentCallback opens the dialog once the
        // link arrives.
        if (getMovieCommentPageEnum() != null) {
            MyMovieCommentBean.ContentBean contentBean = null;
            // An out-of-range position leaves contentBean null, and that null is passed to the
            // converter as it is.
            if (position >= 0 && position < commentsAdapter.getData().size()) {
                contentBean = commentsAdapter.getData().get(position);
            }
            MovieCommentManager.INSTANCE.showShareDialog(this, MovieCommentManager.covertToShareCommentCommonBean(contentBean),
                    1, getMovieCommentPageEnum(), null);
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                // In this branch position has no range check, unlike the enum branch above.
                MyMovieCommentBean.ContentBean commentEntity = commentsAdapter.getData().get(position);
                ShareCommentCallback shareCommentCallback = new ShareCommentCallback(this, commentEntity, position);
                RequestManager.getCommentShareUrl("" + commentEntity.getMovieId(), commentEntity.get_id(), shareCommentCallback);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }

    /**
     * Reports the share for actionPosition, the row touched last, and not for a position carried
     * with the share itself.
     */
    @Override
    protected void wxShareCompleteCallBack() {
        super.wxShareCompleteCallBack();
        shareHttp(actionPosition);
    }

    /**
     * 分享结果回调中上报分享
     */
    static void shareCommentAt(BaseMovieCommentsActivity activity, int position) {
        // Static and package-visible, so ShareResultListener can reach the private shareHttp
        // through the activity it holds.
        activity.shareHttp(position);
    }

    /**
     * 分享成功后后台上报接口
     */

    private void shareHttp(int position) {
        // 修改分享数数据和样式
        final MyMovieCommentBean.ContentBean comment = commentsAdapter.getData().get(position);
        // The record is sent as type 1 with the signed-in user id. The row's share count and its
        // redraw change only after the server accepts the record.
        CommitCommentShareBody body = new CommitCommentShareBody();
        body.comment_id = comment.get_id();
        body.user_id = UserInfoGlobal.getInstance().getUserId();
        body.type = 1;
        RequestManager.add_share_record(body, new ObserverCallback<CommentShareResult>() {
            @Override
            public void onSuccess(CommentShareResult commentShareResult) {
                PkLog.d("BaseMovieCommentsActivity", "分享数量 ： " + comment.getShareCount());
                comment.setShareCount(StringUtils.handleContainsW(comment.getShareCount()));

                //此处加一句中间的标题栏
                if (commentsAdapter.getHeaderLayoutCount() != 0) {
                    commentsAdapter.notifyItemChanged(position + 1);
                } else {
                    commentsAdapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onFailed(String msg) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one. At that point actionPosition is still -1,
        // so updateSingleData returns at once.
        updateSingleData();
    }

    /**
     * 刷新当前item 评论数据
     */
    private void updateSingleData() {
        // Returns when there is no valid last-touched row. For example, with 5 rows,
        // actionPosition 5 or -1 does nothing.
        if (commentsAdapter.getData().size() == 0 || actionPosition < 0 || actionPosition >= commentsAdapter.getData().size()) {
            return;
        }
        PkLog.d(TAG, "notify item position = " + actionPosition);

        GetCommentDetailHeadBody body = new GetCommentDetailHeadBody();
        // The comment id is read from the row when the request is built. The removal branch below
        // matches on that id, not on the position.
        body.comment_id = commentsAdapter.getData().get(actionPosition).get_id();
        // The user id comes from the same COMMENT_USER_ID extra used for loading the list.
        body.user_id = getIntent().getIntExtra("COMMENT_USER_ID", 0);
        body.page_number = page;
        body.page_number = 30;
        ObserverCallback<CommentDetailHeadResult> callback = new ObserverCallback<CommentDetailHeadResult>() {
            @Override
            public void onSuccess(CommentDetailHeadResult commentDetailResult) {
                // A null _id means the comment no longer exists, so every row with its id is
                // removed and the list is notified. Only an emptied list triggers a reload from
                // page 0.
                if (commentDetailResult.content._id == null) {
                    //就是已经被删除了,移除掉当前的数据。
                    List<MyMovieCommentBean.ContentBean> list = commentsAdapter.getData();
                    String commentId = body.comment_id;
                    Iterator<MyMovieCommentBean.ContentBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().get_id().equals(commentId)) {
                            iterator.remove();
                        }
                    }
                    // Rows were removed straight from the backing list and not through
                    // adapter.remove, so the whole list is redrawn.
                    commentsAdapter.notifyDataSetChanged();
                    updateAllCount(-1);
                    //如果空了，就刷新请求，否则不请求。
                    if (commentsAdapter.getData().size() == 0) {
                        commentsAdapter.notifyDataSetChanged();

                        page = 0;
                        getMovieComments();
                    }
                    return;
                }
                // The four counters from the server overwrite the row at actionPosition, and only
                // that row is redrawn, shifted by one when a header exists.
                MyMovieCommentBean.ContentBean item = commentsAdapter.getData().get(actionPosition);
                item.setShareCount(commentDetailResult.content.shareCount);
                item.setResponseCount(commentDetailResult.content.responseCount);
                item.setPraiseCount(commentDetailResult.content.praiseCount);
                item.setPraise(commentDetailResult.content.praise);

                //因为有标题栏，所以要单独加一个1，在没有首页的地方，就需要判断去掉
                if (commentsAdapter.getHeaderLayoutCount() != 0) {
                    commentsAdapter.notifyItemChanged(actionPosition + 1);
                } else {
                    commentsAdapter.notifyItemChanged(actionPosition);
                }

            }

            @Override
            public void onFailed(String msg) {
            }
        };
        RequestManager.get_comment_by_comment_id(body, callback);
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        // Retry restarts at page 0, so its response replaces the list and clears the retry state.
        page = 0;
        getData();
    }

    /**
     * Returning null sends share() down the server-link path through ShareCommentCallback.
     */
    protected abstract MovieCommentPageEnum getMovieCommentPageEnum();


    /**
     * 获取页面-点击
     * 点图片日志
     */
    protected abstract String getVCLogPageClickPhoto();

    /**
     * 获取页面-点击
     * 点评论内容日志
     */
    protected abstract String getVCLogPageClickText();

    /**
     * 获取页面-点击
     * 点影片日志
     */
    protected abstract String getVCLogPageClickMovieDetail(int position);

    /**
     * 获取页面-点击
     * 点击评论
     */
    protected abstract String getVCLogPageClickComment();

    /**
     * 获取页面-点击
     * 点击分享
     */
    protected abstract String getVCLogPageClickShare();
}
