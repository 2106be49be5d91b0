package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import org.litepal.LitePal

/**
 * The search page before anything is searched: the user's last searches (kept by LitePal) above
 * the hot movies (asked from the server). Taps, drags and the clearing of the history go to the
 * [HotSearchClickListener].
 */
class HotSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val contentView = HotSearchContentView(context)
    private var listener: HotSearchClickListener? = null
    private var data: SearchRecommendEntity? = null
    private var loading = false

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        contentView.listener = object : HotSearchContentView.HotSearchContentViewClick {
            override fun deleteHistory() {
                LitePal.deleteAll(WordsSearchEntity::class.java)
                listener?.deleteHistory()
            }

            override fun clickItem(bean: SearchRecommendEntity.ContentBean) {
                listener?.clickItem(bean)
            }

            override fun clickHistory(item: WordsSearchEntity) {
                listener?.clickHistory(item)
            }

            override fun hotSearchScroll() {
                listener?.hotSearchScroll()
            }
        }
    }

    fun setListener(listener: HotSearchClickListener) {
        this.listener = listener
    }

    /**
     * Shows the history again and asks for the hot movies; without forceRequest only when there
     * are none yet.
     */
    fun getNewData(forceRequest: Boolean) {
        val shown = data
        if (shown != null) {
            shown.setSearchHistoryData(loadHistory())
            contentView.setData(shown)
            if (!forceRequest && !shown.content.isNullOrEmpty()) return
        }
        if (loading) return
        loading = true
        RequestManager.get_search_recommend_hot(object : ObserverCallback<SearchRecommendEntity>() {
            override fun onSuccess(value: SearchRecommendEntity?) {
                loading = false
                show(value ?: SearchRecommendEntity())
            }

            override fun onFailed(message: String?) {
                loading = false
                show(data ?: SearchRecommendEntity())
            }

            override fun onNetError(message: String?) {
                super.onNetError(message)
                loading = false
                show(data ?: SearchRecommendEntity())
            }
        })
    }

    private fun show(entity: SearchRecommendEntity) {
        entity.setSearchHistoryData(loadHistory())
        data = entity
        contentView.setData(entity)
    }

    /**
     * The searched words, newest first (not the heading row).
     */
    private fun loadHistory(): MutableList<WordsSearchEntity> =
        LitePal.where("istitle = ?", "0").order("time desc").find(WordsSearchEntity::class.java)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            listener?.hotSearchTouch()
        }
        return super.dispatchTouchEvent(ev)
    }

    interface HotSearchClickListener {
        fun hotSearchScroll()
        fun hotSearchTouch()
        fun clickHistory(item: WordsSearchEntity)
        fun clickItem(clickBean: SearchRecommendEntity.ContentBean)
        fun deleteHistory()
    }
}
