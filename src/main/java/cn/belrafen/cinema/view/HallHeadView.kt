/*
 * Shows a row of overlapping avatar images, each built from a pair of an avatar URL and a widget
 * URL. initView picks the mode by list size. One to four pairs become a static stack of
 * WidgetAvatarView. Five or more build an AnimHeadViewLayout strip fed with every pair after the
 * first, plus a cover avatar that takes each pair as its animation starts and pulses in scale with
 * progress. setData and setDataRange rebuild the row, then start the strip after delayTime,
 * keeping at most one start pending at a time.
 */
package cn.belrafen.cinema.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.RelativeLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dp2px2Int
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlin.math.abs

class HallHeadView : RelativeLayout {

    constructor (context: Context) : this(context, null)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    /**
     * Avatar side length in pixels; readAttributes replaces it only with a nonzero attribute
     * value.
     */
    var headerWidth: Int = dp2px2Int(23)

    /**
     * Overlap between neighbouring avatars, so each one sits headerWidth - headerOffset to the
     * right of the previous; with the defaults that step is 18dp.
     */
    var headerOffset: Int = dp2px2Int(5)

    var viewHasInit: Boolean = false

    /**
     * Milliseconds between setData and the start of the strip.
     */
    var delayTime: Long = 1000

    var paddingL = dp2px2Int(3)

    var paddingR = dp2px2Int(3)

    var paddingT = dp2px2Int(3)

    var paddingB = dp2px2Int(3)

    /**
     * Set only by initHeaderAnim and read by the delayed start posted in setData.
     */
    var animView: AnimHeadViewLayout? = null

    var coverView: WidgetAvatarView? = null

    var titleView: WidgetAvatarView? = null

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HallHeadView)
        val headerWidth = typedArray.getDimensionPixelSize(R.styleable.HallHeadView_headerWidth, 0)
        val headerOffset = typedArray.getDimensionPixelSize(R.styleable.HallHeadView_headerOffset, dp2px2Int(5))
        typedArray.recycle()

        this.headerOffset = headerOffset
        // A missing or zero headerWidth attribute keeps the 23dp default, while headerOffset
        // always takes the attribute or its 5dp default.
        if (headerWidth != 0) {
            this.headerWidth = headerWidth
        }
    }

    private fun initHeaderAnim(data: MutableList<Pair<String, String>>?) {
        // Clearing first lets repeated calls replace the row instead of stacking new views on the
        // old ones.
        removeAllViews()
        //正在播放动画的头像
        val animalAvatarView = AnimHeadViewLayout(context)
        animView = animalAvatarView
        animalAvatarView.headerWidth = headerWidth
        animalAvatarView.headerOffset = headerOffset
        // Wide enough for four avatar steps: with 23dp avatars and a 5dp overlap that is 23 + 3 *
        // 18 = 77dp, plus the horizontal padding.
        val avatarParams = RelativeLayout.LayoutParams(headerWidth + 3 * (headerWidth - headerOffset) + paddingL + paddingR, headerWidth + paddingT + paddingB)
        avatarParams.addRule(RelativeLayout.CENTER_VERTICAL)
        animalAvatarView.layoutParams = avatarParams
        (animalAvatarView.layoutParams as RelativeLayout.LayoutParams).leftMargin = headerWidth - headerOffset
        this.addView(animView)

        //遮挡动画头像层
        coverView = WidgetAvatarView(context)
        val widgetAvatarParams = RelativeLayout.LayoutParams(headerWidth, headerWidth)
        widgetAvatarParams.addRule(RelativeLayout.CENTER_VERTICAL)
        coverView?.layoutParams = widgetAvatarParams

        (coverView?.layoutParams as RelativeLayout.LayoutParams).leftMargin = headerWidth - headerOffset
        this.addView(coverView)

        //正在动画的头像上面的空白头像层
        titleView = WidgetAvatarView(context)
        val titleViewParams = RelativeLayout.LayoutParams(headerWidth, headerWidth)
        titleViewParams.addRule(RelativeLayout.CENTER_VERTICAL)
        titleView?.layoutParams = titleViewParams
        this.addView(titleView)

        val newData = mutableListOf<Pair<String, String>>()
        data?.size?.let {
            for (index in 0 until it) {
                PkLog.d("nihao_index", "index  aaa   :    " + index + "      image_url   :   " + data[index])
                // The first pair is skipped, so a list of six feeds five pairs to the strip.
                if (index > 0) {
                    newData.add(Pair(data[index].first, data[index].second))
                }
            }
        }
        animView?.setData(newData)
        animView?.animListener = object : AnimHeadViewLayout.AnimalStatusChangeListener {
            override fun animaProgressChange(progress: Float) {
                // ds is 1 at progress 0 or 100 and 0 at progress 50, so the cover scales from 1.0
                // up to 1.2 and back.
                val ds = (abs(progress - 50) / 50).toDouble()
                coverView?.scaleX = (1.2 - ds * 0.2).toFloat()
                coverView?.scaleY = (1.2 - ds * 0.2).toFloat()
            }

            override fun animaStart(url: Pair<String, String>) {
                coverView?.visibility = View.VISIBLE
                coverView?.let { cover ->
                    val activity = cover.context as Activity
                    // 页面已销毁或正在关闭时不再加载图片
                    if (!activity.isDestroyed && !activity.isFinishing) {
                        cover.loadAvatar(url.first, { iv, url, _, _ ->
                            GlideUtil.loadUrl(iv, url, R.drawable.userphoto_login, R.drawable.userphoto_login)
                        })
                        cover.loadWidget(url.second, { iv, url, _, _ ->
                            GlideUtil.loadUrl(iv, url)

                        })
                    }
                }
            }

            override fun animaEnd() {

            }
        }
    }

    private fun initStaticHeader(data: MutableList<Pair<String, String>>) {
        removeAllViews()

        for (index in 0 until data.size) {
            // Walking from the last pair down to the first adds the first pair last, so it draws
            // on top of the others.
            val rIndex = data.size - index - 1
            PkLog.d("nihao_view", " index   :  " + index)
            val coverView = WidgetAvatarView(context)
            val widgetAvatarParams = RelativeLayout.LayoutParams(headerWidth, headerWidth)
            widgetAvatarParams.addRule(RelativeLayout.CENTER_VERTICAL)
            coverView.layoutParams = widgetAvatarParams

            (coverView.layoutParams as RelativeLayout.LayoutParams).leftMargin = (headerWidth - headerOffset) * rIndex
            if (data[rIndex].first != null) {
                coverView.loadAvatar(data[rIndex].first, { iv, url, _, _ ->
                    GlideUtil.loadUrl(iv, url, R.drawable.userphoto_login, R.drawable.userphoto_login)
                })
            }
            if (data[rIndex].second != null) {
                coverView.loadWidget(data[rIndex].second, { iv, url, _, _ ->
                    GlideUtil.loadUrl(iv, url)
                })
            }
            this.addView(coverView)
        }
    }

    fun initView(data: MutableList<Pair<String, String>>?) {
        // Null or an empty list matches no branch and leaves the current views in place.
        when (data?.size ?: 0) {
            in 1..4 -> {
                initStaticHeader(data!!)
            }
            in 5..Int.MAX_VALUE -> {
                initHeaderAnim(data)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PkLog.d("nihao_view_debug", "onAttachedToWindow    ")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        PkLog.d("nihao_view_debug", "onDetachedFromWindow      position : " + p)
    }

    /**
     * True while no delayed start is pending; setData clears it and the posted action sets it
     * back.
     */
    var isPostComlete: Boolean = true

    /**
     * Holds the value last passed to test, -1 until then, and is read only by the detach log.
     */
    var p: Int = -1


    fun setData(data: MutableList<Pair<String, String>>?) {
        PkLog.d("nihao_view_debug", "setData    viewHasInit   :  " + viewHasInit)
        // Every call shows its data; a call arriving within delayTime of another posts no second
        // start, since the pending one starts whatever strip the last call built.
        initView(data)
        if (isPostComlete) {
            isPostComlete = false

            postDelayed({
                isPostComlete = true
                animView?.start()
            }, delayTime)
        }
    }

    fun setDataRange(data: MutableList<Pair<String, String>>?, maxSize: Int = -1) {
        if (data != null && maxSize >= 0) {
            // subList gives a view backed by data rather than a copy. Seven pairs with maxSize 4
            // keep the first four and take the static path. A negative maxSize passes the whole
            // list.
            val list = data.subList(0, if (data.size <= maxSize) data.size else maxSize)
            setData(list)
        } else {
            setData(data)
        }
    }

    fun test(position: Int) {
        p = position
        PkLog.d("nihao_view_debug", "position    :    " + position)
    }
}
