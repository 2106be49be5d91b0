/*
 * Stores an episode range as nullable first and end indexes, defaulting to 0.
 */
package cn.belrafen.cinema.entity

data class CoolDramaListSeriesEntity(
        val firstIndex: Int? = 0,
        val endIndex: Int? = 0
)
