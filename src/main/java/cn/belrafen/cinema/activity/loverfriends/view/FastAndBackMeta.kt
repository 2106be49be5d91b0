/*
 * Turns horizontal drag gestures into seek-progress intents. dealTouchEvent clears the drag flag
 * on down and ends the slide on up. onScroll sets the flag once a drag is mainly horizontal and at
 * least 50 px long, and from then on it feeds CoverSlideHelper2. That helper calls back the inner
 * listener, which sends CoverDragProgressIntent with 0 on start, 1 on progress and 2 on end. Only
 * the room owner may seek. setViewModel and setSender must run before any event, or the lateinit
 * fields throw.
 */
package cn.belrafen.cinema.activity.loverfriends.view

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import cn.belrafen.cinema.activity.loverfriends.core.CoverDragProgressIntent
import cn.belrafen.cinema.activity.loverfriends.core.IMetaScrollListener
import cn.belrafen.cinema.activity.loverfriends.core.IMetaView
import cn.belrafen.cinema.activity.loverfriends.state.FastAndBackViewState
import cn.belrafen.cinema.activity.loverfriends.vm.CoverViewModel
import cn.belrafen.cinema.utils.CoverSlideHelper
import cn.belrafen.cinema.utils.CoverSlideHelper2
import com.belrafen.vcinemalibrary.cover.ICoverIntent
import com.belrafen.vcinemalibrary.cover.ICoverMeta
import com.belrafen.vcinemalibrary.cover.IIntentSender

class FastAndBackMeta(
    private val iMetaView: IMetaView<FastAndBackViewState>,
    private val context: Context
) : ICoverMeta<FastAndBackViewState, CoverViewModel>, IMetaScrollListener {
    private lateinit var sender: IIntentSender
    private lateinit var vm :CoverViewModel
    /**
     * The threshold is in raw pixels, not density-scaled.
     */
    private val minScrollPx = 50
    private var startSeekTime: Long = 0
    /**
     * Last progress position sent, used to work out the direction of the next one.
     */
    private var mLastPosition: Long = 0 //上次滑动的位置

    private val slideHelper = CoverSlideHelper2()

    init {
        iMetaView.setSender(this)
        slideHelper.coverSlideHelperListener = CoverSlideHelperListener()
    }

    inner class CoverSlideHelperListener : CoverSlideHelper.CoverSlideHelperListener {
        /**
         * Set only by a start that the room owner makes while no seek is running, and cleared at
         * the end, so progress intents belong to one owned drag.
         */
        private var canSeek = false
        //获取快进或者快退的方向
        private fun getPosition(position: Long): Int {
            // With a last position of 10000, 12000 gives 1, and repeating 12000 gives -1, since
            // equal counts as backward.
            return if (position > mLastPosition) {
                1
            } else{
                -1
            }
        }

        override fun onProgressChangeForScroll(seekPosition: Int, duration: Int) {
            //通知拖动进度变化
            if (vm.liveMode.isRoomOwner()&&canSeek) {
                val newSeekPosition = seekPosition.toLong()
                sendIntent(CoverDragProgressIntent(1, getPosition(newSeekPosition), newSeekPosition, 6))
                mLastPosition = newSeekPosition
            }

        }

        override fun onSeekToForHorizontalScrollEnd(seekPosition: Int, fastForward: Boolean) {
            if (vm.liveMode.isRoomOwner()&&canSeek) {
                canSeek = false
                sendIntent(CoverDragProgressIntent(2, 0, seekPosition.toLong(), 6))
            }else{
                // Non-owners and drags that never started still get an end intent, with position
                // -1.
                sendIntent(CoverDragProgressIntent(2, 0, -1, 6))
            }
        }

        override fun onSeekToForHorizontalScrollStart(seekPosition: Int) {
            // vm.isSeeking is only set here, so a seek that is already running blocks a second
            // start.
            if (!vm.isSeeking){
                if (vm.liveMode.isRoomOwner()) {
                    canSeek = true
                    vm.isSeeking = true
                    startSeekTime = seekPosition.toLong()
                    mLastPosition = startSeekTime
                    sendIntent(CoverDragProgressIntent(0, 0, startSeekTime, 6))
                }
            }
        }
    }

    /**
     * 手势滑动结束
     */
    private fun onEndGesture() {
        // For non-owners, lifting the finger does not end the slide.
        if (vm.liveMode.isRoomOwner()) {
            slideHelper.onScrollEnd()
        }
    }

    override fun dealTouchEvent(event: MotionEvent?) {
        super.dealTouchEvent(event)
        val integer: Int? = event?.action
        if (integer != null) {
            when (integer) {
                MotionEvent.ACTION_DOWN -> {
                    // Each new touch clears the flag, so every gesture must pass the threshold
                    // again.
                    vm.mChangePosition = false
                }
                MotionEvent.ACTION_UP -> onEndGesture()
            }
        }
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ) {
        if (e1 == null || e2 == null){
            return
        }
        //不允许快进快退时直接返回
        if (!vm.canFastAndBack()){
            return
        }
        val endX = e2.x
        val endY = e2.y
        val startX = e1.x
        val startY = e1.y
        val offsetX = Math.abs(endX - startX)
        val offsetY = Math.abs(endY - startY)
        // Offsets are measured from the down point: dx 60 and dy 20 qualifies, but dx 60 and dy 70
        // does not. Once set, the flag stays on until the next down, so later vertical movement is
        // still forwarded.
        if (offsetX >= minScrollPx && offsetX > offsetY) {
            if (!vm.mChangePosition){
                vm.mChangePosition = true
            }
        }
        if (vm.mChangePosition){
            slideHelper.onScroll(context, e1, e2, distanceX, distanceY)
        }
    }

    override fun sendIntent(coverIntent: ICoverIntent) {
        sender.sendIntent(coverIntent)
    }

    override fun setSender(iIntentSender: IIntentSender?) {
        // A null sender is ignored, and any earlier sender is kept.
        iIntentSender?.let { sender = it }
    }


    override fun notifyData(data: FastAndBackViewState) {
        iMetaView.setData(data)
    }

    override fun setViewModel(vm: CoverViewModel) {
        this.vm = vm
    }
}
