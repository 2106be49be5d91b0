@file:JvmName("AiAssistantTypeEntityKt")

package cn.belrafen.cinema.entity.aiassistant

/**
 * These are chat row types, so keep the values distinct. Java reads them from
 * AiAssistantTypeEntityKt.
 */
const val TYPE_CHAT_ASK = 1000
const val TYPE_CHAT_ANSWER = 1001
const val TYPE_TIME = 1004
const val TYPE_LINE_NEW = 1005
const val TYPE_WELCOME=1006
