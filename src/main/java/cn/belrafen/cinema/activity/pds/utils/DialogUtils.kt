/*
 * Shows the cloud drive's new-folder dialog and creates the folder from it. On confirm, the name
 * goes to the caller. If the network is up, a folder is then created under the given parent in a
 * coroutine of the lifecycle owner. A non-null result reaches the caller on the main thread.
 */
package cn.belrafen.cinema.activity.pds.utils

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.utils.PdsDialog
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * dialog 弹窗的辅助类
 */
object DialogUtils {
    fun createUpLoad(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        fileParentId: String?,
        close: (() -> Unit)? = null,
        clickCreate: ((fileName: String, parentId: String?) -> Unit)? = null,
        success: ((fileName: String, createPdsFileBean: PdsCommonResult<Boolean>) -> Unit)? = null
    ) {
        PdsDialog().apply {
            isSelectAll = true
            listener = object : PdsDialog.OnClickListener {
                override fun close() {
                    super.close()
                    close?.invoke()
                }

                override fun enter(text: String?) {
                    // This runs before the network check, so the caller hears of every click even
                    // when nothing is created.
                    clickCreate?.invoke(text ?: "", fileParentId)
                    if (!NetworkUtil.isNetworkValidate(this@apply.context)) {
                        ToastUtil.showToast(R.string.not_have_net, 2000)
                        // Returning here skips dismiss, so the dialog stays open after the
                        // no-network toast.
                        return
                    }
                    lifecycleOwner.lifecycleScope.launchWhenResumed {
                        val createPdsFileBean = PdsHandle.instance.createFile(
                            text ?: "",
                            PdsRepository.driverId, fileParentId, "folder"
                        )
                        withContext(Dispatchers.Main) {
                            createPdsFileBean?.let { success?.invoke(text ?: "", it) }
                        }
                    }
                    // The dialog closes right after launching, without waiting for the folder to
                    // be created.
                    dismiss()
                }
            }
            setDefaultEtText("新建文件夹")
            setTitle("新建文件夹")
            setEnterText("创建")
        }.show(context, "pds_create_dialog", false)
    }


}
