package cn.belrafen.cinema.utils

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import cn.belrafen.cinema.activity.login.LoginActivity
import com.alibaba.sdk.android.push.CloudPushService
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.umeng.umverify.UMVerifyHelper

/**
 * One-key login through the carrier (U-Verify): sdkInit prepares the SDK for an activity,
 * oneKeyLogin asks for the carrier token. The token is uploaded by OneKeyLoginPresentImpl
 * (OneKeyLoginUtilSdkInitPCheckListener1); when the carrier cannot give one, the phone and code
 * login page (LoginActivity) opens instead. It also runs the scrolling background of the login
 * pages (configBg / startPreviewAnimation).
 */
object OneKeyLoginUtil {

    private const val TAG = "OneKeyLoginUtil"
    private const val TOKEN_TIMEOUT_MS = 5000
    private const val SDK_SECRET = "YOUR_UMENG_VERIFY_SECRET"
    private const val PREVIEW_SCROLL_MS = 30000L

    /** Set from the token listener: 600024 environment ready, 600001 login page shown. */
    @JvmField
    var sdkInitSuccess = false
    @JvmField
    var loginPageStart = false

    /** Push service of the splash, kept for binding the account after login. */
    var mPushService: CloudPushService? = null

    /** The two stacked copies of the login background and their scaled height. */
    lateinit var iv_preview_bg: ImageView
    lateinit var iv_preview_bg_second: ImageView
    var newHeight = 0f

    /** The activity that started the login; it opens the fallback page and the phone dialer. */
    var activity: Activity? = null
        private set

    private var verifyHelper: UMVerifyHelper? = null
    private var tokenListener: OneKeyLoginUtilSdkInitPCheckListener1? = null
    private var afterLoginPage: Runnable? = null
    private val previewAnimators = ArrayList<ObjectAnimator>()

    /** Prepares the SDK for activity; its answers go to OneKeyLoginUtilSdkInitPCheckListener1. */
    fun sdkInit(activity: Activity) {
        this.activity = activity
        sdkInitSuccess = false
        loginPageStart = false
        val listener = OneKeyLoginUtilSdkInitPCheckListener1(activity)
        tokenListener = listener
        try {
            verifyHelper = UMVerifyHelper.getInstance(activity.applicationContext, listener).apply {
                setAuthSDKInfo(SDK_SECRET)
            }
        } catch (e: Throwable) {
            PkLog.d(TAG, "sdk init failed $e")
            verifyHelper = null
        }
    }

    /** Starts the login from activity. */
    fun oneKeyLogin(activity: Activity) {
        if (this.activity !== activity || verifyHelper == null) {
            sdkInit(activity)
        }
        val helper = verifyHelper
        if (helper == null) {
            openLoginPage()
            return
        }
        helper.getLoginToken(activity, TOKEN_TIMEOUT_MS)
    }

    /**
     * Starts the login from the screen in front (after a logout); afterLoginPage runs once the
     * login page is open.
     */
    fun oneKeyLogin(afterLoginPage: Runnable) {
        val current = BaseApplication.getCurrentActivity() ?: activity
        if (current == null) {
            afterLoginPage.run()
            return
        }
        this.afterLoginPage = afterLoginPage
        oneKeyLogin(current)
    }

    /** The carrier gave no token (or the SDK is missing): the phone and code page opens. */
    fun onTokenFailed(message: String?) {
        PkLog.d(TAG, "token failed: $message")
        openLoginPage()
    }

    private fun openLoginPage() {
        val from = activity ?: BaseApplication.getCurrentActivity() ?: return
        val intent = Intent(from, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        from.startActivity(intent)
        loginPageStart = true
        afterLoginPage?.run()
        afterLoginPage = null
    }

    /** Closes the carrier's login page once the user is logged in. */
    fun quitPage() {
        verifyHelper?.quitLoginPage()
        stopPreviewAnimation()
        loginPageStart = false
    }

    fun configBg(previewBg: ImageView, previewBgSecond: ImageView) {
        iv_preview_bg = previewBg
        iv_preview_bg_second = previewBgSecond
        val host = previewBg.context as? Activity ?: return
        previewBg.post(PreviewBackgroundRunnable(null, host, false))
    }

    fun configBg(backgroundImages: Array<ImageView>) {
        if (backgroundImages.size >= 2) {
            configBg(backgroundImages[0], backgroundImages[1])
        }
    }

    /** Scrolls the two stacked background copies upwards without end. */
    fun startPreviewAnimation() {
        stopPreviewAnimation()
        if (newHeight <= 0f) return
        listOf(
            ObjectAnimator.ofFloat(iv_preview_bg, "translationY", 0f, -newHeight),
            ObjectAnimator.ofFloat(iv_preview_bg_second, "translationY", newHeight, 0f)
        ).forEach {
            it.duration = PREVIEW_SCROLL_MS
            it.interpolator = LinearInterpolator()
            it.repeatCount = ValueAnimator.INFINITE
            it.start()
            previewAnimators.add(it)
        }
    }

    private fun stopPreviewAnimation() {
        previewAnimators.forEach { it.cancel() }
        previewAnimators.clear()
    }
}
