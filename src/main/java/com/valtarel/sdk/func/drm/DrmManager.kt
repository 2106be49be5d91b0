/*
 * Requests a DRM token for a movie and reports the outcome through OnPlayUrlCallback. Only a
 * response with code 0 and a non-empty token returns the original movie URL. Every other outcome,
 * including request errors, passes the code and message with an empty URL.
 */
package com.valtarel.sdk.func.drm

import android.text.TextUtils
import com.valtarel.sdk.base.net.BaseRetrofitCallBack
import com.valtarel.sdk.base.net.getApiServiceInstance
import com.valtarel.sdk.entity.BaseEntity
import com.valtarel.sdk.entity.DrmTokenResult
import com.valtarel.sdk.params.callback.OnPlayUrlCallback
import com.valtarel.sdk.util.DeviceUtil
import com.valtarel.sdk.util.PubLogUtil
import retrofit2.Call
import retrofit2.Response

object DrmManager {

    fun getPlayDrmUrl(userId: String?, movieId: String?, originMovieUrl: String?, listener: OnPlayUrlCallback) {
        // A null or empty movieId skips the network call and reports code "-1" at once.
        if (TextUtils.isEmpty(movieId)) {
            PubLogUtil.d("dm >> gpdu >> movieId is null!!")
            listener.onCallback("-1", "获取失败：影片id为空", "")
            return
        }

        val deviceInfo = DeviceUtil.getDeviceInfo()
        val deviceId = DeviceUtil.getDeviceId()
        // A null userId is sent as an empty string, and the call runs asynchronously, so the
        // listener fires later.
        getApiServiceInstance().getDrmToken(movieId ?: "", userId ?: "", deviceInfo, deviceId).enqueue(object : BaseRetrofitCallBack<BaseEntity<DrmTokenResult>>() {
            override fun onSuccess(call: Call<BaseEntity<DrmTokenResult>>, response: Response<BaseEntity<DrmTokenResult>>, entity: BaseEntity<DrmTokenResult>) {
                val code: Int = entity.code
                val content: String? = entity.data?.drmToken

                PubLogUtil.d("dm >> gpdu >> code: $code , content is null == ${TextUtils.isEmpty(content)}")

                // The token itself is never passed on and only decides whether originMovieUrl is
                // returned. For example, code 0 with an empty drmToken still yields "".
                if (code == 0 && content != null && !TextUtils.isEmpty(content)) {
                    listener.onCallback(code.toString(), entity.message, originMovieUrl)
                } else {
                    listener.onCallback(code.toString(), entity.message, "")
                }
            }

            override fun onErrorWithMessage(errorCode: String, errorMsg: String?) {
                // The base error handling runs first, and then the listener receives the error
                // code and message.
                super.onErrorWithMessage(errorCode, errorMsg)
                PubLogUtil.d("dm >> gpdu >> errorCode:$errorCode ， errorMsg:$errorMsg")
                listener.onCallback(errorCode, errorMsg, "")
            }
        })
    }

}
