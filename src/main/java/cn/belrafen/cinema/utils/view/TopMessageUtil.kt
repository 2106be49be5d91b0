/*
 * Shows one shared banner view at the top of the active activity's content area. It slides the
 * banner down, keeps it for a set time, then slides it back up. showMessage attaches the view and
 * runs the single ValueAnimator forward. A one-shot Rx timer, or an upward swipe, later runs the
 * same animator in reverse. The hiding flag lets the animator's end callback tell the two
 * directions apart when it reports to the listener. Each shown message is also written to the
 * action log, and any matching cached copy in the local database is deleted.
 */
package cn.belrafen.cinema.utils.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Build
import android.view.View
import android.view.ViewGroup
import cn.belrafen.base.util_lib.app_lifecycle.ActivityManagerBelrafen
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.main.MainActivity
import cn.belrafen.cinema.entity.TopMessage
import cn.belrafen.cinema.pumpkin_log.ActionLogTransform
import cn.belrafen.cinema.utils.StatusBarUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.base.library.util.GsonInstance
import com.belrafen.pumpkin_log.database.top_message.TopMessageEntity
import com.belrafen.pumpkin_log.database.top_message.TopMessageManager
import com.belrafen.vcinemalibrary.utils.PkLog
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

object TopMessageUtil {

    private const val TAG = "TopMessageUtilTag"
    /**
     * Created on the first call and reused afterwards; each call detaches it from its old parent
     * and attaches it to the current activity's content root.
     */
    var topMessageView: TopMessageView? = null
    private val animDuration = 500L
    /**
     * Set when the reverse animation starts and cleared in onAnimationEnd, so the end callback
     * knows whether to report hideEnd or showEnd.
     */
    private var hiding = false                  //是否在消失动画中
    /**
     * Built only once; its update listener keeps the view from the first call, which is always the
     * shared topMessageView.
     */
    private var slideAnimator: ValueAnimator? = null
    private var showDuration: Long = 3000L      //显示时长
    private var timerDisposable: Disposable? = null
    private var statusListener: TopMessageShowStatusListener? = null

    fun showMessage(topMessage: TopMessage,duration: Long,topMessageShowStatusListener: TopMessageShowStatusListener){
        statusListener = topMessageShowStatusListener

        // Disposes the previous message's timer so it cannot hide this new message early; the
        // listener has already been replaced at this point.
        cancel("showMessage")
        showDuration = duration

        val activeActivity = ActivityManagerBelrafen.getActiveActivity()
        // With no active activity nothing is shown, but the listener, duration and cancelled timer
        // changes still stand.
        if (activeActivity == null) return
        val rootView = activeActivity.findViewById<ViewGroup>(android.R.id.content)
        PkLog.d(TAG,"---topMessageView == null--->" + (topMessageView == null))
        if (topMessageView == null){
            //新建view
            topMessageView = TopMessageView(activeActivity).apply { id = R.id.top_message_view }
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = dp2px2Int(14)
            layoutParams.rightMargin  = dp2px2Int(14)
            topMessageView?.layoutParams = layoutParams
            // On an upward swipe it hides right away and disposes the timer, so the timer's onNext
            // cannot trigger a second hide.
            topMessageView?.topMessageViewListener = object : TopMessageView.TopMessageViewListener{
                override fun moveUp() {
                    startHideAnim()
                    cancel("moveUp")
                }
            }
        }

        //当前界面是主页面 就把安全间距设置为状态栏高度两倍
        topMessageView?.llContentView?.layoutParams?.let {
            (it as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && activeActivity is MainActivity) {
                        // For example, a 24px status bar gives a 48px top margin on the main page;
                        // every other page gets 0.
                        StatusBarUtil.getStatusBarHeight(activeActivity) *2
                    } else {
                        0
                    }
            }

        }

        topMessageView?.bringToFront()
        topMessageView?.setData(topMessage)
        // Stays hidden until onAnimationStart makes it visible, so it does not flash at its
        // resting position before the first translation is applied.
        topMessageView?.visibility = View.INVISIBLE
        if (rootView != null) {
            (topMessageView?.parent as? ViewGroup)?.removeView(topMessageView)
            rootView.addView(topMessageView)
        }

        // Only the first call creates the animator; later calls just reset its duration.
        initAnim(topMessageView!!)
        startShowAnim(topMessageView!!)

        logShowContent(topMessage)
        checkDataFromDb(topMessage)

    }

    private fun initAnim(view: View) {
        if (slideAnimator == null) {
            slideAnimator = ValueAnimator.ofFloat(0f,100f)
            slideAnimator?.addUpdateListener {
                updateTranslation(view,it)
            }
            slideAnimator?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    view.visibility = View.VISIBLE
                    PkLog.d(TAG,"---onAnimationStart   --->")
                }

                // The same end callback serves both directions, and the hiding flag decides which
                // listener method runs.
                override fun onAnimationEnd(animation: Animator) {
                    if (hiding){
                        statusListener?.hideEnd()
                        hiding = false
                    }else{
                        statusListener?.showEnd()
                    }
                }

                override fun onAnimationEnd(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationEnd(animation, isReverse)
                    PkLog.d(TAG,"---onAnimationEnd   isReverse   --->" + isReverse)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
        slideAnimator?.duration = animDuration
    }

    private fun updateTranslation(view: View, animator: ValueAnimator) {
        val y = animator.animatedValue as Float
        // Maps 0..100 to -height..0. With a height of 200, a value of 50 gives -100; at 0 the view
        // sits fully above its slot.
        val yUp = -(100 - y)/100f * view.height
        view.translationY = yUp
    }

    private fun startShowAnim(view: View){
        PkLog.d(TAG,"---startShowAnim--->")
        // Posting lets the view be laid out first, because before layout view.height is 0 and the
        // slide would have no distance.
        view.post {
            slideAnimator?.start()
        }

        PkLog.d(TAG,"---timer start--->")
        // The timer emits once after showDuration and then completes. The time counts from this
        // call, so the 500ms slide-in is included.
        Observable.timer(showDuration,TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long>{
                override fun onComplete() {
                    cancel("onComplete")
                }

                override fun onSubscribe(d: Disposable) {
                    // Kept so cancel can stop a pending timer.
                    timerDisposable = d
                }

                override fun onNext(t: Long) {
                    startHideAnim()
                }

                override fun onError(e: Throwable) {
                    PkLog.d(TAG,"---timer error--->" + e)
                    startHideAnim()
                    cancel("onError")
                }
            })
    }

    internal fun startHideAnim(){
        PkLog.d(TAG,"---startHideAnim--->")
        // If the swipe and the timer both ask to hide, the animator is reversed only once.
        if (hiding) return
        // reverse runs from the current value back to 0, so a hide during the slide-in turns the
        // banner around mid-way.
        slideAnimator?.reverse()
        hiding = true
    }

    internal fun cancel(tag: String){
        PkLog.d(TAG,"---cancel--->$tag")
        // The disposable is null until the first timer subscribes, and is disposed only while it
        // is still active.
        if (timerDisposable != null && !timerDisposable!!.isDisposed){
            timerDisposable?.dispose()
        }
    }

    private fun logShowContent(topMessage: TopMessage){
        val pageParams = HashMap<String,String>()
        pageParams["page_id"] = "P0158"
        val actionParams = buildExtraMap(topMessage)
        // The fixed page map is passed in both page-parameter positions.
        val actionLogJson = ActionLogTransform.createActionLogJson("SHOW_CONTENT", actionParams, "C0477", pageParams, pageParams)
        VCLogGlobal.getInstance().setActionLog(actionLogJson)
    }

    private fun buildExtraMap(topMessage: TopMessage): HashMap<String, String> {
        val extra: HashMap<String, String> = HashMap()
        extra["element_id"] = "E0268"
        extra["app_notify_msg_type"] = topMessage.msg_type

        topMessage.content.run {
            extra["app_notify_guide_word"] = guide_word
            extra["app_notify_show_time"] = show_time
            // The title is always logged as an empty string.
            extra["app_notify_title"] = ""
            extra["app_notify_subtitle"] = tip_word
        }

/*
            app_notify_guide_word	String	Y	通知栏通知对应的引导语
            app_notify_msg_type		Y	通知栏通知类型
            app_notify_show_time		***	通知栏通知对应的显示间隔
            app_notify_title		***	通知栏通知标题
            app_notify_subtitle		***	通知栏通知提示语
 */
        return extra
    }

    //校验本地数据库
    private fun checkDataFromDb(topMessage: TopMessage){
        // Only messages flagged for app caching are checked against the database.
        if (!topMessage.content.isApp_cache){
            //不需要更新数据库
            return
        }
        TopMessageManager.getInstance().querySync(object : TopMessageManager.TopMessageListener {
            override fun onResult(data: MutableList<TopMessageEntity>?) {
                // An empty result means nothing is cached for this message.
                if (data != null && data.size == 0){
                    //数据库中没有缓存
                    return
                }
                data!!.forEach {
                    // Each row holds the message as JSON, which is parsed back so timestamps can
                    // be compared. Every matching row is deleted by its show_time key.
                    val show_bean: TopMessage = GsonInstance.getGson().fromJson(it.message, TopMessage::class.java)
                    if (show_bean.timestamp == topMessage.timestamp){
                        //如果数据库中存在 则删除
                        TopMessageManager.getInstance().delete(it.show_time)
                    }
                }
            }
        })
    }

    /**
     * showEnd fires when the slide-in ends and hideEnd when the slide-out ends.
     */
    interface TopMessageShowStatusListener{
        fun showEnd()
        fun hideEnd()
    }

}
