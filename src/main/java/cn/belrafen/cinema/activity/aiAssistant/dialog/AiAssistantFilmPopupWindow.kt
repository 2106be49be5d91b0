/*
 * Shows a full-width popup for one movie card and hides it again on its own. Creating it posts a
 * delayed hide message to a main-thread handler. A touch down on dflLayout cancels that message,
 * and a release posts a new one. When the message arrives, handleMessage runs a 400 ms
 * shrink-and-slide animation on parentLayout. The animation's end or cancel calls dismiss, which
 * clears every pending handler message. initData checks whether jump_type is "DRIVE" to choose
 * between the flipper list and the pumpkin list, logs which form was shown, and fills the chosen
 * list from movie_details.
 */
package cn.belrafen.cinema.activity.aiAssistant.dialog

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.aiassistant.MovieCardInfoEntity
import cn.belrafen.cinema.entity.aiassistant.MovieDetail
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.DispatchFrameLayout
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.ai_assistant.AiAssistantPumpkinListView
import cn.belrafen.cinema.view.flipper.FlipperListView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import org.greenrobot.eventbus.EventBus

@SuppressLint("InflateParams")
class AiAssistantFilmPopupWindow constructor(
    val context: Context,
    private val movieCardInfoEntity: MovieCardInfoEntity
) : PopupWindow(), Handler.Callback {
    /**
     * Bound to the main looper with this class as its callback, so delayed messages reach
     * handleMessage on the UI thread, where the views can be animated.
     */
    private val mHandler = Handler(Looper.getMainLooper(), this)
    private val DISMISS_DELAYED = 1001
    /**
     * Idle time in ms before the auto-hide starts; each touch release restarts the full 5000 ms.
     */
    private val DELAY_TIME = 5000L
    /**
     * Container that the exit animation moves and scales; its layout params are cast to
     * MarginLayoutParams there, so the layout must give it margin params.
     */
    private lateinit var parentLayout: View
    private lateinit var mFlipperListView: FlipperListView
    private lateinit var dflLayout: DispatchFrameLayout
    private lateinit var mAiAssistantPumpkinListView: AiAssistantPumpkinListView
    private lateinit var rrclLayout: RoundRectConstraintLayout

    init {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_ai_assistant_film_pop, null)
        setContentView(contentView)
        width = WindowManager.LayoutParams.MATCH_PARENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        parentLayout = contentView.findViewById(R.id.rrcl_container)
        mFlipperListView = contentView.findViewById(R.id.fl_ai_assistant_cloud)
        dflLayout = contentView.findViewById(R.id.dfl_layout)
        isOutsideTouchable = true
        mAiAssistantPumpkinListView = contentView.findViewById(R.id.item_ai_assistant_type_pumpkin)
        rrclLayout = contentView.findViewById(R.id.rrcl_layout)
        // 启动隐藏倒计时
        mHandler.sendMessageDelayed(mHandler.obtainMessage(DISMISS_DELAYED), DELAY_TIME)
        // Between onDown and onUpUp no hide message is pending, so the popup hides only 5 s after
        // the last release.
        dflLayout.dispatchCallback = object :DispatchFrameLayout.DispatchEvent{
            override fun onDown() {
                mHandler.removeMessages(DISMISS_DELAYED)
            }

            override fun onUpUp() {
                // 启动隐藏倒计时
                mHandler.sendMessageDelayed(mHandler.obtainMessage(DISMISS_DELAYED), DELAY_TIME)
            }

        }
        // Runs last because it uses the lateinit views assigned above.
        initData()
    }

    /**
     * 缩小并向左下移动的退出动画
     */
    private fun startFadeOutAnimation(rootView: View) {
        // 1. 获取当前 View 的宽高
        val width = rootView.width
        // Size is read once when the animation starts. For example, with width 1000 px and
        // getDp(35) at 100 px, progress 0.5 gives translationX = -(500 - 100) * 0.5 = -200 px.
        val height = rootView.height

        // 2. 创建动画
        val alphaAnimator = ValueAnimator.ofFloat(1f, 0f)

        // 3. 设置动画属性
        alphaAnimator.apply {
            duration = 400 // 动画时长 (ms)
            interpolator = LinearInterpolator() // 匀速

            // 监听动画进度
            addUpdateListener { animation ->
                val progress = animation.animatedValue as? Float ?: return@addUpdateListener
                // The animated value goes from 1 to 0 and is used for scale and the offset factor,
                // not applied as alpha, so reverseProgress grows from 0 to 1.
                val reverseProgress = 1 - progress

                // --- 核心逻辑：位移 + 缩放 ---

                // A. 向左移动 (TranslationX)
                // 这是一个负值，让它往出屏幕方向移动。
                // reverseProgress 从 0 -> 1，所以位移量平滑增加。
                rootView.translationX = -(width / 2 - getDp(35)) * (reverseProgress)

                // B. 缩放 (Scale)
                // Scale 从 1.0 -> 0.0 (完全消失)
                rootView.scaleX = progress


                // C. 向下移动 (TranslationY)
                // 增加一个下坠感，消失时再往下掉一半的高度
                rootView.translationY = reverseProgress * (height / 2 + (rootView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
                // With both scales tracking progress, the view reaches zero size on the last
                // frame.
                rootView.scaleY = progress
            }

            // 添加监听以在动画结束后 Dismiss
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
                // Cancelling also dismisses, so an interrupted exit still closes the popup.
                override fun onAnimationCancel(animation: Animator?) {
                    dismiss()
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // 动画结束后关闭弹窗
                    dismiss()
                }
            })

            // 启动动画
            start()
        }
    }

    /**
     * A null token removes all callbacks and messages, so a hide posted earlier cannot start the
     * animation after the popup is closed.
     */
    override fun dismiss() {
        mHandler.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    /**
     * Leftover DISMISS_DELAYED messages are cleared before animating, so queued duplicates do not
     * start a second exit; every message is reported as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == DISMISS_DELAYED) {
            mHandler.removeMessages(DISMISS_DELAYED)
            startFadeOutAnimation(parentLayout)
        }
        return true
    }
    /**
     * 初始化数据
     */
    fun initData() {
        // TextUtils.equals is null-safe, so a null jump_type takes the poster branch.
        if (TextUtils.equals(movieCardInfoEntity.jump_type,"DRIVE")) {
            AiAssistantLogManager.buriedShowFloatingCloud()
            mFlipperListView.visibility = View.VISIBLE
            mAiAssistantPumpkinListView.visibility = View.GONE
            // Gives every created item a 10 dp rounded background with a 1 dp translucent stroke.
            mFlipperListView.onCreateViewHolder = { ViewHolder ->
                val topRadius  = getDp2Float(10)
                val cornerRadius = floatArrayOf(topRadius, topRadius, topRadius,topRadius, topRadius, topRadius, topRadius, topRadius)
                val clContent = ViewHolder.getView<View>(R.id.cl_item_view)
                clContent?.background =
                    ShapeFactory.newInstanceStrokeGradientWidth(
                        cornerRadius,
                        Color.parseColor("#1C1C37"),
                        getDp(1),
                        Color.parseColor("#33ffffff")
                    )
            }
            mFlipperListView.setInflaterView { holder, model, pos ->
                val tv_item_flipper_title = holder.getView<TextView>(R.id.item_flipper_tv_title)
                val tv_item_flipper_content = holder.getView<TextView>(R.id.item_flipper_tv_content)
                tv_item_flipper_content?.setTextColor(Color.parseColor("#80ffffff"))
                tv_item_flipper_content?.text = model.getContent()
                // The title comes from the card and is the same for every item; only the content
                // text comes from each item's model.
                tv_item_flipper_title?.text = movieCardInfoEntity.title

            }
            mFlipperListView.setOnCoverView { parentView, model, pos ->
                mFlipperListView.startFling(1000)
            }
            mFlipperListView.setOnItemClicked { data ->
                if (!NetworkUtils.isNetworkConnected(mFlipperListView.context)) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return@setOnItemClicked
                }
                // The cast assumes the list holds MovieDetail items. Null codes become empty
                // strings before logging and the jump.
                val detail = data as MovieDetail
                val terminalCode = detail.terminal_code  ?: ""
                val resource_value = detail.resource_value ?: ""
                AiAssistantLogManager.buriedFloatingCloud(terminalCode,resource_value)
                // Posts the STOP_DIALOG_AND_TTS event before the jump.
                EventBus.getDefault().post(MessageEvent("STOP_DIALOG_AND_TTS"))
                CodeJumpUtils.jumpActivity(terminalCode, resource_value)
            }
            // Passes a new mutable copy of movie_details.
            mFlipperListView.setData(movieCardInfoEntity.movie_details.toMutableList())
        }else {
            AiAssistantLogManager.buriedShowFloatingPoster()
            mFlipperListView.visibility = View.GONE
            mAiAssistantPumpkinListView.visibility = View.VISIBLE
            // Passes the details, the title or an empty string, the "FLOATING" tag and the
            // description.
            mAiAssistantPumpkinListView.setData(movieCardInfoEntity.movie_details.toMutableList(),movieCardInfoEntity.title ?: "","FLOATING",movieCardInfoEntity.description)
        }
        // Applied in both branches.
        rrclLayout.setCornerRadius(getDp(9))
        rrclLayout.setBackgroundColor(Color.parseColor("#1C1C37"))

    }
}
