package cn.belrafen.cinema.network;

import cn.belrafen.cinema.entity.OneKeyPhoneBean;
import cn.belrafen.cinema.entity.RemoveDeviceEntity;
import cn.belrafen.cinema.entity.RemoveDeviceResultEntity;
import cn.belrafen.cinema.entity.ReplyCommentBody;
import cn.belrafen.cinema.entity.ReplyCommentResult;
import cn.belrafen.cinema.entity.SendCodeResponseEntity;
import cn.belrafen.cinema.entity.SendMovieMessageBody;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.UserInfoUpdate;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.privatelive.RemoveUserBody;
import cn.belrafen.cinema.entity.privatelive.UpdatePlayStatusBody;
import cn.belrafen.cinema.entity.report.ReportChannelBody;
import cn.belrafen.cinema.entity.report.ReportReplyBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.report.SetRoomTypeBody;
import cn.belrafen.cinema.entity.search.SearchThirdResult;
import cn.belrafen.cinema.entity.teenager.UpdateTeenagerPwdEntity;
import cn.belrafen.cinema.utils.HttpHeadersSaver;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.notice.bean.SendMessageResult;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 *  网络请求管理
 */
public class RequestManager {


    /**
     * Sends the signed POST that deletes the devices listed in removeDeviceEntity. The request
     * runs only once RequestManagerUtil reports the configuration ready through confIsOk. The HTTP
     * call is subscribed on the io scheduler and observed on the Android main thread, so the
     * callback methods of `method` run on the UI thread.
     */
    public static void removeDevice(final RemoveDeviceEntity removeDeviceEntity, final ObserverCallback<RemoveDeviceResultEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    // The signing timestamp comes from the server-verified clock rather than
                    // System.currentTimeMillis(). This same value is passed to the request, and
                    // the server checks it against the signature.
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    // With no logged-in user (id 0) the method returns before subscribing.
                    // `method` then receives neither a result nor an error, so callers cannot rely
                    // on a callback here.
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The signature covers method, path, format, user id as a string, nonce, app
                    // version, key and timestamp. The method and path strings must match what
                    // getRequest().removeDevice actually calls, or the signature will not verify.
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/del_equipments", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // The nonce and timestamp handed to the request must be the same values that
                    // went into the signature.
                    getRequest()
                            .removeDevice(removeDeviceEntity, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // On configuration failure nothing is sent and the callback is never invoked.
            @Override
            public void confFailed() {

            }
        });

    }


    /**
     * Removes remove_user_id from channel_id on behalf of user_id. The body is split into separate
     * request parameters. The signature uses the logged-in user id, not
     * removeUserBody.getUser_id().
     */
    public static void remove_user(final RemoveUserBody removeUserBody, final ObserverCallback<SendMovieMessageEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The signed path must stay in step with the path getRequest().remove_user
                    // uses.
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/remove_user", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .remove_user(removeUserBody.getUser_id(),removeUserBody.getChannel_id(),removeUserBody.getRemove_user_id(),temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Posts a comment reply. It is skipped entirely, without a callback, when no user is logged
     * in.
     */
    public static void replyComment(final ReplyCommentBody replyCommentBody, final ObserverCallback<ReplyCommentResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    // The path is signed as "/criticism/reply", while the request goes out through
                    // post_reply_message. Both must be changed together.
                    String temp_md5 = StringUtils.apiSignature("POST", "/criticism/reply", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .post_reply_message(replyCommentBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Reports a channel with the given inform type. The signature is built from the logged-in user
     * id, not from the user_id carried in the body.
     */
    public static void reportChannel(final ReportChannelBody reportChannelBody, final ObserverCallback<SendMovieMessageEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/inform_channel", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .channel_inform(reportChannelBody.getUser_id(),reportChannelBody.getChannel_id(),reportChannelBody.getInform_type(),temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Reports a reply. It shares the "/criticism/reply" prefix with replyComment but is signed
     * with its own longer path.
     */
    public static void report_reply(final ReportReplyBody reportReplyBody, final ObserverCallback<ReportResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/criticism/reply/report", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .report_reply(reportReplyBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Records the pay state the client observed for order_number. Nothing is sent when the user id
     * is 0. pay_state is forwarded unchanged.
     */
    public static void save_client_pay_state(final String order_number, final int pay_state, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pay/save_client_pay_state", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);

                    getRequest()
                            .save_client_pay_state(order_number, pay_state, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Searches by keyword. This is a GET, so the signature uses "GET" as the method. The keyword
     * is not part of the signature.
     */
    public static void search_with_third_part(final String keyword, final ObserverCallback<SearchThirdResult> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("GET", "/movie/ask_movie_desc", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .ask_movie_desc(keyword,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Sends an emoji bullet-screen message. It is skipped with no callback when no user is logged
     * in.
     */
    public static void sendMovieMessage(final SendMovieMessageBody movieMessageBody, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/bullet_screen/add_bullet_screen_for_emoji", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .add_bullet_screen_for_emoji(movieMessageBody,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Requests a phone verification code. There is no user-id check, because this runs before
     * login. The id is then usually 0 and is signed as the string "0".
     */
    public static void send_code(final String phone, final Observer<SendCodeResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/send_phone_verify_code", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // Device identifiers are read at send time and forwarded with the phone
                    // number. They are not part of the signature.
                    String androidId = HttpHeadersSaver.getAndroidId();
                    String imei = HttpHeadersSaver.getIMEI();
                    String oaid = HttpHeadersSaver.oaId();
                    // Unlike most methods here, this one takes a plain Observer rather than an
                    // ObserverCallback.
                    getRequest()
                            .send_code_new(phone, imei, oaid, androidId, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Sends a notice message from send_user_id to receive_user_id. The signature uses the
     * logged-in user id, which is not checked against send_user_id. There is no user-id 0 guard,
     * so this also sends while logged out.
     */
    public static void send_message(final int send_user_id, final int receive_user_id, final String resourceType,final String content, final int packageMessage, final ObserverCallback<SendMessageResult> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    String none_string = StringUtils.genNonceStr();
                    // The user id is read inline; getUserId() is called once here for the
                    // signature.
                    String temp_md5 = StringUtils.apiSignature("POST", "/notice/send_message", "JSON", UserInfoGlobal.getInstance().getUserId()+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .send_message(send_user_id, receive_user_id, resourceType,content, packageMessage, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Changes channel_type for channel_id. The argument order to set_room_type is channel id, then
     * user id, then type. This differs from the user-then-channel order used by remove_user and
     * reportChannel.
     */
    public static void setRoomType(final SetRoomTypeBody setRoomTypeBody, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {

                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/update_channel", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .set_room_type(setRoomTypeBody.getChannel_id(), setRoomTypeBody.getUser_id(), setRoomTypeBody.getChannel_type(), temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Loads one page of the teenager home. page_number and page_count are passed through
     * unchecked. No login is required, so a logged-out user signs as "0".
     */
    public static void teenagersHome(final int page_number, final int page_count, final ObserverCallback<HomeResult> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    // The signed path keeps its trailing slash. It must be byte-for-byte equal to
                    // the path the request is sent to.
                    String temp_md5 = StringUtils.apiSignature("GET", "/home/get_teenager_home/", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // "TEENAGER_PAGE" is sent as a fixed first argument on every call.
                    getRequest()
                            .teenagersHome("TEENAGER_PAGE", page_number, page_count, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Changes the teenager-mode password from oldPwd to pwd for the logged-in user. The user id is
     * taken from UserInfoGlobal, not from the caller. The old and new passwords are not part of
     * the signature.
     */
    public static void updateTeenagerPwd(final String oldPwd, final String pwd,final ObserverCallback<UpdateTeenagerPwdEntity> method) {

        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId == 0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/update_password", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .updateTeenagerPwd(userId, oldPwd,pwd,temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Uploads a new profile photo as a PUT with the prepared RequestBody. `files` is passed on as
     * given.
     */
    public static void update_photo(final RequestBody files, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    // The signed path embeds the user id. For example, user 123 gives
                    // "/user/123/update_photo". This is why the id check must come before this
                    // line.
                    String api = "/user/"+userId+"/update_photo";
                    String none_string = StringUtils.genNonceStr();
                    // The method is signed as "PUT" here, matching the upload request, not "POST".
                    String temp_md5 = StringUtils.apiSignature("PUT", api, "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .update_photo(userId, files, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // On configuration failure no upload happens and `method` is not called.
            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * Reports playback state for channelId. lastOperateTime and lastMovieTime are longs forwarded
     * unchanged, and type is passed as given.
     */
    public static void update_play_status(final String channelId, final long lastOperateTime, final long lastMovieTime, final int type, final ObserverCallback<SendMovieMessageEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("POST", "/pumpkin_online/update_play_status", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    // The body is built here, not by the caller. Its user id is always the
                    // logged-in user, converted to a string; for example, 123 becomes "123".
                    UpdatePlayStatusBody updatePlayStatusBody = new UpdatePlayStatusBody(channelId, userId+"", lastOperateTime, lastMovieTime, type);
                    getRequest()
                            .update_play_status(updatePlayStatusBody, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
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
     * Updates the logged-in user's profile with a PUT.
     */
    public static void update_user(final UserInfoUpdate userInfo, final ObserverCallback<ResponseEntity> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    if(userId==0){
                        return;
                    }
                    // The signed path is "/user/" plus the id. For example, user 123 gives
                    // "/user/123". It must match the path update_user sends to.
                    String api = "/user/"+userId;
                    String none_string = StringUtils.genNonceStr();
                    String temp_md5 = StringUtils.apiSignature("PUT", api, "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .update_user(userId, userInfo, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    //一键登录根据手机token获取手机号码
    public static void uploadUmentToken(final @NotNull String token, final @NotNull String app_key, final @NotNull String verify_id, final @NotNull ObserverCallback<OneKeyPhoneBean> method) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long long_time = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int userId = UserInfoGlobal.getInstance().getUserId();
                    String none_string = StringUtils.genNonceStr();
                    // token, app_key and verify_id are sent in the request but are not part of the
                    // signature.
                    String temp_md5 = StringUtils.apiSignature("POST", "/user/umeng", "JSON", userId+"", none_string, version, "API_SIGN_SECRET_PLACEHOLDER", long_time, null);
                    getRequest()
                            .send_token_one_key(token, app_key, verify_id, temp_md5, none_string, long_time)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(method);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // As elsewhere, a failed configuration check ends the flow silently, and the login
            // screen receives no result.
            @Override
            public void confFailed() {

            }
        });

    }

}
