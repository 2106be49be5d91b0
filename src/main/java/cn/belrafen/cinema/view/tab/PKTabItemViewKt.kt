@file:JvmName("PKTabItemViewKt")

package cn.belrafen.cinema.view.tab

/**
 * 动画持续时间
 */
const val WELCOME_SCROLL_DURATION = 300L
