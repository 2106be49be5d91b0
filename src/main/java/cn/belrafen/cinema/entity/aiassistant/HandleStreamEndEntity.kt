package cn.belrafen.cinema.entity.aiassistant

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

import java.io.Serializable

/**
 * 文件作用 处理stream结束typesubtype
 *
 */
class HandleStreamEndEntity constructor(
    var msg_code: String? = "",
    var msg_type: String? = "",
    var content: HandleStreamEndContentBean? = null,
    var timestamp: String? = "",
) : BaseMqttContentEntity(), Serializable
