/*
 * Holds the assistant icon, name, title and content strings for a keyboard header, all non-null.
 */
package cn.belrafen.cinema.entity.issuecomment

data class IssueCommentAiKeyboardHeaderEntity(
    val ai_head_img: String,                    //ai助手icon
    val ai_name: String,                        //ai助手姓名
    val keyboard_content: String,               //内容
    val keyboard_title: String                  //标题
)
