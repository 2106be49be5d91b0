package cn.belrafen.cinema.network;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.entity.appraise.UserAppraise;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.favorite.FavoriteEntity;
import cn.belrafen.cinema.entity.favorite.UserFavorite;
import cn.belrafen.cinema.entity.history.HistoryEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.teenager.VerifyTeenagerPwdEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.entity.videodetail.IssueCommentPicResult;
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity;
import cn.belrafen.cinema.entity.widgetlist.AddOrCancleWidgetResult;
import cn.belrafen.cinema.notice.bean.SystemNoticeListBean;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import okhttp3.RequestBody;

public class RequestManager {
    private static Request mRequest = null;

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
     * The caller implements this to learn that RequestManagerUtil.ConfIsOk reported a
     * configuration failure and no request was sent.
     */
    public interface ConfRequsetFailed {
        public void confRequsetFailed();
    }
}
