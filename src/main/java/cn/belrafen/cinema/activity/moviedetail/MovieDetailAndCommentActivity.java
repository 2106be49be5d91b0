/*
 * Shows one movie or series detail page and drives all of it: the header, seasons and episodes,
 * cast, live room entry, favourite, like, download, share and the recommend, comment and product
 * tabs. onCreate reads the intent, binds views and fires presenter requests. The presenter answers
 * through the MovieDetailView callbacks, which store results in fields and post message codes to
 * MainHandler, and the handler binds them on the main thread. RecommendTabRunnable builds the tab
 * pager only once both commentsLoaded and productsLoaded are true, polling every 500 ms until
 * then. Favourite and like changes are applied locally first and then pushed as MQTT messages.
 */
package cn.belrafen.cinema.activity.moviedetail;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.R;
import cn.belrafen.cinema.activity.BaseMovieActivity;
import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity;
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity;
import cn.belrafen.cinema.activity.main.MainActivity;
import cn.belrafen.cinema.activity.moviedetail.adapter.FragmentAdapter;
import cn.belrafen.cinema.activity.moviedetail.adapter.MoviePersonAdapter;
import cn.belrafen.cinema.activity.moviedetail.adapter.TeleplayEpisodeAdapter;
import cn.belrafen.cinema.activity.moviedetail.adapter.TeleplaySeasonAdapter;
import cn.belrafen.cinema.activity.moviedetail.fragment.DetailCommentFragment;
import cn.belrafen.cinema.activity.moviedetail.fragment.DetailSimilarFragment;
import cn.belrafen.cinema.activity.moviedetail.presenter.MovieDetailPresenter;
import cn.belrafen.cinema.activity.moviedetail.presenter.MovieDetailPresenterImpl;
import cn.belrafen.cinema.activity.moviedetail.view.MovieDetailView;
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity;
import cn.belrafen.cinema.activity.videoplay.HorizontalActivityNewPlayer;
import cn.belrafen.cinema.activity.videoplay.goods.ProductListFragment;
import cn.belrafen.cinema.activity.web.PayWebActivity;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.appraise.UserAppraiseEntity;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.eventbus.InvalidChannelIds;
import cn.belrafen.cinema.entity.eventbus.MessageEvent;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.favorite.UserFavoriteEntity;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProduct;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.movieperson.ActorInfo;
import cn.belrafen.cinema.entity.movieperson.MovieIntroductionEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.entity.videodetail.MovieDownloadUrlEntity;
import cn.belrafen.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams;
import cn.belrafen.cinema.utils.DataUtils;
import cn.belrafen.cinema.utils.NoFastClickUtils;
import cn.belrafen.cinema.utils.ToastUtil;
import cn.belrafen.cinema.utils.UMShareUtils;
import cn.belrafen.cinema.utils.glide.CircleImageView;
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.VCLogGlobal;
import cn.belrafen.cinema.view.CacheConfirmDialog;
import cn.belrafen.cinema.view.NestingViewPager;
import cn.belrafen.cinema.view.PileLayout;
import cn.belrafen.cinema.view.RoundImageView;
import cn.belrafen.cinema.view.customdialog.MovieDetailCommentDialog;
import cn.belrafen.cinema.view.customdialog.ReminderDialog;
import cn.belrafen.cinema.action.UserActionBean;
import cn.belrafen.cinema.activity.moviedetail.dialog.UserMarvelDialogFragment;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.utils.AliLogUtitls;
import com.welrafen.api.http.callback.parse.GsonInstance;
import cn.belrafen.cinema.view.customdialog.TeleplayEpisodeDialog;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrafen.api.connect.entity.MovieCommentEntity;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PackageVerifier;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.TimeUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/**
 * 功能：电影详情
 */
public class MovieDetailAndCommentActivity extends BaseMovieActivity
implements MovieDetailView, View.OnClickListener,
TeleplaySeasonAdapter.OnRecyclerItemListener, TeleplayEpisodeAdapter.OnRecyclerItemListener,
DetailCommentFragment.OnClickCommentContentListener, MovieDetailCommentDialog.OnSendCommentClickListener,
AppBarLayout.OnOffsetChangedListener {

    /**
     * Used as the log tag and also as the fragment tag when the achievement dialog is shown.
     */
    private static final String TAG = "MovieDetailAndCommentActivityTag";

    private static final int DEFAULT_PAGE_SIZE = 10;


    /**
     * Message codes for MainHandler. Each handler case first removes any other queued copies of
     * its own code, so several sends in a row collapse into one run of that case.
     */
    private static final int MSG_BIND_MOVIE_DETAIL = 90000; //绑定电影详情

    private static final int MSG_COMMENTS_LOADED = 90001; //绑定评论列表

    private static final int MSG_FAVORITE_CHANGED = 90002;//收藏.取消收藏

    /**
     * Not private, so other classes in this package can post it through the handler. It pushes the
     * current appraiseState over MQTT and then queues MSG_APPRAISE_UPDATED.
     */
    static final int MSG_SEND_APPRAISE = 90003;//发送点赞.点踩

    private static final int MSG_APPRAISE_UPDATED = 90004;//更新点赞点踩状态

    private static final int MSG_SHOW_DOWNLOAD_DIALOG = 90005;//下载电影

    private static final int MSG_SHOW_EPISODE_DOWNLOAD = 90006;//下载电视剧集

    /**
     * Not private, so other classes in this package can post it. The handler only swaps the
     * download icon to the finished image.
     */
    static final int MSG_DOWNLOAD_SUCCESS = 90007;//下载成功

    private static final int MSG_SHOW_COVER = 90008;//显示遮罩

    private static final int MSG_SHOW_APPRAISE_POPUP = 90009;//显示点赞pop

    private static final int MSG_HIDE_COVER = 90011;//隐藏遮罩

    private static final int MSG_SHOW_SHARE = 90012;//显示分享弹窗

    /**
     * Read again on each load and refresh. It is compared with liveCreatorId to decide whether
     * tapping the live entry opens the user's own room directly or asks the presenter to join the
     * room.
     */
    private int userId;
    /**
     * 当前选中的TAB
     */
    private int defaultTabIndex;
    private int pendingTabIndex;
    private int scrollState;
    private int lastTabPosition;
    int itemCount;

    /**
     * Set in onCreate to a third of base_dimen_388 plus base_dimen_70. These are the same dimens
     * bindMovieDetail uses for the poster height and its top margin.
     */
    private float headerOffset;
    private View seasonLine;
    private Button refreshButton;
    private ImageView backButton;
    /**
     * 继续观看按钮
     */
    private LinearLayout playVideoLayout;
    private RelativeLayout backdropLayout;
    private TextView titleText;
    private Toolbar toolbar;
    private LinearLayoutManager seasonLayoutManager;
    private RecyclerView seasonRecyclerView;
    /**
     * Same object as this, set in onCreate before any view is bound. It serves as the Context for
     * adapters, dialogs and toasts.
     */
    MovieDetailAndCommentActivity activity;
    private FragmentAdapter pagerAdapter;
    /**
     * Created in onCreate with this page as its view. Every network request goes through it, and
     * the answers come back through the MovieDetailView callbacks below.
     */
    MovieDetailPresenter presenter;
    private ProductListFragment productFragment;
    private MovieProductResult movieProductResult;
    /**
     * Latest cast page from the presenter. bindMoviePersons reads it together with pageIndex to
     * decide whether to replace or append the cast list.
     */
    MoviePersonListForDetailEntity moviePersonList;
    /**
     * The comment a reply is written to. onSendCommentClick sends nothing while this is null.
     */
    private DetailCommentSplendidAndNormalEntity selectedComment;
    private MovieDownloadUrlEntity movieDownloadUrl;
    private NestingViewPager contentViewPager;
    private PileLayout liveUsersLayout;
    private RoundImageView liveImage;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private TabLayout tabLayout;
    /**
     * Best-comment result from the presenter, returned by getCommentData. When its total is
     * positive, the total is added to the comment tab title.
     */
    private MovieDtlCommentResult commentResult;
    private View emptyView;
    private ImageView backdropImage;
    LinearLayout posterBlurLayout; //模糊背景
    private RelativeLayout stickyContentLayout;
    private TextView playVideoText;
    private LinearLayoutManager episodeLayoutManager;
    private RecyclerView episodeRecyclerView;
    private ImageView playVideoImage;
    private LinearLayout topInfoLayout;
    private TextView infoText;
    private LinearLayoutManager personLayoutManager;
    private RecyclerView personRecyclerView;
    private View detailLine;
    private ImageView collectImage;
    private LinearLayout collectLayout;
    private TextView synopsisText;
    private View personLine;
    private ImageView appraiseImage;
    private LinearLayout appraiseLayout;
    private TextView directorText;
    private View shareLayout;
    private ImageView downloadImage;
    private LinearLayout downloadLayout;
    private TextView actorText;
    ImageView addCommentImage;
    private LinearLayout shareButtonLayout;
    private TextView horrorTagText;
    private LinearLayout seasonLayout;
    private TextView collectText;
    /**
     * Combined as "outside|category" for the play log and player bundle when categoryOutsideId is
     * non-empty. The play button also skips the combination when the outside id is "true".
     */
    String categoryId;
    private LinearLayout episodeLayout;
    private TextView appraiseText;
    private String categoryPageType;
    private boolean isSeasonChanged;
    private LinearLayout recommendLayout;
    private TextView episodeTitleText;
    String categoryOutsideId;
    boolean isFromSplash;
    /**
     * Cover view inside the ViewStub. It stays null until coverView is inflated, so every user of
     * it inflates the stub first or checks coverView.
     */
    LinearLayout coverLayout;
    private TextView episodeReminderText;
    /**
     * This and the other IS_FROM flags record where the page was opened from. They are passed on
     * to the player, comment and issue-comment pages, and they choose the form of the play log.
     */
    boolean isInitSearchResult;
    /**
     * 影院入口
     */
    private LinearLayout liveRootLayout;
    private TextView vodFlagText;
    boolean isFromHotSearch;
    private TextView scoreText;
    private String fromSplendidMovieId;
    boolean isFromCountryAllSearch;
    private TextView liveTitleText;
    private String movieName;
    /**
     * True between onPause and onResume. It keeps MSG_HIDE_COVER from hiding the cover while the
     * page is in the background.
     */
    private boolean isPaused;
    private TextView liveUserText;
    private String movieInfoText;
    /**
     * Global auto-lighting setting read once in onCreate. Each onResume writes it back to the
     * global state.
     */
    private boolean autoLighting;
    private TextView liveNumberText;
    private String durationText;
    /**
     * Set whether the recommendation request succeeds or fails. The tab builder adds a recommend
     * tab only when this is set and similarMovies is non-null.
     */
    private boolean recommendLoaded;
    /**
     * 影院里的用户ID
     */
    private String liveCreatorId;
    /**
     * One of the two gates of RecommendTabRunnable, set when the comment answer arrives. The
     * runnable keeps re-posting itself until this and productsLoaded are both true.
     */
    private boolean commentsLoaded;
    /**
     * 影院里的channelID
     */
    private String liveChannelId;
    /**
     * Set by the product answer and by failure code 8. It is also set in onCreate without any
     * request in teenager mode, so the tab builder never waits for products there.
     */
    private boolean productsLoaded;
    private int selectedPosition;
    private boolean isShareEnabled;
    private boolean detailLoaded;
    /**
     * Taken from the MOVIE_ID extra. A value of zero closes the page in onCreate before any
     * request is made.
     */
    int movieId;
    private boolean isTeenagerMode;
    /**
     * 1 is a single movie, and any other value takes the series path. It starts as the MOVIE_TYPE
     * extra and is overwritten by the detail's movie_type once the detail loads.
     */
    private int movieType;
    /**
     * This and the other share switches are copied from the detail in bindMovieDetail and handed
     * to the share dialog, one per share channel.
     */
    private boolean shareWechatEnabled;
    private int loginUserId;
    private boolean shareCollectionEnabled;
    private boolean shareFriendsEnabled;
    /**
     * movie_id of the episode at episodeIndex in currentSeason, set in bindMovieDetail. The play
     * button passes it to the player.
     */
    int currentEpisodeId;
    private boolean shareWeiboEnabled;
    /**
     * The view inflated from the ViewStub. It stays null until first needed, because a ViewStub
     * can be inflated only once.
     */
    private View coverView = null;
    /**
     * Copied from the detail's due_user_status. When true, play opens the pay page, share and
     * episodes are hidden, recommendations are not requested, and back may open the main page.
     */
    private boolean isDueUserStatus = false;
    private TeleplaySeasonAdapter seasonAdapter = null;
    private TeleplayEpisodeAdapter episodeAdapter = null;
    private MoviePersonAdapter personAdapter = null;
    /**
     * These two lists are rebuilt together by RecommendTabRunnable. The fragment at index i is the
     * page of the tab titled tabTitles.get(i).
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> tabTitles = new ArrayList<>();
    private DetailSimilarFragment similarFragment = new DetailSimilarFragment();
    DetailCommentFragment commentFragment = new DetailCommentFragment();
    private List<VideoDownloadInfo> downloadInfoList = new ArrayList<>();
    /**
     * Posts run on the main looper. The handler holds the activity only weakly, so a message still
     * waiting in the queue does not keep a closed page alive.
     */
    MainHandler handler = new MainHandler(this);
    /**
     * One shared instance that is posted repeatedly. onDestroy removes it from the handler so its
     * polling stops when the page closes.
     */
    private RecommendTabRunnable recommendRunnable = new RecommendTabRunnable();
    private TeleplayEpisodeDialog episodeDialog = null;
    private TeleplayEpisodeDialog episodeDownloadDialog = null;
    /**
     * Number of unfinished download tasks, taken each time a series with episodes is bound.
     */
    int downloadingCount = 0;
    /**
     * Download tasks not yet finished, the badge of the download dialogs. Seeded from the
     * downloader when a dialog opens; the dialogs raise it as they add tasks.
     */
    public int notDownloadNum = 0;
    /**
     * True from a detail request (first load, refresh, season change) until its answer, while the
     * episode content is not yet bound; the download dialogs ignore taps meanwhile.
     */
    private boolean detailContentLoading = false;
    /**
     * Position of the movie on the page that opened this one. It is forwarded unchanged to the
     * player and comment pages.
     */
    String moviePosition = "";
    /**
     * Replaced by the FROM_PAGE_CODE extra in readIntentExtras. The play log compares it with "X3"
     * only when the page was opened from the splash screen.
     */
    private String fromPageCode = "XX";
    /**
     * Season shown. It is 0 until read from watch history or until bindMovieDetail picks the first
     * season's id.
     */
    int movieSeasonId = 0;
    /**
     * Zero-based index into currentSeason.movie_series_list. History stores the same position
     * one-based, so bindMovieDetail subtracts one.
     */
    private int episodeIndex = 0;
    /**
     * Download state of the movie or current episode. 0 means not downloadable, 1 downloadable, 2
     * a task exists and 3 finished with its file present; the icon and the download tap follow it.
     */
    int cacheState = 0;
    /**
     * Finished task record found by the cache-state checks, set only when the saved file exists.
     */
    private VideoDownloadInfo currentDownloadInfo = null;
    MovieDetailEntity movieDetail = null;
    /**
     * Season whose episodes are listed and downloaded. bindMovieDetail sets it to the last season
     * in the list that has episodes, and it stays null when no season has any.
     */
    MovieDetailEntity.MovieSeasonEntity currentSeason = null;
    private MoviesResult similarMovies = null;
    /**
     * 1 when collected, 0 when not. A tap flips it locally before the MQTT message goes out.
     */
    private int favoriteState = 0;
    /**
     * 0 means no vote, 1 like and -1 tread, as drawn by updateAppraiseUi.
     */
    int appraiseState = 0;
    /**
     * Kept only after a QR answer with a non-empty link arrives, and never cleared afterwards.
     * MSG_SHOW_SHARE prefers it over the stored detail-URL template.
     */
    private ShareQrCodeEntity shareQrCode = null;
    /**
     * Cast paging. Page 1 replaces the cast list and later pages append to it; pageSize is the
     * number of entries per request.
     */
    int pageIndex = 1;
    int pageSize = 20;
    /**
     * Id of the comment last opened in detail, "none" until a comment is opened.
     */
    private String selectedCommentId = "none";
    /**
     * Passed with every MQTT message this page sends, for appraise and favourite.
     */
    private MQTTClient.MQTTReceiveListener mqttListener = new MovieDetailMqttListener(this);
    /**
     * 广播接收者
     */
    private BroadcastReceiver refreshReceiver = new MovieDetailRefreshReceiver(this);

    /**
     * 绑定演职人员
     */
    /**
     * The cast page's entries in the form the cast adapter shows.
     */
    private static List<ActorInfo> toActorInfos(List<MoviePersonListForDetailEntity.Content.DataBean> data) {
        // Copies each entry field by field in list order, so an empty page gives an empty list.
        List<ActorInfo> list = new ArrayList<>();
        for (MoviePersonListForDetailEntity.Content.DataBean bean : data) {
            list.add(new ActorInfo(bean.getActor_cn_name(), bean.getActor_country(), bean.getActor_en_name(),
                    bean.getActor_id(), bean.getActor_img(), bean.getActor_job()));
        }
        return list;
    }

    /**
     * Shows the cast list when the latest page has entries. Page 1 replaces the adapter data and
     * later pages append. An empty first page falls back to the plain director and actor lines. An
     * empty later page changes nothing, so the entries already shown stay.
     */
    private void bindMoviePersons() {
        if (moviePersonList != null && moviePersonList.getContent() != null
                && moviePersonList.getContent().getData() != null
                && moviePersonList.getContent().getData().size() > 0) {
            personRecyclerView.setVisibility(View.VISIBLE);
            directorText.setVisibility(View.GONE);
            actorText.setVisibility(View.GONE);
            if (movieType == 2) {
                // For a series, the divider above the cast shows only when the season divider is
                // hidden, so the two lines never stack.
                personLine.setVisibility(seasonLine.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            } else {
                personLine.setVisibility(View.GONE);
            }
            if (pageIndex == 1) {
                personAdapter.setData(toActorInfos(moviePersonList.getContent().getData()));
            } else {
                personAdapter.addData(toActorInfos(moviePersonList.getContent().getData()));
            }
        } else if (pageIndex == 1) {
            directorText.setVisibility(View.VISIBLE);
            actorText.setVisibility(View.VISIBLE);
            personLine.setVisibility(View.GONE);
            personRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Handler
     */
    static class MainHandler extends Handler {

        /**
         * Weak so that a message still in the queue does not keep a finished activity alive.
         */
        private WeakReference<MovieDetailAndCommentActivity> activityRef;

        public MainHandler(MovieDetailAndCommentActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MovieDetailAndCommentActivity activity = activityRef.get();
            // Messages can arrive after the page has closed. A cleared reference or a finishing
            // activity drops them here before any view is touched.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Local snapshot of the detail at the time the message runs. The download and share
            // cases read this local.
            MovieDetailEntity movieDetail = activity.movieDetail;
            switch (msg.what) {

                case MSG_BIND_MOVIE_DETAIL: {
                    activity.handler.removeMessages(MSG_BIND_MOVIE_DETAIL);
                    // After a failed first load no detail is held, so the bind is skipped and the
                    // page keeps its empty state.
                    if (activity.movieDetail != null) {
                        activity.bindMovieDetail(activity.movieDetail);
                    }
                    break;
                }

                case MSG_COMMENTS_LOADED: {
                    activity.handler.removeMessages(MSG_COMMENTS_LOADED);
                    // Reveals the tabs area and starts the tab builder one second later. From then
                    // on the builder polls on its own until products are in too.
                    activity.recommendLayout.setVisibility(View.VISIBLE);
                    activity.handler.postDelayed(activity.recommendRunnable, 1000);
                    break;
                }

                case MSG_FAVORITE_CHANGED: {
                    activity.handler.removeMessages(MSG_FAVORITE_CHANGED);
                    activity.updateFavoriteUi(activity.favoriteState);
                    break;
                }

                case MSG_SEND_APPRAISE: {
                    activity.handler.removeMessages(MSG_SEND_APPRAISE);
                    try {
                        UserAppraiseEntity userAppraiseEntity = new UserAppraiseEntity();
                        UserAppraise userAppraise = new UserAppraise();
                        // Any exception in this block, such as a missing detail, is caught and
                        // printed. The UI refresh message below is then not sent either.
                        userAppraise.movie_id = activity.movieDetail.movie_id;
                        userAppraise.state = activity.appraiseState;
                        userAppraise.user_id = UserInfoGlobal.getInstance().getUserId();
                        userAppraiseEntity.content = userAppraise;
                        userAppraiseEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                        userAppraiseEntity.msg_type = "like_movie";
                        String appraiseMessage = MqttMessageFormat.likeMovie(
                                String.valueOf(userAppraise.user_id),
                                String.valueOf(userAppraiseEntity.device_id),
                                String.valueOf(userAppraise.movie_id),
                                String.valueOf(userAppraise.state),
                                AppUtil.APP_VER);
                        PumpkinGlobal.getInstance();
                        // Sent through the shared MQTT client with the page's listener. The like
                        // UI is refreshed right away, without waiting for an answer.
                        PumpkinGlobal.mMQTT.sendMqttMessage(appraiseMessage, MQTT.message_type.OPERATE, activity.mqttListener);
                        activity.handler.sendEmptyMessage(MSG_APPRAISE_UPDATED);
                        PkLog.i(TAG, "appraiseMessage:" + appraiseMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case MSG_APPRAISE_UPDATED: {
                    activity.handler.removeMessages(MSG_APPRAISE_UPDATED);
                    activity.updateAppraiseUi(activity.appraiseState);
                    break;
                }

                case MSG_SHOW_DOWNLOAD_DIALOG: //显示下载dialog
                {
                    activity.handler.removeMessages(MSG_SHOW_DOWNLOAD_DIALOG);
                    //下载电影的时候需要传列表回去
                    List<MovieDetailEntity.MovieDownloadEntity> downLoadmovieSeriesLis = new ArrayList<>();
                    for (MovieDetailEntity.MovieDownloadEntity entity :
                            movieDetail.movie_download_url_list) {
                        downLoadmovieSeriesLis.add(0, entity);
                    }
                    List<VideoDownloadInfo> unfinished = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
                    // A null list from the downloader counts as zero.
                    activity.notDownloadNum = unfinished != null ? unfinished.size() : 0;
                    // cacheState from the last download check is passed as the movie's state,
                    // together with the reversed URL list.
                    new ReminderDialog().showAdmissibilityDialog(activity, movieDetail, downLoadmovieSeriesLis,
                            activity.cacheState, false, null, activity.notDownloadNum,
                            new MovieDownloadConfirmListener(this, activity, movieDetail), activity.handler);
                    break;
                }

                case MSG_SHOW_EPISODE_DOWNLOAD: {
                    activity.handler.removeMessages(MSG_SHOW_EPISODE_DOWNLOAD);
                    // A season with no episodes, or no current season, gets a no-data toast
                    // instead of the dialog.
                    if (activity.currentSeason != null &&
                            activity.currentSeason.movie_series_list != null &&
                            activity.currentSeason.movie_series_list.size() != 0) {
                        List<MovieDetailEntity.MovieDownloadRate> movieDownloadRateList = new ArrayList<>();
                        // The resolution list is reversed the same way, by inserting each entry at
                        // the front.
                        for (MovieDetailEntity.MovieDownloadRate movieDownloadRate :
                                activity.currentSeason.movie_download_resolution_list) {
                            movieDownloadRateList.add(0, movieDownloadRate);
                        }
                        // The dialog is placed from the synopsis top, or from 0 if that view is
                        // missing.
                        int offY = activity.synopsisText != null ? activity.synopsisText.getTop() : 0;
                        activity.episodeDownloadDialog = new TeleplayEpisodeDialog(activity,
                                R.string.video_detail_choice_teleplay_episode_download, offY,
                                activity.currentSeason.movie_series_list, true, movieDownloadRateList);
                        activity.episodeDownloadDialog.show();
                        activity.episodeDownloadDialog.setClicklistener(
                                new EpisodeDownloadConfirmListener(this, activity, movieDetail));
                    } else {
                        ToastUtil.showToast(R.string.text_no_data, 2000);
                    }
                    break;
                }

                case MSG_DOWNLOAD_SUCCESS://下载电影成功
                {
                    activity.handler.removeMessages(MSG_DOWNLOAD_SUCCESS);
                    activity.downloadImage.setImageResource(R.drawable.icon_video_detail_download_success);
                    break;
                }

                case MSG_SHOW_COVER:
                    activity.handler.removeMessages(MSG_SHOW_COVER);
                    // A ViewStub can be inflated only once, so coverView caches the inflated view
                    // and later cases reuse it.
                    if (activity.coverView == null) {
                        activity.coverView = ((ViewStub) activity.findViewById(R.id.viewstub)).
                                inflate();
                        activity.coverLayout = (LinearLayout) activity.coverView.
                                findViewById(R.id.ll_cover);
                    }
                    activity.coverLayout.setVisibility(View.VISIBLE);
                    // A black cover over the page. It is posted just before the player starts and
                    // taken away in onResume.
                    activity.coverLayout.setBackgroundColor(activity.getResources().getColor(R
                            .color.black));
                    break;

                case MSG_SHOW_APPRAISE_POPUP: {
                    activity.handler.removeMessages(MSG_SHOW_APPRAISE_POPUP);
                    // The popup dims the page through coverLayout, so the stub is inflated here
                    // too when no cover has been shown yet.
                    if (activity.coverView == null) {
                        activity.coverView = ((ViewStub) activity.findViewById(R.id.viewstub)).
                                inflate();
                        activity.coverLayout = (LinearLayout) activity.coverView.
                                findViewById(R.id.ll_cover);
                    }
                    activity.showAppraisePopup(activity.appraiseImage);
                    break;
                }

                case MSG_HIDE_COVER:
                    activity.handler.removeMessages(MSG_HIDE_COVER);
                    // Posted two seconds after turning to landscape. It is skipped while paused,
                    // and onResume hides the cover anyway.
                    if (!activity.isPaused) {
                        activity.coverLayout.setVisibility(View.GONE);
                    }
                    break;
                case MSG_SHOW_SHARE: {
                    // A stored QR answer is used first; otherwise the stored detail-URL template
                    // is used below.
                    ShareQrCodeEntity shareQrCodeEntity = activity.shareQrCode;
                    if (shareQrCodeEntity != null) {
                        String shareUrl = shareQrCodeEntity.getContent().getShare_qr_code();
                        String shareDesc = shareQrCodeEntity.getContent().getShare_desc();
                        String shareTitle = shareQrCodeEntity.getContent().getShare_title();
                        // An empty share description falls back to the movie synopsis.
                        if (TextUtils.isEmpty(shareDesc)) {
                            shareDesc = movieDetail.movie_desc;
                        }
                        // The icon URL carries <width> and <height> placeholders, and both get a
                        // quarter of the screen width. A 1080 px screen gives 270 by 270.
                        int shareIconWidth = ScreenUtils.getScreenWidth(activity) / 4;
                        String shareIcon = shareQrCodeEntity.getContent().getShare_img().
                                replace("<width>", String.valueOf(shareIconWidth)).
                                replace("<height>", String.valueOf(shareIconWidth));
                        UMShareUtils.showShareDialog(activity,
                                shareUrl,
                                shareIcon,
                                shareTitle,
                                shareDesc,
                                String.valueOf(0),
                                activity.movieId,
                                "|X84",
                                activity.shareWechatEnabled,
                                activity.shareCollectionEnabled,
                                activity.shareFriendsEnabled,
                                activity.shareWeiboEnabled,
                                true, null, null, null, true);
                        // After a share completes, it is reported with type 2 and the movie id
                        // placed in the comment_id slot.
                        UMShareUtils.setOnUMShareResultListener(() -> {
                            CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
                            //此处存放电影id
                            commitCommentShareBody.comment_id = movieDetail.movie_id + "";
                            commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
                            commitCommentShareBody.type = 2;
                            activity.presenter.commitCommentShare(commitCommentShareBody);
                        });
                    } else {
                        // When no QR answer is held, the stored detail-URL template is used with
                        // <id> replaced. If the template is empty or missing, nothing is shown.
                        String detailUrl = SPUtils.getInstance().getString("DETAIL_MOVIE_URL_KEY");
                        if (detailUrl != null && !"".equals(detailUrl)) {
                            detailUrl = detailUrl.replace("<id>", activity.movieDetail.movie_id + "");
                            // A third of the screen wide at 16:9. A 1080 px screen gives 360 by
                            // 202, since 360 × 9 = 3240 and 3240 / 16 truncates to 202.
                            int shareIconWidth = ScreenUtils.getScreenWidth(activity) / 3;
                            int shareIconHeight = shareIconWidth * 9 / 16;
                            String imageUrl;
                            // The horizontal picture is used first, and the cover image only when
                            // the horizontal picture is null.
                            if (activity.movieDetail.movie_horizontal_pic_str != null) {
                                String photoUrl = activity.movieDetail.movie_horizontal_pic_str;
                                imageUrl = photoUrl.
                                        replace("<width>", String.valueOf(shareIconWidth)).
                                        replace("<height>", String.valueOf(shareIconHeight));
                            } else {
                                imageUrl = movieDetail.movie_cover_image_url.
                                        replace("<width>", String.valueOf(shareIconWidth)).
                                        replace("<height>", String.valueOf(shareIconHeight));
                            }
                            PkLog.d(TAG, "SHARE IMAGE_URL = " + imageUrl);
                            UMShareUtils.showShareDialog(activity,
                                    detailUrl,
                                    imageUrl,
                                    movieDetail.movie_name,
                                    movieDetail.movie_desc,
                                    String.valueOf(0),
                                    activity.movieId,
                                    "X25", activity.shareWechatEnabled,
                                    activity.shareCollectionEnabled,
                                    activity.shareFriendsEnabled,
                                    activity.shareWeiboEnabled,
                                    false, null, null, null, true);
                            UMShareUtils.setOnUMShareResultListener(() -> {
                                CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
                                //此处存放电影id
                                commitCommentShareBody.comment_id = movieDetail.movie_id + "";
                                commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
                                commitCommentShareBody.type = 2;
                                activity.presenter.commitCommentShare(commitCommentShareBody);
                            });
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * An inner class, so it reads the activity's load flags, lists and views directly. A single
     * instance is re-posted for each attempt.
     */
    class RecommendTabRunnable implements Runnable {

        @Override
        public void run() {
            // This builds the tab pager after both comments and products have arrived. Until
            // then it re-posts itself every 500 ms. The first attempt runs 1000 ms after the
            // comments load.
            String commentPageTitle = getResources().getString(R.string.video_detail_search_comment_reminder);
            //评论和商品都加载完成后再添加数据项
            if (commentsLoaded && productsLoaded) {
                // Titles, tabs and tab listeners are cleared first, so a second run (for example
                // after a refresh) does not add duplicates.
                tabTitles.clear();
                tabLayout.removeAllTabs();
                tabLayout.clearOnTabSelectedListeners();
                // The recommend tab comes first and appears only when recommendations came back
                // non-empty. Without it, the add-comment button is shown outside teenager mode.
                if (recommendLoaded && similarMovies != null) {
                    tabTitles.add(getResources().getString(R.string.video_detail_search_recommend_reminder));
                } else {
                    if (!isTeenagerMode) {
                        addCommentImage.setVisibility(View.VISIBLE);
                    }
                }

                // A positive total is added after two spaces, so a total of 12 gives the title
                // followed by "  12". The same string is matched below to find the comment tab.
                if (commentResult != null && commentResult.total > 0) {
                    commentPageTitle = commentPageTitle + "  " + commentResult.total;
                }

                // Teenager mode has no comment tab and no product tab.
                if (!isTeenagerMode) {
                    tabTitles.add(commentPageTitle);
                }
                String productTitle;
                if (!isTeenagerMode) {
                    productTitle = getString(R.string.frg_live_tab_title_product);
                    List<MovieProduct> productList = movieProductResult == null ? null : movieProductResult.content;
                    // The product tab appears only for a non-empty product list. A null result
                    // from a failure also leaves it out.
                    if (productList != null && !productList.isEmpty()) {
                        tabTitles.add(getString(R.string.frg_live_tab_title_product));
                    }
                } else {
                    productTitle = "";
                }

                // In teenager mode without recommendations there are no tabs at all, so the app
                // bar is set not to scroll.
                if (isTeenagerMode && tabTitles.size() == 0) {
                    setToolbarScrollFlags(false);
                }
                if (fragments != null) {
                    fragments.clear();
                }
                // Fragments are matched to tabs by title text, so fragments keeps the same order
                // as tabTitles: recommend, comment, product.
                for (int index = 0; index < tabTitles.size(); index++) {
                    tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(index)));
                    //往页面总数数据里面添加相关的条目

                    if (tabTitles.get(index).equals(getResources().getString(R.string.video_detail_search_recommend_reminder))) {
                        fragments.add(similarFragment);
                    }
                    if (tabTitles.get(index).equals(commentPageTitle)) {
                        fragments.add(commentFragment);
                    }

                    if (tabTitles.get(index).equals(productTitle)) {
                        // A new product fragment is made on every build and given the loaded
                        // result.
                        productFragment = ProductListFragment.newInstanceForMovie(String.valueOf(movieId));
                        productFragment.setupProducts(movieProductResult);
                        fragments.add(productFragment);
                    }
                }
                // A new adapter on each build replaces the old one on the pager.
                pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
                //将适配器设置到ViewPager，然后绑定ViewPager和TabLayout的关联，实现切换效果
                contentViewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(contentViewPager);
                //设置字体选中的样式
                for (int index = 0; index < pagerAdapter.getCount(); index++) {
                    TabLayout.Tab tabAt = tabLayout.getTabAt(index);
                    if (tabAt != null) {
                        tabAt.setCustomView(R.layout.layout_detail_tab_item);
                        if (tabAt.getCustomView() != null) {
                            TextView textView = (TextView) tabAt.getCustomView().findViewById(R.id.detail_tab_text);
                            if (index == 0) {
                                tabAt.getCustomView().findViewById(R.id.detail_tab_text).
                                        setSelected(true);
                                textView.setTextColor(getResources().getColor(R.color.white_color));
                                textView.getPaint().setFakeBoldText(true);
                                tabAt.getCustomView().findViewById(R.id.detail_tab_line).setVisibility(View.VISIBLE);
                            }
                            textView.setText(tabTitles.get(index));
                        }
                    }

                }
                //监听选中的事件
                tabLayout.addOnTabSelectedListener(new DetailTabSelectedListener(MovieDetailAndCommentActivity.this));
                // The requested tab is applied only when there are at least two tabs and the index
                // is within the fragments; otherwise the first tab stays. Landing on a tab that is
                // not the comment page hides the add-comment button.
                if (tabTitles.size() > 1 && defaultTabIndex >= 0 && defaultTabIndex < fragments.size()) {
                    contentViewPager.setCurrentItem(defaultTabIndex);
                    if (!(fragments.get(defaultTabIndex) instanceof DetailCommentFragment)) {
                        addCommentImage.setVisibility(View.GONE);
                    }
                }
            } else {
                // Not ready yet, so retry in 500 ms. onDestroy removes this callback, which ends
                // the loop with the page.
                handler.postDelayed(this, 500);
            }
        }
    }

    /**
     * 读取传递的数据
     */
    private void readIntentExtras() {
        // Tab to open first, 0 when the extra is absent.
        defaultTabIndex = getIntent().getIntExtra("MOVIE_DETAIL_DEFAULT_TAB", 0);
        fromSplendidMovieId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");

        loginUserId = UserInfoGlobal.getInstance().getUserId();
        movieId = getIntent().getIntExtra("MOVIE_ID", 0);
        movieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        PkLog.d(TAG, "mCategoryId = " + categoryId);
        categoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
        categoryOutsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        moviePosition = getIntent().getStringExtra("MOVIE_POSITION");
        isFromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
        isFromHotSearch = getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
        isInitSearchResult = getIntent().getBooleanExtra("IS_INIT_SEARCH_RESULT", false);
        isFromCountryAllSearch = getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
        // Resumes the season last watched. The first history row for this movie gives
        // movie_season_id; without history it stays 0 and bindMovieDetail picks the first season.
        List<History> historyList = LitePal.
                select().where("movie_id = ?", String.valueOf(movieId)).find(History.class);
        if (historyList != null && historyList.size() != 0) {
            movieSeasonId = historyList.get(0).movie_season_id;
        }
        PackageVerifier.verifyPackageName();
    }

    /**
     * Runs on the main thread. Only the "refresh_data_teenagers" message closes the page; every
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        String message = event.getMessage();
        if (message.equals("refresh_data_teenagers")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_movie_detail_with_comment);
        checkIsSupportHdr();
        // Registered only once, even if onCreate runs into an existing registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Tells subscribers to close their web page, and marks on MainActivity that the detail
        // page was opened.
        EventBus.getDefault().post(new MessageEvent("FINISH_WEBVIEW_ACTIVITY"));
        MainActivity.IS_FROM_MOPVIE_DETAIL = true;
        registerRefreshReceiver();
        isTeenagerMode = SharedUtils.getIsTeenagerModel();
        activity = this;
        autoLighting = PumpkinGlobal.getInstance().getIsAutoLightingSetting();
        presenter = new MovieDetailPresenterImpl(this);
        readIntentExtras();
        // Without a movie id there is nothing to load, so the page shows a toast and closes before
        // any view is bound.
        if (movieId == 0) {
            ToastUtil.showToast(R.string.movie_id_no_data, 2000);
            finish();
            return;
        }
        // The progress dialog stays up until the detail answer or a failure dismisses it.
        showProgressDialog(activity);
        // Views and listeners are bound before any request, because every callback writes into
        // them.
        bindViews();
        bindListeners();
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // Marked before the request, so the download dialogs ignore taps until the detail with
            // its episodes is bound.
            detailContentLoading = true;
            // Detail, live room and best comments are requested together. Their answers arrive in
            // any order and meet in the handler and in the tab builder.
            presenter.getMovieDetail(movieId, movieSeasonId);
            presenter.getLiveByMovie("" + movieId);
            userId = UserInfoGlobal.getInstance().getUserId();
            presenter.getMovieComments(String.valueOf(movieId), "best", 0);
            if (!isTeenagerMode) {
                presenter.getMovieProducts(String.valueOf(movieId), 1);
            } else {
                // Teenager mode requests no products and marks them loaded, so the tab builder can
                // finish.
                productsLoaded = true;
            }
            emptyView.setVisibility(View.GONE);
        } else {
            // Offline, the empty view with its refresh button is shown instead, and nothing is
            // requested.
            emptyView.setVisibility(View.VISIBLE);
            dismissProgressDialog();
        }

        // A third of base_dimen_388 plus base_dimen_70.
        headerOffset = getResources().getDimension(R.dimen.base_dimen_388) / 3 +
                getResources().getDimension(R.dimen.base_dimen_70);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the local receiver and stops the tab builder's polling before the page goes
        // away.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        handler.removeCallbacks(recommendRunnable);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        VCLogGlobal.getInstance().setActionLog("A0");
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Memory is cleared only on the first finish call, not on repeated calls while the page is
        // already finishing.
        if (!this.isFinishing()) {
            Glide.get(this).clearMemory();
        }
        super.finish();
    }

    @Override
    public void onBackClick() {
    }

    @Override
    protected boolean openListener() {
        return false;
    }

    @Override
    protected String getLogType() {
        return null;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        // For category id "-41" swipe-back is turned off; every other category keeps it.
        if (!TextUtils.isEmpty(categoryId) && categoryId.equals("-41")) {
            return false;
        }
        return true;
    }

    @Override
    public void onFailed(String errorMsg, int requestCode) {
        // Every failure dismisses the progress dialog. When the network is down, only a toast
        // follows and the request code is not looked at.
        dismissProgressDialog();
        if (!NetworkUtil.isConnectNetwork(activity)) {
            ToastUtil.showToast(R.string.text_no_network, 2000);
        } else {
            switch (requestCode) {
                case 0:
                    // Code 0 clears the loading mark and still posts a bind, which does nothing
                    // unless an earlier detail is held.
                    detailContentLoading = false;
                    handler.sendEmptyMessage(MSG_BIND_MOVIE_DETAIL);
                    break;
                // Code 8 counts products as loaded so the tab builder can finish without them.
                case 8:
                    productsLoaded = true;
                    break;
                // Code 9 still opens sharing, from the cached QR or the stored detail URL.
                case 9:
                    handler.sendEmptyMessage(MSG_SHOW_SHARE);
                    break;
                // Code 10 hides the live entry and shows the plain divider instead.
                case 10:
                    liveRootLayout.setVisibility(View.GONE);
                    detailLine.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    ToastUtil.showToast(errorMsg,2000);
                    break;
                // Code 12 posts a rebind of the detail. bindMovieDetail begins by requesting the
                // cast list again.
                case 12:
                    PkLog.d(TAG, "MOVIE_PERSON   failed");
                    handler.sendEmptyMessage(MSG_BIND_MOVIE_DETAIL);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClickMessage(MovieCommentEntity moviesCommentModel) {
        if (moviesCommentModel == null) {
            return;
        }
        openCommentDetail(moviesCommentModel);
    }

    /**
     * Remembers the opened comment's id and forwards the origin extras this page received, plus
     * IS_FROM_MOVIE_DETAIL set to true.
     */
    private void openCommentDetail(MovieCommentEntity moviesCommentModel) {
        selectedCommentId = moviesCommentModel.comment_id;
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", moviesCommentModel);
        intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
        intent.putExtra("MOVIE_ID", movieId);
        intent.putExtra("MOVIE_TYPE",movieType);
        intent.putExtra("CATEGORY_ID", categoryId);
        intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
        intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
        intent.putExtra("FROM_PAGE_CODE", fromPageCode);
        intent.putExtra("MOVIE_POSITION", moviePosition);
        intent.putExtra("IS_FROM_SPLASH", isFromSplash);
        intent.putExtra("IS_FROM_HOT_SEARCH", isFromHotSearch);
        intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", isFromCountryAllSearch);
        intent.putExtra("IS_FROM_MOVIE_DETAIL", true);
        startActivity(intent);
    }

    @Override
    public void onItemView(MovieDetailEntity.MovieSeasonEntity movieSeason, int position) {

        if (NetworkUtil.isNetworkAvailable(activity)) {
            // Tapping the season already shown does nothing. currentSeason stays null when no
            // season has episodes.
            if (currentSeason != null && currentSeason.movie_id == movieSeason.movie_id) {
                return;
            }
            // Switching season restarts at the first episode. The new detail request rebinds the
            // season and episode lists when it answers.
            isSeasonChanged = true;
            episodeIndex = 0;
            movieSeasonId = movieSeason.movie_id;
            detailContentLoading = true;
            presenter.getMovieDetail(movieId, movieSeasonId);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // The season log is sent even when the tap failed for lack of network.
        VCLogGlobal.getInstance().setActionLog("A15", movieSeason.movie_id + "");
    }

    @Override
    public void onItemView(MovieDetailEntity.MovieSeriesEntity movieSeason, int episodeIndex) {
        String categoryIdtemp = categoryId + "";
        if (categoryOutsideId != null && !categoryOutsideId.equals("")) {
            categoryIdtemp = categoryOutsideId + "|" + categoryId;
        }
        //进入全屏播放界面的逻辑
        if (NetworkUtil.isNetworkAvailable(activity)) {
            // The black cover hides the page while the player starts; onResume removes it.
            handler.sendEmptyMessage(MSG_SHOW_COVER);
            // The tapped episode's own id, number and download state go to the player, not the
            // stored currentEpisodeId.
            InitParams initParams =
                    new InitParams(movieDetail.trailler_id, movieDetail.need_seed_number_str,
                            movieDetail.seed_movie_status_int, movieId,
                            movieSeasonId, movieSeason.movie_id,
                            movieDetail.movie_type, movieSeason.movie_number, movieSeason.movie_download_state);
            Bundle bundle = new Bundle();
            // Episode taps always send category "-13" and page "X25", whatever the page was opened
            // from.
            bundle.putString("CATEGORY_ID", "-13");
            bundle.putString("FROM_PAGE_CODE", "X25");
            bundle.putString("MOVIE_POSITION", moviePosition);
            if (isInitSearchResult) {
                bundle.putBoolean("IS_INIT_SEARCH_RESULT", true);
            }
            if (isFromSplash) {
                bundle.putBoolean("IS_FROM_SPLASH", true);
            }
            if (isFromHotSearch) {
                bundle.putBoolean("IS_FROM_HOT_SEARCH", true);
            }
            if (isFromCountryAllSearch) {
                bundle.putBoolean("IS_FROM_COUNTRY_ALL_SEARCH", true);
            }
            bundle.putSerializable("PLAYER_PARAMS", initParams);
            bundle.putString("PLAYER_DESC", movieDetail.play_desc);

            activity.startActivity(new Intent(activity, HorizontalActivityNewPlayer.class)
                    .putExtra("PLAYER_BUNDLE_PARAMS", bundle));
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // The log id is "season|episode"; for example, season 40 and episode 401 give "40|401".
        String categoryid = movieSeasonId + "|" + movieSeason.movie_id;
        PkLog.d(TAG, "send log categoryId = " + categoryid);
        VCLogGlobal.getInstance().setActionLog("A21", categoryid);
    }

    /**
     * Finds every view and sets up the three horizontal lists. The season and episode lists get
     * their layout managers only in bindMovieDetail, while the cast list gets its own here.
     */
    private void bindViews() {
        backdropLayout = (RelativeLayout) findViewById(R.id.layout_backdrop);
        vodFlagText = (TextView) findViewById(R.id.tv_pumpkin_vod_flag);
        scoreText = (TextView) findViewById(R.id.tv_pumpkin_movie_score_flag);
        titleText = (TextView) findViewById(R.id.txt_title);
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.color_efefef));
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingLayout);
        collapsingToolbar.setTitleEnabled(false);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setCollapsedTitleGravity(Gravity.CENTER);
        collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(this, R.color.color_efefef));
        collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.color_efefef));
        backButton = (ImageView) findViewById(R.id.left_button);
        backdropImage = (ImageView) findViewById(R.id.image_backdrop);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        stickyContentLayout = (RelativeLayout) findViewById(R.id.layout_sticky_content);
        //继续观看
        playVideoLayout = (LinearLayout) findViewById(R.id.layout_play_video);
        playVideoImage = (ImageView) findViewById(R.id.image_play_video);
        playVideoText = (TextView) findViewById(R.id.txt_play_video);
        //模糊背景
        posterBlurLayout = (LinearLayout) findViewById(R.id.image_poster_blur);
        topInfoLayout = (LinearLayout) findViewById(R.id.layout_movie_detail_top);
        infoText = (TextView) findViewById(R.id.txt_information);
        synopsisText = (TextView) findViewById(R.id.txt_synopsis);
        directorText = (TextView) findViewById(R.id.txt_director);
        actorText = (TextView) findViewById(R.id.txt_actor);
        horrorTagText = (TextView) findViewById(R.id.txt_tip_horror);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        appraiseLayout = (LinearLayout) findViewById(R.id.ll_appraise);
        downloadLayout = (LinearLayout) findViewById(R.id.ll_download);
        shareButtonLayout = (LinearLayout) findViewById(R.id.ll_share);
        collectImage = (ImageView) findViewById(R.id.img_collect);
        appraiseImage = (ImageView) findViewById(R.id.img_appraise);
        downloadImage = (ImageView) findViewById(R.id.img_download);
        collectText = (TextView) findViewById(R.id.txt_collect);
        appraiseText = (TextView) findViewById(R.id.txt_appraise);
        seasonLayout = (LinearLayout) findViewById(R.id.ll_season);
        seasonLine = findViewById(R.id.v_season_line);
        seasonRecyclerView = (RecyclerView) findViewById(R.id.teleplay_season_recyclerview);
        episodeLayout = (LinearLayout) findViewById(R.id.ll_teleplay_episode);
        episodeTitleText = (TextView) findViewById(R.id.txt_teleplay_episode_title);
        episodeReminderText = (TextView) findViewById(R.id.txt_episode_reminder);
        episodeRecyclerView = (RecyclerView) findViewById(R.id.teleplay_recyclerview);
        recommendLayout = (LinearLayout) findViewById(R.id.ll_recommend);
        recommendLayout.setVisibility(View.GONE);
        tabLayout = (TabLayout) findViewById(R.id.detail_tablayout);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_color), ContextCompat.getColor(this, R.color.white_color));
        contentViewPager = (NestingViewPager) findViewById(R.id.detail_viewpager);
        // Three offscreen pages, so all of recommend, comment and product stay alive while
        // switching tabs.
        contentViewPager.setOffscreenPageLimit(3);
        shareLayout = findViewById(R.id.ll_share_layout);
        emptyView = findViewById(R.id.empty_view);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        refreshButton.setVisibility(View.VISIBLE);
        addCommentImage = (ImageView) findViewById(R.id.frg_dtl_comment_iv_add_comment);
        addCommentImage.setOnClickListener(this);
        detailLine = findViewById(R.id.detail_line);
        //影院相关
        liveRootLayout = (LinearLayout) findViewById(R.id.detail_live_root);
        liveImage = (RoundImageView) findViewById(R.id.detail_live_img);
        liveTitleText = (TextView) findViewById(R.id.detail_live_title);
        liveUserText = (TextView) findViewById(R.id.detail_live_user);
        liveNumberText = (TextView) findViewById(R.id.detail_live_number);
        liveUsersLayout = (PileLayout) findViewById(R.id.detail_live_liveusers);
        personLine = findViewById(R.id.mp_detail_line);
        liveRootLayout.setOnClickListener(this);
        seasonLayoutManager = new LinearLayoutManager(activity);
        seasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        seasonLayoutManager.setSmoothScrollbarEnabled(true);
        seasonLayoutManager.setAutoMeasureEnabled(true);
        seasonRecyclerView.setHasFixedSize(true);
        // The season list does not take part in nested scrolling with the app bar.
        seasonRecyclerView.setNestedScrollingEnabled(false);
        seasonAdapter = new TeleplaySeasonAdapter(activity);
        seasonRecyclerView.setAdapter(seasonAdapter);
        seasonAdapter.notifyDataSetChanged();

        episodeLayoutManager = new LinearLayoutManager(activity);
        episodeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        episodeLayoutManager.setSmoothScrollbarEnabled(true);
        episodeLayoutManager.setAutoMeasureEnabled(true);
        episodeRecyclerView.setHasFixedSize(true);
        episodeAdapter = new TeleplayEpisodeAdapter(activity);
        episodeRecyclerView.setAdapter(episodeAdapter);
        episodeAdapter.notifyDataSetChanged();

        // Gives only the pressed look. It returns false, so the click listener still gets the tap.
        playVideoLayout.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                playVideoImage.setImageResource(R.drawable.icon_play_video_selected);
                playVideoText.setTextColor(getResources().getColor(R.color.color_9aefefef));
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                playVideoImage.setImageResource(R.drawable.icon_play_movie);
                playVideoText.setTextColor(getResources().getColor(R.color.color_efefef));
            }
            return false;
        });
        // Teenager mode hides download, share and the plain director and actor lines.
        if (isTeenagerMode) {
            downloadLayout.setVisibility(View.GONE);
            shareButtonLayout.setVisibility(View.GONE);
            directorText.setVisibility(View.GONE);
            actorText.setVisibility(View.GONE);
        }
        personRecyclerView = (RecyclerView) findViewById(R.id.rv_movie_person);
        personLayoutManager = new LinearLayoutManager(activity);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        personLayoutManager.setSmoothScrollbarEnabled(true);
        personLayoutManager.setAutoMeasureEnabled(true);
        personRecyclerView.setHasFixedSize(true);
        personAdapter = new MoviePersonAdapter(activity);
        personRecyclerView.setLayoutManager(personLayoutManager);
        personRecyclerView.setAdapter(personAdapter);
        // This sets one scroll listener; bindListeners adds another with addOnScrollListener, and
        // both receive the list's scroll events.
        personRecyclerView.setOnScrollListener(new MoviePersonScrollListener(this));
        personAdapter.setOnMoviePersonClick(new MoviePersonClickListener(this));
    }

    /**
     * Runs after bindViews, since every view here must already be found.
     */
    private void bindListeners() {
        appBarLayout.addOnOffsetChangedListener(this);
        playVideoLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
        shareButtonLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        episodeTitleText.setOnClickListener(this);
        episodeReminderText.setOnClickListener(this);

        seasonAdapter.setOnItemClickListener(this);
        episodeAdapter.setOnItemClickListener(this);
        commentFragment.setOnClickCommentContentListener(this);
        // The comment fragment reports its list scrolling back to this page through this listener.
        commentFragment.setOnRecyclerViewScrollListener(new CommentListScrollListener(this));
        personRecyclerView.addOnScrollListener(new MoviePersonPageScrollListener(this));
    }

    @Override
    public void getMovieDetailSuccess(MovieDetailResult movieDetailResult) {
        if (movieDetailResult != null && movieDetailResult.content != null) {
            isDueUserStatus = movieDetailResult.content.due_user_status;
        }
        if (!isDueUserStatus) {
            presenter.getRecommendMovies(movieId);
        }
        dismissProgressDialog();
        // The held detail is replaced before the bind is posted. The handler reads the field, not
        // this argument.
        movieDetail = movieDetailResult.content;
        detailLoaded = true;
        // The detail with its episodes is in, so the download dialogs accept taps again.
        detailContentLoading = false;
        handler.sendEmptyMessage(MSG_BIND_MOVIE_DETAIL);
        if (movieDetail != null) {
            hideEmptyView();
            // movieType follows the server value from now on, whatever the intent said.
            movieType = movieDetail.movie_type;
        }
    }

    private void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void getShareQrCodeSuccess(ShareQrCodeEntity shareQrCodeEntity) {
        // A QR answer is kept only when its link is non-empty. An earlier good answer is not
        // cleared by a later empty one.
        if (shareQrCodeEntity != null && shareQrCodeEntity.getContent() != null &&
                shareQrCodeEntity.getContent().getShare_qr_code() != null &&
                !shareQrCodeEntity.getContent().getShare_qr_code().equals("")) {
            shareQrCode = shareQrCodeEntity;
        }
        // Always posted, so sharing still opens through the detail-URL path when no QR is held.
        handler.sendEmptyMessage(MSG_SHOW_SHARE);
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult addOrDelReviewResult) {
        // 3000 in content.code means the reply was accepted. Any other code shows the server
        // message, or a generic failure when there is none, and stops.
        if (addOrDelReviewResult == null || addOrDelReviewResult.content == null ||
                addOrDelReviewResult.content.code != 3000) {
            if (addOrDelReviewResult == null || addOrDelReviewResult.content == null ||
                    TextUtils.isEmpty(addOrDelReviewResult.content.message)) {
                ToastUtil.showToast(R.string.comment_fail, 2000);
                return;
            }
            ToastUtil.showToast(addOrDelReviewResult.content.message, 2000);
            return;
        }
        // privilege_status 1 shows the privilege message, or its default text; anything else shows
        // plain success.
        if (addOrDelReviewResult.content.data == null ||
                addOrDelReviewResult.content.data.privilege_status != 1) {
            ToastUtil.showToast(R.string.comment_success, 2000);
        } else if (TextUtils.isEmpty(addOrDelReviewResult.content.message)) {
            ToastUtil.showToast(R.string.get_comment_power, 2000);
        } else {
            ToastUtil.showToast(addOrDelReviewResult.content.message, 2000);
        }
        if (addOrDelReviewResult.content.data == null) {
            return;
        }
        String responseCommentsId = addOrDelReviewResult.content.data.comment_id;
        PkLog.d(TAG, "REFRESH_SINGLE_COMMENT commentsId = " + responseCommentsId);
        // The fragment refreshes only the comment with this id, not the whole list.
        commentFragment.updateMovieComment(responseCommentsId);
    }

    @Override
    public void updateMovieCommentCount(int total) {
        PkLog.d(TAG, "updateMovieCommentCount " + total);
        // The comment tab's index is its fragment's position. When there is no comment tab, as in
        // teenager mode, nothing changes.
        int index = fragments.indexOf(commentFragment);
        if (index >= 0) {
            // For a positive total the title gets two spaces and the count, the same form the tab
            // builder uses.
            String commentTitle = total > 0
                    ? getResources().getString(R.string.video_detail_search_comment_reminder) + "  " + total
                    : getResources().getString(R.string.video_detail_search_comment_reminder);
            PkLog.d(TAG, "updateMovieCommentCount " + commentTitle);
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null && tab.getCustomView() != null) {
                PkLog.d(TAG, "updateMovieCommentCount setText " + commentTitle);
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.detail_tab_text);
                tabText.setText(commentTitle);
                tabText.requestLayout();
            }
        }
    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult commentShareResult) {

    }

    @Override
    public List<Favorite> getSimilarData() {
        // Returns null, not an empty list, when there are no recommendations.
        return (similarMovies == null || similarMovies.content == null || similarMovies.content.size() <= 0)
                ? null
                : similarMovies.content;
    }

    @Override
    public MovieDtlCommentResult getCommentData() {
        return commentResult;
    }

    @Override
    public String getmCategoryId() {
        return categoryId;
    }

    @Override
    public String getmCategoryPageType() {
        return categoryPageType;
    }

    @Override
    public String getmCategoryOutsideId() {
        return categoryOutsideId;
    }

    @Override
    public String getmFromPageCode() {
        return fromPageCode;
    }

    @Override
    public String getmFromSplendidMovieId() {
        return fromSplendidMovieId;
    }

    @Override
    public int getmMovieId() {
        return movieId;
    }

    @Override
    public String getmMoviePosition() {
        return moviePosition;
    }

    @Override
    public int getmMovieType() {
        return movieType;
    }

    @Override
    public boolean getisFromSplash() {
        return isFromSplash;
    }

    @Override
    public boolean getisFromHotSearch() {
        return isFromHotSearch;
    }

    @Override
    public boolean getisFromCountryAllSearch() {
        return isFromCountryAllSearch;
    }

    @Override
    public void onClick(View view) {
        // Taps on every button of the page are dispatched by view id.
        switch (view.getId()) {
            case R.id.layout_play_video:
                //继续观看
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                // These global values are written before the due check, so they are set on both
                // the pay path and the play path.
                PumpkinAppGlobal.getInstance().movie_type = 2;
                PumpkinAppGlobal.getInstance().payWebMovieId = movieDetail.movie_id + "";
                PumpkinAppGlobal.getInstance().payWebMovieImageUrl = movieDetail.movie_horizontal_pic_str;
                // A user whose term is due is sent to the pay page instead of the player.
                if (isDueUserStatus) {
                    VCLogGlobal.getInstance().setActionLog("A51|" + movieId);
                    openPayWeb();
                    return;
                }
                String categoryIdtemp = categoryId + "";
                // The outside id is used only when non-empty and not "true"; for example, outside
                // "2" and category "5" give "2|5".
                if (categoryOutsideId != null && !categoryOutsideId.equals("") && !categoryOutsideId.equals("true")) {
                    categoryIdtemp = categoryOutsideId + "|" + categoryId;
                }
                PkLog.d(TAG, "CATEGORY_OUTSIDE_ID = " + categoryOutsideId);
                PkLog.d(TAG, "mCategoryPageType = " + categoryPageType);
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    // The stored currentEpisodeId and episodeIndex choose the episode to resume.
                    InitParams initParams =
                            new InitParams(movieDetail.trailler_id, movieDetail.need_seed_number_str,
                                    movieDetail.seed_movie_status_int, movieId,
                                    movieSeasonId, currentEpisodeId,
                                    movieDetail.movie_type, episodeIndex, movieDetail.movie_download_state);
                    Bundle bundle = new Bundle();
                    bundle.putString("CATEGORY_ID", categoryIdtemp);
                    bundle.putString("FROM_PAGE_CODE", "X25");
                    bundle.putString("MOVIE_POSITION", moviePosition);
                    if (isInitSearchResult) {
                        bundle.putBoolean("IS_INIT_SEARCH_RESULT", true);
                    }
                    if (isFromSplash) {
                        bundle.putBoolean("IS_FROM_SPLASH", true);
                    }
                    if (isFromHotSearch) {
                        bundle.putBoolean("IS_FROM_HOT_SEARCH", true);
                    }
                    if (isFromCountryAllSearch) {
                        bundle.putBoolean("IS_FROM_COUNTRY_ALL_SEARCH", true);
                    }
                    bundle.putSerializable("PLAYER_PARAMS", initParams);
                    bundle.putString("PLAYER_DESC", movieDetail.play_desc);
                    startActivity(new Intent(activity, HorizontalActivityNewPlayer.class).
                            putExtra("PLAYER_BUNDLE_PARAMS", bundle));
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }

                // The log id adds the movie id, and for a series also an episode id. "2|5" with
                // movie 100 and episode 301 gives "2|5|100|301". An out-of-range episodeIndex
                // falls back to the first episode.
                if (movieType == 1) {
                    categoryIdtemp = categoryIdtemp + "|" + movieId;
                } else {
                    if (currentSeason != null) {
                        categoryIdtemp = categoryIdtemp + "|" + movieId;
                        if (episodeIndex < currentSeason.movie_series_list.size()) {
                            categoryIdtemp = categoryIdtemp + "|" + currentSeason.movie_series_list.get(episodeIndex).movie_id;
                        } else if (currentSeason.movie_series_list.size() > 0) {
                            categoryIdtemp = categoryIdtemp + "|" + currentSeason.movie_series_list.get(0).movie_id;
                        }
                    } else {
                        PkLog.d(TAG, "空--->");
                    }
                }
                // From splash with page code "X3" the id is "-21|movie"; from splash otherwise it
                // is "-21|" plus the composite. A country-all search with a page type logs
                // "type|0|movie", and everything else logs the composite.
                if (categoryPageType != null && !categoryPageType.equals("")) {
                    if (isFromSplash) {
                        if (fromPageCode.equals("X3")) {
                            VCLogGlobal.getInstance().setActionLog("A1", "-21|" + movieId);
                        } else {
                            VCLogGlobal.getInstance().setActionLog("A1", "-21|" + categoryIdtemp);
                        }
                    } else if (isFromCountryAllSearch) {
                        VCLogGlobal.getInstance().setActionLog("A1", categoryPageType + "|0|" + movieId);
                    } else {
                        VCLogGlobal.getInstance().setActionLog("A1", categoryIdtemp);
                    }
                } else {
                    if (isFromSplash) {
                        if (fromPageCode.equals("X3")) {
                            VCLogGlobal.getInstance().setActionLog("A1", "-21|" + movieId);
                        } else {
                            VCLogGlobal.getInstance().setActionLog("A1", "-21|" + categoryIdtemp);
                        }
                    } else {
                        VCLogGlobal.getInstance().setActionLog("A1", categoryIdtemp);
                    }
                }
                PkLog.d(TAG, "最终 mCategoryId = " + categoryIdtemp);
                break;
            case R.id.left_button:
                backOrExit();
                break;
            case R.id.btn_refresh:
                // Fast repeated taps are ignored.
                if (NoFastClickUtils.noFastClick()) {
                    if (NetworkUtil.isNetworkAvailable(activity)) {
                        // A refresh requests detail, recommendations, best comments and products
                        // again. The live room is not requested again, and products are requested
                        // even in teenager mode.
                        detailContentLoading = true;
                        presenter.getMovieDetail(movieId, movieSeasonId);
                        if (!isDueUserStatus) {
                            presenter.getRecommendMovies(movieId);
                        }
                        userId = UserInfoGlobal.getInstance().getUserId();
                        presenter.getMovieComments(String.valueOf(movieId), "best", 0);
                        presenter.getMovieProducts("" + movieId, 1);
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;

            case R.id.ll_share:
                VCLogGlobal.getInstance().setActionLog("A12", movieId + "");
                // Share needs a loaded detail. The QR answer, or failure code 9, then posts the
                // share message.
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    presenter.getShareQrCode(String.valueOf(movieId), null);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.txt_teleplay_episode_title:
            case R.id.txt_episode_reminder:
                VCLogGlobal.getInstance().setActionLog("A22");
                //查看全部选集
                if (movieDetail != null && currentSeason != null && currentSeason.movie_series_list != null) {
                    int offY = synopsisText != null ? synopsisText.getTop() : 0;
                    episodeDialog = new TeleplayEpisodeDialog(activity, R.string.video_detail_choice_teleplay_episode,
                            offY, currentSeason.movie_series_list, false, null);
                    episodeDialog.show();
                    episodeDialog.setClicklistener(new EpisodeChoiceListener(this));
                } else {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                }
                break;
            case R.id.detail_live_root:
                // The creator of the room goes straight in, unless the sticky InvalidChannelIds
                // event lists this channel.
                if (!TextUtils.isEmpty(liveCreatorId) && liveCreatorId.equals(String.valueOf(userId))) {
                    //频道仍在失效列表中时不进入
                    InvalidChannelIds event = EventBus.getDefault().getStickyEvent(InvalidChannelIds.class);
                    if(event!=null && event.ids!=null && !event.ids.isEmpty() && event.ids.contains(liveChannelId)){
                        ToastUtil.showToast(R.string.join_channel_error, 3000);
                        return;
                    }
                    VCLogGlobal.getInstance().setActionLog("A58", liveChannelId);
                    Intent liveIntent = new Intent(MovieDetailAndCommentActivity.this, PrivateLiveActivity.class);
                    liveIntent.putExtra("CHANNEL_ID", liveChannelId);
                    liveIntent.putExtra("LIVE_VIEW_SOURCE", "-80");
                    startActivity(liveIntent);
                } else {
                    // Anyone else must first join through the presenter; joinChannelSuccess then
                    // opens the room.
                    if (!NetworkUtil.isNetworkValidate(this)) {
                        ToastUtil.showToast(R.string.play_no_network, 2000);
                        return;
                    }
                    showProgressDialog(this);
                    JoinChannelBody body = new JoinChannelBody(userId, liveChannelId, "COMMON");
                    presenter.joinChannel(body);
                }
                break;
            case R.id.frg_dtl_comment_iv_add_comment: {

                VCLogGlobal.getInstance().setActionLog("A29", movieId + "");
                Intent intent = new Intent(MovieDetailAndCommentActivity.this, IssueCommentActivity.class);
                // The whole detail goes to the issue-comment page, together with the page's origin
                // extras.
                intent.putExtra("JUMP_ISSUE_DETAIL_DATA", movieDetail);
                intent.putExtra("FROM_SPLENDID_MOVIE_ID", fromSplendidMovieId);
                intent.putExtra("MOVIE_ID", movieId);
                intent.putExtra("MOVIE_TYPE", movieType);
                intent.putExtra("CATEGORY_ID", categoryId);
                intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
                intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                intent.putExtra("MOVIE_POSITION", moviePosition);
                intent.putExtra("IS_FROM_SPLASH", isFromSplash);
                intent.putExtra("IS_FROM_HOT_SEARCH", isFromHotSearch);
                intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", isFromCountryAllSearch);
                startActivity(intent);
            }
            break;
            case R.id.ll_collect:
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // A global flag recording that a collect tap happened.
                PumpkinGlobal.getInstance().isClickCollect = true;
                try {
                    // The state flips locally first, and the row is saved or deleted before any
                    // answer from the server.
                    if (favoriteState == 0) {
                        ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip),
                                2000);
                        favoriteState = 1;

                        Favorite favorite = DataUtils.getFavorite(movieDetail);
                        // saveOrUpdate is keyed on movie_id, so collecting the same movie again
                        // keeps a single row.
                        favorite.saveOrUpdate("movie_id = ?",
                                String.valueOf(favorite.movie_id));
                        VCLogGlobal.getInstance().setActionLog("A3", movieId+"");

                        // Other pages listening locally get the whole favourite object on add and
                        // only the movie id on delete.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(
                                new Intent("ADD_COLLECTION").putExtra("FAVORITE_OBJECT", favorite));
                    } else {
                        ToastUtil.showToast(
                                getResources().getString(R.string.video_detail_collect_delete_tip),
                                2000);
                        favoriteState = 0;
                        Favorite favorite = DataUtils.getFavorite(movieDetail);
                        favorite.deleteAsync();
                        LocalBroadcastManager.getInstance(this).sendBroadcast(
                                new Intent("DELETE_COLLECTION").putExtra("MOVIE_ID", favorite.movie_id));
                        VCLogGlobal.getInstance().setActionLog("A4", movieId +"");
                    }
                    // The UI refresh is posted first, and then the new state goes out over MQTT.
                    // Any exception is only printed, and the local change stays.
                    handler.sendEmptyMessage(MSG_FAVORITE_CHANGED);
                    //发送MQTT
                    UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
                    UserFavorite userFavorite = new UserFavorite();
                    userFavorite.movie_id = movieDetail.movie_id;
                    userFavorite.state = favoriteState;
                    userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
                    userFavoriteEntity.content = userFavorite;
                    userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    userFavoriteEntity.msg_type = "collection_movie";
                    String favoriteMessage = MqttMessageFormat.collectionMovie(
                            String.valueOf(UserInfoGlobal.getInstance().getUserId()),
                            UserInfoGlobal.getInstance().getmDeviceId(),
                            String.valueOf(userFavorite.movie_id),
                            String.valueOf(userFavorite.state),
                            AppUtil.getVersion(PumpkinManager.mContext));
                    PumpkinGlobal.mMQTT.sendMqttMessage(favoriteMessage,
                            MQTT.message_type.OPERATE, mqttListener);
                    PkLog.i(TAG, "favoriteMessage:" + favoriteMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_appraise:
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // With no vote, the choice popup opens. A second tap on an existing like or tread
                // clears it to 0 and sends that straight away.
                if (appraiseState == 0) {
                    handler.sendEmptyMessage(MSG_SHOW_APPRAISE_POPUP);
                    VCLogGlobal.getInstance().setActionLog("A13", movieId + "");
                } else {
                    appraiseState = 0;
                    handler.sendEmptyMessage(MSG_SEND_APPRAISE);
                    VCLogGlobal.getInstance().setActionLog("A14", movieId+ "");
                }
                break;

            case R.id.ll_download: {
                if (movieDetail == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("A8");
                if (!NetworkUtil.isConnectNetwork(activity)) {
                    ToastUtil.showToast(R.string.text_no_network, 2000);
                    return;
                }
                // Counts the downloads already held, both finished and unfinished, split into
                // movies (is_type 1) and series.
                List<VideoDownloadInfo> finishList = PumpkinGlobal.getInstance().mloadOperator.getDifferentFinishedVideoIdList();
                List<VideoDownloadInfo> noFinishList = PumpkinGlobal.getInstance().mloadOperator.getDifferentNoFinishedTaskList();
                int finishDownloadCacheMovieNum = 0;
                int finishDownloadCacheTeleplayNum = 0;
                if (finishList != null) {
                    for (int j = 0; j < finishList.size(); j++) {
                        if (finishList.get(j).is_type == 1) {
                            finishDownloadCacheMovieNum++;
                        }
                    }
                    finishDownloadCacheTeleplayNum = finishList.size() - finishDownloadCacheMovieNum;
                }
                int noFinishDownloadCacheMovieNum = 0;
                int noFinishDownloadCacheTeleplayNum = 0;
                if (noFinishList != null) {
                    for (int j = 0; j < noFinishList.size(); j++) {
                        if (noFinishList.get(j).is_type == 1) {
                            noFinishDownloadCacheMovieNum++;
                        }
                    }
                    noFinishDownloadCacheTeleplayNum = noFinishList.size() - noFinishDownloadCacheMovieNum;
                    // A series counted as unfinished is taken off again for each finished entry
                    // with the same video_id. With two unfinished series, one of them also
                    // finished, the unfinished series count goes from 2 to 1.
                    for (int j = 0; j < noFinishList.size(); j++) {
                        if (noFinishList.get(j).is_type == 2 && finishList != null) {
                            for (int gg = 0; gg < finishList.size(); gg++) {
                                if (noFinishList.get(j).video_id == finishList.get(gg).video_id) {
                                    noFinishDownloadCacheTeleplayNum = noFinishDownloadCacheTeleplayNum - 1;
                                }
                            }
                        }
                    }
                    PkLog.e(TAG, "noFinishDownloadCacheMovieNum:" + noFinishDownloadCacheMovieNum
                            + ";noFinishDownloadCacheTeleplayNum：" + noFinishDownloadCacheTeleplayNum);
                }
                // For example, two finished series plus one unfinished gives three series in
                // total.
                int totalDownloadMovieNum = finishDownloadCacheMovieNum + noFinishDownloadCacheMovieNum;
                int totalDownloadTeleplayNum = finishDownloadCacheTeleplayNum + noFinishDownloadCacheTeleplayNum;
                PkLog.e(TAG, "totalDownloadMovieNum:" + totalDownloadMovieNum + ";totalDownloadTeleplayNum:" + totalDownloadTeleplayNum);
                if (movieDetail.movie_type == 1) { //电影

                    // For a movie the state is computed fresh here rather than taken from the
                    // bind.
                    cacheState = getDownloadCacheState(movieId);
                    PkLog.e(TAG, "mCacheState:" + cacheState);
                    if (cacheState == 3) { //离线缓存已完成
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_cache_finished, 2000);
                    } else if (cacheState == 2) { //正在下载
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_movie_downloading, 2000);
                    } else if (cacheState == 1) { //没有下载任务也没有准备好的数据
                        if (movieDetail.movie_download_url_list == null || movieDetail.movie_download_url_list.size() == 0) {
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                            return;
                        }
                        // At 30 movies or more a limit dialog is shown instead of the download
                        // list.
                        if (totalDownloadMovieNum >= 30) {
                            CacheConfirmDialog dialog = new CacheConfirmDialog(activity, R.string.download_num_tip,
                                    R.string.delete_cache_movie_tip, R.string.cacel);
                            dialog.show();
                            dialog.setClicklistener(new MovieCacheLimitListener(this, dialog));
                        } else {
                            handler.sendEmptyMessage(MSG_SHOW_DOWNLOAD_DIALOG);
                        }
                    } else {
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.video_detail_movie_unable_download, 2000);
                    }

                } else { //电视剧
                    // Series are limited to four. At exactly four, a series already among them
                    // skips the limit dialog and opens the episode list. Above four, the limit
                    // dialog shows, and if this series is among them the episode list opens as
                    // well. Below four, the episode list opens directly.
                    if (totalDownloadTeleplayNum >= 4) {
                        boolean isDownloadAll = false;
                        if (totalDownloadTeleplayNum == 4) {
                            if (finishList != null && finishList.size() > 0) {
                                for (int k = 0; k < finishList.size(); k++) {
                                    if (movieDetail.movie_id == finishList.get(k).video_id) {
                                        isDownloadAll = true;
                                        break;
                                    }
                                }
                            }
                            if (noFinishList != null && noFinishList.size() > 0) {
                                for (int g = 0; g < noFinishList.size(); g++) {
                                    if (movieDetail.movie_id == noFinishList.get(g).video_id) {
                                        isDownloadAll = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!isDownloadAll || totalDownloadTeleplayNum > 4) {
                            CacheConfirmDialog dialog = new CacheConfirmDialog(activity, R.string.download_num_tip,
                                    R.string.delete_cache_movie_tip, R.string.cacel);
                            dialog.show();
                            dialog.setClicklistener(new TeleplayCacheLimitListener(this, dialog));
                        }
                        if (isDownloadAll) {
                            handler.sendEmptyMessage(MSG_SHOW_EPISODE_DOWNLOAD);
                        }
                    } else {
                        handler.sendEmptyMessage(MSG_SHOW_EPISODE_DOWNLOAD);
                    }
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * 查看评论详情
     */
    @Override
    public void onClickCommentContent(int position, MovieCommentEntity moviesCommentModel) {
        // Same path as onClickMessage; the position is not used.
        if (moviesCommentModel == null) {
            return;
        }
        openCommentDetail(moviesCommentModel);
    }

    @Override
    public void onSendCommentClick(String responseContent) {
        if (NetworkUtil.isConnectNetwork(this)) {
            // Blank text is refused. The length checks then use the untrimmed text and accept 5 to
            // 2000 characters.
            if (!TextUtils.isEmpty(responseContent.trim())) {
                if (responseContent.length() < 5) {
                    ToastUtil.showToast(R.string.comment_response_no_content, 2000);
                } else if (responseContent.length() > 2000) {
                    ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
                } else if (selectedComment != null) {
                    CommitAddOrDelReviewBody commitAddOrDelReviewBody = new CommitAddOrDelReviewBody();
                    // _id and comment_id both carry the selected comment's id; type 1 is sent with
                    // the reply.
                    commitAddOrDelReviewBody._id = commitAddOrDelReviewBody.comment_id = selectedComment._id;
                    commitAddOrDelReviewBody.comment_user_id = selectedComment.userId;
                    commitAddOrDelReviewBody.response_content = responseContent;
                    commitAddOrDelReviewBody.type = 1;
                    commitAddOrDelReviewBody.user_id = loginUserId;
                    presenter.commitAddOrDelReview(commitAddOrDelReviewBody);
                }
            } else {
                ToastUtil.showToast(R.string.comment_response_no_content, 2000);
            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs the result of the share app to finish its callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        backOrExit();
        super.onBackPressed();
    }

    private void backOrExit() {
        // A due user with no main page in the task is taken to the main page, which clears what
        // lies above it. Otherwise the page simply finishes.
        if (isDueUserStatus && !PumpkinApplication.getInstance().hasMainActivity()) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 当活动启动时，若活动堆栈中已存在该活动对象，则将其之上的所有活动出栈并销毁，并将该对象信息传送给它
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * The pay URL comes from stored settings and is sent with page code "X25".
     */
    private void openPayWeb() {
        Intent intent = new Intent(this, PayWebActivity.class);
        String webappUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        intent.putExtra("PAY_H5_URL", webappUrl);
        intent.putExtra("FROM_PAGE_CODE", "X25");
        startActivity(intent);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Turning to landscape shows a black cover, and the handler hides it two seconds later.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                if (coverView == null) {
                    coverView = ((ViewStub) findViewById(R.id.viewstub)).
                            inflate();
                    coverLayout = (LinearLayout) coverView.
                            findViewById(R.id.ll_cover);
                }
                coverLayout.setVisibility(View.VISIBLE);
                coverLayout.setBackgroundColor(getResources().getColor(R.color.black));
                handler.sendEmptyMessageDelayed(MSG_HIDE_COVER, 2000);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                if (seasonAdapter != null && seasonAdapter.getDataList() != null &&
                        seasonAdapter.getDataList().size() > 0 && currentSeason != null) {
                    // Season numbers are one-based, so season 3 scrolls to position 2.
                    seasonLayoutManager.scrollToPosition(currentSeason.movie_season_now_number - 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // T is the collapse distance in pixels, from 0 when fully open up to the total scroll
        // range.
        int T = Math.abs(verticalOffset);
        PkLog.d(TAG, "verticalOffset = " + T);
        //背景渐变
        toolbar.setBackgroundColor(blendColor(ContextCompat.
                        getColor(MovieDetailAndCommentActivity.this, R.color.color_1c1c1c),
                Math.abs(T * 1.0f) / appBarLayout.getTotalScrollRange()));

        //标题的显示
        if (T < (appBarLayout.getTotalScrollRange() / 2)) {
            toolbar.setAlpha((((appBarLayout.getTotalScrollRange() / 2) - T) * 1.0f) /
                    (appBarLayout.getTotalScrollRange() / 2));
        } else {
            toolbar.setAlpha(1);
        }

        //未完全折叠时允许拖拽
        setDragCallbackEnabled(T < appBarLayout.getTotalScrollRange());

        //隐藏标题
        if (T == 0) {
            toolbar.setAlpha(0);
            PkLog.d(TAG, "T == 0");
            titleText.setVisibility(View.INVISIBLE);
        } else {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置拖拽
     */
    private void setDragCallbackEnabled(boolean enabled) {
        // A new drag callback is set on every offset change. When the app bar has no behavior,
        // nothing changes.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) params.getBehavior();
        if (appBarLayoutBehavior == null) {
            return;
        }
        appBarLayoutBehavior.setDragCallback(new AppBarDragCallback(this, enabled));
    }

    /**
     * Only color1's alpha is used, scaled by blend, over a fixed grey of 28, 28, 28. An opaque
     * color with blend 0.5 gives alpha 127.
     */
    private int blendColor(int color1, float blend) {
        int ratio = (int) (Color.alpha(color1) * blend);
        return Color.argb(ratio, 28, 28, 28);
    }

    @Override
    public void submitAppraiseSuccess(String appraiseMessage, int updateAppraiseState) {
        ToastUtil.showToast(appraiseMessage, 2000);
        appraiseState = updateAppraiseState;
        /**
         * 更新页面内容
         */
        handler.sendEmptyMessage(MSG_APPRAISE_UPDATED);
    }

    /*
     * 更新收藏UI
     */
    private void updateFavoriteUi(int isFavorite) {
        // Writes the state back into the held detail, so a detail must be loaded. The text is the
        // same in both states, and only the icon changes.
        movieDetail.is_user_favorite = isFavorite;

        if (isFavorite == 1) {
            collectImage.setImageResource(R.drawable.icon_movie_detail_already_collect);
            collectText.setText(getResources().getString(R.string.video_detail_collect));
        } else {
            collectImage.setImageResource(R.drawable.icon_movie_detail_collect);
            collectText.setText(getResources().getString(R.string.video_detail_collect));
        }
    }

    /**
     * 更新点赞UI
     */
    private void updateAppraiseUi(int isAppraise) {
        // Writes the vote into the held detail and rebuilds the info line, because that line shows
        // the vote.
        movieDetail.user_movie_like = isAppraise;
        PkLog.i(TAG, "mAppraiseState:" + appraiseState);
        if (appraiseState == 0) {
            // Without a vote the line is "degree   year   country", followed by the duration and
            // the deluxe tag when present, the same form bindMovieDetail builds.
            StringBuilder edStr = new StringBuilder();
            edStr.append(movieDetail.movie_degree).append("   ").
                    append(movieDetail.movie_year).append("   ").
                    append(movieDetail.movie_country).
                    append(TextUtils.isEmpty(durationText) ? "" : "   " + durationText).
                    append(TextUtils.isEmpty(movieDetail.movie_deluxe_tag) ? "" : "   " + movieDetail.movie_deluxe_tag);
            movieInfoText = edStr.toString();
            if (TextUtils.isEmpty(movieDetail.movie_degree) || isTeenagerMode) {
                infoText.setText(movieInfoText);
            } else {
                // Only the degree prefix is colored: for a degree "PG" the span covers the first
                // two characters. Teenager mode or an empty degree gets plain text.
                ColorStateList csl = ColorStateList.valueOf(-11999632);
                SpannableString spannableString = new SpannableString(movieInfoText);
                TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null);
                spannableString.setSpan(tas, 0, movieDetail.movie_degree.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoText.setText(spannableString);
            }
        } else {
            // With a like or tread the degree is left out, the line starts with three spaces, and
            // the vote icon set below sits in front of it.
            StringBuilder edStr = new StringBuilder();
            edStr.append("   ").
                    append(movieDetail.movie_year).append("   ").
                    append(movieDetail.movie_country).
                    append(TextUtils.isEmpty(durationText) ? "" : "   " + durationText).
                    append(TextUtils.isEmpty(movieDetail.movie_deluxe_tag) ? "" : "   " + movieDetail.movie_deluxe_tag);
            movieInfoText = edStr.toString();
            infoText.setText(movieInfoText);
        }
        if (isAppraise == 1) {
            appraiseImage.setImageResource(R.drawable.icon_video_detail_like);
            appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise_like));

            // setCompoundDrawables draws only with bounds set, here 12 dp square.
            Drawable image = getResources().getDrawable(R.drawable.icon_video_detail_like);
            image.setBounds(0, 0, DipUtil.dip2px(activity, 12),
                    DipUtil.dip2px(activity, 12));
            infoText.setCompoundDrawables(image, null, null, null);
        } else if (isAppraise == -1) {
            appraiseImage.setImageResource(R.drawable.icon_video_detail_tread);
            appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise_tread));

            Drawable image = getResources().getDrawable(R.drawable.icon_video_detail_tread);
            image.setBounds(0, 0, DipUtil.dip2px(activity, 12),
                    DipUtil.dip2px(activity, 12));
            infoText.setCompoundDrawables(image, null, null, null);

        } else if (isAppraise == 0) {
            appraiseImage.setImageResource(R.drawable.icon_video_detail_appraise);
            appraiseText.setText(activity.getResources().getString(R.string.video_detail_appraise));

            infoText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 显示点赞点踩弹框
     */
    private void showAppraisePopup(View view) {
        // The popup opens above the like button with three choices: like, tread and close.
        PopupWindow popupWindow;
        View appraiseView = LayoutInflater.from(activity).inflate(R.layout.video_detail_appraise_pop_item, null);
        ImageView appraiseLikeImage = (ImageView) appraiseView.findViewById(R.id.image_like);
        ImageView appraiseTreadImage = (ImageView) appraiseView.findViewById(R.id.image_tread);
        ImageView appraiseCloseImage = (ImageView) appraiseView.findViewById(R.id.image_close);
        // Measured with no limits so its size is known before it is shown.
        appraiseView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        int imageHeight = appraiseView.getMeasuredHeight();
        int imageWidth = appraiseView.getMeasuredWidth();
        popupWindow = new PopupWindow(appraiseView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background plus outside touch lets a tap outside close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // The page is dimmed by the cover while the popup is open; the dismiss listener gets the
        // page to undo it.
        coverLayout.setVisibility(View.VISIBLE);
        coverLayout.setBackgroundColor(getResources().getColor(R.color.result_view));
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // For a view at (500, 1200), 60 px tall, and a popup of 200 by 150, the popup lands at x =
        // 500 − 100 + 14 = 414 and y = 1200 − 150 + 60 + 20 = 1130.
        int offsetX = location[0] - (imageWidth / 2) + 14;
        int offsetY = location[1] - imageHeight + view.getHeight() + 20;
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, offsetX, offsetY);
        popupWindow.setOnDismissListener(new AppraisePopupDismissListener(this));
        appraiseLikeImage.setOnClickListener(new AppraiseLikeClickListener(this, popupWindow));
        appraiseTreadImage.setOnClickListener(new AppraiseTreadClickListener(this, popupWindow));
        appraiseCloseImage.setOnClickListener(new AppraiseCloseClickListener(this, popupWindow));
    }

    /**
     * Flags 0 pin the collapsing header; true restores scrolling that collapses down to the
     * toolbar.
     */
    private void setToolbarScrollFlags(boolean isOpen) {
        View view = appBarLayout.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) view.getLayoutParams();
        if (!isOpen) {
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams
                    .SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        view.setLayoutParams(params);
    }

    /**
     * Whether the detail with its episode content is still on its way.
     */
    public boolean isCategoryDetailContentLoading() {
        return detailContentLoading;
    }

    /**
     * 埋点: action 0 log, 1 click, 2 scroll start, 3 scroll stop; id is what the action is on
     * (movie, person), content names the element. Detail page entries carry page type "1".
     */
    public void clickForLog(int action, String id, String content) {
        UserActionBean bean = new UserActionBean();
        bean.setAction(action);
        bean.setAction_id(id);
        bean.setAction_content(content);
        bean.setPage_type("1");
        bean.setUser_id(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
        // The log content carries only the movie id, turned into JSON with the shared Gson
        // instance.
        cn.belrafen.cinema.action.MovieDetailEntity.ContentBean logContent = new cn.belrafen.cinema.action.MovieDetailEntity.ContentBean();
        logContent.setMovie_id(String.valueOf(movieId));
        AliLogUtitls.getInstance().send(GsonInstance.getGson().toJson(logContent), bean);
    }

    /**
     * The user's achievements for this movie; the dialog only shows them.
     */
    @Override
    public void onMovieMarvelSuccess(MovieUserMarvelEntity entity) {
        // Nothing is shown for an empty answer or once the page is finishing.
        if (entity != null && entity.getContent() != null && !isFinishing()) {
            UserMarvelDialogFragment.newInstance(String.valueOf(movieId), entity).show(getSupportFragmentManager(), TAG);
        }
    }

    /**
     * This page requests no introduction (its cast and synopsis come with the detail), so this
     * never carries anything for it.
     */
    @Override
    public void onMovieIntroductionSuccess(MovieIntroductionEntity entity) {
    }

    @Override
    public void onMoviePersonListSuccess(MoviePersonListForDetailEntity body) {
        // Every cast page dismisses the progress dialog before it is bound.
        this.moviePersonList = body;
        dismissProgressDialog();
        bindMoviePersons();
    }

    @Override
    public void getRecommendMoviesSuccess(MoviesResult body) {
        // Counted as loaded even when empty; only a non-empty answer replaces similarMovies.
        recommendLoaded = true;
        if (body != null && body.content != null && body.content.size() > 0) {
            similarMovies = body;
        }
    }

    /**
     * A failed recommendation still counts as loaded, so the tab builder does not wait for it.
     */
    @Override
    public void getRecommendMovieFail() {
        recommendLoaded = true;
    }

    @Override
    public void onShowProgressDialog() {
        showProgressDialog(activity);
    }

    @Override
    public void onDismissProgressDialog() {
        dismissProgressDialog();
    }

    /**
     * This page asks for neither the share award status nor a new-arrival detail, so these never
     * carry anything for it.
     */
    @Override
    public void onShareAwardStatus(ShareStatusEntity entity) {
    }

    @Override
    public void onShareAwardStatusFail(String message) {
    }

    @Override
    public void getNewArrivalMovieDetailSuccess(NewArrivalDetailBean bean) {
    }

    @Override
    public void getMovieProductsSuccess(MovieProductResult body) {
        // Stored as it comes, even null, which leaves the product tab out.
        movieProductResult = body;
        productsLoaded = true;
    }

    @Override
    public void getLiveByMovieSuccess(LiveByMovieResult body) {
        // No live room means the entry is hidden and the plain divider shown.
        if (body == null || body.content == null) {
            liveRootLayout.setVisibility(View.GONE);
            detailLine.setVisibility(View.VISIBLE);
        } else {
            liveCreatorId = body.content.create_user_id;
            liveChannelId = body.content.channel_id;
            // The entry shows when either the channel id or the creator id is present.
            if (liveChannelId == null && liveCreatorId == null) {
                liveRootLayout.setVisibility(View.GONE);
                detailLine.setVisibility(View.VISIBLE);
            } else {
                liveRootLayout.setVisibility(View.VISIBLE);
                detailLine.setVisibility(View.GONE);
                Glide.with(this).load(body.content.channel_img)
                        .placeholder(R.drawable.default_detail_poster_bg)
                        .error(R.drawable.default_detail_poster_bg)
                        .into(liveImage);
                liveTitleText.setText(body.content.channel_name);
                String createUserName = getString(R.string.act_search_live_item_channel_name_text, body.content.create_user_name);
                String watchCount = getString(R.string.act_search_live_item_user_watching_text, body.content.live_user_count);
                liveUserText.setText(createUserName);
                liveNumberText.setText(watchCount);
                liveUsersLayout.removeAllViews();
                if (body.content.live_users != null) {
                    liveUsersLayout.setVisibility(View.VISIBLE);
                    // At most three avatars are drawn; five watchers give three.
                    for (int index = 0; index < (body.content.live_users.size() > 3 ? 3 : body.content.live_users.size()); index++) {
                        View view = LayoutInflater.from(this).inflate(R.layout.projectionhall_usericon_item,
                                liveUsersLayout, false);
                        CircleImageView userImageView = (CircleImageView) view.findViewById(R.id.projectionhall_item_icon);
                        View circle = view.findViewById(R.id.projectionhall_item_circle);
                        // Gender "1" gets one ring color, any other non-"0" value the other, and
                        // an empty value or "0" hides the ring.
                        if (!TextUtils.isEmpty(body.content.live_users.get(index).user_gender) &&
                                !"0".equals(body.content.live_users.get(index).user_gender)) {
                            circle.setVisibility(View.VISIBLE);
                            GradientDrawable gradientDrawable = (GradientDrawable) circle.getBackground().mutate();
                            if (body.content.live_users.get(index).user_gender.equals("1")) {
                                gradientDrawable.setStroke(3,
                                        Color.parseColor("#7dbeff"));
                            } else {
                                gradientDrawable.setStroke(3,
                                        Color.parseColor("#ff64a2"));
                            }
                        } else {
                            circle.setVisibility(View.INVISIBLE);
                        }
                        // Each avatar is a base_dimen_32 square inside the pile layout.
                        int l = (int) getResources().getDimension(R.dimen.base_dimen_32);
                        view.setLayoutParams(new ViewGroup.MarginLayoutParams(l, l));
                        Glide.with(this).load(body.content.live_users.get(index).user_img)
                                .placeholder(R.drawable.userphoto_login)
                                .error(R.drawable.userphoto_login)
                                .into(userImageView);
                        liveUsersLayout.addView(view);
                    }
                } else {
                    liveUsersLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void getMovieCommentsSuccess(MovieDtlCommentResult body) {
        // Marks comments loaded and stores the result; the handler then starts the tab builder.
        commentsLoaded = true;
        commentResult = body;
        handler.sendEmptyMessage(MSG_COMMENTS_LOADED);
    }

    @Override
    public void joinChannelSuccess(JoinChannelEntity entity){
        // Opens the room that the answer names; an empty answer does nothing.
        if(entity!=null && entity.getContent()!=null){
            VCLogGlobal.getInstance().setActionLog("A58", entity.getContent().getChannel_id());
            Intent intent = new Intent(this, PrivateLiveActivity.class);
            intent.putExtra("CHANNEL_ID", entity.getContent().getChannel_id());
            intent.putExtra("LIVE_VIEW_SOURCE", "-80");
            startActivity(intent);
        }
    }

    /**
     * 绑定数据
     */
    private void bindMovieDetail(final MovieDetailEntity movieDetail) {
        // The cast page is requested on every bind, even when the detail is null.
        presenter.getMoviePersonList(String.valueOf(movieId), pageIndex, pageSize);
        //设置最新的数据的情况
        if (isDueUserStatus) {
            shareLayout.setVisibility(View.GONE);
            playVideoImage.setVisibility(View.GONE);
            playVideoText.setText("续费观看");
        } else {
            shareLayout.setVisibility(View.VISIBLE);
            playVideoImage.setVisibility(View.VISIBLE);
            playVideoText.setText("播放");
        }
        if (movieDetail == null) {
            vodFlagText.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            return;
        }
        // Share switches come from the detail and feed the share dialog.
        shareWechatEnabled = movieDetail.isShare_wechat_status();
        shareCollectionEnabled = movieDetail.isShare_collection_status();
        shareFriendsEnabled = movieDetail.isShare_circle_of_friends_status();
        shareWeiboEnabled = movieDetail.isShare_weibo_status();
        ScreenUtils.getScreenWidth(activity);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.movie_detail_default_pic);
        options.error(R.drawable.movie_detail_default_pic);
        options.priority(Priority.HIGH);
        // The poster gets a fixed base_dimen_268 by base_dimen_388 box, and the same pixel sizes
        // fill the URL's <width> and <height>.
        int backdroplayoutW = getResources().getDimensionPixelSize(R.dimen.base_dimen_268);
        int backdroplayoutH = getResources().getDimensionPixelSize(R.dimen.base_dimen_388);
        LinearLayout.LayoutParams backdroplayoutLy = new LinearLayout.LayoutParams(
                backdroplayoutW, backdroplayoutH);
        backdroplayoutLy.gravity = Gravity.CENTER_HORIZONTAL;
        backdroplayoutLy.topMargin = getResources().getDimensionPixelSize(R.dimen.base_dimen_70);
        backdropLayout.setLayoutParams(backdroplayoutLy);
        String backdropUrl = "";
        if (movieDetail.movie_image_url == null || "".equals(movieDetail.movie_image_url)) {
            backdropImage.setImageResource(R.drawable.movie_detail_default_pic);
        } else {
            backdropUrl = movieDetail.movie_image_url.
                    replace("<width>", String.valueOf(backdroplayoutW)).
                    replace("<height>", String.valueOf(backdroplayoutH));
            Glide.with(this).load(backdropUrl).apply(options).transition
                    (DrawableTransitionOptions.withCrossFade()).into(backdropImage);
        }
        movieName = movieDetail.movie_name;
        titleText.setText(movieName);
        // A single movie hides seasons and episodes and shows its formatted duration in the info
        // line.
        if (movieDetail.movie_type == 1) {
            seasonLayout.setVisibility(View.GONE);
            episodeLayout.setVisibility(View.GONE);
            seasonLine.setVisibility(View.GONE);
            cacheState = getDownloadCacheState(movieId);
            durationText = TimeUtil.formatTimeToString(movieDetail.movie_duration);
        } else {
            // Seasons show only when the detail allows it and the user is not due.
            if (movieDetail.movie_season_is_show == 1 && !isDueUserStatus) {
                seasonLayout.setVisibility(View.VISIBLE);
                seasonLine.setVisibility(View.VISIBLE);

            } else {
                seasonLayout.setVisibility(View.GONE);
                seasonLine.setVisibility(View.GONE);
            }
            // For a series, the info line shows the season count text, cleared below when seasons
            // are hidden.
            durationText = movieDetail.movie_season_number_str;
            if (movieDetail.movie_season_list != null) {
                seasonRecyclerView.setLayoutManager(seasonLayoutManager);
                // Old seasons are cleared before the new list goes in.
                if (seasonAdapter.getDataList() != null) {
                    seasonAdapter.getDataList().clear();
                }
                seasonAdapter.addAll(movieDetail.movie_season_list);
                seasonAdapter.notifyDataSetChanged();
                // The chosen season is highlighted by id. currentSeason ends up as the last season
                // that has episodes, which need not be the one highlighted.
                for (int index = 0; index < movieDetail.movie_season_list.size(); index++) {
                    if (movieSeasonId == movieDetail.movie_season_list.get(index).movie_id) {
                        seasonAdapter.setChoiceSeason(index);
                        seasonLayoutManager.scrollToPosition(index);
                    }
                    if (movieDetail.movie_season_list.get(index).movie_series_list != null &&
                            movieDetail.movie_season_list.get(index).movie_series_list.size() > 0) {
                        currentSeason = movieDetail.movie_season_list.get(index);
                    }
                }

                // No season chosen yet, so the first one's id is taken; it is not highlighted in
                // this pass.
                if (movieSeasonId == 0) {
                    movieSeasonId = movieDetail.movie_season_list.get(0).movie_id;
                }

                if (currentSeason != null && currentSeason.movie_series_list != null &&
                        currentSeason.movie_series_list.size() > 0) {
                    // Fewer episodes than the total shows an update count such as 8 of 12;
                    // otherwise the total text from the server.
                    if (currentSeason.movie_series_list.size() < currentSeason.movie_total_number) {
                        episodeReminderText.setText(getResources().
                                getString(R.string.teleplay_episode_update_count,
                                        currentSeason.movie_series_list.size() + "", currentSeason.movie_total_number + ""));

                    } else {
                        episodeReminderText.setText(currentSeason.movie_total_number_str);
                    }
                    // History for this season gives a one-based episode, so a stored 3 becomes
                    // index 2.
                    List<History> historyList = LitePal.select().where("movie_season_id = ?",
                            String.valueOf(movieSeasonId)).find(History.class);
                    if (historyList != null && historyList.size() != 0) {
                        episodeIndex = historyList.get(0).movie_season_series_index - 1;
                    }
                    // A missing or out-of-range index falls back to the first episode, and then
                    // the episode's cache state is not checked.
                    if (episodeIndex >= currentSeason.movie_series_list.size() || episodeIndex < 0) {
                        episodeIndex = 0;
                    } else {
                        cacheState = getEpisodeCacheState(movieSeasonId,
                                currentSeason.movie_series_list.get(episodeIndex).movie_id);
                    }
                    currentEpisodeId = currentSeason.movie_series_list.get(episodeIndex).movie_id;
                    // A series episode with no known state counts as downloadable.
                    if (cacheState == 0) {
                        cacheState = 1;
                    }
                    if (isDueUserStatus) {
                        episodeLayout.setVisibility(View.GONE);
                    } else {
                        episodeLayout.setVisibility(View.VISIBLE);
                    }
                    episodeRecyclerView.setLayoutManager(episodeLayoutManager);
                    if (episodeAdapter.getDataList() != null) {
                        episodeAdapter.getDataList().clear();
                    }
                    episodeAdapter.addAll(currentSeason.movie_series_list);
                    episodeAdapter.notifyDataSetChanged();
                    episodeLayoutManager.scrollToPosition(episodeIndex);
                    /**
                     *  设置电视剧的下载状态
                     */
                    List<VideoDownloadInfo> finishList = PumpkinGlobal.getInstance().
                            mloadOperator.getNoFinishedTaskList();
                    // Unfinished tasks are counted for the whole downloader, not only this series.
                    if (finishList != null) {
                        downloadingCount = finishList.size();
                    }
                    // Episodes are looked up by season id and one-based number. An unfinished task
                    // marks the episode as state 2 and a finished one as state 3.
                    for (int i = 0; i < currentSeason.movie_series_list.size(); i++) {
                        VideoDownloadInfo tempInfo = PumpkinGlobal.getInstance().mloadOperator.
                                getTeleplayDownloadInfo
                                        (currentSeason.movie_id + "", (i + 1) + "");
                        if (tempInfo == null) {
                            currentSeason.movie_series_list.get(i).movie_download_state = currentSeason.movie_series_list.get(i).movie_download_state;
                        } else if (tempInfo.getState() != 4) {
                            currentSeason.movie_series_list.get(i).movie_download_state = 2;
                        } else if (tempInfo.getState() == 4) {
                            currentSeason.movie_series_list.get(i).movie_download_state = 3;
                        }

                    }

                }

            }
            if (movieDetail.movie_season_is_show == 0) {
                durationText = "";
            }

        }
        // Builds "degree   year   country", then the duration and deluxe tag when present.
        String tipText = movieDetail.movie_degree;
        StringBuilder edStr = new StringBuilder();
        edStr.append(tipText).append("   ").append(movieDetail.movie_year).append("   ").
                append(movieDetail.movie_country).
                append(TextUtils.isEmpty(durationText) ? "" : "   " + durationText).
                append(TextUtils.isEmpty(movieDetail.movie_deluxe_tag) ? "" : "   " + movieDetail.movie_deluxe_tag);
        movieInfoText = edStr.toString();
        if (TextUtils.isEmpty(tipText) || isTeenagerMode) {
            infoText.setText(movieInfoText);
        } else {
            ColorStateList csl = ColorStateList.valueOf(-11999632);
            SpannableString spannableString = new SpannableString(movieInfoText);
            TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, 0, csl, null);
            spannableString.setSpan(tas, 0, tipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            infoText.setText(spannableString);
        }
        String movieCategory = movieDetail.movie_category;
        // The horror tip shows when the category text contains the horror string resource.
        if (!TextUtils.isEmpty(movieCategory) &&
                movieCategory.contains(getResources().getString(R.string.movie_horror))) {
            horrorTagText.setVisibility(View.VISIBLE);
        } else {
            horrorTagText.setVisibility(View.GONE);
        }
        synopsisText.setText(movieDetail.movie_desc);
        directorText.setText(getResources().getString(R.string.video_detail_director,
                movieDetail.movie_director));
        actorText.setText(getResources().getString(R.string.video_detail_actor,
                movieDetail.movie_actor));

        // Empty director or actor hides its line.
        if (TextUtils.isEmpty(movieDetail.movie_director)) {
            directorText.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(movieDetail.movie_actor)) {
            actorText.setVisibility(View.GONE);
        }
        // Favourite and vote come from the server detail each time it is bound.
        favoriteState = movieDetail.is_user_favorite;
        updateFavoriteUi(favoriteState);
        appraiseState = movieDetail.user_movie_like;
        updateAppraiseUi(appraiseState);
        // 0 shows the cannot-download icon, 1 the download icon, and 2 or 3 the finished icon.
        if (cacheState == 0) {
            downloadImage.setImageResource(R.drawable.icon_video_detail_download_cannot);
        } else if (cacheState == 1) {
            downloadImage.setImageResource(R.drawable.icon_video_detail_download);
        } else {
            downloadImage.setImageResource(R.drawable.icon_video_detail_download_success);
        }
        infoText.setFocusable(true);
        infoText.setFocusableInTouchMode(true);
        infoText.requestFocus();
        // The same poster is loaded again, into the blur target, through the global context.
        if (!TextUtils.isEmpty(backdropUrl)) {
            Glide.with(PumpkinGlobal.getInstance().mContext).load(backdropUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(new PosterBlurTarget(this));
        }
        // mutate() keeps the tint on this copy of the drawable. icon_color is hex without "#", so
        // "FF6600" becomes "#FF6600". A bad value throws, and the flag is hidden.
        try {
            Drawable drawable = DrawableCompat.wrap(getResources().getDrawable(R.drawable.corners_pumpkin_seed_vod_flag_bg)).mutate();
            if (!TextUtils.isEmpty(movieDetail.icon_color)) {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.parseColor("#" + movieDetail.icon_color)));
            }
            vodFlagText.setBackground(drawable);
            if (TextUtils.isEmpty(movieDetail.need_seed_desc_str)) {
                vodFlagText.setVisibility(View.GONE);
            } else {
                vodFlagText.setText(String.valueOf(movieDetail.need_seed_desc_str));
                vodFlagText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            vodFlagText.setVisibility(View.GONE);
        }
        // The score shows only when the detail has one.
        if (movieDetail != null && !TextUtils.isEmpty(movieDetail.movie_score)) {
            scoreText.setText(movieDetail.movie_score);
            scoreText.setVisibility(View.VISIBLE);
        } else {
            scoreText.setVisibility(View.GONE);
        }
    }

    /**
     * 离线缓存相关
     **/
    private int getDownloadCacheState(int movieId) {
        // Refreshes downloadInfoList from the downloader. The first task with this video id
        // decides: finished with its file present gives 3, anything else 2. Without a task the
        // server's movie_download_state is used.
        downloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return movieDetail.movie_download_state;
        } else {
            for (VideoDownloadInfo downLoadMoviexi : downloadInfoList) {
                if (downLoadMoviexi.video_id == movieId) {
                    if (downLoadMoviexi.state == 4 &&
                            downLoadMoviexi.saveFile != null && downLoadMoviexi.saveFile.exists()) {
                        currentDownloadInfo = downLoadMoviexi;
                        return 3;
                    } else {
                        return 2;
                    }
                }
            }
            return movieDetail.movie_download_state;
        }
    }

    /**
     * Matches by season and episode id. A finished task whose file is gone returns nothing and the
     * search goes on, ending at 1 when no other task matches.
     */
    private int getEpisodeCacheState(int movieSeasonID, int movieId) {
        downloadInfoList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        if (downloadInfoList == null || downloadInfoList.size() == 0) {
            return 1;
        } else {
            for (VideoDownloadInfo downLoadMoviexi : downloadInfoList) {
                if (downLoadMoviexi.season_id == movieSeasonID &&
                        downLoadMoviexi.teleplay_episode_id == movieId) {
                    if (downLoadMoviexi.state == 4) {
                        if (downLoadMoviexi.saveFile != null && downLoadMoviexi.saveFile.exists()) {
                            currentDownloadInfo = downLoadMoviexi;
                            return 3;
                        }
                    } else {
                        return 2;
                    }
                }
            }
            return 1;
        }
    }

    /**
     * The receiver listens for a reload, a deleted comment and a refreshed single comment.
     */
    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("reload_movie_detail_data"); //重新加载
        filter.addAction("DELETE_COMMENT"); //删除评论
        filter.addAction("REFRESH_SINGLE_COMMENT");//刷新当前评论
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void submitOrDeleteFavoriteSuccess(String tips, int updateFavoriteState) {
        ToastUtil.showToast(tips, 2000);
        favoriteState = updateFavoriteState;
        handler.sendEmptyMessage(MSG_FAVORITE_CHANGED);
    }

    @Override
    public String getMovieName() {
        return movieName;
    }

    @Override
    public String getMoviePosterUrl() {
        // Null until the detail has loaded.
        return movieDetail != null ? movieDetail.movie_image_url : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other players are paused while this page is shown.
        PumpkinApplication.getInstance().pauseOtherMediaer(true);
        isPaused = false;
        PumpkinGlobal.getInstance().setAutoLighting(autoLighting);
        // A cover left from starting the player is hidden when the page comes back.
        if (coverView != null) {
            coverLayout.setVisibility(View.GONE);
        }
        if (movieDetail != null) {
            if (movieDetail.movie_type == 2) {
                // For a series, episodes marked 2 or 3 that the downloader no longer lists are set
                // back to 1. This check runs only when the downloader holds some task for this
                // season.
                if (currentSeason != null && movieSeasonId != 0) {
                    List<VideoDownloadInfo> TeleplayList = PumpkinGlobal.getInstance().mloadOperator.getTeleplayList(movieSeasonId);
                    boolean isOne = true;
                    for (MovieDetailEntity.MovieSeriesEntity seriesEntity : currentSeason.movie_series_list) {
                        isOne = true;
                        if (TeleplayList != null && TeleplayList.size() != 0) {
                            for (VideoDownloadInfo downLoadMoviexi : TeleplayList) {
                                if (seriesEntity.movie_id == downLoadMoviexi.teleplay_episode_id) {
                                    isOne = false;
                                }
                            }
                            if (isOne) {
                                if (seriesEntity.movie_download_state == 3
                                        || seriesEntity.movie_download_state == 2) {
                                    seriesEntity.movie_download_state = 1;
                                }
                            }
                        }
                    }
                }
            } else if (movieDetail.movie_type == 1 &&
                    PumpkinGlobal.getInstance().mloadOperator.getVideoDownloadInfo(movieDetail.movie_id) == null) {
                if (movieDetail.movie_download_state == 3
                        || movieDetail.movie_download_state == 2) {
                    movieDetail.movie_download_state = 1;
                    cacheState = 1;
                    downloadImage.setImageResource(R.drawable.icon_video_detail_download);
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        // Marks the page paused, then closes the share dialog and the progress dialog.
        super.onPause();
        isPaused = true;
        // On one device brand a local broadcast asks for the bottom bar to be shown.
        if (Build.BRAND.equalsIgnoreCase("Meizu")) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        UMShareUtils.closeDialog();
        dismissProgressDialog();
    }
}
