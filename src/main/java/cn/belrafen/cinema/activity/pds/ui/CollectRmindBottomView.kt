/*
 * Horizontal bottom bar with a collect toggle and an unload action, inflated from a layout by
 * every constructor. Tapping the collect area flips type between 0 and 1, updates the icon and
 * label, and then calls the matching CollectListener method. Tapping the unload area only forwards
 * the click to the listener. canShowUpload shows or hides the unload area, and canUnload switches
 * it between the enabled and disabled look.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R

/**
 * @description 收藏提醒
 */
class CollectRmindBottomView : LinearLayout, View.OnClickListener {

    private lateinit var iv_collect_remind_bottom: ImageView
    private lateinit var tv_collect_remind_bottom: TextView//type 0为收藏 1为取消收藏
    private lateinit var ll_collect_remind_bottom: View
    private lateinit var tvUnload: TextView
    private lateinit var unloadView: View
    private lateinit var unloadClickView: View


    var collectListener: CollectListener? = null

    /**
     * 0 means not collected, so the bar offers collect; 1 means collected, so it offers cancel.
     * setCollectStatus keeps the icon and label in step, but assigning this property directly does
     * not.
     */
    var type = 0

    var canShowUpload:Boolean = true
    set(value){
        field = value
        unloadClickView.visibility = if(value) View.VISIBLE else View.GONE
    }

    var canUnload:Boolean = false
    set(value){
        field = value
        // The icon's selected state marks unload as unavailable, the opposite of canUnload.
        unloadView.isSelected = !value
        tvUnload.setTextColor(if(value) VALID_COLOR else INVALID_COLOR)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.collect_remind_bottom_layout, this)
        iv_collect_remind_bottom = findViewById(R.id.iv_collect_remind_bottom)
        tv_collect_remind_bottom = findViewById(R.id.tv_collect_remind_bottom)
        ll_collect_remind_bottom = findViewById(R.id.ll_collect_remind_bottom)
        unloadView = findViewById(R.id.ivUnload)
        tvUnload = findViewById<TextView>(R.id.tvUnload)
        unloadClickView = findViewById<View>(R.id.ll_unload_bottom)
        setBackgroundColor(Color.parseColor("#2c2c2c"))
        ll_collect_remind_bottom.setOnClickListener(this)
        unloadClickView.setOnClickListener(this)

        // Goes through the setter so the unload icon and label start in the disabled look.
        canUnload = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_collect_remind_bottom -> {
                if (type == 0) {
                    // The status changes before the listener runs, so the bar already shows the
                    // new state. For example, type 0 becomes 1 and the label reads 取消收藏 when
                    // collect() is called.
                    setCollectStatus(1)
                    collectListener?.collect()
                } else {
                    setCollectStatus(0)
                    collectListener?.unCollect()
                }
            }
            R.id.ll_unload_bottom ->{
                // The click is forwarded whatever canUnload is, so the listener must check it.
                collectListener?.unloadClick()
            }
        }
    }

    fun setCollectStatus(type: Int) {
        this.type = type
        iv_collect_remind_bottom.setImageResource(if(type == 0) R.drawable.icon_file_collect else R.drawable.icon_file_uncollect)
        //收藏 是 取消收藏红心
        tv_collect_remind_bottom.text = if (type == 0) "收藏" else "取消收藏"
    }


    interface CollectListener {
        fun collect()
        fun unCollect()
        fun unloadClick()
    }

    companion object{
        /**
         * Dim white for the disabled unload label, opaque white when it is enabled.
         */
        private val INVALID_COLOR = Color.parseColor("#4BFFFFFF")
        private val VALID_COLOR = Color.parseColor("#FFFFFFFF")
    }
}
