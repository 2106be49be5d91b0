/*
 * Adds every given item to the set and returns that same set for chaining.
 */
package cn.belrafen.cinema.utils.extension

fun <T> MutableSet<T>.addItems(vararg item: T): MutableSet<T> {
    item.forEach { add(it) }
    return this
}
