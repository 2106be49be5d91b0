/*
 * Shows a horizontally paged, auto-scrolling list of movies with a title, a description and a page
 * indicator, and opens the movie on screen when tapped. setData pads the list with a copy of the
 * last movie in front and a copy of the first at the end, so a scroll-state callback can jump
 * silently from either copy to its real twin and paging seems endless. A main-looper Handler
 * drives auto-scroll by reposting one message id after each step, and touches, attaching and
 * detaching stop or restart it. onPageSelected keeps currentPosition and the indicator in step,
 * and the click handler reads currentPosition to choose the movie.
 */
package cn.belrafen.cinema.view.ai_assistant

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.adapter.AiMovieListLayoutAdapter
import cn.belrafen.cinema.entity.aiassistant.MovieDetail
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.IndicatorView
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own Handler.Callback, so each auto-scroll step runs in handleMessage on the main
 * thread.
 */
class AiAssistantPumpkinListView : ConstraintLayout, Handler.Callback {

    private lateinit var descView: TextView

    private lateinit var titleView: TextView

    private lateinit var moviePager: ViewPager2

    private lateinit var indicatorView: IndicatorView

    /**
     * Pager position of the selected page, padding copies included; the click handler reads the
     * movie from here rather than from the clicked position.
     */
    private var currentPosition = 0

    private var autoScrollHandler: Handler? = null

    /**
     * The Message what value that marks an auto-scroll step; handleMessage does nothing for any
     * other value.
     */
    private val scrollMessageId = 1005

    /**
     * Delay between scroll steps and before resuming after a touch; the constructor replaces it
     * with the value from XML attributes.
     */
    private var scrollIntervalMillis = 3000L

    /**
     * Chooses which logging calls a click makes: "FLOATING" uses the floating ones and any other
     * value uses the assistant ones; setData sets it.
     */
    private var pageType = "FLOATING"

    private val movieListAdapter by lazy { AiMovieListLayoutAdapter() }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Reads the first attribute of the styleable as the interval, or 3000 when it is unset;
        // the typed array is recycled in finally even if reading throws.
        context.obtainStyledAttributes(attrs, R.styleable.AiAssistantPumpkinListView).apply {
            try {
                // 自动滚动间隔（毫秒）
                scrollIntervalMillis = getInteger(
                    0,
                    3000
                ).toLong()
            } finally {
                recycle()
            }
        }
        // init runs after the interval is read, so the listeners it installs use the configured
        // value.
        init(context)
    }


    /**
     * 更新描述内容
     */
    private fun updateMovieDescription(mFunctionData: List<MovieDetail>) {
        val descBuilder = StringBuilder()

        descBuilder.append("点击查看：")

        mFunctionData.forEach {
            descBuilder.append("《${it.movie_name}》")
        }

        descView.text = descBuilder.toString()
    }

    /**
     * 初始化
     */
    private fun init(context: Context) {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.item_ai_assistant_pumpkin_view, this)
        moviePager = findViewById(R.id.vp_movie_list)
        indicatorView = findViewById(R.id.iv_indicator)
        titleView = findViewById(R.id.movie_list_title)
        descView = findViewById(R.id.movie_list_des)
        // The Handler is bound to the main looper with this view as its callback, so scroll steps
        // change the views on the UI thread.
        autoScrollHandler = Handler(Looper.getMainLooper(), this)
        moviePager.offscreenPageLimit = 1
        moviePager.adapter = movieListAdapter
        // The touch listener is added only when the pager's first child is the RecyclerView that
        // holds its pages.
        if (moviePager.getChildAt(0) is RecyclerView) {
            (moviePager.getChildAt(0) as RecyclerView).addOnItemTouchListener(object :
                RecyclerView.OnItemTouchListener {
                // Pauses auto-scroll while a finger is down and schedules the next step once it
                // lifts or the gesture is cancelled; returning false leaves the swipe to the
                // pager.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    when (e.action) {
                        MotionEvent.ACTION_DOWN -> {
                            autoScrollHandler?.removeMessages(scrollMessageId)
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            autoScrollHandler?.sendMessageDelayed(
                                autoScrollHandler?.obtainMessage(
                                    scrollMessageId
                                )!!, scrollIntervalMillis
                            )
                        }
                    }
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

            })
        }
        moviePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                if (movieListAdapter.data.size > 1) {
                    // When a swipe or step comes to rest on a padding copy, this jumps without
                    // animation to the matching real page: with movies A, B, C the list is C A B C
                    // A (size 5), so position 0 goes to 3 and position 4 goes to 1.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (moviePager.currentItem == 0) {
                            moviePager.setCurrentItem(movieListAdapter.data.size - 2, false)
                        } else if (moviePager.currentItem == movieListAdapter.data.size - 1) {
                            moviePager.setCurrentItem(1, false)
                        }
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position

                val listSize = movieListAdapter.data.size
                if (listSize > 1) {
                    // The leading copy shifts pager positions by one against indicator positions.
                    // The padding copies map to the last and first real items.
                    indicatorView.setCurrentSelectedPosition(
                        when (position) {
                            // With the five-item list C A B C A, position 0 shows indicator index
                            // 2, position 4 shows 0 and position 2 shows 1.
                            0 -> listSize - 3
                            listSize - 1 -> 0
                            else -> position - 1
                        }
                    )
                } else {
                    // A single, unpadded movie maps one to one.
                    indicatorView.setCurrentSelectedPosition(position)
                }
            }
        })

        // The position argument is not used; the movie comes from currentPosition, the page on
        // screen.
        movieListAdapter.setOnItemClickListener { adapter, view, position ->
            if (!NetworkUtils.isNetworkConnected(context)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnItemClickListener
            }
            // Posts a STOP_DIALOG_AND_TTS event to the default EventBus before any logging or
            // navigation.
            EventBus.getDefault().post(
                MessageEvent(
                    "STOP_DIALOG_AND_TTS"
                )
            )
            // In AI mode the click opens the player with the movie id as an Int, or 0 when the
            // item is missing; otherwise it opens the detail page with the id string, or "0". Each
            // path first logs the click according to pageType.
            if (ModeManager.getInstance().isAIMode()) {
                if (TextUtils.equals(pageType, "FLOATING")) {
                    AiAssistantLogManager.buriedFloatingClickPosterToPlayer(
                        movieListAdapter.getItem(currentPosition)?.movie_id ?: "0"
                    )
                } else {
                    AiAssistantLogManager.buriedAIAssistantClickPosterToPlayer(
                        movieListAdapter.getItem(currentPosition)?.movie_id ?: "0"
                    )
                }
                IntentUtil.jumpPlayer(
                    context, movieListAdapter.getItem(currentPosition)?.movie_id?.toInt() ?: 0, 0,
                    Config.AI_TO_PLAYER, "X3"
                )
            } else {
                if (TextUtils.equals(pageType, "FLOATING")) {
                    AiAssistantLogManager.buriedFloatingClickPosterToDetail(
                        movieListAdapter.getItem(currentPosition)?.movie_id ?: "0"
                    )
                } else {
                    AiAssistantLogManager.buriedAIAssistantClickPosterToDetail(
                        movieListAdapter.getItem(currentPosition)?.movie_id ?: "0"
                    )
                }
                IntentUtil.jumpMovieDetailAndCommentActivity(
                    context,
                    movieListAdapter.getItem(currentPosition)?.movie_id ?: "0",
                    null,
                    "-210",
                    null,
                    null,
                    null, null,
                    null, null, false
                )
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts auto-scroll on attach only when there is data, removing any pending step first
        // so only one step is queued.
        if (movieListAdapter.data.isNotEmpty()) {
            autoScrollHandler?.removeMessages(scrollMessageId)
            autoScrollHandler?.sendMessageDelayed(
                autoScrollHandler?.obtainMessage(scrollMessageId)!!,
                scrollIntervalMillis
            )
        }
    }

    override fun onDetachedFromWindow() {
        // Drops the pending step so the handler does not keep scrolling a detached view.
        autoScrollHandler?.removeMessages(scrollMessageId)
        super.onDetachedFromWindow()
    }

    /**
     * 处理消息
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == scrollMessageId) {
            // Each step cancels any other pending step, advances one page with animation and
            // queues the next, so a single message keeps the loop running.
            autoScrollHandler?.removeMessages(scrollMessageId)
            val currentSelection = moviePager.currentItem
            if (currentSelection < movieListAdapter.itemCount) {
                // Stepping onto the trailing copy of the first movie lets the idle callback jump
                // back to page 1, so scrolling keeps moving forward.
                moviePager.setCurrentItem(currentSelection + 1)
            } else {
                moviePager.setCurrentItem(0)
            }
            autoScrollHandler?.sendMessageDelayed(
                autoScrollHandler?.obtainMessage(scrollMessageId)!!,
                scrollIntervalMillis
            )
            return true
        }
        return true
    }

    fun setData(
        // 影片数据
        mFunctionData: MutableList<MovieDetail>,
        // 标题
        title: String,
        // 页面类型
        pageType: String,
        // 描述
        description: String?,
    ) {
        // An empty list leaves the view and its previous data unchanged and starts no scrolling.
        if (mFunctionData.isEmpty()) return
        // The indicator counts only the real movies, because it is set before the padding copies
        // are added.
        indicatorView.setIndicatorItemCount(mFunctionData.size)
        this.pageType = pageType
        titleView.text = title
        descView.text = description
        // This changes the caller's list: A, B, C becomes C, A, B, C, A. first is saved beforehand
        // because inserting at 0 changes what first() returns.
        if (mFunctionData.size > 1) {
            val first = mFunctionData.first()
            mFunctionData.add(0, mFunctionData.last())
            mFunctionData.add(first)
        }
        movieListAdapter.setNewData(mFunctionData)
        // Starts on position 1, the first real movie, so the leading copy is skipped; a single
        // movie stays at 0.
        if (mFunctionData.size > 1) {
            moviePager.setCurrentItem(1, false)
        } else {
            moviePager.setCurrentItem(0, false)
        }
        // Queues the first auto-scroll step after one interval.
        autoScrollHandler?.sendMessageDelayed(
            autoScrollHandler?.obtainMessage(scrollMessageId)!!,
            scrollIntervalMillis
        )
    }
}
