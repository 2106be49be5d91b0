/*
 * Sizes, places and wires up a floating playback window whose content area is two thirds of the
 * screen's short side at a 16:9 ratio. initParams computes the size into the width and height
 * fields, and initWindowLayout reads those same fields, so initParams has to run first or the
 * layout is built at 0 by 0. The slide listener set in initView sends show and hide events to
 * showLog, which picks an action log code from mFromSource, isRoomOwner and the drag direction.
 * Once the view is in the window, the shared player is attached to the layout's content view.
 */
package cn.belrafen.cinema.pip.page

import android.view.ViewGroup
import android.view.WindowManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.pip.base.BasePipTouchLayout
import cn.belrafen.cinema.view.pip.base.BasePipWindowHelper
import cn.belrafen.cinema.view.pip.base.PipWindowParams
import cn.belrafen.cinema.view.pip.ui.PipSlideHideLayout
import cn.belrafen.cinema.view.pip.ui.PipSlideListener
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * 悬浮窗
 */
class PipPlayerWindowHelper(var mFromSource: Int) : BasePipWindowHelper() {

    var pipWindowWidth = 0
    var pipWindowHeight = 0
    var isRoomOwner = false

    companion object {
        const val FROM_SOURCE_FORMAL = 1000
        const val FROM_SOURCE_PRIVATE_LIVE = 1001
    }

    //取屏幕的短边长度
    private fun getShortSideLength(): Int {
        // Picks the smaller dimension so the window size does not change with orientation: 1920 by
        // 1080 gives 1080 either way, and equal sides return the width.
        return if (ScreenUtils.getScreenWidth(mContext) > ScreenUtils.getScreenHeight(mContext)) {
            //横屏
            ScreenUtils.getScreenHeight(mContext)
        } else {
            //竖屏
            ScreenUtils.getScreenWidth(mContext)
        }
    }

    private fun updatePipSize() {
        // Integer division runs before the multiplication, so the result rounds down. For example,
        // 1080 gives 720 and a height of 720 * 9 / 16 = 405, while 1000 gives 333 * 2 = 666 and a
        // height of 374.
        pipWindowWidth = getShortSideLength() / 3 * 2
        pipWindowHeight = pipWindowWidth * 9 / 16
    }

    override fun initParams(): PipWindowParams {
        val params = PipWindowParams()
        updatePipSize()

        val shortSize = getShortSideLength()
        // Keeps the content's right edge one arrow width plus the edge distance inside the short
        // side on x, and y starts just below the status bar.
        val x: Int = shortSize - PipSlideHideLayout.mArrowViewWidth -
            PipSlideHideLayout.mEdgeDistance - pipWindowWidth
        val y: Int = ScreenUtils.getStatusBarHeight(mContext)
        params.x = x
        params.y = y
        // The window is two arrow widths wider than the content, while its height equals the
        // content height.
        params.width = pipWindowWidth + PipSlideHideLayout.mArrowViewWidth * 2
        params.height = pipWindowHeight
        return params
    }

    override fun initView(windowManager: WindowManager?) {
        val l = mWindowLayout as PipSlideHideLayout
        l.pipSlideListener = object : PipSlideListener {
            override fun onDisplayState(isShow: Boolean, dragDirection: Int) {
                showLog(isShow, dragDirection)
            }
        }
    }

    override fun initWindowLayout(): BasePipTouchLayout {
        return PipSlideHideLayout(mContext, pipWindowWidth, pipWindowHeight)
    }

    fun showLog(isShow: Boolean, dragDirection: Int) {
        // Only shown events from private live log here, and then the method returns. A shown event
        // from the formal source logs nothing, and drag directions other than 0 or 1 log nothing
        // in any branch.
        if (isShow && mFromSource == FROM_SOURCE_PRIVATE_LIVE) {
            if (isRoomOwner) {
                if (dragDirection == 0) {
                    VCLogGlobal.getInstance().setActionLog("XFCF14")
                }
                if (dragDirection == 1) {
                    VCLogGlobal.getInstance().setActionLog("XFCF15")
                }
            } else {
                if (dragDirection == 0) {
                    VCLogGlobal.getInstance().setActionLog("XFCF18")
                }
                if (dragDirection == 1) {
                    VCLogGlobal.getInstance().setActionLog("XFCF19")
                }

            }
            return
        }
        if (!isShow) {
            when (mFromSource) {
                FROM_SOURCE_FORMAL -> {
                    if (dragDirection == 0) {
                        VCLogGlobal.getInstance().setActionLog("XFC8")
                    }
                    if (dragDirection == 1) {
                        VCLogGlobal.getInstance().setActionLog("XFC9")
                    }
                }

                FROM_SOURCE_PRIVATE_LIVE -> {
                    // When the window is hidden in private live, only the room owner gets a log
                    // entry.
                    if (isRoomOwner) {
                        if (dragDirection == 0) {
                            VCLogGlobal.getInstance().setActionLog("XFCF8")
                        }
                        if (dragDirection == 1) {
                            VCLogGlobal.getInstance().setActionLog("XFCF9")
                        }
                    }
                }
            }
        }
    }

    override fun viewAddToWindowError() {
        super.viewAddToWindowError()
    }

    override fun viewAlreadyAddedWindow() {
        super.viewAlreadyAddedWindow()
        SinglePlayer.attachContainer(
            (mWindowLayout as PipSlideHideLayout?)?.mContentView as ViewGroup?
        )
    }

}
