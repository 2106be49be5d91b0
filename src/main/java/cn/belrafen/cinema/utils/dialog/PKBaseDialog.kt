/*
 * Base class for dialog fragments. A subclass supplies a layout resource and a hook that runs
 * after inflation. onCreateView inflates that layout into rootView and hands it to the hook.
 * onStart then applies the overridable window properties and calls beforeSetAttribute before
 * committing the attributes. show() waits until the host activity is resumed, and it can either
 * skip a dialog whose tag is already present or replace it.
 */
package cn.belrafen.cinema.utils.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.FloatRange
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

/**
 * @Description:     弹窗基类封装
 */
abstract class PKBaseDialog : DialogFragment() {
    /**
     * 作用 当前dialog布局view
     *
     */
    lateinit var rootView: View

    /**
     * 内容布局
     */
    abstract fun getLayoutRes():Int

    /**
     * Called from onCreateView right after rootView is assigned and before it is returned, so
     * subclasses can bind views here.
     */
    abstract fun afterInflateView(rootView:View)
    open var gravity = Gravity.NO_GRAVITY
    @StyleRes
    open var windowAnimationStyle = 0
    open var isCanceledOnTouchOutside = true
    open var dimAmount = 0.5f
    /**
     * Assigned directly to the window width in onStart. WRAP_CONTENT, MATCH_PARENT or a pixel
     * value all work.
     */
    open var windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT
    @FloatRange(from = 0.0, to = 1.0)
    open var heightRatio = 0f

    /**
     * The window call is null-safe, so the animation step is skipped when no dialog or window
     * exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            //设置dialog动画
            setWindowAnimations(windowAnimationStyle)
        }
        rootView = inflater.inflate(getLayoutRes(), container, false)
        afterInflateView(rootView)
        return rootView
    }

    /**
     * Window settings are applied only here, so a subclass that overrides onStart must call super
     * or the properties above have no effect.
     */
    @CallSuper
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(isCanceledOnTouchOutside)
        dialog?.window?.let {
            val attributes = it.attributes
            it.setGravity(gravity)
            // The transparent background and the zero decor padding let the inflated layout fill
            // the window and show its own background.
            it.setBackgroundDrawable(ColorDrawable(0))
            attributes.dimAmount = dimAmount
            //宽度
            attributes.width = windowWidth
            if (heightRatio==0f){
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }else{
                // The fraction is rounded to the nearest pixel. For example, 1920 × 0.6 + 0.5 =
                // 1152.5, which truncates to 1152.
                attributes.height = (resources.displayMetrics.heightPixels*heightRatio+0.5f).toInt()
            }
            it.decorView.setPadding(0,0,0,0)
            // The hook receives the attributes after the defaults are set but before they are
            // assigned back, so anything it changes wins.
            beforeSetAttribute(attributes)
            it.attributes = attributes
        }
    }

    /**
     *
     * Dialog设置LayoutParams的钩子
     */
    open fun beforeSetAttribute(params:WindowManager.LayoutParams){
    }
    companion object{
            /**
             * dialog模式全屏沉浸式设置 *
             */
            fun fullScreen(window:Window?) {
                // Sets fullscreen on the window and hides the status and navigation bars through
                // decor view flags. A null window makes this a no-op.
                window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window?.decorView?.let {
                    //隐藏状态栏和导航栏
                    it.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
                }
            }
    }




    /**
     * 页面处于resumed状态时显示弹窗
     * @param context
     * @param tag
     * @param isRemoveBefore 是否先移除相同tag的弹窗
     */
    @JvmOverloads
    open fun show(context: Context,tag:String? = null,isRemoveBefore:Boolean = false){
        // Contexts that are not a FragmentActivity are silently ignored and nothing is shown.
        if (context !is FragmentActivity){
            return
        }
        // The block suspends until the activity reaches the resumed state, so the fragment
        // transaction runs only while the activity is resumed.
        context.lifecycleScope.launchWhenResumed {
            val fragment = tag?.run {
                context.supportFragmentManager.findFragmentByTag(this)
            }
            // With a tag that is already in use, isRemoveBefore removes the old fragment
            // synchronously before showing. Otherwise the call returns without showing anything.
            // Without a tag, the lookup is null and a unique tag is built from the class name plus
            // the current milliseconds.
            if (fragment != null&&isRemoveBefore) {
                context.supportFragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
            } else if (fragment != null) {
                return@launchWhenResumed
            }
            show(context.supportFragmentManager, tag?:(javaClass.simpleName + System.currentTimeMillis()))
        }

    }

}
