package cn.belrafen.cinema.network;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.LoginBgEntity;
import cn.belrafen.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.belrafen.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.belrafen.cinema.entity.common.MoviesResult;
import cn.belrafen.cinema.entity.live.LiveByMovieResult;
import cn.belrafen.cinema.entity.lobbylist.GetLobbyListBody;
import cn.belrafen.cinema.entity.lobbylist.LobbyListResult;
import cn.belrafen.cinema.entity.movieperson.MoviePersonAboutOtherEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonListForDetailEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonTabsEntity;
import cn.belrafen.cinema.entity.movieperson.MoviePersonWayEntity;
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult;
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult;
import cn.belrafen.cinema.user.bean.MyMovieLikeBean;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Static entry points for the app's signed API calls. Each method builds a signature from the
 * method, path, user id, nonce, app version and server time. It then subscribes the caller's
 * listener, with network work on the io scheduler and callbacks on the Android main thread.
 */
public class RequestManager {
    /**
     * Called by get_like_movie_list when the configuration check fails, so the caller can react
     * instead of waiting.
     */
    public interface ConfRequsetFailed{
        void confRequsetFailed();
    }

    /**
     * 获取用户喜欢的电影列表
     * @param listener
     */
    public static void get_like_movie_list(final int page_number, final int page_count, final ObserverCallback<MyMovieLikeBean> listener,final ConfRequsetFailed confRequsetFailed){
        // The request is deferred until the configuration check reports back. The body may
        // therefore run later than the call, which is why every captured parameter is final.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // Server-verified time rather than the device clock, so the signature
                    // timestamp matches the server's view of time.
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With no user id the method returns silently. Neither listener nor
                    // confRequsetFailed is called, so the caller gets no callback at all.
                    if (user_id == 0) {
                        return;
                    }
                    // The signed path must match the path the request uses. For user 42, page 1,
                    // count 20 it is "/movie/get_like_movie_list/42/1/20".
                    String url_paths = "/movie/get_like_movie_list/"+user_id+"/"+page_number+"/"+page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    // The nonce and server time are read once and used both in the signature and
                    // in the request. Generating either value a second time would make the sent
                    // values differ from the signed ones.
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    // Callbacks arrive on the main thread, and disposal also happens on the io
                    // scheduler rather than on the main thread.
                    getRequest().get_like_movie_list(user_id,page_number,page_count,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
                // This is the only method here that reports a configuration failure.
                // confRequsetFailed must be non-null, or this line throws when the configuration
                // check fails.
                confRequsetFailed.confRequsetFailed();
            }
        });
    }

    /**
     * 获取电影对应的直播
     * @param listener
     */
    public static void get_live_by_movie(final String movie_id,final ObserverCallback<LiveByMovieResult> listener){
        // Waits for the configuration check like the other deferred requests.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // Logged-out calls return without notifying the listener.
                    if (user_id == 0) {
                        return;
                    }
                    // movie_id is concatenated into the signed path as given.
                    String url_paths = "/pumpkin_online/get_live_by_movie/"+movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_live_by_movie(movie_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 搜索直播列表
     * @param listener
     */
    public static void get_live_list_for_search(boolean isReNew, final ObserverCallback<ChannelOnlineListEntity> listener){
        // Unlike most requests here, this one runs at once, without waiting for
        // RequestManagerUtil.ConfIsOk and without a zero user check. It is signed with whatever id
        // UserInfoGlobal holds, 0 included.
        try {
            long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
            String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String url_paths = "/pumpkin_online/get_live_list_for_search";
            String nonce_str = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
            // isReNew true sends "renew", false sends "search". This value is not part of the
            // signed path.
            String s = "renew";
            if (!isReNew) {
                s = "search";
            }
            getRequest().get_live_list_for_search(s, sign, nonce_str, mSeverTimeMillis)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void  get_lobby_list_by_tab(final GetLobbyListBody get_lobby_list_body,final ObserverCallback<LobbyListResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // No user id means no request and no callback.
                    if (user_id == 0) {
                        return;
                    }
                    String url_paths = "/criticism/get_lobby_list_by_tab";
                    String nonce_str = StringUtils.genNonceStr();
                    // This is a POST, yet the body is not passed to apiSignature. Only the method,
                    // path and common fields are signed, so changing get_lobby_list_body leaves
                    // the signature unchanged.
                    String sign = StringUtils.apiSignature("POST", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_lobby_list_by_tab(get_lobby_list_body, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Configuration failure is silently dropped.
            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取登录页面的背景图
     * @param listener
     */
    public static void get_login_bg( final ObserverCallback<LoginBgEntity> listener){
        // This one also skips the ConfIsOk wait and the zero user check, so it can be sent before
        // any user id is set.
        try{
            long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
            String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int user_id = UserInfoGlobal.getInstance().getUserId();
            String url_paths = "/conf/get_background_info";
            String nonce_str = StringUtils.genNonceStr();
            String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
            getRequest().get_login_bg(sign, nonce_str,  mSeverTimeMillis)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取电影详情
     * @param movie_id
     * @param movie_season
     * @param listener
     */
    public static void get_movie(final int movie_id, final int movie_season, final ObserverCallback<MovieDetailResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // With user id 0 the request is skipped and the listener stays silent.
                    if (user_id == 0) {
                        return;
                    }
                    // The teenager-mode text is sent as an extra request argument. It is not in
                    // url_paths, so the signature does not depend on it.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For user 42, movie 100, season 0 the signed path is
                    // "/movie/get_movie_info_by_id/42/100/0".
                    String url_paths = "/movie/get_movie_info_by_id/" + user_id+"/"+movie_id+"/"+movie_season;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie(user_id, movie_id, movie_season, type, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 获取电影播放地址
     *
     * @param movie_id
     * @param format_type
     * @param video_type
     * @param playTime
     * @param listener
     */
    public static void get_movie_drm_url(final int movie_id, final int format_type, final int video_type, final int serisId, final int playTime, final ObserverCallback<MovieUrlResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // A zero user id ends the call without any callback.
                    if (user_id == 0) {
                        return;
                    }
                    // Only movie_id reaches the path and the request. The other parameters are not
                    // sent.
                    String url_paths = "/movie/get_drm_play_urls/" + movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_drm_url(movie_id, sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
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
     * 查询热搜
     * @param listener
     */
    public static void get_movie_hot_search(final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // Hot search also requires a non-zero user id.
                    if (user_id == 0) {
                        return;
                    }
                    String url_paths = "/movie/get_movie_hot_search";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_hot_search(sign, nonce_str, mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });
    }

    /**
     * 获取电影列表
     * @param category_id
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_movie_list(final String category_id, final int page_number, final int page_count,final String filter_type, final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // filter_type and the teenager-mode text go to the request only. The signed
                    // path covers category, page number and page count.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For category "5", page 2, count 20 the signed path is
                    // "/movie/get_movie_list/5/2/20".
                    String url_paths = "/movie/get_movie_list/" + category_id + "/" + page_number + "/" + page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list(category_id, page_number, page_count,filter_type, type, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 根据演员名字获取电影列表
     * @param actorName
     * @param listener
     */
    public static void get_movie_list_by_actor(final String actorName, final ObserverCallback<ActorMovieExtensionResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // actorName is concatenated into the signed path as given.
                    String url_paths = "/movie/get_movie_list_by_actor/"+actorName;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list_by_actor(actorName,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 评论界面的选择电影
     * @param user_id
     * @param type
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_movie_list_by_movie_comment(final int user_id,final String type, final int page_number, final int page_count, final ObserverCallback<CommentChooseMovieResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    // The zero check tests the caller's user_id parameter, not the logged-in id.
                    if (user_id == 0) {
                        return;
                    }
                    // For user 42, type "a", page 1, count 10 the signed path is
                    // "/movie/get_choose_content_movie_page/42/a/1/10".
                    String url_paths = "/movie/get_choose_content_movie_page/"+user_id+"/"+type+"/"+page_number+"/"+page_count;
                    String nonce_str = StringUtils.genNonceStr();
                    // The path carries the caller's user_id, but the signature's user field is the
                    // logged-in id from UserInfoGlobal. The two differ whenever a caller passes
                    // another user's id.
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", UserInfoGlobal.getInstance().getUserId()+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_list_by_movie_comment(user_id,type, page_number, page_count, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Related actors for the given actor. This request waits for configuration but has no user id
     * check.
     */
    public static void get_movie_person_about(final String actor_id, final ObserverCallback<MoviePersonAboutOtherEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The actor endpoints sign a fixed path. actor_id travels only as a request
                    // argument, and there is no zero user check, so these requests also run when
                    // the id is 0.
                    String url_paths = "/actor/get_relatedActor_list_by_actor_id";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_about(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Actor description, sent under the same rules as get_movie_person_about.
     */
    public static void get_movie_person_desc(final String actor_id, final ObserverCallback<MoviePersonDesclEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_actor_desc";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_desc(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Paged actor list for a movie. Paging values go only into the request arguments.
     */
    public static void get_movie_person_list(final String movie_id,final int page_num, final int page_size, final ObserverCallback<MoviePersonListForDetailEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // movie_id, page_num and page_size are sent only as request arguments. None of
                    // them is in the signed path.
                    String url_paths = "/actor/get_actor_list_by_movie_id";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_list(movie_id,page_num, page_size,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * Actor tab list. It takes no arguments besides the signing fields.
     */
    public static void get_movie_person_tabs(final ObserverCallback<MoviePersonTabsEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_tabs";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_person_tabs(sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * The signed path "/actor/get_actor_way" goes with the request method get_movie_actor_way.
     */
    public static void get_movie_person_way(final String actor_id, final ObserverCallback<MoviePersonWayEntity> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String url_paths = "/actor/get_actor_way";
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id + "", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_actor_way(actor_id,sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

    /**
     * 获取电影推荐
     * @param movie_id
     * @param listener
     */
    public static void get_movie_recommend(final int movie_id, final ObserverCallback<MoviesResult> listener){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long mSeverTimeMillis = DateTools.getServerVerifyTimeMillis();
                    String app_version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    // The teenager-mode text is read here for every call, so a mode change applies
                    // to the next recommend request.
                    String type = SharedUtils.getTeenagerModelApiText();
                    // For user 42 and movie 100 the signed path is
                    // "/movie/get_movie_recommend/42/100".
                    String url_paths = "/movie/get_movie_recommend/" + user_id+"/"+movie_id;
                    String nonce_str = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url_paths, "JSON", user_id+"", nonce_str, app_version, "YOUR_API_SIGN_KEY", mSeverTimeMillis, null);
                    getRequest().get_movie_recommend(user_id, movie_id, type, sign, nonce_str,  mSeverTimeMillis)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(listener);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {
            }
        });
    }

}
