/*
 * Shows a floating bubble strip of tags for one movie, with a title and a close button. setData
 * stores the movie name and tags and fills the adapter, or hides the view when either is empty.
 * actionShow and actionHide start and stop the FlutteringView animation. A tag tap or a close tap
 * is reported through OnClickTagInterface. After a close, the view ignores any later actionShow.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.flutteringtag.AiFlutteringTagAdapter
import cn.belrafen.cinema.view.flutteringtag.FlutteringView
import java.util.ArrayList

/**
 * AI 悬浮 view... 每篇电影的标签.. 以气泡的形式飘着
 */
class AiBottomFlutterView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {
    private val titleView: TextView
    private val closeView: ImageView
    private val flutteringView: FlutteringView
    private val tagAdapter = AiFlutteringTagAdapter()
    private var movieName: String? = ""
    private var tagList: List<String>? = ArrayList()
    /**
     * Once true it is never reset, so a closed view stays hidden for the rest of its life, even
     * after new setData calls.
     */
    private var closed = false
    var onClickTagListener: OnClickTagInterface? = null

    interface OnClickTagInterface {
        fun onClickTag(title: String, tag: String)
        fun onClickClose()
    }


    init {
        inflate(context, R.layout.view_ai_bottom_fluttering_view, this)
        titleView = findViewById(R.id.view_ai_bottom_fluttering_view_title)
        closeView = findViewById(R.id.view_ai_bottom_fluttering_view_close)
        flutteringView = findViewById(R.id.view_ai_bottom_fluttering_view)

        flutteringView.initView(tagAdapter, 2, 16.getDp())
        closeView.setOnClickListener(this)

        // A null entry in the adapter data is sent as an empty tag, and a null movie name as an
        // empty title.
        tagAdapter.setOnItemClickListener { adapter, view, position ->
            val tag = tagAdapter.data[position] ?: ""
            onClickTagListener?.onClickTag(movieName ?: "", tag)
        }
    }

    /**
     * Requires both a non-empty movie name and a non-empty tag list; a null for either counts as
     * empty.
     */
    private fun hasValidData() = (!TextUtils.isEmpty(movieName) && !tagList.isNullOrEmpty())

    /**
     * 隐藏
     */
    fun actionHide() {
        this.visibility = View.GONE
        flutteringView.actionStop()
    }

    /**
     * 顯示
     */
    fun actionShow() {
        //已关闭
        if (closed) {
            // This check runs before the data check, so a user's close takes precedence over newly
            // arrived tags.
            return
        }

        //没有標籤數據 不顯示詳情
        if (!hasValidData()) {
            return
        }

        this.visibility = View.VISIBLE
        flutteringView.actionStart()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_ai_bottom_fluttering_view_close -> {
                // The listener is notified first, then the animation is stopped and the view
                // hidden, and only then is the closed flag set.
                onClickTagListener?.onClickClose()
                actionHide()
                closed = true
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(movieName: String?, datas: List<String>?) {
        this.movieName = movieName
        this.tagList = datas

        // Invalid data hides the view but leaves the old title and adapter items in place. setData
        // never shows the view itself, so callers must call actionShow afterwards.
        if (!hasValidData()) {
            actionHide()
            return
        }

        titleView.text = "关于${movieName}"
        tagAdapter.setNewData(datas)
    }
}
