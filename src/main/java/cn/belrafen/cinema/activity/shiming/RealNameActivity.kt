/*
 * Collects a name and an ID number for real-name verification and submits them through
 * RealNameViewModel. Each edit in the two text fields is pushed into the view model's state.
 * Subscriptions to that state enable the submit button, show or hide a progress dialog, and on
 * success show a toast, log the outcome and close the screen. onCreate must create the view model
 * first, then run initView, then initListener, because both steps use vm and the listeners write
 * to views that initView assigns.
 */
package cn.belrafen.cinema.activity.shiming

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.shiming.state.RealNameState
import cn.belrafen.cinema.activity.shiming.vm.RealNameViewModel
import cn.belrafen.cinema.pumpkin_log.ActionLogManager
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.extension.appendTextIconSpannable
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksView

/**
 * 实名认证页面
 */
class RealNameActivity : PumpkinBaseActivity(), MavericksView {

    private lateinit var vm: RealNameViewModel

    private lateinit var etNumber: EditText
    private lateinit var etName: EditText
    private lateinit var viewSubmit: View

    private fun initListener() {
        // The same flag drives both enabled and selected, so the button's look and its
        // clickability stay in step.
        vm.stateVm.onEach(RealNameState::submitEnable) {
            viewSubmit.isEnabled = it
            viewSubmit.isSelected = it
        }
        // On success the log records whether the result equals true; on failure it always records
        // false, and the screen stays open so the user can retry.
        vm.stateVm.onAsync(RealNameState::submitAsync, onSuccess = {
            ToastUtil.showToast("您已经完成实名认证", 3000)
            // 埋点实名认证
            ActionLogManager.requireRealName(it == true)
            finish()
        }, onFail = {
            // 埋点实名认证
            ActionLogManager.requireRealName(false)
        })
        // Only Loading shows the dialog; every other async state, including success and failure,
        // dismisses it.
        vm.stateVm.onEach(RealNameState::submitAsync) {
            if (it is Loading) {
                showProgressDialog(this)
            } else {
                dismissProgressDialog()
            }
        }
        // 更新state
        vm.stateVm.onEach {
            // Copies every new state into vm.curState so the view model holds the latest snapshot.
            vm.curState = it
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.tvHint).text = " 为了您的账户安全，请使用本人信息完成实名认证，账户实名后不可修改。".appendTextIconSpannable(this, R.drawable.icon_real_name_hint, TextViewIconPosition.LEFT)
        findViewById<TextView>(R.id.top_title_content).text = resources.getString(R.string.real_name_title)
        viewSubmit = findViewById(R.id.viewSubmit)
        etName = findViewById(R.id.etName)
        etNumber = findViewById(R.id.etNumber)
        val leftButton = findViewById<View>(R.id.left_button)
        leftButton.visibility = View.VISIBLE
        leftButton.onSafeClick { finish() }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is sent as an empty string, so the state never holds null.
                vm.stateVm.updateName(s?.toString() ?: "")
            }
        })
        etNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                vm.stateVm.updateNumber(s?.toString() ?: "")
            }
        })
        // Sends no field values itself; the view model submits from its own state.
        viewSubmit.onSafeClick { vm.submit() }
    }

    // 打印页面显示日志
    private fun reportShowLog() {
        // 埋点显示页面
        ActionLogManager.showRealNamePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name)
        vm = ViewModelProvider(this, CustomViewModelFactory.getInstance()).get(RealNameViewModel::class.java)
        reportShowLog()
        initView()
        initListener()
    }

    /**
     * Left empty because the onEach and onAsync subscriptions update the UI instead of a full
     * re-render.
     */
    override fun invalidate() {}
}
