/*
 * Watches a RecyclerView's scroll states and offsets to find the card in the middle of the list.
 * It drives RVScrollAndPlayUtil to pause while settling and to start playing the centred card.
 * Focus, scroll direction, volume and play events all go to one FocusChangeListener. Drag and idle
 * states let each onScrolled run the centred check; idle also verifies the player container and
 * reports the direction of the accumulated scroll. setStatusCanNotPlay makes the next idle start
 * play at the current card directly, while onPause, onResume and picture-in-picture mode gate all
 * playback.
 */
package cn.belrafen.cinema.utils

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.adapter.WelcomeHomeAdapter
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.interface_package.AbsScrollFocusHelper
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.utils.livechannel.util.volume.VolumeMonitorUtil
import cn.belrafen.cinema.vclog.sls.WelcomeHomePageLightLogManager
import cn.belrafen.cinema.view.home.WelcomeHomeItemView
import kotlin.math.abs

/**
 * Desc: 欢迎首页焦点切换控制类
 */
class RVScrollFocusChangeAndPlayUtil(private val recyclerView: RecyclerView, private val focusChangeListener: FocusChangeListener) {
    val TAG = "RVScrollFocusChangeAndPlayUtil"
    /**
     * Last index reported through focusChanged, -1 until the first report; onScroll sends this
     * index.
     */
    private var lastAssemblyIndex: Int = -1
    /**
     * Checked in startPlayAtPosition and at idle; this flag is separate from RVScrollAndPlayUtil's
     * own paused flag.
     */
    private var paused: Boolean = false//暂停标识，没有onresume就一直阻拦播放
    /**
     * Owned by this class; init wires its playEvent to the same listener.
     */
    private val scrollAndPlayUtil = RVScrollAndPlayUtil()


    /**
     * Its listener is attached only between onResume and onPause.
     */
    private val volumeMonitor = VolumeMonitorUtil()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // True while dragging or idle. It becomes false while settling or after
        // setStatusCanNotPlay, and then onScrolled pauses instead of starting play.
        var isRightStatusCanPlay = true
        // Sum of dy since the last idle. It is reset to 0 at each idle and starts at 0.
        private var scrollDistance = 0
        // Set by setStatusCanNotPlay and consumed by the next idle state.
        var isQuickSetPosition = false
        // Set only by a drag, so scrolls that never pass through dragging never call onScroll.
        private var dragged = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            LogUtil.d(TAG, "onScrollStateChanged:$newState")
            when (newState) {
                RecyclerView.SCROLL_STATE_SETTLING -> {//滑动中
                    isRightStatusCanPlay = false
                }
                RecyclerView.SCROLL_STATE_IDLE -> {//空闲
                    LogUtil.d(TAG, "列表静止了")
                    // This early return skips the direction callback. isRightStatusCanPlay,
                    // scrollDistance and dragged are reset first.
                    if (isQuickSetPosition) {//外部瞬间滚动了位置，不走滑动开启播放的逻辑
                        isQuickSetPosition = false
                        isRightStatusCanPlay = true
                        scrollDistance = 0
                        dragged = false
                        // Starts play at the centred card without going through onItemSettled, so
                        // focusChanged is not reported on this path.
                        val viewHolder = findCurrentViewHolder(recyclerView)
                        if (viewHolder != null) {
                            PlayerLogCreater.stopPlayLogNumber9()
                            startPlayAtPosition(viewHolder.bindingAdapterPosition, viewHolder.itemView)
                        }
                        return
                    }
                    isRightStatusCanPlay = true
                    // A zero-offset call with the flag now true runs the centred check once more
                    // at rest, which may start play and report focus.
                    onScrolled(recyclerView, 0, 0)
                    if (!BelrafenPipWindow.isRunning()){
                        //在画中画模式下不应该去判断校验容器，在画中画模式下的容器和点击都是全局容器
                        if (!paused){
                            //在不是画中画模式下，且事暂停状态时，不需要再去校验容器
                            scrollAndPlayUtil.checkCurrentContainer()
                        }
                    }
                    //1:上滑 0:未滑动 2:下滑
                    var direction = 2
                    // Example: dy values of +120 then -30 sum to 90, giving direction 1; a net 0
                    // gives 0 and any negative sum gives 2.
                    if (scrollDistance > 0) {
                        direction = 1
                    } else if (scrollDistance >= 0) {
                        direction = 0
                    }
                    //没有滑动不回调
                    if (scrollDistance != 0 && dragged) {
                        notifyScroll(lastAssemblyIndex, direction)
                    }
                    scrollDistance = 0
                    dragged = false
                }
                RecyclerView.SCROLL_STATE_DRAGGING -> {//拖拽中
                    isRightStatusCanPlay = true
                    dragged = true
                }
            }
            // Reported on every state change except the quick-position idle, which returns before
            // reaching it.
            WelcomeHomePageLightLogManager.scrollStatusChange(0)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Accumulated before any early return, so the idle state sees every offset.
            scrollDistance += dy
            if (!isRightStatusCanPlay && !BelrafenPipWindow.isRunning()){//画中画模式下不需要处理播放容器问题，因为画中画模式下的容器是既定的，切断，且一定有显示的
                LogUtil.d(TAG, "滑行中，暂停播放器")
                //暂停播放器并显示封面
                val viewHolder = findCurrentViewHolder(recyclerView)
                viewHolder?.apply {itemView?.apply {
                    scrollAndPlayUtil.pausePlayForScrolling(itemView as AbsScrollFocusHelper)
                } }
                return
            }
            // In other states every scroll event re-evaluates the centred card;
            // RVScrollAndPlayUtil ignores repeats at the same position.
            val viewHolder = findCurrentViewHolder(recyclerView)?:return
            val position = viewHolder.bindingAdapterPosition
            onItemSettled(position, viewHolder.itemView)
        }
    }

    init {
        // Scroll tracking starts at construction, before any onResume call.
        recyclerView.addOnScrollListener(scrollListener)
        scrollAndPlayUtil.playEvent = focusChangeListener
    }

    private val volumeChangeListener = object : VolumeMonitorUtil.VolumeChangeListener {
        // While muted, only increases are forwarded and lower or unchanged values are ignored;
        // unmuted, every change is forwarded with the max value.
        override fun onMusicVolumeChanged(musicVolumeValueBeforeChange: Int, currentMusicVolumeValue: Int, maxValue: Int) {
            if (WelcomeHomeItemView.isMute()){
                //用户静音时播放器不会主动调整声音,此处只会在用户主动调高声音时被动接收到音量改变
                if (currentMusicVolumeValue > musicVolumeValueBeforeChange){
                    notifyVolumeChange(currentMusicVolumeValue,maxValue)
                }
            }else{
                notifyVolumeChange(currentMusicVolumeValue,maxValue)
            }

        }
    }

    private fun notifyVolumeChange(currentMusicVolumeValue: Int, maxValue: Int) {
        focusChangeListener.onVolumeChange(currentMusicVolumeValue, maxValue)
    }

    /**
     * recyclerView滑动时的监听，
     * 常规情况由此方法处理后续操作，不需要再次处理
     * 边缘情况由 onScrollStateChange处理，主要是处理快速滑动位置的情形
     */
    private fun onItemSettled(position: Int, currentView: View) {
        // A WelcomeHomeAdapter is needed to map the position to an assembly index; any other
        // adapter makes this a no-op.
        val adapter = recyclerView.adapter as? WelcomeHomeAdapter ?: return
        startPlayAtPosition(position, currentView)
        //回调View
        notifyFocusChanged(adapter.getAssemblyIndexForAdapterPosition(position))
    }

    /**
     * 判断view是否在中间
     * 必须实现AbsScrollFocusHelper接口才可检测
     * 横向展示时，底部位置与view高度之比大于2/3即判断为在中间。
     * 否则view顶部在列表内，或被遮挡部分小于播放容器高度的1/3即判断为在中间。
     */
    private fun isViewCentered(view: View): Boolean {
        if (view is AbsScrollFocusHelper) {
            if (view.isHorizontalShow()) {
                val vH = view.height
                // Example: height 300 and bottom 250 give 0.83, so the view counts as centred;
                // bottom 150 gives 0.5, so it does not.
                return ((view.bottom.toFloat() / vH) > 0.6667f)
            } else {
                // A missing play container means the view is not centred.
                val pH = view.getPlayContainer()?.height ?: return false
                val top = view.top
                // Top exactly 0 falls through to the ratio, which is 0 and so counts as centred.
                if (top > 0){
                    return true
                }
                // Example: top -100 with a 400 px play container hides 0.25 of it, so it is
                // centred; top -150 hides 0.375, so it is not.
                return (abs(top).toFloat() / pH) < 0.33334f
            }
        }
        return false
    }

    private fun notifyFocusChanged(assemblyIndex: Int) {
        LogUtil.d(TAG, "call back position:$assemblyIndex")
        // Stored before calling out so a later onScroll uses this index.
        lastAssemblyIndex = assemblyIndex
        focusChangeListener.focusChanged(assemblyIndex)
    }

    private fun notifyScroll(assemblyIndex: Int, isUp: Int) {
        focusChangeListener.onScroll(assemblyIndex,isUp)
    }

    private fun startPlayAtPosition(position: Int, currentView: View) {
        val adapter = recyclerView.adapter as? WelcomeHomeAdapter ?: return
        // Playback starts only when resumed and not in picture-in-picture; the cast requires the
        // view to be an AbsScrollFocusHelper.
        if (!paused && !BelrafenPipWindow.isRunning()){
            LogUtil.d(TAG, "回调起播 position:$position")
            scrollAndPlayUtil.startPlayWhenScrollingOrDragging(recyclerView, adapter, position, currentView as AbsScrollFocusHelper)
        }
    }

    /**
     * 获取当前显示在页面中间的ViewHolder
     *
     */
    fun findCurrentViewHolder(recyclerView: RecyclerView): RecyclerView.ViewHolder? {
        val layoutManager = recyclerView.layoutManager ?: return null
        if (layoutManager is LinearLayoutManager) {
            // Only the first visible item and the one after it are tested, in that order; if the
            // first is not centred and the next has no holder, null is returned.
            val layoutPosition = layoutManager.findFirstVisibleItemPosition()
            val viewFirst = recyclerView.findViewHolderForAdapterPosition(layoutPosition) ?: return null
            if (isViewCentered(viewFirst.itemView)) {
                return viewFirst
            }
            val viewSecond = recyclerView.findViewHolderForAdapterPosition(layoutPosition + 1) ?: return null
            return if (isViewCentered(viewSecond.itemView)) {
                viewSecond
            } else {
                null
            }
        }
        return null
    }

    /**
     * Description:对外暴露的接口
     */
    fun onPause() {
        // Set before delegating, so startPlayAtPosition refuses to play even in
        // picture-in-picture, where the player pause is skipped.
        paused = true
        if (!BelrafenPipWindow.isRunning()) {
            //在画中画模式下不需要操作播放和页面逻辑，直接忽略
            scrollAndPlayUtil.onPause()
        }
        // Volume changes stop reaching the listener while paused.
        volumeMonitor.volumeChangeListener = null
    }

    /**
     * Description:对外暴露的接口
     */
    fun onResume() {
        paused = false
        if (!BelrafenPipWindow.isRunning()) {
            //在画中画模式下不需要操作播放和页面逻辑，直接忽略
            scrollAndPlayUtil.onResume()
        }
        volumeMonitor.volumeChangeListener = volumeChangeListener
        //主动触发一次页面位置判断和播放器状态判断
        scrollListener.isRightStatusCanPlay = true
        // Forces a centred check right after resume. RVScrollAndPlayUtil's own paused flag is
        // still true, so even the same position plays again.
        scrollListener.onScrolled(recyclerView, 0, 0)
    }

    /**
     * 外部瞬间滚动位置时调用，列表静止后直接在当前位置起播
     */
    fun setStatusCanNotPlay() {
        // Until the next idle, onScrolled pauses rather than plays; that idle then starts play at
        // the current card.
        scrollListener.isRightStatusCanPlay = false
        scrollListener.isQuickSetPosition = true
        LogUtil.d(TAG, "外部瞬间滚动了position")
    }

    /**
     * Implemented by the page; onPlayEvent has an empty default so implementers may ignore play
     * status.
     */
    interface FocusChangeListener {
        fun focusChanged(assemblyIndex: Int)
        fun onScroll (assemblyIndex: Int,isUp:Int)
        fun onVolumeChange(currentMusicVolumeValue:Int,maxValue:Int)
        fun onPlayEvent(isPlay:Boolean,finalEntity: HomeCategoryItemEntity.CatgItemListEntity) {}
    }
}
