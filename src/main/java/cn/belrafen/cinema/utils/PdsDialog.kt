/*
 * A centered dialog with a title, a clearable text field and a confirm button. afterInflateView
 * binds the views, wires both click targets and a text watcher that enables confirm only while the
 * trimmed input is non-empty. Callers set the listener and use the setters, which postpone their
 * view writes until the lifecycle is resumed. Confirm only reports the text, while the close icon
 * calls close and then dismisses. Every dismissal hides the soft keyboard.
 */
package cn.belrafen.cinema.utils

import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.extension.showKeyBoard
import cn.belrafen.cinema.view.ClearEditText
import com.belrafen.basic.view.screen.dp

class PdsDialog : PKBaseDialog(), View.OnClickListener {
    override fun getLayoutRes(): Int = R.layout.dialog_pds_layout

    override var heightRatio = 0.0f
    private lateinit var titleView: TextView
    private lateinit var tvEnter: TextView
    private lateinit var etCloudDisk: ClearEditText
    var listener: OnClickListener? = null
    /**
     * One-shot flag: when true, the next selectAllOnFocus call made while the field has focus
     * selects all text and clears the flag.
     */
    var isSelectAll = false

    interface OnClickListener {
        fun enter(text: String?)
        fun close() {}
    }

    override fun afterInflateView(rootView: View) {
        titleView = rootView.findViewById(R.id.tv_title_cloud_disk)
        tvEnter = rootView.findViewById(R.id.tv_cloud_disk_confirm)
        val closeView = rootView.findViewById<ImageView>(R.id.iv_close_dialog)
        this.etCloudDisk = rootView.findViewById(R.id.et_cloud_disk)

        // Posted so it runs after the field is attached. The cursor moves to the end first, so a
        // pending select-all replaces that caret position.
        this.etCloudDisk.post {
            val text = this@PdsDialog.etCloudDisk.text
            if (text != null) {
                this@PdsDialog.etCloudDisk.setSelection(text.length)
            }
            this@PdsDialog.etCloudDisk.showKeyBoard()
            this@PdsDialog.selectAllOnFocus()
        }
        closeView.setOnClickListener(this)
        tvEnter.setOnClickListener(this)
        this.etCloudDisk.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable) {
                // Trimming every char up to a space means input of only spaces or control
                // characters, such as "   ", keeps confirm disabled.
                tvEnter.isEnabled = !TextUtils.isEmpty(s.toString().trim { it <= ' ' })
                // Text set through setDefaultEtText also arrives here, so a preset value can be
                // fully selected once focus is held.
                selectAllOnFocus()
            }
        }
        )
        // Clearing the field fires afterTextChanged, which disables confirm.
        etCloudDisk.setOnRightDrawableClickListener {
            etCloudDisk.setText("")
        }
    }

    override var dimAmount: Float = 0.5f

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        // Centered with a wrapped height, so the dialog sizes to its content.
        params.gravity = Gravity.CENTER
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
    }

    /**
     * The dialog is 24dp narrower than the screen width.
     */
    override var windowWidth = getScreenWidth() - 24.dp

    override fun onClick(v: View?) {
        when (v?.id) {
            // The dialog stays open, and the text is passed untrimmed; closing after confirm is
            // left to the listener.
            R.id.tv_cloud_disk_confirm -> listener?.enter(etCloudDisk.text.toString())
            R.id.iv_close_dialog -> {
                listener?.close()
                dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the close icon.
        hideKeyboard()
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard() {
        // Any exception from the keyboard calls is printed and swallowed so dismissal still
        // completes.
        try {
            hideSoftInput(dialog?.currentFocus , etCloudDisk)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun hideSoftInput(currentFocus: View?, editText: EditText) {
        // When focus is not on an edit text, the field takes focus before the keyboard is hidden.
        if (currentFocus == null || currentFocus !is EditText) {
            editText.requestFocus()
        }
        val inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
        // Both the dialog and the host activity windows are set to always-hidden so the keyboard
        // does not reopen when focus returns.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    fun setDefaultEtText(str: String?) {
        // Deferred until the lifecycle reaches RESUMED, so a caller may set the text before the
        // dialog is shown. The lateinit field must be bound by then.
        this.lifecycleScope.launchWhenResumed {
            etCloudDisk.setText(str)
        }
    }

    fun setEnterText(msg: String?) {
        this.lifecycleScope.launchWhenResumed {
            tvEnter.text = msg
        }
    }

    fun setTitle(title: String?) {
        this.lifecycleScope.launchWhenResumed {
            titleView.text = title
        }
    }

    private fun selectAllOnFocus() {
        if (etCloudDisk.hasFocus() && isSelectAll) {
            // The flag is cleared first, so later text changes do not reselect everything.
            isSelectAll = false
            etCloudDisk.selectAll()
        }
    }


}
