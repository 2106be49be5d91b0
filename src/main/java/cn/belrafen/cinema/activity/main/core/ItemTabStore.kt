/*
 * Maps live codes to group and sub-tab pairs, and builds an id-to-tab lookup whose entries take
 * their index from the title's position in LIVE_TITLES.
 */
package cn.belrafen.cinema.activity.main.core

object ItemTabStore {

    const val LIVE_HOT_TITLE = "热闹"
    const val LIVE_NEW_TITLE = "最新"

    // 直播相关配置
    val CODE_MAPTO_TABITEM: HashMap<String, Pair<GroupTabItem, HomeTabItem>> = hashMapOf(
        // 最新
        "810003" to (GroupTabItem.GROUP_LIVE to HomeTabItem.ITEM_LIVE_NEW),
        // 热闹
        "810005" to (GroupTabItem.GROUP_LIVE to HomeTabItem.ITEM_LIVE_HOT),
        // 关注
        "810006" to (GroupTabItem.GROUP_LIVE to HomeTabItem.ITEM_LIVE_ATTENTION)
    )

    /**
     * Declared before LIVE_TAB_MAP, whose initializer reads it.
     */
    var LIVE_TITLES = arrayOf(LIVE_NEW_TITLE, LIVE_HOT_TITLE)

    /**
     * 按标题在 [LIVE_TITLES] 中的位置设置 index，并以 id 为键放入
     */
    private fun HashMap<String, HomeTabItem>.setAndPut(
        homeTabItem: HomeTabItem,
        title: String
    ) {
        // A title missing from LIVE_TITLES gives -1, while the hot title gives 1.
        homeTabItem.index = LIVE_TITLES.indexOf(title)
        put(homeTabItem.id, homeTabItem)
    }


    /**
     * Filled once when the object initializes, and ITEM_LIVE_ATTENTION is left out.
     */
    val LIVE_TAB_MAP = HashMap<String, HomeTabItem>().apply {
        setAndPut(HomeTabItem.ITEM_LIVE_NEW, LIVE_NEW_TITLE)
        setAndPut(HomeTabItem.ITEM_LIVE_HOT, LIVE_HOT_TITLE)
    }

}
