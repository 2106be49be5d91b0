/*
 * Groups the like, comment and share bar items of one cover.
 */
package cn.belrafen.cinema.list_player

class ListPlayerBarHandle(val likeViewHandle: ListPlayerBarItem, val commentViewHandle: ListPlayerBarItem, val shareViewHandle: ListPlayerBarItem) {

}
