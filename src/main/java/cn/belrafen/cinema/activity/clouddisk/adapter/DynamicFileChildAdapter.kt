/*
 * Binds the file entries shown inside one dynamic feed item. Each row gets a thumbnail requested
 * at a 24dp square, the file name, and a separator line that appears under every row except the
 * last.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * desciption：动态列表里边的内容
 */
class DynamicFileChildAdapter : BaseQuickAdapter<CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData,BaseViewHolder> (R.layout.item_cloud_disk_dynamic_file_child_view){
    override fun convert(holder: BaseViewHolder?, item: CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData?) {
        val iv = holder?.getView<RoundedImageView> (R.id.item_cloud_disk_dynamic_file_child_icon)
        val tvName = holder?.getView<AppCompatTextView> (R.id.item_cloud_disk_dynamic_file_child_name)
        val viewLine = holder?.getView<View>(R.id.item_cloud_disk_dynamic_file_child_line)

        if (iv != null) {
            // The thumbnail address goes through picAddressToWH with 24dp width and height before
            // Glide loads it. Nothing loads if the icon view is missing.
            GlideUtil.loadUrl(iv, item?.thumbnail.picAddressToWH(getDp(24), getDp(24)))
        }
        tvName?.text = item?.name

        // A null position counts as 0. With 4 items, rows 0 to 2 show the line and row 3 hides it.
        val visibilityLine = if ((holder?.absoluteAdapterPosition?:0) < data.size - 1)
            View.VISIBLE else View.GONE

        viewLine?.visibility = visibilityLine
    }


}
