/*
 * Enumerates live sub-tabs; ItemTabStore sets the new and hot indices from title order, leaving
 * ITEM_LIVE_ATTENTION at -1.
 */
package cn.belrafen.cinema.activity.main.core

enum class HomeTabItem(val id: String, var index: Int) {
    /**
     * 直播第一个item
     */
    ITEM_LIVE_NEW("group_live_new", -1),

    /**
     * 直播第二个item
     */
    ITEM_LIVE_HOT("group_live_hot", -1),

    ITEM_LIVE_ATTENTION("group_live_attention", -1)
}
