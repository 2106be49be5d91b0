/*
 * A TextView that keeps its own checked flag and reports it as android's state_checked in its
 * drawable state. Selector drawables and color lists can therefore react to it. setChecked
 * rebuilds the drawable state only when the value actually changes.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class MyCheckBox : TextView {

    private var checked = false

    private val checkedState = intArrayOf(android.R.attr.state_checked)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    fun isChecked(): Boolean {
        return checked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray? {
        // One extra slot is requested so that mergeDrawableStates has room to add state_checked.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState)
        }
        return drawableState
    }

    fun setChecked(checked: Boolean) {
        if (this.checked != checked) {
            this.checked = checked
            refreshDrawableState()
        }
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
    }
}
