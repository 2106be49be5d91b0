package cn.belrafen.cinema.network;

import cn.welrafen.utils.SharedUtils;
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
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList;
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.notice.bean.CanChatBean;
import com.belrafen.vcinemalibrary.notice.bean.NoticeCountBean;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Static entry points for signed API calls. Each one builds a signature from the method verb, the
 * path, the current user id, a fresh nonce, the app version and a server-aligned timestamp. It
 * then subscribes the given callback to the matching Request call. Work runs on the io scheduler,
 * and results arrive on the Android main thread.
 */
public class RequestManager {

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

}
