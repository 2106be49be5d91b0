/*
 * Shows a vertical, page-by-page list of preview clips loaded from the network for the id and
 * prefix passed in the Intent, and plays the selected clip in the shared SinglePlayer, attached
 * inside that row's container. initView sets up the list, the snap helper and the scroll listener;
 * onResume calls initData, which calls initPlayer, requests the list, finds the starting clip and
 * asks ListUrlManager to play it. Page changes reported by the snap helper go through
 * pageSeleceted, which logs the move, updates the bottom views and plays the new position. The
 * companion flags and the EventBus messages carry the play position and background state across
 * these steps, and most player steps are skipped while BelrafenPipWindow is running.
 */
package cn.belrafen.cinema.activity.splendid

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.splendid.adapter.SplendidAdapter
import cn.belrafen.cinema.activity.splendid.view.SplendidBottomView
import cn.belrafen.cinema.activity.splendid.view.SplendidLoadingView
import cn.belrafen.cinema.activity.splendid.view.SplendidTrailerBottomView
import cn.belrafen.cinema.activity.splendid.view.SplendidVerticalScrollRemindView
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.NormalLoadingView
import cn.belrafen.cinema.view.snaphelper.SplendidSnapHelper

import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call
import retrofit2.Response

/**
 * 精彩预告集列表
 */
class SplendidPreviewActivity : PumpkinBaseActivity(), View.OnClickListener {

    /**
     * Used as the log tag and as the prefix of the reason strings passed to
     * SinglePlayer.releasePointer and pause.
     */
    val TAG = "SplendidPreviewActivityTag"

    // 上个页面带过来的id
    private var temId = ""

    // 上个页面带过来的前缀
    private var temPrefix = ""

    // 当前影片的id
    private var currentMovieId = ""

    // 当前影片的来源
    private var viewSource = ""

    // 当前影片在列表中的位置
    private var currentPosition = -1

    // 请求播放地址的管理类
    private val listUrlManager = ListUrlManager()

    /**
     * Set in initView from the layout, like the other lateinit views below; reading one before
     * onCreate has run initView throws UninitializedPropertyAccessException.
     */
    lateinit var splendid_parent: ViewGroup

    lateinit var splendidBottomView: SplendidBottomView

    lateinit var splendidTrailerBottomView: SplendidTrailerBottomView

    lateinit var splendidVerticalScrollRemindView: SplendidVerticalScrollRemindView

    lateinit var ivSplendidClose: ImageView

    lateinit var rvSplendid: RecyclerView

    lateinit var normalLoadingView: NormalLoadingView

    /**
     * Created in initView; every call goes through ?. so a null adapter turns those calls into
     * no-ops.
     */
    var adapter: SplendidAdapter? = null

    var screenHeight = 0

    /**
     * Fade distance for the current row's top view, one tenth of screenHeight: with a 1920 px
     * screen it is 192, and a row top at -96 gives alpha (192-96)/192 = 0.5.
     */
    var scrollAlphaOffset = 0

    var snapHelper: SplendidSnapHelper? = null

    /**
     * The top view whose alpha the scroll listener set most recently.
     */
    var currentScrollView: View? = null

    lateinit var layoutManager: LinearLayoutManager

    /**
     * The list from the last successful request, also handed to listUrlManager and the adapter; it
     * stays null until the first response, so size checks fall back to 0.
     */
    private var data: MutableList<PreviewPlayListItemEntity>? = null

    /**
     * Set to false when a drag starts and to true when scrolling goes idle; the handler reads it 2
     * s after the drag began.
     */
    var isScrollFinish = true

    /**
     * Set by initPlayer and cleared by onPause when the activity is not finishing, so the next
     * pageSeleceted initializes the player again.
     */
    var isInitPlayer = false

    /**
     * Made once by initPlayer and added again after the player dropped its listeners; removed in
     * onDestroy.
     */
    private var playerEventListener: SinglePlayerEventListener? = null

    /**
     * The Message.what code the handler checks; it is only read, so it acts as the constant 0.
     */
    var SCROLL_START = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the views exist and unregistered in onDestroy.
        EventBus.getDefault().register(this)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Resets the shared start position to 500 before any request; initData passes this value
        // to playByPosition unless onPause or an EventBus message has replaced it first.
        CURRENT_PLAY_POSITION = 500
        setContentView(R.layout.activity_splendid)
        initView()
        SinglePlayer.setFullScreen()
    }


    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // The listener is removed only if initPlayer ever created it.
        playerEventListener?.let { SinglePlayer.removeListener(it) }
    }

    // 统一接收Eventbus抛出的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatWindowEvent(msg: MessageEvent) {
        // Events arrive on the main thread, so the view and player calls below run on the UI
        // thread.
        val message = msg.message
        when (message) {
            "float_window_release_player" -> {
                // After the floating window releases the player, the listener is added again and
                // the current row shows its play info and loading view; the -99018 player event
                // later hides them again.
                initPlayer()
                // Cleared before playByPosition, the same order initData uses.
                listUrlManager.isRequest = false
                adapter?.getViewByPosition(currentPosition, R.id.iv_splendid_list_item_play_info)?.visibility = View.VISIBLE
                (adapter?.getViewByPosition(currentPosition, R.id.splendid_loading_view) as? SplendidLoadingView)?.startLoading()
                rvSplendid.smoothScrollToPosition(currentPosition)
                listUrlManager.playByPosition(currentPosition)
            }
            "MOVIE_DETAIL_PLAY_LENGTH_UPDATE" -> {
                val obj = msg.`object`
                // Only Int payloads replace the start position; any other payload is ignored.
                if (obj is Int){
                    CURRENT_PLAY_POSITION = obj
                }
            }
        }
    }


    /**
     * 清除播放器数据
     */
    private fun clearPlayer() {
        // Returns early so the player that the floating window is using is left untouched.
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        SinglePlayer.setAutoFullScreen()
        PkLog.d(TAG, "---clearPlayer--->")
        SinglePlayer.releasePointer("${TAG}_clearPlayer")
        SinglePlayer.mListDataSource?.clearPreload()
        // Decoder 4 is selected here and decoder 5 in initPlayer.
        SinglePlayer.switchDecoder(4)
        SinglePlayer.setLooping(false)
    }


    override fun onPause() {
        super.onPause();
        PlayerActionLoggerNewPlayer.isInBackGround = true
        PkLog.d(TAG, "---onPause--->${SinglePlayer.get().state}")
        // When finishing, the JC4 action log records the current movie only if currentPosition is
        // a valid index (for example, size 3 and position 2 pass), and then the player is cleared.
        if (isFinishing){
            if ((data?.size ?: 0) > currentPosition && currentPosition != -1){
                VCLogGlobal.getInstance().setActionLog("JC4|${data?.get(currentPosition)?.movie_id}")
            }
            clearPlayer()

        } else {
            // Saves the player's current position so the next initData resumes from it.
            isInitPlayer = false
            CURRENT_PLAY_POSITION = SinglePlayer.get().currentPosition
            if (!IS_APP_GOING_BACKGROUND) {
                clearPlayer()
            } else {
                // With the background flag set, a player in state 3 is only paused; onResume then
                // resumes a player in state 4 instead of reloading.
                if (SinglePlayer.state == 3) {
                    SinglePlayer.get().pause("${TAG}_如应用进入后台触发的这个操作")
                } else {
                    clearPlayer()
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        PlayerActionLoggerNewPlayer.isInBackGround = false
        PkLog.d(TAG, "---onResume--->${SinglePlayer.state}")
        SinglePlayer.setFullScreen()
        // Returns here without reloading the list or calling adapter.initPlayer.
        if (IS_APP_GOING_BACKGROUND && SinglePlayer.state == 4) {
            SinglePlayer.get().resume()
            return
        }
        if (!BelrafenPipWindow.isRunning()) {
            // 应用重新恢复前台，刷新数据
            initData()
        }
        adapter?.initPlayer(viewSource)
    }


    // 初始化数据
    private fun initData() {
        if (!BelrafenPipWindow.isRunning()) {
            initPlayer()
        }
        // Sets the flag that onPause and onResume read.
        IS_APP_GOING_BACKGROUND = true
        PkLog.d(TAG, "---initData  state--->${SinglePlayer.state}")
        if (!NetworkUtil.isNetworkAvailable(this)) {
            // With no network the retry state is shown, and a retry runs initData again from the
            // start.
            StateView.with(splendid_parent).showRetryState(object : PageState.RetryClickListener {
                override fun onRetry() {
                    initData()
                }
            })
            return
        }

        StateView.with(splendid_parent).showLoadingState(normalLoadingView)
        val teenagerModelApiText = SharedUtils.getTeenagerModelApiText()
        val previewListData = getApiServiceInstance().getPreviewListData(temId, temPrefix, teenagerModelApiText)
        previewListData.enqueue(object : BaseRetrofitCallBack<MutableList<PreviewPlayListItemEntity>>() {
            override fun onSuccess(call: Call<MutableList<PreviewPlayListItemEntity>>, response: Response<MutableList<PreviewPlayListItemEntity>>, entity: MutableList<PreviewPlayListItemEntity>) {
                StateView.with(splendid_parent).showNormalState()
                data = entity
                listUrlManager.data = entity
                // The loop does not break, so the last matching id wins: with ids [a, b, a] and
                // currentMovieId a, currentPosition becomes 2. If nothing matches, currentPosition
                // keeps its earlier value, which is -1 on the first load.
                if (entity.isNotEmpty()){
                    val indices = data?.indices
                    for (index in indices!!) {
                        if (currentMovieId == data?.get(index)?.movie_id) {
                            currentPosition = index
                        }
                    }

                    if (currentPosition != -1){
                        // Only the matched item gets the Intent's viewSource and temId.
                        entity[currentPosition].viewSource = viewSource
                        entity[currentPosition].temId = temId

                        updateBottomData()
                    }
                }

                adapter?.replaceData(entity)
                rvSplendid.scrollToPosition(currentPosition)
                // The remind view stays visible until dispatchTouchEvent saves this preference on
                // the first touch.
                if (!SPUtils.getInstance().getBoolean("SPLENDID_SCROLL_REMIND_IS_HAVE_SHOW", false)){
                    splendidVerticalScrollRemindView.visibility = View.VISIBLE
                }

                // The row's view only exists after the list has laid out, so the player is
                // attached after 500 ms; a missing row view is only logged, and the step is
                // skipped while the floating window runs.
                rvSplendid.postDelayed(object : Runnable{
                    override fun run() {
                        PkLog.d(TAG, "---  currentPosition  --->$currentPosition")
                        if (BelrafenPipWindow.isRunning()) return
                        val viewByPosition = adapter?.getViewByPosition(currentPosition, R.id.rl_splendid_list_item_play_parent)
                        if (viewByPosition != null){
                            PkLog.d(TAG, "---parent is not null--->")
                            SinglePlayer.attachContainer(viewByPosition as RelativeLayout)
                        } else {
                            PkLog.d(TAG, "---parent is null--->")
                        }
                    }
                }, 500)
                // With no matching clip, nothing is played.
                if (currentPosition == -1) return
                listUrlManager.isRequest = false

                // Starts from the shared CURRENT_PLAY_POSITION rather than from the start of the
                // clip.
                listUrlManager.playByPosition(currentPosition, CURRENT_PLAY_POSITION)
                adapter?.setNowPosition(currentPosition)
            }

        })
    }

    private fun initPlayer() {
        // Does nothing while the floating window runs, so isInitPlayer stays unchanged then.
        if (BelrafenPipWindow.isRunning()) return
        SinglePlayer.switchDecoder(5)
        // The listener object is created on the first call and reused later; each call adds it
        // again, and onFloatWindowEvent and pageSeleceted both call this method.
        SinglePlayer.addEventListener(playerEventListener ?: object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                // On event -99018 the player is attached to the current row's container, and that
                // row's play info and loading indicator, shown by the callers of playByPosition,
                // are hidden.
                if (eventCode == -99018){

                    val viewByPosition = adapter?.getViewByPosition(currentPosition, R.id.rl_splendid_list_item_play_parent)
                    if (viewByPosition != null) {
                        SinglePlayer.attachContainer(viewByPosition as RelativeLayout)
                    }
                    adapter?.getViewByPosition(currentPosition, R.id.iv_splendid_list_item_play_info)?.visibility = View.INVISIBLE
                    (adapter?.getViewByPosition(currentPosition, R.id.splendid_loading_view) as? SplendidLoadingView)?.stopLoading()
                }
            }
        }.also { playerEventListener = it })
        isInitPlayer = true
    }



    override fun onClick(v: View?) {
        when(v?.id){
            // 点击了关闭按钮
            R.id.iv_splendid_close -> {
                // Stops the play log before finishing; onPause then sees isFinishing, writes the
                // JC4 log and clears the player.
                PlayerLogCreater.stopPlayLogNumber4()
                finish()
            }
        }
    }

    private fun initView() {
        snapHelper = SplendidSnapHelper()
        // Missing extras become empty strings; an empty view_source later makes pageSeleceted
        // store an empty viewSource.
        temId = intent.getStringExtra("temId") ?: ""
        temPrefix = intent.getStringExtra("temPrefix") ?: ""
        currentMovieId = intent.getStringExtra("currentMovieId") ?: ""
        viewSource = intent.getStringExtra("view_source") ?: ""
        normalLoadingView = NormalLoadingView(this)
        splendid_parent = findViewById(R.id.splendid_parent) as ViewGroup
        splendidBottomView = findViewById(R.id.splendid_bottom_view) as SplendidBottomView
        splendidTrailerBottomView = findViewById(R.id.splendid_bottom_view_trailer) as SplendidTrailerBottomView
        splendidVerticalScrollRemindView = findViewById(R.id.splendid_vertical_scroll_remind_view) as SplendidVerticalScrollRemindView
        ivSplendidClose = findViewById(R.id.iv_splendid_close) as ImageView
        rvSplendid = findViewById(R.id.rv_splendid) as RecyclerView
        adapter = SplendidAdapter(R.layout.activity_splendid_list_layout, this, viewSource)
        adapter?.bindToRecyclerView(rvSplendid)
        adapter?.setListener(splendidListener)
        rvSplendid.adapter = adapter
        snapHelper?.attachToRecyclerView(rvSplendid)

        // The snap helper reports the settled page, and pageSeleceted ignores repeats of the
        // current page.
        snapHelper?.setOnPageSelectListener(object : SplendidSnapHelper.OnPageSelectListener{
            override fun onPageSelected(position: Int) {
                PkLog.d("nihao_onScrollStateChanged", "---onPageSelected--->${position}")
                pageSeleceted(position);
            }

        })

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvSplendid.layoutManager = layoutManager
        ivSplendidClose.setOnClickListener(this)
        screenHeight = AppUtil.getScreenHeight(this)
        scrollAlphaOffset = screenHeight / 10
        rvSplendid.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val top = layoutManager.findViewByPosition(findFirstVisibleItemPosition)
                val abs = abs(top?.top?: 0)
                // Only the current row is faded, and only while it is the first visible item and
                // its top is within scrollAlphaOffset; beyond that distance the alpha keeps its
                // last value until pageSeleceted resets it to 1.
                if (currentPosition == findFirstVisibleItemPosition && abs < scrollAlphaOffset){
                    currentScrollView = adapter?.getViewByPosition(currentPosition, R.id.splendid_list_top_view)
                    currentScrollView?.alpha = (scrollAlphaOffset - abs)* 1f / scrollAlphaOffset
                }
                PkLog.d("nihao_scroll", "---top--->${top?.top}")
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                PkLog.d("nihao_onScrollStateChanged", "---newState--->${newState}")
                // The settling state is not handled, so isScrollFinish stays false until the list
                // goes idle.
                when(newState){
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        isScrollFinish = true
                        return
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        BelrafenPipWindow.isRunning()
                        isScrollFinish = false
                        // 拖动开始后延时检查滑动是否已停下
                        handler.removeMessages(SCROLL_START)
                        val obtainMessage = Message()
                        obtainMessage.what = SCROLL_START
                        handler.sendMessageDelayed(obtainMessage, 2000)
                    }
                }
            }
        })
    }

    /**
     * Forwards the adapter's play-button status to both bottom views; updateBottomData keeps only
     * one of them visible.
     */
    val splendidListener = object : SplendidAdapter.SplenndidListener{
        override fun setPlayButtonStatus(status: Int) {
            splendidBottomView.setPlayButtonStatus(status)
            splendidTrailerBottomView.setPlayButtonStatus(status)
        }

    }

    private var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Two seconds after a drag, if the list has still not gone idle, the snap helper is
            // asked to compute its page.
            if (msg.what == SCROLL_START) {
                if (!isScrollFinish){
                    PkLog.d("nihao_onScrollStateChanged", "---滑动没完成--->")
                    snapHelper?.caculate()
                } else {
                    PkLog.d("nihao_onScrollStateChanged", "---滑动完成--->")
                }
            }

        }
    }


    /**
     * 监听页面滑动后，点击位置所在的影片
     */
    private fun pageSeleceted(page: Int) {
        if (currentPosition == page) return
        // A currentPosition of -1 passes this check; data.get(-1) then throws inside the try, so
        // the JC6/JC7 log is skipped and the page switch still happens.
        if ((data?.size?: 0) > currentPosition && (data?.size?: 0) > page){
            try {
                // JC6 records a move to a higher index and JC7 a move to a lower one, each with
                // the old and new movie ids.
                if (currentPosition < page){
                    VCLogGlobal.getInstance().setActionLog("JC6|${data?.get(currentPosition)?.movie_id}|${data?.get(page)?.movie_id}")
                } else {
                    VCLogGlobal.getInstance().setActionLog("JC7|${data?.get(currentPosition)?.movie_id}|${data?.get(page)?.movie_id}")
                }
            } catch (e: Exception){

            }
            PlayerLogCreater.stopPlayLogNumber4()
            currentPosition = page
            currentMovieId = data?.get(page)?.movie_id?: ""
            if ((data?.size ?: 0) > currentPosition){
                // With a non-empty Intent view_source the item's source becomes "temId|movieId|"
                // plus the small-player constant; otherwise it is empty. It was just assigned, so
                // the !! below finds it non-null.
                data?.get(currentPosition)?.viewSource = if (viewSource.isNotEmpty()){
                    "${temId}|${currentMovieId}|${Config.SPLENDID_PREVIEW_SMALL_PLAYER}"
                } else ""

                data?.get(currentPosition)?.temId = temId
                updateBottomData()

                adapter?.replaceViewSource(data?.get(currentPosition)?.viewSource!!)
            }
            // While the floating window runs, only the data and bottom views change and nothing is
            // played.
            if (BelrafenPipWindow.isRunning()) return

            // After onPause cleared isInitPlayer, the player and the adapter's player are set up
            // again before playing.
            if (!isInitPlayer) {
                initPlayer()
                adapter?.initPlayer(viewSource)
            }
            adapter?.getViewByPosition(page, R.id.iv_splendid_list_item_play_info)?.visibility = View.VISIBLE
            (adapter?.getViewByPosition(page, R.id.splendid_loading_view) as? SplendidLoadingView)?.startLoading()
            listUrlManager.playByPosition(currentPosition)
            adapter?.setNowPosition(currentPosition)
            // Undoes any partial fade that the scroll listener left on the newly selected row.
            adapter?.getViewByPosition(currentPosition, R.id.splendid_list_top_view)?.alpha = 1f

        }

    }

    private fun updateBottomData() {
        // Callers must have a valid currentPosition; trailers show the trailer bottom view, and
        // every other category shows the normal one. Both views still receive the same item.
        if (TextUtils.equals(data?.get(currentPosition)?.movie_category_type ?: "", Constants.MOVIE_CATEGORY_TRAILER)){
            // 预告片
            splendidBottomView.visibility = View.GONE
            splendidTrailerBottomView.visibility = View.VISIBLE
        } else {
            splendidBottomView.visibility = View.VISIBLE
            splendidTrailerBottomView.visibility = View.GONE
        }
        splendidBottomView.data = data?.get(currentPosition)
        splendidTrailerBottomView.data = data?.get(currentPosition)
    }


    /**
     * Shared across instances: CURRENT_PLAY_POSITION is written by onCreate, onPause and the
     * EventBus handler and read by initData; IS_APP_GOING_BACKGROUND is set by initData and read
     * by onPause and onResume.
     */
    companion object{
        /**
         * 标记播放位置，配合EventBus使用
         */
        @JvmStatic
        var CURRENT_PLAY_POSITION = 0
        @JvmStatic
        var IS_APP_GOING_BACKGROUND = true
    }


    // 本页面不使用置灰样式
    override fun canGrayStyle(): Boolean {
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The first press while the remind view is showing hides it, saves the preference so it is
        // not shown again, and consumes that down event.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN){
            if (splendidVerticalScrollRemindView.visibility == View.VISIBLE){
                splendidVerticalScrollRemindView.visibility = View.GONE
                SPUtils.getInstance().saveBoolean("SPLENDID_SCROLL_REMIND_IS_HAVE_SHOW", true)
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

}
