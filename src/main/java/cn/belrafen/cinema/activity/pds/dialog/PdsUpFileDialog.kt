/*
 * Bottom-left sheet with three actions: close, create a file, or pick photos and videos. Picking
 * shows a loading dialog, checks the network and fetches cloud disk info. Only if that fetch
 * succeeds does it open the photo picker through activityResultLaucher. An OK result from the
 * picker goes to actionCallback.selectPhoto, and the sheet then dismisses. Create-file logs, calls
 * actionCallback.createFile and dismisses, while close logs and dismisses. The loading dialog is
 * built during inflation and torn down in onDestroyView.
 */
package cn.belrafen.cinema.activity.pds.dialog

import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskUserInfoUtil
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsUpLogManager
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.view.customdialog.LoadingDialog
import com.belrafen.vcinemalibrary.utils.NetworkUtil

class PdsUpFileDialog : PKBaseDialog() {


    override var windowWidth = getScreenWidth()

    override var windowAnimationStyle: Int = R.style.PopupAnimation

    override var dimAmount: Float = 0F

    override var heightRatio: Float = 0F

    private lateinit var pdsCreateFileView: View
    private lateinit var pdsSelectPhotoVideoView: View
    private lateinit var pdsCloseView: View
    /**
     * Created in afterInflateView, so it must not be used before inflation. showLoading and
     * hideLoading check isShowing, so repeated calls do nothing extra.
     */
    private lateinit var loadingView: LoadingDialog

    /**
     * Optional. When null, the create and select actions still log and dismiss but deliver
     * nothing.
     */
    var actionCallback : PdsUpFileDialogCallback? = null

    override fun getLayoutRes(): Int {
        return R.layout.dialog_pds_up
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        // Pins the window to the bottom-left corner; its width comes from windowWidth above.
        params.gravity = Gravity.BOTTOM or Gravity.START
    }

    override fun afterInflateView(rootView: View) {

        loadingView = LoadingDialog(context)

        pdsCloseView = rootView.findViewById(R.id.pds_up_file_close_view)
        pdsSelectPhotoVideoView = rootView.findViewById(R.id.pds_up_photo_video_view)
        pdsCreateFileView = rootView.findViewById(R.id.pds_file_create_view)
        pdsCloseView.setOnClickListener {
            PdsUpLogManager.buriedUpFileClose()
            dismiss()
        }
        pdsSelectPhotoVideoView.onSafeClick {
            // The loading dialog stays up until one of three outcomes hides it: no network, a
            // failed info fetch, or a successful info fetch.
            showLoading()
            // 检测网络
            if (NetworkUtil.isConnectNetwork(context)) {
                // On error the user sees a feature-restricted toast and stays in this sheet; only
                // success opens the picker.
                CloudDiskUserInfoUtil.pullCloudDiskInfo(errorCallback = {
                    hideLoading()
                    ToastUtil.showToast("功能受限，有疑问请联系客服")
                },  callback ={
                    hideLoading()
                    PdsUpLogManager.upFileSelectFile()
                    IntentUtil.jumpToPhotoPickerActivity(activityResultLaucher, context,9)
                })
            } else {
                hideLoading()
                ToastUtil.showToast("当前无网络，请检查后重试")
            }
        }
        pdsCreateFileView.onSafeClick {
            PdsOptLogManager.pdsAddClickCreateFile()
            actionCallback?.createFile()
            dismiss()
        }
        
    }

    private fun showLoading() {
        if (!loadingView.isShowing) {
            loadingView.show()
        }
    }

    private fun hideLoading() {
        if (loadingView.isShowing) {
            loadingView.dismiss()
        }
    }

    /**
     * 跳转到资源列表
     */
    private val activityResultLaucher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts
            .StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Non-OK results, such as backing out of the picker, are ignored and leave the sheet
            // open.
            val data = result.data
            // A missing intent or a missing extra becomes an empty list, so on OK selectPhoto
            // always gets a non-null list.
            val photoList = data?.getParcelableArrayListExtra<PkPhotoEntity>("bundle_key_photo_result") ?: ArrayList<PkPhotoEntity>()
            actionCallback?.selectPhoto(photoList)
            // In the normal flow loading was already hidden before the picker opened, so this call
            // usually does nothing.
            hideLoading()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the loading dialog so it does not outlive the sheet's view.
        hideLoading()
        loadingView.dismiss()
    }

    /**
     * Implemented by the host to receive the sheet's results. Each method is called before the
     * sheet dismisses itself.
     */
    interface PdsUpFileDialogCallback {
        /**
         * 新创建文件
         */
        fun createFile()

        /**
         * 选择资源
         */
        fun selectPhoto(photoList: List<PkPhotoEntity>)
    }

}
