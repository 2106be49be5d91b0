/*
 * Backs a FragmentPagerAdapter with a caller-owned fragment list: the page count is the list size
 * and position n returns fragments[n].
 */
package cn.belrafen.cinema.activity.movie_person.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FragmentAdapter(
        fm: FragmentManager,
        private val fragments: ArrayList<Fragment>, titles: ArrayList<String>
) : FragmentPagerAdapter(fm) {
    override fun getCount()= fragments.size

    override fun getItem(position: Int) = fragments[position]
}
