/*
 * Swaps the layout background between two shape configs as its selected state changes. Every
 * constructor fills both configs from XML attributes through ShapeHelper, then clears the
 * selection, which paints the unselected shape. refreshBackground applies the current config again
 * after a caller edits one.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper

class ShapeFLayout : FrameLayout {

    /**
     * Public and mutable, so changes show only after refreshBackground or the next setSelected
     * call.
     */
    val selectConfig = ShapeConfig()
    val unSelectConfig = ShapeConfig()

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Re-applies the background on every call, even when the state has not changed.
        if (isSelected) {
            setBg(selectConfig)
        }else {
            setBg(unSelectConfig)
        }
    }

    fun refreshBackground() {
        val config = if (isSelected) {
            selectConfig
        }else {
            unSelectConfig
        }
        setBg(config)
    }

    private fun setBg(config: ShapeConfig) {
        ShapeHelper.setViewShapeBg(this, config)
    }

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        // Fills both configs from attrs in one call and passes an empty callback.
        ShapeHelper.fillFlConfig(context, selectConfig, unSelectConfig, attrs) {

        }
        // This runs the setSelected override, which paints unSelectConfig, so the view has a
        // shaped background right after construction.
        isSelected = false
    }

}
