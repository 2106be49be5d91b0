@file:JvmName("SpecialFilmDetailAdapterKt")

package cn.belrafen.cinema.activity.special.adapter

/**
 * View type ids used by getItemViewType and onCreateViewHolder; they must stay distinct.
 */
const val SPECIAL_FILM_DEFAULT_TYPE = 1001
const val SPACE_TYPE = 1002
