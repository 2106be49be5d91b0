/*
 * Owns one floating window and its touch layout. Construction gets the WindowManager, builds
 * layout params from initParams(), clears FLAG_KEEP_SCREEN_ON from them, creates the layout
 * through initWindowLayout(), registers this helper as the layout's location listener and then
 * calls initView(). Both abstract hooks therefore run from the base constructor, before a
 * subclass's own properties are initialized. show() checks overlay permission, adds the layout and
 * plays optional animators; dismiss() plays optional animators and removes the layout when they
 * end. Drags reach the window through onUpdateLocation, which rewrites x and y in the shared
 * params.
 */
package cn.belrafen.cinema.view.pip.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.view.WindowManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.view.pip.util.PipAnimUtil
import cn.belrafen.cinema.view.pip.util.PipWindowUtil
import cn.belrafen.cinema.view.pip.util.WindowPermissionCheck
import com.belrafen.vcinemalibrary.base.BaseApplication

/**
 *
 * @description: 画中画窗口的帮助类
 *
 */
abstract class BasePipWindowHelper : WindowUpdateParamListener {
    var isWindowShow = false
    var mWindowManager: WindowManager? = null
    var mContext: Context = BaseApplication.getContext()
    var mWmLayoutParams: WindowManager.LayoutParams? = null
    var mWindowLayout: BasePipTouchLayout? = null
    /**
     * Calls initParams() on every read rather than keeping the result.
     */
    val mParams: PipWindowParams
        get() = initParams()
    private var showAnimators: AnimatorSet? = null
    private var dismissAnimators: AnimatorSet? = null
    /**
     * Stops any running show or dismiss set before a new one starts, so the two never run at once.
     * Listeners are removed first, as cancel() calls their end callbacks and the dismiss one would
     * take the window away.
     */
    private fun cancelAnimators() {
        showAnimators?.apply {
            removeAllListeners()
            cancel()
        }
        dismissAnimators?.apply {
            removeAllListeners()
            cancel()
        }
    }
    /** 将操作层的Layout从窗口移除 */
    open fun dismiss(animators: List<Animator?>? = PipAnimUtil.getDefaultAnimators(mWindowLayout, false)) {
        // With no animators the layout is removed at once, and isWindowShow becomes the opposite
        // of what removeViewFromWindow returns.
        if ( animators == null ||  animators.isEmpty()) { //没有动画效果
            isWindowShow = !PipWindowUtil.removeViewFromWindow(mWindowManager, mWindowLayout)
            return
        }
        //取消其他动画
        cancelAnimators()
        dismissAnimators =  AnimatorSet()
        dismissAnimators?.playTogether( animators)
        // Removal waits for the set to end; cancelAnimators strips this listener first, so a
        // cancelled dismiss leaves the window in place.
        dismissAnimators?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@BasePipWindowHelper.dismissAnimators?.removeAllListeners()
                isWindowShow = !PipWindowUtil.removeViewFromWindow(mWindowManager, mWindowLayout)
            }
        })
        dismissAnimators?.start()
    }
    /** 初始化WindowManagerParams */
    open fun initParams(): PipWindowParams {
        return PipWindowParams()
    }
    /** 初始化布局*/
    abstract fun initWindowLayout(): BasePipTouchLayout
    /** 初始化刷新View */
    abstract fun initView(windowManager: WindowManager?)
    /**
     * 添加View到WindowManager发生错误
     */
    open fun viewAddToWindowError() {}
    /**
     * view已添加到窗口
     */
    open  fun viewAlreadyAddedWindow() {}
    open fun show(animators: List<Animator?>? =
        PipAnimUtil.getDefaultAnimators(mWindowLayout, true)
    ): Boolean {
        // Without overlay permission nothing is added and false is returned.
        if (!WindowPermissionCheck.checkPermission(mContext)) {
            return false
        }
        isWindowShow =
            PipWindowUtil.addViewToWindow(mWindowManager, mWindowLayout, mWmLayoutParams)
        if (!isWindowShow) {
            viewAddToWindowError()
            return false
        }
        viewAlreadyAddedWindow()
        mWindowLayout?.parent?.requestLayout()
        // The window stays added here; true is returned only when an animation set is started.
        if (animators == null || animators.isEmpty()) {
            return false
        }
        //取消其他动画
        cancelAnimators()
        showAnimators = AnimatorSet()
        showAnimators?.playTogether(animators)
        showAnimators?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                this@BasePipWindowHelper.showAnimators?.removeAllListeners()
            }
        })
        showAnimators?.start()
        return true
    }
    fun updateWindowViewLayout(x: Int, y: Int) {
        if ( mWmLayoutParams == null || mWindowLayout == null) {
            return
        }
        // The same params object is changed and passed back, so later show() calls reuse the last
        // position.
        mWmLayoutParams!!.x = x
        mWmLayoutParams!!.y = y
        mWindowManager?.updateViewLayout(mWindowLayout, mWmLayoutParams)
    }
    override fun onUpdateLocation(x: Int, y: Int) {
        updateWindowViewLayout(x, y)
    }
    init {
        //初始化WM,Params,Layout.
        mWindowManager = PipWindowUtil.initWindowManager(mContext)
        mWmLayoutParams = PipWindowUtil.initPipWindowParams(mParams)
        // Keep-screen-on is dropped from the window flags; the lines below set it on the view
        // instead, on unless SinglePlayer's state is 4.
        mWmLayoutParams?.flags = mWmLayoutParams!!.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
        mWindowLayout = initWindowLayout()
        mWindowLayout?.windowUpdateParamListener = this
        mWindowLayout?.setKeepScreenOn(SinglePlayer.get().state != 4)
        initView(mWindowManager)
    }
}
