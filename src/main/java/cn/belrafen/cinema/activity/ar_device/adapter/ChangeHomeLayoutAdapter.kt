/*
 * Binds each home-layout entry to a rounded card, shows a selection badge from default_status and
 * loads the layout preview image by URL.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ARHomeLayoutEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

class ChangeHomeLayoutAdapter : BaseQuickAdapter<ARHomeLayoutEntity, BaseViewHolder>(R.layout.item_home_layout) {
    override fun convert(holder: BaseViewHolder, item: ARHomeLayoutEntity) {
        // The background shape and the RoundRectConstraintLayout clip both use 10dp. The cast
        // throws if the item root is any other type.
        holder.itemView.background = ShapeFactory.newInstance(getDp2Float(10), 0)
        (holder.itemView as RoundRectConstraintLayout).setCornerRadius(getDp(10))
        val radius = getDp2Float(4)
        // The first four radius slots are zero and the last four are 4dp, so only the corners
        // those last slots stand for are rounded.
        val radiusArr = floatArrayOf(0.0f, 0.0f, 0.0f, 0.0f, radius, radius, radius, radius)
        holder.getView<TextView>(R.id.tv_select)
            .background = ShapeFactory.newInstanceWithFloatArray(radiusArr, Color.parseColor("#6498EB"))
        holder.setVisible(R.id.tv_select, item.default_status)
        GlideUtil.loadUrl(holder.getView<ImageView>(R.id.iv_home_layout), item.layout_image)
    }

}
