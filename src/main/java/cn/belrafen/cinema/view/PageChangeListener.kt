package cn.belrafen.cinema.view

import androidx.viewpager.widget.ViewPager

/**
 * Page changes of the person card's pager; the tabs restyle themselves through their own
 * selection listener, so nothing more is needed here.
 */
internal class PageChangeListener : ViewPager.SimpleOnPageChangeListener()
