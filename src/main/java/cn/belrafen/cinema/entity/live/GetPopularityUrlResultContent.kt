/*
 * Serializable popularity payload; both fields default to empty strings but can still be null.
 */
package cn.belrafen.cinema.entity.live

import java.io.Serializable

class GetPopularityUrlResultContent(
        var imgUrl: String? = "",
        var show: String? = ""//是否show
) : Serializable
