/*
 * Carries the assistant's icon, name, title and content plus a HelperItem list, each item holding
 * its own ItemContent list.
 */
package cn.belrafen.cinema.entity.issuecomment

import java.io.Serializable

data class IssCommentAiHelperEntity(
    val ai_head_img: String,                    //ai助手icon
    val ai_name: String,                        //ai助手姓名
    val helper_content: String,                 //助手内容
    val helper_item_list: List<HelperItem>,     //ai助手索引列表
    val helper_title: String                    //助手title
):Serializable
