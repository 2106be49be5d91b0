/*
 * Chooses the page-id map to log for the main screen's bottom tabs, the projection hall tabs and
 * the search module. For index 1, mainIndexToPage reads the SearchFragment's current tab and hands
 * it to obtainSearchPageId. Each method catches exceptions, prints them and returns the map it
 * held at that point.
 */
package cn.belrafen.cinema.pumpkin_log.action_manager

import androidx.fragment.app.Fragment
import cn.belrafen.cinema.fragment.SearchFragment

/**
 * 管理主界面各页面ID
 */
object PageManagerMain {

    /**
     * 点击底部导航标签时获取跳转页的ID
     */
    fun mainIndexToPage(
        index: Int,
        fragments: List<Fragment>,
    ): HashMap<String, String?> {
        // The map starts empty, so if fragments[index] throws or the cast to SearchFragment fails,
        // the caller gets an empty map.
        var pageId = HashMap<String, String?>()
        try {
            when (index) {
                0 -> {
                    pageId = PageManager.P0001()

                }
                1 -> {
                    //获取当前的搜索模块所处的标签
                    val searchFragment = fragments[index] as SearchFragment?
                    val currentPosition = searchFragment?.currTabPos ?: 0
                    // A null fragment at index 1 gives tab 0 and a null state, so
                    // obtainSearchPageId returns P0234.
                    pageId = obtainSearchPageId(searchFragment, currentPosition)

                }
                2 -> {
                    val page = HashMap<String, String?>()
                    page["page_id"] = "P0458"
                    pageId = page

                }
                else -> {
                    pageId = PageManager.P0001()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pageId
    }

    /**
     * 获取当前放映厅当前标签对应的pageId
     */
    fun obtainProjectionHallPageId(
        tabPos: Int,
    ): HashMap<String, String?> {
        // The map starts at P0188, so any tabPos outside 0 to 2, such as 5, also yields P0188.
        var pageId: HashMap<String, String?> = PageManager.P0188()
        try {
            when (tabPos) {
                0 -> {
                    pageId = PageManager.P0188()
                }
                1 -> {
                    pageId = PageManager.P0232()

                }
                2 -> {
                    pageId = PageManager.P0233()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pageId
    }


    /**
     * 获取当前搜索模块当前标签对应的pageId
     */
    fun obtainSearchPageId(
        searchFragment: SearchFragment?,
        tabPos: Int,
    ): HashMap<String, String?> {
        var pageId = PageManager.P0234()
        try {
            val currentState = searchFragment?.currentState
            // States 1 and 3 map tab 0 to P0234 and any other tab to P0235; any other state keeps
            // P0234, so state 2 with tab 1 still gives P0234.
            when (currentState) {
                1 -> {
                    pageId = if (tabPos == 0) {
                        //默认搜索---影片
                        PageManager.P0234()
                    } else {
                        //默认搜索---影人
                        PageManager.P0235()
                    }
                }
                3 -> {
                    pageId = if (tabPos == 0) {
                        //默认搜索---影片
                        PageManager.P0234()
                    } else {
                        //默认搜索---影人
                        PageManager.P0235()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return pageId
    }

}
