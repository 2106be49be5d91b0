/*
 * Pages a ViewPager with the views of a list of Fragments. instantiateItem first adds the fragment
 * to mFragmentManager if it is not yet added, then puts the fragment's view in the container and
 * returns that view as the page key, which isViewFromObject compares by identity. destroyItem only
 * detaches the view, so the fragment stays added.
 */
package cn.belrafen.cinema.view.tab_viewpager.adapter

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import java.util.ArrayList

/**
 * 描述: 以 Fragment 的视图作为页面的 ViewPager 适配器，
 * Fragment 未添加时先通过 FragmentManager 添加，再把它的视图放入 ViewPager。
 */
class TabFragmentPagerAdapter(var mFragmentManager: FragmentManager) : PagerAdapter() {

    var datas: List<Fragment> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(datas[position].view)
    }

    override fun getCount(): Int {
        return datas.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = datas[position]
        // Fragment 还未添加到 FragmentManager 时先添加
        if (!item.isAdded) {
            val transaction = mFragmentManager.beginTransaction()
            transaction.add(item, item.javaClass.simpleName)
            transaction.commit()
            // Runs the add immediately, so the fragment's view can be read on the following lines.
            mFragmentManager.executePendingTransactions()
        }
        // Android throws if a view that already has a parent is added again.
        if (item.view?.parent == null) {
            container.addView(item.view)
        }
        return item.view!!
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view === o
    }
}
