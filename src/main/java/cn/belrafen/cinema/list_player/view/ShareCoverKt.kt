/*
 * Defines the top-level string constant COVER_COVE with the value share_cover.
 */
package cn.belrafen.cinema.list_player.view

const val COVER_COVE = "share_cover"
