/*
 * Wraps a nullable list of ViewerInfo with a total and total_parse.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity

data class ViewerContent(
        val data: List<ViewerInfo>?,
        val total: Int,
        val total_parse: String
): BaseEntity()
