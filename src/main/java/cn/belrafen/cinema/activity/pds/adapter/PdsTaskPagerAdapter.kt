/*
 * Serves ViewPager2 pages from a fragment list held in memory. createFragment returns the stored
 * instance at each position, so the list is filled before any pages are requested.
 */
package cn.belrafen.cinema.activity.pds.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 任务界面 viewPager 适配器
 */
class PdsTaskPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragmentList = arrayListOf<Fragment>()


    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Replaces the contents in place and calls no notify method itself.
     */
    fun setFragmentList(fragmentList: List<Fragment>){
        this.fragmentList.also {
            it.clear()
            it.addAll(fragmentList)
        }
    }
}
