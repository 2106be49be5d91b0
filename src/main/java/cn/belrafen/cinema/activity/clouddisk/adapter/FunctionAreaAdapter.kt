/*
 * Binds home function-area entries to an icon and a label. The icon is a drawable resource id
 * resolved through ContextCompat with the adapter's context.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.HomeFunctionAreaEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *
 * 云上首页功能区的适配器
 */
class FunctionAreaAdapter : BaseQuickAdapter<HomeFunctionAreaEntity, BaseViewHolder> (R.layout.item_cloud_disk_home_function_area){
    override fun convert(holder: BaseViewHolder?, item: HomeFunctionAreaEntity) {
        val iv = holder?.getView<AppCompatImageView>(R.id.item_cloud_disk_home_function_area_icon)
        val tvName = holder?.getView<TextView>(R.id.item_cloud_disk_home_function_area_name)

        // item.icon must be a valid drawable resource id for this lookup.
        iv?.setImageDrawable(ContextCompat.getDrawable(mContext, item.icon))
        tvName?.text = item.text
    }
}
