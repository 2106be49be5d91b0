/*
 * Shows a bottom dialog for renaming a device, reusing the Wi-Fi connect layout with its password
 * row hidden and the name field prefilled. The first text watcher turns the confirm button on
 * (blue, bold, clickable) only when the edited name is non-empty and differs from the original.
 * The second watcher rolls back any insertion of two or more characters that contains an emoji.
 * Confirm hands the text to confirmModifyARNameListener and leaves the dialog open, while cancel
 * dismisses it. initData reads views that initView binds, so the base class must call initView
 * first or the lateinit access throws.
 */
package cn.belrafen.cinema.activity.ar_device.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.bottom_dialog.BaseFixedBottomDialogFragment
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.StringUtils

class BottomModifyARNameDialogFragment(deviceName: String = "") :
    BaseFixedBottomDialogFragment(), View.OnClickListener {

    init {
        // Kept in the arguments, so the dialog the system re-creates after rotation or process
        // death still has the name it was opened with.
        arguments = Bundle().apply { putString("deviceName", deviceName) }
    }

    /**
     * Read from the arguments on every access, and falls back to an empty string when the key or
     * the arguments are absent.
     */
    private val deviceName: String get() = arguments?.getString("deviceName") ?: ""

    // 弹框内容所在的ConstrainLayout的控件
    private lateinit var mARDeviceBottomModifyARNameDialog: ConstraintLayout

    private lateinit var mARDeviceBottomModifyARNameCancel: TextView
    private lateinit var mARDeviceBottomModifyARNameTitle: TextView
    private lateinit var mARDeviceBottomModifyARNameConfirm: TextView
    private lateinit var mARDeviceBottomModifyARNameNameAndPassword: LinearLayout
    private lateinit var mARDeviceBottomModifyARNameNameCtl: ConstraintLayout
    private lateinit var mARDeviceBottomModifyARNamePwdCtl: ConstraintLayout
    private lateinit var mARDeviceBottomModifyARNameName: EditText
    private lateinit var mARDeviceBottomModifyARNamePassword: EditText

    /**
     * Callback for the confirm button; it receives the name as typed.
     */
    interface ConfirmModifyARNameListener {
        fun onClick(deviceName: String)
    }

    /**
     * Adds two watchers to the name field. The confirm-state watcher is added first, so on each
     * change it runs before the emoji check.
     */
    override fun initData() {
        super.initData()
        mARDeviceBottomModifyARNameName.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each disabled case restores the grey, normal-weight, click-less state. For example,
            // with the original "Room", typing back to "Room" matches the original and disables
            // confirm. Clearing the field also disables it. "Room2" enables it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s ?: run {
                    mARDeviceBottomModifyARNameConfirm.setTextColor(Color.parseColor("#BCBCBF"))
                    mARDeviceBottomModifyARNameConfirm.setOnClickListener(null)
                    mARDeviceBottomModifyARNameConfirm.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    return
                }
                if (TextUtils.equals(s, deviceName)) {
                    mARDeviceBottomModifyARNameConfirm.setTextColor(Color.parseColor("#BCBCBF"))
                    mARDeviceBottomModifyARNameConfirm.setOnClickListener(null)
                    mARDeviceBottomModifyARNameConfirm.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    return
                }
                if (mARDeviceBottomModifyARNameName.text.isNullOrEmpty()) {
                    mARDeviceBottomModifyARNameConfirm.setTextColor(Color.parseColor("#BCBCBF"))
                    mARDeviceBottomModifyARNameConfirm.setOnClickListener(null)
                    mARDeviceBottomModifyARNameConfirm.typeface =
                        Typeface.defaultFromStyle(Typeface.NORMAL)
                    return
                }
                mARDeviceBottomModifyARNameConfirm.setTextColor(Color.parseColor("#0066FF"))
                mARDeviceBottomModifyARNameConfirm.setOnClickListener(this@BottomModifyARNameDialogFragment)
                mARDeviceBottomModifyARNameConfirm.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Keeps per-watcher state: the cursor position and text captured before each change, and a
        // flag that marks the watcher's own setText call.
        mARDeviceBottomModifyARNameName.addTextChangedListener(object :
            TextWatcher {
            // 输入前的光标位置
            var cursorpos = 0

            //标志隐藏emoji即替换字符串是否完成，完成赋值为false
            var resetText: Boolean = false

            //临时字符集
            var temp = ""

            override fun afterTextChanged(s: Editable?) {
                resetText = false
            }

            // Takes a snapshot only for user edits, so the rollback below restores the text from
            // before the emoji was inserted.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (!resetText) {
                    cursorpos = mARDeviceBottomModifyARNameName.selectionEnd
                    temp = s.toString()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!resetText) {
                    // A change that replaces nothing and adds at least two characters is a pure
                    // insertion. This includes a single emoji stored as a surrogate pair. For
                    // example, with "ab" and the cursor at 2, inserting a two-char emoji gives
                    // count 2. The check then reads s[2, 4).
                    if (before == 0 && count >= 2) {
                        //当字数大于2时，要进行的逻辑处理
                        val seq: CharSequence? = s?.subSequence(cursorpos, cursorpos + count)//截取新增的字符数 即新增的emoji占得字符数
                        if (StringUtils.containsEmoji(seq.toString())) {
                            //往回退一个字长度
                            resetText = true
                            // setText re-enters these callbacks. The raised flag makes the nested
                            // calls skip the snapshot and the check, and the nested
                            // afterTextChanged clears the flag again. The cursor then moves to the
                            // end of the restored text.
                            mARDeviceBottomModifyARNameName.setText(temp)
                            mARDeviceBottomModifyARNameName.setSelection(temp.length)
                            mARDeviceBottomModifyARNameName.invalidate()
                        }
                    }
                } else {
                    // Reached only inside the nested callbacks started by setText, where it keeps
                    // the flag raised until afterTextChanged.
                    resetText = true
                }
            }

        })
    }

    /**
     * Binds views from the shared Wi-Fi dialog layout and turns it into the rename form.
     */
    override fun initView(contentView: View) {
        super.initView(contentView)
        mARDeviceBottomModifyARNameCancel = contentView.findViewById(R.id.fragment_connect_wifi_dialog_cancel)
        mARDeviceBottomModifyARNameTitle = contentView.findViewById(R.id.fragment_connect_wifi_dialog_title)
        mARDeviceBottomModifyARNameConfirm = contentView.findViewById(R.id.fragment_connect_wifi_dialog_confirm)
        mARDeviceBottomModifyARNameNameAndPassword = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name_and_password)
        mARDeviceBottomModifyARNameNameCtl = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name_ctl)
        mARDeviceBottomModifyARNamePwdCtl = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_pwd_ctl)
        mARDeviceBottomModifyARNameName = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_name)
        mARDeviceBottomModifyARNamePassword = contentView.findViewById(R.id.fragment_connect_wifi_dialog_wifi_password)
        mARDeviceBottomModifyARNameDialog = contentView.findViewById(R.id.fragment_connect_wifi_dialog)
        mARDeviceBottomModifyARNameTitle.text = "修改设备名称"
        mARDeviceBottomModifyARNameName.hint = "设备名称"
        // This runs before initData adds its watchers, so prefilling the name does not trigger
        // them.
        mARDeviceBottomModifyARNameName.setText(deviceName)
        mARDeviceBottomModifyARNameCancel.setOnClickListener(this)
        // Confirm starts without a listener. It gets this fragment as its listener only when the
        // first watcher sees a changed, non-empty name.
        mARDeviceBottomModifyARNameConfirm.setOnClickListener(null)
        mARDeviceBottomModifyARNamePwdCtl.visibility = View.GONE
        mARDeviceBottomModifyARNameNameCtl.background =
            ShapeFactory.newInstance(10.0f, Color.parseColor("#ffffff"))
        // Eight radii are passed, 10dp for the first four and zero for the last four.
        val floatArrayOf = floatArrayOf(
            getDp2Float(10), getDp2Float(10), getDp2Float(10),
            getDp2Float(10), 0F, 0F, 0F, 0F
        )
        mARDeviceBottomModifyARNameDialog.background =
            ShapeFactory.newInstanceWithFloatArray(floatArrayOf, Color.parseColor("#F2F2F6"))
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_connect_wifi
    }

    override fun configFixedHeightPercent(): Float {
        return 0.7f
    }

    /**
     * Both buttons log the current text with their own action code. Cancel logs "AR28|" and closes
     * the dialog. Confirm logs "AR27|", notifies the listener and does not dismiss.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fragment_connect_wifi_dialog_cancel -> {
                VCLogGlobal.getInstance().setActionLog("AR28|" + mARDeviceBottomModifyARNameName.text.toString())
                dismiss()
            }
            R.id.fragment_connect_wifi_dialog_confirm -> {
                VCLogGlobal.getInstance().setActionLog("AR27|" + mARDeviceBottomModifyARNameName.text.toString())
                confirmModifyARNameListener?.onClick(mARDeviceBottomModifyARNameName.text.toString())
            }
        }
    }

    /**
     * Set by the caller after construction. When it is null, confirm only writes the log entry.
     */
    var confirmModifyARNameListener: ConfirmModifyARNameListener? = null
}
