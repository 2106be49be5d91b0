/*
 * A dialog anchored to the bottom of the screen that shows an H5 page in a WebView sized to a
 * given pixel height. onCreate sets the layout, sizes the window and then wires the views and
 * loads the URL. Page events turn a loading spinner on and off, and a state view offers retry when
 * the device is offline. dismiss may send a click log when drama keys were set, then tears down
 * the WebView. setDialogHeight rescales the window later, after a short delay that merges rapid
 * calls.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.js.WebViewJavascriptInterface
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.StartOtherAppManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.stateview.OldStateView

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView
import com.belrafen.base.library.util.WebviewShouldInterceptRequestUtil
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils

/**
 * The constructor values are read in onCreate, so changing title, isShowTitle or isShowClose after
 * the dialog is first shown does not update it. Retry still reloads whatever activityUrlStr holds
 * at that moment.
 */
class ActivityShowBottomDialog(var mContext: Activity, /*url 链接*/var activityUrlStr: String, //H5 页面的高度
                               var liveChatHeight: Int, //是否显示标题
                               var isShowTitle: Boolean = false, //标题的title
                               var title: String = "", //是否显示关闭按钮
                               var isShowClose: Boolean = false) : Dialog(mContext, R.style.TransBottomSheetDialogStyle) {
    val TAG = "ActivityShowBottomDialogTag"
    private lateinit var dialog_activity_loading: AVLoadingIndicatorView
    private lateinit var mWebView: PumpkinBaseWebView
    private lateinit var mClose: ImageView
    /**
     * Nullable because it is created only in initData by injecting a state view over the WebView.
     */
    private var mStateView: OldStateView? = null
    private lateinit var tv_dialog_bottom_h5_title: TextView
    var ownerChannelId = ""
    /**
     * dramaKey and dramaTopKey stay empty unless setCoolDramaData is called, and dismiss logs only
     * when both are non-empty.
     */
    var dramaKey = ""
    var dramaTopKey = ""

    /**
     * Converts the pixel height into a fraction of the screen. For example, 600 over a screen
     * height of 2000 gives 0.3.
     */
    private fun configFixedHeightPercent(): Float = liveChatHeight.toFloat() / AppUtil.getScreenHeight(mContext)

    private fun dismissProgressLoading() {
        dialog_activity_loading.visibility = View.GONE
    }

    /**
     * Must run after setContentView, because every view here is looked up in that layout.
     */
    private fun initData() {
        PkLog.d(TAG, "---initData--->")
        tv_dialog_bottom_h5_title = findViewById<View>(R.id.tv_dialog_bottom_h5_title) as TextView
        dialog_activity_loading = findViewById<View>(R.id.dialog_activity_loading) as AVLoadingIndicatorView
        mWebView = findViewById<View>(R.id.dialog_activity_show_webView) as PumpkinBaseWebView
        mWebView.setBackgroundColor(Color.BLACK)
        mClose = findViewById<View>(R.id.dialog_activity_show_close) as ImageView
        mStateView = OldStateView.inject(mWebView)
        mStateView!!.setOnRetryClickListener(object :OldStateView.OnRetryClickListener{
            // A retry tapped while loading only shows the spinner again.
            override fun onLoadingAtFrontRetry() {
                //在转圈的过程中点击重试,弹出progress
                showProgressLoading()
            }

            override fun onRetryClick() {
                // Retry always reloads the starting URL, not the page the user had reached.
                mWebView.loadUrl(activityUrlStr)
            }

        })
        mWebView.setWebViewClientListener(object : PumpkinBaseWebView.WebViewClientListener {
            override fun onPageStarted() {
                showProgressLoading()
            }

            // Null hands the request to the URL overload below, so newer WebViews also let another
            // app take its links.
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean? {
                return null
            }

            // If startOtherApp returns true, another app took the URL and it is reported as
            // handled. Otherwise the WebView loads it itself.
            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                val result = StartOtherAppManager.startOtherApp(mContext, url)

                if (result) {
                    return true
                } else {
                    return false
                }
            }

            // Throws if either argument is null, because of the non-null assertions.
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return WebviewShouldInterceptRequestUtil.dealRequestData(view!!, request!!)
            }

            override fun onPageFinished(canGoBack: Boolean) {
                dismissProgressLoading()
                // When offline, the state view is not switched back to content, so a page that
                // finishes without network leaves the current retry or loading state in place.
                if (NetworkUtil.isNetworkValidate(context)) {
                    if (mStateView != null) {
                        mStateView!!.showContent()
                    }
                }
            }
        })
        // The interface receives this dialog, so page scripts may act on it.
        mWebView.addPumpkinJavascriptInterface(WebViewJavascriptInterface(mWebView, mContext, this))
        if (isShowTitle) {
            tv_dialog_bottom_h5_title.visibility = View.VISIBLE
            tv_dialog_bottom_h5_title.text = title
            val params = mWebView.layoutParams as RelativeLayout.LayoutParams
            // 52dp pushes the WebView below the visible title. Without a title, the WebView starts
            // at the top edge.
            params.topMargin = dp2px(52).toInt()
            mWebView.layoutParams = params
        } else {
            tv_dialog_bottom_h5_title.visibility = View.GONE
            val params = mWebView.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = 0
            mWebView.layoutParams = params
        }
        if (isShowClose) {
            mClose.visibility = View.VISIBLE
        } else {
            mClose.visibility = View.GONE
        }
        PkLog.d(TAG, "--- ActivityShowBottomDialog  activityUrlStr --->$activityUrlStr")
        // A URL carrying drama_top_key sets the same order type, 8, that setCoolDramaData sets.
        if (activityUrlStr.contains("drama_top_key")) {
            PumpkinGlobal.getInstance().wxOrderType = 8
        }
        // With no network, the page is not loaded at all and the retry view appears instead. Its
        // retry button calls loadUrl later.
        if (NetworkUtil.isNetworkValidate(context)) {
            mWebView.loadUrl(activityUrlStr)
        } else {
            if (mStateView != null) {
                mStateView!!.showRetry()
            }
        }
        mClose.setOnClickListener { dismiss() }
    }

    /**
     * Runs before initData and only touches the window. The window is full width, and its height
     * is the fraction times ScreenUtils' screen height: 0.3 × 2000 gives 600 when both helpers
     * report the same height.
     */
    private fun initLayout() {
        val dialogWindow = this.window
        if (dialogWindow != null) {
            dialogWindow!!.setGravity(Gravity.BOTTOM)
        }
        val lp = dialogWindow?.getAttributes()
        if (lp != null) {
            lp!!.width = WindowManager.LayoutParams.MATCH_PARENT
            val percent = configFixedHeightPercent()
            lp!!.height = (percent * ScreenUtils.getScreenHeight(mContext)).toInt()
            dialogWindow!!.setAttributes(lp)
        }
    }

    private fun showProgressLoading() {
        dialog_activity_loading.visibility = View.VISIBLE
    }

    override fun dismiss() {
        PkLog.d(TAG, "---dismiss--->")
        super.dismiss()
        // Both keys must be non-empty before the H5 click log is sent with the season and series
        // ids.
        if (dramaKey.isNotEmpty() && dramaTopKey.isNotEmpty()) {
            val common_params = java.util.HashMap<String, String>()
            common_params["page_id"] = "P0464"
            val element_params = java.util.HashMap<String, String>()
            element_params["element_id"] = "E0784"
            element_params["cool_drama_season_id"] = dramaTopKey
            element_params["cool_drama_series_id"] = dramaKey
            VCLogGlobal.getInstance().setActionLogH5("CLICK", "C1147", common_params, common_params, element_params)
        }
        // Loading is stopped and the page is replaced with empty HTML before history and views are
        // cleared. destroy comes last, and the WebView must not be used after it.
        mWebView.stopLoading()
        mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        mWebView.clearHistory()
        mWebView.clearView()
        mWebView.removeAllViews()
        mWebView.freeMemory()
        mWebView.destroy()
        PkLog.d(TAG, "---dismiss  destroy--->")
    }

    /**
     * The order matters: the layout must exist before the window is sized and the views are looked
     * up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PkLog.d(TAG, "---onCreate--->")
        setContentView(R.layout.dialog_activity_show)
        setCancelable(true)
        initLayout()
        initData()
    }

    /**
     * Call this before dismiss for the click log to include these keys. It also sets order type 8
     * at once.
     */
    fun setCoolDramaData(dramaKey: String, dramaTopKey: String) {
        PumpkinGlobal.getInstance().wxOrderType = 8
        this.dramaKey = dramaKey
        this.dramaTopKey = dramaTopKey
    }

    var tempPercent: Float = 0.toFloat()

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * dialog.
     */
    val handler = Handler()

    var runnable: Runnable = Runnable {
        val window = getWindow()
        if (null != window) {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            val windowHeight = layoutParams.height
            // A non-positive height such as MATCH_PARENT or WRAP_CONTENT has no pixel value to
            // scale, so the runnable stops there.
            if (windowHeight <= 0) {
                return@Runnable
            }
            //永远都在上一次的高度基础上成比例
            layoutParams.height = (windowHeight * tempPercent).toInt()
            window.attributes = layoutParams
            PkLog.d("nihao_screen", "---Runnable--->" + layoutParams.height)
        }
    }

    /**
     * @param height 乘以的百分比
     *
     */
    fun setDialogHeight(height: Float) {
        // Removing the pending runnable before posting means that of several calls within 50 ms,
        // only the last percent is applied, and only once.
        tempPercent = height
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, 50)
    }
}
