/*
 * A bottom-sheet dialog for building a red packet paid in membership days or in seeds. setTitle
 * picks the currency and calls getData, whose network callback fills in the balance, the fans and
 * all-people options, the payout timings and their defaults. Checkbox changes and text edits all
 * lead to updateSendButton, which rebuilds the button label, its enabled look and the membership
 * warning. On confirm, beforeConfirm checks the inputs against the balance. The shared fields
 * red_packet_type, red_packet_count, red_receive_count, send_time_type and
 * send_time_start_for_request then go to SendRedPacketListener, and the dialog dismisses.
 */
package cn.belrafen.cinema.utils.dialog.send_money

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.RedPacketDefaultValueEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.KeyWordUtils
import java.util.HashMap

/**
 * The dialog is its own View.OnClickListener, so every row registered in init goes through the
 * single onClick below, which switches on the view id.
 */
class HallOwnerSendMoneyDialog : AlertDialog, View.OnClickListener {
    /**
     * init binds this root and all the views after it, and each constructor calls init, so the
     * views are ready before any listener can fire.
     */
    lateinit var content_view: View
    lateinit var tv_red_package_title: TextView
    lateinit var tv_user_vip_or_pumpkin_seed: TextView
    lateinit var rl_fans_package: View
    lateinit var rl_all_people_package: View
    lateinit var et_pumpkin_seed_num: EditText
    lateinit var et_people_num: EditText
    lateinit var cb_time_later: CheckBox
    lateinit var cb_now: CheckBox
    lateinit var tv_confirm_send: TextView
    lateinit var icon_pumpkin_seed: ImageView
    lateinit var tv_receive_delay_desc: TextView
    lateinit var tv_receive_now_desc: TextView
    lateinit var tv_fans_title: TextView
    lateinit var tv_fans_content: TextView
    lateinit var tv_all_people_title: TextView
    lateinit var tv_all_people_content: TextView
    lateinit var rl_receive_delay: View
    lateinit var rl_receive_now: View
    lateinit var tv_remind_info: TextView
    lateinit var tv_receive_desc: TextView
    lateinit var tv_receive_result_desc: TextView
    lateinit var ll_could_use_count: View
    lateinit var ll_send_money_dialog_bg: View
    lateinit var rl_can_receive_num: View
    lateinit var rl_can_receive_people: View

    //文案
    val VIP_DATE_TITLE = "会员红包"
    /**
     * setTitle compares its argument to this string and to VIP_DATE_TITLE exactly, and any other
     * title selects neither currency.
     */
    val PUMPKIN_SEED_TITLE = "南瓜籽红包"

    /**
     * 用于标识用户当期选择的是啥
     */
    var redPacketType: String = ""
    /**
     * These are the only values setTitle gives redPacketType. Until setTitle matches a title,
     * redPacketType stays empty, and every logging or label branch that tests it does nothing.
     */
    val RED_PACKET_TYPE_VIP = "RED_PACKET_TYPE_VIP"
    val RED_PACKET_TYPE_PUMPKIN_SEED = "RED_PACKET_TYPE_PUMPKIN_SEED"

    /**
     * 关键参数
     * 用于记录发送的类型
     */
    var red_packet_type: String = ""
    /**
     * This field holds RED_PACKET_TIMER_TYPE_NOW or RED_PACKET_TIMER_TYPE_DELAY, set by the
     * checkbox listener or by server defaults, and stays empty until a timing is chosen.
     */
    var send_time_type: String = ""  //发送红包的定时类型
    /**
     * This is the string form of the delay option's time_millions from the server, and it is
     * copied into send_time_start_for_request whenever delay is selected.
     */
    var send_time_start: String = ""  //发送的时间
    /**
     * This is the value passed to the listener: "0" for an immediate payout, send_time_start for a
     * delayed one.
     */
    var send_time_start_for_request: String = ""  //传给后台的时间

    /**
     * 照粉请求需要的参数
     */
    val RED_SEED_PACKET_TYPE_FANS = "seed_fans"
    /**
     * setSendType picks the fans or all-people value of a pair, and dialogTitleType "days" picks
     * the days_ pair over the seed_ pair. getData also matches the server's red_packet_detail_type
     * against these same strings.
     */
    val RED_SEED_PACKET_TYPE_ALL_PEOPLE = "seed_all"
    val RED_VIP_PACKET_TYPE_FANS = "days_fans"
    val RED_VIP_PACKET_TYPE_ALL_PEOPLE = "days_all"
    /**
     * getData matches the server's time_type against these, and they are stored in send_time_type.
     */
    val RED_PACKET_TIMER_TYPE_DELAY = "delay"
    val RED_PACKET_TIMER_TYPE_NOW = "now"

    /**
     * 传给用户的全局参数
     */
    var dialogTitleType: String = ""

    /**
     * 点击切换照粉类型
     */
    var sendPackageType = -1

    /**
     * This listener receives the final values on confirm. If it is null, confirm still validates,
     * logs and dismisses.
     */
    var sendRedPacketListener: SendRedPacketListener? = null

    /**
     * 用于判断输入类
     */
    var red_receive_count: Int = 0  //可领取人数
    /**
     * beforeConfirm stores the entered amount from et_pumpkin_seed_num here, and the recipient
     * count goes in red_receive_count.
     */
    var red_packet_count: Int = 0 //红包数量
    /**
     * Only the channelId constructor sets this field, and every action log passes it through
     * PageManager.P0183.
     */
    var mChannelId = ""  //用于保存当前page_id

    /**
     * 当前可领用的虚拟币数量
     */
    var could_use_count : Int = 0
    /**
     * This comes from the server and defaults to 0. updateSendButton uses it to choose between the
     * 730-day and 3-day warning thresholds.
     */
    var user_level : Int = 0

    /**
     * This is the only constructor that stores a channel id, and all three finish by building the
     * views through init.
     */
    constructor(context: Context, channelId : String) : super(context) {
        mChannelId = channelId
        init()
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        init()
    }

    constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        init()
    }

    /**
     * This listener is shared by cb_now and cb_time_later. It turns the two boxes into a single
     * choice and records the matching timing fields.
     */
    var checkedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            var map = hashMapOf<String, String>()
            if (buttonView?.id == R.id.cb_now) {
                /**
                 * 立即执行
                 */
                send_time_start_for_request = "0"
                send_time_type = RED_PACKET_TIMER_TYPE_NOW
                // Unchecking the other box calls this listener again with isChecked false, which
                // skips the logging but still reaches updateSendButton.
                cb_time_later.isChecked = false
                map = ElementManager.E0407(true)
                if (redPacketType == RED_PACKET_TYPE_VIP) {
                    /**
                     * 会员-立即发放
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY71")
                } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                    /**
                     * 南瓜籽-立即发放
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY64")
                }
            } else if (buttonView?.id == R.id.cb_time_later) {
                /**
                 * 领取后到账
                 */
                send_time_start_for_request = send_time_start
                send_time_type = RED_PACKET_TIMER_TYPE_DELAY
                cb_now.isChecked = false
                map = ElementManager.E0407(false)
                if (redPacketType == RED_PACKET_TYPE_VIP) {
                    /**
                     * 会员-领取后到账
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY70")
                } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                    /**
                     * 南瓜籽-领取后到账
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY63")
                }
            }
            // One C0537 log is written for whichever box became checked, and its map comes from
            // E0407 with true for the immediate payout.
            VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0537",
                PageManager.P0183(mChannelId),
                PageManager.P0183(mChannelId),
                map
            )
        }
        // This call sits outside the isChecked test, so unchecking a box also refreshes the
        // button, which then needs one box to be checked again.
        updateSendButton()
    }

    /**
     * Row clicks log a currency-specific code, change the selection or focus, and the confirm
     * button runs validation before handing the values over.
     */
    override fun onClick(v: View?) {
        var map: HashMap<String, String?>
        when (v?.id) {
            R.id.rl_fans_package -> {
                if (redPacketType == RED_PACKET_TYPE_VIP) {
                    /**
                     * 会员相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY66")
                } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                    /**
                     * 南瓜籽相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY59")
                }
                // setSendType returns early if fans is already selected, but the logs below still
                // fire on every tap.
                setSendType(0)
                map = ElementManager.E0408("1")
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK", "C0607",
                    PageManager.P0183(mChannelId),
                    PageManager.P0183(mChannelId),
                    map
                )

            }
            R.id.rl_all_people_package -> {
                if (redPacketType == RED_PACKET_TYPE_VIP) {
                    /**
                     * 会员相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY67")
                } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                    /**
                     * 南瓜籽相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY60")
                }
                setSendType(1)
                // The flag here is "0" for all-people, while the fans branch passes "1".
                map =ElementManager.E0408("0")
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK", "C0607",
                    PageManager.P0183(mChannelId),
                    PageManager.P0183(mChannelId),
                    map
                )

            }

            R.id.tv_confirm_send -> {
                // beforeConfirm returns true after showing its own toast when the input is
                // rejected, so the dialog stays open.
                if (beforeConfirm()) {
                    return
                }
                // The count values were just written by beforeConfirm, and the type and timing
                // come from setSendType and the checkbox listener.
                sendRedPacketListener?.sendRedPacket(red_packet_type, red_packet_count, red_receive_count, send_time_type, send_time_start_for_request)

                // The arguments are recipient count, amount, "1" for a days dialog, "1" when fans
                // is selected, and true for an immediate payout.
                map = ElementManager.E0328(red_receive_count.toString(),
                    red_packet_count.toString(),
                    if (TextUtils.equals(dialogTitleType, "days")) "1" else "0",
                    if (sendPackageType == 0) "1" else "0",
                    TextUtils.equals(send_time_type,RED_PACKET_TIMER_TYPE_NOW))
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK", "C0539",
                    PageManager.P0183(mChannelId),
                    PageManager.P0183(mChannelId),
                    map
                )
                dismiss()

            }
            //点击可领天数
            R.id.ll_could_use_count -> {
                if (redPacketType == RED_PACKET_TYPE_VIP) {
                    /**
                     * 会员相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY58")
                } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                    /**
                     * 南瓜籽相关打点
                     */
                    VCLogGlobal.getInstance().setActionLog("FYY57")
                }
            }
            //点击半透明区域关闭键盘
            R.id.ll_send_money_dialog_bg -> {
                // A tap on the translucent background only hides the keyboard and does not dismiss
                // the dialog.
                KeyWordUtils.closeInputMethod(context, ll_send_money_dialog_bg)
            }
            //点击文本框获取焦点
            R.id.rl_can_receive_num -> {
                // Requesting focus also triggers the focus listener set in init, which writes its
                // own log.
                et_pumpkin_seed_num.requestFocus()
            }
            //点击文本框获取焦点
            R.id.rl_can_receive_people -> {
                et_people_num.requestFocus()
            }
            //选择发送时间
            R.id.rl_receive_delay -> {
                // Checking the box runs checkedChangeListener. If the box is already checked,
                // nothing changes and no event fires.
                cb_time_later.isChecked = true
            }
            //选择发送时间
            R.id.rl_receive_now -> {
                cb_now.isChecked = true
            }
        }
    }

    /**
     * This returns true to block sending. Take amount "10", people "3" and could_use_count 20: it
     * passes and stores 10 and 3. Amount "25" fails the balance check, and amount "10" with people
     * "12" fails the recipient rule.
     */
    fun beforeConfirm(): Boolean {
        val redPacketCountStr = et_people_num.text.toString()
        val redPacketMoneyStr = et_pumpkin_seed_num.text.toString()
        var pumpkinSeedMoney = 0
        var peopleCount = 0
        try {
            // toInt throws on empty, non-digit or out-of-Int-range text. If the amount fails, the
            // people count is never parsed, so both stay 0.
            pumpkinSeedMoney = redPacketMoneyStr.toInt()
            peopleCount = redPacketCountStr.toInt()
        } catch (e: Exception) {
            //非数字输入按0处理
        }

        // A zero or unparsable value in either field ends here with one shared toast.
        if (pumpkinSeedMoney == 0 || peopleCount == 0) {
            ToastUtil.showToast("红包金额/人数填写错误", 1)
            return true
        }
        // The amount is written before the balance check, so red_packet_count changes even when
        // the balance check rejects it.
        red_packet_count = pumpkinSeedMoney

        // Only the amount is compared to the balance, and the message depends on the currency. A
        // redPacketType that is still empty rejects without a toast.
        if (pumpkinSeedMoney > could_use_count){
            if (redPacketType == RED_PACKET_TYPE_VIP){
                ToastUtil.showToast("您当前的会员天数不足",1)
            }else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED){
                ToastUtil.showToast("您的南瓜籽余额不足",1)
            }
            return true
        }

        try {
            // The same text already parsed into peopleCount above, so this assignment always
            // succeeds when it is reached.
            red_receive_count = redPacketCountStr.toInt()
        } catch (e: Exception) {
        }

        // The amount must be at least the recipient count: 10 across 10 passes, while 10 across 11
        // is rejected.
        if (pumpkinSeedMoney < red_receive_count) {
            ToastUtil.showToast("领取人数不可超过金额", 1)
            return true
        }
        return false
    }

    /**
     * The parameters arrive in the same order that onClick passes them: type, amount, recipient
     * count, timing type and the start value.
     */
    interface SendRedPacketListener {
        fun sendRedPacket(
                red_packet_type: String,
                red_packet_count: Int,
                red_receive_count: Int,
                send_time_type: String,
                send_time_start: String
        )
    }

    /**
     * This rebinds the dialog to "days" or another currency type and then fills its options
     * asynchronously from the server response.
     */
    fun getData(type: String) {
        dialogTitleType = type
        val selectedType = sendPackageType
        // The reset to -1 stops setSendType's guard from skipping, so red_packet_type is
        // recomputed for the new dialogTitleType. For example, init leaves "seed_fans", and
        // getData("days") with selection 0 turns it into "days_fans".
        sendPackageType = -1
        setSendType(selectedType)
        // The request is asynchronous. Until it returns, the option rows keep their layout
        // visibility and the balance keeps its current value.
        RequestManager.getRedPacketDefaultValue(type, object : ObserverCallback<RedPacketDefaultValueEntity>() {
            override fun onSuccess(redPacketDefaultValueEntity: RedPacketDefaultValueEntity?) {
                val data = redPacketDefaultValueEntity?.content
                user_level = redPacketDefaultValueEntity?.content?.user_level ?: 0
                try {
                    // If toInt throws, the assignment never happens and could_use_count keeps its
                    // earlier value.
                    could_use_count = if (data != null && data.could_use_count != null) data.could_use_count.toInt() else 0
                } catch (e : Exception){

                }
                // For "days" a balance of 800 shows as "会员800天", and other types show the bare
                // number.
                tv_user_vip_or_pumpkin_seed.text = if (type.equals("days")) "会员${could_use_count}天" else "${could_use_count}"

                if (data != null) {
                    if (data.show_red_packet_type_list != null) {
                        // A row becomes visible only when the server lists its type, and
                        // default_status 1 selects it. If both rows are marked default, the later
                        // entry wins because it calls setSendType last.
                        for (i in 0 until data.show_red_packet_type_list.size) {
                            val showRedPacketTypeListBean = data.show_red_packet_type_list[i]
                            //添加照粉
                            if (showRedPacketTypeListBean.red_packet_detail_type.equals(if (type.equals("days")) RED_VIP_PACKET_TYPE_FANS else RED_SEED_PACKET_TYPE_FANS)) {
                                rl_fans_package.visibility = View.VISIBLE
                                tv_fans_title.text = showRedPacketTypeListBean.red_packet_detail_title
                                tv_fans_content.text = showRedPacketTypeListBean.red_packet_detail_desc
                                if (showRedPacketTypeListBean.default_status != null &&
                                        showRedPacketTypeListBean.default_status == 1) {
                                    setSendType(0)
                                }
                            }
                            //添加普粉
                            if (showRedPacketTypeListBean.red_packet_detail_type.equals(if (type.equals("days")) RED_VIP_PACKET_TYPE_ALL_PEOPLE else RED_SEED_PACKET_TYPE_ALL_PEOPLE)) {
                                rl_all_people_package.visibility = View.VISIBLE
                                tv_all_people_title.text = showRedPacketTypeListBean.red_packet_detail_title
                                tv_all_people_content.text = showRedPacketTypeListBean.red_packet_detail_desc
                                if (showRedPacketTypeListBean.default_status != null &&
                                        showRedPacketTypeListBean.default_status == 1) {
                                    setSendType(1)
                                }
                            }
                        }
                    }
                    //数据转化
                    if (data.show_red_packet_time_type_list != null) {
                        for (i in 0 until data.show_red_packet_time_type_list.size) {
                            val showRedPacketTimeTypeListBean = data.show_red_packet_time_type_list[i]
                            //添加到账时间
                            if (showRedPacketTimeTypeListBean.time_type.equals(RED_PACKET_TIMER_TYPE_DELAY)) {
                                rl_receive_delay.visibility = View.VISIBLE
                                tv_receive_delay_desc.text = showRedPacketTimeTypeListBean.time_desc
                                // The delay time is stored even when delay is not the default, so
                                // choosing delay later still sends this value.
                                send_time_start = showRedPacketTimeTypeListBean.time_millions.toString()
                                if (showRedPacketTimeTypeListBean.default_status != null &&
                                        showRedPacketTimeTypeListBean.default_status == 1) {
                                    send_time_type = RED_PACKET_TIMER_TYPE_DELAY
                                    // Checking the box also runs checkedChangeListener, which sets
                                    // these same fields and writes a log.
                                    cb_time_later.isChecked = true
                                    send_time_start_for_request = send_time_start
                                }
                            }
                            //添加到账时间
                            if (showRedPacketTimeTypeListBean.time_type.equals(RED_PACKET_TIMER_TYPE_NOW)) {
                                rl_receive_now.visibility = View.VISIBLE
                                tv_receive_now_desc.text = showRedPacketTimeTypeListBean.time_desc
                                if (showRedPacketTimeTypeListBean.default_status != null &&
                                        showRedPacketTimeTypeListBean.default_status == 1) {
                                    send_time_type = RED_PACKET_TIMER_TYPE_NOW
                                    cb_now.isChecked = true
                                    send_time_start_for_request = "0"
                                }
                            }
                        }
                    }
                }
            }

            // Failure is ignored: the balance stays as it was and no options are revealed.
            override fun onFailed(message: String?) {

            }
        })
    }

    /**
     * This binds the views, wires the listeners, sets the initial selection and attaches the
     * layout. Each constructor must run it before the dialog is used.
     */
    fun init() {
        content_view = View.inflate(context, R.layout.dialog_hall_owner_send_money, null)
        tv_red_package_title = content_view.findViewById(R.id.tv_red_package_title)
        tv_user_vip_or_pumpkin_seed = content_view.findViewById(R.id.tv_user_vip_or_pumpkin_seed)
        rl_fans_package = content_view.findViewById(R.id.rl_fans_package)
        rl_all_people_package = content_view.findViewById(R.id.rl_all_people_package)
        et_pumpkin_seed_num = content_view.findViewById(R.id.et_pumpkin_seed_num)
        et_people_num = content_view.findViewById(R.id.et_people_num)
        cb_time_later = content_view.findViewById(R.id.cb_time_later)
        cb_now = content_view.findViewById(R.id.cb_now)
        tv_confirm_send = content_view.findViewById(R.id.tv_confirm_send)
        icon_pumpkin_seed = content_view.findViewById(R.id.icon_pumpkin_seed)
        tv_fans_title = content_view.findViewById(R.id.tv_fans_title)
        tv_fans_content = content_view.findViewById(R.id.tv_fans_content)
        tv_all_people_title = content_view.findViewById(R.id.tv_all_people_title)
        tv_all_people_content = content_view.findViewById(R.id.tv_all_people_content)
        tv_receive_delay_desc = content_view.findViewById(R.id.tv_receive_delay_desc)
        tv_receive_now_desc = content_view.findViewById(R.id.tv_receive_now_desc)
        rl_receive_delay = content_view.findViewById(R.id.rl_receive_delay)
        rl_receive_now = content_view.findViewById(R.id.rl_receive_now)
        tv_remind_info = content_view.findViewById(R.id.tv_remind_info)
        tv_receive_desc = content_view.findViewById(R.id.tv_receive_desc)
        tv_receive_result_desc = content_view.findViewById(R.id.tv_receive_result_desc)
        ll_could_use_count = content_view.findViewById(R.id.ll_could_use_count)
        ll_send_money_dialog_bg = content_view.findViewById(R.id.ll_send_money_dialog_bg)
        rl_can_receive_num = content_view.findViewById(R.id.rl_can_receive_num)
        rl_can_receive_people = content_view.findViewById(R.id.rl_can_receive_people)

        //添加监听
        cb_now.setOnCheckedChangeListener(checkedChangeListener)
        cb_time_later.setOnCheckedChangeListener(checkedChangeListener)

        // When a field is empty it uses START with RTL direction, which puts the hint at the right
        // edge. Typed text switches it to END with LTR, which keeps the digits on the right while
        // they read left to right.
        et_people_num.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        et_pumpkin_seed_num.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        et_people_num.textDirection = View.TEXT_DIRECTION_RTL
        et_pumpkin_seed_num.textDirection = View.TEXT_DIRECTION_RTL
        // These focus listeners only log, and only when the field gains focus.
        et_people_num.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (redPacketType == RED_PACKET_TYPE_VIP) {
                        /**
                         * 会员点击领取人数
                         */
                        VCLogGlobal.getInstance().setActionLog("FYY69")
                    } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                        /**
                         * 南瓜籽点击领取人数
                         */
                        VCLogGlobal.getInstance().setActionLog("FYY62")
                    }
                }
            }
        }
        et_pumpkin_seed_num.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    if (redPacketType == RED_PACKET_TYPE_VIP) {
                        /**
                         * 会员点击移动红包金额
                         */
                        VCLogGlobal.getInstance().setActionLog("FYY68")
                    } else if (redPacketType == RED_PACKET_TYPE_PUMPKIN_SEED) {
                        /**
                         * 南瓜籽点击移动红包金额
                         */
                        VCLogGlobal.getInstance().setActionLog("FYY61")
                    }
                }
            }
        }
        et_people_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // An emptied field returns to the hint layout, and any text uses the digit layout.
                if (s.toString().isEmpty()) {
                    et_people_num.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    et_people_num.textDirection = View.TEXT_DIRECTION_RTL
                } else {
                    et_people_num.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    et_people_num.textDirection = View.TEXT_DIRECTION_LTR
                }


                // Every edit to either field refreshes the label, the enabled state and the
                // warning.
                updateSendButton()
            }
        })
        et_pumpkin_seed_num.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    et_pumpkin_seed_num.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    et_pumpkin_seed_num.textDirection = View.TEXT_DIRECTION_RTL
                } else {
                    et_pumpkin_seed_num.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                    et_pumpkin_seed_num.textDirection = View.TEXT_DIRECTION_LTR
                }
                updateSendButton()
            }
        })

        /**
         * 注册点击事件
         */
        rl_fans_package.setOnClickListener(this)
        rl_all_people_package.setOnClickListener(this)
        tv_confirm_send.setOnClickListener(this)
        ll_could_use_count.setOnClickListener(this)
        ll_send_money_dialog_bg.setOnClickListener(this)
        tv_red_package_title.setOnClickListener(this)
        rl_can_receive_num.setOnClickListener(this)
        rl_can_receive_people.setOnClickListener(this)
        rl_receive_delay.setOnClickListener(this)
        rl_receive_now.setOnClickListener(this)
        // sendPackageType starts at -1 so this call is not skipped by the equality guard in
        // setSendType. dialogTitleType is still empty here, so red_packet_type starts as the seed
        // fans value until getData recomputes it for the dialog type.
        setSendType(0)
        // The view is attached here, before show, so show only has to adjust the window.
        setView(content_view)
    }

    /**
     * The guard skips any repeat of the current selection. The stroked background marks the
     * selected row, and values other than 0 and 1 are stored without changing any visuals.
     */
    fun setSendType(type: Int) {
        if (type == sendPackageType) {
            return
        }
        sendPackageType = type
        when (sendPackageType) {
            0 -> {
                rl_fans_package.setBackgroundResource(R.drawable.corners_2dp_333333_stroke_bg)
                rl_all_people_package.setBackgroundResource(R.drawable.corners_2dp_333333_bg)
                // The pair is chosen from dialogTitleType at the moment of the call, which is why
                // getData forces this method to run again.
                red_packet_type = if (dialogTitleType == "days") RED_VIP_PACKET_TYPE_FANS else RED_SEED_PACKET_TYPE_FANS

            }
            1 -> {
                rl_fans_package.setBackgroundResource(R.drawable.corners_2dp_333333_bg)
                rl_all_people_package.setBackgroundResource(R.drawable.corners_2dp_333333_stroke_bg)
                red_packet_type = if (dialogTitleType == "days") RED_VIP_PACKET_TYPE_ALL_PEOPLE else RED_SEED_PACKET_TYPE_ALL_PEOPLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setTitle(title: String) {
        tv_red_package_title.text = title
        if (title == VIP_DATE_TITLE) {
            redPacketType = RED_PACKET_TYPE_VIP
            icon_pumpkin_seed.visibility = View.GONE
            tv_receive_desc.setText("可领会员天数")
            tv_receive_result_desc.setText("天")
            getData("days")
        } else if (title == PUMPKIN_SEED_TITLE) {
            tv_receive_desc.setText("可领南瓜籽数量")
            tv_receive_result_desc.setText("籽")
            redPacketType = RED_PACKET_TYPE_PUMPKIN_SEED
            icon_pumpkin_seed.visibility = View.VISIBLE
            getData("seed")
        }
    }

    /**
     * The window is set to full width, aligned to the bottom, with a transparent background, so
     * only content_view's own background shows.
     */
    override fun show() {
        super.show()
        // window is non-null once the dialog has been shown.
        val attributes = window!!.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        //底部对齐
        attributes.gravity = Gravity.BOTTOM
        window!!.attributes = attributes
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    /**
     * This runs after every checkbox change and text edit. It reads both fields fresh and does not
     * validate their content, which is left to beforeConfirm.
     */
    fun updateSendButton() {
        val redPacketCountStr = et_people_num.text.toString()
        val redPacketMoneyStr = et_pumpkin_seed_num.text.toString()
        var pumpkinSeedMoney = 0
        try {
            pumpkinSeedMoney = redPacketMoneyStr.toInt()
        } catch (e: Exception) {

        }
        // The label depends only on whether the amount text is empty. Non-empty text that fails to
        // parse shows a cost of 0.
        if (redPacketMoneyStr.length == 0) {
            tv_confirm_send.text = "发出红包"
        } else {
            if (redPacketType.equals(RED_PACKET_TYPE_VIP)) {
                tv_confirm_send.text = "发出红包（花费${pumpkinSeedMoney}天会员）"
            } else if (redPacketType.equals(RED_PACKET_TYPE_PUMPKIN_SEED)) {
                tv_confirm_send.text = "发出红包（花费${pumpkinSeedMoney}南瓜籽）"
            }
        }

        // The button is enabled only when both fields are non-empty and one timing box is checked.
        if (redPacketCountStr.length == 0 || redPacketMoneyStr.length == 0 ||
                !(cb_now.isChecked || cb_time_later.isChecked)) {
            tv_confirm_send.isClickable = false
            tv_confirm_send.setBackgroundResource(R.drawable.choose_pay_popup_confirm_not_click_bg)
        } else {
            if (redPacketType.equals(RED_PACKET_TYPE_VIP)) {
                // For example, user_level 2 with balance 800 and amount 100 leaves 700, which is
                // below 730, so the warning shows. user_level 4 with balance 10 and amount 8
                // leaves 2, which is below 3, so it shows as well.
                if (user_level < 4) {
                    if (could_use_count - pumpkinSeedMoney < 730){
                        tv_remind_info.visibility = View.VISIBLE
                        tv_remind_info.text = "会员小于两年会失去创建放映厅权限"
                    }else {
                        tv_remind_info.visibility = View.GONE
                    }
                }else {
                    if (could_use_count - pumpkinSeedMoney < 3){
                        tv_remind_info.visibility = View.VISIBLE
                        tv_remind_info.text = "会员剩余时长不足3天"
                    }else {
                        tv_remind_info.visibility = View.GONE
                    }
                }
            }
            tv_confirm_send.isClickable = true
            tv_confirm_send.setBackgroundResource(R.drawable.choose_pay_popup_confirm_bg)
        }
    }
}
