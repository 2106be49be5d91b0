/*
 * Serializable data class; both fields default to empty strings yet accept null.
 */
package cn.belrafen.cinema.entity.live

import java.io.Serializable

data class GetWaringResultContent(
        var warning_desc: String? = "",//警告内容
        var warning_desc_color: String? = ""//警告内容颜色
) : Serializable
