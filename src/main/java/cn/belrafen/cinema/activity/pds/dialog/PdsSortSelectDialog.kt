/*
 * A bottom-anchored sort picker that lets the user choose a field (update time, name or size) and
 * a direction. It starts from the value in SortManager's sortKeyObserve, or from update time
 * descending if that value is null. Each row tap either flips the direction of the selected field
 * or switches to a new field in descending order. The arrow icon and selected state then move from
 * the previous row to the new one. Only the submit button reports the choice, through
 * sortParamsChangedListener; any other dismissal calls clickOutDismissFunc instead, and isSubmit
 * tells the two cases apart.
 */
package cn.belrafen.cinema.activity.pds.dialog

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.theme.setTextViewIcon
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth

/**
 *  @Description: 排序工具
 */
class PdsSortSelectDialog: PKBaseDialog() {
    /**
     * Local working copy that row taps change; it leaves this dialog only through the listener on
     * submit.
     */
    private var sortParams: SortManager.SortParams = SortManager.getInstance().sortKeyObserve.value?: SortManager.SortParams("updated_at", "DESC")

    override fun getLayoutRes() = R.layout.dialog_sort_select

    override var windowWidth = getScreenWidth()

    //撤回上一次操作的图标
    private var beforeTextView: TextView? = null
    private var beforeContainer: View? = null

    private var isSubmit = false

    /**
     * Any direction other than "DESC" shows the up arrow.
     */
    private val descIcon get() = if (sortParams.sortRuleDesc== "DESC"){
        R.drawable.icon_select_sort_down
    } else {
        R.drawable.icon_select_sort_up
    }

    /**
     * Maps the rule string to its row container; an unrecognised rule gives null.
     */
    private val selectContainerView get() = when (sortParams.sortRule){
        "updated_at" -> viewSortByTime
        "name" -> viewSortByName
        "size" -> viewSortBySize
        else -> null
    }

    private val selectTextView get() = when(sortParams.sortRule){
        "updated_at" -> tvSortTime
        "name" -> tvSortName
        "size" -> tvSortSize
        else -> null
    }

    private fun selectParams(sortRule: String){
        // Example: tapping name while on name DESC gives name ASC; tapping size next gives size
        // DESC.
        sortParams = if (sortParams.sortRule == sortRule){
            sortParams.copy(sortRuleDesc = if (sortParams.sortRuleDesc== "DESC") "ASC" else "DESC")
        } else {
            SortManager.SortParams(sortRule, "DESC")
        }
        sortParamsChangedUpdateUi()
    }

    private fun sortParamsChangedUpdateUi(){
        //撤销上一次操作
        beforeTextView?.setCompoundDrawables(null, null, null, null)
        beforeContainer?.isSelected = false
        //更新当前操作
        val selectTextView = selectTextView
        val selectContainerView = selectContainerView

        setTextViewIcon(selectTextView!!, descIcon, TextViewIconPosition.RIGHT, getDp(4))
        selectContainerView!!.isSelected = true
        // Remembered so the next change can undo this row's marking.
        beforeTextView = selectTextView
        beforeContainer = selectContainerView
    }

    private lateinit var viewSortByName: View
    private lateinit var viewSortBySize: View
    private lateinit var viewSortByTime: View
    //三个
    private lateinit var tvSortName: TextView
    private lateinit var tvSortSize: TextView
    private lateinit var tvSortTime: TextView

    override fun afterInflateView(rootView: View) {
        viewSortByTime = rootView.findViewById(R.id.viewSortByTime)
        viewSortByTime.onSafeClick {
            selectParams("updated_at")
        }
        viewSortByName = rootView.findViewById(R.id.viewSortByName)
        viewSortByName.onSafeClick {
            selectParams("name")
        }
        viewSortBySize = rootView.findViewById(R.id.viewSortBySize)
        viewSortBySize.onSafeClick {
            selectParams("size")
        }
        //点击提交
        rootView.findViewById<View>(R.id.viewSubmit).onSafeClick {
            // Set before dismiss so that onDismiss skips clickOutDismissFunc.
            isSubmit = true
            sortParamsChangedListener?.sortParamsChanged(sortParams)
            dismiss()
        }
        tvSortTime = rootView.findViewById(R.id.tvSortTime)
        tvSortName = rootView.findViewById(R.id.tvSortName)
        tvSortSize = rootView.findViewById(R.id.tvSortSize)

        // Runs only after all six views are assigned, because the selectTextView and
        // selectContainerView getters read those lateinit fields.
        sortParamsChangedUpdateUi()
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        // Anchors the dialog to the bottom of the screen.
        params.gravity = Gravity.BOTTOM
    }

    var sortParamsChangedListener: SortParamsChangedListener? = null
    //点击外面回调: 代表没有更新！
    var clickOutDismissFunc: (() -> Unit)? = null
    /**
     * Called for every dismissal, including the one after submit.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //非提交状态!
        if (!isSubmit) {
            clickOutDismissFunc?.invoke()
        }
    }

    interface SortParamsChangedListener {
        fun sortParamsChanged(sortParams: SortManager.SortParams)
    }
}
