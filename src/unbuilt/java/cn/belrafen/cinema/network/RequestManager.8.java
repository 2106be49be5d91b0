package cn.belrafen.cinema.network;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.belrafen.cinema.activity.splash.entity.SplashEntity;
import cn.belrafen.cinema.entity.LivePlayUrlEntity;
import cn.belrafen.cinema.entity.NotSupportHdrEntity;
import cn.belrafen.cinema.entity.cdndata.TestCdnResult;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.privatelive.ViewerEntity;
import cn.belrafen.cinema.entity.search.EntrySearchEntity;
import cn.belrafen.cinema.entity.search.SearchResult;
import cn.belrafen.cinema.entity.search.WordsSearchResult;
import cn.belrafen.cinema.entity.user.PayRecordEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeasonResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.entity.vod.PayTypeEntity;
import cn.belrafen.cinema.notice.bean.RecentlyChatListBean;
import cn.belrafen.cinema.notice.bean.SystemUnreadNoticeBean;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Every request below is signed with the HTTP method, the path, the string "JSON", the current
 * user id, a fresh nonce, the app version name, the sign key and a timestamp. The nonce and
 * timestamp passed to the request are the same values that went into the signature, so each pair
 * has to be generated once per call and reused, never regenerated between signing and sending. All
 * methods except get_new_splash send only from confIsOk of RequestManagerUtil.ConfIsOk; their
 * confFailed bodies are empty, so nothing is sent on that path.
 */
public class RequestManager {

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

}
