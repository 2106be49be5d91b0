/*
 * An abstract base for bottom-sheet dialogs in which subclasses supply a layout and override
 * hooks. onCreate picks the theme from isBgTransparent, onCreateView inflates getLayoutId and runs
 * initView, initData and initListener in that order, and onStart applies outside-touch cancelling,
 * clears the sheet background and can fix the height. The fragment is registered with EventBus
 * from its first onResume until onDestroy, so onEventBusReceive gets MessageEvents during that
 * time. One lazily created LoadingDialog backs showProgressDialog and dismissProgressDialog and is
 * released in onDestroy.
 */
package cn.belrafen.cinema.utils.bottom_dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.view.customdialog.LoadingDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belrafen.vcinemalibrary.utils.PkLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 重写BottomSheetDialogFragment，用于展示固定高度的底部布局
 */
abstract class BaseFixedBottomDialogFragment : BottomSheetDialogFragment() {
 /**
  * Created on first showProgressDialog and reused afterwards; it is nulled in onDestroy.
  */
 private var mLoadingDialog: LoadingDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, so isBgTransparent has to be
        // answerable without views.
        setStyle(
            STYLE_NORMAL,
            if (isBgTransparent()) R.style.TransBottomSheetDialogStyleNo else R.style.TransBottomSheetDialogStyle
        )
    }

    /*** Dialog的布局 */
    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The hooks below run in this order, so initData and initListener can rely on the fields
        // that initView sets.
        val rootView = inflater.inflate(getLayoutId(), container)
        //初始化视图
        initView(rootView)
        //加载数据，放到这里加载数据确保视图一定初始化完毕了
        initData()
        //注册监听回调
        initListener()
        return rootView
    }

    /*** 初始化视图
     * @param  contentView 布局的根布局
     */
    open fun initView(contentView: View) {

    }

    /*** 加载数据*/
    open fun initData() {

    }

    /*** 注册监听回调*/
    open fun initListener() {

    }

    /**
     * The loading dialog is dismissed before the reference is dropped so its window is not left on
     * screen.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        mLoadingDialog = null
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // The check keeps repeated resumes from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    open fun showDialog(manager: FragmentManager) {
        PkLog.d("nihao_dev", "isAdded: $isAdded")
        // Every subclass uses the same tag, so showing any of these dialogs first removes
        // whichever one is already present under that tag, or this instance if it is already
        // added.
        if (isAdded || manager.findFragmentByTag("BaseFixedBottomDialogFragment") != null) {
            manager.beginTransaction().remove(manager.findFragmentByTag("BaseFixedBottomDialogFragment") ?: this).commit()
        }
        show(manager, "BaseFixedBottomDialogFragment")
    }


    /**
     * 重新设置底部Dialog的高度
     */
    private fun setDialogFixedHeightPercent(view: View, dialog: BottomSheetDialog) {
        try {
            val layoutParams = view.getLayoutParams()
            // For example, a 2000-pixel-tall screen with a percent of 0.6 gives a height of 1200
            // pixels.
            val height: Float = resources.displayMetrics.heightPixels * configFixedHeightPercent()
            layoutParams?.height = height.toInt()
            view.setLayoutParams(layoutParams)
            val bottomSheet = dialog.getDelegate()
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Expanding makes the sheet open at the full fixed height instead of at a
                // collapsed peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        } catch (e: java.lang.Exception) {
            // Any failure is only printed, and the dialog stays at its default height.
            e.printStackTrace()
        }
    }

   /**
    * With no context, for example after detaching, the call returns without showing anything.
    */
   open fun showProgressDialog(mContext : Context? = context) {
       if (mContext == null){
           return
       }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(mContext)
        }
        // Showing only when not already visible lets callers call this repeatedly without stacking
        // dialogs.
        if (mLoadingDialog?.isShowing != true) {
            mLoadingDialog?.show()
        }
    }

    open fun dismissProgressDialog() {
        if (mLoadingDialog?.isShowing == true) {
            mLoadingDialog?.dismiss()
        }
    }

    /**
     * 点击触摸外部是否关闭Dialog
     */
    open fun isCanceledOnTouchOutside(): Boolean{
        return true
    }

    /**
     * 是否设置背景为透明色
     */
    open fun isBgTransparent(): Boolean {
        return true
    }

    /**
     * 设置定高占比
     * @return Float 返回-1代表不设置
     */
    open fun configFixedHeightPercent(): Float {
        // The value -1 is the sentinel onStart checks for; any other value is used as a fraction
        // of the screen height.
        return -1F
    }

    override fun onStart() {
        super.onStart()
        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog.
        val dialog: BottomSheetDialog = dialog as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside())
        val sheet: Window? = dialog.window
        if (sheet != null) {
            val bottomSheet = sheet.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(android.R.color.transparent)
        }
        // onStart runs on every start, so the height is applied again each time the dialog
        // returns.
        if (configFixedHeightPercent() != -1f) {
            val view: View? = getView()
            if (view != null) {
                // getView is null when no content view was created, and then the height is left
                // unchanged.
                setDialogFixedHeightPercent(view, dialog)
            }
        }
    }

    /*** eventbus的监听事件*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBusReceive(messageEvent: MessageEvent) {

    }
}
