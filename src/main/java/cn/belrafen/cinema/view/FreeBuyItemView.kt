/*
 * A compound row inflated from view_item_buy, with an icon, a title, an optional description and a
 * check box on a rounded dark background. The child references are bound in initView during
 * construction, and callers then configure the row only through the setters. The check box state
 * is shown through its background drawable, chosen from both selection and enablement.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor

class FreeBuyItemView : ConstraintLayout {
    private lateinit var iconView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descView: TextView
    private lateinit var checkBox: CheckBox

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Passing this as the parent attaches the inflated children directly to this layout.
        LayoutInflater.from(context).inflate(R.layout.view_item_buy, this)

        // Uses a 4dp corner radius.
        background = ShapeFactory.newInstance(getDp2Float(4), getColor(this, R.color.color_ff333333))

        iconView = findViewById(R.id.view_item_buy_icon)
        titleView = findViewById(R.id.view_item_buy_title)
        descView = findViewById(R.id.view_item_buy_text_desc)
        checkBox = findViewById(R.id.view_item_buy_checkbox)
    }

    /**
     * 文案描述
     */
    fun setDesc(descContent: String? = null) {
        // Null or empty text hides the view with GONE so it takes no space. Calling setDesc() with
        // no argument therefore hides it.
        if (descContent.isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.text = descContent
        }
    }

    /**
     * 描述文字的点击监听
     */
    fun setDescClickListener(onClickListener: OnClickListener) {
        descView.setOnClickListener(onClickListener)
    }

    /**
     * 图标数据
     */
    fun setIconData(@DrawableRes colorResource: Int) {
        iconView.setImageResource(colorResource)
    }

    /**
     * 选中状态设置给自己
     */
    fun setSelectedSelf(isSelected: Boolean, enable: Boolean = true) {
        // Sets the selected flag, but the visible state comes from the background set below.
        // enable matters only when the item is not selected.
        checkBox.isSelected = isSelected
        if (isSelected) { // 选中
            checkBox.setBackgroundResource(R.drawable.icon_checked)
        } else { // 未选中
            if (enable) { // 可以选中
                checkBox.setBackgroundResource(R.drawable.icon_no_checked)
            } else { // 不可选中
                checkBox.setBackgroundResource(R.drawable.icon_selected_disenable)
            }
        }
    }

    /**
     * 标题内容
     */
    fun setTitleAndDesc(titleContent: String) {
        // Sets only the title; the description is set through setDesc.
        titleView.text = titleContent
    }


}
