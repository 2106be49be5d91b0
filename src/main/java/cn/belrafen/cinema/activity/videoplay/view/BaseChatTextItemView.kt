/*
 * A chat message row for video playback whose layout a subclass supplies. Each constructor calls
 * init, which inflates that layout, looks up the shared child views and then hands the root to
 * initView. bindData fills those views from one BulletMessage: text, text colour, avatar, widget
 * image, level, room-owner tag and recall notice. It also wires click and long-click handlers that
 * report to the optional BaseChatTextListener. Subclasses draw the recall and long-press states by
 * overriding the empty hook methods.
 */
package cn.belrafen.cinema.activity.videoplay.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.belrafen.vcinemalibrary.entity.BulletDetail.BulletMessage

open class BaseChatTextItemView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    lateinit var tvLevel: TextView
    lateinit var tvName: TextView
    lateinit var tvContent: TextView
    lateinit var imgHead: CircleImageView
    lateinit var tvOwner: TextView
    lateinit var imgWidget: ImageView
    lateinit var item_live_chat_ll_info: LinearLayout
    lateinit var tv_recall_remind: TextView
    lateinit var rl_head: RelativeLayout

    private var message: BulletMessage? = null
    private var isMyself: Boolean = false

    private var baseChatTextListener: BaseChatTextListener? = null
    var channelId = ""
    /**
     * The avatar URL requests this many pixels for both width and height.
     */
    var headSize = dp2px2Int(46)

    /**
     * This runs inside the constructors, before any subclass property initializers, so overrides
     * of getResId and initView must not read subclass fields. The inflated layout must contain
     * every id looked up here, or findViewById gives null to a non-null lateinit field.
     */
    fun init() {
        val v = LayoutInflater.from(context).inflate(getResId(), this)
        tvLevel = v.findViewById(R.id.item_live_chat_my_tv_level)
        tvName = v.findViewById(R.id.item_live_chat_my_tv_name)
        tvContent = v.findViewById(R.id.item_live_chat_my_tv_content)
        imgHead = v.findViewById(R.id.item_live_chat_my_img_heads)
        tvOwner = v.findViewById(R.id.item_live_chat_tv_owner)
        imgWidget = v.findViewById(R.id.item_live_chat_my_img_widget)
        item_live_chat_ll_info = v.findViewById(R.id.item_live_chat_ll_info)
        tv_recall_remind = v.findViewById(R.id.tv_recall_remind)
        rl_head=v.findViewById(R.id.rl_head)
        initView(v)
    }

    /**
     * Only the avatar id is handled. If no message is bound, userId.toString() passes the text
     * "null".
     */
    var onclickListener =
        View.OnClickListener {
            when (it?.id) {
                R.id.item_live_chat_my_img_heads -> {
                     baseChatTextListener?.clickedUserHead(message?.userId.toString(),message?.name)
                }
            }
    }
    fun bindData(m: BulletMessage) {
        this.message = m
                tvContent.text = this.message?.content
                // -0x1 is opaque white. It stays in use when parseColor throws on a missing or
                // malformed colour string.
                var textColor = -0x1
                try {
                    textColor = Color.parseColor(this.message?.color)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val headUrl = GlideUtils.getHandleWHUrl(this.message?.headPortrait,headSize,headSize)
                GlideUtils.loadCircleImage(context, headUrl, imgHead, R.drawable.userphoto_login)
                val widgetWidth = context.resources.getDimension(R.dimen.base_dimen_136).toInt()
                val widgetUrl = this.message?.widgetUrl ?: ""
                if (!TextUtils.isEmpty(widgetUrl)) {
                    imgWidget.visibility = View.VISIBLE
                    // Both placeholders get the same pixel size, so a widgetWidth of 272 turns
                    // "…w=<width>&h=<height>" into "…w=272&h=272".
                    Glide.with(context).load(widgetUrl.replace("<width>", "" + widgetWidth).replace("<height>", "" + widgetWidth))
                            .transition(DrawableTransitionOptions().crossFade())
                            .into(imgWidget)
                } else {
                    // INVISIBLE rather than GONE keeps the widget's space, so rows with and
                    // without a widget line up.
                    imgWidget.visibility = View.INVISIBLE
                }
                tvLevel.text = "Lv" + this.message?.userLevel
                tvName.text = this.message?.name
                tvContent.setTextColor(textColor)
                imgHead.setOnClickListener(onclickListener)
                if (this.message?.isRoomOwner == true) {
                    tvOwner.visibility = View.VISIBLE
                } else {
                    tvOwner.visibility = View.GONE
                }
                imgHead.handleGender(m.gender.toString())
                // The long-press menu opens only for your own messages with status "0". Other rows
                // are first told to close theirs through stopOtherLongClick. Returning false
                // leaves the event unconsumed.
                tvContent.setOnLongClickListener {
                    if (isMyself&& this.message?.messageStatus=="0") {
                        baseChatTextListener?.stopOtherLongClick()
                        showLongClick()
                    }
                    false
                }
                tvName.setOnLongClickListener {
                    baseChatTextListener?.onLongClick(this.message?.name)
                    false
                }
                // Unlike the name handler, this returns true, so the avatar's long press is
                // consumed and does not also trigger its click.
                imgHead.setOnLongClickListener {
                    baseChatTextListener?.onLongClick(this.message?.name)
                    true
                }
                tv_recall_remind.text=m.name+" 撤回了一条消息"
                // Status "1" marks a recalled message. Any other value, null included, takes the
                // hide branch.
                if (this.message?.messageStatus=="1"){
                    showRecallSuccess()
                }else{
                    hideRecallSuccess()
                }
                }

    //撤回成功
    open fun showRecallSuccess(){

    }
    //隐藏
    open fun hideRecallSuccess(){

    }
    /**
     * 长按自己的消息时调用
     */
    open fun showLongClick(){

         }

    /**
     * This is an empty hook for subclasses, and nothing in this class calls it.
     */
    open fun hideTopRemind() {
                    }

        /**
         * The host implements this to receive user actions from the row. recallMessage is never
         * called here and is left for subclasses.
         */
        interface BaseChatTextListener {
    fun clickedUserHead(user_id:String?,user_name:String?)
    fun onLongClick(user_name:String?)
    fun stopOtherLongClick()
    fun recallMessage(message_id:String)
}

fun getBaseChatTextListener(): BaseChatTextListener? {
        return baseChatTextListener
    }

fun setBaseChatTextListener(baseChatTextListener: BaseChatTextListener?) {
        this.baseChatTextListener = baseChatTextListener
    }

fun getMessage(): BulletMessage? {
        return message
    }

/**
 * This replaces the stored message without refreshing any view. Only bindData updates what is
 * shown.
 */
fun setMessage(message: BulletMessage?) {
        this.message = message
    }

fun isMyself(): Boolean {
        return isMyself
    }

/**
 * Set this before bindData's long-press handler fires, because that handler reads the flag at
 * press time.
 */
fun setMyself(myself: Boolean) {
        isMyself = myself
    }

/**
 * The base returns 0, so every concrete subclass must return a real layout resource.
 */
open fun getResId(): Int {
        return 0
    }

/**
 * This is called once, after all the shared view fields are assigned.
 */
open fun initView(itemView: View) {

    }
}
