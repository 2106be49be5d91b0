/*
 * Binds launcher icon entries into a list. Each row loads its main icon and optional sub-icon
 * through GlideUtil, shows the icon name, and shows a red mark when the entry is in use. A row is
 * drawn as selected when its position equals selectPosition, which the caller sets and must follow
 * with a notify call to redraw.
 */
package cn.belrafen.cinema.activity.nearbypeople.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class LauncherIconListAdapter(val context: Context):BaseQuickAdapter<LauncherIconEntity, BaseViewHolder>(R.layout.item_launcher_icon_list) {

    /**
     * -1 matches no position, so no row is selected until this is set.
     */
    var selectPosition = -1

    override fun convert(holder: BaseViewHolder, item: LauncherIconEntity) {
        val ivComic = holder.getView<RoundedImageView>(R.id.iv_launcher_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_app_name)
        val tvMark = holder.getView<TextView>(R.id.tvMark)
        val ivSVIP = holder.getView<ImageView>(R.id.iv_svip_launcher)

        val radius = getDp2Float(4)
        // The mark's background is rebuilt on each bind, with a 4dp radius in four of the eight
        // array entries and a fixed red fill.
        tvMark.background = ShapeFactory.newInstanceWithFloatArray(floatArrayOf(0F, 0F, radius, radius, 0F, 0F, radius, radius), Color.parseColor("#F42C2C"))
        tvMark.isVisible = item.isUsed
        // TextUtils.isEmpty treats null as empty, so the sub-icon is hidden for a missing or blank
        // URL.
        ivSVIP.isVisible = !TextUtils.isEmpty(item.sub_icon_url)
        GlideUtil.loadUrl(ivComic,item.icon_url)
        GlideUtil.loadUrl(ivSVIP,item.sub_icon_url)
        tvTitle.text = item.icon_name
        // Selection is expressed through the view's selected state, so state-based drawables in
        // the layout can style it.
        holder.itemView.isSelected = selectPosition == holder.absoluteAdapterPosition
    }
}
