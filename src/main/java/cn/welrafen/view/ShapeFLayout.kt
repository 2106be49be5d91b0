/*
 * A FrameLayout that fills two ShapeConfig objects from its XML attributes and draws its
 * background from the one matching its selected state.
 */
package cn.welrafen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class ShapeFLayout : FrameLayout {

    val selectConfig: ShapeConfig = ShapeConfig()
    val unSelectConfig: ShapeConfig = ShapeConfig()

    private fun setBg(shapeConfig: ShapeConfig) {
        ShapeHelper.setViewShapeBg(this, shapeConfig)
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
        ShapeHelper.fillFlConfig(context, selectConfig, unSelectConfig, attrs) { }
        // This assignment goes through the overridden setSelected, so the unselected background is
        // applied once the configs are filled.
        isSelected = false
    }


    /**
     * Call this after editing either config in code, because edits are not drawn until the
     * background is rebuilt.
     */
    fun refreshBackground() {
        setBg(if (isSelected) selectConfig else unSelectConfig)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (isSelected) {
            setBg(selectConfig)
        } else {
            setBg(unSelectConfig)
        }
    }
}
