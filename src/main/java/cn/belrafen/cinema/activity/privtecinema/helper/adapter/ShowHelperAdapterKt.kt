@file:JvmName("ShowHelperAdapterKt")

package cn.belrafen.cinema.activity.privtecinema.helper.adapter

/**
 * Click codes start at 100, apart from the view type values.
 */
const val CLICK_NEXT = 100

const val CLICK_REMOVE = 101

const val CLICK_TOP = 102

/**
 * Entity item types must use these values to pick the row layout.
 */
const val VIEW_TYPE_ITEM = 0

const val VIEW_TYPE_ITEM_TOP = 1
