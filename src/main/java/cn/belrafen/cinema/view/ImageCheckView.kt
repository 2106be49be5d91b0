/*
 * Two-state image toggle: a tap flips between the selected and unselected drawables read from XML,
 * and an optional listener is told the state the view is about to enter and can veto it by
 * returning false. The initial state and both drawables come from styled attributes at
 * construction. After that, setSelectedState is the one path that updates both the flag and the
 * shown image.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R

/**
 * 这是一个多状态的类似开关的view
 */

class ImageCheckView : AppCompatImageView {
    private var clickListener: OnSelectedClickListener? = null
    private var isSelected: Boolean = false

    @DrawableRes
    private var selectedResId: Int? = null

    @DrawableRes
    private var unselectedResId: Int? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        initAttributes(context,attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.ImageCheckView)
        // The ids default to 0 when an attribute is absent, and setSelectedState treats 0 as
        // leaving the current image unchanged.
        selectedResId = styledAttrs.getResourceId(1,0)
        unselectedResId =  styledAttrs.getResourceId(2,0)
        isSelected = styledAttrs.getBoolean(0,false)
        styledAttrs.recycle()
        setSelectedState(isSelected)
        setOnClickListener {
            handleClick(it)
        }
    }

    private fun handleClick(view: View) {
        val target = !isSelected
        // Without a listener the toggle always goes through; with one, its return value decides
        // whether the state changes.
        val oped = if (clickListener != null) clickListener?.onSelected(view,target) else true
        if (oped!!) {
            setSelectedState(target)
        }
    }
    fun setSelectedState(isSel : Boolean){
        isSelected = isSel
        val id = if (isSel) selectedResId else unselectedResId
        if (id != null && id != 0){
            setImageDrawable(ContextCompat.getDrawable(context,id))
        }
    }
    /**
     * GONE also releases the view's layout space, and isShowing reports false for both GONE and
     * INVISIBLE.
     */
    fun hide(){
        visibility = View.GONE
    }
    fun show(){
        visibility = View.VISIBLE
    }
    fun isShowing() = visibility == View.VISIBLE

    fun getOnSelectedClickListener(): OnSelectedClickListener? = clickListener

    fun setOnSelectedClickListener(onSelectedClickListener: OnSelectedClickListener?){
        clickListener = onSelectedClickListener
    }
    interface OnSelectedClickListener {
        /**
         * Receives the state the view would switch to; return true to let it switch, false to keep
         * the current state.
         */
        fun onSelected(view : View , isSelected : Boolean) : Boolean
    }
}
