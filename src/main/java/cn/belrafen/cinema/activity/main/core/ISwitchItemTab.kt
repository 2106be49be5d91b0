package cn.belrafen.cinema.activity.main.core

/**
 * Both ids may be null; they carry GroupTabItem and HomeTabItem id values.
 */
interface ISwitchItemTab {

    /**
     *
     * @param groupTabId [GroupTabItem]
     * @param itemTabId [HomeTabItem]
     */
    fun switchItemTab(groupTabId: String?, itemTabId: String?)

}
