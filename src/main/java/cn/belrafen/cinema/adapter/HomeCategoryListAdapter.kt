/*
 * Feeds a list of HomeBlurItemView rows from one of two sources: a default list of home modes
 * shared in the companion object, or a category list passed to setDataList. changeHomeStatus
 * switches back to the default list and highlights the row whose mode_type matches the given
 * value. setDataList switches to categories, and each row's highlight then comes from that
 * entity's isBigStatus. All rows share one click listener and carry their position as the view
 * tag.
 */
package cn.belrafen.cinema.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.entity.HomeTitleCategoryEntity
import cn.belrafen.cinema.entity.HomeTitleEntity
import cn.belrafen.cinema.view.home.view.HomeBlurItemView
import com.belrafen.basic.view.screen.getDp

class HomeCategoryListAdapter constructor(private val clickListener: View.OnClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This flag picks which source getItemCount and onBindViewHolder read, and it starts on the
     * default list.
     */
    private var showDefaultList = true
    private var categoryList: List<HomeTitleCategoryEntity>? = null
    private var currentModeType = ""

    fun changeHomeStatus(bigOne: String) {
        currentModeType = bigOne
        showDefaultList = true
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // The elvis operator applies to categoryList?.size, so a null category list gives zero
        // items.
        return if (showDefaultList) defaultList.size else categoryList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView = holder.itemView as HomeBlurItemView
        itemView.tag = position
        if (showDefaultList) {
            val entity = defaultList[position]
            // Before changeHomeStatus is called, currentModeType is empty, so a row is highlighted
            // only if its mode_type is also empty.
            itemView.changeStatus(currentModeType == entity.mode_type)
            itemView.setText(entity.mode_name)
        } else {
            val entity = categoryList?.get(position) ?: return
            itemView.setText(entity.category_name)
            itemView.changeStatus(entity.isBigStatus)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val homeBlurItemView = HomeBlurItemView(context)
        // Each row fills the width at 65dp high.
        val homeBlurItemViewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 65.getDp())
        homeBlurItemView.layoutParams = homeBlurItemViewLayoutParams
        homeBlurItemView.setOnClickListener(clickListener)
        return object : RecyclerView.ViewHolder(homeBlurItemView) {}
    }

    fun setDataList(homeTitleCategoryList: List<HomeTitleCategoryEntity>?) {
        showDefaultList = false
        this.categoryList = homeTitleCategoryList
        notifyDataSetChanged()
    }

    companion object {
        /**
         * This list is shared by every adapter instance. An adapter shows changes to it only after
         * its next notifyDataSetChanged.
         */
        internal val defaultList = mutableListOf<HomeTitleEntity>()
        fun getDefaultList(): MutableList<HomeTitleEntity> {
            return defaultList
        }

        fun setNewDefaultData(list: List<HomeTitleEntity>) {
            // An empty input keeps the previous defaults instead of clearing them. Otherwise the
            // list is replaced, so modes [DEFAULT, A, B] become [A, B].
            if (list.isEmpty()) return
            val oldList = getDefaultList()
            oldList.clear()
            //过滤掉DEFAULT首页类型
            for (entity in list) {
                if ("DEFAULT" != entity.mode_type)
                    oldList.add(entity)
            }
        }
    }

}
