package com.belrafen.pumpkin_log.database.top_message

/**
 * 缓存的置顶消息：缓存时间与消息 json
 */
class TopMessageEntity(var show_time: Long, var message: String)
