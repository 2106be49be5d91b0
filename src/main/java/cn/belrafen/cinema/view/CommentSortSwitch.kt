/*
 * A two-option sort toggle. The constructor inflates the layout into this FrameLayout, and
 * onFinishInflate then finds the left and right TextViews and makes this view their click
 * listener. A click reports left (true) or right (false) to the lambda set through
 * setOnSwitchListener, then restyles both buttons so only the tapped one is highlighted. No
 * selection state is stored apart from the views' own look, so the buttons look as the layout
 * defines them until the first click.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R

class CommentSortSwitch : FrameLayout, View.OnClickListener {

    /**
     * Assigned only in onFinishInflate, and updateSwitchState reads both, so no click can be
     * handled before that runs.
     */
    private lateinit var tvLeftButton: TextView
    private lateinit var tvRightButton: TextView

    /**
     * Null until setOnSwitchListener is called; clicks still restyle the buttons without it.
     */
    private var switchListener: ((isLeft: Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both shorter constructors chain here, so the layout is inflated exactly once however the
     * view is created.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateLayout()
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.custom_comment_switch_sort_layout, this)
    }

    /**
     * The listener is told before the restyle, and a click on the side that already looks selected
     * is reported again.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.header_act_comment_detail_tv_sort_great -> {
                switchListener?.invoke(true)
                updateSwitchState(true)
            }
            R.id.header_act_comment_detail_tv_sort_newest -> {
                switchListener?.invoke(false)
                updateSwitchState(false)
            }
        }

    }

    /**
     * The framework calls this when the view is inflated from XML; created in code, the buttons
     * stay unassigned and unwired.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        tvLeftButton = findViewById(R.id.header_act_comment_detail_tv_sort_great)
        tvLeftButton.setOnClickListener(this)
        tvRightButton = findViewById(R.id.header_act_comment_detail_tv_sort_newest)
        tvRightButton.setOnClickListener(this)
    }

    fun setOnSwitchListener(listener: (isLeft: Boolean) -> Unit) {
        switchListener = listener
    }

    /**
     * The chosen side gets the switch drawable and colour efefef, the other gets 9f9f9f and no
     * background; left=true puts the drawable on the left view and clears the right one.
     */
    private fun updateSwitchState(left: Boolean) {
        val selectedBg = ContextCompat.getDrawable(context, R.drawable.bg_comment_detail_switch_off)
        val selectedTextColor = ContextCompat.getColor(context, R.color.color_efefef)
        val unSelectedTextColor = ContextCompat.getColor(context, R.color.color_9f9f9f)
        if (left) {
            tvLeftButton.background = selectedBg
            tvLeftButton.setTextColor(selectedTextColor)
            tvRightButton.setTextColor(unSelectedTextColor)
            tvRightButton.background = null
        } else {
            tvRightButton.background = selectedBg
            tvRightButton.setTextColor(selectedTextColor)
            tvLeftButton.setTextColor(unSelectedTextColor)
            tvLeftButton.background = null
        }
    }

}
