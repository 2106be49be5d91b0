/*
 * Shows a bottom dialog whose body is a web view loading a URL read from SPUtils under the key
 * APP_ICON_EXPLAIN. onCreate sets the layout, then initLayout binds the views and sizes the window
 * to a fixed share of screen height. After that, initData styles the views and attaches a retry
 * state view, the web callbacks and the JavaScript bridge, then starts the load. The loading
 * indicator shows while a page starts or a retry begins, and it hides when a page finishes. The
 * state view switches to content only if the network check passes at that point.
 */
package cn.belrafen.cinema.activity.setting.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.js.WebViewJavascriptInterface
import cn.belrafen.cinema.utils.StartOtherAppManager
import cn.belrafen.cinema.view.stateview.OldStateView
import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView
import com.belrafen.base.library.util.WebviewShouldInterceptRequestUtil
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.ScreenUtils

class LauncherIconInsBottomDialog(var mContext: Context) : Dialog(mContext,R.style.TransBottomSheetDialogStyle) {

    private lateinit var parentLayout:ConstraintLayout
    private lateinit var mKnow:TextView
    private lateinit var mClose:ImageView
    private lateinit var mWebView:PumpkinBaseWebView
    private lateinit var dialog_loading: AVLoadingIndicatorView

    /**
     * Nullable because it is only created in initData, after the views exist.
     */
    private var mStateView:OldStateView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState )
        setContentView(R.layout.dialog_launcher_icon_instruction_webview)
        setCancelable(true)
        initLayout()
        initData()
    }


    private fun dismissProgressLoading() {
        this.dialog_loading.visibility =View.GONE
    }

    private fun showProgressLoading() {
        this.dialog_loading.visibility = View.VISIBLE
    }

    fun initData() {
        // Captured by the retry listener, so a retry reloads the same URL that was first
        // requested.
        val webUrl: String = SPUtils.getInstance().getString("APP_ICON_EXPLAIN")
        mWebView.setBackgroundColor(Color.parseColor("#222222"))
        mKnow.background = ShapeFactory.newInstance(22.dp2Float,Color.parseColor("#F42C2C"))
        // 仅顶部两角为圆角
        val radius = 15.dp2Float
        val radii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        parentLayout.background = ShapeFactory.newInstanceWithFloatArray(radii,Color.parseColor("#222222"))
        // The state view is built around the web view, and its retry callbacks below reload the
        // page and show the indicator.
        mStateView = OldStateView.inject(mWebView)
        mStateView?.setOnRetryClickListener(object : OldStateView.OnRetryClickListener {
            override fun onRetryClick() {
                mWebView.loadUrl(webUrl)
            }

            override fun onLoadingAtFrontRetry() {
                showProgressLoading()
            }
        })
        mWebView.setWebViewClientListener(object:PumpkinBaseWebView.WebViewClientListener{
            override fun onPageStarted()
            {
                showProgressLoading()

            }

            override fun onPageFinished(canGoBack:Boolean)
            {
                dismissProgressLoading()
                // With no valid network, the indicator still hides, but the state view is not
                // switched to content and keeps whatever state it showed.
                if(!NetworkUtil.isNetworkValidate(context))
                {
                    return
                }
                mStateView?.showContent()
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                // The !! operators throw if the web view passes a null view or request.
                return WebviewShouldInterceptRequestUtil.dealRequestData(view!!,request!!)
            }

            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean? {
                // Null hands the request to the URL overload below, which lets another app take
                // its links and the WebView load the rest.
                return null
            }

            override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
                // Returns true when StartOtherAppManager reports that it took the URL, and false
                // so the web view loads it itself.
                if(StartOtherAppManager.startOtherApp(mContext,url))
                {
                    return true
                }
                return false
            }
        })
        // The dialog itself is handed to the bridge along with the web view and context.
        mWebView.addPumpkinJavascriptInterface(WebViewJavascriptInterface(mWebView,mContext,this))
        mWebView.loadUrl(webUrl)
        mClose.setOnClickListener {
            dismiss()
        }
        mKnow.setOnClickListener {
            dismiss()
        }
    }

    fun initLayout() {
        parentLayout = findViewById(R.id.parent_layout)
        mKnow = findViewById(R.id.tv_i_know)
        mClose = findViewById(R.id.iv_close)
        mWebView = findViewById(R.id.dialog_webView)
        dialog_loading = findViewById(R.id.dialog_loading)

        val dialogWindow: Window? = window
//        设置弹窗的位置
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams? = dialogWindow?.getAttributes()
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // Width fills the screen, and height is the ratio times the screen height, truncated; for
        // example, 0.65 × 2000 px gives 1300 px.
        lp?.height = (this.configFixedHeightPercent() * ScreenUtils.getScreenHeight(mContext)).toInt()
        dialogWindow?.setAttributes(lp)
    }


    /**
     * 定高控制，返回弹窗高度占屏幕高度的比例
     */
    fun configFixedHeightPercent(): Float {
        // A constant ratio, so every instance takes 65% of the screen height.
        return 0.65f
    }

}
