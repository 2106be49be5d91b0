package cn.belrafen.cinema.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of the person page: the given fragments, with the titles as tab text.
 */
internal class PumpkinPagerAdapter(
    activity: FragmentActivity,
    fragment: List<Fragment>,
    title: List<String>,
    fm: FragmentManager,
    private val fragments: List<Fragment> = fragment,
    private val titles: List<String> = title
) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
