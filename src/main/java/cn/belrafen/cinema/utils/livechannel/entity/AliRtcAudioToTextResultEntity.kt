/*
 * Wraps an audio-to-text response, whose recognized text sits in payload.result; both levels are
 * Serializable.
 */
package cn.belrafen.cinema.utils.livechannel.entity

import java.io.Serializable

/**
 * description：阿里音频转换后的数据
 *
 */
class AliRtcAudioToTextResultEntity : Serializable {

    var payload: PayLoadEntity? = null

    class PayLoadEntity : Serializable {
        var result: String? = ""
    }
}
