@file:JvmName("HomeDefaultHorizontalListAdapterKt")

package cn.belrafen.cinema.adapter.home

/**
 * The view type returned for every item in HomeDefaultHorizontalListAdapter.
 */
const val HOME_DEFAULT_LIST_ITEM_TYPE = 1324
