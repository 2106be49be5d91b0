/*
 * Completes a password change by checking an SMS code: the new password arrives in the launching
 * intent, the user's phone number is shown read-only, and the typed code is sent with both to
 * updatePwdByCode. Verification runs from the confirm button and also automatically once four or
 * more characters are typed. A countdown limits resending. Its remaining seconds live in the
 * companion `time`, so a new instance resumes where the last one stopped. Server error codes pick
 * a red message in mInstructions and a call on logClazz. Success sets RESULT_OK and closes the
 * screen.
 */
package cn.belrafen.cinema.activity

import android.app.Activity
import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.VerifyCodeLogManager
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.utils.SmallCountDownTimer
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.base.library.NetLibrary
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import retrofit2.Call
import retrofit2.Response

const val PASSWORD_SETTING_SUCCESS=8932
/**
 * Both the resend and the update callbacks check for this code, and either one then shows the
 * too-many-attempts message and logs the resend limit.
 */
const val SMS_CODE_ERROR_THREE="200410000000"
/**
 * Only the update callback checks for this code; it shows the re-enter message.
 */
const val SMS_CODE_ENTER_ERROR="343110000000"
/**
 * 修改密码
 */
class AccountUnderPassWordSmsActivity : PumpkinBaseActivity(), View.OnClickListener {

    lateinit var mPhone: EditText
    /**
     * Despite its name, this field holds the SMS code the user types; the watcher in initData
     * copies its text into userVerificationCodeCache.
     */
    lateinit var mUserPwdEdit: EditText
    lateinit var mConfirmBtnView: Button
    lateinit var mInstructions: TextView
    lateinit var mBack:RelativeLayout

    /** 倒计时按钮 */
    private lateinit var countDownTimerView: TextView

    private lateinit var countDownTimer: SmallCountDownTimer

    /**
     * Both page objects are reused, and every log call overwrites their page_id before building a
     * log.
     */
    val targetPage = PumpkinLogPage()
    val thisPage = PumpkinLogPage()

    /**
     * New password read from the intent extra "password", or empty when the extra is absent; it is
     * sent as "pwd".
     */
    private var userPwdCache = ""
    private var userVerificationCodeCache = ""
    private val logClazz=VerifyCodeLogManager()

    companion object{
        // Kept in the companion so it outlives this activity instance; startTimer resumes from it,
        // and onClick allows a resend only while it is 0.
        var time=0//当前剩余倒计时时间 如果跳转到下一个页面 再次进入接着倒计时
    }

    /**
     * Builds a click log from the given page and element ids, attaching the current phone text and
     * the text of the code field.
     */
    private fun logPassWordPage(target_page:String,page:String,element_id:String){
        targetPage.page_id=target_page

        thisPage.page_id=page
        val element: PumpkinLogComponentElement = PumpkinLogComponentElement()
        element.setLogin_password(mUserPwdEdit.getText().toString().trim())
        element.setPhone_number_text_box(mPhone.getText().toString().trim())
        element.setElement_id(element_id)
        VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(thisPage,
                targetPage, "C0401", element, "CLICK"))
    }

    /**
     * 错误信息反馈
     */
    private fun onSmsCodeError() {
        mInstructions.setTextColor(mInstructions.resources.getColor(R.color.color_f42c2c))
        mInstructions.text = mInstructions.resources.getString(R.string.sms_code_error_re_enter)
    }

    /**
     * 重发错误3次
     */
    private fun  onSmsCodeErrorThreeStatus(){
        mInstructions.setTextColor(mInstructions.resources.getColor(R.color.color_f42c2c))
        mInstructions.text = mInstructions.resources.getString(R.string.sms_code_error_so_much)
    }

    /**
     * 重新发送短信验证码
     */
    private fun reSendSmsCode() {
        showProgressDialog(this)
        getApiServiceInstance().sendSmsCodeByUserId(NetLibrary.getUserId().toString()).enqueue(object : BaseRetrofitCallBack<String>() {
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<String>, t: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, t)
                dismissProgressDialog()
                // Only this code produces a visible message; any other failure just closes the
                // progress dialog.
                if (errorCode.equals(SMS_CODE_ERROR_THREE)) {
                    //在请求一次不成功
                    onSmsCodeErrorThreeStatus()
                    logClazz.resendVerifyCodeLimit()
                }

            }

            override fun onSuccess(call: Call<String>, response: Response<String>, entity: String) {
                /** 提示，验证码已发送 */
                ToastUtil.showToastNotLimit(R.string.identity_code_sent, 2000)
                dismissProgressDialog()
                // Resend is only reachable when time is 0, so this normally starts a fresh
                // 60-second countdown.
                startTimer()
                logClazz.resendVerifyCodeSuccess()
            }
        })
    }


    /**
     * 开始倒计时
     */
    private fun startTimer() {
        countDownTimerView.setTextColor(countDownTimerView.getResources().getColor(R.color.color_9f9f9f))
        // For example, time 0 starts at 60, while time 37 left by an earlier instance starts at
        // 37.
        if(time==0){
            countDownTimer.start(60)
        }else{
            countDownTimer.start(time)
        }

    }

    private val timerListener = object : SmallCountDownTimer.TimerListener {
        override fun onTimerDown(timeLc: Int) {
            // Each tick stores the remaining seconds so a later instance can resume; a tick of 42
            // shows "42s".
            time=timeLc
            countDownTimerView.setText(timeLc.toString() + "s")
        }

        // On finish the grey countdown text returns to white and shows the resend label, which is
        // the state in which a tap can resend.
        override fun onFinish() {
            countDownTimerView.setTextColor(countDownTimerView.resources.getColor(R.color.white))
            countDownTimerView.text = resources.getString(R.string.re_send)
        }
    }


    /**
     * 初始化数据
     */
    fun initData() {
        mUserPwdEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                userVerificationCodeCache = s.toString().trim()
                // The confirm button is enabled only while the trimmed code is non-empty.
                mConfirmBtnView.isEnabled = userVerificationCodeCache.trim().isNotEmpty()
                // Typing "123" sends nothing, and "1234" sends the request; every later edit that
                // still leaves four or more characters sends it again.
                if(userVerificationCodeCache.length>=4) {
                    upDatePassWord()//输入满4位时，直接调用去验证
                }

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        // The countdown starts as soon as the screen opens, resuming from time when that is
        // non-zero.
        startTimer()
    }

    /**
     * 初始化控件
     */
    fun initView() {
        userPwdCache = intent?.getStringExtra("password") ?: ""
        // The timer must exist before initData calls startTimer, which is why initView runs first
        // in onCreate.
        countDownTimer = SmallCountDownTimer(timerListener)
        mBack=findViewById(R.id.layout_left)
        mPhone = findViewById(R.id.account_et_phone)
        mUserPwdEdit = findViewById(R.id.account_et_pwd)
        mInstructions = findViewById(R.id.account_tv_instructions)
        mConfirmBtnView = findViewById(R.id.account_bt_confirm)
        countDownTimerView = findViewById(R.id.activity_count_sms_send_time_down)
        mPhone.setText(PumpkinManager.getInstance().userPhone)
        mConfirmBtnView.setOnClickListener(this)
        countDownTimerView.setOnClickListener(this)
        mBack.setOnClickListener(this)
        // The phone number is display-only and cannot be edited.
        mPhone.setFocusable(false)
        val btnNor = ShapeFactory.newInstance(2.0f, mConfirmBtnView.resources.getColor(R.color.color_666666))
        val btnPre = ShapeFactory.newInstance(2.0f, mConfirmBtnView.resources.getColor(R.color.color_f42c2c))
        val selector = StateListDrawable()
        // A StateListDrawable uses the first matching state, so enabled shows the red shape and
        // disabled the grey one.
        selector.addState(intArrayOf(android.R.attr.state_enabled), btnPre)
        selector.addState(intArrayOf(-android.R.attr.state_enabled), btnNor)
        mConfirmBtnView.background = selector

        mConfirmBtnView.isEnabled = false
        mUserPwdEdit.postDelayed(Runnable {
            // requestFocus does nothing on a view that isn't focusable, so focusability is set
            // first; the keyboard is shown 200 ms after setup.
            mUserPwdEdit.setFocusable(true)
            mUserPwdEdit.setFocusableInTouchMode(true)
            mUserPwdEdit.requestFocus()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mUserPwdEdit, 0)
        }, 200)
    }

    override fun onClick(v: View?) {

        // A null view would throw here.
        when (v!!.id) {
            R.id.account_bt_confirm -> upDatePassWord()//调用验证接口
            // While the countdown runs, time is non-zero and taps on the countdown view do
            // nothing.
            R.id.activity_count_sms_send_time_down -> if (time == 0) {
                reSendSmsCode()
            }
            // Back logs the click and closes without setting a result.
            R.id.layout_left->{
                targetPage.page_id = "P0109"
                thisPage.page_id = "P0129"
                VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(thisPage,
                        targetPage, "C0236", null, "CLICK"))
                finish()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_count_and_safe_in_pass_word_sms)
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // When finishing, the timer is stopped already at pause; onDestroy stops it again.
        if (isFinishing) {
            countDownTimer.onDestroy()
        }
    }


    /**
     * 更新密码
     */
     fun upDatePassWord() {
        showProgressDialog(this)
        val map: MutableMap<String, String> = HashMap()
        map["user_id"] = PumpkinManager.getInstance().userId.toString()
        map["pwd"] = userPwdCache
        // The phone value comes from LoginUserManager, while the displayed number comes from
        // PumpkinManager.
        map["phone"] = LoginUserManager.getInstance().userInfo.user_phone_noscreat//未加密的手机号

        map["code"] = userVerificationCodeCache
        getApiServiceInstance().updatePwdByCode(map).enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
            override fun isSkipErrorCodeAction(): Boolean {
                return true
            }

            override fun onSuccess(call: Call<StatusEntity>, response: Response<StatusEntity>, entity: StatusEntity) {
                dismissProgressDialog()
                // A response whose status is false closes the progress dialog and shows a
                // message; the screen stays open.
                if (entity.isStatus()) {
                    logClazz.verifyCodeSuccess()
                    ToastUtil.showToast("密码设置成功")
                    logPassWordPage("P0109","P0129","E0221")
                    // RESULT_OK tells the launching screen that the password was changed.
                    setResult(Activity.RESULT_OK)
                    this@AccountUnderPassWordSmsActivity.finish()
                } else {
                    ToastUtil.showToast("密码设置失败")
                }
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<StatusEntity>, t: Throwable) {
                dismissProgressDialog()
                if (errorCode.equals(SMS_CODE_ERROR_THREE)) {
                    onSmsCodeErrorThreeStatus()
                    logClazz.resendVerifyCodeLimit()
                } else if (errorCode.equals(SMS_CODE_ENTER_ERROR)) {
                    onSmsCodeError()
                    logClazz.verifyCodeFailed()
                }else{
                    // Any other error code is logged as a failure without changing the message
                    // text.
                    logClazz.verifyCodeFailed()}
            }
        })
    }
}
