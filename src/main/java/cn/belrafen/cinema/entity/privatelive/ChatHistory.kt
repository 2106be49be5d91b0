package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 *@file:ChatHistory
 *@function:私密聊天室聊天记录
 */
data class ChatHistory(val content: List<ChatContent>): BaseEntity()
