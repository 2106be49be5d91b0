/*
 * Wraps one page of series data with paging fields; only loadStatus is mutable.
 */
package cn.belrafen.cinema.entity

data class CoolDramaEntity(
	val data: CoolDramaSeriesListEntity? = null,
	val total: Int? = 0,
	val next_page: Boolean? = false,
	val current_page: Int? = 0,
	var loadStatus:Int=0
)
