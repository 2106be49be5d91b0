/*
 * Supplies the two pages of another user's profile, film reviews and then likes, both built once
 * for otherId when the adapter is created. getCount is fixed at 2 to match that list.
 */
package cn.belrafen.cinema.activity.other.adater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import cn.belrafen.cinema.activity.other.OtherFilmReviewFragment
import cn.belrafen.cinema.activity.other.OtherLikeFragment

class PageAdapter(val otherId: Int, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val fragments = mutableListOf<Fragment>(
        OtherFilmReviewFragment.newInstance(otherId),
        OtherLikeFragment.newInstance(otherId),
    )

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = 2
}
