package cn.belrafen.cinema.utils

/**
 * Empty class. The screen helpers are top-level functions in ScreenUtilForKotlinKt.
 */
class ScreenUtilForKotlin {
}
