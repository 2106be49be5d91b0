package cn.belrafen.cinema.entity.aiassistant

import java.io.Serializable

/**
 * 文件作用 历史消息model
 *
 */
class IntelligentHistoryEntity constructor(
    var data: List<ItemTypeChatBean> = ArrayList(),//data
    var total: Int = 0,//总数
    var nextPage: Boolean = true,//是否有下一页
    var toast: String? = "",//提示内容
    var lastSessionId: String? = "",//最后一次sessionId
) : Serializable
