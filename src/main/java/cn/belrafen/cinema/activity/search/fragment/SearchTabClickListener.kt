/*
 * Logs with addLog(true) only when the fragment at the clicked tab's index is a
 * ProjectionHallFragment, then switches the tab layout to that position.
 */
package cn.belrafen.cinema.activity.search.fragment

import cn.belrafen.cinema.view.ColorTrackTabLayout

import com.google.android.material.tabs.TabLayout

internal class SearchTabClickListener(private val fragment: NewSearchFragment) : ColorTrackTabLayout.OnTabClickListener {
    override fun onTabClicked(tab: TabLayout.Tab) {
        val list = fragment.fragments
        //放映厅
        if (list[tab.position] is ProjectionHallFragment) {
            fragment.addLog(true)
        }
        fragment.tabLayout.setCurrentItem(tab.position)
    }

}
