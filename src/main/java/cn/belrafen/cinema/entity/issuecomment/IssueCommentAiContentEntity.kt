package cn.belrafen.cinema.entity.issuecomment

import com.belrafen.vcmessage.lib_message.entity.BaseEntity
import java.io.Serializable

/**
 * 发布问题页面AI修改描述
 */
data class IssueCommentAiContentEntity(
    val content: AiPolishSseEntity?=null
):BaseEntity(),Serializable
