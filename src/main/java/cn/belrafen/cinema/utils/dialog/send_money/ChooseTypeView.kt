/*
 * A panel that offers two red-packet kinds and a helper entry. Tapping a packet entry first fires
 * sendClickListener, then builds a new HallOwnerSendMoneyDialog titled for type 0 or 1 and reports
 * the action. When the dialog submits, sendRedPacketListener records an action log and posts a
 * SendPacketPostEntity through RequestManager. channelId and ownerId should be set before any tap,
 * because both the logs and the request read them at that moment. The helper entry only invokes
 * onPageItemClickedListener, and setHelperStatus controls its visibility and icon.
 */
package cn.belrafen.cinema.utils.dialog.send_money

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveActivity
import cn.belrafen.cinema.entity.SendPacketPostEntity
import cn.belrafen.cinema.entity.SendPacketResultEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 选择红包类型（会员红包或南瓜籽红包）并弹出发红包面板
 */
class ChooseTypeView : RelativeLayout, View.OnClickListener {
    /**
     *
     * 发红包弹窗
     */
    var sendMoneyDialog: HallOwnerSendMoneyDialog? = null

    /**
     *
     * 红包类型点击监听
     */
    var sendClickListener:(() -> Unit)? = null
    /**
     *
     * 播放助手点击监听
     */
    var onPageItemClickedListener:(() -> Unit)? = null



    /**
     * Every constructor calls init, so the views are bound whichever constructor the layout
     * inflater uses.
     */
    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * Both views are assigned in init, which runs in every constructor, so they are set before any
     * other method can run.
     */
    lateinit var ivPlayerHelper:ImageView
    lateinit var pumpkinPlayerHelper:LinearLayout

    /**
     * 频道 ID和当前主持人的ID
     *
     */
    var channelId:String = ""
    var ownerId:String = ""

    /**
     * Inflating with this as the root attaches the layout to this view. That is why ivPlayerHelper
     * can be found with this view's own findViewById.
     */
    fun init() {
        // 将自定义的布局文件设置给控件
        val view = LayoutInflater.from(context).inflate(R.layout.choose_money_type_view_layout, this)
        //绑定发送红包的点击事件
        view.findViewById<View>(R.id.ll_user_vip_package).setOnClickListener(this)
        view.findViewById<View>(R.id.ll_pumpkin_seed_package).setOnClickListener(this)
        ivPlayerHelper = findViewById<ImageView>(R.id.ChooseTypeView_iv_play_helper)
        pumpkinPlayerHelper = view.findViewById<LinearLayout>(R.id.ll_pumpkin_player_helper)
        pumpkinPlayerHelper.setOnClickListener(this)


    }

    /**
     * Dispatches on the clicked view's id. A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The listener fires before the dialog is created, so callers react before it appears.
            R.id.ll_user_vip_package -> {
                sendClickListener?.invoke()
                showSendMoneyDialog(0)
            }
            R.id.ll_pumpkin_seed_package -> {
                sendClickListener?.invoke()
                showSendMoneyDialog(1)
            }

            R.id.ll_pumpkin_player_helper->{
                onPageItemClickedListener?.invoke()
            }
        }
    }

    /**
     * Equivalent to assigning onPageItemClickedListener directly.
     */
    fun setOnItemClickedListener(onItemClickedListener: () -> Unit){
        this.onPageItemClickedListener = onItemClickedListener
    }

    /**
     * Only acts for a PrivateLiveActivity. The helper row is shown only when isShowHelper() is
     * true, and its icon is active when helperStatus == 1, otherwise negative.
     */
    fun setHelperStatus(activity: Activity){
        if (activity is PrivateLiveActivity&&ivPlayerHelper!=null){
            pumpkinPlayerHelper.visibility = if (activity.isShowHelper()) View.VISIBLE else View.GONE
            if (activity.isShowHelper()){
                ivPlayerHelper.setImageResource(if (activity.helperStatus==1) R.drawable.icon_pumpkin_player_helper_active else R.drawable.icon_pumpkin_player_helper_negative)
            }
        }
    }

    /**
     * 打开发送红包弹窗
     * 可以分为 0：会员红包 1：南瓜籽红包
     */
    fun showSendMoneyDialog(type:Int) {
        // A new dialog is created on every call and replaces the previous reference. Each one
        // shares the same sendRedPacketListener.
        sendMoneyDialog = HallOwnerSendMoneyDialog(context,channelId)
        sendMoneyDialog?.sendRedPacketListener = sendRedPacketListener
        // A type other than 0 or 1 gets no title or action log, but it is still reported to
        // ActionLogManager and shown.
        if (type == 0) {
            //上报动作
            VCLogGlobal.getInstance().setActionLog("FYY55|$channelId|$ownerId")
            sendMoneyDialog?.setTitle("会员红包")
        } else if (type == 1) {
            //上报动作
            VCLogGlobal.getInstance().setActionLog("FYY56|$channelId|$ownerId")
            sendMoneyDialog?.setTitle("南瓜籽红包")
        }
        ActionLogManager.liveShowSendMoneyDialog(channelId,type)
        sendMoneyDialog?.show()
    }

    /**
     * 发红包的点击事件
     */
    private val sendRedPacketListener = object : HallOwnerSendMoneyDialog.SendRedPacketListener {
        // Called by the dialog when the user submits. For example, "days_fans" with 10 packets, 5
        // receivers and "delay" logs "FYY72|10|5|0|channelId|ownerId". Any send_time_type other
        // than "delay" yields "1" in that field.
        override fun sendRedPacket(
            red_packet_type: String,
            red_packet_count: Int,
            red_receive_count: Int,
            send_time_type: String,
            send_time_start: String
        ) {
            // An unrecognised red_packet_type writes no action log, but the request below is still
            // sent.
            when (red_packet_type) {
                "days_fans" -> {  // 会员红包
                    //上报动作
                    VCLogGlobal.getInstance().setActionLog("FYY72|$red_packet_count|$red_receive_count|${if (send_time_type == "delay") "0" else "1"}|$channelId|${ownerId}")
                }
                "days_all" -> {      // 会员红包

                    //上报动作
                    VCLogGlobal.getInstance().setActionLog("FYY72|$red_packet_count|$red_receive_count|${if (send_time_type == "delay") "0" else "1"}|$channelId|${ownerId}")


                }
                "seed_fans" -> {   // 南瓜籽红包
                    //上报动作
                    VCLogGlobal.getInstance().setActionLog("FYY65|$red_packet_count|$red_receive_count|${if (send_time_type == "delay") "0" else "1"}|$channelId|$ownerId")
                }
                "seed_all" -> {   // 南瓜籽红包
                    //上报动作
                    VCLogGlobal.getInstance().setActionLog("FYY65|$red_packet_count|$red_receive_count|${if (send_time_type == "delay") "0" else "1"}|$channelId|${ownerId}")


                }
            }
            // The request combines the dialog's values with this view's channelId and the current
            // user's id.
            val sendMoneyPostEntity = SendPacketPostEntity()
            sendMoneyPostEntity.channel_id = channelId
            sendMoneyPostEntity.user_id = UserInfoGlobal.getInstance().getUserId().toString()
            sendMoneyPostEntity.red_packet_type = red_packet_type
            sendMoneyPostEntity.red_packet_count = red_packet_count
            sendMoneyPostEntity.red_receive_count = red_receive_count
            sendMoneyPostEntity.send_time_type = send_time_type
            sendMoneyPostEntity.send_time_start = send_time_start
            // The result is written to the debug log, and a failure or network error is shown to the user.
            RequestManager.sendRedPackage(sendMoneyPostEntity, object : ObserverCallback<SendPacketResultEntity>() {
                // Success only writes a debug line. The user gets no on-screen confirmation.
                override fun onSuccess(sendMoneyResultEntity: SendPacketResultEntity?) {
                    PkLog.d("nihao", "发红包成功")
                }

                override fun onFailed(str: String?) {
                    PkLog.d("nihao", "发红包失败")
                    Toast.makeText(context, "发红包失败", Toast.LENGTH_SHORT).show()
                }

                // A network error shows the same toast as a failure but writes no debug line.
                override fun onNetError(str: String?) {
                    Toast.makeText(context, "发红包失败", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }
}
