/*
 * A tab item with a label and an optional icon, built on the tab_custom_text_img layout. The base
 * constructor inflates that layout and calls viewHolder to look up the two child views.
 * onBindViewHolder then copies a TextImgTabEntity's name, text size and icon into those views.
 */
package cn.belrafen.cinema.view.tab_viewpager.tab

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabEntity
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabView

/**
 * 描述: 带文字和图标的自定义TAB页面
 *
 * 注意事项：
 * 1. onBindViewHolder(tabEntity: BaseTabEntity, position: Int) 主要用于数据的更新（名字、图标等）
 */
class TextImgTabView(context: Context, position: Int, tabEntity: TextImgTabEntity) : BaseTabView(context, position, tabEntity, R.layout.tab_custom_text_img) {

    var mTextImgTabNameTv: TextView? = null
    var mTextImgTabImgTv: ImageView? = null

    override fun viewHolder(contentView: View) {
        mTextImgTabNameTv = contentView.findViewById(R.id.text_img_tab_name_tv)
        mTextImgTabImgTv = contentView.findViewById(R.id.text_img_tab_img_iv)
    }

    override fun onBindViewHolder(tabEntity: BaseTabEntity, position: Int) {
        // Throws ClassCastException for any other entity type; after this cast, tabEntity is
        // smart-cast, so iconRes can be read.
        tabEntity as TextImgTabEntity
        mTextImgTabNameTv?.text = tabEntity.tagName
        mTextImgTabNameTv?.textSize = tabEntity.tagTextSize
        // 0 is never a valid resource id. GONE removes the image from the layout instead of only
        // making it invisible.
        if (tabEntity.iconRes == 0) {
            mTextImgTabImgTv?.visibility = View.GONE
        } else {
            mTextImgTabImgTv?.visibility = View.VISIBLE
            mTextImgTabImgTv?.setImageDrawable(ContextCompat.getDrawable(mContext, tabEntity.iconRes))
        }
    }
}
