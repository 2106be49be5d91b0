/*
 * Reads typed values from loosely typed maps such as parsed JSON, coercing types and returning
 * false, 0, or an empty string, map or list instead of null.
 */
@file:JvmName("GsonKitKt")

package cn.belrafen.cinema.utils

/**
 * Numbers count as true only when their int value is 1, so 1.9 gives true.
 */
fun Map<String, *>.getBool(key: String): Boolean = when (val v = get(key)) {
    is Boolean -> v
    is Number -> v.toInt() == 1
    is String -> v.toBoolean()
    else -> false
}

fun Map<String, *>.getInt(key: String): Int = when (val v = get(key)) {
    is Number -> v.toInt()
    is String -> v.toIntOrNull() ?: 0
    is Boolean -> if (v) 1 else 0
    else -> 0
}

fun Map<String, *>.getString(key: String): String = get(key) as? String ?: ""

fun Map<String, *>.getMap(key: String): Map<String, Any> = get(key) as? Map<String, Any> ?: emptyMap()

fun Map<String, *>.getList(key: String): List<Map<String, Any>> = get(key) as? List<Map<String, Any>> ?: emptyList()
