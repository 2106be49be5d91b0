/*
 * Shows a web page in a child fragment of a dialog and keeps that page told how much time the user
 * has left. newInstance puts the channel id and remaining time into the arguments, and onCreate
 * reads them back. onViewCreated binds the views, sets up the WebView, asks the hosting
 * PrivateLiveActivity for a URL, adds both values as query parameters and loads it. Each time a
 * page finishes loading or the fragment is shown again, injectTime calls the page's getHelperTime
 * with userEffectTime, which the activity-scoped ShowHelperViewModel keeps current.
 */
package cn.belrafen.cinema.activity.privtecinema.helper

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.activity.privtecinema.helper.changed.LiveHelperDataCallback
import cn.belrafen.cinema.activity.privtecinema.helper.model.ShowHelperViewModel
import cn.belrafen.cinema.entity.helper.LivePlayHelperEntity
import cn.belrafen.cinema.js.WebViewJavascriptInterface
import cn.belrafen.cinema.utils.CountDownTimer

import com.belrafen.base.library.util.WebviewShouldInterceptRequestUtil
import com.belrafen.base.library.web_view.PumpkinBaseWebView
import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.utils.TimeUtil

class PayShowHelperDialogFragment : BaseFragment(){
    lateinit var llParent : ConstraintLayout
    lateinit var webView : PumpkinBaseWebView
    lateinit var tvLeftTime : TextView

    private var channelId = ""
    /**
     * Remaining time sent to the page, as the query parameter and through getHelperTime; the view
     * model replaces it, so later injections send the newest value.
     */
    var userEffectTime = 0L
    //是否回退
    var dismissByBack = false
    //剩余时间倒计时
    private var remainTimeCountdown : CountDownTimer? = null

    companion object{
        /**
         * Values travel in the arguments Bundle rather than as constructor parameters, so they are
         * still there when the system recreates the fragment.
         */
        fun newInstance(channelId: String,userEffect : Long) : PayShowHelperDialogFragment{
            val fragment = PayShowHelperDialogFragment()

            val bundle = Bundle().apply {
                putString("channel_id",channelId)
                putLong("user_effect_time",userEffect)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private val remainTimer = object : CountDownTimer.OnTimerCallBack{
        override fun onTick(times: Long) {
        }

        override fun onStart() {

        }

        override fun onFinish() {
        }

    }
    private val vm : ShowHelperViewModel by activityViewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty channel id and zero time.
        channelId = arguments?.getString("channel_id")?:""
        userEffectTime = arguments?.getLong("user_effect_time")?:0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_pay_show,container,false)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        remainTimeCountdown?.cancel()
        // The WebView is taken out of its parent before it is destroyed, so no destroyed view
        // stays in the layout.
        llParent.removeView(webView)
        webView?.clearHistory()
        webView?.destroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This runs only for show or hide transactions, so a page that is already loaded gets the
        // latest time when the fragment comes back into view.
        if (!hidden){
            //重新刷新webview传值
            injectTime()
        }
    }


    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        llParent =  view.findViewById(R.id.PayShowHelperDialogFragment_ll_parent)
        webView =  view.findViewById(R.id.PayShowHelperDialogFragment_wb)
        tvLeftTime =  view.findViewById(R.id.PayShowHelperDialogFragment_tv_left_time)

        //返回上一页
        view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
           // Back only dismisses when the parent is a ShowDialogFragment, and the flag is set
           // first so the dismissal can be told apart from others; with any other parent the click
           // does nothing.
           if (parentFragment!=null && parentFragment is ShowDialogFragment){
               dismissByBack = true
               (parentFragment as ShowDialogFragment).dismiss()
           }
        }
        //生命周期监听
        lifecycle.addObserver(webView)

        //initwebview
        initWebView()


        //请求地址
        (requireActivity() as PrivateLiveActivity).getBuyHelperUrl(object : LiveHelperDataCallback {
            override fun onHelperUrlCallback(url: String?) {
                // The URL can arrive after the fragment has been removed, when its views may be
                // gone, so the callback stops there.
                if (!isAdded ){
                    return
                }
                if (url!=null){
                    // A LinkedHashMap keeps insertion order, so channel_id always comes before
                    // time.
                    val paramsMap: MutableMap<String, String> = LinkedHashMap()
                    paramsMap["channel_id"] = channelId
                    paramsMap["time"] = userEffectTime.toString()

                    val dealUrl: String = appendQueryParameter(url, paramsMap)
                    webView?.loadUrl(dealUrl)
                }
            }
            override fun onLiveHelperDataCallback(contentBean: LivePlayHelperEntity.ContentBean?) {

            }
        })
    }


    //追加参数
    private fun appendQueryParameter(
        url: String,
        paramsMap: Map<String, String>
    ): String {
        val stringBuilder = StringBuilder(url)
        for (entry in paramsMap) {
            // The check also sees a question mark added by an earlier pass, so only the first
            // parameter gets one. For example, "h/p" becomes "h/p?channel_id=7&time=120", and
            // "h/p?a=1" becomes "h/p?a=1&channel_id=7&time=120".
            if (!stringBuilder.contains("?")) {
                stringBuilder.append("?").append(entry.key).append("=").append(entry.value)
            } else {
                stringBuilder.append("&").append(entry.key).append("=").append(entry.value)
            }
        }

        return stringBuilder.toString()
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        //支持Javascript
        webView.settings.javaScriptEnabled = true
        // 设置背景颜色
        webView.setBackgroundColor(Color.parseColor("#2E2B2E"))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP resources instead of blocking
            // them all.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        webView.setWebViewClientListener(object : PumpkinBaseWebView.WebViewClientListener{
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // Every resource request goes to the shared helper; the double-bang operators
                // throw if the WebView passes a null view or request.
                return WebviewShouldInterceptRequestUtil.dealRequestData(view!!,request!!)
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // For the request-based overload, returning false lets the WebView carry out the
                // navigation itself.
                return false
            }

            override fun shouldOverrideUrlLoading(
                webView: WebView?,
                url: String?
            ): Boolean {
                // For the string overload, the URL is loaded into the same WebView, and returning
                // true says the load has been handled.
                if (url != null) {
                    webView?.loadUrl(url)
                }
                return true
            }

            override fun onPageStarted() {

            }

            override fun onPageFinished(canGoBack: Boolean) {
                // Injecting once the page has finished means the page's getHelperTime should
                // already be defined when it is called.
                injectTime()
            }

        })

        //js自定义方法
        val webViewJavascriptInterface =
            WebViewJavascriptInterface(webView,requireContext(),this)
        // Gives the page's scripts access to native methods, with this fragment passed to the
        // interface.
        webView.addPumpkinJavascriptInterface(webViewJavascriptInterface)

        //用户剩余时常变化
        vm.userEffectTimeLiveData.observe(viewLifecycleOwner){
            if (!isAdded){
                return@observe
            }
            // The stored value is what injectTime sends; the label gets it multiplied by 1000, so
            // 90 is formatted from 90000.
            userEffectTime = it.toLong()
            tvLeftTime.text = TimeUtil.formatTime(it * 1000)
        }

        //播放片源
        vm.currentPlayFromHelper.observe(viewLifecycleOwner){
            if (!isAdded){
                return@observe
            }
            // Only a value of exactly 1 goes on to the countdown; null and every other value are
            // ignored.
            if (it != null && it == 1){
                remainTimeCountdown?.start(remainTimer)
            }
        }
    }

    //注入当前剩余时间
    private fun injectTime() {
        // With userEffectTime 120 the script is getHelperTime(120); evaluateJavascript hands the
        // script's result to the callback asynchronously, while the older javascript: load returns
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Android4.4之后通过evaluateJavascript()方式来实现与Js的交互
            webView?.evaluateJavascript("getHelperTime("+userEffectTime+")"
            ) { value -> //此处为 js 返回的结果
                Log.d(
                    "onReceiveValue",
                    "onReceiveValue: $value"
                )
            }
        } else {
            //Android4.4之前通过loadUrl()的方式来实现与Js的交互
            webView?.loadUrl("javascript:getHelperTime($userEffectTime)")
        }

    }

}
