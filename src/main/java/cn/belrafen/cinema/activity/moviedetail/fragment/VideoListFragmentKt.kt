@file:JvmName("VideoListFragmentKt")

package cn.belrafen.cinema.activity.moviedetail.fragment

/**
 * This is declared at the top level, so any file in this package that refers to TAG gets this
 * value.
 */
const val TAG = "VideoListFragment_"
