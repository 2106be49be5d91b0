/*
 * Shows a draggable red packet button in the portrait live chat. The host passes in the size,
 * owner id and packet data, then calls initRedPackState to choose what to show. The room owner
 * sees a countdown with clicks turned off, or a remaining/total count. Other viewers see a
 * received icon, a countdown or a shaking packet. A CountDownTimer updates the label and turns
 * clicks back on when it finishes. The timer is cancelled on destroy, or on pause while the
 * activity is finishing. Clicks go to the listener together with the stored packet data.
 */
package cn.belrafen.cinema.activity.videoplay.chat

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.RedPacketDetailEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.NoFastClickUtils
import cn.belrafen.cinema.view.drag_view.LiveChatDragConstraintLayout

import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PortraitScreenRedPacketView : ConstraintLayout, View.OnClickListener, RedPackViewInterface,
    LifecycleEventObserver {

    private lateinit var dragLayout: LiveChatDragConstraintLayout
    private lateinit var redPacket: ImageView
    private lateinit var redPacketLayout: ConstraintLayout
    internal lateinit var redPacketNum: TextView
    private var mContext: Context? = null

    var listener: OnRedPacketClickListener? = null

    private var channelId: String? = null
    private var ownerUserId: String? = null
    private var isAttention: Boolean? = null
    private var receiveRedPacketBean: RedPacketDetailEntity.ContentBean? = null

    private var timer: CountDownTimer? = null

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        inflate(
            context,
            R.layout.float_live_chat_portrait_screen_red_packet,
            this
        )
        dragLayout = findViewById(R.id.view_drag_layout)
        redPacket = findViewById(R.id.view_red_packet)
        redPacketNum = findViewById(R.id.tv_red_packet_num)
        redPacketLayout = findViewById(R.id.live_chat_red_packet_layout)

        redPacket.setOnClickListener(this)
        // The context must be an AppCompatActivity, because the cast here throws for any other
        // context. The view's lifetime is then tied to that activity's lifecycle.
        addLifecycleObserver(mContext as AppCompatActivity)
    }

    interface OnRedPacketClickListener {
        fun onItemClick(receiveRedPacketBean: RedPacketDetailEntity.ContentBean?)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_red_packet -> {
                if (NoFastClickUtils.noFastClick()) {
                    listener?.onItemClick(receiveRedPacketBean)
                }
            }
        }
    }

    /**
     * If ownerUserId is null this is false, because the right side is always a String.
     */
    private fun isOwner() = ownerUserId == UserInfoGlobal.getInstance().getUserId().toString()

    /**
     * 直播红包倒计时
     * */
    private fun countDownTimeUnReceive(countDown: Long, isClickInit: Boolean) {
        // With isClickInit true no timer is started, so any running timer and the current label
        // stay as they are.
        if (isClickInit) return
        // The old timer is cancelled first, so only one timer ever writes to the label.
        timer?.cancel()
        redPacketNum.visibility = VISIBLE
        timer = object : CountDownTimer(countDown, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // For example, 125000 ms gives 125 s and the label "02:05"; 9000 ms gives "09".
                val totalSeconds = (millisUntilFinished / 1000).toInt()
                val minutes = totalSeconds / 60
                val seconds = totalSeconds % 60
                if (minutes > 0) {
                    redPacketNum.text =
                        "${if (minutes < 10) "0$minutes" else "$minutes"}:${if (seconds < 10) "0$seconds" else "$seconds"}"
                } else {
                    // On a final tick under one second, seconds is 0, so the text is left
                    // unchanged but the pulse still plays.
                    if (seconds > 0) {
                        redPacketNum.text = "${if (seconds < 10) "0$seconds" else "$seconds"}"
                    }
                    LogUtil.d(
                        "PortraitScreenRedPacketView",
                        "${if (seconds < 10) "0$seconds" else "$seconds"}"
                    )
                    // The animation is cleared before scaleAnim so the pulse restarts on every
                    // tick of the last minute.
                    redPacketNum.clearAnimation()
                    scaleAnim()
                }
            }

            override fun onFinish() {
                // Clicks are turned on for owners and viewers alike, even though only the owner
                // path turned them off.
                enableClick(true)
                redPacketNum.visibility = GONE
                redPacketNum.clearAnimation()
            }
        }
        timer?.start()
    }

    /** 是否可以被点击
     * @param enable true 可以点击
     */
    internal fun enableClick(enable: Boolean) {
        // Passing null removes the click handler entirely rather than just ignoring taps.
        redPacket.setOnClickListener(if (enable) this else null)
    }

    fun initEndPoint(translationX: Float = 800f, translationY: Float = 800f) {
        dragLayout.translationX = translationX
        dragLayout.translationY = translationY
    }

    override fun initWithAndHeight(with: Int, height: Int) {
        // The drag layout starts 80dp left of the right edge and 100dp above the bottom of the
        // given area.
        initEndPoint(with - getDp(80f), height - getDp(100f) * 1f)
        dragLayout.setLayoutHeight(height)
        dragLayout.setInitHeight(height - getDp(100f) * 1f)
    }

    override fun initChannelId(channelId: String?) {
        this.channelId = channelId
    }

    override fun initOwnerUserId(ownerUserId: String?) {
        this.ownerUserId = ownerUserId
    }

    override fun attentionStatusChange(isAttention: Boolean?) {
        this.isAttention = isAttention
    }

    override fun initRedPacketData(entity: RedPacketDetailEntity.ContentBean?) {
        this.receiveRedPacketBean = entity
    }

    @SuppressLint("SetTextI18n")
    fun initRedPackState(isClickInit: Boolean) {
        // The image and the shake are reset first, so nothing from the previous state carries
        // over.
        redPacket.setImageResource(R.drawable.fragment_live_chat_red_packet)
        stopShake()
        if (isOwner()) {
            // The !! operators throw if the packet data or count_down_time is null, so
            // initRedPacketData must be called before this.
            if (receiveRedPacketBean?.count_down_time!! > 0) {
                enableClick(false)
                countDownTimeUnReceive(receiveRedPacketBean?.count_down_time!!, isClickInit)
            } else {
                // For example, 10 sent and 3 received gives the text "7/10".
                val remainRedPackCount =
                    receiveRedPacketBean?.red_packet_send_total?.minus(receiveRedPacketBean?.already_receive_count!!)
                redPacketNum.text =
                    "${remainRedPackCount}/${receiveRedPacketBean?.red_packet_send_total}"
            }
        } else {
            // A received_status of 1 shows the received icon and starts no timer or shake.
            if (receiveRedPacketBean?.received_status == 1) {
                redPacket.setImageResource(R.drawable.icon_red_packet_received)
            } else {
                if (receiveRedPacketBean?.count_down_time!! > 0) {
                    countDownTimeUnReceive(receiveRedPacketBean?.count_down_time!!, isClickInit)
                } else {
                    shakeFunction()
                }
            }
        }
    }

    internal fun scaleAnim() {
        val scaleAnim: Animation = AnimationUtils.loadAnimation(mContext, R.anim.red_packet_count_down_scale)
        redPacketNum.startAnimation(scaleAnim);
    }

    //摇晃的动画
    private fun shakeFunction() {
        // When shaking is turned off, any shake already running was still cleared by stopShake
        // above.
        if (!enableShake) return

        // The layout rotates between 0 and 10 degrees around its centre.
        val mShakeAnimation2 = RotateAnimation(
            0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        // This gives 6 swings in each 5 second pass, and the pass repeats without end until
        // stopShake clears it.
        val cycle: android.view.animation.Interpolator = CycleInterpolator((3f + 3).toFloat())
        mShakeAnimation2.setInterpolator(cycle)
        mShakeAnimation2.repeatCount = Animation.INFINITE

        mShakeAnimation2.setDuration(1000 * 5L);

        //将动画效果设置到View组件上
        redPacketLayout.startAnimation(mShakeAnimation2);
    }

    private fun stopShake() {
        redPacketLayout.clearAnimation()
    }

    fun activityShowing(isActivityShowing: Boolean) {
        dragLayout.activityShowing(isActivityShowing)
    }

    fun addLifecycleObserver(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                val activity: AppCompatActivity = mContext as AppCompatActivity
                // A pause that is not finishing leaves the timer running.
                if (activity.isFinishing) {
                    LogUtil.d("PortraitScreenRedPacketView", "isFinishing")
                    timer?.cancel()
                }
            }
            Lifecycle.Event.ON_DESTROY -> {
                timer?.cancel()
                // Removing the observer stops further callbacks after the activity is gone.
                source.lifecycle.removeObserver(this)
            }
            else -> {
            }
        }
    }

    /**
     * This is read only when a shake would start, so changing it does not stop a shake that is
     * already running.
     */
    private var enableShake: Boolean = true
    fun enableShake(enableShake: Boolean) {
        this.enableShake = enableShake
    }
}
