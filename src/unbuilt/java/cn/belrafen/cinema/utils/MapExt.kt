package cn.belrafen.cinema.utils

/**
 * Reading a JSON object parsed into a map (Gson gives numbers as Double).
 */
fun Map<String, Any?>.getString(key: String): String = when (val value = this[key]) {
    null -> ""
    is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
    else -> value.toString()
}

fun Map<String, Any?>.getInt(key: String): Int = when (val value = this[key]) {
    is Number -> value.toInt()
    is String -> value.toDoubleOrNull()?.toInt() ?: 0
    else -> 0
}

/** The list of objects under key itself (changes to it stay in the map); empty when missing. */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any?>.getList(key: String): List<Map<String, Any?>> =
    this[key] as? List<Map<String, Any?>> ?: emptyList()
