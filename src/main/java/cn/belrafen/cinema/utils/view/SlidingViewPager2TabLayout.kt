package cn.belrafen.cinema.utils.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Tab strip for a ViewPager2: one tab per title, kept in step with the pager.
 */
class SlidingViewPager2TabLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TabLayout(context, attrs) {

    fun setViewPager(viewPager: ViewPager2, titles: Array<String>) {
        TabLayoutMediator(this, viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}
