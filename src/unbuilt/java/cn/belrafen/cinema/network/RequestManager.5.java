package cn.belrafen.cinema.network;

import android.content.Context;

import cn.welrafen.utils.SharedUtils;
import cn.belrafen.cinema.entity.ChannelDetailEntity;
import cn.belrafen.cinema.entity.ChannelOnlineListEntity;
import cn.belrafen.cinema.entity.SimpleEntity;
import cn.belrafen.cinema.entity.authentication.GetClientIdResult;
import cn.belrafen.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailBody;
import cn.belrafen.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.belrafen.cinema.entity.home.HomeDailyAndPrevueResult;
import cn.belrafen.cinema.entity.issuecommentcolor.IssueCommentColorResult;
import cn.belrafen.cinema.entity.renew.CustomerMessageEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity;
import cn.belrafen.cinema.entity.renew.RenewCategoryTypeEntity;
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult;
import cn.belrafen.cinema.entity.search.GetChannelByUserResult;
import cn.belrafen.cinema.entity.videodetail.DetailCommentResult;
import cn.belrafen.cinema.entity.videodetail.GetDetailCommentBody;
import cn.belrafen.cinema.user.bean.MyMovieCommentBean;
import cn.belrafen.cinema.utils.singleton.LoginUserManager;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.google.gson.Gson;
import com.welrafen.api.connect.comment.CommentDetailListModel;
import com.welrafen.api.connect.comment.MovieDetailCommentModel;
import com.welrafen.api.connect.entity.NewCommentBean;
import com.welrafen.api.connect.entity.NewCommentDetailBean;
import com.welrafen.api.http.callback.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

/**
 * 每个接口请求都要做签名的操作，所以不能将
 * 请求统一封装，必须每个接口
 * 单独进行操作
 */
public class RequestManager {

    /**
     * 获取某一个类型下的所有视频
     *
     * @param type
     * @param listener
     */
    public static void get_category_by_type(final String type, final ObserverCallback<RenewCategoryTypeEntity> listener) {
        // The body runs only once configuration is reported ready. confFailed is empty, so on
        // failure the listener gets no callback at all.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        // Returning here leaves the listener with no callback. Callers must not
                        // wait on a result when no user is logged in.
                        return;
                    }
                    // 请求接口签名
                    String url = "/trailler/get_category_by_type/" + type;
                    String noncestr = StringUtils.genNonceStr();
                    // The timestamp and nonce sent with the request are the same values used in
                    // this signature. Generating fresh ones for the request would make them
                    // disagree with the signature.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    // Network work runs on the io scheduler, and the listener is called on the
                    // main thread.
                    getRequest().get_category_by_type(type, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    // Exceptions from signing or subscribing are only printed. The listener is not
                    // told and gets no callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * 获取某一个类型下的所有视频
     *
     * @param type
     * @param listener
     */
    public static void get_category_by_type_find_list(final String type, final ObserverCallback<RenewCategoryTypeEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/trailler/get_category_by_type/" + type;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    // Signs the same path as get_category_by_type; only the request interface
                    // method differs. A change to one signed path should be checked against the
                    // other.
                    getRequest().get_category_by_type_find_list(type, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取该类型下的所有视频
     *
     * @param type
     * @param category_id
     * @param page_number
     * @param page_count
     * @param line_number
     * @param listener
     */
    public static void get_category_value_by_id(final String type, final String category_id, final int page_number, final int page_count, final int line_number, final String play_record, final ObserverCallback<RenewCategoryDetailEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // The teenager-mode text is sent with the request but is not part of the
                    // signed path.
                    String open_teenager_model = SharedUtils.getTeenagerModelApiText();

                    // 请求接口签名
                    String url = "/trailler/get_category_value_by_id/" + type + "/" + category_id + "/" + page_number + "/" + page_count + "/" + line_number;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_category_value_by_id(type, category_id, page_number, page_count, line_number, open_teenager_model, play_record, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 频道详情
     *
     * @param channel_id
     * @param listener
     */
    public static void get_channel_detail(final String channel_id, final ObserverCallback<ChannelDetailEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/pumpkin_online/get_channel_detail/" + channel_id;
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_channel_detail(channel_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void confFailed() {

            }
        });
    }

    /* 获取channelList 用于搜索 */
    public static void get_channel_list_on_search(final ObserverCallback<ChannelOnlineListEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {

                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // Fixed path: nothing the caller passes is included in the signed string.
                    String url = "/pumpkin_online/get_channel_list_for_search";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_channel_list_on_search(sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取 channel 列表
     *
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void get_channel_online_list(final int pageNum, final int pageSize, final String searchKey, final ObserverCallback<ChannelOnlineListEntity> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    String url = "/pumpkin_online/get_online_channel_list";
                    String noncestr = StringUtils.genNonceStr();
                    // Only the fixed path is signed. pageNum, pageSize and searchKey are sent with
                    // the request but are not in the signed string.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    // The user id goes into the signature and is also passed as a request
                    // argument. Both use the same value read above.
                    getRequest().get_channel_online_list(user_id, pageNum, pageSize, searchKey, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取分类下的频道信息
     *
     * @param channelType
     * @param pageNum
     * @param pageSize
     * @param listener
     */
    public static void get_channels_by_type(final String channelType, final String search_key, final int pageNum, final int pageSize, final ObserverCallback<GetChannelByTypeResult> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/pumpkin_online/get_channels_by_type";
                    String noncestr = StringUtils.genNonceStr();
                    // channelType, search_key and the paging values are not in the signed path;
                    // only the fixed path is signed.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);

                    getRequest().get_channels_by_type(channelType, search_key, pageNum, pageSize, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取用户所有订阅的频道列表
     *
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_channels_by_user(final int page_number, final int page_count, final ObserverCallback<GetChannelByUserResult> listener) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // 请求接口签名
                    String url = "/pumpkin_online/get_channels_by_user";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    // Paging values are sent as arguments but the signed path stays fixed.
                    getRequest().get_channels_by_user(user_id, page_number, page_count, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取 clinetId
     *
     * @param listener
     * @param context
     */
    public static void get_client_id(final Context context, final ObserverCallback<GetClientIdResult> listener) {
        // Unlike the other methods, this one does not wait for ConfIsOk and does not require a
        // logged-in user. A user id of 0 is signed as "0".
        try{

            //判断网络连接有无
            if (!NetworkUtil.isNetworkAvailable(context)) {
                // Being offline is reported through onNetError, and the method returns before any
                // signing or request happens.
                listener.onNetError("net is not available");
                PkLog.d("nihao","获取cid异常：000");
                return;
            }
            long timestamp = DateTools.getServerVerifyTimeMillis();
            String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
            int mUserId = UserInfoGlobal.getInstance().getUserId();

            String uri = "/util/get_client_id";
            String noncestr = StringUtils.genNonceStr();

            // Signed as POST; the method string in the signature has to match the request this
            // call makes.
            String sign = StringUtils.apiSignature("POST", uri, "JSON", String.valueOf(mUserId), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
            PkLog.i("4444", "refresh_user_session_id" + "---" + "user_id:" + mUserId);
            getRequest().get_client_id(
                    sign,
                    noncestr,
                    timestamp).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
        }catch (Exception e){
            // Failures are only logged. The listener gets no callback on this path.
            PkLog.d("nihao","获取cid异常："+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 根据评论 Id 获取到 评论
     *
     * @param request
     * @param listener
     */
    public static void get_comment_by_comment_id(final GetCommentDetailHeadBody request, final ObserverCallback<CommentDetailHeadResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_by_comment_id";
                    String noncestr = StringUtils.genNonceStr();
                    // Signed as POST. The request body is not part of the signed path string.
                    String sign = StringUtils.apiSignature("POST", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_by_comment_id(request, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 根据用户 id  获取评论
     *
     * @param user_id
     * @param page_number
     * @param page_count
     * @param listener
     */
    public static void get_comment_by_user_id(final int user_id, final int page_number, final int page_count, final ObserverCallback<MyMovieCommentBean> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    // Checks the requested user_id passed in, not the logged-in user. A caller
                    // passing 0 gets no callback.
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_by_user_id/" + user_id + "/" + page_number + "/" + page_count;
                    String noncestr = StringUtils.genNonceStr();
                    String userId = UserInfoGlobal.getInstance().getUserId() + "";
                    // The signature uses the logged-in user's id, while the path uses the
                    // requested user_id. The two differ when another user's comments are fetched.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", userId, noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_by_user_id(user_id, page_number, page_count, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取评论颜色列表
     *
     * @param listener
     */
    public static void get_comment_color_list(final ObserverCallback<IssueCommentColorResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }
                    // 请求接口签名
                    String url = "/criticism/get_comment_color_list";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_comment_color_list(user_id, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取评论详情下的 评论列表
     *
     * @param listener
     */
    public static void get_comment_list(String commentId, String orderType, int page, final ObserverCallback<SimpleEntity<List<NewCommentBean>>> listener) {

        // Does not go through ConfIsOk or the signing used above; the model makes the request
        // itself. The user id comes from LoginUserManager rather than UserInfoGlobal.
        int user_id = LoginUserManager.getInstance().getUserInfo().user_id;
        new CommentDetailListModel().getCommentList(user_id, commentId, orderType, page, new CommentDetailListModel.CommentListListener() {
            @Override
            public void onGetCommentListSuccess(BaseEntity<List<NewCommentBean>> entity) {
                // Copies the status fields from BaseEntity into SimpleEntity so callers get the
                // same shape as other responses.
                SimpleEntity<List<NewCommentBean>> simpleEntity = new SimpleEntity<>(entity.getContent());
                simpleEntity.error_code = entity.getError_code();
                simpleEntity.error_info = entity.getError_info();
                simpleEntity.date = entity.getDate();
                simpleEntity.message = entity.getMessage();
                // No scheduler switch happens here. The listener runs on whatever thread the model
                // calls back on.
                listener.onNext(simpleEntity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // The failure message and error info are dropped. onError receives null, so the
                // listener's onError must handle a null throwable.
                listener.onError(null);
            }
        });
    }

    /**
     * 获取某个电影下对应的评论
     *
     * @param request
     * @param listener
     */
    public static void get_criticism_by_movie(final GetDetailCommentBody request, final ObserverCallback<DetailCommentResult> listener) {
        // Reads the request's fields directly, so request must not be null. No login check and no
        // ConfIsOk wait are done here.
        new MovieDetailCommentModel().getMovieDetailCommentList(request.user_id, request.movie_id, request.page_number, request.page_count, new MovieDetailCommentModel.MovieDetailCommentListListener() {
            @Override
            public void onGetMovieDetailCommentListSuccess(String content, int pageNumber, boolean isLastPage) {
                Gson gson = new Gson();
                DetailCommentResult entity = gson.fromJson(content, DetailCommentResult.class);
                // The page number from the callback overrides any page value parsed from the JSON.
                // isLastPage is not passed on to the listener.
                entity.page = pageNumber;
                listener.onNext(entity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // As with the comment list, failure details are dropped and onError gets null.
                listener.onError(null);
            }
        });


    }


    /**
     * 获取某条具体评论
     *
     * @param request
     * @param listener
     */
    public static void get_criticism_detail(GetCommentDetailBody request, final ObserverCallback<SimpleEntity<NewCommentDetailBean>> listener) {
        // Only comment_id is taken from the request; its other fields are ignored here.
        new CommentDetailListModel().getCommentDetail(request.comment_id, new CommentDetailListModel.CommentDetailListListener() {


            @Override
            public void onGetCommentDetailListSuccess(BaseEntity<NewCommentDetailBean> baseEntity) {
                // Wraps the content with the same status fields as get_comment_list, so both share
                // one result shape.
                SimpleEntity<NewCommentDetailBean> simpleEntity = new SimpleEntity<>(baseEntity.getContent());
                simpleEntity.error_code = baseEntity.getError_code();
                simpleEntity.error_info = baseEntity.getError_info();
                simpleEntity.date = baseEntity.getDate();
                simpleEntity.message = baseEntity.getMessage();

                listener.onNext(simpleEntity);
                listener.onComplete();
            }

            @Override
            public void onRequestFailure(String message, String errorInfo) {
                // The failure reason is not forwarded; the listener receives onError(null).
                listener.onError(null);
            }
        });
    }

    /**
     * 获取用户的信息
     *
     * @param listener
     */
    public static void get_customer_info(final ObserverCallback<CustomerMessageEntity> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);

                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // 请求接口签名
                    String url = "/customer/get_customer_info/";
                    // The signed path keeps its trailing slash, and that slash is part of the
                    // signed string.
                    String noncestr = StringUtils.genNonceStr();
                    // Signs with the user id read again from UserInfoGlobal rather than the
                    // checked local. Both come from the same getter.
                    String sign = StringUtils.apiSignature("GET", url, "JSON", UserInfoGlobal.getInstance().getUserId() + "", noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_customer_info(sign, noncestr, timestamp).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
     * 获取首页每日内容和预告
     *
     * @param listener
     */
    public static void get_daily_and_prevue(final ObserverCallback<HomeDailyAndPrevueResult> listener) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    // 进行签名操作
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String clientVserion = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // 用户未登录就不请求
                    if (user_id == 0) {
                        return;
                    }

                    // Teenager-mode text is read only after the login check. It is sent with the
                    // request but stays outside the signed path.
                    String open_teenager_model = SharedUtils.getTeenagerModelApiText();
                    // 请求接口签名
                    String url = "/home/get_daily_and_prevue";
                    String noncestr = StringUtils.genNonceStr();
                    String sign = StringUtils.apiSignature("GET", url, "JSON", String.valueOf(user_id), noncestr, clientVserion, "YOUR_API_SIGN_KEY", timestamp, null);
                    getRequest().get_daily_and_prevue(open_teenager_model, sign, noncestr, timestamp)
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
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
