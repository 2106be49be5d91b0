/*
 * Bottom-anchored search dialog, as wide as the screen, with a height ratio of 0.60. After
 * inflation it binds the input field, opens the keyboard and installs a key listener. Releasing
 * Enter or the D-pad center shows a toast and hides the keyboard.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.FrameLayout
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareUserListEntity
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.extension.hideKeyBoard
import cn.belrafen.cinema.utils.extension.showKeyBoard
import cn.belrafen.cinema.view.ClearEditText

class CloudDiskSearchUserDialog : PKBaseDialog() {


    var onClickItemListener: ((CloudDiskShareUserListEntity.DataEntity) -> Unit)? = null

    private var viewListContainer: FrameLayout? = null
    private lateinit var inputView: ClearEditText
    private var emptyStub: ViewStub? = null


    private fun initListener() {
        // Returning false leaves the key event unconsumed, so the edit text still handles it.
        inputView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                ToastUtil.showToast("搜索")
                inputView.hideKeyBoard(dialog)
            }
            return@setOnKeyListener false
        }
    }

    override var heightRatio: Float = 0.60f

    override fun getLayoutRes(): Int = R.layout.fragment_person_search

    /**
     * The width is read once, when the dialog object is constructed.
     */
    override var windowWidth: Int = getScreenWidth()

    override fun beforeSetAttribute(wl: WindowManager.LayoutParams) {
        super.beforeSetAttribute(wl)
        // Gravity is set before the attributes are applied, which pins the window to the bottom
        // edge.
        wl.gravity = Gravity.BOTTOM
    }

    override fun afterInflateView(rootView: View) {
        inputView = rootView.findViewById(R.id.search_view)
        inputView.showKeyBoard()
        // The listener is installed after inputView is assigned, because the lateinit field would
        // throw if it were read earlier.
        initListener()
    }
}
