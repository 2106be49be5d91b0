/*
 * Wraps an optional chat Data item and an error flag as a multi-type list entry; itemTypeKey has
 * no default, so every caller must pass a row type, such as a TYPE_ constant below.
 */
@file:JvmName("AiAssistantTypeEntityKt")

package cn.belrafen.cinema.entity.aiassistant

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.belrafen.vcinemalibrary.base.BaseEntity

class AiAssistantTypeEntity (
    var itemTypeChatData: Data?=null,
    var isError:Boolean=false,
    var itemTypeKey:Int,

    ):BaseEntity(),MultiItemEntity{
    override fun getItemType(): Int = itemTypeKey
}

const val TYPE_CHAT_ASK = 1000
const val TYPE_CHAT_ANSWER = 1001
const val TYPE_TIME = 1004
const val TYPE_LINE_NEW = 1005
const val TYPE_WELCOME=1006
