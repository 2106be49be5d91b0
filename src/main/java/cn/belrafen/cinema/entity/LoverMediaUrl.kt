/*
 * Immutable record of one media entry's URL, resolution, thumbnail, size and source fields.
 */
package cn.belrafen.cinema.entity

/**
 * Only movie_source and movie_source_id default to empty strings; every other property defaults to
 * null.
 */
data class LoverMediaUrl(
    val media_url: String? = null,
    val movie_id: Int? = null,
    val media_resolution: String? = null,
    val default_rate: Int? = null,
    val media_name: String? = null,
    val media_thumbnail: String? = null,
    val media_thumbnail_resolution: String? = null,
    val media_size: String? = null,
    val take_screenshots: Boolean? = null,
    val movie_source: String = "",
    val movie_source_id: String = ""
)
