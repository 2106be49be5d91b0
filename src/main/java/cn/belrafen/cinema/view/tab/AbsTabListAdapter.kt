/*
 * Supplies tab views to a host row: setDataList replaces the backing list and notifies observers,
 * and getView binds each position through the subclass's convert.
 */
package cn.belrafen.cinema.view.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes

abstract class AbsTabListAdapter(
    /**
     * 上下文
     */
    val context: Context,
    /**
     * 标签布局
     */
    @LayoutRes val layoutRes: Int
) : BaseAdapter() {

    /**
     * 布局填充器
     */
    val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * 数据列表
     */
    var tabDataList: MutableList<TabItemData> = mutableListOf()

    override fun getCount(): Int {
        return if (tabDataList.isEmpty()) 0 else tabDataList.size
    }

    override fun getItem(position: Int): Any {
        return tabDataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call and convertView is ignored, so each position gets
        // its own view, which the host adds as a child.
        val realConvertView = inflater.inflate(layoutRes, parent, false)
        convert(realConvertView, position, tabDataList[position])
        return realConvertView
    }

    /**
     * 更新数据
     */
    fun <T : TabItemData> setDataList(list: List<T>?) {
        tabDataList.clear()
        // A null or empty list leaves the adapter empty, but observers are still notified so the
        // host clears its tabs.
        if (!list.isNullOrEmpty()) tabDataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * 填充子控件
     */
    abstract fun convert(convertView: View, position: Int, item: TabItemData)
}
