/*
 * Extends the no-results report view with a prompt that hands the search over to the AI assistant,
 * shown as a countdown bar plus a "not yet" button. Construction first lets the base class inflate
 * the layout, then wires the bar's listener and reads the subclass switches isSetBg,
 * isNeedCountdown and isShowNotYet. When the countdown finishes or the bar is tapped, the
 * assistant screen opens with searchText and a full-web search is logged. Finishing also schedules
 * jumpRunnable 500 ms later to hide "not yet" and end the bar. Tapping "not yet" ends the bar at
 * once and removes that runnable, and detaching stops the bar and restores the button.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.search.SearchLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.view.CountdownProgressBar
import cn.belrafen.cinema.view.GradientTextView

abstract class AbsSearchAIView : AbsSearchReportView {
    private var gradientTextView: GradientTextView? = null
    private var noSearchTextTip: TextView? = null
    private var countdownProgressBar: CountdownProgressBar? = null
    private var tvNotYet: TextView? = null

    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    /**
     * Runs after the base constructor has inflated the layout, so findViewById can reach the
     * children. The open switches are called here during construction, so overrides should not
     * rely on subclass fields.
     */
    private fun initViews(context: Context) {
        if (isSetBg()) {
            setBackgroundResource(R.drawable.bg_search_result_ai)
            setPadding(14.dp2px2Int(), 15.dp2px2Int(), 14.dp2px2Int(), 25.dp2px2Int())
        }
        gradientTextView = findViewById(R.id.gtv_search_content)
        noSearchTextTip = findViewById(R.id.view_no_search_text_tip)
        countdownProgressBar = findViewById(R.id.view_no_search_progress)
        countdownProgressBar?.onProgressEventListener = object :
            CountdownProgressBar.OnProgressEventListener {
            override fun onProgressFinished() {
                IntentUtil.jumpToAiAssistantActivityWithPush(
                   context,
                    searchText,
                    "SEARCH_RESULT_PAGE",
                )
                SearchLogManager.buriedSearchFullWeb(searchText)
                // The 500 ms delay leaves the finished bar on screen briefly before
                // onNotYetTimeout hides the button. The same runnable is removed on "not yet" and
                // on detach, so it cannot fire later.
                postDelayed(jumpRunnable, 500)
            }

            override fun onProgressClicked(): String {
                IntentUtil.jumpToAiAssistantActivityWithPush(
                    context,
                    searchText,
                    "SEARCH_RESULT_PAGE"
                )
                // Unlike onProgressFinished, a tap hides "not yet" at once and posts no delayed
                // runnable.
                tvNotYet?.visibility = View.GONE
                SearchLogManager.buriedSearchFullWeb(searchText)
                return "DS 联网搜索"
            }
        }
        tvNotYet = findViewById(R.id.tv_not_yet)
        refreshNotYetVisibility()
        tvNotYet?.setOnClickListener {
            onNotYetClick(it)
        }
        noSearchTextTip?.text = searchTitle()
        countdownProgressBar?.idNeedProgress = isNeedCountdown()

    }

    private fun refreshNotYetVisibility() {
        tvNotYet?.visibility = if (isShowNotYet()) View.VISIBLE else View.GONE
    }

    private fun onNotYetClick(view: View) {
        tvNotYet?.visibility = View.GONE
        countdownProgressBar?.endProgress("DS 联网搜索")
        removeCallbacks(jumpRunnable)
        SearchLogManager.buriedSearchNotNow(searchText)
    }

    private val jumpRunnable = Runnable { onNotYetTimeout() }

    private fun onNotYetTimeout() {
        tvNotYet?.visibility = View.GONE
        countdownProgressBar?.endProgress("DS 联网搜索")
    }

    open fun searchTitle(): String = context.getString(R.string.no_related_content_found)

    override fun setSearchKey(searchKey: String?) {
        super.setSearchKey(searchKey)
        gradientTextView?.text = searchKey
    }

    /**是否需要倒计时*/
    open fun isNeedCountdown() = true

    open fun isShowNotYet() = true

    fun cancelProgress() {
        countdownProgressBar?.cancelProgress()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //如果不需要倒计时，直接结束进度
        if (!isNeedCountdown()) {
            countdownProgressBar?.setProgress(100)
            countdownProgressBar?.endProgress("DS 联网搜索")
        }
    }

    /**
     * Restores "not yet" to its configured visibility and stops the bar, so the view starts from
     * that state when it is attached again.
     */
    override fun onDetachedFromWindow() {
        tvNotYet?.visibility = if (isShowNotYet()) View.VISIBLE else View.GONE
        countdownProgressBar?.stopProgress()
        removeCallbacks(jumpRunnable)
        super.onDetachedFromWindow()
    }

    open fun isSetBg() = true

}
