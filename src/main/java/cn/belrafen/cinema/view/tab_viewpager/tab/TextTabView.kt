/*
 * A text-only tab item on the tab_custom_text layout. The base constructor inflates the layout and
 * calls viewHolder to find the label. onBindViewHolder writes any entity's name and size into that
 * label.
 */
package cn.belrafen.cinema.view.tab_viewpager.tab

import android.content.Context
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabEntity
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabView

class TextTabView : BaseTabView {

    var mTextTabNameTv: TextView? = null

    constructor(context: Context,position: Int, tabEntity: BaseTabEntity) : super(context,position, tabEntity, R.layout.tab_custom_text)

    override fun viewHolder(contentView: View) {
        mTextTabNameTv = contentView.findViewById(R.id.text_tab_name_tv)
    }

    /**
     * Accepts any BaseTabEntity; the null-safe calls skip the update while the label is null.
     */
    override fun onBindViewHolder(tabEntity: BaseTabEntity, position: Int) {
        mTextTabNameTv?.text = tabEntity.tagName
        mTextTabNameTv?.textSize = tabEntity.tagTextSize
    }
}
