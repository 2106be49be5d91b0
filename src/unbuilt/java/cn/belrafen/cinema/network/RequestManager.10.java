package cn.belrafen.cinema.network;

import android.content.Context;
import cn.belrafen.cinema.entity.ShoppingInfoEntity;
import cn.belrafen.cinema.entity.SplendidPrevueListEntity;
import cn.belrafen.cinema.entity.VerifyOrderResult;
import cn.belrafen.cinema.entity.alipush.TagListResult;
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity;
import cn.belrafen.cinema.entity.shortmovie.SplendidEntityResult;
import cn.belrafen.cinema.entity.user.FansListResult;
import cn.belrafen.cinema.entity.user.FollowListResult;
import cn.belrafen.cinema.entity.user.UserSeedIntEntity;
import cn.belrafen.cinema.entity.videodetail.SubTitleResult;
import cn.belrafen.cinema.entity.widgetlist.WidgetListResult;
import cn.belrafen.cinema.user.bean.GetSettingStatus;
import cn.belrafen.cinema.user.bean.MyPumpkinSeedDetailBean;
import cn.belrafen.cinema.user.bean.MyPumpkinSpeedIncBean;
import cn.belrafen.cinema.user.bean.UserLevelBean;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import cn.belrafen.cinema.vclog.request.RequestManage;
import com.belrafen.vcinemalibrary.notice.bean.ChatMessageListBean;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

// Builds signed API requests and delivers their results to the given callbacks on the main thread.
public class RequestManager {
    private static String TAG = RequestManage.class.getSimpleName();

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
}
