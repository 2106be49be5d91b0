/*
 * Holds the app key, token and websocket gateway address used as audio-to-text request parameters,
 * all serializable.
 */
package cn.belrafen.cinema.utils.livechannel.entity

import java.io.Serializable

/**
 * description：音频转文字参数接口
 *
 */
class AliRtcAudioToTextParamEntity : Serializable {
    var appKey: String? = ""

    var token: String? = ""

    var url: String? = "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1"


}
