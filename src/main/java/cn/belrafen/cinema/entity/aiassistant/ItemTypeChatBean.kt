package cn.belrafen.cinema.entity.aiassistant

import cn.belrafen.cinema.view.typewriter.TypeWriterStateInterface

import java.io.Serializable

/**
 * 文件作用 监听内部内容bean
 *
 */
class ItemTypeChatBean constructor(
    var widget_url: String? = "",
    var user_id: String? = "",//user_id
    var session_id: String? = "",//session_id
    var msg_id: String? = "",//msg_id
    var user_gender: String? = "",//user_gender
    var text: String? = "",//文本内容
    var time: String? = "",//时间戳
    var robot_head_image: String? = "",//roboot head image
    var type: String? = "",//type
    var user_photo: String? = "",//user_photo
    var movie_list: List<ItemTypeChatAnswerMovieInfo> = ArrayList(),
    //是否是stream流模式结束
    var s_isStreamEnd: Boolean = true,
    //时间戳
    var s_timestamp: Long = System.currentTimeMillis(),
    //打字机状态监听
    var s_typeWriterStateListener: TypeWriterStateInterface? = null,
) : Serializable {


}
