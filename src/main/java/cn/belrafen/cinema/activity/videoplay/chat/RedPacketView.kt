/*
 * A floating red-packet view that shows a countdown, a remaining-packet count, a received icon or
 * a shaking animation, depending on the packet data and on whether the current user owns the room.
 * Callers first store the packet through initRedPacketData and the owner id through
 * initOwnerUserId, then call initRedPackState, which picks the state and may start the shared
 * CountDownTimer. Each timer tick rewrites mRedPacketNum, and the finish callback re-enables
 * clicks and hides the label. Clicks on the packet image go to listener. The view observes its
 * hosting activity's lifecycle so the timer is cancelled on destroy, or on a pause while the
 * activity is finishing.
 */
package cn.belrafen.cinema.activity.videoplay.chat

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
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * describe 红包悬浮窗view
 */
class RedPacketView : ConstraintLayout, View.OnClickListener, RedPackViewInterface, LifecycleEventObserver {
    /**
     * Set in initView and cast to AppCompatActivity both there and on pause, so the view must be
     * built with an AppCompatActivity context.
     */
    private var mContext: Context? = null
    private var ownerUserId: String? = null
    private var channelId: String? = null
    private var receiveRedPacketBean: RedPacketDetailEntity.ContentBean? = null
    private var timer: CountDownTimer? = null
    /**
     * Read only when a shake starts, so turning it off does not stop a shake that is already
     * running.
     */
    private var enableShake = true
    var listener: OnRedPacketClickListener? = null

    private var isAttention: Boolean? = null

    private lateinit var mDragLayout: ConstraintLayout
    private lateinit var mRedPacket: ImageView
    /**
     * Shared label that shows either the countdown text or the remaining/total count.
     */
    lateinit var mRedPacketNum: TextView

    //红包先到，倒计时
    private fun countDownTimeUnReceive(countDown: Long) {
        // Cancelling first keeps one timer at most writing to the label when the state is
        // re-initialised.
        timer?.cancel()
        mRedPacketNum.visibility = View.VISIBLE
        timer = object : CountDownTimer(countDown, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Example: 125400 ms left gives 125 s, so 2 minutes and 5 seconds, shown as
                // "02:05".
                val seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                val remainSeconds = seconds % 60

                if (minutes > 0) {
                    mRedPacketNum.text = "${if (minutes < 10) "0$minutes" else minutes}:${if (remainSeconds < 10) "0$remainSeconds" else remainSeconds}"
                } else {
                    val l =
                        if (remainSeconds < 10) "0$remainSeconds" else remainSeconds.toString()
                    if (remainSeconds > 0) {
                        mRedPacketNum.text = if (remainSeconds < 10) "0$remainSeconds" else remainSeconds.toString()
                    }
                    LogUtil.d("RedPacketView", "${l}")
                    mRedPacketNum.clearAnimation()
                    scaleAnim()
                }
            }

            // Clicks are enabled here even on the non-owner path, where they were never disabled.
            override fun onFinish() {
                enableClick(true)
                mRedPacketNum.visibility = View.GONE
                mRedPacketNum.clearAnimation()

            }
        }.start()
    }

    //倒计时的时候禁止点击红包
    private fun enableClick(isEnable: Boolean) {
        // Passing null removes the click handler entirely, and passing this routes clicks back to
        // onClick.
        mRedPacket.setOnClickListener(if (isEnable) this else null)
    }

    //红包的倒计时，缩放动画
    private fun scaleAnim() {
        val loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.red_packet_count_down_scale)
        mRedPacketNum.startAnimation(loadAnimation)
    }

    //抖动动画
    private fun shakeFunction() {
        if (!enableShake) {
            return
        }
        // The pivot is the centre. CycleInterpolator(3) turns the 0 to 10 degree range into three
        // swings between -10 and +10 degrees every 2000 ms, repeated until stopShake clears it.
        val rotateAnimation = RotateAnimation(0f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

        val cycleInterpolator = CycleInterpolator(3f)

        rotateAnimation.repeatMode = Animation.RESTART
        rotateAnimation.repeatCount = Animation.INFINITE
        rotateAnimation.duration = 2000
        rotateAnimation.interpolator = cycleInterpolator
        mDragLayout.startAnimation(rotateAnimation)
    }

    //停止抖动动画
    private fun stopShake() {
        // This clears whatever animation is on the drag layout, not only the rotation.
        mDragLayout.clearAnimation()
    }

    //判断是否当前用户为房主
    private val isOwner: Boolean
        get() = ownerUserId == UserInfoGlobal.getInstance().userId.toString()

    //初始化控件
    private fun initView(context: Context, attrs: AttributeSet?) {
        this.mContext = context
        inflate(context, R.layout.float_live_chat_red_packet, this)
        mDragLayout = findViewById(R.id.view_drag_layout)
        mRedPacket = findViewById(R.id.view_red_packet)
        mRedPacketNum = findViewById(R.id.tv_red_packet_num)
        mRedPacket.setOnClickListener(this)
        // With the defaults, the drag layout is shifted 800 px right and 800 px down until a
        // caller sets another position.
        initEndPoint()
        addLifecycleObserver(mContext as AppCompatActivity)
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * 初始化终点的位置
     */
    fun initEndPoint(translationX: Float = 800f, translationY: Float = 800f) {
        mDragLayout.translationX = translationX
        mDragLayout.translationY = translationY
    }

    override fun initWithAndHeight(with: Int, height: Int) {}

    //判断如果当前用户为房主，那么不显示红包概念，显示包数，共点击领取
    fun initRedPackState() {
        // Resetting the image and stopping the shake first lets repeated calls start from the same
        // base state. Every path needs receiveRedPacketBean to be non-null.
        mRedPacket.setImageResource(R.drawable.fragment_live_chat_red_packet)
        stopShake()
        if (isOwner) {
            // For the owner, clicks stay disabled until the countdown's onFinish turns them back
            // on.
            if (receiveRedPacketBean!!.count_down_time > 0) {
                enableClick(false)
                countDownTimeUnReceive(receiveRedPacketBean!!.count_down_time)
            } else {
                if (receiveRedPacketBean!!.already_receive_count > 0) {
                    // Example: 10 sent and 3 received gives "7/10". When none are received, the
                    // label is left unchanged.
                    val size = (receiveRedPacketBean!!.red_packet_send_total - receiveRedPacketBean!!.already_receive_count)
                    val showRedPacketNum = "$size/${receiveRedPacketBean!!.red_packet_send_total}"
                    mRedPacketNum.text = showRedPacketNum
                }
            }
        } else {
            // A received packet only swaps the icon: no countdown or shake runs, and the click
            // handler stays attached.
            if (receiveRedPacketBean?.received_status == 1) {
                mRedPacket.setImageResource(R.drawable.icon_red_packet_received)
                return
            }
            // A non-owner can still click during the countdown, because enableClick(false) is not
            // called on this path.
            if (receiveRedPacketBean!!.count_down_time > 0) {
                countDownTimeUnReceive(receiveRedPacketBean!!.count_down_time)
            } else {
                shakeFunction()
            }
        }
    }

    /**
     * Must run before initRedPackState, which dereferences the stored packet.
     */
    override fun initRedPacketData(entity: RedPacketDetailEntity.ContentBean?) {
        this.receiveRedPacketBean = entity
    }

    override fun initChannelId(channelId: String?) {
        this.channelId = channelId
    }

    override fun initOwnerUserId(ownerUserId: String?) {
        this.ownerUserId = ownerUserId
    }

    //回收定时器
    fun addLifecycleObserver(owner: LifecycleOwner) {
        // After registering, onStateChanged receives this owner's events for as long as the
        // observer stays added.
        owner.lifecycle.addObserver(this)
    }

    fun enableShake(enableShake: Boolean) {
        this.enableShake = enableShake
    }

    override fun attentionStatusChange(isAttention: Boolean?) {
        this.isAttention = isAttention
    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.view_red_packet -> {
                // The currently stored packet is forwarded and may be null.
                listener?.onItemClick(receiveRedPacketBean)
            }
        }
    }

    //定时器回收
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // On pause, the timer is cancelled only when the activity is finishing. An
            // ordinary pause leaves it running.
            Lifecycle.Event.ON_PAUSE -> if ((mContext as AppCompatActivity).isFinishing) {
                LogUtil.d("RedPacketView", "isFinishing")
                timer?.cancel()
            }
            // On destroy, the timer is cancelled whether or not the activity is finishing.
            Lifecycle.Event.ON_DESTROY -> timer?.cancel()
            else -> {
            }
        }
    }

    interface OnRedPacketClickListener {
        fun onItemClick(receiveRedPacketBean: RedPacketDetailEntity.ContentBean?)
    }
}
