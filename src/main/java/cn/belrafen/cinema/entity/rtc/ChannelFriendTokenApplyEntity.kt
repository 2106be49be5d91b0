/*
 * Holds the speech-recognition (nls) and RTC token payloads for a channel room user, and converts
 * the nls part into the audio-to-text parameter entity.
 */
package cn.belrafen.cinema.entity.rtc

import cn.belrafen.cinema.utils.livechannel.entity.AliRtcAudioToTextParamEntity

import java.io.Serializable

/**
 * CHANNEL房间用户获取token 的实体类
 */
class ChannelFriendTokenApplyEntity : Serializable {
    //语音识别需要的对象
    class NlsTokenEntity : Serializable {
        var app_key: String? = ""
        var token: String? = ""
        var expire_time: String? = ""
        var device_id: String? = ""
    }

    class RTCTokenEntity : Serializable {
        var app_id: String? = ""
        var gslb: String? = ""
        var channel_id: String? = ""
        var user_id: String? = ""
        var nonce: String? = ""
        var timestamp: String? = ""
        var token: String? = ""
    }

    /**
     * Both start null until filled.
     */
    var nls_token: NlsTokenEntity? = null
    var rtc_token: RTCTokenEntity? = null

    /**
     * Copies only app key and token; when nls_token is null both fields come out null rather than
     * empty.
     */
    fun toAliRtcAudioToTextParamEntity(): AliRtcAudioToTextParamEntity {
        val entity = AliRtcAudioToTextParamEntity()
        entity.appKey = nls_token?.app_key
        entity.token = nls_token?.token
        return entity
    }

}
