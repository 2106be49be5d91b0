/*
 * Binds a mixed list of IPdsFileAction items, picking a layout by item type: 0 for file rows, 1
 * for the sort/filter bar, 2 for a titled section, 4 for a search result and 5 for a show-more
 * row. Types 1 and 2 are reported as sticky headers. convert dispatches on the holder's view type.
 * File rows go through coverFileHolder, which sets title, details, icon and mask, then calls
 * dealActionType or dealSimpleType depending on typeFlag.containsBit(16). onCreateViewHolder
 * registers clickable child ids, so taps on them reach the base adapter's child listeners, while
 * taps on the sort title go to onItemClickEvent.
 */
package cn.belrafen.cinema.activity.pds.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendShareFileListEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.view.sticky.StickyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * typeFlag is read each time a file row is bound, so a change appears once rows are rebound.
 */
open class PdsFileListAdapter(var typeFlag: Int = 1) :
    BaseMultiItemQuickAdapter<IPdsFileAction, BaseViewHolder>(null), StickyHeaders {
    interface OnItemClicked {
        fun onFilterItemClicked(pos: Int, fileAction: IPdsFileAction)
    }

    /**
     * Optional; when it is null, taps on the sort title do nothing.
     */
    var onItemClickEvent: OnItemClicked? = null

    init {
        //文件项
        addItemType(0, R.layout.item_pds_file_show)
        //排序筛选项
        addItemType(1, R.layout.item_select_sort_bg)
        //标题项
        addItemType(
            2, R.layout.head_cloud_disk_friend_page_share_list
        )
        //搜索结果项
        addItemType(
            4, R.layout.item_search_cloud_disk_result
        )
        //搜索更多项
        addItemType(
            5, R.layout.item_search_cloud_disk_more
        )
    }

    /**
     * 根据文件id获取item
     */
    fun getItemById(id: String?): IPdsFileAction? {
        // Linear scan that returns the first item whose file id equals id, or null if none
        // matches. A null id matches an item whose id is also null.
        data.forEach {
            if (it.getFileId() == id) {
                return it
            }
        }
        return null
    }


    override fun isStickyHeader(position: Int): Boolean {
        return getItemViewType(position) == 1 || getItemViewType(
            position
        ) == 2
    }

    private fun coverFileHolder(helper: BaseViewHolder, entity: IPdsFileAction) {
        helper.setVisible(R.id.item_pds_file_show_lock, entity.getPDSFileLockStatus())
        //设置标题
        helper.setText(R.id.tv_file_title, entity.getPDSFileTitle())
        helper.setText(R.id.tv_file_title_collect, entity.getPDSFileTitle())

        //更新时间、大小及描述
        helper.setText(
            R.id.tv_file_time,
            entity.getUpdateTime() + entity.getFileSize() + entity.getUnloadDesc()
        )

        //设置文件图标
        GlideUtil.loadUrl(
            null,
            helper.getView<ImageView>(R.id.iv_file),
            getFileImgRes(entity) ?: R.drawable.icon_file_unknow_format,
            R.drawable.icon_file_unknow_format,
            R.drawable.ic_file_placeholder,
            RequestOptions().dontAnimate().transform(
                CenterCrop(), RoundedCorners(
                    //圆角4dp
                    if (entity.getPDSFileCategory() == "video") getDp(4)
                    else if (entity.getPDSFileCategory() == "image") getDp(4)
                    else 1
                )
            )
        )

        if (entity.isCollectFolder()) {
            helper.setVisible(R.id.tv_file_title_collect, true)
            helper.setVisible(R.id.tv_file_title,false)
        } else {
            helper.setVisible(R.id.tv_file_title_collect, false)
            helper.setVisible(R.id.tv_file_title,true)
        }

        //设置图片的蒙版
        when (entity.getPDSFileType()) {
            "folder" -> {
                setImgMaskVisible(helper, false)
            }

            null -> {
                setImgMaskVisible(helper, false)
            }

            else -> {
                when (entity.getPDSFileCategory()) {
                    "image" -> {
                        setImgMaskVisible(helper, false)
                    }

                    "video" -> {
                        setImgMaskVisible(helper, true)
                    }

                    else -> {
                        setImgMaskVisible(helper, false)
                    }
                }
            }
        }

        when {
            typeFlag.containsBit(16) -> {
                dealActionType(helper, entity)
            }

            else -> {
                dealSimpleType(helper, entity)
            }
        }
    }

    /**
     * 处理活动类型的item，比如包含选择类状态
     */
    private fun dealActionType(helper: BaseViewHolder, entity: IPdsFileAction) {
        //隐藏或者显示文件选中状态，并且设置选中及非选中的图片
        if (entity.isCollectFolder()) {
            helper.setVisible(R.id.iv_file_select, false)
        } else {
            helper.setVisible(R.id.iv_file_select, true)
            helper.setImageResource(
                R.id.iv_file_select,
                if (entity.getPDSFileIsSelected()) R.drawable.ic_file_selected else R.drawable.icon_gray_circle_unselect
            )
        }
    }

    /**
     * 处理简单类型的item，主要是隐藏部分元素
     */
    private fun dealSimpleType(helper: BaseViewHolder, entity: IPdsFileAction) {
        //隐藏文件选中状态
        helper.setVisible(R.id.iv_file_select, false)
    }

    /**
     * 获取文件图标
     */
    private fun getFileImgRes(entity: IPdsFileAction): Any? {
        // Only type file with category image or video loads the entity's URL. Other file
        // categories and a null type return null, and any other non-null type, such as folder,
        // gets the generic icon.
        return if (entity.getPDSFileType() == "file") {
            when (entity.getPDSFileCategory()) {
                "image", "video" -> entity.getPDSFileImgUrl()
                else -> null
            }
        } else if (entity.getPDSFileType() == null) {
            null
        } else {
            R.drawable.icon_pds_file
        }
    }

    /**
     * 设置图片是否显示蒙版
     */
    private fun setImgMaskVisible(helper: BaseViewHolder, isShow: Boolean) {
        helper.setVisible(R.id.iv_file_mask, isShow)
    }

    override fun getDefItemViewType(position: Int): Int {
        return super.getDefItemViewType(position)
    }

    fun refreshSort(icon: Int, title: String) {
        // Every row of item type 1 is notified, but only ItemEntity instances receive the new
        // title and icon.
        data.forEachIndexed { index, entity ->
            if (entity.itemType == 1) {
                if (entity is CloudDiskFriendShareFileListEntity.Content.ItemEntity) {
                    entity.name = title
                    entity.iconImageResId = icon
                }
                notifyItemChanged(index)
            }
        }
    }

    override fun convert(holder: BaseViewHolder?, item: IPdsFileAction?) {
        if (item == null) {
            return
        }
        if (holder == null) {
            return
        }
        // Holders of types 4 and 5 are not bound in this method.
        when (holder.itemViewType) {
            2 -> {
                holder.setText(R.id.tv_title, item.getPDSFileTitle())
                holder.itemView.setBackgroundColor(item.getTitleBgColor())
            }

            1 -> {
                holder.setText(R.id.tvSort, item.getPDSFileTitle())
                holder.setImageResource(R.id.ivSortLeft, item.getIconRes())

                // The listener is replaced on every bind and reads layoutPosition at tap time, so
                // it reports the row's current position.
                holder.getView<View>(R.id.tvSort).setOnClickListener {
                    onItemClickEvent?.onFilterItemClicked(holder.layoutPosition, item)
                }
            }

            0 -> {
                coverFileHolder(holder, item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Child click ids are registered once when a holder is created, not on every bind; the
        // base adapter then routes those taps by view id.
        if (viewType == 0) {
            holder.addOnClickListener(R.id.iv_file_select)
            holder.addOnClickListener(R.id.iv_file)
            holder.addOnClickListener(R.id.cl_file_container)
            holder.addOnLongClickListener(R.id.cl_file_container)
        }

        if (viewType == 4) {
            holder.addOnClickListener(R.id.iv_search_feedback)
        }

        if (viewType == 5) {
            holder.addOnClickListener(R.id.cl_file_show_all)
        }

        return holder
    }
}
