package cn.belrafen.cinema.entity.aiassistant

import com.belrafen.base.library.http.entity.BaseMqttContentEntity

import java.io.Serializable

/**
 * 文件作用 处理stream数据
 *
 */
class HandleStreamEntity constructor(
    var msg_code: String? = "",
    var msg_type: String? = "",
    var timestamp: String? = "",
    var content: ItemTypeChatBean? = null,
) : BaseMqttContentEntity(), Serializable
