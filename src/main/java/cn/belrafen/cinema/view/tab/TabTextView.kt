/*
 * A tab label whose text colour follows its selected state, switching between a normal and a
 * selected colour read from TabTextView attributes. transformTextColor blends between the same two
 * colours by a fraction.
 */
package cn.belrafen.cinema.view.tab

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.cinema.R

/**
 * 简单的文本形式，设置内容，设置颜色
 */
class TabTextView : AppCompatTextView {
    private var normalColor: Int = 0
    
    private var selectedColor: Int = 0
    
    constructor(context: android.content.Context) : super(context) {
        initAttrs(context, null)
    }
    
    @Suppress("unused")
    constructor(context: android.content.Context, attributeSet: AttributeSet?) : super(context,
                                                                                       attributeSet) {
        initAttrs(context, attributeSet)
    }
    
    @Suppress("unused")
    constructor(context: android.content.Context, attributeSet: AttributeSet?, defStyleAttr: Int)
            :
            super(context, attributeSet, defStyleAttr) {
        initAttrs(context, attributeSet)
    }
    
    private fun initAttrs(context: android.content.Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TabTextView)
        // Without the attributes, text is white when not selected and black when selected.
        normalColor = typedArray.getColor(0, Color.WHITE)
        selectedColor = typedArray.getColor(1, Color.BLACK)
        typedArray.recycle()
    }
    
    /**
     * View.setSelected calls this, so the colour changes whenever the view or its parent group
     * updates the selected state.
     */
    override fun dispatchSetSelected(selected: Boolean) {
        super.dispatchSetSelected(selected)
        if (selected) {
            setTextColor(selectedColor)
        } else {
            setTextColor(normalColor)
        }
    }

    /**
     * isSelected picks the direction: true runs from the normal colour to the selected colour,
     * false the reverse.
     */
    @Suppress("unused")
    fun transformTextColor(fraction: Float, isSelected: Boolean) {
        val argbEvaluator = ArgbEvaluator.getInstance()
        val newColor = if (isSelected) {
            argbEvaluator.evaluate(fraction, normalColor, selectedColor)
        } else {
            argbEvaluator.evaluate(fraction, selectedColor, normalColor)
        }
        // The colour is applied only when the evaluator returns an Int; any other result leaves
        // the text colour unchanged.
        if (newColor is Int) {
            setTextColor(newColor)
        }
    }
}
