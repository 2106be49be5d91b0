/*
 * Shows a bottom-anchored folder picker at full screen height so the user can choose where an
 * upload goes, and reports the choice through moveToCallback. After inflation the embedded
 * FileResourceView is configured to list folders only, shown, and given a listener. Each listener
 * event writes a log entry, and some also act on the dialog. Confirming a folder passes its
 * possibly null id to the callback, then closes the view and the dialog. Creating a folder opens a
 * separate dialog, and its success refreshes the picker's list.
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

class PdsUpFileSelectDialog: PKBaseDialog() {


    /**
     * The id is nullable because the view's selection event delivers a nullable value, and it is
     * forwarded unchanged.
     */
    interface IPdsUpMoveToCallback{
        fun moveTo(fileId:String?)
    }

    override var windowWidth: Int = getScreenWidth()
    override var windowAnimationStyle: Int = R.style.PopupAnimation
    override var dimAmount: Float = 0f
    override var heightRatio: Float = 0f

    var moveToCallback:IPdsUpMoveToCallback?=null


    /**
     * Assigned in afterInflateView. initListener and createUpLoadDialog both read it, so they must
     * only run after that assignment.
     */
    private lateinit var upFileView: FileResourceView

    override fun afterInflateView(rootView: View) {
        upFileView = rootView.findViewById(R.id.up_file_resource_view)
        // The config is set before show() so the first display already uses it. fromTyp 1
        // separates this picker from the save picker, which passes 2.
        upFileView.pdsFileResourceConfig = PdsFileResourceConfig("up", "选择位置", "上传到此处", isOnlyFolder = true, isRefreshRoot = false, fromTyp = 1)
        upFileView.show()
        initListener()
    }

    private fun createUpLoadDialog(fileParentId: String) {
        // When the dialog is detached, context is null and no create dialog appears.
        context?.let {
            DialogUtils.createUpLoad(it, this, fileParentId, {
                //取消创建
                PdsOptLogManager.pdsCancelCreateFile()
            }, { pdsCreateFileType, str ->
                //创建
                PdsOptLogManager.pdsConfirmCreateFile(pdsCreateFileType,fileParentId)

            }) { request, bean ->
                //创建成功
                upFileView.refreshData()
                ToastUtil.showToast("创建成功")
            }
        }
    }

    private fun initListener() {

        upFileView.onFileResourceEvent = object :FileResourceView.OnFileResourceEventListener{
            override fun onCreateFolderClickedListener(view: View, fileParentId: String) {
                //新建
                PdsUpLogManager.pdsUpFileCreateFile()
                createUpLoadDialog(fileParentId)
            }

            override fun onDismiss(view: View) {
                dismiss()
            }

            override fun onBackFolder() {
                //内部返回
                PdsUpLogManager.pdsBackClick()
            }

            override fun onMovieFolderClickedListener(view: View, data: String?) {

            }

            override fun onMoveFolderBeforeClickLister(data: String?) {
                super.onMoveFolderBeforeClickLister(data)

                // The callback runs before dismissal, so the caller gets the id while this dialog
                // still exists. Then the view and the dialog are both closed.
                PdsUpLogManager.pdsUpClickUpHear(data)
                moveToCallback?.moveTo(data)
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
        // Height is forced to the full screen height and anchored bottom-start; width comes from
        // windowWidth.
        params.height = getScreenHeight()
        params.gravity = Gravity.BOTTOM or Gravity.START
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pds_up_file_select
    }

}
