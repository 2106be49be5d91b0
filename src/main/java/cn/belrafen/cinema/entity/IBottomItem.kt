/*
 * Contract for an item supplying a resource id and title.
 */
package cn.belrafen.cinema.entity

interface IBottomItem {
    fun itemResId(): Int
    fun itemTitle(): String
}
