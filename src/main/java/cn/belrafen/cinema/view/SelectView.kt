/*
 * Pairs a checkbox with a text label inflated from an item layout, with the label text and
 * background colour taken from XML attributes. Every change to the check state is reported to
 * selectListener along with this view, whether the user tapped the box or setSelectStatus changed
 * it.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import cn.belrafen.cinema.R

/***
 * 页面的依次图标选中提醒
 */
class SelectView: RelativeLayout {
    lateinit var cbIsShowContent:CheckBox
    lateinit var tvShowContentRemind:TextView
    var selectListener: SelectViewListener? = null
    constructor(context: Context?) : this(context,null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context,attrs,0)
    /**
     * initView must run before the attributes are read because it assigns the lateinit label; a
     * null context throws here, and the background falls back to the default colour when the
     * attribute is missing.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initView()
        val typedArray = context!!.obtainStyledAttributes(attrs, R.styleable.SelectView)
        // A missing attribute gives null, which leaves the label empty.
        tvShowContentRemind.text = typedArray.getString(R.styleable.SelectView_content)
        setBackgroundColor(typedArray.getColor(R.styleable.SelectView_background,Color.parseColor("#000000")))
        typedArray.recycle()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.item_select_view_layout, this)
        cbIsShowContent = findViewById(R.id.cb_is_show_content)
        tvShowContentRemind = findViewById(R.id.tv_show_content_remind)
        // Fires for user taps and for setSelectStatus alike, passing the outer view rather than
        // the checkbox.
        cbIsShowContent.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                selectListener?.onStatusChange(this@SelectView, isChecked)
            }

        })
    }


    fun setSelectStatus(isSelect:Boolean){
        // Setting the value it already has does not notify the listener, because CompoundButton
        // only reports actual changes.
        cbIsShowContent.isChecked = isSelect
    }



    interface SelectViewListener{
        fun onStatusChange(view: View, isSelect: Boolean)
    }


}
