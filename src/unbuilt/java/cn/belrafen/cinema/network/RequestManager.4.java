package cn.belrafen.cinema.network;

import cn.belrafen.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult;
import cn.belrafen.cinema.entity.AccusationResult;
import cn.belrafen.cinema.entity.ActivityHistoryEntity;
import cn.belrafen.cinema.entity.IsAgreeLoginEntity;
import cn.belrafen.cinema.entity.MovieTopDescResult;
import cn.belrafen.cinema.entity.SearchBroadListResult;
import cn.belrafen.cinema.entity.ShareQrCodeEntity;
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
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;

import com.alibaba.fastjson.JSONArray;
import com.belrafen.vcinemalibrary.request.OkHttpRequestClient;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * http请求的管理类
 * <p>
 * 请求在io线程执行，结果在主线程回调给观察者（ObserverCallback）。
 */

public class RequestManager
{

    /**
     * Shared static field. getSplashRequest overwrites it with a Request built on the splash
     * Retrofit client every time it is called, so any later read of this field gets that
     * splash-backed instance.
     */
    private static Request mRequest;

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

}
