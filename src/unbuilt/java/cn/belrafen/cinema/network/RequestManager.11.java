package cn.belrafen.cinema.network;

import android.content.Context;
import cn.belrafen.cinema.application.PumpkinApplication;
import cn.belrafen.cinema.entity.LoginPostEntity;
import cn.belrafen.cinema.entity.PostShakeHistoryEntity;
import cn.belrafen.cinema.entity.SendMovieMessageEntity;
import cn.belrafen.cinema.entity.authentication.GetTokenResult;
import cn.belrafen.cinema.entity.commentlike.CommentLikeResult;
import cn.belrafen.cinema.entity.commentlike.GetCommentLikeBody;
import cn.belrafen.cinema.entity.common.ResponseEntity;
import cn.belrafen.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.belrafen.cinema.entity.home.HomeResult;
import cn.belrafen.cinema.entity.internationaluser.InternationalUserLoginResult;
import cn.belrafen.cinema.entity.mqtt.MQTTResult;
import cn.belrafen.cinema.entity.playspeed.PlaySpeedPaySuccessEntity;
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody;
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity;
import cn.belrafen.cinema.entity.report.GetReportBody;
import cn.belrafen.cinema.entity.report.ReportResult;
import cn.belrafen.cinema.entity.search.RandomChannelResult;
import cn.belrafen.cinema.entity.user.LoginByQrCodeResult;
import cn.belrafen.cinema.entity.user.SimpleUserEntity;
import cn.belrafen.cinema.entity.user.UserResult;
import cn.belrafen.cinema.netdiagnosis.DiagnosisPlayInfo;
import cn.belrafen.cinema.utils.HttpHeadersSaver;
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal;
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager;
import com.belrafen.vcinemalibrary.request.Network;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.PkLog;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

// Static helpers that send signed API requests.
public class RequestManager {

    /**
     * This fetches one home page and is signed as GET. It does not require a nonzero user_id, so
     * without a user the signature uses "0".
     */
    public static void home( final int page_number, final int page_count ,final ObserverCallback<HomeResult> observer){
        // The request is built only after RequestManagerUtil reports the configuration is ready.
        // If confFailed runs instead, nothing is sent and observer never gets a callback.
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // The signed path uses the same page_number and page_count that are passed to
                    // the request. For example, home(2, 20) signs "/home/2/20". If the path is
                    // built differently here, it will no longer match what is sent.
                    String uri = "/home/"+page_number+"/"+page_count;

                    String nonce_str = StringUtils.genNonceStr();
                    // The signature covers the method, uri, user_id, nonce_str, version and
                    // timestamp. The request below sends this same nonce_str and timestamp, so
                    // they are the values that were signed. Creating a new nonce or timestamp
                    // between signing and sending would make the sent values differ from the
                    // signed ones.
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The request runs on the io scheduler, and observer callbacks arrive on the
                    // Android main thread. The observer can update views but must not block.
                    RequestManager.getRequest().home(page_number, page_count, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                }catch (Exception e){
                    // An exception thrown while signing or building the request is only printed.
                    // The observer is not told about it.
                    e.printStackTrace();
                }
            }

            @Override
            public void confFailed() {

            }
        });

    }

    /**
     * This posts a report body. It needs a nonzero user_id; otherwise nothing is sent and there is
     * no callback.
     */
    public static void inform_criticism(final GetReportBody body,final ObserverCallback<ReportResult> observer){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    // When user_id is 0 this returns before anything is sent, and observer is
                    // never called. A caller waiting on the callback gets no answer when no user
                    // is set.
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/criticism/inform_criticism";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().inform_criticism(body, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This waits for configuration but does not check user_id. It can be called before any user is
     * set, and in that case it signs with user_id 0.
     */
    public static void international_user_login( final String phone, final String code  ,final ObserverCallback<InternationalUserLoginResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/international_user_login";
                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    PkLog.i("4444", "international_user_login---user_id:" + user_id);
                    RequestManager.getRequest().international_user_login(phone, code, secret, nonce_str, timestamp)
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
     * This needs a nonzero user_id. Otherwise it returns after the configuration check without
     * sending or calling observer.
     */
    public static void join_channel(final JoinChannelBody body,final ObserverCallback<JoinChannelEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/pumpkin_online/join_channel";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The signature uses the global user_id, but the request sends
                    // body.getUser_id(). The two are not compared here, so they can differ.
                    RequestManager.getRequest().join_channel(body.getUser_id(),body.getChannel_id(),body.getType(), secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This posts a like for a criticism. It needs a nonzero user_id; with 0 it returns silently.
     */
    public static void like_criticism(final GetCommentLikeBody body,final ObserverCallback<CommentLikeResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/criticism/like_criticism";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().like_criticism(body, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This sends on channelId using msgId. It needs a nonzero user_id; with 0, observer gets no
     * callback.
     */
    public static void liveSayHello( final String channelId,  final String msgId ,final ObserverCallback<SendMovieMessageEntity> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/bullet_screen/say_hello";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().live_say_hello(channelId, msgId, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * Unlike the helpers wrapped in ConfIsOk, this sends immediately without waiting for
     * configuration. It does not check user_id, so it signs with whatever getUserId returns, 0
     * included.
     */
    public static void login( final String phone, final String code,  final ObserverCallback<UserResult> observer ){
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/user_login_v2";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);

                    PkLog.i("SSSS", "signature_secret:" + secret);

                    // Besides phone and code, the login body carries device identifiers from
                    // HttpHeadersSaver and the system version. os is always "Android".
                    LoginPostEntity entity = new LoginPostEntity();

                    String mError_message = HttpHeadersSaver.errorMessage();
                    String mAndroid_id = HttpHeadersSaver.getAndroidId();
                    String mDevice_type = HttpHeadersSaver.getDeviceType();
                    String mIMEI = HttpHeadersSaver.getIMEI();
                    String mOAID = HttpHeadersSaver.oaId();
                    String OS_version = DeviceUtils.getSystemVersion();

                    entity.setPhone(phone);
                    entity.setCode(code);
                    entity.setAndroid_id(mAndroid_id);
                    entity.setDevice_type(mDevice_type);
                    entity.setError_message(mError_message);
                    entity.setImei(mIMEI);
                    entity.setOaid(mOAID);
                    entity.setOs("Android");
                    entity.setOs_version(OS_version);
                    entity.setMac_address(HttpHeadersSaver.getMacAddress(PumpkinApplication.getInstance()));

                    RequestManager.getRequest().login_v2(entity, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This requires a nonzero user_id. That id is both signed and sent as a parameter next to
     * short_url_key.
     */
    public static void login_by_qr_code( final String short_url_key,  final ObserverCallback<LoginByQrCodeResult> observer  ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/login_by_qr_code_v2";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // This passes the same user_id that was checked and signed above.
                    RequestManager.getRequest().login_by_qr_code( user_id, short_url_key, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This sends at once, without the configuration wait. With user_id 0 it returns before sending
     * and observer is never called.
     */
    public static void logout(final ObserverCallback<ResponseEntity> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/logout";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // user_id goes into the signature and is also sent as a request parameter.
                    RequestManager.getRequest().logout(user_id, secret, nonce_str, timestamp)

                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }




    /**
     * This sends at once, with no configuration wait and no user_id check. It uses getMqttRequest
     * with Network.getOAuthUrl() instead of getRequest(), so it goes to that base URL. user_id is
     * also passed as a string parameter, and is "0" when no user is set.
     */
    public static void mqtt_token(String clientId, String userName, final ObserverCallback<MQTTResult> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/mqtt_token/apply";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getMqttRequest(Network.getOAuthUrl()).mqtt_token("APH", clientId, userName, user_id + "", secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This uploads a diagnosis result. It needs a nonzero user_id; with 0 nothing is sent and
     * observer is not called.
     */
    public static void network_analysis_info(final UploadDiagnosisResult diagnosisResult,final ObserverCallback<DiagnosisPlayInfo> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/network_analysis/network_analysis_info";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager.getRequest().network_analysis_info(diagnosisResult, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This sends at once, without the configuration wait or a user_id check. Only the phone is set
     * on the entity. Unlike login, no code or device fields are added.
     */
    public static void oneKeyLogin(@NotNull String phone, @NotNull final ObserverCallback<UserResult> observer) {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/user/login/by_phone";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    LoginPostEntity entity = new LoginPostEntity();
                    entity.setPhone(phone);
                    // The entity is passed as it is after only setPhone.
                    RequestManager.getRequest().login_by_phone( entity, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * This is signed as GET and does not check user_id. Without a user it signs with "0".
     */
    public static void playSpeedPaySuccess(final String lab_type,final ObserverCallback<PlaySpeedPaySuccessEntity> observer){
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/conf/get_playback_speed_pay_success_url";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .playSpeedPaySuccess(lab_type,secret,nonce_str,timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This is signed as POST and does not check user_id. With no user set, it still sends, signed
     * with "0".
     */
    public static void postShakeHistory( final String movie_id, final ObserverCallback<PostShakeHistoryEntity> observer ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    String uri = "/shark/add_shark_it_off_movie_record";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .postShakeHistory(movie_id,secret,nonce_str,timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * The caller's own user_id is signed and sent along with other_user_id. A zero user_id returns
     * without a callback, whatever other_user_id is.
     */
    public static void queryOtherUserInfo( final String other_user_id,final ObserverCallback<SimpleUserEntity> observer ) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/get_user_statistics";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    RequestManager
                            .getRequest()
                            .get_user_statistics(user_id, other_user_id, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This is signed as GET and needs a nonzero user_id. With 0 it returns without sending or
     * calling observer.
     */
    public static void random_channel(final ObserverCallback<RandomChannelResult> observer) {
        RequestManagerUtil.ConfIsOk(new RequestManagerUtil.ConfIsOkListener() {
            @Override
            public void confIsOk() {
                try {
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/pumpkin_online/random_channel";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("GET", uri, "JSON", user_id+"", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // Only the signature fields are sent. The request carries no other parameters.
                    RequestManager.getRequest().random_channel( secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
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
     * This sends at once, without the configuration wait. Network availability is checked first,
     * so an offline device always gets onNetError, even when user_id is 0. Only after that does a
     * zero user_id return without any callback.
     */
    public static void refresh_user_session_id(Context context, final ObserverCallback<GetTokenResult> observer) {
                try {

                    if (!NetworkUtil.isNetworkAvailable(context)) {
                        // This callback runs directly on the caller's thread. It does not go
                        // through the scheduler chain, so it can arrive on a different thread than
                        // onNext or other results.
                        observer.onNetError("net is not available");
                        return;
                    }
                    long timestamp = DateTools.getServerVerifyTimeMillis();
                    String version = AppUtil.getVersion(PumpkinGlobal.getInstance().mContext);
                    int user_id = UserInfoGlobal.getInstance().getUserId();
                    if (user_id == 0) {
                        return;
                    }
                    String uri = "/user/refresh_user_session_id";

                    String nonce_str = StringUtils.genNonceStr();
                    String secret = StringUtils.apiSignature("POST", uri, "JSON", user_id + "", nonce_str, version, "API_SECRET_PLACEHOLDER", timestamp, null);
                    // The current session id is read after signing and is not one of the signature
                    // inputs. It is sent together with user_id.
                    String session_id = SessionIdManager.getSessionId();

                    PkLog.i("4444", "refresh_user_session_id---user_id:" + user_id);

                    RequestManager.getRequest().refresh_user_session_id(session_id, user_id, secret, nonce_str, timestamp)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(observer);
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }
}
