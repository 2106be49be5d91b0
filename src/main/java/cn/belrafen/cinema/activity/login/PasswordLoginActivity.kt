/*
 * Signs a user in with a phone number and password: initView wires the views, input filters and
 * observers, and onClick drives the login button, agreement checkbox, area picker, help and policy
 * links. A login tap checks the network, the two fields, the agreement and the phone format, then
 * builds a PasswordLoginRequestBodyEntity from device headers, the typed fields and the selected
 * area, and enqueues userLogin. On success, loginSuccess stores the session and wipes local
 * History and Favorite rows. loadUserInfo then fetches the profile and remaps VIP fields for
 * overseas users, handleLoginResultUserInfo publishes it to the global singletons, and getHomeInfo
 * requests the fan list before jumpMainActivity opens the main screen and closes the login
 * activities. The phone area lives in selectAreaObserve, fed by both the server IP status and the
 * area picker, while isLocal from the IP type decides whether the 11-digit length rule applies.
 */
package cn.belrafen.cinema.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import cn.belrafen.cinema.R
import cn.belrafen.cinema.UserLoginManager
import cn.belrafen.cinema.activity.PrevueListActivity
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.oversea.protocol.IChildData
import cn.belrafen.cinema.application.OaidManager
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.history.History
import cn.belrafen.cinema.entity.login.PasswordLoginRequestBodyEntity
import cn.belrafen.cinema.entity.oversea.OverSeaStatusEntity
import cn.belrafen.cinema.entity.user.FansListResult
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.base.ServiceManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.pumpkin_log.oversea.OverSeaLogManager
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.utils.AppWidgetCheckUtil
import cn.belrafen.cinema.utils.AppWidgetNoImageCheckUtil
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.OneKeyLoginUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dialog.FirstDialogUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ClearEditText

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.interceptor.SessionManager
import com.belrafen.vcinemalibrary.entity.authentication.SessionBean
import com.belrafen.vcinemalibrary.entity.authentication.SessionIdManager
import com.belrafen.base.library.http.security.AliWebSecurityManager
import com.belrafen.base.library.http.security.HttpHeadersSaver
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.DeviceUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.RegexUtils
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.SoftInputUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal

import retrofit2.Call
import retrofit2.Response

/**
 * Every click listener set in initView is this activity itself, so onClick dispatches all taps by
 * view id.
 */
class PasswordLoginActivity : PumpkinBaseActivity(), View.OnClickListener {
    private var mLeftBackButton: RelativeLayout? = null
    private var mRightHelpBtn: TextView? = null
    private var mAccountClearEditText: ClearEditText? = null
    private var mPasswordClearEditText: ClearEditText? = null
    private var mLoginAccountOrPasswordInputError: TextView? = null
    private var mLoginBtn: TextView? = null
    private var mLoginCheckBox: ImageView? = null
    private var mServiceTerm: TextView? = null
    private var mPrivatePolicy: TextView? = null
    /**
     * Starts false, so a login tap with both fields filled is refused with a vibration until
     * clickSelectButton flips it to true; a second tap on the checkbox turns it off again.
     */
    private var isSelectedAgreement = false
    /**
     * 最开始获取user信息时user_vip_state
     */
    private var user_old_vip_state = -1

    /**
     * Both preview images are handed together to OneKeyLoginUtil.configBg in initView and are not
     * touched elsewhere in this class.
     */
    private var mPreviewBg: ImageView? = null
    private var mPreviewBgSecond: ImageView? = null
    private var mTextAgreement: TextView? = null

    /**
     * 以下是日志相关
     */
    val targetPage = PumpkinLogPage() //目标页面
    /**
     * Both page objects are shared and overwritten by every log call, so their page ids only
     * reflect the most recent logPassWordPage call or back-button log.
     */
    val thisPage = PumpkinLogPage() //当前页面

    /**
     * 以下是关于国际购的参数
     */

    private lateinit var phone_area_layout: View
    private lateinit var phone_area_content: TextView
    /**
     * Registered in initView during onCreate, which is required because result launchers must be
     * registered before the activity reaches the started state; its callback pushes the picked
     * area into selectAreaObserve.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Holds the current phone area. It is written by userAreaStatusChanged and the picker result,
     * and read by selectedArea for display, by the area-click log and as the area code of the
     * login request. It is null until one of those sources supplies a value, and then the request
     * carries a null area code.
     */
    private val selectAreaObserve = MutableLiveData<IChildData>()
    /**
     * True by default and whenever the reported IP type is 0; only while it is true does the login
     * check demand an 11-character phone.
     */
    private var isLocal = true
    override fun isSupportSwipeBack(): Boolean {
        return true
    }

    /**
     * Sends one CLICK action log for event C0005 from page to target_page, with an element
     * carrying the masked password, the trimmed phone text, the limit-dialog status, the element
     * id and the agreement status. A non-empty password becomes six asterisks and an empty one an
     * empty string, so neither its content nor its length reaches the log: "abc123" and "a" both
     * log as "******". It reads both edit texts, so it may only run after initView has bound them.
     */
    fun logPassWordPage(
        target_page: String, page: String, status: String?, element_id: String,
        agreement_status: String?
    ) {
        targetPage.setPage_id(target_page)
        thisPage.setPage_id(page)
        val element = PumpkinLogComponentElement()
        // 日志中不记录明文密码
        val loginPassword = mPasswordClearEditText!!.text.toString().trim()
        element.setLogin_password(if (loginPassword.isEmpty()) "" else "******")
        element.setPhone_number_text_box(mAccountClearEditText!!.text.toString().trim())
        element.setReached_limit_handle_status(status)
        element.setElement_id(element_id)
        element.setPrivacy_agreement_status(agreement_status)
        VCLogGlobal.getInstance().setActionLog(
            PumpkinLogUitls.createLog(
                thisPage,
                targetPage,
                "C0005",
                element,
                "CLICK"
            )
        )
    }

    // activity关闭时的监听
    override fun finish() {
        super.finish()
        // Stops all services from ServiceManager on every finish, whichever path triggered it, and
        // the 0, 0 transition removes the exit animation.
        ServiceManager.stopAllService()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password_login)
        initView()
        // Starts the IP status request whose results arrive through the PumpkinGlobal observers
        // registered inside initView just above.
        RequestManager.tryFetchIpStatus()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the area picker or a policy page, so
        // focus and the keyboard always go back to the account field.
        mAccountClearEditText!!.requestFocus()
        SoftInputUtil.showSoftInput(mAccountClearEditText)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Binds all views and click listeners, then registers the result launcher, the password
     * character filter, two text watchers and three LiveData observers. The rest of the activity
     * dereferences these fields with !!, so this must run in onCreate before any other method
     * touches them.
     */
    private fun initView() {
        mLeftBackButton =
            findViewById<View>(R.id.password_login_activity_rel_left_button) as RelativeLayout
        mRightHelpBtn =
            findViewById<View>(R.id.password_login_activity_tv_splash_help) as TextView
        mAccountClearEditText =
            findViewById<View>(R.id.password_login_activity_cet_account) as ClearEditText
        mPasswordClearEditText =
            findViewById<View>(R.id.password_login_activity_cet_password) as ClearEditText
        mLoginAccountOrPasswordInputError =
            findViewById<View>(R.id.password_login_activity_tv_login_error) as TextView
        mLoginBtn =
            findViewById<View>(R.id.password_login_activity_btn_login) as Button
        mLoginCheckBox =
            findViewById<View>(R.id.password_login_activity_iv_login_box) as ImageView
        mServiceTerm =
            findViewById<View>(R.id.password_login_activity_tv_service_term) as TextView
        mPrivatePolicy =
            findViewById<View>(R.id.password_login_activity_tv_private_policy) as TextView
        mTextAgreement =
            findViewById<View>(R.id.password_login_activity_check_agreenment) as TextView
        mPreviewBg =
            findViewById<View>(R.id.password_login_activity_iv_preview_bg) as ImageView
        mPreviewBgSecond =
            findViewById<View>(R.id.password_login_activity_iv_preview_bg_second) as ImageView

        phone_area_layout = findViewById(R.id.phone_area_layout)
        phone_area_layout.setOnClickListener(this)

        phone_area_content = findViewById(R.id.phone_area_content)
        // The two background views are collected into one array so that OneKeyLoginUtil configures
        // them together.
        val backgroundImages = arrayOf(
            mPreviewBg!!,
            mPreviewBgSecond!!
        )
        OneKeyLoginUtil.configBg(backgroundImages)
        mLeftBackButton!!.setOnClickListener(this)
        mRightHelpBtn!!.setOnClickListener(this)
        mLoginBtn!!.setOnClickListener(this)
        mLoginCheckBox!!.setOnClickListener(this)
        mServiceTerm!!.setOnClickListener(this)
        mPrivatePolicy!!.setOnClickListener(this)

        // Only a RESULT_OK result that has data and a non-null area_selected parcelable updates
        // selectAreaObserve; a cancelled picker leaves the current area and its displayed text
        // unchanged.
        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK && it.data != null) {
                    val intent = it.data
                    val rootData =
                        intent?.getParcelableExtra<IChildData>("area_selected")
                    rootData?.let { r ->
                        selectAreaObserve.value = r
                    }
                }
            }

        /**
         * 密码输入框允许输入的字符
         */
        mPasswordClearEditText?.keyListener = object : DigitsKeyListener() {
            // Characters outside the returned array are rejected as they are typed into the
            // password field.
            override fun getAcceptedChars(): CharArray {
                return "zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP0123456789~!@#\$%^&*()+=|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*()\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f\u20ac\uffe1.@~-,:*?!+#/&\ufe49+=^;%\u2026\$()\\..<>|\u00b7\u00a5[]\"{}\u2013\u2014_'\u20ac\u00a1\u00bf`\u00b4\uff02\uff07\u00a3\u00a2\u0e3f".toCharArray()
            }

            override fun getInputType(): Int {
                return 15
            }
        }

        // Each edit hides the inline error and recolours the login button: the active background
        // when both trimmed fields are non-empty, the disabled background otherwise. The button
        // stays clickable either way, which is why onClick repeats the emptiness check.
        mAccountClearEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mLoginAccountOrPasswordInputError!!.visibility = View.GONE
                val account = mAccountClearEditText!!.text.toString().trim()
                val password = mPasswordClearEditText!!.text.toString().trim()
                if (account.isNotEmpty() && password.isNotEmpty()) {
                    mLoginBtn!!.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg)
                } else {
                    mLoginBtn!!.setBackgroundResource(R.drawable.login_btn_bg_disable)
                }
            }
        })
        mPasswordClearEditText!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When the text contains a space, it is split on spaces and the pieces are joined
                // back, so "ab c" becomes "abc", which is written back to the field. The setText
                // call fires the watchers again, but the new text has no space, so this branch
                // runs only once per edit. The cursor is put at start, where the change began.
                if (s.toString().contains(" ")) {
                    val stringid = s.toString().split(" ")
                    val split = stringid.toTypedArray()
                    val str = StringBuffer()
                    for (i in split.indices) {
                        str.append(split[i])
                    }
                    mPasswordClearEditText!!.setText(str.toString())
                    mPasswordClearEditText!!.setSelection(start)
                }
            }

            // Same enabling rule as the account watcher, so the button state follows whichever
            // field changed last.
            override fun afterTextChanged(s: Editable?) {
                mLoginAccountOrPasswordInputError!!.visibility = View.GONE
                val account = mAccountClearEditText!!.text.toString().trim()
                val password = mPasswordClearEditText!!.text.toString().trim()
                if (account.isNotEmpty() && password.isNotEmpty()) {
                    mLoginBtn!!.setBackgroundResource(R.drawable.corners_2dp_f42c2c_bg)
                } else {
                    mLoginBtn!!.setBackgroundResource(R.drawable.login_btn_bg_disable)
                }
            }
        })
        // ipEntityObserve brings the server's area status, whose data becomes the selected area,
        // and userIpObserve brings the IP type that shows or hides the area row. Observing with
        // this activity as owner stops delivery once it is destroyed.
        PumpkinGlobal.getInstance().ipEntityObserve
            .observe(this, Observer(this::userAreaStatusChanged))

        PumpkinGlobal.getInstance().userIpObserve
            .observe(this, Observer(this::userAreaIpChanged))

        selectAreaObserve.observe(this, Observer(this::selectedArea))

    }

    /**
     * Null is ignored; otherwise entity.data replaces the selected area, even one the user picked
     * earlier if this status arrives later.
     */
    private fun userAreaStatusChanged(entity: OverSeaStatusEntity?) {
        entity ?: return
        selectAreaObserve.value = entity.data
    }

    /**
     * Example: ipType 1, 2 or null shows the area row and sets isLocal false, which drops the
     * 11-character rule; only 0 hides the row and restores the rule.
     */
    private fun userAreaIpChanged(ipType: Int?) {
        //0 代表地区国内 1代表港澳 2代表国外
        if (ipType == null || ipType != 0) {
            isLocal = false
            phone_area_layout.visibility = View.VISIBLE
        } else {
            isLocal = true
            phone_area_layout.visibility = View.GONE
        }
    }

    /**
     * Shows the area's content in the area row; a null value leaves the previous text in place.
     */
    private fun selectedArea(area: IChildData?) {
        area ?: return
        phone_area_content.text = area.content
    }

    /**
     * 点击方法
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.phone_area_layout -> {
                // Logs the current area's title and content, falling back to empty strings when no
                // area exists yet, before opening the picker through launcher with argument 1.
                OverSeaLogManager.reportClickPhoneAreaInLogin(
                    1,
                    selectAreaObserve.value?.title ?: "",
                    selectAreaObserve.value?.content ?: ""
                )
                IntentUtil.jumpToAreaSelectActivity(launcher, this, 1)
            }
            //左侧返回按钮
            R.id.password_login_activity_rel_left_button -> {
                //登录页面点击返回按钮的日志
                targetPage.setPage_id("P0003")
                // The back button logs C0236 from page P0128 to P0003 with no element before
                // finishing.
                thisPage.setPage_id("P0128")
                VCLogGlobal.getInstance().setActionLog(
                    PumpkinLogUitls.createLog(
                        thisPage,
                        targetPage,
                        "C0236",
                        null,
                        "CLICK"
                    )
                )
                finish()
            }
            /**
             * 跳转到帮助中心
             */
            R.id.password_login_activity_tv_splash_help -> {
                // The first-start flag defaults to true when it was never saved, and it is passed
                // unchanged to aboutMe.
                val userFirstStart = SPUtils.getInstance().getBoolean(
                    "IS_FIRST_START_APP_SPLASH", true
                )
                aboutMe(userFirstStart)
            }
            /**
             * 登录按钮
             * 校验账号和密码后调用登录接口
             */
            R.id.password_login_activity_btn_login -> {
                // The checks run in order: network, both fields non-empty, agreement ticked, phone
                // format. The first one that fails returns before any progress dialog or request.
                if(!NetworkUtil.isNetworkAvailable(this)){
                    ToastUtil.showToast(R.string.net_error_check_net,2000)
                    return
                }
                val phone = mAccountClearEditText!!.text.toString().trim()
                val password = mPasswordClearEditText!!.text.toString().trim()
                if (phone.isNotEmpty() && password.isNotEmpty()) {
                    if (!isSelectedAgreement) {
                        showPopAndVibrator()
                        return
                    }
                    // Rejects when RegexUtils.checkDigit refuses the phone, or when isLocal holds
                    // and the length is not 11. For example, a 9-digit number passes while isLocal
                    // is false but fails while it is true.
                    if(phone.length != 11&& isLocal||!RegexUtils.checkDigit(phone)){
                        ToastUtil.showToast("请输入正确的手机号码",2000)
                        return
                    }
                    // This dialog is dismissed in onFailureWithErrorMessage on failure, and on
                    // success by the lambdas passed to tryFetchUserInfo in loadUserInfo.
                    showProgressDialog(this)
                    val userPhone = mAccountClearEditText!!.text.toString().trim()
                    // Device identifiers come from HttpHeadersSaver and go into the request body
                    // with the phone, password and area code; the SMS code slot is sent empty
                    // because this is a password login.
                    val oaId = HttpHeadersSaver.oaId()
                    val macAddress =
                        HttpHeadersSaver.getMacAddress(PumpkinApplication.getInstance())
                    val deviceId = HttpHeadersSaver.getAndroidId()
                    val deviceType = HttpHeadersSaver.getDeviceType()
                    val error = HttpHeadersSaver.errorMessage()
                    val imei = HttpHeadersSaver.getIMEI()
                    val sysVersion = DeviceUtils.getSystemVersion()
                    val password = mPasswordClearEditText!!.text.toString().trim()
                    // Null when neither the server status nor the picker has supplied an area yet.
                    val addAreaCode = selectAreaObserve.value?.content
                    val entity = PasswordLoginRequestBodyEntity(
                        deviceId,
                        "",
                        deviceType,
                        error,
                        imei,
                        macAddress,
                        oaId,
                        "Android",
                        sysVersion,
                        userPhone,
                        password,//登录密码
                        "", //短信验证码
                        addAreaCode     //国际购
                    )
                    //询问登录结果
                    getApiServiceInstance().userLogin(entity)
                        .enqueue(object : BaseRetrofitCallBack<UserInfo?>() {
                            /**
                             * 登录失败，返回错误。错误代码异步返回，密码和账号错误和账号和密码错误的次数过多，都是错误代码。
                             */
                            override fun onFailureWithErrorMessage(
                                errorCode: String,
                                call: Call<UserInfo?>,
                                throwable: Throwable
                            ) {
                                // Only two error codes get their own handling: the first reveals
                                // the inline account-or-password error, and the second opens a
                                // dialog offering SMS quick login. Any other code only dismisses
                                // the progress dialog beyond what the base callback does.
                                super.onFailureWithErrorMessage(errorCode, call, throwable)
                                dismissProgressDialog()
                                if (TextUtils.equals(errorCode, "122010000000")) {
                                    mLoginAccountOrPasswordInputError!!.visibility = View.VISIBLE
                                } else if (TextUtils.equals(errorCode, "122011111111")) {

                                    // The dialog width is 80 percent of the screen width cast to
                                    // Int, e.g. 864 on a 1080-pixel screen.
                                    DialogUtils.getInstance(this@PasswordLoginActivity).init(0)
                                        .setIscancel(true)
                                        .setValues("#F42C2C", false)
                                        .setOnclickListener(object :
                                            DialogUtils.OnClickListener {
                                            // Cancel logs limit status "0" with element E0220 and
                                            // closes the dialog, leaving the user on this page.
                                            override fun cancel() {
                                                logPassWordPage(
                                                    "P0128",
                                                    "P0128",
                                                    "0",
                                                    "E0220",
                                                    null
                                                )
                                                DialogUtils.getInstance(this@PasswordLoginActivity)
                                                    .dismiss()
                                            }

                                            // Enter finishes this activity and logs limit status
                                            // "1" with element E0220; the log still reads the edit
                                            // texts, which stay bound after finish.
                                            override fun enter() {
                                                finish()
                                                logPassWordPage(
                                                    "P0128",
                                                    "P0128",
                                                    "1",
                                                    "E0220",
                                                    null
                                                )
                                                DialogUtils.getInstance(this@PasswordLoginActivity)
                                                    .dismiss()
                                            }
                                        })
                                        .show(
                                            "",
                                            "账号或密码错误次数已达上限",
                                            "取消",
                                            "短信快捷登录",
                                            (AppUtil.getScreenWidth(this@PasswordLoginActivity) * 0.8).toInt(),
                                            -2
                                        )
                                }
                            }

                            // The trimmed phone is saved under USER_PHONE before the returned
                            // UserInfo is handed to loginSuccess.
                            override fun onSuccess(
                                call: Call<UserInfo?>,
                                response: Response<UserInfo?>,
                                entity: UserInfo
                            ) {
                                mLoginAccountOrPasswordInputError!!.visibility = View.GONE // 恢复密码输入错误默认界面。
                                //登录成功，归一所有数据
                                //首先存储账号
                                SPUtils.getInstance()?.saveString(
                                    "USER_PHONE",
                                    mAccountClearEditText!!.text.toString().trim()
                                )
                                loginSuccess(entity!!)
                            }
                        })
                    //首次启动时清除第一次启动的标识并初始化SDK
                    if (SPUtils.getInstance().getBoolean(
                            "IS_FIRST_START_APP_SPLASH",
                            true
                        )
                    ) {
                        // The first-start flag is cleared and the SDK initialised right after the
                        // request is enqueued, not after it succeeds, so a failed login also ends
                        // the first-start state.
                        SPUtils.getInstance()
                            .saveBoolean("IS_FIRST_START_APP_SPLASH", false)
                        PumpkinApplication.getInstance().initSdk()
                    }
                } else {
                    // Reached when either trimmed field is empty; the agreement and format checks
                    // are not run.
                    ToastUtil.showToast("请输入账号或密码", 2000)
                }
            }
            /**
             * 服务协议
             */
            R.id.password_login_activity_tv_service_term -> {
                // Opens the fixed terms-of-service URL from Constants in a browser page through
                // IntentUtil.
                val url = Constants.TERMOFSERVICEURL
                IntentUtil.jumpExplorer(this, url)
            }
            /**
             * 隐私政策
             */
            R.id.password_login_activity_tv_private_policy -> {
                // The privacy URL comes from Constants.getPrivacyRules at tap time rather than
                // from a fixed field.
                val url = Constants.getPrivacyRules()
                IntentUtil.jumpExplorer(this, url)
            }
            /**
             * 协议条款点击
             */
            R.id.password_login_activity_iv_login_box -> if (SPUtils.getInstance().getBoolean(
                    "IS_FIRST_START_APP_SPLASH", true
                )
            ) {
                //表示第一次安装登陆
                val firstDialogUtil = FirstDialogUtil(this)
                // On first start the checkbox tap opens FirstDialogUtil's dialog: ok toggles the
                // agreement, while cancel opens PrevueListActivity with both flags true and leaves
                // the agreement unchanged. Once the first-start flag has been cleared, the tap
                // toggles directly.
                firstDialogUtil.showFirstDialog(false, object :
                    FirstDialogUtil.LoginDialogClickListener {
                    override fun cancel() {
                        PrevueListActivity.startAction(
                            this@PasswordLoginActivity,
                            true,
                            true
                        )
                    }

                    override fun ok() {
                        clickSelectButton()
                    }
                })
            } else {
                clickSelectButton()
            }
        }
    }

    /**
     * Toggles the agreement. Turning it on hides the hint shown by showPopAndVibrator, shows the
     * selected image and initialises OAID and web security, which run again on every re-tick.
     * Turning it off only resets the image and selection state.
     */
    private fun clickSelectButton() {
        isSelectedAgreement = !isSelectedAgreement
        if (isSelectedAgreement) {
            mTextAgreement!!.visibility = View.GONE
            mLoginCheckBox!!.setImageResource(R.drawable.check_agreement_selected)
            mLoginCheckBox!!.isSelected = true
            //如果用户已同意，才进行初始化
            OaidManager.initOaid()
            AliWebSecurityManager.getInstance()
                .initWebSecurity(PumpkinApplication.getInstance(), NetLibrary.getUserId())
        } else {
            mLoginCheckBox!!.setImageResource(R.drawable.check_agreement_normal)
            mLoginCheckBox!!.isSelected = false
        }
    }

    /**
     * Vibrates for 200 ms and shows the agreement hint, which stays visible until the agreement is
     * ticked.
     */
    private fun showPopAndVibrator() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
        mTextAgreement!!.visibility = View.VISIBLE
    }

    /**
     * Sets the user id in the logging utility and the user globals, clears both widget tags and
     * the app-info-success flag, copies the session id into SessionIdManager, and wipes local
     * History and Favorite rows asynchronously. It then sets user_old_vip_state to 1 and fetches
     * the profile. Nothing else in this class changes that field, so after a login getHomeInfo
     * takes its toast branch.
     */
    private fun loginSuccess(entity: UserInfo) {
        AliLogUtitls.getInstance().updateUserId(entity.user_id.toString())
        AppWidgetCheckUtil.clearTag()
        AppWidgetNoImageCheckUtil.clearTag()
        PumpkinGlobal.getInstance().setGetAppInfoSuccess(false)
        UserInfoGlobal.getInstance().setUserId(entity.user_id)
        // The login's session was taken by the network library (SessionInterceptor, Belrafen-Login);
        // the app's own requests and token read it from SessionIdManager, as after an SMS login.
        SessionIdManager.saveOrUpdateSessionId(SessionBean().apply { sessionId = SessionManager.getSessionId() })
        //登陆成功后删除历史播放列表
        LitePal.deleteAllAsync(History::class.java) //删除History表
        LitePal.deleteAllAsync(Favorite::class.java) //删除Favorite表
        //登录后的提示按vip状态处理
        user_old_vip_state = 1
        //执行user信息获取
        loadUserInfo()
    }

    private fun loadUserInfo() {
        // The first lambda only dismisses the progress dialog; the trailing one receives the
        // fetched user and whether the account is overseas, and both branches end in
        // handleLoginResultUserInfo.
        UserLoginManager.tryFetchUserInfo({ dismissProgressDialog() }) { user, isOversea ->
            dismissProgressDialog()
            if (!isOversea) {
                PkLog.d(
                    "DataBaseTag",
                    ("\n                        getUserData  ---  登录user信息请求成功\n                        ---user_choose_movie_status_int--->" + user.user_choose_movie_status_int + "\n                        ---user_id--->" + user.user_id + "\n                        ---user_vip_state--->" + user.getUser_vip_state() + "\n                        ---user_vip_end_date--->" + user.user_vip_end_date + "\n                        ").trimIndent()
                )
                // A domestic user's VIP state is published exactly as the server returned it.
                PumpkinGlobal.getInstance().vipStatus = user.getUser_vip_state()
                //保存此user到数据库
                handleLoginResultUserInfo(user)
            } else {
                // Overseas users take their VIP start and end dates from the international fields.
                // New users then become type 0 and not VIP, VIP users type 1 and VIP, and past-due
                // users keep their type but become not VIP; any other type keeps the server's
                // state.
                dismissProgressDialog()
                //国际购用户使用国际购的会员起止时间
                user.user_vip_start_date = user.international_user_start_date
                user.user_vip_end_date = user.international_user_end_date

                //按国际购用户类型设置会员状态
                if (Config.INTERNATION_NEW_USER == user.international_user_type) {
                    user.user_type_int = 0
                    user.setUser_vip_state(Config.USER_LOGIN_NOT_VIP_STATE)
                } else if (Config.INTERNATION_USER_VIP == user.international_user_type) {
                    user.user_type_int = 1
                    user.setUser_vip_state(Config.USER_LOGIN_VIP_STATE)
                } else if (Config.INTERNATION_PAST_DUE == user.international_user_type) {
                    user.setUser_vip_state(Config.USER_LOGIN_NOT_VIP_STATE)
                }

                // Published after the remapping, so, for example, a past-due overseas user is
                // stored as not VIP whatever state the server sent.
                PumpkinGlobal.getInstance().vipStatus = user.getUser_vip_state()
                PkLog.d(
                    "DataBaseTag",
                    ("\n" +
                            "                            getInternationalUserDataSuccess  ---  user信息保存到数据库\n" +
                            "                            ---user_id--->" + user.user_id + "\n" +
                            "                            ---user_vip_state--->" + user.getUser_vip_state() + "\n" +
                            "                            ---user_vip_end_date--->" + user.user_vip_end_date + "\n" +
                            "                            ").trimIndent()
                )
                //保存此user到数据库
                handleLoginResultUserInfo(user)
            }
        }
    }

    /**
     * Null input is ignored. The steps persist the user, close the one-key login page, update the
     * global VIP state, user, phone and seed count, start the MQTT and push connections, request
     * the fan list that leads to the main screen, and set the common log fields. Any exception
     * skips the remaining steps and is only printed.
     */
    private fun handleLoginResultUserInfo(userInfo: UserInfo?) {
        if (userInfo == null) return
        try {
            PkLog.d(TAG, "登录成功 phone = " + userInfo.user_phone);
            PkLog.d(TAG, "登录成功后 " + userInfo);
            //存储用户信息至user表中
            PumpkinAppGlobal.getInstance().deleUserInfoInDataBase(userInfo)
            //一键登录退出页面
            OneKeyLoginUtil.quitPage()
            //更新vip状态
            PumpkinGlobal.getInstance().vipStatus = userInfo.getUser_vip_state()
            //设置当前user的值为全局实例
            LoginUserManager.getInstance().setUserInfo(userInfo)
            //手机号设置到全局常量里
            UserInfoGlobal.getInstance().setPhone(userInfo.user_phone)
            //将南瓜籽的值保存为全局变量
            UserInfoGlobal.getInstance().setPumpkinSeedNum(userInfo.getUser_seed_int())
            //创建连接mqtt服务器的长连接，用于接收弹幕
            PumpkinGlobal.getInstance().createMqtt()
            PumpkinGlobal.getInstance().initAliPush()
            //请求fan/list接口后跳转主界面
            getHomeInfo(userInfo)
            //关于common中的用户信息设置。包括user_id，通用的昵称，通用的头像
            PumpkinGlobal.getInstance().setCommonLog(
                this,
                userInfo.getUser_vip_state(),
                userInfo.user_phone_noscreat
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //请求fan/list后跳转主界面
    private fun getHomeInfo(userInfo: UserInfo) {
        // Posts two refresh events on the default EventBus, then calls get_user_fan_list with the
        // global user id set in loginSuccess and the arguments 0 and 30. Failure and network error
        // go straight to the main screen; success also ends there, after a welcome toast or, when
        // user_old_vip_state is not 1, a confirmation dialog.
        EventBus.getDefault().post(MessageEvent("refresh_movie_comment"))
        EventBus.getDefault().post(MessageEvent("refresh_search"))
        RequestManager.get_user_fan_list(
            UserInfoGlobal.getInstance().getUserId(),
            0,
            30,
            object : ObserverCallback<FansListResult?>() {
                override fun onFailed(message: String) {
                    jumpMainActivity()
                }

                override fun onNetError(message: String) {
                    super.onNetError(message)
                    jumpMainActivity()
                }

                override fun onSuccess(homeResult: FansListResult?) {
                    if (user_old_vip_state != 1) {
                        val dialog = DialogUtils.getInstance(this@PasswordLoginActivity).init(2)
                        dialog.setOnclickListener(object : DialogUtils.OnClickListener {
                            override fun cancel() {
                                jumpMainActivity()
                                dialog.dismiss()
                            }

                            override fun enter() {
                                jumpMainActivity()
                                dialog.dismiss()
                            }
                        })
                        // Uses the stored USER_REGISTER_TIP text or falls back to a string
                        // resource. A literal backslash-n pair becomes a line break, and when that
                        // yields exactly two lines, the first is the note and the second plus the
                        // VIP end-date description replaces the resource duration line. Example:
                        // "Hi\nVIP until " gives the note "Hi" and the date line "VIP until "
                        // followed by the end date. Three or more lines keep the whole text
                        // followed by the resource line.
                        val titles = SPUtils.getInstance().getString("USER_REGISTER_TIP")
                        val value =
                            if (TextUtils.isEmpty(titles)) resources.getString(R.string.login_old_is_not_vip_tip) else titles
                        var tvDate = resources.getString(
                            R.string.login_vip_duration,
                            userInfo.user_vip_end_date_desc
                        )
                        var newNote = ""
                        if (value.contains("\\n")) {
                            newNote = value.replace("\\n", "\n")
                            val dat = newNote.split("\n").toTypedArray()
                            if (dat.size == 2) {
                                newNote = dat[0]
                                tvDate = dat[1] + userInfo.user_vip_end_date_desc
                            }
                        } else {
                            newNote = value
                        }
                        // trimIndent strips common leading indentation and blank first and last
                        // lines from the combined note and date text.
                        val mContent = newNote + tvDate
                        dialog.show("欢迎加入南瓜电影", mContent.trimIndent(), "", "确定")
                    } else {
                        ToastUtil.showToast(R.string.login_welcome_to_app, 2000)
                        jumpMainActivity()
                    }
                }
            })
    }

    // 清除登录验证相关activity
    private fun getLoginActivity() {
        // Finishes every LoginActivity and MultifunctionActivity in the application's activity
        // list, so the rest of the login flow closes once the main screen is opened.
        val aList = BaseApplication.activities
        for (activity in aList) {
            if (activity is LoginActivity) {
                activity.finish()
            } else if (activity is MultifunctionActivity) {
                activity.finish()
            }
        }
    }

    //跳转至主页
    fun jumpMainActivity() {
        // Opens the main screen with clear-top, logs E0267 from P0128 to P0001 with agreement
        // status "1", closes the other login activities, then finishes this one.
        IntentUtil.jumpMainActivityClearTop(this, true)
        logPassWordPage("P0001", "P0128", null, "E0267", "1")
        getLoginActivity()
        finish()
    }

    /**
     * Initialised at construction even though it is declared last, so the log calls in
     * handleLoginResultUserInfo always see it set.
     */
    private val TAG = "" + PasswordLoginActivity::class.java.simpleName
}
