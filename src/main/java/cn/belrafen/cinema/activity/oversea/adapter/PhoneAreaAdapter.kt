/*
 * Shows phone area codes as one flat list in which group header rows are followed by their child
 * rows, choosing the layout per row by whether the item is a group. upDataGroupData scans the
 * current data into two sparse maps: one from each data position to its group ordinal and item,
 * and one from each group ordinal to the header's position and group. The IAdapterDataProvider
 * lookups and getPositionInGroupList read only those maps, so upDataGroupData must run after every
 * data change or those lookups return stale positions.
 */
package cn.belrafen.cinema.activity.oversea.adapter

import android.util.SparseArray
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.util.valueIterator

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.oversea.protocol.IAdapterDataProvider
import cn.belrafen.cinema.activity.oversea.protocol.IChildData
import cn.belrafen.cinema.activity.oversea.protocol.IGroupData
import cn.belrafen.cinema.activity.oversea.protocol.IRootData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.belrafen.basic.view.screen.dp

/**
 * 描述：海外版区号适配器
 */
class PhoneAreaAdapter : BaseQuickAdapter<IRootData, BaseViewHolder>(arrayListOf()), IAdapterDataProvider {
    companion object {
        // 字母头高度
        private val GROUP_HEIGHT = 24.dp
        // 类型
        private const val ITEM_TYPE_UNKNOWN = -1
        private const val ITEM_TYPE_GROUP = 1
        private const val ITEM_TYPE_CHILD = 2
    }

    var clickListener: PhoneAreaClickListener? = null

    /*初始化*/
    private val rootMap = SparseArray<Pair<Int, IRootData>>()
    /**
     * Keyed by group ordinal (0 for the first header), not by adapter position.
     */
    private val groupIndexMap = SparseArray<Pair<Int, IGroupData>>()
    init {
        val map = SparseIntArray()
        map.put(ITEM_TYPE_GROUP, R.layout.item_phone_area_group)
        map.put(ITEM_TYPE_CHILD, R.layout.item_phone_area_child)
        multiTypeDelegate = object : MultiTypeDelegate<IRootData>(map) {
            override fun getItemType(data: IRootData?): Int {
                // Anything that is not an IGroupData gets the child layout, but convert binds text
                // only for IChildData.
                return if (data is IGroupData) ITEM_TYPE_GROUP else ITEM_TYPE_CHILD
            }
        }

        setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.item_phone_area_child_container) {
                // getOrNull keeps an out-of-range position from throwing; the listener then
                // receives null.
                clickListener?.click(data.getOrNull(position))
            }
        }
    }

    /*单项点击*/
    interface PhoneAreaClickListener {
        fun click(itemData: IRootData?)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Registered on every holder, including group rows, so the view-id check in the click
        // listener filters group clicks out.
        holder.addOnClickListener(R.id.item_phone_area_child_container)
        return holder
    }

    /*刷新字母组数据*/
    fun upDataGroupData() {
        rootMap.clear()
        groupIndexMap.clear()
        // Starting at -1 makes the first header ordinal 0; rows before any header map to -1, which
        // has no group entry. Example: [G_A, c1, c2, G_B, c3] gives group ordinals 0→(0,G_A) and
        // 1→(3,G_B), and row ordinals 0,0,0,1,1.
        var index = -1
        data.forEachIndexed { i, iRootData ->
            if (iRootData is IGroupData) {
                index++
                groupIndexMap.put(index, Pair(i, iRootData))
            }
            rootMap.put(i, Pair(index, iRootData))
        }
    }

    override fun convert(holder: BaseViewHolder?, item: IRootData?) {
        if (item is IGroupData) {
            dealGroup(holder, item)
        } else if (item is IChildData) {
            dealChild(holder, item)
        }
    }

    /*子项*/
    private fun dealChild(holder: BaseViewHolder?, item: IChildData) {
        holder?.setText(R.id.item_phone_area_child_title, item.title)
        holder?.setText(R.id.item_phone_area_child_content, item.content)
        holder?.setText(R.id.item_phone_area_child_title_en, item.contentEn)
    }

    /*组项*/
    private fun dealGroup(holder: BaseViewHolder?, item: IGroupData) {
        holder?.setText(R.id.item_phone_area_group_title, item.title)
    }

    // 头条目 ---------------------------
    override fun getHeaderLayoutRes() = R.layout.item_phone_area_group
    override fun bindGroup(groupView: View, data: IGroupData?) {
        groupView.findViewById<TextView>(R.id.item_phone_area_group_title).text = data?.title ?: ""
    }
    /**
     * The count of header views that BaseQuickAdapter places before the data rows, which the map
     * positions do not include.
     */
    override fun getHeaderCount() = headerLayoutCount
    override fun getGroupHeight() = GROUP_HEIGHT
    // 索引处理 ---------------------------
    override fun getItemList() = data
    override fun getLeftDataInfo(pos: Int): Pair<Int, IGroupData>? {
        // The group that owns pos; in the example, pos 2 gives ordinal 0, so it returns (0, G_A).
        val rootItem = rootMap[pos]?.first ?: return null
        return groupIndexMap[rootItem]
    }

    override fun getRightDataInfo(pos: Int): Pair<Int, IGroupData>? {
        // The group after the one that owns pos; pos 2 gives (3, G_B), and any row in the last
        // group gives null.
        val rootItem = rootMap[pos]?.first?.plus(1) ?: return null
        return groupIndexMap[rootItem]
    }
    // 断层滚动处理 ---------------------------
    fun getPositionInGroupList(groupTitle: String?): Int {
        // A linear scan by groupId that returns the header's data index, or -1 when no group
        // matches.
        groupIndexMap.valueIterator().forEach {
            if (it.second.groupId == groupTitle) {
                return it.first
            }
        }
        return -1
    }
}
