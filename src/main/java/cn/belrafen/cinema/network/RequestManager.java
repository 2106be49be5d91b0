package cn.belrafen.cinema.network;

import cn.belrafen.cinema.entity.CheckSoundEntity;
import cn.belrafen.cinema.entity.CheckSoundResultEntity;
import cn.belrafen.cinema.entity.TransformTextResultEntity;
import cn.belrafen.cinema.entity.PushReportEntity;
import cn.belrafen.cinema.user.bean.CommentaryVideoLikeEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.HomeFeedbackEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.IsShowWalletEntity;
import cn.belrafen.cinema.entity.RecentChannelEntity;
import cn.belrafen.cinema.entity.WalletInfoEntity;
import cn.belrafen.cinema.entity.CreateChannelHistoryEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.entity.privatelive.LiveRenewEntity;
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity;
import retrofit2.Response;
import retrofit2.Call;
import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserLoginResult;
import cn.belrafen.cinema.entity.FeedBack;
import cn.belrafen.cinema.entity.RedPacketDefaultValueEntity;
import cn.belrafen.cinema.entity.SendPacketPostEntity;
import cn.belrafen.cinema.entity.SendPacketResultEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.live.WelcomeResult;
import cn.belrafen.cinema.entity.renew.AddPlayCountEntity;
import cn.belrafen.cinema.entity.renew.AddPlayCountRequestBody;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieRequestBody;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieResponseEntity;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.shortmovie.SplendidEntityRespon;
import cn.belrafen.cinema.entity.teenager.AddTeenagerPwdEntity;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.user.bean.AddBlackListBean;
import cn.belrafen.cinema.user.bean.SetSettingStatus;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.request.RequestManage;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.entity.ButtonListEntity;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderRequestBody;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity;
import cn.belrafen.cinema.entity.privatelive.ChatHistory;
import cn.belrafen.cinema.entity.privatelive.GetShareKeyBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.entity.vod.ExchangeOrderRequestBody;
import cn.belrafen.cinema.entity.vod.ExchangeOrderResponseBody;
import cn.belrafen.cinema.utils.HttpHeadersSaver;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import cn.belrafen.cinema.entity.ChannelInfoResult;
import cn.belrafen.cinema.entity.ContactUsEntity;
import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.entity.LawSystemResult;
import cn.belrafen.cinema.entity.PlayUrlBody;
import cn.belrafen.cinema.entity.PlayUrlResult;
import cn.belrafen.cinema.entity.ScreenPlayUrlEntity;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.entity.SimpleEntity;
import cn.belrafen.cinema.entity.cdndata.PcdnStatusEntity;
import cn.belrafen.cinema.entity.config.GetIconsResult;
import cn.belrafen.cinema.entity.config.LoginBgResult;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedControlEntity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity;
import cn.belrafen.cinema.entity.teenager.IsSetTeenagerModelEntity;
import cn.belrafen.cinema.entity.user.UserInfo;
import com.welrafen.api.connect.comment.CommentDetailListModel;
import com.welrafen.api.connect.comment.MovieDetailCommentModel;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.belrafen.vcinemalibrary.request.Network;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.entity.AccusationResult;
import cn.belrafen.cinema.entity.ActivityHistoryEntity;
import cn.belrafen.cinema.entity.IsAgreeLoginEntity;
import cn.belrafen.cinema.entity.MovieTopDescResult;
import cn.belrafen.cinema.entity.SearchBroadListResult;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShareStatusEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity;
import cn.belrafen.cinema.entity.movieperson.MpActorVideoEntity;
import cn.belrafen.cinema.entity.renew.RenewOnlineVideoData;
import cn.belrafen.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.belrafen.cinema.entity.search.TopMovieDetailResult;
import cn.belrafen.cinema.entity.teenager.TeenagerModelEntity;
import cn.belrafen.cinema.user.bean.BlackListBean;
import cn.belrafen.cinema.user.bean.GetUserBlackStatusBean;
import cn.belrafen.cinema.user.bean.MedalListBean;
import com.alibaba.fastjson.JSONArray;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.entity.ChannelDetailEntity;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.authentication.GetClientIdResult;
import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.renew.CustomerMessageEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.GetChannelByUserResult;
import cn.belrafen.cinema.entity.videodetail.DetailCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetDetailCommentBody;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import com.google.gson.Gson;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.home.HomeCategoryResult;
import cn.belrafen.cinema.entity.home.HomeInfoResult;
import cn.belrafen.cinema.entity.home.HomeListResult;
import cn.belrafen.cinema.entity.live.ExpressionListResult;
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity;
import cn.belrafen.cinema.entity.renew.ExchangeMsgEntity;
import cn.belrafen.cinema.entity.search.HdrRemindEntity;
import cn.belrafen.cinema.entity.search.HdrRemindPlayEndEntity;
import cn.belrafen.cinema.entity.search.HdrRemindPlayEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.MembershipVerticalPlayEntity;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.entity.videodetail.MovieDownloadUrlResult;
import com.alibaba.fastjson.JSONObject;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import io.reactivex.Observer;
import cn.belrafen.cinema.entity.LoginBgEntity;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.lobbylist.LobbyListResult;
import cn.belrafen.cinema.entity.movieperson.MoviePersonAboutOtherEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.movieperson.MoviePersonTabsEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonWayEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.entity.MovieSeriesInfoByIdEntity;
import cn.belrafen.cinema.entity.DeviceSupportEntity;
import cn.belrafen.cinema.entity.privatelive.GetCurrentPlayTimeEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.user.bean.MyMovieLikeBean;
import cn.belrafen.cinema.activity.splash.entity.SplashEntity;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.NotSupportHdrEntity;
import cn.belrafen.cinema.entity.cdndata.TestCdnResult;
import cn.belrafen.cinema.entity.privatelive.ViewerEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.entity.RecordListResponseEntity;
import cn.belrafen.cinema.entity.videodetail.MovieSeasonResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.entity.vod.PayTypeEntity;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.notice.bean.SystemUnreadNoticeBean;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.belrafen.cinema.entity.PlayTokenEntity;
import cn.belrafen.cinema.entity.PumpkinLabInfoEntity;
import cn.belrafen.cinema.entity.RenewPageLabStatusEntity;
import cn.belrafen.cinema.entity.commentdetail.FindListPlayEndComment;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.live.RecommendBulletResult;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.belrafen.cinema.entity.renew.RenewTopActivityEntity;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchIconResult;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import io.reactivex.Observable;
import cn.belrafen.cinema.entity.ShoppingInfoEntity;
import cn.belrafen.cinema.entity.SplendidPrevueListEntity;
import cn.belrafen.cinema.entity.VerifyOrderResult;
import cn.belrafen.cinema.entity.alipush.TagListResult;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.entity.shortmovie.SplendidEntityResult;
import cn.belrafen.cinema.entity.user.FansListResult;
import cn.belrafen.cinema.entity.user.FollowListResult;
import cn.belrafen.cinema.activity.relation.INetResultCallback;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.belrafen.vcinemalibrary.notice.bean.ICommonUser;
import cn.belrafen.cinema.entity.user.UserSeedIntEntity;
import cn.belrafen.cinema.entity.videodetail.SubTitleResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;
import cn.belrafen.cinema.user.bean.GetSettingStatus;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.belrafen.cinema.user.bean.UserLevelBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.LoginPostEntity;
import cn.belrafen.cinema.entity.PostShakeHistoryEntity;
import cn.belrafen.cinema.entity.authentication.GetTokenResult;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.mqtt.MQTTResult;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedPaySuccessEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.entity.user.LoginByQrCodeResult;
import cn.belrafen.cinema.entity.user.SimpleUserEntity;
import cn.belrafen.cinema.netdiagnosis.DiagnosisPlayInfo;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import org.jetbrains.annotations.NotNull;
import cn.belrafen.cinema.entity.OneKeyPhoneBean;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.SendCodeResponseEntity;
import cn.belrafen.cinema.entity.SendMovieMessageBody;
import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.privatelive.RemoveUserBody;
import cn.belrafen.cinema.entity.privatelive.UpdatePlayStatusBody;
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity;
import cn.belrafen.cinema.entity.HallNeedPumpkinSeed;
import cn.belrafen.cinema.entity.UpdateLivePlayerHelperEntity;
import cn.belrafen.cinema.entity.helper.AddTheaterMovieEntity;
import cn.belrafen.cinema.entity.helper.HelperListEntity;
import cn.belrafen.cinema.entity.helper.HelperUrlEntity;
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity;
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity;
import cn.belrafen.cinema.entity.helper.TheaterEpisodeEntity;
import cn.belrafen.cinema.entity.privatelive.GetChannelSettingEntity;
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingEntity;
import cn.belrafen.cinema.entity.privatelive.UpdateChannelSettingRequestBody;
import cn.belrafen.cinema.entity.search.FriendsWatchingEntity;
import cn.belrafen.cinema.entity.user.LiveUserInfoV2Entity;
import cn.belrafen.cinema.entity.report.ReportChannelBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.SetRoomTypeBody;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.teenager.UpdateTeenagerPwdEntity;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import cn.belrafen.cinema.entity.home.HomeEntity;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueEntity;
import cn.belrafen.cinema.entity.home.JumpItemEntityList;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetMineResEntity;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.teenager.VerifyTeenagerPwdEntity;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

/*
 * Static helpers that build signed API requests for user, movie and comment actions
 * and send them on background threads.
 */
/**
 * 网络请求
 */
/**
 * <p>都是api请求的方法。</p>
 */
/**
 * http请求的管理类
 * <p>
 * 请求在io线程执行，结果在主线程回调给观察者（ObserverCallback）。
 */
/**
 * 每个接口请求都要做签名的操作，所以不能将
 * 请求统一封装，必须每个接口
 * 单独进行操作
 */
/**
 * 此类用于对所有电影相关的数据请求新建observable，并返回用来进行对应请求
 */
/**
 * Static entry points for the app's signed API calls. Each method builds a signature from the
 * method, path, user id, nonce, app version and server time. It then subscribes the caller's
 * listener, with network work on the io scheduler and callbacks on the Android main thread.
 */
/**
 * Every request below is signed with the HTTP method, the path, the string "JSON", the current
 * user id, a fresh nonce, the app version name, the sign key and a timestamp. The nonce and
 * timestamp passed to the request are the same values that went into the signature, so each pair
 * has to be generated once per call and reused, never regenerated between signing and sending. All
 * methods except get_new_splash send only from confIsOk of RequestManagerUtil.ConfIsOk; their
 * confFailed bodies are empty, so nothing is sent on that path.
 */
/**
 * Static entry points for signed API calls. Each one builds a signature from the method verb, the
 * path, the current user id, a fresh nonce, the app version and a server-aligned timestamp. It
 * then subscribes the given callback to the matching Request call. Work runs on the io scheduler,
 * and results arrive on the Android main thread.
 */
// Builds signed API requests and delivers their results to the given callbacks on the main thread.
// Static helpers that send signed API requests.
/**
 *  网络请求管理
 */
public class RequestManager {

    /**
     * Shared static field. getSplashRequest overwrites it with a Request built on the splash
     * Retrofit client every time it is called, so any later read of this field gets that
     * splash-backed instance.
     */
    private static Request mRequest;
    private static Request mRequestOther;
    private static String TAG = RequestManage.class.getSimpleName();

    /**
     * Sets the teenager-mode password for the logged-in user. The body runs only after
     * RequestManagerUtil reports the configuration is ready. If no user is logged in (id 0),
     * nothing is sent and the observer is never called.
     */
    public static void addTeenagerPwd(final String pwd, final ObserverCallback<AddTeenagerPwdEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    // The time read here and the nonce made below are passed both to apiSignature
                    // and to the request itself. Both sides must get the same values, so do not
                    // read them twice.
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    // A user id of 0 means no logged-in user. The method then returns without a
                    // request or any callback, so callers cannot tell this case apart from a
                    // request that is still pending.
                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    // The signature covers the HTTP method, the path, "JSON", the user id as a
                    // string, the nonce, the app version, the key and the time. If the endpoint
                    // path or method changes, this string must change with it.
                    String signature = StringUtils.apiSignature("POST", "/user/add_password", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    // The network work and the disposal run on the io scheduler. Results reach the
                    // observer on the Android main thread, so the observer may touch views.
                    getRequest().addTeenagerPwd(userId, pwd, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    // Any exception thrown while building or sending the request is only printed.
                    // The observer does not get onError for it.
                    e.printStackTrace();
                }
            }

            // If the configuration check fails, nothing is sent and the observer is never called.
            @Override
            public void confFailed() {

            }
        });


    }

    /**
     * Posts user feedback under a path that contains the logged-in user's phone number. It has the
     * same config gate and zero-id guard as the other methods.
     */
    public static void add_feedback(final FeedBack feedback, final ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    // The phone number is read only after the zero-id check. It becomes part of
                    // both the request path and the signed path.
                    String user_phone = LoginUserManager.getInstance().getUserInfo().user_phone;

                    String nonce = StringUtils.genNonceStr();
                    // The signed path has to match the path the request uses. Example: a phone of
                    // 13800000000 gives "/user/13800000000/add_feedback".
                    String url = "/user/" + user_phone + "/add_feedback";
                    String signature = StringUtils.apiSignature("POST", url, "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_feedback(user_phone, feedback, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Adds a movie to the user's wish list. The user id is used only for the signature; the body
     * is sent as given.
     */
    public static void add_movie_wish(final WishListEntity body,
                                      final ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/user/add_movie_wish", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_movie_wish(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Reports a movie the user searched for but did not find. It uses the same gate, zero-id guard
     * and threading as the rest.
     */
    public static void add_no_search_movie(final PostSearchWishEntity body,
                                           final ObserverCallback<PostSearchWishResultEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/movie/add_no_search_movie", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_no_search_movie(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Adds or removes a blacklisted user, with the direction chosen by type. Here the caller
     * supplies userId, and that id is what gets checked and sent.
     */
    public static void add_or_del_black_user(final int userId, final int blackuserId, final String type, final ObserverCallback<AddBlackListBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    // This check tests the userId parameter, not the logged-in user.
                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    // The signature uses the logged-in user's id from UserInfoGlobal, not the
                    // userId parameter. The two are different values whenever the caller passes
                    // another id.
                    String signature = StringUtils.apiSignature("POST", "/user/add_or_del_black_user", "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_or_del_black_user(userId, blackuserId, type, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Adds or deletes a comment under "/criticism". Which of the two happens is decided by the
     * body; this method does not look at it.
     */
    public static void add_or_del_content(final GetAddOrDelCommentBody body, final ObserverCallback<AddOrDelCommentResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/criticism/add_or_del_content", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_or_del_content(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * Adds or cancels a movie reservation, with del selecting the action. Unlike most methods
     * here, it has no zero-id guard.
     */
    public static void add_or_del_reservation(final String movie_id, final int del, final ObserverCallback<OrderEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    // With no user logged in, this still signs and sends a request with user id 0.
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/movie/add_or_del_reservation", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_or_del_reservation(userId, movie_id, del, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Adds or deletes a review under "/criticism". It has the zero-id guard and the logged-in user
     * signs.
     */
    public static void add_or_del_review(final CommitAddOrDelReviewBody body, final ObserverCallback<AddOrDelReviewResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/criticism/add_or_del_review", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_or_del_review(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Adds or removes a user setting, with add selecting the direction. As in
     * add_or_del_black_user, the zero check applies to the userId parameter, while the signature
     * uses the logged-in user's id.
     */
    public static void add_or_remove_user_setting(final int userId, final String settings, final int add, final ObserverCallback<SetSettingStatus> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    // This signs with UserInfoGlobal's id, which can differ from the userId that
                    // is checked and sent.
                    String signature = StringUtils.apiSignature("POST", "/user/add_or_remove_user_setting", "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_or_remove_user_setting(userId, settings, add, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Records a play of a trailer. The path segment "/trailler" is part of the signed string and
     * must stay exactly as the request uses it.
     */
    public static void add_play_record(final AddPlayCountRequestBody body, final ObserverCallback<AddPlayCountEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only the logged-in id is read here. Any user id inside the body is not
                    // compared with it.
                    int nowUserId = UserInfoGlobal.getInstance().getUserId();

                    if (nowUserId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/trailler/add_play_record", "JSON", nowUserId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_play_record(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Records a share of a comment. It has the same zero-id guard and signing as the other POST
     * calls.
     */
    public static void add_share_record(final CommitCommentShareBody body, final ObserverCallback<CommentShareResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/share/add_share_record", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_share_record(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Logs a short-video play. The body is sent as given, signed by the logged-in user.
     */
    public static void add_short_video_play_log(final SplendidEntityRespon body, final ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/short_video/add_short_video_play_log", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_short_video_play_log(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Exchanges for a movie through the "/t_paid" endpoint. It keeps the same gate, guard and
     * signing as the other methods.
     */
    @Deprecated
    public static void add_user_exchange(final PumpkinSeedGetMovieRequestBody body, final ObserverCallback<PumpkinSeedGetMovieResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/t_paid/add_user_exchange", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_user_exchange(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Sends a welcome message to the room given by roomId on the bullet-screen endpoint. A
     * logged-in user is required.
     */
    public static void add_welcome(final String roomId, final ObserverCallback<WelcomeResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/bullet_screen/add_welcome", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().add_welcome(roomId, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Asks for a movie by name using a GET request. There is no zero-id guard, so with no user
     * logged in it signs with user id 0.
     */
    public static void ask_for_movie(final String movie_name, final ObserverCallback<WishMovieResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    // The movie name goes unchanged into the signed path. The signature matches
                    // only if the request path the server checks holds the same text. Example:
                    // "Heat" gives "/movie/ask_for_movie/Heat".
                    String url = "/movie/ask_for_movie/" + movie_name;

                    String nonce = StringUtils.genNonceStr();
                    // This is the only method here that signs "GET". The method string must match
                    // the verb the request actually uses.
                    String signature = StringUtils.apiSignature("GET", url, "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().ask_for_movie(movie_name, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Switches the movie playing on a channel. The channel, mid and at values are sent unchanged.
     */
    public static void changeChannelMovie(final String channel, final String mid, final String at,
                                          final ObserverCallback<SendMovieMessageEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/change_channel_movie", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    // The logged-in user id is passed as a request parameter as well as being
                    // signed, so both always carry the same value.
                    getRequest().change_channel_movie(channel, mid, at, userId, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Follows (type 1) or unfollows (type 2) the given user for the signed-in user, through
     * commit_or_cancel_follow.
     */
    public static void changefollowStatus(int type, String beFollowedUserId, final ObserverCallback<AttentionResult> observer) {
        GetAttentionBody body = new GetAttentionBody();
        body.type = type;
        body.follow_user_id = UserInfoGlobal.getInstance().getUserId();
        body.be_followed_user_id = beFollowedUserId;
        commit_or_cancel_follow(body, observer);
    }

    /**
     * Follows the body's user, as commit_or_cancel_follow does.
     */
    public static void user_add_follow(final GetAttentionBody body, final ObserverCallback<AttentionResult> observer) {
        commit_or_cancel_follow(body, observer);
    }

    /**
     * Follows or unfollows, as chosen by the body, under "/criticism". A logged-in user is
     * required.
     */
    public static void commit_or_cancel_follow(final GetAttentionBody body, final ObserverCallback<AttentionResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long time = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/criticism/commit_or_cancel_follow", "JSON", userId + "", nonce, versionName, "API_SIGN_SECRET_PLACEHOLDER", time, null);
                    getRequest().commit_or_cancel_follow(body, signature, nonce, time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取配置
     *
     * @param observer
     */
    public static void conf(Context mContext,ObserverCallback<ConfigResult> observer) {
        // Unlike most methods here, conf does not go through the ConfIsOk gate and is sent at
        // once.
        try {
            //判断当前网络状态
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                // This early exit is the only path in conf that tells the observer about a
                // failure. Later exceptions are printed and swallowed.
                observer.onNetError("net is not available");
                return;
            }
            //获取时间戳
            long server_time_millis = DateTools.getServerVerifyTimeMillis();
            //获取版本号
            String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            //获取用户id
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // A new nonce is made for each request and sent next to the signature.
            String random_str = StringUtils.genNonceStr();
            // The method "GET" and path "/conf" are signed here apart from the endpoint the call
            // below picks, so both must be kept in step. The same random_str and
            // server_time_millis are signed here and passed to the call.
            String signature = StringUtils.apiSignature("GET", "/conf", "JSON", user_id + "", random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
            // These device values go out as separate request arguments. None of them is part of
            // the signature.
            String errorMessage = HttpHeadersSaver.errorMessage();
            //取android_id
            String android_id = HttpHeadersSaver.getAndroidId();
            String channel_id = HttpHeadersSaver.getDeviceType();
            String imei = HttpHeadersSaver.getIMEI();
            String oaId = HttpHeadersSaver.oaId();
            String version_sdk_int = DeviceUtils.getSystemVersion();
            // The tag is set before subscribe, so it is already in place when any callback runs.
            observer.setTag("conf");
            PkLog.d("devtag"," oaid = " + oaId + ", imei = " + imei + ", deviceType = " + channel_id + ", erroMessage = " + errorMessage + ",os_version = " + version_sdk_int);
            // The network work runs on the io scheduler and so does disposal. The observer's
            // callbacks arrive on the Android main thread.
            getRequest().conf(android_id, channel_id,errorMessage, imei, oaId,"Android", version_sdk_int, signature, random_str, server_time_millis)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            // The observer is not told about this exception.
            e.printStackTrace();
        }
    }

    /**
     * 创建倍速播放订单
     *
     * @param mapBody
     * @param observer
     */
    public static void createPlaySpeedOrder(PlaySpeedOrderRequestBody mapBody, ObserverCallback<PlaySpeedOrderResponseBody> observer) {
        // Every request that goes through ConfIsOk waits for the config check to pass. confFailed
        // is empty, so when it fails the request is never sent and the observer gets no callback
        // at all. Callers must not wait on one.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With a user id of 0 the request is dropped and the observer never hears
                    // back.
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    // The signed method and path must match the endpoint used by
                    // createPlaySpeedOrder below. mapBody is not passed to the signature.
                    String signature = StringUtils.apiSignature("POST", "/order/create_playback_speed_orders", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().createPlaySpeedOrder(mapBody, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    // Exceptions are only printed. The observer gets no error callback, so a
                    // caller waiting on it may wait forever.
                    e.printStackTrace();
                }

            }

            // Left empty, so a failed config check leaves this order unsent and the observer
            // silent.
            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Creates a channel for movie_id. It runs only after the config check passes and only for a
     * non-zero signed-in user.
     */
    public static void create_channel(int movie_id, ObserverCallback<ChoiceMovieResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/create_channel", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    // The user id is signed as a string above and also sent as an int argument
                    // here.
                    RequestManager.getRequest().create_channel(user_id, movie_id, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 兑换会员
     * @param mapBody
     */
    public static void create_exchange_order(ExchangeOrderRequestBody mapBody, ObserverCallback<ExchangeOrderResponseBody> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/order/create_exchange_order", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().create_exchange_order(mapBody,signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 删除回复
     * @param commentId
     */
    public static void deleteReply(String commentId, ObserverCallback<ReportResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    // commentId is not in the signed path "/criticism/reply". It goes only to the
                    // call below.
                    String signature = StringUtils.apiSignature("DELETE","/criticism/reply", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);

                    RequestManager.getRequest().delete_reply_msg(commentId, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Clears every favorite of the signed-in user. Nothing is sent for user id 0.
     */
    public static void delete_all_favorite(ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    // The user id is part of the signed path. For example, user 42 gives
                    // "/user/user_movie_favorite/42/delete_all", and the same 42 is passed to the
                    // call.
                    String interface_0_one_line =  "/user/user_movie_favorite/"+user_id+"/delete_all";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("DELETE",interface_0_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().delete_all_favorite( user_id,signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 清空播放记录
     */
    public static void delete_all_play_record(ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    // As with favorites, user 42 signs
                    // "/user/user_movie_play_record/42/delete_all".
                    String interface_0_one_line =  "/user/user_movie_play_record/"+user_id+"/delete_all";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("DELETE",interface_0_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().delete_all_play_record(user_id,signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 删除最近联系人
     */
    public static void delete_contact_user(int user_id, int contact_user_id, ObserverCallback<DeleteRecentlyChatBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only the passed-in user_id is tested. A zero argument drops the request
                    // without notifying the observer.
                    if (user_id==0){
                        return;
                    }
                    // The signature uses the signed-in user's id from UserInfoGlobal, not the
                    // user_id argument. The argument is what the zero check above tests and what
                    // the call below sends.
                    String user_id_str = UserInfoGlobal.getInstance().getUserId() + "";
                    String interface_0_one_line =  "/notice/delete_contact_user";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST",interface_0_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().delete_contact_user(user_id, contact_user_id, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Removes one favorite movie of the signed-in user.
     */
    public static void delete_user_movie_favorite(int movie_id, ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("DELETE", "/user/user_movie_favorite", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    // The DELETE body carries movie id, user id and state 0. Only the fixed path
                    // "/user/user_movie_favorite" is signed, not these values.
                    UserFavorite userFavorite = new UserFavorite();
                    userFavorite.movie_id = movie_id;
                    userFavorite.user_id = user_id;
                    userFavorite.state = 0;
                    RequestManager.getRequest().delete_user_movie_favorite(userFavorite, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * Removes one movie from the signed-in user's play records.
     */
    public static void delete_user_movie_play_record(int movie_id, ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("DELETE", "/user/user_movie_play_record", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    UserHistory userFavorite = new UserHistory();
                    // UserHistory holds movie_id as text, so the int is turned into a string. For
                    // example, 123 becomes "123".
                    userFavorite.movie_id = movie_id + "";
                    userFavorite.user_id = user_id;
                    userFavorite.state = 0;
                    RequestManager.getRequest().delete_user_movie_play_record(userFavorite, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Dismisses the channel channelId for the signed-in user. Only the fixed path
     * "/pumpkin_online/dismiss" is signed.
     */
    public static void dismissChannel(String channelId,ObserverCallback<SendMovieMessageEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/dismiss", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    // The user id is passed both as an int here and as a string in the signature.
                    RequestManager.getRequest().channel_dismiss(user_id,channelId, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 请求手机端分类数据
     *
     * @param observer
     */
    public static void downloadSplahVideo(ObserverCallback<ClassifyEntityResult_New> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本名字
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // There is no zero check here. With user id 0, "0" is signed and the request
                    // still goes out.
                    String user_id_str = user_id + "";
                    String interface_dir_one_line = "/category/get_phone_category";
                    String random_str = StringUtils.genNonceStr();
                    // This method signs and calls the phone category endpoint.
                    String signature = StringUtils.apiSignature("POST", interface_dir_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().get_new_category(signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Leaves the channel channelId for the signed-in user. Only the fixed path
     * "/pumpkin_online/exit" is signed.
     */
    public static void exitChannel(String channelId,ObserverCallback<SendMovieMessageEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/exit", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().channel_exit(user_id,channelId, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取活动列表
     * @param observer
     */
    public static void getActivity(String activity_key,ObserverCallback<ActivityListEntity> observer) {
        // getActivity also skips the ConfIsOk gate and is sent at once.
        try {
            PkLog.v("RequestManager","getactivity");
            //获取时间戳
            long server_time_millis = DateTools.getServerVerifyTimeMillis();
            //获取版本号
            String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            //获取用户id
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // user_id_str is built before the zero check. With 0 the method returns and the
            // observer hears nothing.
            String user_id_str = user_id + "";
            if (user_id==0){
                return;
            }
            String interface_dir_one_line = "/activity/get_activity_by_page";
            String random_str = StringUtils.genNonceStr();
            // The signed path is fixed. activity_key is passed only to the call, not to the
            // signature.
            String signature = StringUtils.apiSignature("GET", interface_dir_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
            RequestManager.getRequest().getActivity(activity_key, signature,random_str,server_time_millis).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            // The failure is logged and printed. The observer is not notified.
            PkLog.v("RequestManager",e.getLocalizedMessage());
            e.printStackTrace();
        }

    }


    /**
     * 获取按钮列表
     * @param observer
     */
    public static void getButtonList(ObserverCallback<ButtonListEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // There is no zero check here either, so a request for user id 0 is signed
                    // with "0" and sent.
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/conf/get_button_list", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().getButtonList(signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Fetches the bullet screen history of one channel for a signed-in user.
     */
    public static void getChannelChatHistory(String channelId,ObserverCallback<ChatHistory> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id==0){
                        return;
                    }
                    String user_id_str = user_id + "";
                    // The channel id is part of the signed path. For example, channel "abc" gives
                    // "/bullet_screen/get_bullet_list/abc". The same channelId is passed to the
                    // call, so the two must stay equal.
                    String interface_dir_one_line = "/bullet_screen/get_bullet_list/" + channelId;
                    String random_str = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", interface_dir_one_line, "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().get_channel_chat_history(channelId, signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Unlike the other channel calls, this one does not check for user id 0. The request goes out
     * signed with "0".
     */
    public static void getChannelShareKey(GetShareKeyBody body, ObserverCallback<ChannelInviteKeyEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    //获取时间戳
                    long server_time_millis = DateTools.getServerVerifyTimeMillis();
                    //获取版本号
                    String version_name = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    //获取用户id
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String user_id_str = user_id + "";
                    String random_str = StringUtils.genNonceStr();
                    // The share key body is sent as given. Only the fixed path
                    // "/pumpkin_online/get_share_channel_key" and the common values are signed.
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/get_share_channel_key", "JSON", user_id_str, random_str, version_name, "YOUR_API_SECRET", server_time_millis, null);
                    RequestManager.getRequest().get_channel_share_key(body,signature, random_str, server_time_millis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static Request getRequest(String url){
        PkLog.d("zmq","Network getRequest  url:"+url);
        // Each call builds a new Retrofit service for the given base url and overwrites
        // mRequestOther, so the field only ever holds the service from the most recent call.
        mRequestOther= Network.getRetrofit(url).create(Request.class);
        return  mRequestOther;
    }

    public static Request getMqttRequest(String url){
         // Same pattern for the MQTT Retrofit: a new service is created per call, and mRequest
         // keeps only the latest one.
         mRequest= Network.getMqttRetrofit(url).create(Request.class);
        return  mRequest;
    }

    /**
     * 获取设备列表
     * @param Listener
     */
    public static void getDeviceList(ObserverCallback<DeviceListEntity> Listener,int currentPage,int pageSize) {
        // The request is sent only from confIsOk. If the configuration check fails, the only
        // effect is a log line, and Listener is never called.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    // A user id of 0 skips the request entirely, so Listener receives no onNext,
                    // onError or onComplete.
                    if (uid != 0){
                        // The path is only an input to the signature; the actual call is made by
                        // the Request method below. With uid 42, currentPage 1 and pageSize 20 it
                        // reads "/user/get_all_equipments/42/1/20".
                        String url = "/user/get_all_equipments/"+uid+"/"+currentPage+"/"+pageSize;

                        String nonce_str=StringUtils.genNonceStr();

                        // timestamp and nonce_str feed both the signature and the request, so the
                        // same pair must reach both. A fresh nonce or time for the call would no
                        // longer be the one that was signed.
                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        // The work runs on the io scheduler, disposal is also moved to io, and
                        // Listener callbacks arrive on the Android main thread.
                        getRequest().getDeviceList(uid, currentPage, pageSize, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    // Any exception while reading the version, signing or building the call ends
                    // here and is not forwarded to Listener.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
                // Only this method logs a failed configuration check; every other ConfIsOk method
                // in this class leaves confFailed empty.
                PkLog.d(RequestManager.TAG,"conf failed");
            }
        });

    }


    /**
     * 获取联系我们的配置
     * @param Listener
     */
    public static void getContactUsType(ObserverCallback<ContactUsEntity> Listener){
        // Unlike the ConfIsOk methods, this request goes out at once and without a user id check,
        // so a user id of 0 is signed as "0".
        try{
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int  userId= UserInfoGlobal.getInstance().getUserId();
            String  url = "/conf/get_customer_config";
            String nonce_str=StringUtils.genNonceStr();

            String signature=StringUtils.apiSignature("GET",
                    url, "JSON",userId+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

            getRequest().getContactUstype( signature, nonce_str, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Listener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取原生登录页背景
     * @param Listener
     */
    public static void getLoginBg(ObserverCallback<LoginBgResult> Listener){
        try{
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int  userId= UserInfoGlobal.getInstance().getUserId();
            String  url = "/conf/get_background_info";
            String nonce_str=StringUtils.genNonceStr();

            String signature=StringUtils.apiSignature("GET",
                    url, "JSON",userId+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

            getRequest().getLoginBg( signature, nonce_str, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Listener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 摇一摇接口
     * 数据格式
     * {
     * "movie_id": 73,//视频id
     * "movie_name": "The movie 1 ",视频名称
     * "actor": "",视频导演+演员
     * "type": "",视频类型(中文逗号分割)
     * "intro": "",视频简介
     * "cover_url": 视频封面图url
     * }
     * @param Listener
     */
    public static void getShakeMovie(int number,ObserverCallback<ShakeMovieEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        // number is sent with the request but is not part of the signed path,
                        // which stays fixed.
                        String url = "/shark/shark_it_off";

                        String nonce_str=StringUtils.genNonceStr();

                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getShakeMovie(number, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 电影详情评论
     * @param Listener
     */

    public static void getMovieDetailCommentList(String movie_id, String append_comment_id, int direction_flag, final ObserverCallback<SimpleEntity<MovieDtlCommentResult>> Listener) {
        // This goes through MovieDetailCommentModel instead of the signed Request service, and no
        // scheduler is applied. Listener therefore runs on whatever thread the model calls back
        // on.
        MovieDetailCommentModel model= new MovieDetailCommentModel();
        UserInfo userInfo=LoginUserManager.getInstance().getUserInfo();
        // Without a logged-in user, Listener gets onError with a null Throwable, so onError
        // implementations must accept null.
        if (userInfo == null) {
            Listener.onError(null);
            return;
        }
        model.getMovieDetailComments(userInfo.user_id, movie_id, append_comment_id, direction_flag, new MovieDetailCommentModel.NewMovieDetailCommentListListener() {

            @Override
            public void onGetMovieDetailCommentListSuccess(BaseEntity<MovieDtlCommentResult> movieDtlCommentResult, int append_type, boolean is_sticky) {
                // Only content, error_code, error_info, date and message are copied into the
                // SimpleEntity; append_type and is_sticky are dropped.
                SimpleEntity<MovieDtlCommentResult> simpleEntity=new SimpleEntity<MovieDtlCommentResult>(movieDtlCommentResult.getContent());
                simpleEntity.error_code=movieDtlCommentResult.getError_code();
                simpleEntity.error_info=movieDtlCommentResult.getError_info();
                simpleEntity.date=movieDtlCommentResult.getDate();
                simpleEntity.message=movieDtlCommentResult.getMessage();

                // A successful response yields exactly one onNext followed by onComplete.
                Listener.onNext(simpleEntity);
                Listener.onComplete();
            }


            @Override
            public void onRequestFailure(String request_url, String error_message) {
                // The request url and error message are dropped here; Listener only sees a null
                // Throwable.
                Listener.onError(null);
            }

        });

    }

    /**
     *获取所有回复列表
     */

    public static void getReplyList(String movie_id, String comment_id,int direction_flag, final ObserverCallback<SimpleEntity<List<NewCommentBean.ReplyCommentInfo>>> Listener) {
        try {
            CommentDetailListModel commentDetailListModel=new CommentDetailListModel();
            // getUserInfo() is dereferenced without a null check. Without a logged-in user, the
            // exception lands in the catch below and Listener receives nothing, unlike
            // getMovieDetailCommentList, which reports onError.
            commentDetailListModel.getReplyListFunc(LoginUserManager.getInstance().getUserInfo().user_id, movie_id, comment_id,direction_flag, new CommentDetailListModel.GetReplyListListener() {
                @Override
                public void onGetReplyListSuccess(BaseEntity<List<NewCommentBean.ReplyCommentInfo>> commentResultEntity) {
                    SimpleEntity<List<NewCommentBean.ReplyCommentInfo>> simpleEntity=new SimpleEntity<>(commentResultEntity.getContent());
                    simpleEntity.error_code=commentResultEntity.getError_code();
                    simpleEntity.error_info=commentResultEntity.getError_info();
                    simpleEntity.date=commentResultEntity.getDate();
                    simpleEntity.message=commentResultEntity.getMessage();

                    Listener.onNext(simpleEntity);
                    Listener.onComplete();
                }

                @Override
                public void onRequestFailure(String request_url, String error_message) {
                    // As with the movie comments, failure details are dropped and onError gets
                    // null.
                    Listener.onError(null);
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 获取pcdn调度状态
     * @param Listener
     */
    public static void getPcdnStatus( ObserverCallback<PcdnStatusEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        // With uid 42 the signed path is "/user/get_dispatch_cdn_status/42".
                        String url = "/user/get_dispatch_cdn_status/"+uid;
                        String nonce_str=StringUtils.genNonceStr();
                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getPcdnStatus(uid, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }





    /**
     * 是否配置了青少年模式密码
     */
    public static void getIsSettingTeenagerModel(ObserverCallback<IsSetTeenagerModelEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        String url = "/user/get_password_status";

                        String nonce_str=StringUtils.genNonceStr();

                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getIsSettingTeenagerModel(uid, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * 获取所有的图标
     * @param Listener
     */
    public static void getIcons( ObserverCallback<GetIconsResult> Listener) {
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int  uid= UserInfoGlobal.getInstance().getUserId();
            // Like getContactUsType and getLoginBg, this skips ConfIsOk and the uid check and
            // signs whatever user id is current, including 0.
            String url = "/conf/get_icons";
            String nonce_str=StringUtils.genNonceStr();
            String signature=StringUtils.apiSignature("GET",
                    url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

            getRequest().getIcons( signature, nonce_str, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取畅享产品,根据平台和渠道获取
     */
    public static void getPlaySpeedProduct(String goods_key,
                                           String platform, String channel, ObserverCallback<PlaySpeedProductEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {


                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (UserInfoGlobal.getInstance().getUserId() != 0){
                        // goods_key is sent with the request but is not in the signed path. With
                        // platform "android" and channel "abc" the path reads
                        // "/order/get_playback_speed_product_list/android/abc".
                        String url = "/order/get_playback_speed_product_list/"+platform+"/"+channel;
                        String nonce_str=StringUtils.genNonceStr();
                        // The user id is read again here rather than reused from the check above,
                        // so both reads must agree for the signed uid to be the one that passed
                        // the check.
                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", UserInfoGlobal.getInstance().getUserId()+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getPlaySpeedProduct(platform,channel,goods_key, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 获取畅享产品,根据goods_key获取
     */
    public static void getPlaySpeedProductsNew(String goods_key, ObserverCallback<PlaySpeedProductEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (UserInfoGlobal.getInstance().getUserId() != 0){
                        // Here goods_key is part of the signed path: goods_key "k1" gives
                        // "/order/get_product_list_by_goods_key/k1".
                        String url = "/order/get_product_list_by_goods_key/"+goods_key;
                        String nonce_str=StringUtils.genNonceStr();
                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", UserInfoGlobal.getInstance().getUserId()+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getPlaySpeedProductsNew(goods_key, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 获取播放速度控制的显示状态
     * @param Listener
     */
    public static void getPlaySpeedIsShow(ObserverCallback<PlaySpeedControlEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // There is no uid check in this method, so the request is also signed and sent
                    // when the user id is 0.
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    String url = "/conf/get_playback_speed_control_status";
                    String nonce_str=StringUtils.genNonceStr();
                    String signature=StringUtils.apiSignature("GET",
                            url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                    getRequest().getPlaySpeedControl( signature, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }



    /**
     * 获取当前最新的法规系统信息
     *
     * @param Listener
     */
    public static void getLawSystemConfig(ObserverCallback<LawSystemResult> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        String url = "/conf/get_law_system_config";

                        String nonce_str=StringUtils.genNonceStr();

                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        // The signed path is fixed and the request carries only the signature
                        // fields.
                        getRequest().get_law_system_config(signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }



    /**
     * 获取私有频道详情
     *
     * @param channel_name
     * @param Listener
     */
    public static void getPrivateChannelDetail(String channel_name, ObserverCallback<PrivateChannelEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        String url = "/pumpkin_online/get_channel_detail";

                        String nonce_str=StringUtils.genNonceStr();

                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        // channel_name is passed only as a request argument; the signed path does
                        // not include it.
                        getRequest().getPrivateChannelDetail(channel_name, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 分享跳转
     * @param Listener
     */
    public static void getShareChannelKeyInfo(String pumpkin_key,ObserverCallback<ChannelInfoResult> Listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){
                        String url = "/pumpkin_online/shear_board_surprise";

                        String nonce_str=StringUtils.genNonceStr();

                        // This method and getPcdnFailedPlayUrl pass "POST" to the signature; all
                        // other signed requests in this class pass "GET".
                        String signature=StringUtils.apiSignature("POST",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        // pumpkin_key is not among the signature inputs; only the fixed path, uid,
                        // nonce_str, version and timestamp are.
                        getRequest().shear_board_surprise(pumpkin_key, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }




    /**
     * 获取投屏播放地址
     *
     * @param Listener
     */

    public static void getScreenPlayUrl(String movie_id, final ObserverCallback<ScreenPlayUrlEntity> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){

                        // movie_id is inserted as is. With uid 42 and movie_id "7" the path reads
                        // "/movie/get_screen_play_urls/42/7", and any "/" inside movie_id would
                        // add a path segment.
                        String url = "/movie/get_screen_play_urls/"+uid+"/"+movie_id;

                        String nonce_str=StringUtils.genNonceStr();

                        String signature=StringUtils.apiSignature("GET",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getScreenPlayUrl(uid,movie_id, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * 获取pcdn播放失败后的新播放地址
     *
     */
    public static void getPcdnFailedPlayUrl(PlayUrlBody playUrlBody, final ObserverCallback<PlayUrlResult> Listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int  uid= UserInfoGlobal.getInstance().getUserId();
                    if (uid != 0){

                        String url = "/movie/change_fail_play_url";

                        String nonce_str=StringUtils.genNonceStr();

                        // playUrlBody is not among the signature inputs, so changing the body
                        // leaves the signature unchanged; only the path, uid, nonce_str, version
                        // and timestamp are signed.
                        String signature=StringUtils.apiSignature("POST",
                                url, "JSON", uid+"", nonce_str, version, "YOUR_API_SECRET", timestamp,null);

                        getRequest().getPcdnPlayUrl(playUrlBody, signature, nonce_str, timestamp)
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Listener);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取分享二维码
     */
    public static void getShareQrCode(final String movie_id, final ObserverCallback<ShareQrCodeEntity> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With no logged-in user the method returns without subscribing, so the
                    // observer is never called back. Callers must not rely on a callback to end a
                    // loading state.
                    if (user_id == 0)
                    {
                        return;
                    }
                    // A fresh nonce is generated on every call. The same nonce and times must
                    // reach both apiSignature and the request, or the signature no longer matches
                    // the values sent.
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("POST", "/share/share_qr_code", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
                    // Both the work and the disposal run on the io scheduler, while results are
                    // delivered on the Android main thread. This lets the observer touch views
                    // directly.
                    getRequest().getShareQrCode(movie_id, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    // Any exception while building the signature or the request is only printed,
                    // and the observer receives no onError.
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }

    /**
     * 获取分享二维码，带分享来源 (source)
     */
    public static void getShareQrCode(final String movie_id, final String source, final ObserverCallback<ShareQrCodeEntity> observer)
    {
        HttpUtilForRetrofitKt.getApiServiceInstance().getShareQrCode(movie_id, source)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


    /**
     * Splash广告获取接口
     */
    public static Request getSplashRequest()
    {
        // A new Request proxy is created on every call rather than reused, and it replaces
        // whatever mRequest held before.
        mRequest = OkHttpRequestClient.getSplashRetrofit().create(Request.class);
        return mRequest;
    }


    /**
     * 获取青少年模式的码链接口
     */
    public static void getTeenagerModel(final ObserverCallback<TeenagerModelEntity> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // There is no logged-in check here, so with no user the signature's user field
                    // is "0" and the request is still sent.
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", "/conf/get_models", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);

                    getRequest().getTeenagerModel(api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }


    /**
     * 获取首页即将上线信息列表
     */
    public static void getUpcomingMovies(final ObserverCallback<HomeResult> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // There is no logged-in check here either, so the upcoming list is requested
                    // with user "0" when nobody is logged in.
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", "/movie/get_exit_prevue_list", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);

                    getRequest().get_exit_prevue_list(api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }


    /**
     * 获取用户设备数的接口
     */
    public static void getUserIsNormal(final ObserverCallback<IsAgreeLoginEntity> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0)
                    {
                        return;
                    }
                    // The signed path is the route with the id appended, so for user 1024 it is
                    // "/util/get_equipment_count/1024". This string and the route used by
                    // getUserIsNormal must stay the same, or the signature describes a different
                    // path.
                    String path = "/util/get_equipment_count/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().getUserIsNormal(user_id, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }

    /**
     * Unlike most methods here, this one does not wait for RequestManagerUtil.ConfIsOk. Everything
     * up to the subscribe call runs at once on the caller's thread.
     */
    public static void get_accusation_config(final ObserverCallback<AccusationResult> callback)
    {
        try
        {
            long times = DateTools.getServerVerifyTimeMillis();
            String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            if (user_id == 0)
            {
                return;
            }
            String nonce = StringUtils.genNonceStr();
            String api_script = StringUtils.apiSignature("GET", "/conf/get_accusation_config", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
            getRequest().get_accusation_config(api_script, nonce, times)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * This one is also sent without the ConfIsOk wait, and it returns silently when no user is
     * logged in.
     */
    public static void get_activity_history(final ObserverCallback<ActivityHistoryEntity> callback)
    {
        try
        {
            long times = DateTools.getServerVerifyTimeMillis();
            String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            if (user_id == 0)
            {
                return;
            }
            String nonce = StringUtils.genNonceStr();
            String api_script = StringUtils.apiSignature("GET", "/conf/get_activity_status", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
            getRequest().get_activity_history(api_script, nonce, times)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 获取演员参与的影片
     */
    public static void get_actor_films(final String actor_id, final int page_number, final int page_count, final ObserverCallback<MpActorFilmsEntity> callback)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int login_id = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    // Unlike the endpoints that embed their values in the path, this signed path
                    // is fixed. The actor id and page values are passed to the request separately
                    // and are not signed.
                    String api_script = StringUtils.apiSignature("GET", "/actor/get_actor_films", "JSON", "" + login_id, nonce, version_no, "YOUR_API_SECRET", times, null);

                    getRequest().get_actor_films(actor_id, page_number, page_count, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });

    }


    /**
     * 获取演员相关的视频列表。
     */

    public static void get_actor_video_list(final String actorId, final int page_number, final int page_count, final ObserverCallback<MpActorVideoEntity> callback)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int login_id = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    // As in get_actor_films, the signed path is fixed, and neither the actor id
                    // nor the paging values are in it.
                    String api_script = StringUtils.apiSignature("GET", "/actor/get_actor_vedio_list", "JSON", "" + login_id, nonce, version_no, "YOUR_API_SECRET", times, null);

                    getRequest().get_actor_video_list(actorId, page_number, page_count, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });

    }


    /**
     * 获取用户的所有勋章
     */
    public static void get_all_medal(final int user_id, final ObserverCallback<MedalListBean> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The check is on the user_id argument, not on the logged-in user. A zero
                    // argument returns silently, and the observer gets no onNext, onError or
                    // onComplete.
                    if (user_id == 0)
                    {
                        return;
                    }
                    String path = "/medal/get_all_medal/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    // The path carries the user_id argument, but the signature always carries the
                    // logged-in user's id. Viewing another user's medals signs path
                    // "/medal/get_all_medal/77" with user "12", for example.
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + UserInfoGlobal.getInstance().getUserId(), nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_all_medal(user_id, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }

    public static void get_all_t_paid_movies(final int page_number, final int page_count, final ObserverCallback<RenewPumpkinSeedVodEntity> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The zero check uses login_id, but the signature below calls getUserId()
                    // again instead of reusing it.
                    int login_id = UserInfoGlobal.getInstance().getUserId();
                    if (login_id == 0)
                    {
                        return;
                    }
                    // Paging values are part of the signed path, so page 2 of 20 signs
                    // "/t_paid/get_all_t_paid_movies/2/20". The same numbers must be passed to the
                    // request below.
                    String path = "/t_paid/get_all_t_paid_movies/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + UserInfoGlobal.getInstance().getUserId(), nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_all_t_paid_movies(page_number, page_count, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }


    /**
     * 获取预告片列表（get_renew_recommend_trailers）
     */
    public static void get_all_trailers(final int page, final int page_count, final String play, final ObserverCallback<RenewOnlineVideoData> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // No zero check, so trailers are requested with user "0" when nobody is logged
                    // in.
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The play argument is sent with the request but is not part of the signed
                    // path. Only page and page_count are, as in
                    // "/trailler/get_renew_recommend_trailers/1/10".
                    String path = "/trailler/get_renew_recommend_trailers/" + page + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_all_trailers(page, page_count, play, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }


    public static void get_basic_movie_info(final int movie_id, final ObserverCallback<BasicMovieInfoResult> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int login_id = UserInfoGlobal.getInstance().getUserId();
                    // Only the logged-in id is checked. A zero movie_id is not checked and is
                    // signed as "/movie/get_basic_movie_info/0".
                    if (login_id == 0)
                    {
                        return;
                    }
                    String path = "/movie/get_basic_movie_info/" + movie_id;
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + login_id, nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_basic_movie_info(movie_id, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });


    }


    /**
     * 获取目标用户是否在我的黑名单内
     */
    public static void get_black_user_status(final int loginUserId, final int blackId, final ObserverCallback<GetUserBlackStatusBean> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only loginUserId is checked for zero. blackId goes into the path unchecked,
                    // so a zero blackId still yields a signed request for
                    // "/user/get_black_user_status/12/0".
                    if (loginUserId == 0)
                    {
                        return;
                    }
                    String path = "/user/get_black_user_status/" + loginUserId + "/" + blackId;
                    String nonce = StringUtils.genNonceStr();
                    // The path uses the loginUserId argument, but the signed user is read again
                    // from UserInfoGlobal. If the two differ, the request is still sent with both
                    // values.
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + UserInfoGlobal.getInstance().getUserId(), nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_black_user_status(loginUserId, blackId, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });


    }


    /**
     * 获取我的黑名单列表
     */
    public static void get_blacklist_user_info(final int user_id, final int page_number, final int page_count, final ObserverCallback<BlackListBean> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0)
                    {
                        return;
                    }
                    // The path holds the user_id argument plus paging, so user 12, page 1 of 20
                    // gives "/user/get_blacklist_user_info/12/1/20". The signed user is the
                    // logged-in one, not the argument.
                    String path = "/user/get_blacklist_user_info/" + user_id + "/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String api_script = StringUtils.apiSignature("GET", path, "JSON", "" + UserInfoGlobal.getInstance().getUserId(), nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_blacklist_user_info(user_id, page_number, page_count, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });


    }

    /**
     * 获取热门榜单列表
     */
    public static void get_broad_list(final ObserverCallback<SearchBroadListResult> callback)
    {
        // The three broad_list methods skip ConfIsOk and have no logged-in check. With no user,
        // the signature is built with user "0" and the request is still sent.
        try
        {
            long times = DateTools.getServerVerifyTimeMillis();
            String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String nonce = StringUtils.genNonceStr();
            String api_script = StringUtils.apiSignature("GET", "/broad_list/get_broad_list", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);

            getRequest().get_broad_list(api_script, nonce, times)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    /**
     * 获取热门榜单分类的数据
     */
    public static void get_broad_list_catg_info(final String catg_id, final ObserverCallback<MovieTopDescResult> callback)
    {
        try
        {
            long times = DateTools.getServerVerifyTimeMillis();
            String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String nonce = StringUtils.genNonceStr();
            String api_script = StringUtils.apiSignature("GET", "/broad_list/get_broad_list_catg_info", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);

            // catg_id is sent with the request but is not in the signed path.
            getRequest().get_broad_list_catg_info(catg_id, api_script, nonce, times)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 获取热门榜单的详情
     */
    public static void get_broad_list_info(final String catg_id, final ObserverCallback<TopMovieDetailResult> callback)
    {
        try
        {
            long times = DateTools.getServerVerifyTimeMillis();
            String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String nonce = StringUtils.genNonceStr();
            String api_script = StringUtils.apiSignature("GET", "/broad_list/get_broad_list_info", "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
            // Same fixed signed path pattern as get_broad_list_catg_info, so catg_id is not
            // signed.
            getRequest().get_broad_list_info(catg_id, api_script, nonce, times)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 获取分类
     */
    public static void get_category(final int page_number, final int page_count, final JSONArray jsonArray, final ObserverCallback<ClassifyEntityResult> observer)
    {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener()
        {
            @Override
            public void confIsOk()
            {
                try
                {
                    long times = DateTools.getServerVerifyTimeMillis();
                    String version_no = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // No zero check, so a logged-out user still gets a signed POST with user "0".
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String path = "/category/get_category/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    // Signed as POST with the paging values in the path. The jsonArray body goes
                    // to the request but not to apiSignature, whose last argument is null here as
                    // in every other call.
                    String api_script = StringUtils.apiSignature("POST", path, "JSON", "" + user_id, nonce, version_no, "YOUR_API_SECRET", times, null);
                    getRequest().get_category(page_number, page_count, jsonArray, api_script, nonce, times)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception mE)
                {
                    mE.printStackTrace();
                }
            }

            @Override
            public void confFailed()
            {

            }
        });
    }

    /**
     * 获取某一个类型下的所有视频
     *
     * @param type
     * @param listener
     */
    public static void get_category_by_type(final String type, final ObserverCallback<RenewCategoryTypeEntity> listener) {
        // The body runs only once configuration is reported ready. confFailed is empty, so on
        // failure the listener gets no callback at all.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        // Returning here leaves the listener with no callback. Callers must not
                        // wait on a result when no user is logged in.
                        return;
                    }
                    // 请求接口签名
                    String url = "/trailler/get_category_by_type/" + type;
                    String noncestr = StringUtils.genNonceStr();
                    // The timestamp and nonce sent with the request are the same values used in
                    // this signature. Generating fresh ones for the request would make them
                    // disagree with the signature.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    // Network work runs on the io scheduler, and the listener is called on the
                    // main thread.
                    getRequest().get_category_by_type(type, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    // Exceptions from signing or subscribing are only printed. The listener is not
                    // told and gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * 获取某一个类型下的所有视频
     *
     * @param type
     * @param listener
     */
    public static void get_category_by_type_find_list(final String type, final ObserverCallback<RenewCategoryTypeEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/trailler/get_category_by_type/" + type;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    // Signs the same path as get_category_by_type; only the request interface
                    // method differs. A change to one signed path should be checked against the
                    // other.
                    getRequest().get_category_by_type_find_list(type, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });


    }

    /**
     * 获取该类型下的所有视频
     *
     * @param type
     * @param category_id
     * @param page_number
     * @param page_count
     * @param line_number
     * @param listener
     */
    public static void get_category_value_by_id(final String type, final String category_id, final int page_number, final int page_count, final int line_number, final String play_record, final ObserverCallback<RenewCategoryDetailEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // The teenager-mode text is sent with the request but is not part of the
                    // signed path.
                    String open_teenager_model = SharedUtils.getTeenagerModelApiText();

                    // 请求接口签名
                    String url = "/trailler/get_category_value_by_id/" + type + "/" + category_id + "/" + page_number + "/" + page_count + "/" + line_number;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_category_value_by_id(type, category_id, page_number, page_count, line_number, open_teenager_model, play_record, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 频道详情
     *
     * @param channel_id
     * @param listener
     */
    public static void get_channel_detail(final String channel_id, final ObserverCallback<ChannelDetailEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/pumpkin_online/get_channel_detail/" + channel_id;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_channel_detail(channel_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /* 获取channelList 用于搜索 */
    public static void get_channel_list_on_search(final ObserverCallback<ChannelOnlineListEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // Fixed path: nothing the caller passes is included in the signed string.
                    String url = "/pumpkin_online/get_channel_list_for_search";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_channel_list_on_search(sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * 获取 channel 列表
     *
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void get_channel_online_list(final int pageNum, final int pageSize, final String searchKey, final ObserverCallback<ChannelOnlineListEntity> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/pumpkin_online/get_online_channel_list";
                    String noncestr = StringUtils.genNonceStr();
                    // Only the fixed path is signed. pageNum, pageSize and searchKey are sent with
                    // the request but are not in the signed string.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    // The user id goes into the signature and is also passed as a request
                    // argument. Both use the same value read above.
                    getRequest().get_channel_online_list(user_id, pageNum, pageSize, searchKey, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });


    }


    /**
     * 大厅公告列表；用户未登录就不请求
     */
    public static void getBulletinBoardList(final ObserverCallback<BulletinBoardEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", "/pumpkin_online/get_bulletin_board_list", "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_bulletin_board_list(sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 查询频道 channelId 里待审语音消息的审核状态；用户未登录就不请求
     */
    public static void checkSoundStatus(final String channelId, final CheckSoundEntity body, final ObserverCallback<CheckSoundResultEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("POST", "/pumpkin_online/check_sound_status", "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().check_sound_status(channelId, body, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 语音消息 messageId 转成的文字；用户未登录就不请求
     */
    public static void transform_to_text(final String messageId, final ObserverCallback<TransformTextResultEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("POST", "/pumpkin_online/transform_to_text", "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().transform_to_text(messageId, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 预约（关注）一条大厅公告，返回预约后的状态；用户未登录就不请求
     */
    public static void getBulletinBoardReserveStatus(final String bulletinId, final ObserverCallback<BulletinBoardStatusEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("POST", "/pumpkin_online/reserve_bulletin_board", "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().reserve_bulletin_board(bulletinId, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取分类下的频道信息
     *
     * @param channelType
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void get_channels_by_type(final String channelType, final String search_key, final int pageNum, final int pageSize, final boolean isFilter, final ObserverCallback<GetChannelByTypeResult> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/pumpkin_online/get_channels_by_type";
                    String noncestr = StringUtils.genNonceStr();
                    // channelType, search_key and the paging values are not in the signed path;
                    // only the fixed path is signed.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    getRequest().get_channels_by_type(channelType, search_key, pageNum, pageSize, isFilter, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });


    }

    /**
     * 好友正在看的频道列表
     */
    public static void get_friends_channels_list(final ObserverCallback<FriendsWatchingEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getFriendsChannelsList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 直播间里某个用户的资料
     */
    public static void getLiveUserInfoV2(String userId, String channelId, final ObserverCallback<LiveUserInfoV2Entity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getLiveUserInfoV2(userId, channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 频道的设置开关（语音、小窗）
     */
    public static void get_channel_setting(String channelId, final ObserverCallback<GetChannelSettingEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getChannelSetting(channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新频道的设置开关
     */
    public static void update_channel_setting(UpdateChannelSettingRequestBody body, final ObserverCallback<UpdateChannelSettingEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().updateChannelSetting(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 影片在放映厅播放需要的南瓜籽
     */
    public static void get_need_pumpkin_seeds_for_hall(String movieId, final ObserverCallback<HallNeedPumpkinSeed> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getNeedPumpkinSeedsForHall(movieId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 放映厅添加影片时的热门推荐
     */
    public static void get_search_recommend_hot_for_channel(String channelId, final ObserverCallback<SearchRecommendEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getSearchRecommendHotForChannel(channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 放映厅的放映助手信息
     */
    public static void getLivePlayHelper(String channelId, final ObserverCallback<LivePlayHelperEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getLivePlayHelper(channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 购买放映助手的链接
     */
    public static void buyHelperUrl(final ObserverCallback<HelperUrlEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().buyHelperUrl()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 放映助手的片单
     */
    public static void getHelperListData(String helperId, final ObserverCallback<HelperListEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getHelperListData(helperId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 放映助手自行换片
     */
    public static void helperAutoChangeMovie(String channelId, String userId, final ObserverCallback<UpdateLivePlayerHelperEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().helperAutoChangeMovie(channelId, userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新放映助手（跳过片头片尾、状态）
     */
    public static void updateLivePlayerHelper(Map<String, Object> params, final ObserverCallback<UpdateLivePlayerHelperEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().updateLivePlayerHelper(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 更新放映助手片单里影片的状态
     */
    public static void updateTheaterListStatus(List<RequestUpdateEntity> params, final ObserverCallback<UpdateLivePlayerHelperEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().updateTheaterListStatus(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 向放映助手片单添加影片
     */
    public static void addTheaterHelperMovie(Map<String, Object> params, final ObserverCallback<AddTheaterMovieEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().addTheaterHelperMovie(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 放映助手添加剧集时的剧集列表
     */
    public static void getEpisodeList(String movieId, String channelId, final ObserverCallback<TheaterEpisodeEntity> observer) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getEpisodeList(movieId, channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 获取用户所有订阅的频道列表
     *
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_channels_by_user(final int page_number, final int page_count, final ObserverCallback<GetChannelByUserResult> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // 请求接口签名
                    String url = "/pumpkin_online/get_channels_by_user";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    // Paging values are sent as arguments but the signed path stays fixed.
                    getRequest().get_channels_by_user(user_id, page_number, page_count, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 最近去过的放映厅 (我的放映厅), page by page
     */
    public static void getRecentChannel(final int page_num, final int page_size, final ObserverCallback<RecentChannelEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/pumpkin_online/get_recent_channel";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_recent_channel(user_id, page_num, page_size, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 我创建过的放映厅, page by page
     */
    public static void getCreateChannelHistory(final int page_num, final int page_size, final ObserverCallback<CreateChannelHistoryEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/pumpkin_online/get_create_channel_history";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_create_channel_history(user_id, page_num, page_size, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 续播：上次播放影片 (episode) 的信息
     */
    public static void getRenewLastMovieInfo(final String lastEpisodeId, final ObserverCallback<LiveRenewEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/pumpkin_online/get_renew_last_movie_info/" + lastEpisodeId;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_renew_last_movie_info(lastEpisodeId, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 是否显示钱包
     */
    public static void isShowMyWallet(final ObserverCallback<IsShowWalletEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/user/is_show_wallet/" + user_id;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().is_show_wallet(user_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 钱包信息
     */
    public static void getWalletInfo(final ObserverCallback<WalletInfoEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/user/get_wallet_info/" + user_id;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_wallet_info(user_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取 clinetId
     *
     * @param listener
     * @param context
     */
    public static void get_client_id(final Context context, final ObserverCallback<GetClientIdResult> listener) {
        // Unlike the other methods, this one does not wait for ConfIsOk and does not require a
        // logged-in user. A user id of 0 is signed as "0".
        try{

            //判断网络连接有无
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // Being offline is reported through onNetError, and the method returns before any
                // signing or request happens.
                listener.onNetError("net is not available");
                PkLog.d("nihao","获取cid异常：000");
                return;
            }
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int mUserId = UserInfoGlobal.getInstance().getUserId();

            String uri = "/util/get_client_id";
            String noncestr = StringUtils.genNonceStr();

            // Signed as POST; the method string in the signature has to match the request this
            // call makes.
            String sign = StringUtils.apiSignature("POST", uri, "JSON", String.valueOf(mUserId), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
            PkLog.i("4444", "refresh_user_session_id" + "---" + "user_id:" + mUserId);
            getRequest().get_client_id(
                    sign,
                    noncestr,
                    timestamp).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
        }catch (Exception e){
            // Failures are only logged. The listener gets no callback on this path.
            PkLog.d("nihao","获取cid异常："+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 根据评论 Id 获取到 评论
     *
     * @param request
     * @param listener
     */
    public static void get_comment_by_comment_id(final GetCommentDetailHeadBody request, final ObserverCallback<CommentDetailHeadResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_by_comment_id";
                    String noncestr = StringUtils.genNonceStr();
                    // Signed as POST. The request body is not part of the signed path string.
                    String sign = StringUtils.apiSignature("POST", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_by_comment_id(request, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 根据用户 id  获取评论
     *
     * @param user_id
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_comment_by_user_id(final int user_id, final int page_number, final int page_count, final ObserverCallback<MyMovieCommentBean> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    // Checks the requested user_id passed in, not the logged-in user. A caller
                    // passing 0 gets no callback.
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_by_user_id/" + user_id + "/" + page_number + "/" + page_count;
                    String noncestr = StringUtils.genNonceStr();
                    String userId = UserInfoGlobal.getInstance().getUserId() + "";
                    // The signature uses the logged-in user's id, while the path uses the
                    // requested user_id. The two differ when another user's comments are fetched.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", userId, noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_by_user_id(user_id, page_number, page_count, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * 获取评论颜色列表
     *
     * @param listener
     */
    public static void get_comment_color_list(final ObserverCallback<IssueCommentColorResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_color_list";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_color_list(user_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取评论详情下的 评论列表
     *
     * @param listener
     */
    public static void get_comment_list(String commentId, String orderType, int page, final ObserverCallback<SimpleEntity<List<NewCommentBean>>> listener) {

        // Does not go through ConfIsOk or the signing used above; the model makes the request
        // itself. The user id comes from LoginUserManager rather than UserInfoGlobal.
        int user_id = LoginUserManager.getInstance().getUserInfo().user_id;
        new CommentDetailListModel().getCommentList(user_id, commentId, orderType, page, new CommentDetailListModel.CommentListListener() {
            @Override
            public void onGetCommentListSuccess(BaseEntity<List<NewCommentBean>> entity) {
                // Copies the status fields from BaseEntity into SimpleEntity so callers get the
                // same shape as other responses.
                SimpleEntity<List<NewCommentBean>> simpleEntity = new SimpleEntity<>(entity.getContent());
                simpleEntity.error_code = entity.getError_code();
                simpleEntity.error_info = entity.getError_info();
                simpleEntity.date = entity.getDate();
                simpleEntity.message = entity.getMessage();
                // No scheduler switch happens here. The listener runs on whatever thread the model
                // calls back on.
                listener.onNext(simpleEntity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // The failure message and error info are dropped. onError receives null, so the
                // listener's onError must handle a null throwable.
                listener.onError(null);
            }
        });
    }

    /**
     * 获取某个电影下对应的评论
     *
     * @param request
     * @param listener
     */
    public static void get_criticism_by_movie(final GetDetailCommentBody request, final ObserverCallback<DetailCommentResult> listener) {
        // Reads the request's fields directly, so request must not be null. No login check and no
        // ConfIsOk wait are done here.
        new MovieDetailCommentModel().getMovieDetailCommentList(request.user_id, request.movie_id, request.page_number, request.page_count, new MovieDetailCommentModel.MovieDetailCommentListListener() {
            @Override
            public void onGetMovieDetailCommentListSuccess(String content, int pageNumber, boolean isLastPage) {
                Gson gson = new Gson();
                DetailCommentResult entity = gson.fromJson(content, DetailCommentResult.class);
                // The page number from the callback overrides any page value parsed from the JSON.
                // isLastPage is not passed on to the listener.
                entity.page = pageNumber;
                listener.onNext(entity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // As with the comment list, failure details are dropped and onError gets null.
                listener.onError(null);
            }
        });


    }


    /**
     * 获取某条具体评论
     *
     * @param request
     * @param listener
     */
    public static void get_criticism_detail(GetCommentDetailBody request, final ObserverCallback<SimpleEntity<NewCommentDetailBean>> listener) {
        // Only comment_id is taken from the request; its other fields are ignored here.
        new CommentDetailListModel().getCommentDetail(request.comment_id, new CommentDetailListModel.CommentDetailListListener() {


            @Override
            public void onGetCommentDetailListSuccess(BaseEntity<NewCommentDetailBean> baseEntity) {
                // Wraps the content with the same status fields as get_comment_list, so both share
                // one result shape.
                SimpleEntity<NewCommentDetailBean> simpleEntity = new SimpleEntity<>(baseEntity.getContent());
                simpleEntity.error_code = baseEntity.getError_code();
                simpleEntity.error_info = baseEntity.getError_info();
                simpleEntity.date = baseEntity.getDate();
                simpleEntity.message = baseEntity.getMessage();

                listener.onNext(simpleEntity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // The failure reason is not forwarded; the listener receives onError(null).
                listener.onError(null);
            }
        });
    }

    /**
     * 获取用户的信息
     *
     * @param listener
     */
    public static void get_customer_info(final ObserverCallback<CustomerMessageEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // 请求接口签名
                    String url = "/customer/get_customer_info/";
                    // The signed path keeps its trailing slash, and that slash is part of the
                    // signed string.
                    String noncestr = StringUtils.genNonceStr();
                    // Signs with the user id read again from UserInfoGlobal rather than the
                    // checked local. Both come from the same getter.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_customer_info(sign, noncestr, timestamp).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取首页每日内容和预告
     *
     * @param listener
     */
    public static void get_daily_and_prevue(final ObserverCallback<HomeDailyAndPrevueResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // Teenager-mode text is read only after the login check. It is sent with the
                    // request but stays outside the signed path.
                    String open_teenager_model = SharedUtils.getTeenagerModelApiText();
                    // 请求接口签名
                    String url = "/home/get_daily_and_prevue";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_daily_and_prevue(open_teenager_model, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    //获取全部表情的网络请求
    public static void get_emoji_list(ObserverCallback<ExpressionListResult> callback) {
        // Nothing is requested until RequestManagerUtil.ConfIsOk reports success. If confFailed is
        // reported, each method here drops the request and the callback is never called.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();

                    // A user id of 0 is treated as no user. The method returns before signing, and
                    // the callback receives nothing, not even a failure.
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    // The HTTP method, path, user id, nonce, version and time are all inputs to
                    // the signature. If the endpoint's method or path changes, the string here
                    // must change with it.
                    String signatureSecret = StringUtils.apiSignature("GET", "/bullet_screen/get_emoji_list", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    // The nonceStr and verifyTimeMillis sent with the request are the same values
                    // used in the signature, so they must not be generated again at this point.
                    // The request and its unsubscribe run on the io scheduler, and the callback
                    // runs on the main thread.
                    RequestManager.getRequest().get_emoji_list(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    // Any exception thrown before subscribe is only printed. The callback gets no
                    // failure, so a caller waiting on it will wait forever.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This one is signed as POST, unlike most requests here. movie_id is sent with the request but
     * is not part of the signed path.
     */
    public static void get_download_url(int movie_id, ObserverCallback<MovieDownloadUrlResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();

                    if (user_id == 0) {
                        return;
                    }

                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("POST", "/movie/get_download_url", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_download_url(movie_id, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The signed path is /movie/get_hot_movies, which differs from the method name. Keep it
     * matched to the endpoint, not to the name.
     */
    public static void get_hot_search(ObserverCallback<HotSearchEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/movie/get_hot_movies", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_hot_search(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The signed path is /pumpkin_online/share_detail_link. id is sent with the request but is not
     * among the signature inputs.
     */
    public static void get_internal_share_link(String id, ObserverCallback<InternalShareLinkEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/pumpkin_online/share_detail_link", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_share_internal_link(id, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 向服务器请求获取用户的类型信息
     *
     * @param callback
     */
    public static void get_international_user(ObserverCallback<UserResult> callback) {
        // Unlike every other method here, this runs at once without waiting for ConfIsOk, so it
        // can be called before configuration is ready. Exceptions are still only printed, and the
        // callback is not told.
        try {
            long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
            String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();

            if (user_id == 0) {
                return;
            }

            // The user id is part of the signed path. For example, user 1024 gives
            // "/user/get_international_user/1024", so the path must be rebuilt whenever the id
            // changes.
            String path = "/user/get_international_user/" + user_id;
            String nonceStr = StringUtils.genNonceStr();
            String signatureSecret = StringUtils.apiSignature("GET", path, "JSON",
                    "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
            PkLog.i("4444", "get_international_user---user_id:" + user_id);
            // The "user" tag is set before subscribe, so it is already on the callback when any
            // result or error arrives.
            callback.setTag("user");
            getRequest().get_international_user(user_id, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static void get_daily_and_prevue_for_home(ObserverCallback<HomeDailyAndPrevueResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        // Only this method reports a missing user to the callback through
                        // onFailed. The others return silently, so callers of this one can rely on
                        // hearing back for the zero-id case.
                        callback.onFailed("user_id is 0");
                        return;
                    }

                    // The teenager-mode text goes with the request but is not an input to the
                    // signature.
                    String teenagerModelApiText = SharedUtils.getTeenagerModelApiText();
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/home/get_daily_prevue_for_home", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);

                    RequestManager.getRequest().get_daily_and_prevue_for_home(teenagerModelApiText,
                            signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_exchange_msg(int movie_id, String goods_key, ObserverCallback<ExchangeMsgEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    if (UserInfoGlobal.getInstance().getUserId() == 0) {
                        return;
                    }
                    // movie_id is in the signed path. For example, movie 35 gives
                    // "/t_paid/get_exchange_msg/35". goods_key is sent but not signed.
                    String path = "/t_paid/get_exchange_msg/" + movie_id;
                    String nonceStr = StringUtils.genNonceStr();
                    //生成数字签名的过程
                    String signatureSecret = StringUtils.apiSignature("GET", path, "JSON",
                            "" + UserInfoGlobal.getInstance().getUserId(), nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_exchange_msg(movie_id, goods_key, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This takes a plain Observer rather than ObserverCallback, so no tag or onFailed is available
     * here.
     */
    /**
     * 获取用户反馈页地址 (content.feedback_url)
     */
    public static void get_home_feedback(ObserverCallback<HomeFeedbackEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/home/get_home_feedback", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_home_feedback(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_home_banner(Observer<BannerResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/home/get_home_banner", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    PkLog.i("SSSS", "signature_secret:" + signatureSecret);
                    RequestManager.getRequest().get_home_banner(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * param is sent with the request, but only the fixed path "/home/get_home_catg_info" is
     * signed.
     */
    public static void get_home_category(String param, ObserverCallback<HomeCategoryResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/home/get_home_catg_info", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_catg_info(param, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_home_info(ObserverCallback<HomeInfoResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", "/home/get_home_info", "JSON",
                            "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_home_info(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_home_movie_list(String category_id, int page_number, int page_count, int sort_type,
            String category_index, ObserverCallback<HomeListResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    // There is no user-id check here. With id 0 the request is still signed and
                    // sent, with "0" as the user id.
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String teenagerModelApiText = SharedUtils.getTeenagerModelApiText();
                    // Every path argument is joined into the signed path. For example, category
                    // "12", page 1, count 20, sort 0 and index "3" give
                    // "/movie/get_movie_list/12/1/20/0/3". A null category_id or category_index
                    // appears as the text "null", and the order must match the order the request
                    // uses.
                    String path = "/movie/get_movie_list/" + category_id + "/" + page_number + "/" + page_count + "/"
                            + sort_type + "/" + category_index;
                    String nonceStr = StringUtils.genNonceStr();
                    String signatureSecret = StringUtils.apiSignature("GET", path, "JSON", "" + user_id, nonceStr,
                            currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest()
                            .get_home_movie_list(category_id, page_number, page_count, sort_type, category_index,
                                    teenagerModelApiText, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_hdr_remind(ObserverCallback<HdrRemindEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }

                    // 生成数字签名的过程
                    String nonceStr = StringUtils.genNonceStr();
                    // The signed path is /conf/deluxe_preview_page.
                    String signatureSecret = StringUtils.apiSignature("GET", "/conf/deluxe_preview_page", "JSON", "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_hdr_remind(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }


    public static void get_hdr_remind_play(ObserverCallback<HdrRemindPlayEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();

                    if (user_id == 0) {
                        return;
                    }

                    //生成数字签名的过程
                    String nonceStr = StringUtils.genNonceStr();
                    // The signed path is /conf/deluxe_test_video.
                    String signatureSecret = StringUtils.apiSignature("GET", "/conf/deluxe_test_video", "JSON", "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    // The HDR flag is read from stored preferences at the moment of the request,
                    // and it is not part of the signature.
                    boolean is_support_hdr = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR_FROM_SERVER");
                    RequestManager.getRequest().get_hdr_remind_play_url(is_support_hdr, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }


    public static void get_hdr_remind_play_end(ObserverCallback<HdrRemindPlayEndEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();

                    if (user_id == 0) {
                        return;
                    }

                    //生成数字签名的过程
                    String nonceStr = StringUtils.genNonceStr();
                    // The signed path is /conf/deluxe_preview_end_page.
                    String signatureSecret = StringUtils.apiSignature("GET", "/conf/deluxe_preview_end_page", "JSON", "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_hdr_remind_play_end(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_hdr_permission_vertical_bg(ObserverCallback<MembershipVerticalPlayEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();

                    if (user_id == 0) {
                        return;
                    }
                    String nonceStr = StringUtils.genNonceStr();
                    // The signed path is /conf/membership_vertical_view_page.
                    String signatureSecret = StringUtils.apiSignature("GET", "/conf/membership_vertical_view_page", "JSON", "" + user_id, nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    // "deluxe" is a fixed argument. It is sent with the request but is not an
                    // input to the signature.
                    RequestManager.getRequest().get_hdr_permission_vertical_bg("deluxe", signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);

                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_filtrate(ObserverCallback<ScreenConditionListResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    if (UserInfoGlobal.getInstance().getUserId() == 0) {
                        return;
                    }
                    //生成数字签名的过程
                    String nonceStr = StringUtils.genNonceStr();
                    // The user id is read again here rather than kept from the check above, so
                    // both reads go through UserInfoGlobal.
                    String signatureSecret = StringUtils.apiSignature("GET", "/search/get_filtrate", "JSON",
                            "" + UserInfoGlobal.getInstance().getUserId(), nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_filtrate(signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The same filter with a map body; teenager_model_api_text and type go as query values and the
     * header interceptor signs the request.
     */
    public static void get_filtrate_result(final Map<String, Object> body, final String teenagerModelApiText, final String type,
                                           final ObserverCallback<ScreenDataResponseBody> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    RequestManager.getRequest().get_filtrate_result(body, teenagerModelApiText, type).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    public static void get_filtrate_result(JSONObject body, ObserverCallback<ScreenDataResponseBody> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long verifyTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String currentVersion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    if (UserInfoGlobal.getInstance().getUserId() == 0) {
                        return;
                    }
                    //生成数字签名的过程
                    String nonceStr = StringUtils.genNonceStr();
                    // This is signed as POST. The JSON body is sent with the request but is not
                    // among the signature inputs, so its contents can vary without changing the
                    // signature.
                    String signatureSecret = StringUtils.apiSignature("POST", "/search/get_filtrate_result", "JSON",
                            "" + UserInfoGlobal.getInstance().getUserId(), nonceStr, currentVersion, "API_SIGNATURE_KEY_PLACEHOLDER", verifyTimeMillis, null);
                    RequestManager.getRequest().get_filtrate_result(body, signatureSecret, nonceStr, verifyTimeMillis).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Called by get_like_movie_list when the configuration check fails, so the caller can react
     * instead of waiting.
     */
    /**
     * The caller implements this to learn that RequestManagerUtil.ConfIsOk reported a
     * configuration failure and no request was sent.
     */
    public interface ConfRequsetFailed{
        void confRequsetFailed();
    }

    /**
     * 获取用户喜欢的电影列表
     * @param listener
     */
    public static void get_like_movie_list(final int page_number, final int page_count, final ObserverCallback<MyMovieLikeBean> listener,final ConfRequsetFailed confRequsetFailed){
        // The request is deferred until the configuration check reports back. The body may
        // therefore run later than the call, which is why every captured parameter is final.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // Server-verified time rather than the device clock, so the signature
                    // timestamp matches the server's view of time.
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With no user id the method returns silently. Neither listener nor
                    // confRequsetFailed is called, so the caller gets no callback at all.
                    if (user_id == 0) {
                        return;
                    }
                    // The signed path must match the path the request uses. For user 42, page 1,
                    // count 20 it is "/movie/get_like_movie_list/42/1/20".
                    String url_paths = "/movie/get_like_movie_list/"+user_id+"/"+page_number+"/"+page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    // The nonce and server time are read once and used both in the signature and
                    // in the request. Generating either value a second time would make the sent
                    // values differ from the signed ones.
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    // Callbacks arrive on the main thread, and disposal also happens on the io
                    // scheduler rather than on the main thread.
                    getRequest().get_like_movie_list(user_id,page_number,page_count,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
                // This is the only method here that reports a configuration failure.
                // confRequsetFailed must be non-null, or this line throws when the configuration
                // check fails.
                confRequsetFailed.confRequsetFailed();
            }
        });
    }

    /**
     * 获取电影对应的直播
     * @param listener
     */
    public static void get_live_by_movie(final String movie_id,final ObserverCallback<LiveByMovieResult> listener){
        // Waits for the configuration check like the other deferred requests.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // Logged-out calls return without notifying the listener.
                    if (user_id == 0) {
                        return;
                    }
                    // movie_id is concatenated into the signed path as given.
                    String url_paths = "/pumpkin_online/get_live_by_movie/"+movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_live_by_movie(movie_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 搜索直播列表
     * @param listener
     */
    public static void get_live_list_for_search(boolean isReNew, final ObserverCallback<ChannelOnlineListEntity> listener){
        // Unlike most requests here, this one runs at once, without waiting for
        // RequestManagerUtil.ConfIsOk and without a zero user check. It is signed with whatever id
        // UserInfoGlobal holds, 0 included.
        try {
            long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
            String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String url_paths = "/pumpkin_online/get_live_list_for_search";
            String nonce_str = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
            // isReNew true sends "renew", false sends "search". This value is not part of the
            // signed path.
            String s = "renew";
            if (!isReNew) {
                s = "search";
            }
            getRequest().get_live_list_for_search(s, sign, nonce_str, mSeverTimeMillis)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void  get_lobby_list_by_tab(final GetLobbyListBody get_lobby_list_body,final ObserverCallback<LobbyListResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // No user id means no request and no callback.
                    if (user_id == 0) {
                        return;
                    }
                    String url_paths = "/criticism/get_lobby_list_by_tab";
                    String nonce_str = StringUtils.genNonceStr();
                    // This is a POST, yet the body is not passed to apiSignature. Only the method,
                    // path and common fields are signed, so changing get_lobby_list_body leaves
                    // the signature unchanged.
                    String sign = StringUtils.apiSignature("POST", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_lobby_list_by_tab(get_lobby_list_body, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Configuration failure is silently dropped.
            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取登录页面的背景图
     * @param listener
     */
    public static void get_login_bg( final ObserverCallback<LoginBgEntity> listener){
        // This one also skips the ConfIsOk wait and the zero user check, so it can be sent before
        // any user id is set.
        try{
            long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
            String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String url_paths = "/conf/get_background_info";
            String nonce_str = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
            getRequest().get_login_bg(sign, nonce_str,  mSeverTimeMillis)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取电影详情
     * @param movie_id
     * @param movie_season
     * @param listener
     */
    public static void get_movie(final int movie_id, final int movie_season, final ObserverCallback<MovieDetailResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With user id 0 the request is skipped and the listener stays silent.
                    if (user_id == 0) {
                        return;
                    }
                    // The teenager-mode text is sent as an extra request argument. It is not in
                    // url_paths, so the signature does not depend on it.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For user 42, movie 100, season 0 the signed path is
                    // "/movie/get_movie_info_by_id/42/100/0".
                    String url_paths = "/movie/get_movie_info_by_id/" + user_id+"/"+movie_id+"/"+movie_season;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie(user_id, movie_id, movie_season, type, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 获取电影播放地址
     *
     * @param movie_id
     * @param format_type
     * @param video_type
     * @param playTime
     * @param listener
     */
    public static void get_movie_drm_url(final int movie_id, final int format_type, final int video_type, final int serisId, final int playTime, final ObserverCallback<MovieUrlResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // A zero user id ends the call without any callback.
                    if (user_id == 0) {
                        return;
                    }
                    // Only movie_id reaches the path and the request. The other parameters are not
                    // sent.
                    String url_paths = "/movie/get_drm_play_urls/" + movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_drm_url(movie_id, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 查询热搜
     * @param listener
     */
    public static void get_movie_hot_search(final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // Hot search also requires a non-zero user id.
                    if (user_id == 0) {
                        return;
                    }
                    String url_paths = "/movie/get_movie_hot_search";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_hot_search(sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 热搜推荐影片 (搜索页)
     * @param listener
     */
    public static void get_search_recommend_hot(final ObserverCallback<SearchRecommendEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String url_paths = "/movie/get_search_recommend_hot";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_search_recommend_hot(sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取电影列表
     * @param category_id
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_movie_list(final String category_id, final int page_number, final int page_count,final String filter_type, final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // filter_type and the teenager-mode text go to the request only. The signed
                    // path covers category, page number and page count.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For category "5", page 2, count 20 the signed path is
                    // "/movie/get_movie_list/5/2/20".
                    String url_paths = "/movie/get_movie_list/" + category_id + "/" + page_number + "/" + page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list(category_id, page_number, page_count,filter_type, type, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 根据演员名字获取电影列表
     * @param actorName
     * @param listener
     */
    public static void get_movie_list_by_actor(final String actorName, final ObserverCallback<ActorMovieExtensionResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // actorName is concatenated into the signed path as given.
                    String url_paths = "/movie/get_movie_list_by_actor/"+actorName;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list_by_actor(actorName,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /** Narration videos about a movie, a page at a time. */
    public static void getMovieRelatedInformation(String movieId, String pageNum, String pageSize,
                                                  ObserverCallback<cn.belrafen.cinema.entity.VideoNarrateResultEntity> listener) {
        getRequest().movieRelatedInformation(movieId, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * 评论界面的选择电影
     * @param user_id
     * @param type
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_movie_list_by_movie_comment(final int user_id,final String type, final int page_number, final int page_count, final ObserverCallback<CommentChooseMovieResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The zero check tests the caller's user_id parameter, not the logged-in id.
                    if (user_id == 0) {
                        return;
                    }
                    // For user 42, type "a", page 1, count 10 the signed path is
                    // "/movie/get_choose_content_movie_page/42/a/1/10".
                    String url_paths = "/movie/get_choose_content_movie_page/"+user_id+"/"+type+"/"+page_number+"/"+page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    // The path carries the caller's user_id, but the signature's user field is the
                    // logged-in id from UserInfoGlobal. The two differ whenever a caller passes
                    // another user's id.
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", UserInfoGlobal.getInstance().getUserId()+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list_by_movie_comment(user_id,type, page_number, page_count, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Related actors for the given actor. This request waits for configuration but has no user id
     * check.
     */
    public static void get_movie_person_about(final String actor_id, final ObserverCallback<MoviePersonAboutOtherEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The actor endpoints sign a fixed path. actor_id travels only as a request
                    // argument, and there is no zero user check, so these requests also run when
                    // the id is 0.
                    String url_paths = "/actor/get_relatedActor_list_by_actor_id";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_about(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Actor description, sent under the same rules as get_movie_person_about.
     */
    public static void get_movie_person_desc(final String actor_id, final ObserverCallback<MoviePersonDesclEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_actor_desc";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_desc(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Paged actor list for a movie. Paging values go only into the request arguments.
     */
    public static void get_movie_person_list(final String movie_id,final int page_num, final int page_size, final ObserverCallback<MoviePersonListForDetailEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // movie_id, page_num and page_size are sent only as request arguments. None of
                    // them is in the signed path.
                    String url_paths = "/actor/get_actor_list_by_movie_id";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_list(movie_id,page_num, page_size,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Actor tab list. It takes no arguments besides the signing fields.
     */
    public static void get_movie_person_tabs(final ObserverCallback<MoviePersonTabsEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_tabs";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_tabs(sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * The signed path "/actor/get_actor_way" goes with the request method get_movie_actor_way.
     */
    public static void get_movie_person_way(final String actor_id, final ObserverCallback<MoviePersonWayEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_actor_way";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_actor_way(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 获取电影推荐
     * @param movie_id
     * @param listener
     */
    public static void get_movie_recommend(final int movie_id, final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // The teenager-mode text is read here for every call, so a mode change applies
                    // to the next recommend request.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For user 42 and movie 100 the signed path is
                    // "/movie/get_movie_recommend/42/100".
                    String url_paths = "/movie/get_movie_recommend/" + user_id+"/"+movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_recommend(user_id, movie_id, type, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 新到影片详情
     */
    public static void get_new_arrival_movie(final String movie_id, final ObserverCallback<NewArrivalDetailBean> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/trailler/get_new_arrival_movie/" + movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_new_arrival_movie(movie_id, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 用户在该影片的 Marvel 列表
     */
    public static void getUserMarvelList(final int movie_id, final int user_id, final ObserverCallback<MovieUserMarvelEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    String url_paths = "/movie/get_user_marvel_list/" + user_id + "/" + movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().getUserMarvelList(user_id, movie_id, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 获取分享奖励状态
     */
    public static void getShareAwardStatus(String movieId, String source, BaseRetrofitCallBack<ShareStatusEntity> callBack) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getShareAwardStatus(movieId, source).enqueue(callBack);
    }

    /***************电影部分相关的接口*************/

    public static void get_movie_search(String key, final ObserverCallback<MoviesResult> movieSearchResultObserverCallback) {
        // Signed as POST on "/movie/get_movie_search". The keyword is passed to the request but is
        // not part of the signed string.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    // With no user id (0) the method returns before signing, so nothing is sent
                    // and the callback is never invoked, neither onNext nor onError.
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    // The method and path are part of the signed string. If the route or HTTP verb
                    // of the request changes, these literals must change with it.
                    String signature = StringUtils.apiSignature("POST", "/movie/get_movie_search", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    // Work is subscribed and disposed on the io scheduler, but results arrive on
                    // the Android main thread. The callback may therefore touch views directly and
                    // must not block.
                    getRequest().get_movie_search(key, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSearchResultObserverCallback);
                } catch (Exception e) {
                    // Any exception thrown while building the version, nonce, signature or request
                    // is printed and dropped. The callback receives no error in that case.
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Unlike get_movie_search, this one is signed as GET.
     */
    public static void get_movie_search_like(final ObserverCallback<MoviesResult> movieSearchResultObserverCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/movie/get_movie_search_like", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_movie_search_like(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSearchResultObserverCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Signed as POST on "/movie/get_movie_search_words". The key is sent but not signed.
     */
    public static void get_movie_search_words(String key, final ObserverCallback<EntrySearchEntity> movieSearchResultObserverCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/movie/get_movie_search_words", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_movie_search_words(key, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSearchResultObserverCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * The season id is part of the signed path. For example, season 12 is signed as
     * "/movie/get_movie_season/12".
     */
    public static void get_movie_season(int movie_season_id, final ObserverCallback<MovieSeasonResult> movieSeasonResultObserverCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    // The id is appended with plain string concatenation, so a negative id is
                    // signed with its minus sign, e.g. "/movie/get_movie_season/-1".
                    String signature = StringUtils.apiSignature("GET", "/movie/get_movie_season/" + movie_season_id, "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_movie_season(movie_season_id, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSeasonResultObserverCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Turns the int id into its decimal string (e.g. 305 becomes "305") and hands off to the
     * String overload with the same callback.
     */
    public static void get_movie_season_info(int movie_id, final ObserverCallback<MovieSeriesListEntity> movieSeriesListEntityObserverCallback) {
        get_movie_season_info(movie_id + "", movieSeriesListEntityObserverCallback);
    }

    /**
     * The signed path is "/media/get_movie_all_url", not a path built from this method's name.
     */
    /**
     * Play addresses for a movie opened from another app.
     */
    public static void get_movie_url_by_other_app_jump(String resolution, int movieId, final ObserverCallback<MovieUrlResult> observer) {
        getRequest().get_movie_url_by_other_app_jump(movieId, resolution)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The series a movie belongs to, with the episode the user watched last.
     */
    public static void getDetailInfoByidForSeries(String movieId, final ObserverCallback<MovieSeriesInfoByIdEntity> observer) {
        getRequest().getDetailInfoByIdForSeries(movieId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The narration videos the signed-in user liked, a page at a time.
     */
    public static void movieCommentaryVideoLikeList(final int pageNum, final int pageSize, final ObserverCallback<CommentaryVideoLikeEntity> observer, final ConfRequsetFailed confRequsetFailed) {
        // Like the liked-movie list, the request waits for the configuration check; a failed check
        // is reported through confRequsetFailed.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                getRequest().movieCommentaryVideoLikeList(UserInfoGlobal.getInstance().getUserId(), pageNum, pageSize)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }

            @Override
            public void confFailed() {
                confRequsetFailed.confRequsetFailed();
            }
        });
    }

    /**
     * Where a private cinema channel's movie is now.
     */
    public static void getCurrentPlayTime(String channelId, final ObserverCallback<GetCurrentPlayTimeEntity> observer) {
        getRequest().getCurrentPlayTime(channelId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The sound effects (Dolby, SRS) the movie offers on this device.
     */
    public static void getDeviceSupport(String movieId, BaseRetrofitCallBack<DeviceSupportEntity> callBack) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getDeviceSupport(movieId).enqueue(callBack);
    }

    /**
     * Told the comment share link: the template the config delivered, with placeholders
     * (&lt;user_id&gt;, &lt;movie_id&gt;, &lt;comment_id&gt;...) the caller fills in; "" when none.
     */
    public interface CommentShareListener {
        void onResult(String linkMovieUrl);
    }

    public static void getCommentShareUrl(String movieId, String commentId, CommentShareListener listener) {
        listener.onResult(SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY"));
    }

    /**
     * Records that the signed-in user shared a comment (type: where it was shared to); the
     * result is not needed.
     */
    public static void reportShare(String commentId, int type) {
        CommitCommentShareBody body = new CommitCommentShareBody();
        body.comment_id = commentId;
        body.type = type;
        body.user_id = UserInfoGlobal.getInstance().getUserId();
        add_share_record(body, new ObserverCallback<CommentShareResult>() {
            @Override
            public void onSuccess(CommentShareResult result) {
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    public static void get_movie_url(String cid, int movie_id, final ObserverCallback<MovieUrlResult> movieUrlResultObserverCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/media/get_movie_all_url", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);
                    // Reads the stored "IS_SUPPORT_HDR" flag. If it was never stored, false is
                    // sent.
                    boolean dolbyVision = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR", false);
                    // The user id sent here is the same value that was checked against 0 and
                    // signed above. The four int arguments are passed unchanged on every call.
                    getRequest().get_movie_url(userId, movie_id, cid, dolbyVision, 1, 1, 0, 1, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieUrlResultObserverCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 查询分类的接口
     *
     * @param classifyEntityResultObserver
     */
    public static void get_new_category(final ObserverCallback<ClassifyEntityResult_New> classifyEntityResultObserver) {
        // There is no user-id check here, so with no user the request is still sent and signed
        // with "0".
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/category/get_phone_category", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_new_category(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(classifyEntityResultObserver);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 搜索结果返回
     *
     * @param keyword                   关键字
     * @param movieSearchResultObserver
     */
    public static void get_new_movie_search(String keyword, String type, final ObserverCallback<SearchResult> movieSearchResultObserver) {
        // Both keyword and type go to the request. Neither is part of the signed string.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/movie/get_new_movie_search", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_new_movie_search(keyword, type, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSearchResultObserver);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 搜索词返回（搜索联想词）
     *
     * @param keyword                   关键字
     * @param movieSearchResultObserver
     */
    public static void get_new_movie_search_words(String keyword, String search_type, final ObserverCallback<WordsSearchResult> movieSearchResultObserver) {
        // Same signing as get_new_movie_search but on its own path; search_type is sent and not
        // signed.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/movie/get_new_movie_search_words", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_new_movie_search_words(keyword, search_type, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(movieSearchResultObserver);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取本地测速的地址的接口
     *
     * @param testCdnResultObservableCallback
     */
    public static void get_new_network_test_conf_info(final ObserverCallback<TestCdnResult> testCdnResultObservableCallback) {
        // Sent even without a user, in which case the signature carries "0".
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    // Signed as GET, while the search calls above are signed as POST.
                    String signature = StringUtils.apiSignature("GET", "/conf/get_new_network_test_conf_info", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_new_network_test_conf_info(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(testCdnResultObservableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * new get_splash
     *
     * @param factory
     * @param version_code
     * @param splashEntityObserverCallback
     */
    public static void get_new_splash(String factory, String version_code, Observer<SplashEntity> splashEntityObserverCallback) {
        // This is the only method that does not wait for ConfIsOk. It signs and subscribes
        // immediately on the calling thread, and it accepts a plain Observer rather than an
        // ObserverCallback.
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // There is no check for 0, so before a user exists the signature carries "0".
            int userId = UserInfoGlobal.getInstance().getUserId();
            String nonce = StringUtils.genNonceStr();
            String signature = StringUtils.apiSignature("GET", "/splash/get_splash", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

            getRequest().get_new_splash(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())//取消观察者订阅
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(splashEntityObserverCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sent regardless of user id. With no user, the signature carries "0".
     */
    public static void get_not_support_hdr_bg(ObserverCallback<NotSupportHdrEntity> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/conf/hdr_not_support_desc", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_not_support_hdr_bg(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Here the 0-check is on the user_id argument, not on the stored user.
     */
    public static void get_notice_list(int user_id, int page_number, int page_count, ObserverCallback<RecentlyChatListBean> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only the passed user_id is checked. If the stored global user id is 0, the
                    // request still goes out signed with "0".
                    if (user_id == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    // The passed user_id and paging values form the path, e.g. user 7, page 1,
                    // count 20 becomes "/notice/get_notice_list/7/1/20". The signer id is read
                    // separately from UserInfoGlobal, so the two can differ.
                    String signature = StringUtils.apiSignature("GET", "/notice/get_notice_list/" + user_id + "/" + page_number + "/" + page_count, "JSON", String.valueOf(UserInfoGlobal.getInstance().getUserId()), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_notice_list(user_id, page_number, page_count, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The path uses the stored user id, e.g. user 7 is signed as "/notice/get_notify_summary/7".
     */
    public static void get_notify_summary(ObserverCallback<SystemUnreadNoticeBean> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    // The user id is read a second time for the signer slot. The path uses the
                    // value read and checked above, so a change between the two reads would put
                    // different ids into one signature.
                    String signature = StringUtils.apiSignature("GET", "/notice/get_notify_summary/" + userId, "JSON", String.valueOf(UserInfoGlobal.getInstance().getUserId()), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_notify_summary(userId, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Signed as POST. The cid is sent but not part of the signed string.
     */
    public static void get_online_play_url(String cid, final ObserverCallback<LivePlayUrlEntity> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }
                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("POST", "/pumpkin_online/get_online_play_url", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_online_play_url(cid, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Only channelId is passed to the request; status and thumb_size are not forwarded.
     */
    public static void get_online_users_by_channel(String channelId, int status, int thumb_size,
                                                   ObserverCallback<ViewerEntity> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    // The signed path is fixed and does not include the channel id.
                    String signature = StringUtils.apiSignature("GET", "/pumpkin_online/get_online_users", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_online_users_by_channel(channelId, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * As in get_notice_list, the 0-check and the path use the passed user_id, while the signer is
     * the stored global user. Both ids appear in the path, e.g. "/user/get_other_user_info/7/9".
     */
    public static void get_other_user_info(int user_id, int other_user_id, ObserverCallback<UserResult> observableCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/user/get_other_user_info/" + user_id + "/" + other_user_id, "JSON", String.valueOf(UserInfoGlobal.getInstance().getUserId()), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_other_user_info(user_id, other_user_id, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observableCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The stored user id is used both in the path and as the signer. For example, user 7, page 2,
     * count 10 is signed as "/user/user_orders/7/2/10".
     */
    public static void get_pay_record(int page_num, int page_count, ObserverCallback<PayRecordEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if (userId == 0) {
                        return;
                    }

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/user/user_orders/" + userId + "/" + page_num + "/" + page_count, "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_pay_record(userId, page_num, page_count, signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /** A page of the user's payment records, handed on as the list of a RecordListResponseEntity. */
    public static void get_pay_record(int page_num, int page_count, final NormalCallBack<RecordListResponseEntity> callBack) {
        get_pay_record(page_num, page_count, new ObserverCallback<PayRecordEntity>() {
            @Override
            public void onSuccess(PayRecordEntity value) {
                RecordListResponseEntity response = new RecordListResponseEntity();
                response.list = value.content == null ? new ArrayList<PayRecordEntity.PayRecordResult>() : value.content;
                callBack.onSuccess(value.message, response);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFail();
            }
        });
    }

    /**
     * There is no user check, so the list is requested even with no user, signed with "0".
     */
    public static void get_pay_type_list(ObserverCallback<PayTypeEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();

                    String nonce = StringUtils.genNonceStr();
                    String signature = StringUtils.apiSignature("GET", "/pay/get_pay_type_list", "JSON", String.valueOf(userId), nonce, versionName, "<API_SIGN_SECRET>", timestamp, null);

                    getRequest().get_pay_type_list(signature, nonce, timestamp).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())//取消观察者订阅
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取分类列表
     *
     * @param category_page_type 分类id
     * @param page_number        页码
     * @param page_count         页数
     * @param observerCallback   回调
     */
    public static void get_phone_category_movie_list(final String category_page_type, final int page_number, final int page_count, final ObserverCallback<CategoryResult> observerCallback) {
        // The request is built and sent only once RequestManagerUtil reports the configuration is
        // ready. The timestamp and nonce are therefore taken at that moment, not when this method
        // is called. If confFailed fires instead, nothing is sent and the callback is never
        // notified.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // Uses the server-verified clock rather than the device clock. The same
                    // timestamp must be passed both to the signature and to the request, or the
                    // two will not match.
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The signed path is built from the same values the request sends. For
                    // example, type "3", page 1 and count 20 sign
                    // "/category/get_phone_category_movie_list/3/1/20". If the Request path
                    // changes, this string must change with it.
                    String apiUrl = "/category/get_phone_category_movie_list/" + category_page_type + "/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    // The nonce and timestamp passed here are the ones sent with the request
                    // below, so neither may be regenerated in between.
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable get_phone_category_movie_list = request.get_phone_category_movie_list(category_page_type, page_number, page_count, authorization, nonce, timestamp);
                    // subscribeOn runs the call on io, and unsubscribeOn keeps disposal off the
                    // main thread. observeOn delivers every callback event on the main thread, so
                    // the callback may touch views.
                    get_phone_category_movie_list.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observerCallback);
                } catch (Exception e) {
                    // This catches only failures while building or subscribing. The callback is
                    // then never told, so the caller receives no result at all. Network errors
                    // after subscription reach the callback through the observable instead.
                    e.printStackTrace();
                }
            }

            // Left empty, so a configuration failure is silent to the caller.
            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * trailerId and movieId go to the request as arguments, but the signed path is the bare
     * endpoint without them.
     */
    public static void get_play_end_comment(final String trailerId, final String movieId, final ObserverCallback<FindListPlayEndComment> observerCallback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // A user id of 0 aborts without sending and without calling the callback.
                    // Callers must not wait on a result in that case.
                    if (user_id == 0) return;
                    // The signed path is spelled exactly as the server path ("trailler"). It must
                    // stay identical to the Request declaration, or the signature will not match.
                    String apiUrl = "/trailler/get_play_end_comment";
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable get_phone_category_movie_list = request.get_play_end_comment(trailerId, movieId, authorization, nonce, timestamp);
                    get_phone_category_movie_list.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observerCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Fetches recommendations shown at the end of playback for movie_id. The request is skipped
     * when no user id is set.
     */
    public static void get_play_end_recommend_movies(final int movie_id, final ObserverCallback<RecommendMovieList> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                   // The teenager-mode flag is read at request time and sent as a request
                   // argument. It is not part of the signed path.
                   String minor_model_onoff = SharedUtils.getTeenagerModelApiText();                   //未成年标识
                    // Both the user id and the movie id are embedded in the signed path. For
                    // example, user 42 and movie 7 sign
                    // "/movie/get_play_end_recommend_movies/42/7".
                    String apiUrl = "/movie/get_play_end_recommend_movies/" + user_id + "/" + movie_id;
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable get_phone_category_movie_list = request.get_play_end_recommend_movies(user_id, movie_id, minor_model_onoff, authorization, nonce, timestamp);
                    get_phone_category_movie_list.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Sends id as a string. The request is skipped when no user id is set.
     */
    public static void get_play_token(final int id, final ObserverCallback<PlayTokenEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                    String apiUrl = "/movie/get_play_token";
                    String nonce = StringUtils.genNonceStr();
                    // Signed with "POST", unlike the GET endpoints. The verb in the signature must
                    // match the one the request uses.
                    String authorization = StringUtils.apiSignature("POST", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_play_token(id + "", authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * The request is skipped when no user id is set. It carries the teenager-mode flag read at
     * request time.
     */
    public static void get_prevue_list(final ObserverCallback<PrevueMovieEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                   String minor_model_onoff = SharedUtils.getTeenagerModelApiText();                   //未成年标识
                    String apiUrl = "/movie/get_prevue_list";
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_prevue_list(minor_model_onoff, authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * id appears in both the signed path and the request, and media_type is sent only as an
     * argument. The request is skipped when no user id is set.
     */
    public static void get_prevue_play_url(final String id, final String media_type, final ObserverCallback<PrevuePlayUrlEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                    // For example, id "abc" signs "/movie/get_prevue_play_url/abc".
                    String apiUrl = "/movie/get_prevue_play_url/" + id;
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_prevue_play_url(id, media_type, authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 根据直播间id获取关联的商品
     *
     * @param live_id
     * @param page_number
     * @param page_count
     * @param callback
     */
    public static void get_product_list_by_live(final String live_id, final int page_number, final int page_count, final ObserverCallback<MovieProductResult> callback) {
        // Unlike the wrapped methods, this one does not wait for configuration readiness and does
        // not check for a zero user id. It signs and sends immediately on the calling thread's
        // schedule. Any exception is only printed, and the callback is not notified.
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String apiUrl = "/shopping/get_product_list_by_live";
            String nonce = StringUtils.genNonceStr();
            String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
            getRequest()
                    .get_product_list_by_live(live_id, page_number, page_count, authorization, nonce, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据电影id获取关联商品
     *
     * @param moive_id
     * @param page_number
     * @param page_count
     * @param callback
     */
    public static void get_product_list_by_movie(final String moive_id, final int page_number, final int page_count, final ObserverCallback<MovieProductResult> callback) {
        // Same immediate, unwrapped pattern as get_product_list_by_live. The request still goes
        // out when the user id is 0, and the signature then carries "0".
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String apiUrl = "/shopping/get_product_list_by_movie";
            String nonce = StringUtils.genNonceStr();
            String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
            getRequest()
                    .get_product_list_by_movie(moive_id, page_number, page_count, authorization, nonce, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取pumpkinlab信息
     *
     * @param callback
     */
    public static void get_pumpkin_lab_info(final ObserverCallback<PumpkinLabInfoEntity> callback) {
        // No zero user id check here, so the request is sent with user "0" in the signature if no
        // one is logged in. The first request argument is fixed at 0.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String apiUrl = "/conf/get_lab_info_status";
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_pumpkin_lab_info(0, authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 根据电影id获取相关推荐弹幕
     *
     * @param movie_id
     * @param callback
     */
    public static void get_recommend_bullet(final String movie_id, final ObserverCallback<RecommendBulletResult> callback) {
        // Sent immediately without waiting for configuration. Only the bare endpoint is signed,
        // and movie_id travels as an argument.
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String apiUrl = "/bullet_screen/get_recommend_bullet";
            String nonce = StringUtils.genNonceStr();
            String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
            getRequest()
                    .get_recommend_bullet(movie_id, authorization, nonce, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提醒列表
     */
    public static void get_remind_list(final int user_id, final ObserverCallback<NoticeCountBean> callback) {
        // The remind list is fetched for the user id passed in, not necessarily the current one.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only the parameter is checked for 0. The current global user id used in the
                    // signature below is not checked.
                    if (user_id == 0) return;
                    String apiUrl = "/notice/get_remind_list/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    // The signature identity comes from UserInfoGlobal, while the path uses the
                    // parameter. If the two differ, the path names one user and the signature
                    // another.
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable get_phone_category_movie_list = request.get_remind_list(user_id, authorization, nonce, timestamp);
                    get_phone_category_movie_list.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 根据平台及渠道获取续费页面活动
     */
    public static void get_renew_activity(final String platform, final String channel, final ObserverCallback<RenewTopActivityEntity> callback) {
        // platform and channel are embedded in the signed path in that order. For example,
        // "android" and "x" sign "/activity/get_renew_activity/android/x".
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // getUserId is read twice, here and again for the signature. If it changes
                    // between the two reads, the check and the signature can disagree.
                    if (UserInfoGlobal.getInstance().getUserId() == 0) return;
                    String apiUrl = "/activity/get_renew_activity/" + platform + "/" + channel;
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable get_phone_category_movie_list = request.get_renew_activity(platform, channel, authorization, nonce, timestamp);
                    get_phone_category_movie_list.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * No zero user id check, and the request carries only the signature fields.
     */
    public static void get_renew_page_pumpkin_lab_info(final ObserverCallback<RenewPageLabStatusEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String apiUrl = "/conf/get_renew_page_lab_status";
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_renew_page_pumpkin_lab_info(authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Search arguments go to the request but not into the signed path. The request is skipped when
     * no user id is set.
     */
    public static void get_search_all_movie(final String name, final String type, final int page_number, final int page_count, final ObserverCallback<SearchAllResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                    String apiUrl = "/movie/get_search_all_movie";
                    String nonce = StringUtils.genNonceStr();
                    // Signed as "POST". It must match the verb the request declares.
                    String authorization = StringUtils.apiSignature("POST", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.get_search_all_movie(name, type, page_number, page_count, authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /***
     * 获取搜索底部Icon
     */
    public static void get_search_icons(final ObserverCallback<SearchIconResult> callback) {
        // Sent immediately without the configuration wait or a user id check. The fixed "1"
        // argument is passed unchanged.
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String apiUrl = "/conf/get_search_icons";
            String nonce = StringUtils.genNonceStr();
            String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
            getRequest()
                    .get_search_icons("1", authorization, nonce, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The request is skipped when no user id is set. The local user_id is checked, but the
     * signature reads the user id again from UserInfoGlobal.
     */
    public static void get_search_recommand(final ObserverCallback<SearchRecommandEntity> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                    String apiUrl = "/movie/get_recommend_search_key";
                    String nonce = StringUtils.genNonceStr();
                    // The signed path is "/movie/get_recommend_search_key", while the Java method
                    // is getSearchRecommand. The path string, not the method name, must match the
                    // server.
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    Observable observable = request.getSearchRecommand(authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取发送状态
     */
    public static void get_send_status(final int send_user_id, final int receive_user_id, final ObserverCallback<CanChatBean> callback) {
        // Neither send_user_id nor receive_user_id is checked for 0. The signature uses the
        // current global user, not send_user_id.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // For example, sender 5 and receiver 9 sign "/notice/get_send_status/5/9".
                    String apiUrl = "/notice/get_send_status/" + send_user_id + "/" + receive_user_id;
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    getRequest().get_send_status(send_user_id, receive_user_id, authorization, nonce, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * 摇一摇获取电影信息
     *
     * @param callback
     */
    public static void get_shake_movie_url(final int movieId, final String movie_season_id, final String movie_serious_id, final ObserverCallback<MovieUrlResult> callback) {
        // Returns play info for movieId. Season and episode ids are sent as arguments only. The
        // request is skipped when no user id is set.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String versionName = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) return;
                    String apiUrl = "/shark/shark_it_off/video_url/v3/" + movieId;
                    String nonce = StringUtils.genNonceStr();
                    String authorization = StringUtils.apiSignature("GET", apiUrl, "JSON", user_id + "", nonce, versionName, "YOUR_API_SIGN_SECRET", timestamp, null);
                    Request request = getRequest();
                    // The HDR flag defaults to false when it was never stored. It and the chosen
                    // rate are read at each call, so a change in settings applies to the next
                    // request.
                    boolean isSupportHdr = SPUtils.getInstance().getBoolean("IS_SUPPORT_HDR", false);
                    String defualtChipRate = SPUtils.getInstance().getString("default_chip_rate");
                    // The stored rate name is mapped to a resolution value before sending. What an
                    // unset or unknown name yields depends on DataTransferStation.
                    String resolution = DataTransferStation.getInstance().getResolutionByName(defualtChipRate);
                    Observable observable = request.get_shake_movie_url(movieId, movie_season_id, movie_serious_id, resolution, isSupportHdr, authorization, nonce, timestamp);
                    observable.subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取购物入口
     *
     * @param callback
     */
    public static void get_shoping_url(final ObserverCallback<ShoppingInfoEntity> callback) {
        // The request is built only inside confIsOk, so the nonce, time and user id are read when
        // the configuration check passes, not when this method is called.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    String hmac = "/shopping/get_shopping_entrance";
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String nonce = StringUtils.genNonceStr();
                    // The path, method, user id, nonce and nowTime given here are the same values
                    // sent with the request below. The shared nonce and nowTime variables feed
                    // both calls, so the signature and the request cannot drift apart.
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    // subscribeOn and unsubscribeOn keep the network work and its disposal on the
                    // io scheduler. observeOn delivers every callback on the Android main thread,
                    // so the callback may update views directly.
                    RequestManager.getRequest().get_shopping_url(sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    // A failure while building or signing the request is only printed. The
                    // callback receives nothing, so callers must not wait on it for an error.
                    e.printStackTrace();
                }
            }

            // Left empty: when the configuration check fails, the callback is never invoked.
            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获得下一页短视频数据
     *
     * @param page_number
     * @param page_count
     * @param observer
     */
    public static void get_short_video(final int page_number, final int page_count, ObserverCallback<SplendidEntityResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                PkLog.d(TAG, "get_short_video FANGFA DOING ...");
                try {

                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // A user id of 0 ends the request silently, and the observer gets no call at
                    // all.
                    if (user_id == 0) {
                        return;
                    }
                    // The page values go into both the signed path and the request arguments. For
                    // page_number 2 and page_count 20, the path is
                    // "/short_video/get_short_video/2/20".
                    String hmac = "/short_video/get_short_video/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_short_video(page_number, page_count, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }


    /**
     * 获取启动页信息，无网络时回调 onNetError
     *
     * @param callback 回调
     */
    public static void get_splash_info(Context context, ObserverCallback<cn.belrafen.cinema.entity.SplashEntity> callback) {
        // This method does not wait for the configuration check used elsewhere, so it can run
        // before that check passes. It is the only method here that reports a failure to its
        // callback, and only when there is no network.
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                callback.onNetError("net is not available");
                return;
            }
            long nowTime = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // There is no zero check here, so a user who is not logged in signs with "0".
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String hmac = "/conf/get_splash";
            String nonce = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
            RequestManager.getRequest().get_splash_info(sign, nonce, nowTime)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取下一页片花预告片列表
     *
     * @param page_number
     * @param page_count
     * @param observer
     */
    public static void get_splend_list(final int page_number, final int page_count, ObserverCallback<SplendidPrevueListEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // The type "RENEW_MOVIE_PAGE" appears both in the signed path and as the first
                    // request argument, so change them together. For page 1 and count 10, the path
                    // is "/trailler/get_trailer_by_type/RENEW_MOVIE_PAGE/1/10".
                    String hmac = "/trailler/get_trailer_by_type/" + "RENEW_MOVIE_PAGE" + "/" + page_number + "/" + page_count;

                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_splend_list("RENEW_MOVIE_PAGE", page_number, page_count, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 根据影片和字幕类型获取字幕
     *
     * @param subtitle_type
     * @param movieId
     * @param observer
     */
    public static void get_subtitle_url(final String subtitle_type, final String movieId, ObserverCallback<SubTitleResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String hmac = "/media/get_subtitle_url";
                    String nonce = StringUtils.genNonceStr();
                    // The method string passed to apiSignature is "POST" here, while the other
                    // requests pass "GET". subtitle_type and movieId are sent with the request but
                    // are not part of the signed path.
                    String sign = StringUtils.apiSignature("POST", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_subtitle_url(subtitle_type, movieId, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取标签列表
     *
     * @param user_id
     * @param observer
     */
    public static void get_tag_list(final int user_id, Observer<TagListResult> observer) {
        // Unlike most methods here, this one runs without the configuration check. It signs with
        // the user id the caller supplies and accepts a plain Observer rather than an
        // ObserverCallback.
        try {
            long nowTime = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // When the id is 0 this returns without notifying the observer.
            if (user_id == 0) {
                return;
            }
            String hmac = "/user/get_tag_list";
            String nonce = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
            PkLog.i("SSSS", "signature_secret:" + sign);
            RequestManager.getRequest().get_tag_list(sign, nonce, nowTime)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取预告片播放地址
     *
     * @param traillerId
     * @param media_type
     * @param observer
     */
    public static void get_trailler_play_url(final String traillerId, final String media_type, ObserverCallback<TraillerPlayUrlEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String hmac = "/trailler/get_trailler_play_url/" + traillerId;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_trailler_play_url(traillerId, media_type, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取用户的粉丝列表
     *
     * @param query_user_id   粉丝对应的用户ID
     * @param page_number
     * @param count_per_page
     * @param callback
     */
    public static void get_user_fan_list(final int query_user_id, final int page_number, final int count_per_page, ObserverCallback<FansListResult> callback) {
        // This runs without the configuration check, so it can fire before the configuration is
        // ready.
        try {
            long nowTime = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            // Only the queried id is checked for 0. The signer is always the logged-in user from
            // UserInfoGlobal, which may differ from query_user_id.
            if (query_user_id == 0) {
                return;
            }
            String hmac = "/user/get_user_fan_list/" + query_user_id + "/" + page_number + "/" + count_per_page;
            String nonce = StringUtils.genNonceStr();
            // The request is signed by the current user, not by query_user_id. Viewing user 7's
            // fans while logged in as user 3 signs with "3" and uses the path
            // "/user/get_user_fan_list/7/1/20" for page 1 of 20.
            String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
            RequestManager.getRequest().get_user_fan_list(query_user_id, page_number, count_per_page, sign, nonce, nowTime)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户的关注列表
     *
     * @param user_id
     * @param page_number
     * @param page_count
     * @param observer
     */
    /**
     * The fans of a user as common users, for the relation pages; a reply without content gives an
     * empty list.
     */
    public static void get_user_fans_list(final int user_id, final int page_number, final int page_count, final INetResultCallback<List<? extends ICommonUser>> callback) {
        get_user_fan_list(user_id, page_number, page_count, new ObserverCallback<FansListResult>() {
            @Override
            public void onSuccess(FansListResult result) {
                callback.success(result == null || result.getContent() == null ? new java.util.ArrayList<ChatUser>() : result.getContent());
            }

            @Override
            public void onFailed(String error) {
                callback.error(new Exception(error));
            }
        });
    }

    /**
     * The users a user follows as common users, for the relation pages; a reply without content
     * gives an empty list.
     */
    public static void get_user_follow_list(final int user_id, final int page_number, final int page_count, final INetResultCallback<List<? extends ICommonUser>> callback) {
        get_user_follow_list(user_id, page_number, page_count, new ObserverCallback<FollowListResult>() {
            @Override
            public void onSuccess(FollowListResult result) {
                callback.success(result == null || result.getContent() == null ? new java.util.ArrayList<ChatUser>() : result.getContent());
            }

            @Override
            public void onFailed(String error) {
                callback.error(new Exception(error));
            }
        });
    }

    public static void get_user_follow_list(final int user_id, final int page_number, final int page_count, ObserverCallback<FollowListResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // user_id is the user whose follow list is requested, and only that id is
                    // checked for 0. The signature below uses the logged-in user's id instead.
                    if (user_id == 0) {
                        return;
                    }
                    // For user 12, page 2 and 15 per page, the signed path is
                    // "/user/get_user_follow_list/12/2/15".
                    String hmac = "/user/get_user_follow_list/" + user_id + "/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_follow_list(user_id, page_number, page_count, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取用户等级
     *
     * @param user_id ---用户ID
     * @param observer
     */
    public static void get_user_level(final int user_id, ObserverCallback<UserLevelBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0) {
                        return;
                    }
                    // user_id can name any user, but the signature still carries the logged-in
                    // user's id.
                    String hmac = "/user/get_user_level/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_level(user_id, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取消息列表接口
     *
     * @param user_id
     * @param contact_user_id ---对话人ID
     * @param page_number
     * @param page_count
     * @param observer
     */
    public static void get_user_message_list(final int user_id, final int contact_user_id, final int page_number, final int page_count, ObserverCallback<ChatMessageListBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // Only user_id is checked, so a contact_user_id of 0 still builds and sends a
                    // request.
                    if (user_id == 0) {
                        return;
                    }
                    // For user 5, contact 9, page 1 and 20 per page, the signed path is
                    // "/notice/get_user_message_list/5/9/1/20".
                    String hmac = "/notice/get_user_message_list/" + user_id + "/" + contact_user_id + "/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_message_list(user_id, contact_user_id, page_number, page_count, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取当前用户的南瓜籽数量。
     *
     * @param observer
     */
    public static void get_user_seed(ObserverCallback<UserSeedIntEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String hmac = "/user/get_user_seed/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    // This reads the same logged-in id as user_id above, so the path and the
                    // signer are always the same user.
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_seed(user_id, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取用户的南瓜籽增长。
     *
     * @param user_id
     * @param observer
     */
    public static void get_user_seed_inc(final int user_id, ObserverCallback<MyPumpkinSpeedIncBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The id comes from the caller, so the seed growth of another user can be
                    // requested. The signer remains the logged-in user.
                    if (user_id == 0) {
                        return;
                    }
                    String hmac = "/user/get_user_seed_inc/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_seed_inc(user_id, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 分页获取用户的南瓜籽明细。
     *
     * @param user_id     用户id
     * @param page_number
     * @param page_count
     * @param observer
     */
    public static void get_user_seed_list(final int user_id, final int page_number, final int page_count, ObserverCallback<MyPumpkinSeedDetailBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0) {
                        return;
                    }
                    // For user 4, page 3 and 10 per page, the signed path is
                    // "/user/get_user_seed_list/4/3/10".
                    String hmac = "/user/get_user_seed_list/" + user_id + "/" + page_number + "/" + page_count;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", UserInfoGlobal.getInstance().getUserId() + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_seed_list(user_id, page_number, page_count, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取用户信息设置的状态。
     *
     * @param observer
     */
    public static void get_user_setting(ObserverCallback<GetSettingStatus> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The settings are always fetched for the logged-in user, who is also the
                    // signer.
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String hmac = "/user/get_user_setting/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    RequestManager.getRequest().get_user_setting(user_id, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 根据订单号获取状态
     *
     * @param orderNo
     * @param callback
     */
    public static void get_verify_order(final String orderNo, ObserverCallback<VerifyOrderResult> callback) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // There is no zero check here, so the order status request is sent even when
                    // the user id is 0.
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String hmac = "/mqtt_token/apply";
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    // orderNo is sent with the request but is not part of the signed path.
                    RequestManager.getRequest().verify_order(orderNo, sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 挂件列表
     *
     * @param observer
     */
    public static void get_widget_list(final ObserverCallback<WidgetListResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long nowTime = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // For user 8, the signed path is "/widget/list/8".
                    String hmac = "/widget/list/" + user_id;
                    String nonce = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", hmac, "JSON", user_id + "", nonce, version, "API_SIGN_SECRET_PLACEHOLDER", nowTime, null);
                    // The id is passed to the request as a String, while the signed path carries
                    // the same number as text. Both come from the one user_id read above.
                    RequestManager.getRequest().get_widget_list(user_id + "", sign, nonce, nowTime)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This fetches one home page and is signed as GET. It does not require a nonzero user_id, so
     * without a user the signature uses "0".
     */
    public static void home( final int page_number, final int page_count ,final ObserverCallback<HomeResult> observer){
        // The request is built only after RequestManagerUtil reports the configuration is ready.
        // If confFailed runs instead, nothing is sent and observer never gets a callback.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The signed path uses the same page_number and page_count that are passed to
                    // the request. For example, home(2, 20) signs "/home/2/20". If the path is
                    // built differently here, it will no longer match what is sent.
                    String uri = "/home/"+page_number+"/"+page_count;

                    String nonce_str = StringUtils.genNonceStr();
                    // The signature covers the method, uri, user_id, nonce_str, version and
                    // timestamp. The request below sends this same nonce_str and timestamp, so
                    // they are the values that were signed. Creating a new nonce or timestamp
                    // between signing and sending would make the sent values differ from the
                    // signed ones.
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The request runs on the io scheduler, and observer callbacks arrive on the
                    // Android main thread. The observer can update views but must not block.
                    RequestManager.getRequest().home(page_number, page_count, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    // An exception thrown while signing or building the request is only printed.
                    // The observer is not told about it.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This posts a report body. It needs a nonzero user_id; otherwise nothing is sent and there is
     * no callback.
     */
    public static void inform_criticism(final GetReportBody body,final ObserverCallback<ReportResult> observer){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // When user_id is 0 this returns before anything is sent, and observer is
                    // never called. A caller waiting on the callback gets no answer when no user
                    // is set.
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/criticism/inform_criticism";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().inform_criticism(body, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });


    }

    /**
     * This waits for configuration but does not check user_id. It can be called before any user is
     * set, and in that case it signs with user_id 0.
     */
    public static void international_user_login( final String phone, final String code  ,final ObserverCallback<InternationalUserLoginResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/international_user_login";
                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    PkLog.i("4444", "international_user_login---user_id:" + user_id);
                    RequestManager.getRequest().international_user_login(phone, code, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }



    /**
     * This needs a nonzero user_id. Otherwise it returns after the configuration check without
     * sending or calling observer.
     */
    public static void join_channel(final JoinChannelBody body,final ObserverCallback<JoinChannelEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/pumpkin_online/join_channel";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The signature uses the global user_id, but the request sends
                    // body.getUser_id(). The two are not compared here, so they can differ.
                    RequestManager.getRequest().join_channel(body.getUser_id(),body.getChannel_id(),body.getType(), secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This posts a like for a criticism. It needs a nonzero user_id; with 0 it returns silently.
     */
    public static void like_criticism(final GetCommentLikeBody body,final ObserverCallback<CommentLikeResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/criticism/like_criticism";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().like_criticism(body, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This sends on channelId using msgId. It needs a nonzero user_id; with 0, observer gets no
     * callback.
     */
    public static void liveSayHello( final String channelId,  final String msgId ,final ObserverCallback<SendMovieMessageEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/bullet_screen/say_hello";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().live_say_hello(channelId, msgId, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * Unlike the helpers wrapped in ConfIsOk, this sends immediately without waiting for
     * configuration. It does not check user_id, so it signs with whatever getUserId returns, 0
     * included.
     */
    public static void login( final String phone, final String code,  final ObserverCallback<UserResult> observer ){
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/user_login_v2";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);

                    PkLog.i("SSSS", "signature_secret:" + secret);

                    // Besides phone and code, the login body carries device identifiers from
                    // HttpHeadersSaver and the system version. os is always "Android".
                    LoginPostEntity entity = new LoginPostEntity();

                    String mError_message = HttpHeadersSaver.errorMessage();
                    String mAndroid_id = HttpHeadersSaver.getAndroidId();
                    String mDevice_type = HttpHeadersSaver.getDeviceType();
                    String mIMEI = HttpHeadersSaver.getIMEI();
                    String mOAID = HttpHeadersSaver.oaId();
                    String OS_version = DeviceUtils.getSystemVersion();

                    entity.setPhone(phone);
                    entity.setCode(code);
                    entity.setAndroid_id(mAndroid_id);
                    entity.setDevice_type(mDevice_type);
                    entity.setError_message(mError_message);
                    entity.setImei(mIMEI);
                    entity.setOaid(mOAID);
                    entity.setOs("Android");
                    entity.setOs_version(OS_version);
                    entity.setMac_address(HttpHeadersSaver.getMacAddress(PumpkinApplication.getInstance()));

                    RequestManager.getRequest().login_v2(entity, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This requires a nonzero user_id. That id is both signed and sent as a parameter next to
     * short_url_key.
     */
    public static void login_by_qr_code( final String short_url_key,  final ObserverCallback<LoginByQrCodeResult> observer  ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/login_by_qr_code_v2";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // This passes the same user_id that was checked and signed above.
                    RequestManager.getRequest().login_by_qr_code( user_id, short_url_key, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This sends at once, without the configuration wait. With user_id 0 it returns before sending
     * and observer is never called.
     */
    public static void logout(final ObserverCallback<ResponseEntity> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/logout";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // user_id goes into the signature and is also sent as a request parameter.
                    RequestManager.getRequest().logout(user_id, secret, nonce_str, timestamp)

                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }




    /**
     * This sends at once, with no configuration wait and no user_id check. It uses getMqttRequest
     * with Network.getOAuthUrl() instead of getRequest(), so it goes to that base URL. user_id is
     * also passed as a string parameter, and is "0" when no user is set.
     */
    public static void mqtt_token(String clientId, String userName, final ObserverCallback<MQTTResult> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/mqtt_token/apply";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getMqttRequest(Network.getOAuthUrl()).mqtt_token("APH", clientId, userName, user_id + "", secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This uploads a diagnosis result. It needs a nonzero user_id; with 0 nothing is sent and
     * observer is not called.
     */
    public static void network_analysis_info(final UploadDiagnosisResult diagnosisResult,final ObserverCallback<DiagnosisPlayInfo> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/network_analysis/network_analysis_info";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().network_analysis_info(diagnosisResult, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This sends at once, without the configuration wait or a user_id check. Only the phone is set
     * on the entity. Unlike login, no code or device fields are added.
     */
    public static void oneKeyLogin(@NotNull String phone, @NotNull final ObserverCallback<UserResult> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/login/by_phone";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    LoginPostEntity entity = new LoginPostEntity();
                    entity.setPhone(phone);
                    // The entity is passed as it is after only setPhone.
                    RequestManager.getRequest().login_by_phone( entity, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This is signed as GET and does not check user_id. Without a user it signs with "0".
     */
    public static void playSpeedPaySuccess(final String lab_type,final ObserverCallback<PlaySpeedPaySuccessEntity> observer){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/conf/get_playback_speed_pay_success_url";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .playSpeedPaySuccess(lab_type,secret,nonce_str,timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This is signed as POST and does not check user_id. With no user set, it still sends, signed
     * with "0".
     */
    public static void postShakeHistory( final String movie_id, final ObserverCallback<PostShakeHistoryEntity> observer ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/shark/add_shark_it_off_movie_record";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .postShakeHistory(movie_id,secret,nonce_str,timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }



    /**
     * The caller's own user_id is signed and sent along with other_user_id. A zero user_id returns
     * without a callback, whatever other_user_id is.
     */
    public static void queryOtherUserInfo( final String other_user_id,final ObserverCallback<SimpleUserEntity> observer ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/get_user_statistics";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .get_user_statistics(user_id, other_user_id, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This is signed as GET and needs a nonzero user_id. With 0 it returns without sending or
     * calling observer.
     */
    public static void random_channel(final ObserverCallback<RandomChannelResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/pumpkin_online/random_channel";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // Only the signature fields are sent. The request carries no other parameters.
                    RequestManager.getRequest().random_channel( secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This sends at once, without the configuration wait. Network availability is checked first,
     * so an offline device always gets onNetError, even when user_id is 0. Only after that does a
     * zero user_id return without any callback.
     */
    public static void refresh_user_session_id(Context context, final ObserverCallback<GetTokenResult> observer) {
                try {

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        // This callback runs directly on the caller's thread. It does not go
                        // through the scheduler chain, so it can arrive on a different thread than
                        // onNext or other results.
                        observer.onNetError("net is not available");
                        return;
                    }
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/refresh_user_session_id";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The current session id is read after signing and is not one of the signature
                    // inputs. It is sent together with user_id.
                    String session_id = SessionIdManager.getSessionId();

                    PkLog.i("4444", "refresh_user_session_id---user_id:" + user_id);

                    RequestManager.getRequest().refresh_user_session_id(session_id, user_id, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }


    /**
     * Sends the signed POST that deletes the devices listed in removeDeviceEntity. The request
     * runs only once RequestManagerUtil reports the configuration ready through confIsOk. The HTTP
     * call is subscribed on the io scheduler and observed on the Android main thread, so the
     * callback methods of `method` run on the UI thread.
     */
    public static void removeDevice(final RemoveDeviceEntity removeDeviceEntity, final ObserverCallback<RemoveDeviceResultEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // The signing timestamp comes from the server-verified clock rather than
                    // System.currentTimeMillis(). This same value is passed to the request, and
                    // the server checks it against the signature.
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    // With no logged-in user (id 0) the method returns before subscribing.
                    // `method` then receives neither a result nor an error, so callers cannot rely
                    // on a callback here.
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The signature covers method, path, format, user id as a string, nonce, app
                    // version, key and timestamp. The method and path strings must match what
                    // getRequest().removeDevice actually calls, or the signature will not verify.
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/del_equipments", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // The nonce and timestamp handed to the request must be the same values that
                    // went into the signature.
                    getRequest()
                            .removeDevice(removeDeviceEntity, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On configuration failure nothing is sent and the callback is never invoked.
            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * Removes remove_user_id from channel_id on behalf of user_id. The body is split into separate
     * request parameters. The signature uses the logged-in user id, not
     * removeUserBody.getUser_id().
     */
    public static void remove_user(final RemoveUserBody removeUserBody, final ObserverCallback<SendMovieMessageEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The signed path must stay in step with the path getRequest().remove_user
                    // uses.
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/remove_user", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .remove_user(removeUserBody.getUser_id(),removeUserBody.getChannel_id(),removeUserBody.getRemove_user_id(),temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Posts a comment reply. It is skipped entirely, without a callback, when no user is logged
     * in.
     */
    public static void replyComment(final ReplyCommentBody replyCommentBody, final ObserverCallback<ReplyCommentResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The path is signed as "/criticism/reply", while the request goes out through
                    // post_reply_message. Both must be changed together.
                    String temp_md5 = StringUtils.apiSignature("POST", "/criticism/reply", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .post_reply_message(replyCommentBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Reports a channel with the given inform type. The signature is built from the logged-in user
     * id, not from the user_id carried in the body.
     */
    public static void reportChannel(final ReportChannelBody reportChannelBody, final ObserverCallback<SendMovieMessageEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/inform_channel", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .channel_inform(reportChannelBody.getUser_id(),reportChannelBody.getChannel_id(),reportChannelBody.getInform_type(),temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Reports a reply. It shares the "/criticism/reply" prefix with replyComment but is signed
     * with its own longer path.
     */
    public static void report_reply(final ReportReplyBody reportReplyBody, final ObserverCallback<ReportResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/criticism/reply/report", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .report_reply(reportReplyBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Records the pay state the client observed for order_number. Nothing is sent when the user id
     * is 0. pay_state is forwarded unchanged.
     */
    public static void save_client_pay_state(final String order_number, final int pay_state, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pay/save_client_pay_state", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);

                    getRequest()
                            .save_client_pay_state(order_number, pay_state, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Searches by keyword. This is a GET, so the signature uses "GET" as the method. The keyword
     * is not part of the signature.
     */
    public static void search_with_third_part(final String keyword, final ObserverCallback<SearchThirdResult> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("GET", "/movie/ask_movie_desc", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .ask_movie_desc(keyword,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * Sends an emoji bullet-screen message. It is skipped with no callback when no user is logged
     * in.
     */
    public static void sendMovieMessage(final SendMovieMessageBody movieMessageBody, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/bullet_screen/add_bullet_screen_for_emoji", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .add_bullet_screen_for_emoji(movieMessageBody,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Requests a phone verification code. There is no user-id check, because this runs before
     * login. The id is then usually 0 and is signed as the string "0".
     */
    public static void send_code(final String phone, final Observer<SendCodeResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/send_phone_verify_code", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // Device identifiers are read at send time and forwarded with the phone
                    // number. They are not part of the signature.
                    String androidId = HttpHeadersSaver.getAndroidId();
                    String imei = HttpHeadersSaver.getIMEI();
                    String oaid = HttpHeadersSaver.oaId();
                    // Unlike most methods here, this one takes a plain Observer rather than an
                    // ObserverCallback.
                    getRequest()
                            .send_code_new(phone, imei, oaid, androidId, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Sends a notice message from send_user_id to receive_user_id. The signature uses the
     * logged-in user id, which is not checked against send_user_id. There is no user-id 0 guard,
     * so this also sends while logged out.
     */
    public static void send_message(final int send_user_id, final int receive_user_id, final String resourceType,final String content, final int packageMessage, final ObserverCallback<SendMessageResult> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    String none_string = StringUtils.genNonceStr();
                    // The user id is read inline; getUserId() is called once here for the
                    // signature.
                    String temp_md5 = StringUtils.apiSignature("POST", "/notice/send_message", "JSON", UserInfoGlobal.getInstance().getUserId()+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .send_message(send_user_id, receive_user_id, resourceType,content, packageMessage, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }
    /**
     * Changes channel_type for channel_id. The argument order to set_room_type is channel id, then
     * user id, then type. This differs from the user-then-channel order used by remove_user and
     * reportChannel.
     */
    public static void setRoomType(final SetRoomTypeBody setRoomTypeBody, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/update_channel", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .set_room_type(setRoomTypeBody.getChannel_id(), setRoomTypeBody.getUser_id(), setRoomTypeBody.getChannel_type(), temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Loads one page of the teenager home. page_number and page_count are passed through
     * unchecked. No login is required, so a logged-out user signs as "0".
     */
    public static void teenagersHome(final int page_number, final int page_count, final ObserverCallback<HomeResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    // The signed path keeps its trailing slash. It must be byte-for-byte equal to
                    // the path the request is sent to.
                    String temp_md5 = StringUtils.apiSignature("GET", "/home/get_teenager_home/", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // "TEENAGER_PAGE" is sent as a fixed first argument on every call.
                    getRequest()
                            .teenagersHome("TEENAGER_PAGE", page_number, page_count, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Changes the teenager-mode password from oldPwd to pwd for the logged-in user. The user id is
     * taken from UserInfoGlobal, not from the caller. The old and new passwords are not part of
     * the signature.
     */
    public static void updateTeenagerPwd(final String oldPwd, final String pwd,final ObserverCallback<UpdateTeenagerPwdEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId == 0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/update_password", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .updateTeenagerPwd(userId, oldPwd,pwd,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Uploads a new profile photo as a PUT with the prepared RequestBody. `files` is passed on as
     * given.
     */
    public static void update_photo(final RequestBody files, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    // The signed path embeds the user id. For example, user 123 gives
                    // "/user/123/update_photo". This is why the id check must come before this
                    // line.
                    String api = "/user/"+userId+"/update_photo";
                    String none_string = StringUtils.genNonceStr();
                    // The method is signed as "PUT" here, matching the upload request, not "POST".
                    String temp_md5 = StringUtils.apiSignature("PUT", api, "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .update_photo(userId, files, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On configuration failure no upload happens and `method` is not called.
            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Reports playback state for channelId. lastOperateTime and lastMovieTime are longs forwarded
     * unchanged, and type is passed as given.
     */
    public static void update_play_status(final String channelId, final long lastOperateTime, final long lastMovieTime, final int type, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/update_play_status", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // The body is built here, not by the caller. Its user id is always the
                    // logged-in user, converted to a string; for example, 123 becomes "123".
                    UpdatePlayStatusBody updatePlayStatusBody = new UpdatePlayStatusBody(channelId, userId+"", lastOperateTime, lastMovieTime, type);
                    getRequest()
                            .update_play_status(updatePlayStatusBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Updates the logged-in user's profile with a PUT.
     */
    public static void update_user(final UserInfoUpdate userInfo, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    // The signed path is "/user/" plus the id. For example, user 123 gives
                    // "/user/123". It must match the path update_user sends to.
                    String api = "/user/"+userId;
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("PUT", api, "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .update_user(userId, userInfo, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    //一键登录根据手机token获取手机号码
    public static void uploadUmentToken(final @NotNull String token, final @NotNull String app_key, final @NotNull String verify_id, final @NotNull ObserverCallback<OneKeyPhoneBean> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    // token, app_key and verify_id are sent in the request but are not part of the
                    // signature.
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/umeng", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .send_token_one_key(token, app_key, verify_id, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // As elsewhere, a failed configuration check ends the flow silently, and the login
            // screen receives no result.
            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * A new Request proxy is built from OkHttpRequestClient's Retrofit on every call, so each
     * request uses whatever Retrofit instance is current. mRequest only keeps the most recent
     * proxy, and this class never reads it back.
     */
    public static Request getRequest() {
        PkLog.d("zmq", "OkHttpRequestClient mRequest new");
        mRequest = OkHttpRequestClient.getRetrofit().create(Request.class);
        return mRequest;
    }

    /**
     * 获取用户信息
     */
    public static void user(ObserverCallback<UserResult> observer) {
        // Unlike the other requests, this overload does not wait for RequestManagerUtil.ConfIsOk
        // and sends at once.
        try {
            long server_time = DateTools.getServerVerifyTimeMillis();
            String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            // With no logged-in user (id 0) the method returns without subscribing. The observer
            // then receives no callback at all, not even an error.
            if (user_id == 0) {
                return;
            }
            //  生成请求uri
            String uri = "/user/v2/" + user_id;
            //  随机字符串
            String request_id = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
            PkLog.i("VVVV", "user_id:" + user_id);
            observer.setTag("user");
            // The request is subscribed on the io scheduler and observed on the Android main
            // thread, so the observer's callbacks run on the UI thread.
            getRequest().user(user_id, sign, request_id, server_time)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            // Any exception while signing or building the call is only printed. The observer is
            // never told that the request did not start.
            e.printStackTrace();
        }
    }

    /**
     * 获取指定用户的信息
     */
    public static void user(final int user_id, final ObserverCallback<UserResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                PkLog.i("RequestManager", " user_id: " + user_id);
                try {
                    // server_time is read once and used for both the signature and the call, so
                    // the signed timestamp and the sent timestamp always agree.
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/user/v2/" + user_id;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // The signature uses the logged-in user's id from UserInfoGlobal, while the
                    // uri and the request carry the user_id argument. The two differ whenever
                    // another user's profile is requested.
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", UserInfoGlobal.getInstance().getUserId() + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    observer.setTag("user");
                    getRequest().user(user_id, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // If configuration fails, nothing is sent and the observer gets no callback. Only the
            // overloads taking ConfRequsetFailed report this case.
            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 收藏电影
     */
    public static void user_movie_favorite(final int movie_id, final ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/user/user_movie_favorite";
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // This is signed as POST against the bare path. movie_id and user_id travel in
                    // the UserFavorite body, not in the uri.
                    String sign = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    UserFavorite favorite = new UserFavorite();
                    favorite.movie_id = movie_id;
                    favorite.user_id = user_id;
                    // Every call from here sends state 1; this method cannot send any other state
                    // value.
                    favorite.state = 1;
                    getRequest().user_movie_favorite(favorite, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取即将上映的电影列表
     */
    public static void getUpcomingMovies(final int current_page, final int page_size, final String page_type, final ObserverCallback<HomeResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // There is no check for user_id 0 here, so a logged-out call is still sent and
                    // signed with "0".
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    //  生成请求uri
                    String uri = "/movie/get_exit_prevue_list";
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    // The paging arguments and page_type are passed as call parameters and are not
                    // part of the signed uri.
                    getRequest().get_exit_prevue_list(current_page, page_size, page_type, sign, request_id, server_time).subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取分类的电影列表
     */
    public static void get_movie_list(final String category_id, final int current_page, final int page_size, final int sort_type,
                                      final String filter_type, final ObserverCallback<MoviesResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // apiText is read again on every request, so a change to the teenager-mode
                    // setting applies from the next call on.
                    String apiText = SharedUtils.getTeenagerModelApiText();
                    // The last path segment is always 0 and must match the 0 passed as the fifth
                    // argument of get_movie_list below. For example, category "12", page 1, size
                    // 20 and sort 2 give "/movie/get_movie_list/12/1/20/2/0". filter_type and
                    // apiText are not part of this uri.
                    String uri = "/movie/get_movie_list/" + category_id + "/" + current_page + "/" + page_size + "/" + sort_type + "/" + 0;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().get_movie_list(category_id, current_page, page_size, sort_type, 0, filter_type, apiText, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 添加评论图片 PUT
     */
    public static void upload_comment_pic(final int pic_index, final RequestBody requestBody, final ObserverCallback<IssueCommentPicResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/util/upload_comment_pic/" + pic_index;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // This is signed as PUT with pic_index in the path. The verb and path are
                    // written by hand here, so they have to stay in step with the
                    // upload_comment_pic declaration in Request.
                    String sign = StringUtils.apiSignature("PUT", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().upload_comment_pic(pic_index, requestBody, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });

    }

    /**
     * The call is returned without schedulers or a subscription, so the caller must subscribe and
     * choose threads. The signature and server_time are fixed when this method runs, not when the
     * Observable is subscribed. Signing failures surface as the declared checked exceptions
     * instead of being printed.
     */
    public static Observable<IssueCommentPicResult> upload_comment_pic_return_observable(final int pic_index, final RequestBody requestBody) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        long server_time = DateTools.getServerVerifyTimeMillis();
        String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
        // There is no user_id check here either, so a logged-out caller gets an Observable signed
        // with "0".
        int user_id = UserInfoGlobal.getInstance().getUserId();
        //  生成请求uri
        String uri = "/util/upload_comment_pic/" + pic_index;
        //  随机字符串
        String request_id = StringUtils.genNonceStr();
        String sign = StringUtils.apiSignature("PUT", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
        return getRequest().upload_comment_pic(pic_index, requestBody, sign, request_id, server_time);
    }

    /**
     * 获取电影系列信息
     */
    public static void get_movie_season_info(final String movie_season_id, final ObserverCallback<MovieSeriesListEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();

                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/movie/get_movie_season_list_by_id/" + movie_season_id;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().get_movie_season_info(movie_season_id, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取用户消息汇总
     */
    public static void get_notify_summary(final int user_id, final String type, final int current_page, final int page_size, final ObserverCallback<SystemNoticeListBean> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    if (user_id == 0) {
                        return;
                    }
                    // Only the user_id argument is checked for 0. A logged-out caller (own id 0)
                    // is not stopped here, and the request is signed with "0".
                    int self_user_id = UserInfoGlobal.getInstance().getUserId();
                    //  生成请求uri
                    String uri = "/notice/get_notify_summary/" + user_id + "/" + type + "/" + current_page + "/" + page_size;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // This request is signed with the caller's own id (self_user_id), even though
                    // the uri names the user_id argument. The profile lookup in user(int,
                    // ObserverCallback) does the same.
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", self_user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().get_notify_summary(user_id, type, current_page, page_size, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    public static void user_movie_favorite(final int current_page, final int page_size, final ObserverCallback<FavoriteEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String apiText = SharedUtils.getTeenagerModelApiText();
                    //  生成请求uri
                    String uri = "/user/user_movie_favorite/" + user_id + "/" + current_page + "/" + page_size;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().user_movie_favorite(user_id, current_page, page_size, apiText, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取我的看过的记录数据
     */
    public static void user_movie_play_record(final int current_page, final int page_size, final ObserverCallback<HistoryEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String apiText = SharedUtils.getTeenagerModelApiText();
                    //  生成请求uri
                    String uri = "/user/user_movie_play_record/" + user_id + "/" + current_page + "/" + page_size;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().user_movie_play_record(user_id, current_page, page_size, apiText, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 提交用户对电影的点赞
     */
    public static void user_movie_like(final UserAppraise userAppraise, final ObserverCallback<ResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/user/user_movie_like";
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().user_movie_like(userAppraise, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }


    public static void verifyTeenagerPwd(final String pwd, final ObserverCallback<VerifyTeenagerPwdEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/user/verify_password";
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // The signed uri holds neither user_id nor pwd; both are passed only as call
                    // arguments.
                    String sign = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().verifyTeenagerPwd(user_id, pwd, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * 【接口说明】：微件的使用与取消
     */
    public static void use_or_cancel(final int type, final String widget_id, final ObserverCallback<AddOrCancleWidgetResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    //  生成请求uri
                    String uri = "/widget/use_or_cancel/" + user_id + "/" + type + "/" + widget_id;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    // This is signed as GET with user_id, type and widget_id in the path. The verb
                    // and path are written by hand, so they have to stay in step with the
                    // use_or_cancel declaration in Request.
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    // user_id is sent as text here, while the uri is built from the int. Both give
                    // the same decimal string, e.g. 42 and "42".
                    getRequest().use_or_cancel(user_id + "", type, widget_id, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * This is the same request as user_movie_favorite(int, int, ObserverCallback), except that a
     * configuration failure is reported through confRequsetFailed instead of being dropped.
     */
    public static void user_movie_favorite(final int current_page, final int page_size, final ObserverCallback<FavoriteEntity> observer, final ConfRequsetFailed confRequsetFailed) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String apiText = SharedUtils.getTeenagerModelApiText();
                    //  生成请求uri
                    String uri = "/user/user_movie_favorite/" + user_id + "/" + current_page + "/" + page_size;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().user_movie_favorite(user_id, current_page, page_size, apiText, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The configuration failure is forwarded to the caller. confRequsetFailed must not be
            // null, or this throws inside the listener.
            @Override
            public void confFailed() {
                confRequsetFailed.confRequsetFailed();
            }
        });
    }

    /**
     * 获取我的看过的记录数据
     */
    public static void user_movie_play_record(final int current_page, final int page_size, final ObserverCallback<HistoryEntity> observer, final ConfRequsetFailed confRequsetFailed) {
        // This is the same request as user_movie_play_record(int, int, ObserverCallback), except
        // that a configuration failure is reported through confRequsetFailed.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {

            @Override
            public void confIsOk() {
                try {
                    long server_time = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String apiText = SharedUtils.getTeenagerModelApiText();
                    //  生成请求uri
                    String uri = "/user/user_movie_play_record/" + user_id + "/" + current_page + "/" + page_size;
                    //  随机字符串
                    String request_id = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", request_id, app_version, "YOUR_API_SECRET", server_time, null);
                    getRequest().user_movie_play_record(user_id, current_page, page_size, apiText, sign, request_id, server_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
                confRequsetFailed.confRequsetFailed();
            }
        });

    }

    /**
     * Login with phone, SMS code and the phone's area code (null or empty for the mainland).
     */
    public static void login(final String phone, final String code, final String areaCode, final ObserverCallback<UserLoginResult> observer) {
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String nonce_str = StringUtils.genNonceStr();
            String secret = StringUtils.apiSignature("POST", "/user/user_login_v2", "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
            LoginPostEntity entity = new LoginPostEntity();
            entity.setPhone(phone);
            entity.setCode(code);
            entity.setArea_code(areaCode);
            entity.setAndroid_id(HttpHeadersSaver.getAndroidId());
            entity.setDevice_type(HttpHeadersSaver.getDeviceType());
            entity.setError_message(HttpHeadersSaver.errorMessage());
            entity.setImei(HttpHeadersSaver.getIMEI());
            entity.setOaid(HttpHeadersSaver.oaId());
            entity.setOs("Android");
            entity.setOs_version(DeviceUtils.getSystemVersion());
            entity.setMac_address(HttpHeadersSaver.getMacAddress(PumpkinApplication.getInstance()));
            getRequest().login_v2_area(entity, secret, nonce_str, timestamp)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a verification code for a phone with its area code (null or empty for the mainland).
     */
    public static void send_code(final String phone, final String areaCode, final ObserverCallback<LocalAndSeaSendCodeResponseEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/send_phone_verify_code", "JSON", userId + "", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .send_code_area(phone, HttpHeadersSaver.getIMEI(), HttpHeadersSaver.oaId(), HttpHeadersSaver.getAndroidId(), areaCode, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
                observer.onFailed("");
            }
        });
    }

    /**
     * Fetches whether this phone's IP is outside the mainland and its phone area, for the login
     * screens: PumpkinGlobal's ipEntityObserve gets the answer, userIpObserve 1 outside, 0 inside.
     */
    public static void tryFetchIpStatus() {
        fetchIpStatusWithCallBack(null);
    }

    public static void fetchIpStatusWithCallBack(final CommonNetCallback<OverSeaStatusEntity> callback) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getIpStatus().enqueue(new BaseRetrofitCallBack<OverSeaStatusEntity>() {
            @Override
            public void onSuccess(Call<OverSeaStatusEntity> call, Response<OverSeaStatusEntity> response, OverSeaStatusEntity entity) {
                PumpkinGlobal.getInstance().ipEntityObserve.postValue(entity);
                PumpkinGlobal.getInstance().userIpObserve.postValue(Boolean.TRUE.equals(entity.getStatus()) ? 1 : 0);
                if (callback != null) {
                    callback.success(entity);
                }
            }

            @Override
            public void onFailureWithErrorMessage(String errorCode, Call<OverSeaStatusEntity> call, Throwable throwable) {
                if (callback != null) {
                    callback.error(new Exception(throwable));
                }
            }
        });
    }

    /**
     * Reports this device's push token for the given push branch (getType of the push SDK).
     */
    public static void reportPushToken(String pushType, String pushToken, BaseRetrofitCallBack<PushReportEntity> callBack) {
        HttpUtilForRetrofitKt.getApiServiceInstance().reportPushToken(pushType, pushToken).enqueue(callBack);
    }

    /**
     * The signed-in user's favourites, for the callers that take a Retrofit callback.
     */
    public static void user_movie_favorite(final int current_page, final int page_size, final BaseRetrofitCallBack<FavoriteEntity> callBack) {
        int user_id = UserInfoGlobal.getInstance().getUserId();
        if (user_id == 0) {
            return;
        }
        HttpUtilForRetrofitKt.getApiServiceInstance()
                .userMovieFavorite(user_id, current_page, page_size, SharedUtils.getTeenagerModelApiText()).enqueue(callBack);
    }

    /**
     * The signed-in user's play history, for the callers that take a Retrofit callback.
     */
    public static void user_movie_play_record(final int current_page, final int page_size, final BaseRetrofitCallBack<HistoryEntity> callBack) {
        int user_id = UserInfoGlobal.getInstance().getUserId();
        if (user_id == 0) {
            return;
        }
        HttpUtilForRetrofitKt.getApiServiceInstance()
                .userMoviePlayRecord(user_id, current_page, page_size, SharedUtils.getTeenagerModelApiText()).enqueue(callBack);
    }

    /**
     * One home page for the callers that take a Retrofit callback; the callback gets the page's
     * category list.
     */
    public static void home(final int page_number, final int page_count, final BaseRetrofitCallBack<List<HomeEntity>> callBack) {
        HttpUtilForRetrofitKt.getApiServiceInstance().home(page_number, page_count).enqueue(callBack);
    }

    /**
     * The home page's daily and prevue lists for the callers that take a Retrofit callback. Like
     * the ObserverCallback form, it needs a signed-in user.
     */
    public static void get_daily_and_prevue_for_home(final BaseRetrofitCallBack<List<HomeDailyAndPrevueEntity>> callBack) {
        if (UserInfoGlobal.getInstance().getUserId() == 0) {
            return;
        }
        HttpUtilForRetrofitKt.getApiServiceInstance()
                .getDailyAndPrevueForHome(SharedUtils.getTeenagerModelApiText()).enqueue(callBack);
    }

    /** The VIP jump items for the given page; the callback may be null. */
    public static void getVipListUserInfo(int pageName, final CommonNetCallback<JumpItemEntityList> callback) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getVipListUserInfo(pageName).enqueue(jumpItemCallBack(callback));
    }

    /** The welfare jump items for the given page; the callback may be null. */
    public static void getWelfare(int pageName, final CommonNetCallback<JumpItemEntityList> callback) {
        HttpUtilForRetrofitKt.getApiServiceInstance().getWelfare(pageName).enqueue(jumpItemCallBack(callback));
    }

    private static BaseRetrofitCallBack<JumpItemEntityList> jumpItemCallBack(final CommonNetCallback<JumpItemEntityList> callback) {
        return new BaseRetrofitCallBack<JumpItemEntityList>() {
            @Override
            public void onSuccess(Call<JumpItemEntityList> call, Response<JumpItemEntityList> response, JumpItemEntityList entity) {
                if (callback != null) {
                    callback.success(entity);
                }
            }

            @Override
            public void onFailureWithErrorMessage(String errorCode, Call<JumpItemEntityList> call, Throwable throwable) {
                if (callback != null) {
                    callback.error(new Exception(throwable));
                }
            }
        };
    }

    /**
     * The widgets the signed-in user owns (the person page's decorations). Nothing is sent
     * without a user.
     */
    public static void get_widget_mine_list(final ObserverCallback<PersonWidgetMineResEntity> observer) {
        int user_id = UserInfoGlobal.getInstance().getUserId();
        if (user_id == 0) {
            return;
        }
        getRequest().get_widget_mine_list(user_id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The log service's token (endpoint, project, log stores, temporary key) from the log host,
     * as the raw reply body.
     */
    public static Call<ResponseBody> getAliLog() {
        return OkHttpRequestClient.getAliLogRetrofit().create(Request.class).getAliLog();
    }

    /** A result handed over as plain text, or an error code and message. */
    public interface CallBack<T> {
        void onSuccess(T data);

        void onFail(String errorCode, String errorMessage);
    }

    /** The P2P switch of the signed-in user as text ("0" off, "1" on). */
    public static void getPcdnStatus(final CallBack<String> callBack) {
        getPcdnStatus(new ObserverCallback<PcdnStatusEntity>() {
            @Override
            public void onSuccess(PcdnStatusEntity value) {
                callBack.onSuccess(value.content);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFail("", error);
            }
        });
    }

    /** Signs another device in by the key of its QR code; the reply text goes to the callback. */
    public static void login_by_qr_code(final String short_url_key, final CallBack<String> callBack) {
        login_by_qr_code(short_url_key, new ObserverCallback<LoginByQrCodeResult>() {
            @Override
            public void onSuccess(LoginByQrCodeResult value) {
                callBack.onSuccess(value.content);
            }

            @Override
            public void onFailed(String error) {
                callBack.onFail("", error);
            }
        });
    }

    /*
     * String-callback forms, for the personal page, which reads these answers as raw JSON itself:
     * the same signed requests as the forms above, answered through OkGo.
     */

    public static void getPlaySpeedIsShow(StringCallback callback) {
        signedStringRequest("GET", "conf/get_playback_speed_control_status", "YOUR_API_SECRET", false, callback);
    }

    public static void getActivity(String activity_key, StringCallback callback) {
        signedStringRequest("GET", "activity/get_activity_by_page", "YOUR_API_SECRET", true, callback, "page_type", activity_key);
    }

    public static void getLawSystemConfig(StringCallback callback) {
        signedStringRequest("GET", "conf/get_law_system_config", "YOUR_API_SECRET", true, callback);
    }

    public static void get_activity_history(StringCallback callback) {
        signedStringRequest("GET", "conf/get_activity_status", "YOUR_API_SECRET", true, callback);
    }

    public static void get_shoping_url(StringCallback callback) {
        signedStringRequest("GET", "shopping/get_shopping_entrance", "API_SIGN_SECRET_PLACEHOLDER", false, callback);
    }

    public static void login_by_qr_code(String short_url_key, StringCallback callback) {
        signedStringRequest("POST", "user/login_by_qr_code_v2", "API_SECRET_PLACEHOLDER", true, callback,
                "user_id", UserInfoGlobal.getInstance().getUserId() + "", "short_url_key", short_url_key);
    }

    /**
     * Signs path (without its leading "/") as the Retrofit forms do and sends it on their client with
     * params given as name, value pairs (query for GET, form for POST). With needsUser and no signed-in user
     * nothing is sent, as in the forms above.
     */
    private static void signedStringRequest(String method, String path, String secret, boolean needsUser,
                                            StringCallback callback, String... params) {
        try {
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            if (needsUser && user_id == 0) {
                return;
            }
            String nonce = StringUtils.genNonceStr();
            String signature = StringUtils.apiSignature(method, "/" + path, "JSON", user_id + "", nonce, version, secret, timestamp, null);
            String url = OkHttpRequestClient.getBaseUrl() + path;
            com.lzy.okgo.request.Request<String> request = "POST".equals(method) ? OkGo.<String>post(url) : OkGo.<String>get(url);
            // on the client of the Retrofit forms, whose interceptors add the session and token
            request.client(com.belrafen.base.library.http.OkHttpInstance.INSTANCE.getMOkHttpClient());
            request.headers("signature_secret", signature).headers("signature_nonce", nonce).headers("timestamp", timestamp + "");
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] != null) {
                    request.params(params[i], params[i + 1]);
                }
            }
            request.execute(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The hall owner sends a red packet in his hall (the body names the hall, the sender and the
     * packet).
     */
    public static void sendRedPackage(final SendPacketPostEntity body, final ObserverCallback<SendPacketResultEntity> observer) {
        getRequest().send_red_packet(body)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The choices and the balance the red packet panel shows for the signed-in user; type is "days"
     * or "seed". Nothing is sent without a user.
     */
    public static void getRedPacketDefaultValue(final String type, final ObserverCallback<RedPacketDefaultValueEntity> observer) {
        int user_id = UserInfoGlobal.getInstance().getUserId();
        if (user_id == 0) {
            return;
        }
        getRequest().get_red_packet_default_value(user_id, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
