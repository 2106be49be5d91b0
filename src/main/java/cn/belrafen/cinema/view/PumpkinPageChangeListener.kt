package cn.belrafen.cinema.view

import androidx.viewpager.widget.ViewPager

/**
 * Page changes of the person page's pager; the tabs restyle and log themselves through their
 * selection listener.
 */
internal class PumpkinPageChangeListener : ViewPager.SimpleOnPageChangeListener()
