@file:JvmName("SelectMovieAdapterKt")

package cn.belrafen.cinema.activity.privtecinema.helper.adapter

/**
 * Sent as a change payload to make adapters redraw only the selection state.
 */
const val PAYLOADS_SELECTED = "selected_payloads"
