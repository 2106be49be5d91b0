@file:JvmName("SwitchEnvironmentDialogKt")

package cn.belrafen.cinema.activity.setting.dialog

/**
 * 切换环境时回调的环境标识
 */
const val API_CONTROL_DEBUG = "API_CONTROL_DEBUG"

/**
 * Each value equals its constant's own name.
 */
const val API_CONTROL_BETA = "API_CONTROL_BETA"

const val API_CONTROL_RELEASE = "API_CONTROL_RELEASE"
