/*
 * Returns fresh lists with elements inserted, removed or replaced, copying into new lists and
 * leaving the receiver unchanged.
 */
package cn.belrafen.cinema.theme

/**
 * Inserting [x, y] at 1 into [a, b, c] gives [a, x, y, b, c]; from equal to size appends, and a
 * null dataList returns the receiver itself.
 */
fun <T> List<T>.insert(from: Int, dataList: List<T>?): List<T> {
    if (dataList == null) return this
    if (from > size) throw IndexOutOfBoundsException("超出了最大值, 最大是$size, 想插入$from")
    return ArrayList<T>(size + dataList.size).also { list ->
        val endIndex = from + dataList.size
        (0 until size + dataList.size).forEach {
            list.add(
                if (it < from) {
                    get(it)
                } else if (it in from until endIndex) {
                    dataList[it - from]
                } else {
                    get(it - dataList.size)
                }
            )
        }
    }
}

fun <T> List<T>.removeFrom(from: Int, count: Int = size - from): List<T> {
    if (from > size) throw IndexOutOfBoundsException("超出了最大值, 最大是$size, 想删除$from")
    if (count == size) return emptyList()
    // Size 5, from 1, count 2 gives 3 slots holding old indexes 0, 3 and 4; a count running past
    // the end is raised to from, keeping only the prefix.
    val newSize = (size - count).coerceAtLeast(from)
    return ArrayList<T>(newSize).also { list ->
        (0 until newSize).forEach {
            // null elements are skipped
            list.add(
                (if (it < from) {
                    get(it)
                } else {
                    getOrNull(it + count)
                }) ?: return@forEach
            )
        }
    }
}

fun <T> List<T>.replace(oldElement: T, newElement: T): List<T> {
    return map { if (it == oldElement) newElement else it }
}
