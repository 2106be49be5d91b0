package com.belrafen.vcmessage.lib_message.request;

import android.text.TextUtils;

import com.belrafen.vcmessage.lib_message.entity.GetNavigationResult;
import com.belrafen.vcmessage.lib_message.entity.GetRemindNavigationListResult;
import com.belrafen.vcmessage.lib_message.entity.NotifyUrlResult;
import com.belrafen.vcmessage.lib_message.manager.PumpkinMessagesManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Requests of the message service, sent on the app API host (Network.getAppBaseUrl()). Each
 * request is signed by the caller: the callers compute the signature over the request path with a
 * nonce and the server-verified time, and pass (timestamp, nonce, signature), which go out as the
 * timestamp, signature_nonce and signature_secret headers, as on the app's other signed requests.
 * (PumpkinMessagesManager names these three parameters userId, sessionId and clientId; its callers
 * pass the time, the nonce and the signature in them.) The user id in the paths is the one given
 * to PumpkinMessagesManager.initData. Replies arrive on the main thread.
 */
public class RequestManage {

    interface MessageApi {

        @GET("notice/get_navigation/{user_id}")
        Observable<GetNavigationResult> get_navigation(
                @Path("user_id") int userId,
                @Query("channel") String channel,
                @Header("signature_secret") String signatureSecret,
                @Header("signature_nonce") String signatureNonce,
                @Header("timestamp") long timestamp);

        @GET("conf/notify_url")
        Observable<NotifyUrlResult> notify_url(
                @Query("movie_id") String movieId,
                @Query("comment_id") String commentId,
                @Header("signature_secret") String signatureSecret,
                @Header("signature_nonce") String signatureNonce,
                @Header("timestamp") long timestamp);

        @GET("notice/get_remind_navigation_list/{user_id}")
        Observable<GetRemindNavigationListResult> get_remind_navigation_list(
                @Path("user_id") int userId,
                @Query("channel") String channel,
                @Header("signature_secret") String signatureSecret,
                @Header("signature_nonce") String signatureNonce,
                @Header("timestamp") long timestamp);
    }

    private static MessageApi api() {
        return Network.getRetrofit(Network.getAppBaseUrl()).create(MessageApi.class);
    }

    /**
     * Empty values are left out of the query.
     */
    private static String orNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    /**
     * Navigation (tabs) of the message centre.
     */
    public static void get_navigation(String channel, long timestamp, String nonce, String signature,
                                      ObserverCallback<GetNavigationResult> callback) {
        api().get_navigation(PumpkinMessagesManager.getInstance().getUserId(), orNull(channel),
                        signature, nonce, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Addresses of the message centre pages (notify_url, chat_url), optionally for one movie or
     * comment.
     */
    public static void notify_url(String movieId, String commentId, long timestamp, String nonce,
                                  String signature, ObserverCallback<NotifyUrlResult> callback) {
        api().notify_url(orNull(movieId), orNull(commentId), signature, nonce, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Unread reminder count for the message badge (content.total_num).
     */
    public static void get_remind_navigation_list(String channel, long timestamp, String nonce,
                                                  String signature,
                                                  ObserverCallback<GetRemindNavigationListResult> callback) {
        api().get_remind_navigation_list(PumpkinMessagesManager.getInstance().getUserId(),
                        orNull(channel), signature, nonce, timestamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
