/*
 * Pages a ViewPager with ready-made Views. instantiateItem adds the view at the position to the
 * container unless the container is already its parent, logs that check, and returns the view
 * itself as the page key. destroyItem removes that key view, and isViewFromObject matches a page
 * by equality with it.
 */
package cn.belrafen.cinema.view.tab_viewpager.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.belrafen.vcinemalibrary.utils.PkLog
import java.util.ArrayList

class TabViewPagerAdapter : PagerAdapter() {

    /**
     * The same view objects are reused on every instantiate and destroy cycle.
     */
    var datas: MutableList<View> = ArrayList()

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return datas.size

    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = datas[position]
        var isContain = true
        // Presence is judged by parent: if this view is already a child of the container, it is
        // not added again.
        if (view.parent != container){
            isContain = false
        }
        // Logs the view, the check result and what the container finds under the view's id.
        PkLog.d(view.toString() + " 是否加过这个View:" + isContain + " " + container.findViewById<View>(view.id).toString())
        if (!isContain) {//防止重复添加
            container.addView(view)
        }
        return view
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
