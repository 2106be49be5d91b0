package cn.belrafen.cinema.network;

import android.content.Context;
import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.entity.ButtonListEntity;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.common.ResponseEntity;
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
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.notice.bean.DeleteRecentlyChatBean;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求
 */
public class RequestManager {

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

}
