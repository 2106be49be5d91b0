/*
 * Constants shared by the home fragment, compiled into a class named HomeFragmentKt.
 */
@file:JvmName("HomeFragmentKt")

package cn.belrafen.cinema.fragment

const val AD_STEP = 4

const val TAG_PLAY: String = "HomeFragmentMain_PLAY"

/**
 * 查看其他日推荐的时候的来源
 */
const val HOME_DAILY_RECOMMEND_VIEW_SOURCE = "-24"
