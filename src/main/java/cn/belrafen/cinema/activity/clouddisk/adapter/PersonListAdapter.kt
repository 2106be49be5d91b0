/*
 * Shows IPersonEntity rows with an avatar and a name, and reports taps on a row's container to
 * clickListener with the item and its position. Each created holder registers the container as a
 * child click target, which routes taps to the item-child listener set in init.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.view.ViewGroup
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.protocal.IPersonEntity
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PersonListAdapter :
    BaseQuickAdapter<IPersonEntity, BaseViewHolder>(R.layout.item_search_person, mutableListOf()) {

    var clickListener: IClickListener? = null

    init {
        // Only viewContainer is handled; a tap with no listener set does nothing.
        setOnItemChildClickListener { _, view, i ->

            val item = getItem(i)
            when (view?.id) {
                R.id.viewContainer -> {
                    clickListener?.click(item, i)
                }
            }
        }
    }

    interface IClickListener {
        fun click(item: IPersonEntity?, pos: Int)
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Without this registration the child click listener in init would never fire for the
        // container.
        holder.addOnClickListener(R.id.viewContainer)
        return holder
    }

    override fun convert(holder: BaseViewHolder?, entity: IPersonEntity?) {
        // A null holder skips binding, while a null entity still binds with null avatar arguments
        // and an empty name.
        holder ?: return
        val headImg = holder.getView<WidgetAvatarCopyView>(R.id.item_cloud_disk_follow_list_head)
        headImg.loadImage(entity?.getUserPhotoUrl(), entity?.getGender(), entity?.getWidgetUrl())
        val name = entity?.getPersonName() ?: ""
        holder.setText(R.id.item_cloud_disk_follow_list_name, name)
    }
}
