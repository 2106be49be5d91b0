/*
 * Shows a four-image guide for the ticket stub screen the first time it is built. The constructor
 * inflates the layout, shows the first image, then reads a stored flag: if the flag is set the
 * widget hides itself, otherwise it stays visible and sets the flag. Each button tap moves
 * mGuideIndex forward through mGuideRes, and a tap on the last image hides the widget.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R

import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * @description 电子票根首次展示的引导页.
 */
class TicketStubFistGuideWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    private var mImageView: ImageView? = null
    private var mBtn: TextView? = null

    // 缓存了引导页的图片.
    private val mGuideRes = intArrayOf(
            R.drawable.icon_ticket_stub_guide_1,
            R.drawable.icon_ticket_stub_guide_2,
            R.drawable.icon_ticket_stub_guide_3,
            R.drawable.icon_ticket_stub_guide_4)

    /**
     * Starts at -1 so that the first switchImg call pre-increments it to 0, the first image.
     */
    private var mGuideIndex = -1

    init {
        FrameLayout.inflate(context, R.layout.widget_ticket_stub_first_guide, this)
        initView()
    }

    private fun initView() {
        mImageView = findViewById(R.id.widget_ticket_stub_first_guide_img)
        mBtn = findViewById(R.id.widget_ticket_stub_first_guide_btn)
        mBtn?.setOnClickListener(this)
        switchImg()

        val isShow = SPUtils.getInstance().getBoolean("is_show_ticket_stub_home_guide", false)
        visibility = if (isShow) View.GONE else View.VISIBLE
        if (!isShow) {
            // The flag is written when the guide first appears, not when the user finishes it, so
            // leaving midway still suppresses the guide next time.
            SPUtils.getInstance().saveBoolean("is_show_ticket_stub_home_guide", true)
        }
    }

    private fun isLast(): Boolean {
        // With four images, this is true once the index reaches 3.
        return mGuideIndex >= (mGuideRes.size - 1)
    }

    private fun switchImg() {
        // Stops the pre-increment below from running past the end of the array.
        if (isLast()) {
            return
        }

        mImageView?.setImageResource(mGuideRes[++mGuideIndex])
        mBtn?.text = if (isLast()) "我知道了" else "下一步"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.widget_ticket_stub_first_guide_btn -> {
                if (isLast()) {
                    visibility = View.GONE
                } else {
                    switchImg()
                }
            }
        }
    }
}
