package cn.belrafen.cinema.view.sticky

/**
 * Implemented by an adapter whose section headers stay at the top of a list laid out by
 * [StickyHeadersLinearLayoutManager].
 */
interface StickyHeaders {
    fun isStickyHeader(position: Int): Boolean
}
