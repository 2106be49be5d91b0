/*
 * Shows a bottom-anchored folder picker at full screen height for choosing where a file is saved,
 * and reports the chosen folder id through moveToCallback. The embedded FileResourceView is set up
 * like the upload picker except for its confirm text and fromTyp 2. Listener events are then wired
 * to logging and dialog actions. Confirming always yields a non-null id, using "root" when the
 * view reports none, before the view and dialog are closed.
 */
package cn.belrafen.cinema.activity.pds.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.data.PdsFileResourceConfig
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import cn.belrafen.cinema.activity.pds.utils.DialogUtils
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsUpLogManager
import cn.belrafen.cinema.utils.getScreenHeight
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

class UnloadFileSelectDialog: PKBaseDialog() {


    interface IPdsUnloadMoveToCallback{
        /**
         * Always receives a non-null id. A null selection from the view arrives here as "root".
         */
        fun moveTo(fileId:String)
    }

    override var windowWidth: Int = getScreenWidth()
    override var windowAnimationStyle: Int = R.style.PopupAnimation
    override var dimAmount: Float = 0f
    override var heightRatio: Float = 0f

    var moveToCallback:IPdsUnloadMoveToCallback?=null


    private lateinit var upFileView: FileResourceView

    override fun afterInflateView(rootView: View) {
        upFileView = rootView.findViewById(R.id.up_file_resource_view)
        upFileView.pdsFileResourceConfig = PdsFileResourceConfig("up", "选择位置", "保存到此处", isOnlyFolder = true, isRefreshRoot = false, fromTyp = 2)
        upFileView.show()
        initListener()
    }

    private fun createUpLoadDialog(fileParentId: String) {
        // Skipped when the dialog is detached and context is null. On success the list is
        // refreshed so the new folder shows up.
        context?.let {
            DialogUtils.createUpLoad(it, this, fileParentId, {
                //取消创建

                PdsOptLogManager.pdsCancelCreateFile()
            }, { pdsCreateFileType, str ->

                PdsOptLogManager.pdsConfirmCreateFile(pdsCreateFileType,fileParentId)
                //创建

            }) { request, bean ->
                //创建成功
                upFileView.refreshData()
                ToastUtil.showToast("创建成功")
            }
        }
    }

    private fun initListener() {

        upFileView.onFileResourceEvent = object :FileResourceView.OnFileResourceEventListener{
            // Unlike the upload picker, tapping create here writes no log entry before opening the
            // create dialog.
            override fun onCreateFolderClickedListener(view: View, fileParentId: String) {
                //新建
                createUpLoadDialog(fileParentId)
            }

            override fun onDismiss(view: View) {
                dismiss()
            }

            // Inner back navigation is logged through PdsOptLogManager, while finishBack, folder
            // jumps and cancel use PdsUpLogManager.
            override fun onBackFolder() {
                //内部返回

                PdsOptLogManager.pdsClickMoveBack()
            }

            override fun onMovieFolderClickedListener(view: View, data: String?) {

            }

            override fun onMoveFolderBeforeClickLister(data: String?) {
                super.onMoveFolderBeforeClickLister(data)

                // Example: if the view reports null, moveTo receives "root", while an id such as
                // "abc" passes through unchanged. The callback runs before both dismiss calls.
                moveToCallback?.moveTo(data ?: "root")
                upFileView.onDismiss()
                dismiss()
            }


            override fun finishBack() {
                super.finishBack()
                PdsUpLogManager.pdsBackClick()
            }

            override fun beforeJumpToFolder(currentId: String?) {
                super.beforeJumpToFolder(currentId)

                PdsUpLogManager.pdsJumpToFile(currentId)
            }

            override fun onClickCancel() {
                super.onClickCancel()

                PdsUpLogManager.pdsCancelSelectPos()
            }
        }
    }


    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.height = getScreenHeight()
        params.gravity = Gravity.BOTTOM or Gravity.START
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pds_up_file_select
    }

}
