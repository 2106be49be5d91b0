package cn.belrafen.cinema.utils.extension

/**
 * Flag sets kept in an Int: each flag is one bit (1, 2, 4, 16...).
 */
fun Int.containsBit(bit: Int): Boolean = (this and bit) == bit

fun Int.addBit(bit: Int): Int = this or bit

fun Int.removeBit(bit: Int): Int = this and bit.inv()
