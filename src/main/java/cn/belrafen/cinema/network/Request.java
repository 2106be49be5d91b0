/*
 * Declares the Retrofit service interface that the app uses to reach its backend. Each abstract
 * method maps one HTTP verb and relative path onto its Java arguments, and Retrofit builds the
 * implementation at runtime. Most methods return an RxJava Observable, which sends its request
 * only when subscribed. A few return a Call, which the caller executes or enqueues itself. Most
 * methods take the signature_secret, signature_nonce and timestamp headers from the caller, and a
 * smaller group leaves them out. Several paths are declared more than once with different argument
 * lists or result types, so the overload the caller picks decides both what is sent and how the
 * reply is parsed.
 */
package cn.belrafen.cinema.network;

import cn.belrafen.cinema.entity.HomeFeedbackEntity;
import cn.belrafen.cinema.entity.RedPacketDefaultValueEntity;
import cn.belrafen.cinema.entity.SendPacketPostEntity;
import cn.belrafen.cinema.entity.SendPacketResultEntity;
import cn.belrafen.cinema.entity.price_vote.PriceContentH5Url;
import cn.belrafen.cinema.entity.price_vote.PriceInfoContentEntity;
import cn.belrafen.cinema.entity.price_vote.VoteInfoContentEntity;
import cn.belrafen.cinema.entity.price_vote.VoteSelectResultContentEntity;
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
import cn.belrafen.cinema.activity.main.fragment.classify.entity.CategoryResult;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.activity.splash.entity.SplashEntity;
import cn.belrafen.cinema.entity.AccusationResult;
import cn.belrafen.cinema.entity.ActivityHistoryEntity;
import cn.belrafen.cinema.entity.AppInfo;
import cn.belrafen.cinema.entity.AppInfoEntity;
import cn.belrafen.cinema.entity.ButtonListEntity;
import cn.belrafen.cinema.entity.ChannelDetailEntity;
import cn.belrafen.cinema.entity.ChannelInfoResult;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.ContactUsEntity;
import cn.belrafen.cinema.entity.DeviceListEntity;
import cn.belrafen.cinema.entity.FeedBack;
import cn.belrafen.cinema.entity.IsAgreeLoginEntity;
import cn.belrafen.cinema.entity.LawSystemResult;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.LoginBgEntity;
import cn.belrafen.cinema.entity.LoginPostEntity;
import cn.belrafen.cinema.entity.MovieTopDescResult;
import cn.belrafen.cinema.entity.NewArrivalEntity;
import cn.belrafen.cinema.entity.NotSupportHdrEntity;
import cn.belrafen.cinema.entity.OneKeyPhoneBean;
import cn.belrafen.cinema.entity.PlayTokenEntity;
import cn.belrafen.cinema.entity.PlayUrlBody;
import cn.belrafen.cinema.entity.PlayUrlResult;
import cn.belrafen.cinema.entity.CheckSoundEntity;
import cn.belrafen.cinema.entity.CheckSoundResultEntity;
import cn.belrafen.cinema.entity.TransformTextResultEntity;
import cn.belrafen.cinema.entity.PostSearchWishEntity;
import cn.belrafen.cinema.entity.PostSearchWishResultEntity;
import cn.belrafen.cinema.entity.PostShakeHistoryEntity;
import cn.belrafen.cinema.entity.PumpkinLabInfoEntity;
import cn.belrafen.cinema.entity.RealNameStatusEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity;
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity;
import cn.belrafen.cinema.user.bean.CommentaryVideoLikeEntity;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.entity.RenewPageLabStatusEntity;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.ScreenPlayUrlEntity;
import cn.belrafen.cinema.entity.SearchBroadListResult;
import cn.belrafen.cinema.entity.SendCodeResponseEntity;
import cn.belrafen.cinema.entity.SendMovieMessageBody;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.ShakeMovieEntity;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
import cn.belrafen.cinema.entity.ShoppingInfoEntity;
import cn.belrafen.cinema.entity.SplendidPrevueListEntity;
import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.VerifyOrderResult;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.belrafen.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.belrafen.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.belrafen.cinema.entity.alipush.TagListResult;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.attention.AttentionResult;
import cn.belrafen.cinema.entity.attention.GetAttentionBody;
import cn.belrafen.cinema.entity.authentication.GetClientIdResult;
import cn.belrafen.cinema.entity.authentication.GetTokenResult;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.cdndata.PcdnStatusEntity;
import cn.belrafen.cinema.entity.cdndata.TestCdnResult;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.belrafen.cinema.entity.commentdetail.FindListPlayEndComment;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.commentshare.CommentShareResult;
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.config.ActivityListEntity;
import cn.belrafen.cinema.entity.config.ConfigResult;
import cn.belrafen.cinema.entity.config.GetIconsResult;
import cn.belrafen.cinema.entity.config.LoginBgResult;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.history.UserHistory;
import cn.belrafen.cinema.entity.home.HomeCategoryResult;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.home.HomeInfoResult;
import cn.belrafen.cinema.entity.home.HomeListResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.home.OrderEntity;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.live.ExpressionListResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.live.MovieProductResult;
import cn.belrafen.cinema.entity.live.RecommendBulletResult;
import cn.belrafen.cinema.entity.live.WelcomeResult;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.lobbylist.LobbyListResult;
import cn.belrafen.cinema.entity.movieperson.MoviePersonAboutOtherEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity;
import cn.belrafen.cinema.entity.newarrival.NewArrivalDetailBean;
import cn.belrafen.cinema.entity.movieperson.MoviePersonTabsEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonWayEntity;
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity;
import cn.belrafen.cinema.entity.movieperson.MpActorVideoEntity;
import cn.belrafen.cinema.entity.mqtt.MQTTResult;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedControlEntity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderRequestBody;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedOrderResponseBody;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedPaySuccessEntity;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedProductEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevueMovieEntity;
import cn.belrafen.cinema.entity.prevuemovie.PrevuePlayUrlEntity;
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity;
import cn.belrafen.cinema.entity.privatelive.ChatHistory;
import cn.belrafen.cinema.entity.privatelive.GetShareKeyBody;
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity;
import cn.belrafen.cinema.entity.privatelive.UpdatePlayStatusBody;
import cn.belrafen.cinema.entity.privatelive.ViewerEntity;
import cn.belrafen.cinema.entity.renew.AddPlayCountEntity;
import cn.belrafen.cinema.entity.renew.AddPlayCountRequestBody;
import cn.belrafen.cinema.entity.renew.CustomerMessageEntity;
import cn.belrafen.cinema.entity.renew.ExchangeMsgEntity;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieRequestBody;
import cn.belrafen.cinema.entity.renew.PumpkinSeedGetMovieResponseEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.renew.RenewOnlineVideoData;
import cn.belrafen.cinema.entity.renew.RenewPumpkinSeedVodEntity;
import cn.belrafen.cinema.entity.renew.RenewTopActivityEntity;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.search.ChoiceMovieResult;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.GetChannelByUserResult;
import cn.belrafen.cinema.entity.search.HdrRemindEntity;
import cn.belrafen.cinema.entity.search.HdrRemindPlayEndEntity;
import cn.belrafen.cinema.entity.search.HdrRemindPlayEntity;
import cn.belrafen.cinema.entity.search.HotSearchEntity;
import cn.belrafen.cinema.entity.search.MembershipVerticalPlayEntity;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.entity.search.ScreenConditionListResult;
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody;
import cn.belrafen.cinema.entity.search.SearchAllResult;
import cn.belrafen.cinema.entity.search.SearchIconResult;
import cn.belrafen.cinema.entity.search.SearchRecommandEntity;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.search.TopMovieDetailResult;
import cn.belrafen.cinema.entity.search.WishListEntity;
import cn.belrafen.cinema.entity.search.WishMovieResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.shortmovie.SplendidEntityRespon;
import cn.belrafen.cinema.entity.shortmovie.SplendidEntityResult;
import cn.belrafen.cinema.entity.teenager.AddTeenagerPwdEntity;
import cn.belrafen.cinema.entity.teenager.IsSetTeenagerModelEntity;
import cn.belrafen.cinema.entity.teenager.TeenagerModelEntity;
import cn.belrafen.cinema.entity.teenager.UpdateTeenagerPwdEntity;
import cn.belrafen.cinema.entity.teenager.VerifyTeenagerPwdEntity;
import cn.belrafen.cinema.entity.user.FansListResult;
import cn.belrafen.cinema.entity.user.FollowListResult;
import cn.belrafen.cinema.entity.user.LoginByQrCodeResult;
import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.entity.user.SimpleUserEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.entity.user.UserLoginResult;
import cn.belrafen.cinema.entity.oversea.LocalAndSeaSendCodeResponseEntity;
import cn.belrafen.cinema.entity.user.UserSeedIntEntity;
import cn.belrafen.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.entity.videodetail.MovieDownloadUrlResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeasonResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.entity.MovieSeriesInfoByIdEntity;
import cn.belrafen.cinema.entity.VideoNarrateCollectionResultEntity;
import cn.belrafen.cinema.entity.VideoNarrateResultEntity;
import cn.belrafen.cinema.entity.privatelive.GetCurrentPlayTimeEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.entity.videodetail.SubTitleResult;
import cn.belrafen.cinema.entity.vod.ExchangeOrderRequestBody;
import cn.belrafen.cinema.entity.vod.ExchangeOrderResponseBody;
import cn.belrafen.cinema.entity.vod.PayTypeEntity;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetGetEntity;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetResEntity;
import cn.belrafen.cinema.entity.personwidget.PersonWidgetMineResEntity;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;
import cn.belrafen.cinema.netdiagnosis.DiagnosisPlayInfo;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.notice.bean.SystemUnreadNoticeBean;
import cn.belrafen.cinema.user.bean.AddBlackListBean;
import cn.belrafen.cinema.user.bean.BlackListBean;
import cn.belrafen.cinema.user.bean.GetSettingStatus;
import cn.belrafen.cinema.user.bean.GetUserBlackStatusBean;
import cn.belrafen.cinema.user.bean.MedalListBean;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.user.bean.MyMovieLikeBean;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.belrafen.cinema.user.bean.SetSettingStatus;
import cn.belrafen.cinema.user.bean.UserLevelBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 网络请求接口
 */

public interface Request {

    /**
     * Builds GET conf with seven device-description query parameters, added in the order they are
     * declared here. Retrofit leaves out any query parameter whose String value is null, so a
     * device with no imei sends the other six unchanged. The three signing headers go in the
     * request headers rather than the URL, and the long timestamp is sent as its decimal text, for
     * example 12345 becomes "12345". The Observable is cold, so every subscription issues a fresh
     * request.
     */
    @GET("conf")
    Observable<ConfigResult> conf(
            @Query("android_id") String android_id
            , @Query("device_type") String device_type
            , @Query("error_message") String error_message
            , @Query("imei") String imei
            , @Query("oaid") String oaid
            , @Query("os") String os
            , @Query("os_version") String os_version
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("user/send_phone_verify_code")
    Observable<SendCodeResponseEntity> send_code_new(@Field("phone") String phone,
                                                     @Field("imei") String imei,
                                                     @Field("oaid") String oaid,
                                                     @Field("android_id") String android_id,
                                                     @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 将token发送给后台
     */
    @FormUrlEncoded
    @POST("user/umeng")
    Observable<OneKeyPhoneBean> send_token_one_key(@Field("token") String token,
                                                   @Field("appkey") String appkey,
                                                   @Field("verifyId") String verifyId
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 根据版本号和渠道号在后台判断最新版本信息
     */
    @GET("soft/getNewApp/{channels}/{species}/{platform}")
    Call<AppInfoEntity> getNewApp(@Path("channels") String blog, @Path("species") int index_tag, @Path("platform") int indexTag);

    /**
     * Uses the same path template as getNewApp but adds a phone query parameter. The int species
     * and platform arguments become decimal path segments, so "abc", 1, 2 and phone "p" build
     * soft/getNewApp/abc/1/2?phone=p. A null phone drops the query entirely, which gives exactly
     * the URL of getNewApp. The returned Call can be executed or enqueued only once; reusing it
     * needs clone(). No signing headers are declared on this method.
     */
    @GET("soft/getNewApp/{channels}/{species}/{platform}")
    Call<AppInfoEntity> getNewAppForUser(@Path("channels") String blog, @Path("species") int index_tag, @Path("platform") int indexTag, @Query("phone") String phone);

    /*
     * 新启动页
     */
    @GET("splash/get_splash")
    Observable<SplashEntity> get_new_splash(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    // 文件下载接口
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    // 新版本下载
    @Streaming
    @GET
    Call<ResponseBody> downloadApp(@Url String fileUrl);

    /*
     * 获取用户设备数量
     */
    @GET("util/get_equipment_count/{user_id}")
    Observable<IsAgreeLoginEntity> getUserIsNormal(@Path("user_id") int user_id, @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    @FormUrlEncoded
    @POST("user/login")
    Observable<UserResult> login(@Field("phone") String phone,
                                 @Field("code") String code, @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts the whole LoginPostEntity as the request body instead of form fields. The body is
     * written by whichever converter is registered with the Retrofit instance. The same entity
     * type is also the body of login_new, login_v2 and login_v2_area, so any field added to it
     * reaches all four endpoints.
     */
    @POST("user/login/by_phone")
    Observable<UserResult> login_by_phone(@Body LoginPostEntity request_json
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Carries its single argument in the query key "param". Retrofit URL-encodes the value, and a
     * null value removes the key, leaving a bare home/get_home_catg_info.
     */
    @GET("home/get_home_catg_info")
    Observable<HomeCategoryResult> get_catg_info(
            @Query("param") String param
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 批量删除收藏电影
     */
    @DELETE("user/user_movie_favorite/{user_id}/delete_all")
    Observable<ResponseEntity> delete_all_favorite(
            @Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 批量清空历史观看电影
     */
    @DELETE("user/user_movie_play_record/{user_id}/delete_all")
    Observable<ResponseEntity> delete_all_play_record(
            @Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Puts the paging values into the path, so page_num 2 and page_count 20 build
     * trailler/get_renew_recommend_trailers/2/20. The Java parameter play_list is sent under the
     * query key play_records, because only the annotation value reaches the wire. A null play_list
     * simply omits that query.
     */
    @GET("trailler/get_renew_recommend_trailers/{page_num}/{page_count}")
    Observable<RenewOnlineVideoData> get_all_trailers(@Path("page_num") int page_num
            , @Path("page_count") int page_count
            , @Query("play_records") String play_list
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 求片
     */
    @GET("movie/ask_for_movie/{keyword}")
    Observable<WishMovieResult> ask_for_movie(
            @Path("keyword") String keyword
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 发现页获取筛选条目
     */
    @POST("category/get_category/{page_number}/{page_count}")
    Observable<ClassifyEntityResult> get_category(@Path("page_number") int page_number,
                                                  @Path("page_count") int page_count,
                                                  @Body JSONArray request_body,
                                                  @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 根据筛选条目获取结果
     */
    @GET("movie/get_movie_list/{category_id}/{page_number}/{page_count}/{sort_type}/{category_index}")
    Observable<MoviesResult> get_movie_list(@Path("category_id") String category_id,
                                            @Path("page_number") int page_index,
                                            @Path("page_count") int page_count,
                                            @Path("sort_type") int sort_type,
                                            @Path("category_index") int category_index,
                                            @Query("filter_type") String filter_type,
                                            @Query("user_type") String user_type,
                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Overloads the five-segment get_movie_list with the sort_type and category_index segments
     * left out. Java picks the overload by argument list. For example, "7", 1, 20, "a", "b" with
     * this overload requests movie/get_movie_list/7/1/20?filter_type=a&user_type=b, while the
     * other overload would place two more segments after 20. A null category_id makes Retrofit
     * reject the request, since path values may not be null.
     */
    @GET("movie/get_movie_list/{category_id}/{page_number}/{page_count}")
    Observable<MoviesResult> get_movie_list(@Path("category_id") String category_id,
                                            @Path("page_number") int page_number,
                                            @Path("page_count") int page_count,
                                            @Query("filter_type") String filter_type,
                                            @Query("user_type") String user_type,
                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    @GET("activity/get_renew_activity/{platform}/{channel}")
    Observable<RenewTopActivityEntity> get_renew_activity(@Path("platform") String blog,
                                                          @Path("channel") String index_tag,
                                                          @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Builds movie/get_choose_content_movie_page/{user_id}/{type}/{page_number}/{page_count} from
     * four path values. Only type is a String, and it is percent-encoded, so a value holding a
     * slash still fills exactly one segment. The three int values always appear as plain decimals.
     */
    @GET("movie/get_choose_content_movie_page/{user_id}/{type}/{page_number}/{page_count}")
    Observable<CommentChooseMovieResult> get_movie_list_by_movie_comment(@Path("user_id") int user_id,
                                                                         @Path("type") String type,
                                                                         @Path("page_number") int page_number,
                                                                         @Path("page_count") int page_count,
                                                                         @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 根据用户和电影ID获取电影播放详情
     */
    @GET("movie/get_movie_info_by_id/{user_id}/{movie_id}/{movie_season_id}")
    Observable<MovieDetailResult> get_movie(@Path("user_id") int user_id,
                                            @Path("movie_id") int movie_id,
                                            @Path("movie_season_id") int movie_season_id,
                                            @Query("user_type") String user_type,
                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Takes the user and movie from path segments and the user type from a query parameter. For
     * example, 3 and 8 with user_type "vip" build
     * movie/get_play_end_recommend_movies/3/8?user_type=vip. A null user_type drops the query.
     */
    @GET("movie/get_play_end_recommend_movies/{user_id}/{movie_id}")
    Observable<RecommendMovieList> get_play_end_recommend_movies(@Path("user_id") int user_id,
                                                                 @Path("movie_id") int movie_id,
                                                                 @Query("user_type") String user_type,
                                                                 @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Puts the int season id directly into the path, so 0 or a negative id is sent as written, for
     * example movie/get_movie_season/-1. Any range check is left to the server.
     */
    @GET("movie/get_movie_season/{movie_season_id}")
    Observable<MovieSeasonResult> get_movie_season(
            @Path("movie_season_id") int movie_season_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取播放地址
     */
    @POST("media/get_movie_all_url")
    Observable<MovieUrlResult> get_movie_url(@Query("user_id") int user_id,
                                             @Query("movie_id") int index_tag,
                                             @Query("resolution") String type,//分辨率
                                             @Query("supported_device") boolean support,
                                             @Query("xunlei_p2p_state") int xunlei_state,
                                             @Query("pcdn_state") int pcdn_state,
                                             @Query("tencent_p2p_state") int tencent_state,
                                             @Query("tai_wu_p2p_status") int tai_wu_state
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 获取drm的播放地址信息
     */
    @GET("movie/get_drm_play_urls/{movie_id}")
    Observable<MovieUrlResult> get_movie_drm_url(
            @Path("movie_id") int index_tag,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取影片下载地址
     */
    @FormUrlEncoded
    @POST("movie/get_download_url")
    Observable<MovieDownloadUrlResult> get_download_url(@Field("movie_id") int index_tag,
                                                        @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 专题页
     */
    @GET("broad_list/get_broad_list")
    Observable<SearchBroadListResult> get_broad_list(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 获取专题页面的信息
     */
    @GET("broad_list/get_broad_list_info")
    Observable<TopMovieDetailResult> get_broad_list_info(@Query("id") String index_tag,
                                                         @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 获取专题页的描述信息
     */
    @GET("broad_list/get_broad_list_catg_info")
    Observable<MovieTopDescResult> get_broad_list_catg_info(@Query("id") String index_tag,
                                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 最新搜索接口
     */
    @FormUrlEncoded
    @POST("movie/get_new_movie_search")
    Observable<SearchResult> get_new_movie_search(@Field("keyword") String request_json,
                                                  @Field("type") String user_type,
                                                  @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 第三方搜索接口
     */
    @GET("movie/ask_movie_desc")
    Observable<SearchThirdResult> ask_movie_desc(@Query("keyword") String keyword,
                                                 @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取热搜电影数据
     */
    @GET("movie/get_movie_hot_search")
    Observable<MoviesResult> get_movie_hot_search(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取热搜推荐影片 (搜索页)
     */
    @GET("movie/get_search_recommend_hot")
    Observable<SearchRecommendEntity> get_search_recommend_hot(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 根据剧集ID获取剧集列表
     */
    @GET("movie/get_movie_season_list_by_id/{movie_season_id}")
    Observable<MovieSeriesListEntity> get_movie_season_info(
            @Path("movie_season_id") String movie_season_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    @POST("category/get_phone_category")
    Observable<ClassifyEntityResult_New> get_new_category(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends the Java parameter request_json as the form field keyword, and that field is the only
     * content of the body. A null value would leave the form with no fields, and the body would be
     * empty.
     */
    @FormUrlEncoded
    @POST("movie/get_movie_search_words")
    Observable<EntrySearchEntity> get_movie_search_words(@Field("keyword") String request_json,
                                                         @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts only the keyword field to movie/get_movie_search. The nearby get_new_movie_search also
     * sends a type field to a different path, so the two calls are not interchangeable. Both
     * bodies are form-encoded.
     */
    @FormUrlEncoded
    @POST("movie/get_movie_search")
    Observable<MoviesResult> get_movie_search(@Field("keyword") String keyword,
                                              @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 首页接口
     */
    @GET("home/{page_number}/{page_count}")
    Observable<HomeResult> home(
            @Path("page_number") int page_number,
            @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取轮播图数据
     */
    @GET("home/get_home_banner")
    Observable<BannerResult> get_home_banner(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );


    /**
     * 获取用户反馈页地址
     */
    @GET("home/get_home_feedback")
    Observable<HomeFeedbackEntity> get_home_feedback(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取首页常驻内容数据
     */
    @GET("home/get_home_info")
    Observable<HomeInfoResult> get_home_info(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Shares its result type HomeDailyAndPrevueResult with get_daily_and_prevue, but requests
     * home/get_daily_prevue_for_home. The two differ only in path, so callers choose the endpoint
     * by which method they invoke. user_type travels as a query parameter and is omitted when
     * null.
     */
    @GET("home/get_daily_prevue_for_home")
    Observable<HomeDailyAndPrevueResult> get_daily_and_prevue_for_home(@Query("user_type") String user_type,
                                                              @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Asks for home/get_daily_and_prevue with the same single user_type query and the same parsed
     * type as get_daily_prevue_for_home. That shared type means both replies must fit
     * HomeDailyAndPrevueResult.
     */
    @GET("home/get_daily_and_prevue")
    Observable<HomeDailyAndPrevueResult> get_daily_and_prevue(@Query("user_type") String user_type,
                                                              @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 每日一群 & 下周预告
     */
    @GET("movie/get_exit_prevue_list")
    Observable<HomeResult> get_exit_prevue_list(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 每日一群 & 下周预告
     */
    @GET("movie/get_exit_prevue_list")
    Observable<HomeResult> get_exit_prevue_list(@Query("page_number") int index_tag,
                                                @Query("page_count") int page_count,
                                                @Query("page_type") String page_type,
                                                @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Requests the same five-segment template as the longer get_movie_list, but category_index is
     * a String here. It sends no filter_type, and the reply is parsed as HomeListResult instead of
     * MoviesResult. For example, "7", 1, 20, 0, "2", "vip" builds
     * movie/get_movie_list/7/1/20/0/2?user_type=vip.
     */
    @GET("movie/get_movie_list/{category_id}/{page_number}/{page_count}/{sort_type}/{category_index}")
    Observable<HomeListResult> get_home_movie_list(@Path("category_id") String category_id,
                                                   @Path("page_number") int page_index,
                                                   @Path("page_count") int page_count,
                                                   @Path("sort_type") int sort_type,
                                                   @Path("category_index") String category_index,
                                                   @Query("user_type") String user_type,
                                                   @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 上传登录用户信息
     */
    @POST("user/login_for_upload")
    Observable<UserResult> login_new(@Body LoginPostEntity request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 获取用户信息V2
     */
    @GET("user/v2/{user_id}")
    Observable<UserResult> user(@Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 添加心愿单
     */
    @POST("user/add_movie_wish")
    Observable<ResponseEntity> add_movie_wish(@Body WishListEntity wishListEntity
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts a PostSearchWishEntity as the body through the registered converter. The reply is read
     * as PostSearchWishResultEntity, not the generic ResponseEntity that add_movie_wish uses.
     */
    @POST("movie/add_no_search_movie")
    Observable<PostSearchWishResultEntity> add_no_search_movie(@Body PostSearchWishEntity request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 用户登出接口
     */
    @FormUrlEncoded
    @POST("user/logout")
    Observable<ResponseEntity> logout(@Field("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 更新用户信息
     */
    @PUT("user/{user_id}")
    Observable<ResponseEntity> update_user(@Path("user_id") int user_id,
                                           @Body UserInfoUpdate userInfoUpdate
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 更新用户头像
     */
    @Multipart
    @PUT("user/{user_id}/update_photo")
    Observable<ResponseEntity> update_photo(
            @Path("user_id") int user_id,
            @Part("file\"; filename=\"image.png") RequestBody image
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 设置界面反馈意见
     */
    @POST("user/{phone}/add_feedback")
    Observable<ResponseEntity> add_feedback(@Path("phone") String index_tag, @Body FeedBack request_json
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Calls conf/get_activity_status even though the method name speaks of history. The path
     * literal is what the server receives, and the reply is parsed as ActivityHistoryEntity.
     */
    @GET("conf/get_activity_status")
    Observable<ActivityHistoryEntity> get_activity_history(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Adds page_type as a query parameter; a null value sends activity/get_activity_by_page with
     * no query. The reply type ActivityListEntity comes from the config entity package.
     */
    @GET("activity/get_activity_by_page")
    Observable<ActivityListEntity> getActivity(@Query("page_type") String page_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 设备列表接口
     */
    @GET("user/get_all_equipments/{user_id}/{current_page}/{page_size}")
    Observable<DeviceListEntity> getDeviceList(
            @Path("user_id") int user_id,
            @Path("current_page") int current_page,
            @Path("page_size") int page_size
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 删除设备接口
     */
    @POST("user/del_equipments")
    Observable<RemoveDeviceResultEntity> removeDevice(@Body RemoveDeviceEntity request_json
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);


    /*
     * 用户收藏
     */
    @POST("user/user_movie_favorite")
    Observable<ResponseEntity> user_movie_favorite(@Body UserFavorite userFavorite
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 获取用户收藏的电影列表
     */
    @GET("user/user_movie_favorite/{user_id}/{page_number}/{page_count}")
    Observable<FavoriteEntity> user_movie_favorite(@Path("user_id") int index_tag,
                                                   @Path("page_number") int page_number,
                                                   @Path("page_count") int page_count,
                                                   @Query("user_type") String user_type,
                                                   @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 获取用户的历史观看电影列表
     */
    @GET("user/user_movie_play_record/{user_id}/{page_number}/{page_count}")
    Observable<HistoryEntity> user_movie_play_record(@Path("user_id") int index_tag,
                                                     @Path("page_number") int page_number,
                                                     @Path("page_count") int page_count,
                                                     @Query("user_type") String user_type,
                                                     @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 删除收藏
     */
    @HTTP(method = "DELETE", path = "user/user_movie_favorite", hasBody = true)
    Observable<ResponseEntity> delete_user_movie_favorite(@Body UserFavorite userFavorite
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 删除历史观看的电影接口
     */
    @HTTP(method = "DELETE", path = "user/user_movie_play_record", hasBody = true)
    Observable<ResponseEntity> delete_user_movie_play_record(@Body UserHistory userHistory
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 用户点赞
     */
    @POST("user/user_movie_like")
    Observable<ResponseEntity> user_movie_like(@Body UserAppraise userAppraise
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 更换播放失败的播放地址
     */
    @POST("movie/change_fail_play_url")
    Observable<PlayUrlResult> getPcdnPlayUrl(@Body PlayUrlBody usertest_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Takes user_id as a decimal path segment, for example 42 gives
     * user/get_dispatch_cdn_status/42. The reply is parsed as PcdnStatusEntity.
     */
    @GET("user/get_dispatch_cdn_status/{user_id}")
    Observable<PcdnStatusEntity> getPcdnStatus(@Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 上传诊断信息接口
     */
    @POST("network_analysis/network_analysis_info")
    Observable<DiagnosisPlayInfo> network_analysis_info(@Body UploadDiagnosisResult uploadDiagnosisResult
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 获取推荐影单
     */
    @GET("movie/get_movie_recommend/{user_id}/{movie_id}")
    Observable<MoviesResult> get_movie_recommend(@Path("user_id") int request_json1,
                                                 @Path("movie_id") int request_json2,
                                                 @Query("user_type") String user_type,
                                                 @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 新到影片详情
     */
    @GET("trailler/get_new_arrival_movie/{movie_id}")
    Observable<NewArrivalDetailBean> get_new_arrival_movie(@Path("movie_id") String movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 用户在该影片的 Marvel 列表
     */
    @GET("movie/get_user_marvel_list/{user_id}/{movie_id}")
    Observable<MovieUserMarvelEntity> getUserMarvelList(@Path("user_id") int user_id,
                                                        @Path("movie_id") int movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts a PlaySpeedOrderRequestBody to order/create_playback_speed_orders. The reply type
     * PlaySpeedOrderResponseBody is distinct from the ExchangeOrderResponseBody that
     * create_exchange_order returns.
     */
    @POST("order/create_playback_speed_orders")
    Observable<PlaySpeedOrderResponseBody> createPlaySpeedOrder(@Body PlaySpeedOrderRequestBody request_json
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 播放倍速支付成功接口
     */
    @GET("conf/get_playback_speed_pay_success_url")
    Observable<PlaySpeedPaySuccessEntity> playSpeedPaySuccess(@Query("lab_type") String lab_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 获取播放倍速商品信息
     */
    @GET("order/get_playback_speed_product_list/{platform}/{channel}")
    Observable<PlaySpeedProductEntity> getPlaySpeedProduct(@Path("platform") String platform,
                                                           @Path("channel") String a_type,
                                                           @Query("goods_key") String goods_key
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Carries goods_key in the path, while getPlaySpeedProduct sends it as a query next to
     * platform and channel. Both parse into PlaySpeedProductEntity. Here a null goods_key is
     * rejected while the request is built, whereas in getPlaySpeedProduct a null goods_key is
     * simply omitted.
     */
    @GET("order/get_product_list_by_goods_key/{goods_key}")
    Observable<PlaySpeedProductEntity> getPlaySpeedProductsNew(@Path("goods_key") String goods_key
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Takes no arguments besides the signing headers. The reply type PlaySpeedControlEntity is
     * also the one returned by no other method in this interface.
     */
    @GET("conf/get_playback_speed_control_status")
    Observable<PlaySpeedControlEntity> getPlaySpeedControl(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends a plain GET with only the signing headers. The reply is parsed into the same
     * MoviesResult used by get_movie_list and get_movie_hot_search.
     */
    @GET("movie/get_movie_search_like")
    Observable<MoviesResult> get_movie_search_like(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取客户端ID
     */
    @POST("util/get_client_id")
    Observable<GetClientIdResult> get_client_id(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取token
     */
    @FormUrlEncoded
    @POST("user/refresh_user_session_id")
    Observable<GetTokenResult> refresh_user_session_id(@Field("session_id") String session_id,
                                                       @Field("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Fills the trailler_id segment from the Java parameter index_tag and sends media_type as a
     * query. For example, "t1" and "hls" build trailler/get_trailler_play_url/t1?media_type=hls,
     * and a null media_type drops the query.
     */
    @GET("trailler/get_trailler_play_url/{trailler_id}")
    Observable<TraillerPlayUrlEntity> get_trailler_play_url(@Path("trailler_id") String index_tag,//试看片播放接口
                                                            @Query("media_type") String media_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Sends user_online_status as a query parameter and parses the reply as SearchIconResult. A
     * null status sends the bare path.
     */
    @GET("conf/get_search_icons")
    Observable<SearchIconResult> get_search_icons(@Query("user_online_status") String user_online_status
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 新到影片列表
     */
    @GET("trailler/get_more_trailer_list/{user_id}")
    Observable<NewArrivalEntity> get_more_trailer_list(@Path("user_id") int user_id,
                                                       @Query("teenager_model_api_text") String teenager_model_api_text,
                                                       @Query("page_number") int page_number,
                                                       @Query("page_count") int page_count);

    /**
     * Puts page type, page number and page size into three path segments, so "a", 1, 10 builds
     * trailler/get_trailer_by_type/a/1/10. A null page_type is rejected while the request is
     * built.
     */
    @GET("trailler/get_trailer_by_type/{page_type}/{page_num}/{page_size}")
    Observable<SplendidPrevueListEntity> get_splend_list(@Path("page_type") String page_type,//类型
                                                         @Path("page_num") int page_index,//页码
                                                         @Path("page_size") int page_count //条数
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 添加摇一摇影片记录
     */
    @FormUrlEncoded
    @POST("shark/add_shark_it_off_movie_record")
    Observable<PostShakeHistoryEntity> postShakeHistory(@Field("movie_id") String movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 摇一摇获取影片
     */
    @GET("shark/shark_it_off")
    Observable<ShakeMovieEntity> getShakeMovie(@Query("times") int times
            , @Header("signature_secret") String signature_secret, @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 摇一摇影片获取播放地址的接口
     */
    @GET("shark/shark_it_off/video_url/v3/{movie_id}")
    Observable<MovieUrlResult> get_shake_movie_url(@Path("movie_id") int index_tag,
                                                   @Query("movie_season_id") String season_id,
                                                   @Query("movie_serious_id") String serious_id,
                                                   @Query("resolution") String type,//分辨率
                                                   @Query("supported_device") boolean support
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取播放地址
     */
    @POST("media/get_movie_all_url")
    Observable<MovieUrlResult> get_movie_url_all(@Query("user_id") int user_id,
                                                 @Query("movie_id") int index_tag,
                                                 @Query("resolution") String type,//分辨率
                                                 @Query("supported_device") boolean support,
                                                 @Query("xunlei_p2p_state") int xunlei_state,
                                                 @Query("pcdn_state") int pcdn_state,
                                                 @Query("tencent_p2p_state") int tencent_state,
                                                 @Query("tai_wu_p2p_status") int tai_wu_state
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 南瓜子影片列表
     */
    @GET("t_paid/get_all_t_paid_movies/{page_num}/{page_count}")
    Observable<RenewPumpkinSeedVodEntity> get_all_t_paid_movies(@Path("page_num") int page_num
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts a PumpkinSeedGetMovieRequestBody through the registered converter. The reply is parsed
     * as PumpkinSeedGetMovieResponseEntity.
     */
    @POST("t_paid/add_user_exchange")
    Observable<PumpkinSeedGetMovieResponseEntity> add_user_exchange(@Body PumpkinSeedGetMovieRequestBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Mixes a path and a query: movie 5 with goods_key "g" builds
     * t_paid/get_exchange_msg/5?goods_key=g. A null goods_key is omitted.
     */
    @GET("t_paid/get_exchange_msg/{movie_id}")
    Observable<ExchangeMsgEntity> get_exchange_msg(@Path("movie_id") int movie_id
            , @Query("goods_key") String goods_key
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts an ExchangeOrderRequestBody to order/create_exchange_order. The reply is read as
     * ExchangeOrderResponseBody, so it is separate from the play-speed order flow in
     * createPlaySpeedOrder.
     */
    @POST("order/create_exchange_order")
    Observable<ExchangeOrderResponseBody> create_exchange_order(@Body ExchangeOrderRequestBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
     * 获取用户是否设置了可接收系统消息
     */
    @GET("user/get_user_setting/{user_id}")
    Observable<GetSettingStatus> get_user_setting(@Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Has the same path, arguments and result type as get_category_by_type_find_list, so both
     * build identical requests today. Changing one does not change the other.
     */
    @GET("trailler/get_category_by_type/{type}")
    Observable<RenewCategoryTypeEntity> get_category_by_type(@Path("type") String type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Duplicates get_category_by_type exactly, including the type path segment and the
     * RenewCategoryTypeEntity result. Keeping the two methods separate lets callers diverge
     * without touching each other.
     */
    @GET("trailler/get_category_by_type/{type}")
    Observable<RenewCategoryTypeEntity> get_category_by_type_find_list(@Path("type") String type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Fills five path segments and then two optional queries. The Java parameter play_list goes
     * out as play_records. For example, "m", "c", 1, 20, 3 with user_type "vip" and a null
     * play_list builds trailler/get_category_value_by_id/m/c/1/20/3?user_type=vip.
     */
    @GET("trailler/get_category_value_by_id/{type}/{category_id}/{page_number}/{page_count}/{line_number}")
    Observable<RenewCategoryDetailEntity> get_category_value_by_id(@Path("type") String type
            , @Path("category_id") String category_id
            , @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Path("line_number") int line_number
            , @Query("user_type") String user_type
            , @Query("play_records") String play_list
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests conf/get_button_list with only the signing headers. The reply is parsed as
     * ButtonListEntity.
     */
    @GET("conf/get_button_list")
    Observable<ButtonListEntity> getButtonList(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //发送系统欢迎语
    @FormUrlEncoded
    @POST("bullet_screen/add_welcome")
    Observable<WelcomeResult> add_welcome(@Field("channel_id") String keyword
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //获取直播间弹幕列表
    @GET("bullet_screen/get_bullet_list/{channel_id}")
    Observable<ChatHistory> get_channel_chat_history(@Path("channel_id") String channel_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    //发送直播间弹幕
    @POST("bullet_screen/add_bullet_screen")
    Observable<SendMovieMessageEntity> sendMovieMessage(@Body SendMovieMessageBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //发送直播间表情弹幕
    @POST("bullet_screen/add_bullet_screen_for_emoji")
    Observable<SendMovieMessageEntity> add_bullet_screen_for_emoji(@Body SendMovieMessageBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //获取表情列表
    @GET("bullet_screen/get_emoji_list")
    Observable<ExpressionListResult> get_emoji_list(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //创建南瓜直播间
    @POST("pumpkin_online/create_channel")
    Observable<ChoiceMovieResult> create_channel(@Query("user_id") int user_id
            , @Query("movie_id") int keyword
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    // 获取匹配影片的直播间列表
    @GET("pumpkin_online/get_live_by_movie/{movie_id}")
    Observable<LiveByMovieResult> get_live_by_movie(@Path("movie_id") String keyword
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    @GET("pumpkin_online/get_live_list_for_search")
    Observable<ChannelOnlineListEntity> get_live_list_for_search(@Query(value = "page_type") String page_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Takes no request arguments and parses the reply into the same ChannelOnlineListEntity as
     * get_live_list_for_search and get_channel_online_list. All three replies must therefore share
     * one shape.
     */
    @GET("pumpkin_online/get_channel_list_for_search")
    Observable<ChannelOnlineListEntity> get_channel_list_on_search(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Always sends user_id, page_num and page_size, because int values cannot be null.
     * current_channel_id is dropped when null. For example, 7, 1, 10 and null build
     * pumpkin_online/get_online_channel_list?user_id=7&page_num=1&page_size=10.
     */
    @GET("pumpkin_online/get_online_channel_list")
    Observable<ChannelOnlineListEntity> get_channel_online_list(@Query(value = "user_id") int userId,
                                                                @Query(value = "page_num") int pageIndex,
                                                                @Query(value = "page_size") int pageSize,
                                                                @Query(value = "current_channel_id") String currentChannelId
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Sends the Java parameter user_id as the form field channel_id, because the field name comes
     * from the annotation. A null value leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("pumpkin_online/get_online_play_url")
    Observable<LivePlayUrlEntity> get_online_play_url(@Field("channel_id") String user_id,
                                                      @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * 大厅公告列表
     */
    @GET("pumpkin_online/get_bulletin_board_list")
    Observable<BulletinBoardEntity> get_bulletin_board_list(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 语音消息的审核状态；待查的消息在请求体里
     */
    @POST("pumpkin_online/check_sound_status")
    Observable<CheckSoundResultEntity> check_sound_status(@Query("channel_id") String channel_id
            , @Body CheckSoundEntity request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 语音消息转成的文字
     */
    @FormUrlEncoded
    @POST("pumpkin_online/transform_to_text")
    Observable<TransformTextResultEntity> transform_to_text(@Field("message_id") String message_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 预约（关注）一条大厅公告
     */
    @FormUrlEncoded
    @POST("pumpkin_online/reserve_bulletin_board")
    Observable<BulletinBoardStatusEntity> reserve_bulletin_board(@Field("bulletin_id") String bulletin_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * page_num, page_size and is_filter are always sent. channel_type and search_key are dropped when null.
     */
    @GET("pumpkin_online/get_channels_by_type")
    Observable<GetChannelByTypeResult> get_channels_by_type(@Query(value = "channel_type") String channelType,
                                                            @Query(value = "search_key") String keyword,
                                                            @Query(value = "page_num") int pageIndex,
                                                            @Query(value = "page_size") int pageSize,
                                                            @Query(value = "is_filter") boolean isFilter
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Sends all three query values because they are primitive ints. For example, 7, 2, 10 builds
     * pumpkin_online/get_channels_by_user?user_id=7&page_num=2&page_size=10.
     */
    @GET("pumpkin_online/get_channels_by_user")
    Observable<GetChannelByUserResult> get_channels_by_user(@Query(value = "user_id") int userId,
                                                            @Query(value = "page_num") int pageIndex,
                                                            @Query(value = "page_size") int pageSize
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 最近去过的放映厅 (我的放映厅)
     */
    @GET("pumpkin_online/get_recent_channel")
    Observable<RecentChannelEntity> get_recent_channel(@Query(value = "user_id") int userId,
                                                       @Query(value = "page_num") int pageIndex,
                                                       @Query(value = "page_size") int pageSize
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 我创建过的放映厅
     */
    @GET("pumpkin_online/get_create_channel_history")
    Observable<CreateChannelHistoryEntity> get_create_channel_history(@Query(value = "user_id") int userId,
                                                                      @Query(value = "page_num") int pageIndex,
                                                                      @Query(value = "page_size") int pageSize
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 续播：上次播放影片信息
     */
    @GET("pumpkin_online/get_renew_last_movie_info/{episode_id}")
    Observable<LiveRenewEntity> get_renew_last_movie_info(@Path("episode_id") String episode_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 是否显示钱包
     */
    @GET("user/is_show_wallet/{user_id}")
    Observable<IsShowWalletEntity> is_show_wallet(@Path("user_id") int userId
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 钱包信息
     */
    @GET("user/get_wallet_info/{user_id}")
    Observable<WalletInfoEntity> get_wallet_info(@Path("user_id") int userId
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    //直播间详情
    @GET("pumpkin_online/get_channel_detail/{channel_id}")
    Observable<ChannelDetailEntity> get_channel_detail(@Path("channel_id") String channel_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    //私密直播间详情
    @GET("pumpkin_online/get_channel_detail")
    Observable<PrivateChannelEntity> getPrivateChannelDetail(@Query("channel_id") String channel_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    //进入直播间
    @POST("pumpkin_online/join_channel")
    Observable<JoinChannelEntity> join_channel(@Query("user_id") int user_id
            , @Query("channel_id") String channel_id
            , @Query("type") String type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    //私密直播间口令验证
    @FormUrlEncoded
    @POST("pumpkin_online/shear_board_surprise")
    Observable<ChannelInfoResult> shear_board_surprise(@Field("share_key") String token
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Fills the user_id segment from the Java parameter index_tag. The reply is parsed into the
     * same UserResult as the user(...) call.
     */
    @GET("user/get_international_user/{user_id}")
    Observable<UserResult> get_international_user(@Path("user_id") int index_tag,
                                                  @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //直播间同步更换影片
    @POST("pumpkin_online/change_channel_movie")
    Observable<SendMovieMessageEntity> change_channel_movie(@Query("channel_id") String channel_id,
                                                            @Query("movie_id") String movie_id,
                                                            @Query("switch_in_serious_stauts") String count,
                                                            @Query("user_id") int user_id,
                                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //更新直播间播放状态
    @POST("pumpkin_online/update_play_status")
    Observable<SendMovieMessageEntity> update_play_status(@Body UpdatePlayStatusBody request_body,
                                                          @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * The change_channel_movie, update_play_status and get_movie_season_info calls without the
     * signature arguments, for the view models' async { api { } } requests; the header
     * interceptor signs them.
     */
    @POST("pumpkin_online/change_channel_movie")
    Observable<SendMovieMessageEntity> change_channel_movie(@Query("channel_id") String channel_id,
                                                            @Query("movie_id") String movie_id,
                                                            @Query("switch_in_serious_stauts") String count,
                                                            @Query("user_id") int user_id);

    /**
     * Overloads the signed update_play_status with only the body parameter. Java selects this
     * version when it is called with a single argument. It posts the same UpdatePlayStatusBody to
     * the same path, but sets no header arguments itself.
     */
    @POST("pumpkin_online/update_play_status")
    Observable<SendMovieMessageEntity> update_play_status(@Body UpdatePlayStatusBody request_body);

    /**
     * Overloads the signed get_movie_season_info with only the path argument. Both build
     * movie/get_movie_season_list_by_id/{id} and parse MovieSeriesListEntity, and a null id is
     * rejected in both.
     */
    @GET("movie/get_movie_season_list_by_id/{movie_season_id}")
    Observable<MovieSeriesListEntity> get_movie_season_info(@Path("movie_season_id") String movie_season_id);

    /**
     * Posts to pumpkin_online/update_channel with channel_id, user_id and channel_type as query
     * parameters and no body, so Retrofit attaches an empty body. A null channel_type is omitted
     * from the query.
     */
    @POST("pumpkin_online/update_channel")
    Observable<SendMovieMessageEntity> set_room_type(@Query("channel_id") String channel_id,
                                                     @Query("user_id") int user_id,
                                                     @Query("channel_type") String channel_type,
                                                     @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //结束直播
    @FormUrlEncoded
    @POST("pumpkin_online/dismiss")
    Observable<SendMovieMessageEntity> channel_dismiss(@Field("user_id") int user_id,
                                                       @Field("channel_id") String channel_id,
                                                       @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //退出直播
    @POST("pumpkin_online/exit")
    Observable<SendMovieMessageEntity> channel_exit(@Query("user_id") int user_id,
                                                    @Query("channel_id") String channel_id,
                                                    @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //移除用户
    @POST("pumpkin_online/remove_user")
    Observable<SendMovieMessageEntity> remove_user(@Query("user_id") int user_id,
                                                   @Query("channel_id") String channel_id,
                                                   @Query("remove_user_id") int invite_user_id,
                                                   @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //举报直播间
    @POST("pumpkin_online/inform_channel")
    Observable<SendMovieMessageEntity> channel_inform(@Query("user_id") int user_id,
                                                      @Query("channel_id") String channel_id,
                                                      @Query("inform_type") String inform_type,
                                                      @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //在线用户列表接口
    @GET("pumpkin_online/get_online_users")
    Observable<ViewerEntity> get_online_users_by_channel(@Query("channel_id") String channel_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends channel_id as a query parameter on a GET, and the reply is parsed as
     * InternalShareLinkEntity. A null channel id sends the bare path.
     */
    @GET("pumpkin_online/share_detail_link")
    Observable<InternalShareLinkEntity> get_share_internal_link(@Query("channel_id") String channel_id,
                                                                @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts a GetShareKeyBody and parses the reply as ChannelInviteKeyEntity. The body is written
     * by the registered converter.
     */
    @POST("pumpkin_online/get_share_channel_key")
    Observable<ChannelInviteKeyEntity> get_channel_share_key(@Body GetShareKeyBody request_body,
                                                             @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    @GET("pumpkin_online/random_channel")
    Observable<RandomChannelResult> random_channel(@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp);

    /**
     * Sends the Java parameter source_id under the query key id, together with paging ints that
     * are always present. For example, "s", 10, 1 builds
     * shopping/get_product_list_by_movie?id=s&page_count=10&page_num=1.
     */
    @GET("shopping/get_product_list_by_movie")
    Observable<MovieProductResult> get_product_list_by_movie(@Query("id") String source_id,
                                                             @Query("page_count") int page_count,
                                                             @Query("page_num") int page_num
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Has the same query shape and MovieProductResult type as get_product_list_by_movie, and
     * differs only in its path. Callers pick movie or live by which method they call.
     */
    @GET("shopping/get_product_list_by_live")
    Observable<MovieProductResult> get_product_list_by_live(@Query("id") String source_id,
                                                            @Query("page_count") int page_count,
                                                            @Query("page_num") int page_num
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 广告页
     */
    @GET("conf/get_splash")
    Observable<cn.belrafen.cinema.entity.SplashEntity> get_splash_info(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Fills the user_id segment from login_user_id and the other_user_id segment from user_id.
     * Argument order, not Java names, decides the URL: 5 and 9 build user/get_other_user_info/5/9.
     */
    @GET("user/get_other_user_info/{user_id}/{other_user_id}")
    Observable<UserResult> get_other_user_info(@Path("user_id") int login_user_id,
                                               @Path("other_user_id") int user_id,
                                               @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Requests shopping/get_shopping_entrance with only the signing headers. The reply is parsed
     * as ShoppingInfoEntity.
     */
    @GET("shopping/get_shopping_entrance")
    Observable<ShoppingInfoEntity> get_shopping_url(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts two form fields: keyword, filled from the Java parameter request_json, and
     * search_type, filled from get_search_type. Either one is omitted when null.
     */
    @FormUrlEncoded
    @POST("movie/get_new_movie_search_words")
    Observable<WordsSearchResult> get_new_movie_search_words(@Field("keyword") String request_json,
                                                             @Field("search_type") String get_search_type,
                                                             @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Builds a form body with name, type, page_number and page_count. The two ints are always
     * present; name and type drop out when null.
     */
    @FormUrlEncoded
    @POST("movie/get_search_all_movie")
    Observable<SearchAllResult> get_search_all_movie(@Field("name") String name,
                                                     @Field("type") String type,
                                                     @Field("page_number") int page_number,
                                                     @Field("page_count") int page_count,
                                                     @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
    * 获取优质评论列表
    * */
    @POST("criticism/get_lobby_list_by_tab")
    Observable<LobbyListResult> get_lobby_list_by_tab(@Body GetLobbyListBody body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts a GetCommentDetailHeadBody as the body and reads CommentDetailHeadResult back. Its
     * sibling get_lobby_list_by_tab also posts a body to the criticism paths.
     */
    @POST("criticism/get_comment_by_comment_id")
    Observable<CommentDetailHeadResult> get_comment_by_comment_id(@Body GetCommentDetailHeadBody get_comment_detail_head_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /*
    * 上传图片
    * */
    @Multipart
    @PUT("util/upload_comment_pic/{pic_index}")
    Observable<IssueCommentPicResult> upload_comment_pic(@Path("pic_index") int pic_index
            ,@Part("file\"; filename=\"image.png") RequestBody file
            ,@Header("signature_secret") String signature_secret
            ,@Header("signature_nonce") String signature_nonce
            ,@Header("timestamp") long timestamp);
    /*
   * 获取基本影片信息
   * */
    @GET("movie/get_basic_movie_info/{movie_id}")
    Observable<BasicMovieInfoResult> get_basic_movie_info(@Path("movie_id") int movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);
    /*
    * 获取评论颜色列表
    * */
    @GET("criticism/get_comment_color_list")
    Observable<IssueCommentColorResult> get_comment_color_list(@Query("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Pages a user's comments through three int path segments. For example, 3, 1, 20 builds
     * criticism/get_comment_by_user_id/3/1/20.
     */
    @GET("criticism/get_comment_by_user_id/{user_id}/{page_number}/{page_count}")
    Observable<MyMovieCommentBean> get_comment_by_user_id(
            @Path("user_id") int user_id
            , @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Uses the same three-segment paging pattern under movie/get_like_movie_list. The reply is
     * parsed as MyMovieLikeBean.
     */
    @GET("movie/get_like_movie_list/{user_id}/{page_number}/{page_count}")
    Observable<MyMovieLikeBean> get_like_movie_list(
            @Path("user_id") int user_id
            , @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Sends live_id as a query parameter and parses RecommendBulletResult. A null live_id sends
     * the bare path.
     */
    @GET("bullet_screen/get_recommend_bullet")
    Observable<RecommendBulletResult> get_recommend_bullet(
            @Query("live_id") String live_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts a GetAttentionBody to criticism/commit_or_cancel_follow. The one endpoint handles both
     * committing and cancelling a follow, presumably according to what the body carries.
     */
    @POST("criticism/commit_or_cancel_follow")
    Observable<AttentionResult> commit_or_cancel_follow(@Body GetAttentionBody request_json
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取最近聊天列表
     * */
    @GET("notice/get_notice_list/{user_id}/{page_number}/{page_count}")
    Observable<RecentlyChatListBean> get_notice_list(
            @Path("user_id") int user_id
            , @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
     * 获取系统通知未读汇总
     * */
    @GET("notice/get_notify_summary/{user_id}")
    Observable<SystemUnreadNoticeBean> get_notify_summary(
            @Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /*
     * 获取系统通知列表
     * */
    @GET("notice/get_notify_summary/{user_id}/{type}/{page_number}/{page_count}")
    Observable<SystemNoticeListBean> get_notify_summary(
            @Path("user_id") int user_id,
            @Path("type") String type,
            @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /*
    * 获取我的消息列表
    * */
    @GET("notice/get_user_message_list/{user_id}/{contact_user_id}/{page_number}/{page_count}")
    Observable<ChatMessageListBean> get_user_message_list(
            @Path("user_id") int user_id,
            @Path("contact_user_id") int contact_user_id,
            @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /*
    * 获取用户发送消息状态
    * */
    @GET("notice/get_send_status/{send_user_id}/{receive_user_id}")
    Observable<CanChatBean> get_send_status(
            @Path("send_user_id") int send_user_id,
            @Path("receive_user_id") int receive_user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Form-encodes five fields. send_user_id, receive_user_id and index are ints and always sent,
     * while resource_type and content drop out when null. The Java parameter sendUserId only fills
     * the send_user_id field.
     */
    @FormUrlEncoded
    @POST("notice/send_message")
    Observable<SendMessageResult> send_message(
            @Field("send_user_id") int sendUserId
            ,@Field("receive_user_id") int receive_user_id
            ,@Field("resource_type") String resource_type
            ,@Field("content") String content
            ,@Field("index") int index
            ,@Header("signature_secret") String signature_secret
            ,@Header("signature_nonce") String signature_nonce
            ,@Header("timestamp") long timestamp
    );
    /**
     * Sends skip_user_id as the form field user_id and skip_another_user_id as contact_user_id,
     * both as decimal ints.
     */
    @FormUrlEncoded
    @POST("notice/delete_contact_user")
    Observable<DeleteRecentlyChatBean> delete_contact_user(
            @Field("user_id") int skip_user_id
            ,@Field("contact_user_id") int skip_another_user_id
            ,@Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /**
     * Posts a GetAddOrDelCommentBody. One endpoint both adds and deletes, so the body alone tells
     * the server which action is meant.
     */
    @POST("criticism/add_or_del_content")
    Observable<AddOrDelCommentResult> add_or_del_content(
            @Body GetAddOrDelCommentBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /*
    * 获取用户未读信息
    * */
    @GET("notice/get_remind_list/{user_id}")
    Observable<NoticeCountBean> get_remind_list(
            @Path("user_id") int user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /*
    * 获取标签列表
    * */
    @GET("user/get_tag_list")
    Observable<TagListResult> get_tag_list(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Posts a CommitAddOrDelReviewBody and parses AddOrDelReviewResult. Like add_or_del_content, a
     * single path covers both adding and removing.
     */
    @POST("criticism/add_or_del_review")
    Observable<AddOrDelReviewResult> add_or_del_review(
            @Body CommitAddOrDelReviewBody body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /*
    * 添加或取消预约
    * */
    @FormUrlEncoded
    @POST("movie/add_or_del_reservation")
    Observable<OrderEntity> add_or_del_reservation(
            @Field("user_id") int user_id
            , @Field("movie_id") String movie_id
            , @Field("status") int status
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 添加分享记录
     */
    @POST("share/add_share_record")
    Observable<CommentShareResult> add_share_record(@Body CommitCommentShareBody body,
                                               @Header("signature_secret") String signature_secret,
                                               @Header("signature_nonce") String signature_nonce,
                                               @Header("timestamp") long timeStamp);

    /**
     * 获取举报配置
     */
    @GET("conf/get_accusation_config")
    Observable<AccusationResult> get_accusation_config(@Header("signature_secret") String signature_secret,
                                                     @Header("signature_nonce") String signature_nonce,
                                                     @Header("timestamp") long timeStamp);

    /**
     * 举报回复
     */
    @POST("criticism/reply/report")
    Observable<ReportResult> report_reply(@Body ReportReplyBody body, @Header("signature_secret") String signature_secret,
                                         @Header("signature_nonce") String signature_nonce,
                                         @Header("timestamp") long timeStamp);

    /**
     * 删除影评回复
     */
    @DELETE("criticism/reply")
    Observable<ReportResult> delete_reply_msg(@Query("reply_id") String reply_id, @Header("signature_secret") String signature_secret,
                                             @Header("signature_nonce") String signature_nonce,
                                             @Header("timestamp") long timeStamp);

    /**
     * Shares the path criticism/reply with delete_reply_msg. The HTTP verb alone separates posting
     * a reply body from deleting one by its reply_id query.
     */
    @POST("criticism/reply")
    Observable<ReplyCommentResult> post_reply_message(@Body ReplyCommentBody body, @Header("signature_secret") String signature_secret,
                                                     @Header("signature_nonce") String signature_nonce,
                                                     @Header("timestamp") long timeStamp);

    /**
     * Posts a GetReportBody and reads the reply as the same ReportResult used by report_reply and
     * delete_reply_msg.
     */
    @POST("criticism/inform_criticism")
    Observable<ReportResult> inform_criticism(@Body GetReportBody get_report_body, @Header("signature_secret") String signature_secret,
                                             @Header("signature_nonce") String signature_nonce,
                                             @Header("timestamp") long timeStamp);

    /**
     * Posts a GetCommentLikeBody and parses the reply as CommentLikeResult.
     */
    @POST("criticism/like_criticism")
    Observable<CommentLikeResult> like_criticism(@Body GetCommentLikeBody get_comment_like_body, @Header("signature_secret") String signature_secret,
                                                @Header("signature_nonce") String signature_nonce,
                                                @Header("timestamp") long timeStamp);
    /*
     * 获取所有勋章
     * */
    @GET("medal/get_all_medal/{user_id}")
    Observable<MedalListBean> get_all_medal(
            @Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );

    /*
     * 获取南瓜子明细
     * */
    @GET("user/get_user_seed_list/{user_id}/{page_number}/{page_count}")
    Observable<MyPumpkinSeedDetailBean> get_user_seed_list(
            @Path("user_id") int user_id,
            @Path("page_number") int page_number,
            @Path("page_count") int page_count,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 获得今日观影南瓜子
     * */
    @GET("user/get_user_seed_inc/{user_id}")
    Observable<MyPumpkinSpeedIncBean> get_user_seed_inc(
            @Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 获得当前南瓜子数量
     * */
    @GET("user/get_user_seed/{user_id}")
    Observable<UserSeedIntEntity> get_user_seed(
            @Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 查询是否设置了青少年观影模式
     * */
    @GET("user/get_password_status")
    Observable<IsSetTeenagerModelEntity> getIsSettingTeenagerModel(
            @Query("user_id") int user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 获取观影模式的列表
     * */
    @GET("conf/get_models")
    Observable<TeenagerModelEntity> getTeenagerModel(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 青少年添加密码
     * */

    @FormUrlEncoded
    @POST("user/add_password")
    Observable<AddTeenagerPwdEntity> addTeenagerPwd(
            @Field("user_id") int user_id,
            @Field("password") String password,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 青少年设置过以后的密码验证
     * */
    @FormUrlEncoded
    @POST("user/verify_password")
    Observable<VerifyTeenagerPwdEntity> verifyTeenagerPwd(
            @Field("user_id") int user_id,
            @Field("password") String password,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 修改青少年密码
     * */
    @FormUrlEncoded
    @POST("user/update_password")
    Observable<UpdateTeenagerPwdEntity> updateTeenagerPwd(
            @Field("user_id") int user_id,
            @Field("old_password") String old_password,
            @Field("password") String password,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 青少年模式首页
     * */
    @GET("home/get_teenager_home/")
    Observable<HomeResult> teenagersHome(
            @Query("page_type") String page_type,
            @Query("page_number") int page_number,
            @Query("page_count") int page_count,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
   /*
   * 设置用户取消/接受系统消息
   * */
    @FormUrlEncoded
    @POST("user/add_or_remove_user_setting")
    Observable<SetSettingStatus> add_or_remove_user_setting(
            @Field("user_id") int user_id,
            @Field("setting_type") String setting_type,
            @Field("type_value") int type_value,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );

    /*
     * 获取粉丝列表
     * */
    @GET("user/get_user_fan_list/{user_id}/{page_number}/{page_count}")
    Observable<FansListResult> get_user_fan_list(
            @Path("user_id") int user_id,
            @Path("page_number") int page_number,
            @Path("page_count") int page_count,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /*
     * 获取关注列表
     * */
    @GET("user/get_user_follow_list/{user_id}/{page_number}/{page_count}")
    Observable<FollowListResult> get_user_follow_list(
            @Path("user_id") int user_id,
            @Path("page_number") int page_number,
            @Path("page_count") int page_count,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /**
     * 获取用户关注/粉丝
     * */
    @GET("user/get_user_statistics")
    Observable<SimpleUserEntity> get_user_statistics(
            @Query("user_id") int user_id,
            @Query("index_user_id") String index_user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /**
     * 添加黑名单
     **/
    @FormUrlEncoded
    @POST("user/add_or_del_black_user")
    Observable<AddBlackListBean> add_or_del_black_user(
            @Field("user_id") int user_id,
            @Field("blacklist_user_id") int blacklist_user_id,
            @Field("type") String type,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /**
     * 获取黑名单列表
     * */
    @GET("user/get_blacklist_user_info/{user_id}/{page_number}/{page_count}")
    Observable<BlackListBean> get_blacklist_user_info(
            @Path("user_id") int user_id,
            @Path("page_number") int page_number,
            @Path("page_count") int page_count,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );
    /**
     * 判断用户是否被拉黑
     * */
    @GET("user/get_black_user_status/{user_id}/{view_user_id}")
    Observable<GetUserBlackStatusBean> get_black_user_status(
            @Path("user_id") int user_id,
            @Path("view_user_id") int view_user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );

    /**
     * 获取用户等级
     * */
    @GET("user/get_user_level/{user_id}")
    Observable<UserLevelBean> get_user_level(
            @Path("user_id") int user_id,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );

    /**
     * Sends channel_id and the Java parameter index1, under the key say_hello_user_id, as query
     * parameters on a POST. The POST has no body, so Retrofit attaches an empty one.
     */
    @POST("bullet_screen/say_hello")
    Observable<SendMovieMessageEntity> live_say_hello(@Query("channel_id") String channel_id, @Query("say_hello_user_id") String index1,
                                                      @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timeStamp
    );

    /**
     * Sends parm1 as the form field phone and parm2 as code. Either field is left out when its
     * value is null.
     */
    @FormUrlEncoded
    @POST("user/international_user_login")
    Observable<InternationalUserLoginResult> international_user_login(
            @Field("phone") String parm1,
            @Field("code") String parm2,
            @Header("signature_secret") String signature_secret, @Header("signature_nonce") String signature_nonce,
            @Header("timestamp") long timeStamp);

    /**
     * Posts to the v2 path and sends index_user_id as user_id and qr_code_key as short_url_key.
     * The user_id field is an int, so it is always present.
     */
    @FormUrlEncoded
    @POST("user/login_by_qr_code_v2")
    Observable<LoginByQrCodeResult> login_by_qr_code(
            @Field("user_id") int index_user_id,
            @Field("short_url_key") String qr_code_key,
            @Header("signature_secret") String signature_secret, @Header("signature_nonce") String signature_nonce,
            @Header("timestamp") long timeStamp);

    /**
     * Posts the same path and body type as login_v2_area, but parses the reply as UserResult
     * instead of UserLoginResult.
     */
    @POST("user/user_login_v2")
    Observable<UserResult> login_v2(@Body LoginPostEntity request_body,
                                    @Header("signature_secret") String signature_secret, @Header("signature_nonce") String signature_nonce,
                                    @Header("timestamp") long timeStamp);

    /**
     * The same login with the phone's area code in the body; the reply carries the one-time
     * random_code for the session.
     */
    @POST("user/user_login_v2")
    Observable<UserLoginResult> login_v2_area(@Body LoginPostEntity request_body,
                                              @Header("signature_secret") String signature_secret, @Header("signature_nonce") String signature_nonce,
                                              @Header("timestamp") long timeStamp);

    /**
     * 发送验证码（带国际区号）
     */
    @FormUrlEncoded
    @POST("user/send_phone_verify_code")
    Observable<LocalAndSeaSendCodeResponseEntity> send_code_area(@Field("phone") String phone,
                                                                @Field("imei") String imei,
                                                                @Field("oaid") String oaid,
                                                                @Field("android_id") String android_id,
                                                                @Field("area_code") String area_code,
                                                                @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Requests conf/get_renew_page_lab_status; the Java name does not match the path. The reply is
     * parsed as RenewPageLabStatusEntity.
     */
    @GET("conf/get_renew_page_lab_status")
    Observable<RenewPageLabStatusEntity> get_renew_page_pumpkin_lab_info(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Sends the int lab_info_statu under the query key open_status, so it is always present, for
     * example conf/get_lab_info_status?open_status=1.
     */
    @GET("conf/get_lab_info_status")
    Observable<PumpkinLabInfoEntity> get_pumpkin_lab_info(
            @Query("open_status") int lab_info_statu,
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * D大屏测试视频
     */
    @GET("conf/deluxe_test_video")
    Observable<HdrRemindPlayEntity> get_hdr_remind_play_url(
            @Query("supported_device") boolean btn_skip_info
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );
    /**
     * D大屏预览页
     */
    @GET("conf/deluxe_preview_page")
    Observable<HdrRemindEntity> get_hdr_remind(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取D大屏预览结束页面信息
     */
    @GET("conf/deluxe_preview_end_page")
    Observable<HdrRemindPlayEndEntity> get_hdr_remind_play_end(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取HDR不支持页面信息
     */
    @GET("conf/hdr_not_support_desc")
    Observable<NotSupportHdrEntity> get_not_support_hdr_bg(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取会员竖屏开通页面背景信息
     */
    @GET("conf/membership_vertical_view_page")
    Observable<MembershipVerticalPlayEntity> get_hdr_permission_vertical_bg(@Query("member_type") String member_type,
                                                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取登录背景
     */
    @GET("conf/get_background_info")
    Observable<LoginBgEntity> get_login_bg(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * Repeats the path of get_login_bg but parses the reply as LoginBgResult instead of
     * LoginBgEntity. The caller's choice of method decides the parsed type.
     */
    @GET("conf/get_background_info")
    Observable<LoginBgResult> getLoginBg(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 预告片播放结束页评论接口
     */
    @GET("trailler/get_play_end_comment")
    Observable<FindListPlayEndComment> get_play_end_comment(@Query("trailer_id") String trailerId,
                                                            @Query("movie_id") String usertestId,
                                                            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 获取筛选条件
     */
    @GET("search/get_filtrate")
    Observable<ScreenConditionListResult> get_filtrate(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * 宫格作品筛选接口
     */
    @POST("search/get_filtrate_result")
    Observable<ScreenDataResponseBody> get_filtrate_result(@Body JSONObject requestbody,
                                                           @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    /**
     * The same filter with a map body, signed by the header interceptor; type names the page asking.
     */
    @POST("search/get_filtrate_result")
    Observable<ScreenDataResponseBody> get_filtrate_result(@Body Map<String, Object> requestbody,
                                                           @Query("teenager_model_api_text") String teenager_model_api_text,
                                                           @Query("type") String type);

    /**
     * 放映厅添加影片时的搜索结果，带出影片是否已在该厅的片单里
     */
    @POST("search/get_filtrate_result_for_hall")
    Observable<ScreenDataResponseBody> get_filtrate_result_for_hall(@Body Map<String, Object> requestbody,
                                                                    @Query("teenager_model_api_text") String teenager_model_api_text,
                                                                    @Query("channel_id") String channel_id);

    /*
    * 生成分享二维码
    * */
    @FormUrlEncoded
    @POST("share/share_qr_code")
    Observable<ShareQrCodeEntity> getShareQrCode(@Field("movie_id") String movie_id,
                                                 @Header("signature_secret") String signature_secret,
                                                 @Header("signature_nonce") String signature_nonce,
                                                 @Header("timestamp") long timestamp);

    //获取热搜字段
    @GET("movie/get_hot_movies")
    Observable<HotSearchEntity> get_hot_search(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp
    );

    //获取字幕信息
    @POST("media/get_subtitle_url")
    Observable<SubTitleResult> get_subtitle_url(@Query("subtitle_type") String subtitle_type,@Query("movie_id") String movie_id,
                                                          @Header("signature_secret") String signature_secret,
                                                          @Header("signature_nonce") String signature_nonce,
                                                          @Header("timestamp") long timestamp);

    /**
     * Form-encodes order_number together with the int pay_state. The int is always sent; the order
     * number drops out when null.
     */
    @FormUrlEncoded
    @POST("pay/save_client_pay_state")
    Observable<ResponseEntity> save_client_pay_state(
      @Field("order_number") String order_number,
      @Field("pay_state") int pay_state,
      @Header("signature_secret") String signature_secret,
      @Header("signature_nonce") String signature_nonce,
      @Header("timestamp") long timestamp
    );

    /**
     * Sends order_no as a query parameter on a POST. There is no body declared, so Retrofit sends
     * an empty one.
     */
    @POST("order/verify_order")
    Observable<VerifyOrderResult> verify_order(
      @Query("order_no") String order_no,
      @Header("signature_secret") String signature_secret,
      @Header("signature_nonce") String signature_nonce,
      @Header("timestamp") long timestamp
    );

    /**
     * Requests pay/get_pay_type_list with only the signing headers. The reply is parsed as
     * PayTypeEntity.
     */
    @GET("pay/get_pay_type_list")
    Observable<PayTypeEntity> get_pay_type_list(
      @Header("signature_secret") String signature_secret,
      @Header("signature_nonce") String signature_nonce,
      @Header("timestamp") long timestamp
    );

    /**
     * Pages orders through the user/user_orders path. For example, 3, 1, 20 builds
     * user/user_orders/3/1/20, and the reply is parsed as PayRecordEntity.
     */
    @GET("user/user_orders/{user_id}/{page_num}/{page_count}")
    Observable<PayRecordEntity> get_pay_record(
      @Path("user_id") int user_id,
      @Path("page_num") int page_num,
      @Path("page_count") int page_count,
      @Header("signature_secret") String signature_secret,
      @Header("signature_nonce") String signature_nonce,
      @Header("timestamp") long timestamp
    );

    /**
     * Posts an AddPlayCountRequestBody to trailler/add_play_record and parses AddPlayCountEntity.
     */
    @POST("trailler/add_play_record")
    Observable<AddPlayCountEntity> add_play_record(@Body AddPlayCountRequestBody request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Builds short_video/get_short_video/{page_number}/{page_count} from two ints. For example, 2
     * and 10 give short_video/get_short_video/2/10.
     */
    @GET("short_video/get_short_video/{page_number}/{page_count}")
    Observable<SplendidEntityResult> get_short_video(@Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts a SplendidEntityRespon as the body and reads back the generic ResponseEntity.
     */
    @POST("short_video/add_short_video_play_log")
    Observable<ResponseEntity> add_short_video_play_log(@Body SplendidEntityRespon request_body
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests conf/get_customer_config and parses ContactUsEntity.
     */
    @GET("conf/get_customer_config")
    Observable<ContactUsEntity> getContactUstype(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Keeps a trailing slash in its path literal, so the request URL ends in
     * customer/get_customer_info/ rather than without the slash.
     */
    @GET("customer/get_customer_info/")
    Observable<CustomerMessageEntity> get_customer_info(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests conf/get_icons with only the signing headers and parses GetIconsResult.
     */
    @GET("conf/get_icons")
    Observable<GetIconsResult> getIcons(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests conf/get_law_system_config and parses LawSystemResult.
     */
    @GET("conf/get_law_system_config")
    Observable<LawSystemResult> get_law_system_config(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests conf/get_new_network_test_conf_info and parses TestCdnResult.
     */
    @GET("conf/get_new_network_test_conf_info")
    Observable<TestCdnResult> get_new_network_test_conf_info(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Mixes an int user_id segment with a String movie_id segment. For example, 3 and "m8" build
     * movie/get_screen_play_urls/3/m8.
     */
    @GET("movie/get_screen_play_urls/{user_id}/{movie_id}")
    Observable<ScreenPlayUrlEntity> getScreenPlayUrl(@Path("user_id") int user_id
            , @Path("movie_id") String movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests movie/get_recommend_search_key and parses SearchRecommandEntity. This is a
     * different type from the SearchRecommendEntity returned by get_search_recommend_hot.
     */
    @GET("movie/get_recommend_search_key")
    Observable<SearchRecommandEntity> getSearchRecommand(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Posts to movie/get_play_token with movie_id as a query parameter and an empty body.
     */
    @POST("movie/get_play_token")
    Observable<PlayTokenEntity> get_play_token(@Query("movie_id") String movie_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends user_type as a query parameter and parses PrevueMovieEntity. A null user_type is
     * dropped.
     */
    @GET("movie/get_prevue_list")
    Observable<PrevueMovieEntity> get_prevue_list(@Query("user_type") String user_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Combines a prevue_id path segment with a media_type query. For example, "p" and "hls" build
     * movie/get_prevue_play_url/p?media_type=hls.
     */
    @GET("movie/get_prevue_play_url/{prevue_id}")
    Observable<PrevuePlayUrlEntity> get_prevue_play_url(@Path("prevue_id") String prevue_id
            , @Query("media_type") String media_type
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Builds
     * category/get_phone_category_movie_list/{category_page_type}/{page_number}/{page_count}. A
     * null category_page_type is rejected while the request is built.
     */
    @GET("category/get_phone_category_movie_list/{category_page_type}/{page_number}/{page_count}")
    Observable<CategoryResult> get_phone_category_movie_list(@Path("category_page_type") String category_page_type
            , @Path("page_number") int page_number
            , @Path("page_count") int page_count
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Puts the actor name text into one path segment. Retrofit percent-encodes it, including any
     * slash, so the whole name stays a single segment; a null name is rejected.
     */
    @GET("movie/get_movie_list_by_actor/{actor_name_str}")
    Observable<ActorMovieExtensionResult> get_movie_list_by_actor(@Path("actor_name_str") String actor_name_str
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //影人相关接口
    @GET("actor/get_actor_films")
    Observable<MpActorFilmsEntity> get_actor_films(@Query("actor_id") String actor_id
            , @Query("page_num") int page_num
            , @Query("page_size") int page_size
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends actor_id, page_num and page_size as query parameters. The two ints are always present.
     */
    @GET("actor/get_actor_vedio_list")
    Observable<MpActorVideoEntity> get_actor_video_list(@Query("actor_id") String actor_id
            , @Query("page_num") int page_num
            , @Query("page_size") int page_size
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends actor_id as a query parameter and parses MoviePersonWayEntity.
     */
    @GET("actor/get_actor_way")
    Observable<MoviePersonWayEntity> get_movie_actor_way(@Query("actor_id") String actor_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends actor_id as a query parameter and parses MoviePersonAboutOtherEntity.
     */
    @GET("actor/get_relatedActor_list_by_actor_id")
    Observable<MoviePersonAboutOtherEntity> get_movie_person_about(@Query("actor_id") String actor_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends actor_id as a query parameter and parses MoviePersonDesclEntity.
     */
    @GET("actor/get_actor_desc")
    Observable<MoviePersonDesclEntity> get_movie_person_desc(@Query("actor_id") String actor_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Sends movie_id with the paging ints page_num and page_size. For example, "m", 1, 20 builds
     * actor/get_actor_list_by_movie_id?movie_id=m&page_num=1&page_size=20.
     */
    @GET("actor/get_actor_list_by_movie_id")
    Observable<MoviePersonListForDetailEntity> get_movie_person_list(@Query("movie_id") String movie_id
            , @Query("page_num") int page_num
            , @Query("page_size") int page_size
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /**
     * Requests actor/get_tabs with only the signing headers and parses MoviePersonTabsEntity.
     */
    @GET("actor/get_tabs")
    Observable<MoviePersonTabsEntity> get_movie_person_tabs(
            @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //小组件列表
    @GET("widget/list/{user_id}")
    Observable<WidgetListResult> get_widget_list(@Path("user_id") String user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //使用或取消小组件
    @GET("widget/use_or_cancel/{user_id}/{type}/{widget_id}")
    Observable<AddOrCancleWidgetResult> use_or_cancel(@Path("user_id") String user_id
            , @Path("type") int type
            , @Path("widget_id") String widget_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    //申请MQTT token
    @GET("mqtt_token/apply")
    Observable<MQTTResult> mqtt_token(@Query("client_type") String client_type
            , @Header("cid") String cid
            , @Header("session_id") String session_id
            , @Header("user_id") String user_id
            , @Header("signature_secret") String signature_secret
            , @Header("signature_nonce") String signature_nonce
            , @Header("timestamp") long timestamp);

    /** The videos of a narration collection. */
    @GET("video_narrate/get_collection_video_list")
    Observable<VideoNarrateCollectionResultEntity> getCollectionVideoList(@Query("collection_id") String collection_id);

    /** Narration videos about a movie, a page at a time. */
    @GET("video_narrate/get_movie_related_information")
    Observable<VideoNarrateResultEntity> movieRelatedInformation(@Query("movie_id") String movie_id,
                                                                 @Query("page_num") String page_num,
                                                                 @Query("page_size") String page_size);

    /** The narration videos a user liked, a page at a time. */
    @GET("video_narrate/get_user_like_video_list")
    Observable<CommentaryVideoLikeEntity> movieCommentaryVideoLikeList(@Query("user_id") int user_id,
                                                                        @Query("page_num") int page_num,
                                                                        @Query("page_size") int page_size);

    /** The series a movie belongs to, with the episode the user watched last. */
    @GET("movie/get_detail_info_by_id_for_series")
    Observable<MovieSeriesInfoByIdEntity> getDetailInfoByIdForSeries(@Query("movie_id") String movie_id);

    /** Play addresses for a movie opened from another app (partner source). */
    @GET("media/get_movie_url_by_other_app_jump")
    Observable<MovieUrlResult> get_movie_url_by_other_app_jump(@Query("movie_id") int movie_id,
                                                               @Query("resolution") String resolution);

    /** Where a private cinema channel's movie is now. */
    @GET("pumpkin_online/get_current_play_time")
    Observable<GetCurrentPlayTimeEntity> getCurrentPlayTime(@Query("channel_id") String channel_id);

    //挂件列表（按分类分页）
    @GET("person_widget/get_widget_list")
    Observable<PersonWidgetResEntity> getWidgetList(@Query("user_id") String user_id
            , @Query("request_id") String request_id
            , @Query("page_num") int page_num
            , @Query("page_size") int page_size);

    //上报已看过的新挂件
    @POST("person_widget/report_select_widget")
    Observable<BaseEntity> reportSelectWidget(@Query("user_id") int user_id
            , @Query("widget_id") String widget_id);

    //领取挂件
    @POST("person_widget/get_widget")
    Observable<PersonWidgetGetEntity> getWidget(@Query("user_id") int user_id
            , @Query("widget_id") String widget_id);

    //佩戴挂件
    @POST("person_widget/ware_widget")
    Observable<PersonWidgetGetEntity> wareWidget(@Query("user_id") int user_id
            , @Query("widget_id") String widget_id);

    //用户已拥有的挂件
    @GET("person_widget/get_widget_mine_list")
    Observable<PersonWidgetMineResEntity> get_widget_mine_list(@Query("user_id") int user_id);

    /** The log service token, on the log host (OkHttpRequestClient.getAliLogRetrofit). */
    @GET("get_sls_token")
    Call<ResponseBody> getAliLog();

    //提交实名认证（姓名、身份证号）
    @FormUrlEncoded
    @POST("user/real_name/submit")
    Observable<RealNameStatusEntity> submitRealName(@Field("user_name") String user_name
            , @Field("user_number") String user_number);

    //厅主发红包
    @POST("pumpkin_online/send_red_packet")
    Observable<SendPacketResultEntity> send_red_packet(@Body SendPacketPostEntity body);

    //红包面板的默认值（type：days 会员红包，seed 南瓜籽红包）
    @GET("pumpkin_online/get_red_packet_default_value")
    Observable<RedPacketDefaultValueEntity> get_red_packet_default_value(@Query("user_id") int user_id
            , @Query("type") String type);

    //放映厅当前的投票
    @GET("pumpkin_online/get_vote_info")
    Observable<VoteInfoContentEntity> getVoteInfo(@Query("user_id") String user_id
            , @Query("channel_id") String channel_id);

    //选择投票项
    @POST("pumpkin_online/select_vote_item")
    Observable<VoteSelectResultContentEntity> selectVoteItem(@Query("user_id") String user_id
            , @Query("vote_id") String vote_id
            , @Query("option") String option);

    //抽奖详情
    @GET("pumpkin_online/get_lottery_detail")
    Observable<PriceInfoContentEntity> getPriceDetail(@Query("user_id") String user_id
            , @Query("lottery_id") String lottery_id);

    //投票、抽奖的H5地址
    @GET("pumpkin_online/get_vote_h5_url")
    Observable<PriceContentH5Url> getVoteH5Url();

    /**
     * The same path as getNewAppForUser, read as an Observable of the app info.
     */
    @GET("soft/getNewApp/{channels}/{species}/{platform}")
    Observable<AppInfo> getNewAppObservable(@Path("channels") String channels, @Path("species") int species, @Path("platform") int platform, @Query("phone") String phone);

}
