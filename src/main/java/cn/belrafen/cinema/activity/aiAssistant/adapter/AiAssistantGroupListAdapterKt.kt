@file:JvmName("AiAssistantGroupListAdapterKt")

package cn.belrafen.cinema.activity.aiAssistant.adapter

/**
 * View-type keys registered in AiAssistantGroupListAdapter's init; they must stay distinct.
 */
const val TYPE_GROUP_LIST_BIG = 1000
const val TYPE_GROUP_LIST_TITLE = 1001
const val TYPE_GROUP_LIST_NORMAL = 1002
