@file:JvmName("TagSearchActivityKt")

package cn.belrafen.cinema.activity

/**
 * Log tag for the tag search page.
 */
val TAG_SEARCH = "TagSearchFUNCTION"

/**
 * Prefix kept at the start of the tag search input and stripped before lookups.
 */
const val SPECIAL_START_CHAR = "#"
