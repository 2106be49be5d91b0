package cn.belrafen.cinema.network;

import cn.belrafen.cinema.entity.FeedBack;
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
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/*
 * Static helpers that build signed API requests for user, movie and comment actions
 * and send them on background threads.
 */
public class RequestManager {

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
}
