package cn.belrafen.cinema.utils

/**
 * Empty class. The color helpers are top-level functions in ResourceUtilKt.
 */
class ResourceUtil {
}
