@file:JvmName("UserIconAnimationUtilsKt")

package cn.belrafen.cinema.utils

import kotlin.LazyThreadSafetyMode

/**
 * desc   : 动画Kotlin版
 */

val userInstance: UserIconAnimationUtils by  lazy(LazyThreadSafetyMode.SYNCHRONIZED){
    // SYNCHRONIZED: only one instance is created even if several threads read it first.
    UserIconAnimationUtils()
}
