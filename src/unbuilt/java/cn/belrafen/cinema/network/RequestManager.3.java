package cn.belrafen.cinema.network;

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
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.request.RequestManage;
import com.welrafen.api.connect.comment.CommentDetailListModel;
import com.welrafen.api.connect.comment.MovieDetailCommentModel;
import com.welrafen.api.connect.entity.MovieDtlCommentResult;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

/**
 * <p>都是api请求的方法。</p>
 */

public class RequestManager {
    private static String TAG = RequestManage.class.getSimpleName();
    private static Request mRequest;
    private static Request mRequestOther;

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

}
