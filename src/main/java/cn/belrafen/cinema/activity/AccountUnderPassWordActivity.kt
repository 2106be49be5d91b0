/*
 * Screen where a logged-in user types a new password before confirming it. Input is filtered by an
 * accepted-character key listener and has spaces stripped. The text watcher validates the trimmed
 * text against the regex and enables the confirm button only when it passes. It also stores the
 * text in userPwdCache, which the confirm click and the SMS success path both read. On confirm,
 * the screen either jumps straight to the confirmation screen or first requests an SMS code. That
 * choice depends on AccountUnderPassWordSmsActivity.time, which onPause resets when this screen
 * finishes.
 */
package cn.belrafen.cinema.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.VerifyCodeLogManager
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogComponentElement
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.base.library.NetLibrary
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.vcinemalibrary.singleton.PumpkinManager
import retrofit2.Call
import retrofit2.Response

class AccountUnderPassWordActivity : PumpkinBaseActivity(), View.OnClickListener {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen when the activity started with request code 8932 returns RESULT_OK.
        // The isFinishing check skips a second finish call.
        if (requestCode == 8932 && resultCode == Activity.RESULT_OK && !isFinishing) {
            finish()
        }
    }

    lateinit var mUserPwdEdit: EditText
    lateinit var mPhone: EditText
    lateinit var mConfirmBtnView: Button
    lateinit var mClear: ImageView
    lateinit var mInstructions: TextView
    lateinit var mBack: RelativeLayout
    val targetPage: PumpkinLogPage = PumpkinLogPage()
    val thisPage: PumpkinLogPage = PumpkinLogPage()
    lateinit var tooManyErrorTipView: TextView
    /**
     * Lookaheads reject text made only of digits, only of letters, or only of other characters,
     * and the length must be 8 to 18. For example, "abcd1234" matches, while "12345678" (all
     * digits) and "abc123" (six characters) do not.
     */
    private val reg = Regex("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([^(0-9a-zA-Z)]|[\\\\(\\\\)])+$)([^(0-9a-zA-Z)]|[\\\\(\\\\)]|[a-zA-Z]|[0-9]){8,18}$")  //含有汉字、数字、字母、英文符号，但一定不能是纯数字、纯字母、纯符号

    private fun isPasswordRight(password: String): Boolean {
        // The length check runs on the untrimmed argument, but initData always passes a value it
        // has already trimmed.
        val userPwdValidator = password.trim().matches(reg)
        return userPwdValidator && password.length >= 8 && password.length <= 18//包含index=8
    }

    private fun logPassWordPage(target_page: String, page: String, element_id: String) {
        targetPage.page_id = target_page
        thisPage.page_id = page
        val component_element = PumpkinLogComponentElement().apply {
            setLogin_password(mUserPwdEdit.text.toString().trim())
            setPhone_number_text_box(mPhone.text.toString().trim())
            setElement_id(element_id)
        }
        VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(thisPage, targetPage, "C0401", component_element, "CLICK"))

    }

    private val logClazz = VerifyCodeLogManager()

    /**
     * Turns the tip text red and shows the too-many-errors message. It is reached only from the
     * one failure code checked in sendSmsCode.
     */
    private fun onSmsCodeErrorThreeStatus() {
        tooManyErrorTipView.setTextColor(tooManyErrorTipView.resources.getColor(R.color.color_f42c2c))
        tooManyErrorTipView.text = tooManyErrorTipView.resources.getString(R.string.sms_code_error_so_much)
    }

    /**
     * Shows a progress dialog, and both callback paths dismiss it. On success it shows a toast,
     * logs the event and opens the confirmation screen with the cached password.
     */
    private fun sendSmsCode() {
        showProgressDialog(this)
        val verifyCodeRequestCall = getApiServiceInstance().sendSmsCodeByUserId(NetLibrary.userId.toString())
        verifyCodeRequestCall.enqueue(object : BaseRetrofitCallBack<String>() {
            override fun onSuccess(call: Call<String>, response: Response<String>, entity: String) {
                ToastUtil.showToastNotLimit(R.string.identity_code_sent, 2000)
                dismissProgressDialog()
                logClazz.getVerifyCodeSuccess()
                IntentUtil.jumpPasswordSettingConfirm(this@AccountUnderPassWordActivity, userPwdCache)
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<String>, throwable: Throwable) {
                dismissProgressDialog()
                // Only this error code logs the limit and shows the tip. Any other failure just
                // closes the dialog.
                if (errorCode == "200410000000") {
                    logClazz.getVerifyCodeLimit()
                    onSmsCodeErrorThreeStatus()
                }
            }
        })
    }

    fun initData() {
        mUserPwdEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            // Runs after each edit. It caches the trimmed text, enables the button only for a
            // valid password, and always resets the instruction text: grey when valid, red
            // otherwise.
            override fun afterTextChanged(s: Editable) {
                userPwdCache = s.toString().trim()
                val right = isPasswordRight(userPwdCache)
                mConfirmBtnView.isEnabled = right
                mInstructions.text = resources.getString(R.string.setting_password_instructions)
                if (right) {
                    mInstructions.setTextColor(resources.getColor(R.color.color_9f9f9f))
                } else {
                    mInstructions.setTextColor(resources.getColor(R.color.color_f42c2c))
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stripping calls setText, which fires this watcher again. On that second pass the
                // text has no space, so it stops there.
                setEditTextInhibitInputSpace(s, start)

                if (s.isNotEmpty()) {
                    mClear.visibility = View.VISIBLE
                } else {
                    mClear.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Binds views and fills the phone field, which is made non-focusable. It sets up the button's
     * enabled and disabled backgrounds. initData relies on these lateinit views, so onCreate must
     * call this first.
     */
    fun initView() {
        mBack = findViewById<View>(R.id.layout_left) as RelativeLayout
        mPhone = findViewById<View>(R.id.account_et_phone) as EditText
        mUserPwdEdit = findViewById<View>(R.id.account_et_pwd) as EditText
        mClear = findViewById<View>(R.id.account_iv_clear) as ImageView
        mInstructions = findViewById<View>(R.id.account_tv_instructions) as TextView
        mConfirmBtnView = findViewById<View>(R.id.account_bt_confirm) as Button
        tooManyErrorTipView = findViewById<View>(R.id.activity_count_tip_text) as TextView
        mPhone.setText(PumpkinManager.getInstance().userPhone)
        mConfirmBtnView.setOnClickListener(this)
        mClear.setOnClickListener(this)
        mBack.setOnClickListener(this)
        mPhone.setFocusable(false)
        // Limits typed characters to the set returned by getAcceptedChars; other characters are
        // rejected by the listener.
        mUserPwdEdit.keyListener = object : DigitsKeyListener() {
            override fun getInputType(): Int {
                return 15
            }

            override fun getAcceptedChars(): CharArray {
                val data = "zxcvbnmasdfghjklqwertyuiopZXCVBNMASDFGHJKLQWERTYUIOP0123456789~!@#$%^&*()+=|{}':;',\\\\[\\\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*()\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f\u20ac\uffe1.@~-,:*?!+#/&\ufe49+=^;%\u2026$()\\..<>|\u00b7\u00a5[]\"{}\u2013\u2014_'\u20ac\u00a1\u00bf`\u00b4\uff02\uff07\u00a3\u00a2\u0e3f"
                return data.toCharArray()
            }
        }
        //设置按钮背景色
        val drawableUnable: Drawable = ShapeFactory.newInstance(2f, mConfirmBtnView.resources.getColor(R.color.color_666666))
        val drawableAble: Drawable = ShapeFactory.newInstance(2f, mConfirmBtnView.resources.getColor(R.color.color_f42c2c))
        val stateListDrawable = StateListDrawable()
        // The enabled state uses the red shape and the disabled state the grey one. The button
        // starts disabled until the watcher sees a valid password.
        stateListDrawable.addState(intArrayOf(android.R.attr.state_enabled), drawableAble)
        stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), drawableUnable)
        mConfirmBtnView.background = stateListDrawable
        mConfirmBtnView.isEnabled = false
        // After 200 ms the password field takes focus and the soft keyboard is requested.
        mUserPwdEdit.postDelayed({//延迟获取焦点并弹出键盘
            mUserPwdEdit.isFocusable = true
            mUserPwdEdit.isFocusableInTouchMode = true
            mUserPwdEdit.requestFocus()
            val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(mUserPwdEdit, 0)
        }, 200)
    }


    override fun onClick(v: View?) {

        // The when covers only the three views given this listener in initView.
        when (v!!.id) {
            R.id.layout_left -> {
                targetPage.page_id = "P0109"
                thisPage.page_id = "P0129"
                // Logs the back click with fixed page ids, then closes without saving anything.
                VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(thisPage, targetPage, "C0236", null, "CLICK"))
                finish()
            }

            R.id.account_iv_clear -> {
                // Clearing the text also makes the watcher hide the icon and disable the button.
                mUserPwdEdit.setText("")
                mClear.visibility = View.GONE

            }
            R.id.account_bt_confirm ->
                //确认密码以后

                if (AccountUnderPassWordSmsActivity.time != 0) {
                    IntentUtil.jumpPasswordSettingConfirm(this, userPwdCache)
                } else {
                    sendSmsCode()
                }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_count_and_safe_in_pass_word)
        initView()
        initData()
    }

    /**
     * Holds the trimmed password text and starts empty. The watcher writes it; the confirm click
     * and the SMS success callback read it.
     */
    private var userPwdCache: String = ""

    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            // Only a finishing screen resets time to 0, so the next confirm from a new instance
            // asks for a fresh SMS code.
            AccountUnderPassWordSmsActivity.time = 0
        }
    }


    /**
     * 设置禁止输入空格
     */
    fun setEditTextInhibitInputSpace(s: CharSequence, start: Int) {
        // Removes every space by splitting and rejoining, then puts the cursor at start. For
        // example, typing a space after "abc" gives "abc " with start 3. That is rebuilt as "abc",
        // and the cursor is placed at 3, after the "c".
        if (s.toString().contains(" ")) {
            val str: List<String> = s.toString().split(" ")
            val sb = StringBuffer()
            for (i in str.indices) {
                sb.append(str[i])
            }
            mUserPwdEdit.setText(sb.toString())
            mUserPwdEdit.setSelection(start)
        }
    }
}
