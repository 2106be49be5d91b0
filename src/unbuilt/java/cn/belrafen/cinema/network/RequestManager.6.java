package cn.belrafen.cinema.network;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.entity.banner.BannerResult;
import cn.belrafen.cinema.entity.home.HomeCategoryResult;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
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
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.alibaba.fastjson.JSONObject;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 此类用于对所有电影相关的数据请求新建observable，并返回用来进行对应请求
 */
public class RequestManager {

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

}
