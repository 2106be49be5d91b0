/*
 * Runs a screen for locking a device, setting its four-digit security password and showing a
 * device-abnormal notice, using the deviceId and jump type passed in the launching Intent. When
 * the jump type is not 3, ARDeviceModel fetches the current lock status, and the reply picks the
 * starting value of mDeviceSecurityType. Later clicks and ARDeviceModel callbacks move that value
 * from 0 to 1 to 2, and each move redraws the shared text views. The main button is switched
 * between usable and dimmed by attaching or removing its click listener. PasswordEditTextView's
 * delete and complete callbacks make the same switch.
 */
package cn.belrafen.cinema.activity.ar_device

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.PasswordEditTextView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.base.BaseActivity

/**
 * Implements both ARDeviceModel listener interfaces, so initData can register this instance to
 * receive the password-update and device-request results.
 */
class ARDeviceSecurityActivity : BaseActivity(), View.OnClickListener, ARDeviceModel.ARUpdatePwdListener, ARDeviceModel.ARDeviceRequestListener {

    //deviceId
    private var deviceId: String? = null
    // 跳转类型，3 表示设备异常
    private var jumpTypeForDeviceSecurity: Int? = null


    //当前模式：0 未锁定，1 设置密码，2 设置完成并锁定，3 已锁定
    private var mDeviceSecurityType = 0

    //输入完成
    private lateinit var mARDeviceSecurityInputCompleted: TextView

    //标题
    private lateinit var mARDeviceSecurityTitle: TextView

    //密码输入框
    private lateinit var mARDeviceSecurityPassword: PasswordEditTextView

    //状态描述
    private lateinit var mStatusDes: TextView

    //先跳过按钮
    private lateinit var mARDeviceSecuritySkip: TextView

    //返回按钮
    private lateinit var mARDeviceSecurityBack: ImageView

    //第一个提示
    private lateinit var mARDeviceSecurityDes1: TextView

    //第二个提示
    private lateinit var mARDeviceSecurityDes2: TextView

    //横线
    private lateinit var mViewUnderline: View

    //网络请求处理文件
    private var arDeviceModel: ARDeviceModel? = null


    /**
     * initView must run before initData, because initData writes to the lateinit views. A missing
     * jumpTypeForDeviceSecurity extra reads as 0, which takes the lock-status branch, not the
     * abnormal one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ar_device_security)
        deviceId = intent.getStringExtra("deviceId")
        jumpTypeForDeviceSecurity = intent.getIntExtra("jumpTypeForDeviceSecurity", 0)
        initView()
        initData()
    }

    private fun initData() {
        // A fresh model is made per screen and given this activity as both listeners, so its
        // replies land in onARUpdatePwdResp and onARDeviceRequestResp below.
        arDeviceModel = ARDeviceModel()
        arDeviceModel?.mARUpdatePwdListener = this
        arDeviceModel?.mARDeviceRequestListener = this
        //抗锯齿
        mARDeviceSecurityDes1.paint.isAntiAlias = true
        mARDeviceSecurityDes2.paint.isAntiAlias = true
        // Any jump type other than 3, including the default 0, asks the server for the lock
        // status. Only 3 shows the static abnormal message without a request.
        if (jumpTypeForDeviceSecurity != 3) {
            arDeviceModel?.arLockStatus(deviceId) {
                // Not locked: stay in mode 0 with the password box hidden, so the button keeps the
                // click listener that initView attached.
                if (!it.lock_status) {
                    mDeviceSecurityType = 0
                    mARDeviceSecurityBack.visibility = View.VISIBLE
                    mARDeviceSecurityTitle.text = "设备锁定"
                    mStatusDes.text = "设备丢失？"
                    mARDeviceSecurityPassword.visibility = View.GONE
                    mARDeviceSecurityDes1.text = "若希望锁定设备，禁止他人使用"
                    mARDeviceSecurityDes2.text = "请点击锁定按钮，设置安全密码"
                    mARDeviceSecurityInputCompleted.text = "锁定"
                } else {
                    //已经是锁定状态
                    mDeviceSecurityType = 3
                    // Already locked, so mode 3 starts with a visible password box and a dimmed
                    // button. completeOperationCallBack re-enables the button once the full
                    // password is typed.
                    mARDeviceSecurityBack.visibility = View.VISIBLE
                    mARDeviceSecurityTitle.text = "设备锁定"
                    mStatusDes.text = "设备已锁定"
                    mARDeviceSecurityPassword.visibility = View.VISIBLE
                    mARDeviceSecurityDes1.text = "在家庭影院中输入安全密码以解除"
                    mARDeviceSecurityDes2.visibility = View.GONE
                    mARDeviceSecurityInputCompleted.text = "保存并锁定设备"
                    // With a null listener, taps on the button call nothing, so no request can be
                    // sent until input is complete.
                    mARDeviceSecurityInputCompleted.setOnClickListener(null)
                    // These are the enabled colours from initView with an alpha byte in front (8c
                    // for the text, 99 for the gradient), so the button looks faded.
                    mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#8cfefeff"))
                    //设置背景
                    mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
                        10f,
                        Color.parseColor("#9995E7FC"),
                        Color.parseColor("#996498EB")
                    )


                }
            }

        } else {
            // The password box and the button are hidden, so onClick's input-completed path cannot
            // be reached in this mode. Back and the back icon still log and close the screen.
            mARDeviceSecurityPassword.visibility = View.GONE
            mARDeviceSecurityInputCompleted.visibility = View.GONE
            mARDeviceSecurityTitle.text = "设备异常"
            mStatusDes.text = "不是你的设备?"
            mARDeviceSecurityDes1.text = "若为你的设备"
            mARDeviceSecurityDes2.text = "请在原账号中解除绑定后重试"
            VCLogGlobal.getInstance().setActionLog("AR67")
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        //输入完成
        mARDeviceSecurityInputCompleted = findViewById(R.id.activity_ar_device_input_completed)
        mStatusDes = findViewById(R.id.tv_status_des)
        mARDeviceSecurityTitle = findViewById(R.id.activity_ar_device_security_title)
        mARDeviceSecuritySkip = findViewById(R.id.activity_ar_device_skip)
        mARDeviceSecurityDes1 = findViewById(R.id.activity_ar_device_security_des1)
        mARDeviceSecurityDes2 = findViewById(R.id.activity_ar_device_security_des2)
        mARDeviceSecurityBack = findViewById(R.id.activity_ar_device_device_security_iv_back)
        mViewUnderline = findViewById(R.id.view_underline)
        mARDeviceSecurityPassword = findViewById(R.id.activity_ar_device_password)

        // Starting style is the enabled look: opaque gradient and text colour, matching
        // completeOperationCallBack.
        mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
            10f,
            Color.parseColor("#95E7FC"),
            Color.parseColor("#6498EB")
        )
        //点击监听
        mARDeviceSecuritySkip.setOnClickListener(this)
        mARDeviceSecurityBack.setOnClickListener(this)
        mARDeviceSecurityInputCompleted.setOnClickListener(this)

        mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#FEFEFF"))

        /**
         * 密码输入 控件 回调
         */
        mARDeviceSecurityPassword.setOperationListener(object : PasswordEditTextView.OperationListener {
            // Deleting any digit disables the button again, so a partial password can never be
            // submitted.
            override fun deleteOperationCallBack() {
                //删除后按钮不可点击
                mARDeviceSecurityInputCompleted.setOnClickListener(null)
                mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#8cfefeff"))
                //设置背景
                mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
                    10f,
                    Color.parseColor("#9995E7FC"),
                    Color.parseColor("#996498EB")
                )
            }

            override fun inputOperationCallBack() {
            }

            // this@ARDeviceSecurityActivity is needed because a bare this here would be the
            // anonymous listener, not a View.OnClickListener.
            override fun completeOperationCallBack() {
                //输入完成后按钮可点击
                mARDeviceSecurityInputCompleted.setOnClickListener(this@ARDeviceSecurityActivity)
                mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#FEFEFF"))
                //设置背景
                mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
                    10f,
                    Color.parseColor("#95E7FC"),
                    Color.parseColor("#6498EB")
                )
            }

        })
    }

    /**ARDeviceRequestListener */
    override fun onARDeviceRequestResp(status: Boolean) {
        // A failed request leaves the screen unchanged.
        if (!status) {
            return
        }
        finish()
        // finish runs first, so the old instance closes and a new one opens with jump type 0 for
        // the same deviceId. The new one then fetches the lock status again.
        IntentUtil.jumpARDeviceSecurityActivity(this, 0, deviceId)
    }


    /**arUpdatePwd */
    override fun onARUpdatePwdResp(status: Boolean) {
        // A failed update keeps the current mode and any typed password.
        if (!status) {
            return
        }
        // The mode at the time the reply arrives decides what follows. It is mode 1 after the
        // first save, and 2 or 3 when an existing password is changed.
        when (mDeviceSecurityType) {
            1 -> {
                //设置密码
                mDeviceSecurityType = 2
                // First save succeeded: switch to the locked layout, disable the button and empty
                // the box, so a later save in mode 2 counts as a password change.
                mARDeviceSecurityBack.visibility = View.VISIBLE
                mARDeviceSecurityTitle.text = "设备锁定"
                mStatusDes.text = "设备已锁定"
                mARDeviceSecurityDes1.text = "在家庭影院中输入安全密码以解除"
                mARDeviceSecurityDes2.visibility = View.GONE
                mARDeviceSecurityInputCompleted.text = "保存并锁定设备"

                //按钮置为不可点击
                mARDeviceSecurityInputCompleted.setOnClickListener(null)
                mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#8cfefeff"))
                //设置背景
                mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
                    10f,
                    Color.parseColor("#9995E7FC"),
                    Color.parseColor("#996498EB")
                )
                // Clearing leaves no complete password, so the dimmed button stays unusable until
                // four digits are typed again.
                mARDeviceSecurityPassword.clear()
                VCLogGlobal.getInstance().setActionLog("AR63")
                // Locking is a separate request sent only after the password is stored. Its
                // callback just shows the success toast.
                arDeviceModel?.arLock(deviceId) {
                    ToastUtil.showToast("锁定成功")
                }

            }
            // Mode 2 is a change right after setting the password. Mode 3 is a change on a device
            // that was already locked. Both log the same action and toast.
            2 -> {
                //修改密码
                VCLogGlobal.getInstance().setActionLog("AR65")
                ToastUtil.showToast("修改成功")
            }
            3 -> {
                //修改密码 此时为正常状态的修改密码
                VCLogGlobal.getInstance().setActionLog("AR65")
                ToastUtil.showToast("修改成功")
            }
        }
    }


    /**
     * Uses the same mode-to-action-log mapping as the back icon in onClick, so the hardware back
     * key and the on-screen back icon record the same event.
     */
    override fun onBackPressed() {
        if (jumpTypeForDeviceSecurity != 3) {
            when (mDeviceSecurityType) {
                0 -> {
                    VCLogGlobal.getInstance().setActionLog("AR62")
                }
                // Setting and just-set password share one log action.
                1, 2 -> {
                    VCLogGlobal.getInstance().setActionLog("AR64")
                }
                3 -> {
                    VCLogGlobal.getInstance().setActionLog("AR66")
                }

            }
        } else {
            VCLogGlobal.getInstance().setActionLog("AR68")
        }
        finish()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon logs by mode, or by the abnormal jump type, then closes the screen.
            R.id.activity_ar_device_device_security_iv_back -> {
                if (jumpTypeForDeviceSecurity != 3) {
                    when (mDeviceSecurityType) {
                        0 -> {
                            VCLogGlobal.getInstance().setActionLog("AR62")
                        }
                        1, 2 -> {
                            VCLogGlobal.getInstance().setActionLog("AR64")
                        }
                        3 -> {
                            VCLogGlobal.getInstance().setActionLog("AR66")
                        }

                    }
                } else {
                    VCLogGlobal.getInstance().setActionLog("AR68")
                }
                finish()
            }

            R.id.activity_ar_device_input_completed -> {
                // Only jump type 1 reaches the steps below. For any other value, a tap on the
                // button does nothing.
                when (jumpTypeForDeviceSecurity) {
                    1 -> {
                        when (mDeviceSecurityType) {
                            // From mode 0, the first tap only reveals the password box and dims
                            // the button. No request is sent until the password is complete.
                            0 -> {
                                //表示设置密码 控件变化
                                VCLogGlobal.getInstance().setActionLog("AR61")
                                mARDeviceSecurityTitle.text = "设备锁定"
                                mStatusDes.text = "请设置4位安全密码"
                                mARDeviceSecurityPassword.visibility = View.VISIBLE
                                mARDeviceSecurityDes1.text = "点击保存完成设置并锁定设备"
                                mARDeviceSecurityDes2.visibility = View.GONE
                                mARDeviceSecurityInputCompleted.text = "保存并锁定设备"

                                //按钮置为不可点击
                                mARDeviceSecurityInputCompleted.setOnClickListener(null)
                                mARDeviceSecurityInputCompleted.setTextColor(Color.parseColor("#8cfefeff"))
                                //设置背景
                                mARDeviceSecurityInputCompleted.background = ShapeFactory.newInstanceGradient(
                                    10f,
                                    Color.parseColor("#9995E7FC"),
                                    Color.parseColor("#996498EB")
                                )
                                // Mode becomes 1 only after the layout change, so the next enabled
                                // tap falls into the else branch.
                                mDeviceSecurityType = 1
                            }
                            else -> {
                                // Modes 1, 2 and 3 all submit the typed text. The result comes
                                // back through onARUpdatePwdResp, which reads mDeviceSecurityType
                                // to tell a first save from a change.
                                arDeviceModel?.arUpdatePwd(deviceId, mARDeviceSecurityPassword.getTextContent())
                            }
                        }
                    }
                }
            }
        }
    }

}
