/*
 * A text view that keeps one style set for the selected state and one for the unselected, fills
 * both from XML attributes at construction, and applies the matching set's text color and shape
 * background on every selection change or refreshBackground call.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper

class ShapeTextView : AppCompatTextView {

    inner class Config : ShapeConfig() {
        /**
         * 字体颜色
         */
        @ColorInt
        var tvColor: Int? = null
    }

    constructor(context: Context) :
            super(context) {init(null)}

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs) {init(attrs)}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {init(attrs)}

    val selectConfig = Config()

    val unSelectConfig = Config()

    private fun setBg(config: Config){
        // The color is set only when the config has one, so going from a colored selected state to
        // an uncolored unselected one leaves the selected color in place.
        config.tvColor?.let { setTextColor(it) }
        ShapeHelper.setViewShapeBg(this, config)
    }

    fun init(attrs: AttributeSet?) {
        ShapeHelper.fillTvConfig(context,selectConfig,unSelectConfig,attrs){
            if(it.hasValue(R.styleable.ShapeTextView_stv_select_textColor)){
                selectConfig.tvColor = it.getColor(R.styleable.ShapeTextView_stv_select_textColor,0)
            }
            if(it.hasValue(R.styleable.ShapeTextView_stv_unselected_textColor)){
                unSelectConfig.tvColor = it.getColor(R.styleable.ShapeTextView_stv_unselected_textColor,0)
            }
        }
        // Goes through setSelected, so the unselected style is applied as soon as both configs are
        // filled.
        isSelected = false
    }

    /**
     * Call after editing either config, since changes to their fields are not applied on their
     * own.
     */
    fun refreshBackground(){
        setBg(if(isSelected)selectConfig else unSelectConfig)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if(isSelected)setBg(selectConfig)
        else setBg(unSelectConfig)
    }
}
