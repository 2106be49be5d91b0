@file:JvmName("HomePageLightLogManagerKt")

package cn.belrafen.cinema.vclog.sls

import cn.welrafen.utils.SharedUtils

/**
 * 获取partMan
 * 普通模式使用 s ，青少年模式使用c
 */
fun getPartMan():String{
    // Read on every call, so a mode switch shows up in the next log.
    return if (SharedUtils.getIsTeenagerModel()) "c" else "s"
}
