/*
 * Binds each Data entry of the special-film list to the item_special_film_list layout through
 * BaseQuickAdapter. It rounds the thumbnail container's corners, loads column_img through
 * GlideUtil, and fills in the title and description text.
 */
package cn.belrafen.cinema.activity.special.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.specialfilm.Data
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp

class SpecialFilmListAdapter : BaseQuickAdapter<Data, BaseViewHolder>(R.layout.item_special_film_list) {

    override fun convert(baseViewHolder: BaseViewHolder, data: Data?) {
        (baseViewHolder.getView<View>(R.id.rl_thumb) as RoundRectConstraintLayout).setCornerRadius(18.getDp())
        GlideUtil.loadUrl(baseViewHolder.getView<View>(R.id.iv_thumb) as ImageView,data?.column_img)
        (baseViewHolder.getView<View>(R.id.tv_title) as TextView).text = data?.column_name
        (baseViewHolder.getView<View>(R.id.tv_des) as TextView).text = data?.column_desc

    }

}
