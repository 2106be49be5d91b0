/*
 * Shows a download state as either a progress ring or a state icon, stacked in one frame with the
 * icon on top. The page type, read from the first styled attribute or set later, decides which
 * states show an icon and which icon variants are used. setStateInternal records the state and
 * hands off to a show helper, and most helpers leave only one child visible. setPageType replays
 * the recorded state so a type change is drawn immediately. setStateForOutSize only translates raw
 * callback codes into the state constants.
 */
package cn.belrafen.cinema.view.download

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.belrafen.cinema.R

/**
 * 下载状态图片
 */
class DownloadStateView : FrameLayout {

    private var pageType: Int = PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN
    /**
     * The value -1 matches no state constant; initView overwrites it with STATE_DEFAULT before the
     * view is used.
     */
    private var state = -1

    private lateinit var progressView: DownloadProgressView
    private lateinit var imageView: ImageView

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadStateView)
        // Index 0 is the first attribute of the DownloadStateView styleable. When that attribute
        // is absent, the default page type applies.
        pageType = typedArray.getInt(0,
            PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN)
        typedArray.recycle()

        progressView = DownloadProgressView(context)
        addView(progressView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT))

        // Without this call both children would stay visible. With the default page type, the
        // result is that nothing is shown.
        setStateInternal(STATE_DEFAULT)
    }

    /**
     * 设置页面类型
     */
    fun setPageType(pageType: Int) {
        // An unchanged type returns early without redrawing. Otherwise the stored state, even an
        // unrecognised one, is re-applied under the new type.
        if (pageType == this.pageType) {
            return
        }
        this.pageType = pageType
        setStateInternal(state)
    }

    /**
     * 设置下载进度：0.00~1.00
     */
    fun setProgress(progress: Float) {
        // The value is passed on unchecked and can only be seen while the state is
        // STATE_DOWNLOADING.
        progressView.setProgress(progress)
    }

    /**
     * 设置下载状态，回调传出来的状态用这个
     */
    fun setStateForOutSize(state: Int) {
        // Codes 2, 6 and 8 all map to pause, and anything unlisted, such as -2, becomes
        // STATE_DEFAULT. STATE_COMPLETE_NOT_FULL and STATE_CAN_NOT_DOWNLOAD can therefore only be
        // reached through setStateInternal.
        val stateInternal = when (state) {
            0 -> {
                STATE_WAITING
            }
            1 -> {
                STATE_DOWNLOADING
            }
            2, 6, 8 -> {
                STATE_PAUSE
            }
            4 -> {
                STATE_COMPLETE
            }
            else -> STATE_DEFAULT
        }
        setStateInternal(stateInternal)
    }

    /**
     * 设置下载状态
     * @param state 状态，参考本类的常量
     */
    fun setStateInternal(state: Int) {
        // Stored before the dispatch so setPageType can replay it. An unknown value is stored but
        // changes no view.
        this.state = state
        when (state) {
            STATE_DEFAULT -> showDefaultIcon()
            STATE_WAITING -> showWaitingIcon()
            STATE_DOWNLOADING -> {
                imageView.visibility = View.GONE
                progressView.visibility = View.VISIBLE
            }
            STATE_PAUSE -> showPauseIcon()
            // Partial and full completion share one icon; DownloadButton tells them apart only by
            // its label.
            STATE_COMPLETE_NOT_FULL, STATE_COMPLETE -> showCompleteIcon()
            STATE_CAN_NOT_DOWNLOAD -> showCanNotDownloadIcon()
        }
    }

    private fun showDefaultIcon() {
        progressView.visibility = View.GONE
        // A page type outside the three constants matches no branch, which leaves the image's
        // visibility and drawable as they were.
        when (pageType) {
            // For these two types the default state shows nothing at all, since the progress ring
            // is hidden too.
            PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN, PAGE_TYPE_HOME_PAGE_SIGN -> {
                imageView.visibility = View.GONE
            }
            PAGE_TYPE_DOWNLOAD_ICON_SIGN -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.icon_download_state_default)
            }
        }
    }

    private fun showWaitingIcon() {
        progressView.visibility = View.GONE
        when (pageType) {
            // On the home page type, waiting looks the same as the default state: nothing is
            // shown.
            PAGE_TYPE_HOME_PAGE_SIGN -> {
                imageView.visibility = View.GONE
            }
            PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN, PAGE_TYPE_DOWNLOAD_ICON_SIGN -> {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(R.drawable.icon_download_state_waiting)
            }
        }
    }

    private fun showPauseIcon() {
        progressView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        // An unknown page type still makes the image visible here but keeps whatever drawable it
        // last had.
        when (pageType) {
            PAGE_TYPE_HOME_PAGE_SIGN -> {
                imageView.setImageResource(R.drawable.icon_download_pause_home)
            }
            PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN, PAGE_TYPE_DOWNLOAD_ICON_SIGN -> {
                imageView.setImageResource(R.drawable.icon_download_pause)
            }
        }
    }

    private fun showCompleteIcon() {
        progressView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        when (pageType) {
            PAGE_TYPE_HOME_PAGE_SIGN -> {
                imageView.setImageResource(R.drawable.icon_download_complete_home)
            }
            PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN, PAGE_TYPE_DOWNLOAD_ICON_SIGN -> {
                imageView.setImageResource(R.drawable.icon_download_complete)
            }
        }
    }

    private fun showCanNotDownloadIcon() {
        progressView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        // The same icon is used for every page type.
        imageView.setImageResource(R.drawable.icon_can_not_download)
    }

    /**
     * Page types and states are plain Ints that overlap at 1 to 3, so only the caller keeps the
     * two sets apart.
     */
    companion object {
        /**
         * 默认下载标识，默认状态不显示图标
         */
        const val PAGE_TYPE_DEFAULT_DOWNLOAD_SIGN = 0x001

        /**
         * 主页下载标识，默认状态和等待状态不显示图标
         */
        const val PAGE_TYPE_HOME_PAGE_SIGN = 0x002

        /**
         * 独立下载图标，按钮常在，默认下载状态
         */
        const val PAGE_TYPE_DOWNLOAD_ICON_SIGN = 0x003

        /**
         * 默认状态
         */
        const val STATE_DEFAULT = 0x001

        /**
         * 等待下载/准备下载
         */
        const val STATE_WAITING = 0x002

        /**
         * 下载中
         */
        const val STATE_DOWNLOADING = 0x003

        /**
         * 暂停
         */
        const val STATE_PAUSE = 0x004

        /**
         * 下载完成
         */
        const val STATE_COMPLETE = 0x005

        /**
         * 部分下载完成
         */
        const val STATE_COMPLETE_NOT_FULL = 0x006

        /**
         * 不可下载
         */
        const val STATE_CAN_NOT_DOWNLOAD = 0x007
    }
}
