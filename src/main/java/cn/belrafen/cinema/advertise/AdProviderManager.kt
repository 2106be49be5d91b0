/*
 * Puts the com.qq.e ad SDK behind one singleton for splash, banner, native express and rewarded
 * video ads. Each fetch method builds the SDK object from a position id and a listener. The splash
 * path always ends in SplashListener.jumpMainActivity, either when the ad is dismissed or after no
 * ad arrives. The rewarded path shares videoCached and rewardVideoAD between moneyAd and
 * showMoneyAd. moneyAd must run first, and its onVideoCached callback calls showMoneyAd itself.
 */
package cn.belrafen.cinema.advertise

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.activity.alipush.ActivityShowingManager
import cn.belrafen.cinema.utils.ToastUtil
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlin.math.roundToInt

object AdProviderManager {

    val TAG: String = "AdProviderManager"

    /**
     * 创建 BannerView 的布局参数 LayoutParams
     */
    private fun createBannerLayoutParams(
        activity: Activity
    ): FrameLayout.LayoutParams {
        //设置展示条幅广告的容器
        val point = Point()
        // The banner spans the full display width and keeps a 6.4:1 ratio, so a width of 1080
        // pixels gives 1080/6.4 = 168.75, which rounds to 169.
        activity.windowManager.defaultDisplay.getSize(point)
        val bannerWidth = point.x
        val bannerHeight = (bannerWidth / 6.4f).roundToInt()
        return FrameLayout.LayoutParams(bannerWidth, bannerHeight)
    }

    fun fetchSplashAD(
        activity: Activity, adContainer: ViewGroup, posId: String, jumpListener: SplashListener
    ) {
        val splashAD = SplashAD(activity, posId, object : SplashADListener{
            override fun onADClicked() {
                PkLog.d(TAG, "---onADClicked--->")
            }

            override fun onADDismissed() {
                PkLog.d(TAG, "---onADDismissed--->")
                // Only dismissal and onNoAD move on to the main screen; the other callbacks just
                // log.
                jumpListener.jumpMainActivity()
            }

            override fun onADExposure() {
                PkLog.d(TAG, "---onADExposure--->")
            }

            override fun onADLoaded(expireTimestamp: Long) {
                PkLog.d(TAG, "---onADLoaded--->")
            }

            override fun onADPresent() {
                PkLog.d(TAG, "---onADPresent--->")
            }

            override fun onADTick(millisUntilFinished: Long) {
                PkLog.d(TAG, "---onADTick  p0 --->${millisUntilFinished}")
            }

            override fun onNoAD(error: AdError?) {
                PkLog.d(TAG, "---onNoAD--->")
                val msg = String.format(
                    "LoadSplashADFail, eCode=%d, errorMsg=%s", error!!.errorCode, error.errorMsg
                )
                LogUtil.d(TAG, msg)
                // Waits out whatever is left of splashMinDuration counted from splashStartTime.
                // For example, a minimum of 3000 and a costTime of 1200 give a leftTime of 1800,
                // and the countdown's finish moves on. Any costTime above the minimum gives 0 and
                // jumps at once.
                val costTime = System.currentTimeMillis() - splashStartTime
                val leftTime = if (costTime > splashMinDuration) 0L else splashMinDuration - costTime
                if (leftTime == 0L) {
                    jumpListener.jumpMainActivity()
                    return
                }
                CountDownUtil(leftTime.toInt()).setOnCountDownChangeListener(object : CountDownUtil.OnCountDownChangeListener {
                    override fun finish() {
                        jumpListener.jumpMainActivity()
                    }

                    override fun onTick(second: Int) {

                    }
                })
            }
        }, 1000)
        adContainer.visibility = View.VISIBLE
        splashAD.fetchFullScreenAndShowIn(adContainer)
    }

    /**
     * splashStartTime and splashMinDuration are read only by onNoAD's wait calculation.
     */
    private val splashStartTime:Long = 0

    private const val splashMinDuration:Int = 0

    interface SplashListener{

        fun jumpMainActivity()

    }


    /**
     * banner 广告
     */

    fun fetchBannerAD(
        activity: Activity, mBannerContainer: FrameLayout,
        posId: String,
        listener: UnifiedBannerADListener
    ) {
        val unifiedBanner = UnifiedBannerView(activity, posId, listener)
        // Clearing first means a repeated call replaces the previous banner instead of stacking
        // another one.
        mBannerContainer.removeAllViews()
        mBannerContainer.addView(unifiedBanner, createBannerLayoutParams(activity))
        unifiedBanner.loadAD()
    }

    /**
     * 创建原生模板广告，由调用方负责加载
     */

    fun fetchHomeAD(activity: Context, posId: String, listener: NativeExpressAD.NativeExpressADListener):  NativeExpressAD{
        // Returned unloaded and without a VideoOption, unlike the pause ad.
        val adSize = ADSize(-1, ADSize.AUTO_HEIGHT)
        return NativeExpressAD(
            activity,
            adSize,
            posId,
            listener
        )
    }

    /**
     * Loads at once with muted autoplay; the NativeExpressAD instance is not kept, so results
     * reach the caller only through its listener.
     */
    fun fetchPauseAD(activity: Activity, posId: String, listener: NativeExpressAD.NativeExpressADListener) {
        val adSize = ADSize(-1, ADSize.AUTO_HEIGHT)
        val adManager = NativeExpressAD(activity, adSize, posId, listener)
        val builder = VideoOption.Builder()
            .setAutoPlayPolicy(1)
            .setAutoPlayMuted(true) // 自动播放时为静音
            .setDetailPageMuted(false) // 视频详情页播放时为有声
        adManager.setVideoOption(builder.build())
        adManager.loadAD(1)
    }


    /**
     * Set by the rewarded listener's onVideoCached and checked by showMoneyAd before anything is
     * shown.
     */
    private var videoCached = false
    var rewardVideoAD: RewardVideoAD? = null

    interface VideoAdListener{

        fun playComplete()

        fun adClose()

        }

    fun moneyAd(context: Context, listener:VideoAdListener){
        // Reset before the new request, so a cached flag from an earlier video does not carry over
        // to this one.
        videoCached = false
        rewardVideoAD = RewardVideoAD(context, AdConstants.AdGiveMoneyInfoId, object : RewardVideoADListener{
            override fun onADClick() {
                PkLog.d(TAG, "---onADClick--->")
            }

            override fun onADClose() {
                PkLog.d(TAG, "---onADClose--->")
                listener.adClose()
            }

            override fun onADExpose() {
                PkLog.d(TAG, "---onADExpose--->");
            }

            override fun onADLoad() {
                //when ad is loaded, it will be called
                PkLog.d(TAG, "---onADLoad--->");
            }

            override fun onADShow() {
                PkLog.d(TAG, "---onADShow--->");
            }

            override fun onError(adError: AdError?) {
                PkLog.d(TAG, "---onError--->$adError");
            }

            override fun onReward(map: MutableMap<String, Any>?) {
                PkLog.d(TAG, "---onReward--->");
            }

            override fun onVideoCached() {
                PkLog.d(TAG, "---onVideoCached--->");
                // The flag must be set before showMoneyAd runs, because showMoneyAd checks it
                // first.
                videoCached = true
                showMoneyAd()
            }

            override fun onVideoComplete() {
                PkLog.d(TAG, "---onVideoComplete--->");
                listener.playComplete()
                val currentActivity =
                    ActivityShowingManager.getInstance().currentActivity //会有另外一个 名称为 "com.qq.e" 的 Activity 弹出 手动关闭
                // getLocalClassName drops the app's own package prefix, so an activity from the
                // SDK's package keeps its full com.qq.e name and matches here.
                if (currentActivity.localClassName.contains("com.qq.e")) {
                    currentActivity.finish()
                }
            }
        }, false)
        if (rewardVideoAD!=null){
            // Loading starts here; showing follows from onVideoCached, not from this call.
            rewardVideoAD!!.loadAD()
        }

    }
    fun showMoneyAd(){
        // All three checks must pass: the video is cached, has not been shown yet and is still
        // valid. A null rewardVideoAD passes the hasShown test but fails isValid, so it ends in
        // the expiry toast like an expired ad.
        if (videoCached && rewardVideoAD?.hasShown() != true && rewardVideoAD?.isValid == true) {
            if (this.rewardVideoAD != null) rewardVideoAD!!.showAD()
        } else {
            ToastUtil.showToast("激励视频广告已过期，请再次请求广告后进行广告展示！")
        }
    }

    const val AD_COUNT:Int = 3


}
