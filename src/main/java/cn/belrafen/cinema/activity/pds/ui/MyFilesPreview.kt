/*
 * Asks the PDS core, with the repository's driver id, for an image file's download URL. It then
 * opens that URL as a one-item list in the comment image preview. A success whose entity is null
 * or whose URL is empty shows a file-deleted toast instead.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.text.TextUtils

import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.utils.ToastUtil

internal suspend fun MyFilesActivity.previewImage(fileId: String) {
    val result = PdsHandle.instance
        .obtainImageUrl(PdsRepository.driverId, fileId)
    // Success and Error both dismiss the progress dialog. Any other result type leaves the dialog
    // showing.
    when (result) {
        is PdsCommonResult.Success -> {
            if (result.entity != null && !TextUtils.isEmpty(result.entity.download_url)) {
                CommentImagePreviewActivity.openFileImagePreview(
                    this@previewImage,
                    arrayListOf(result.entity.download_url)
                )
            } else {
                ToastUtil.showToast("文件已删除")
            }
            dismissProgressDialog()
        }

        is PdsCommonResult.Error -> dismissProgressDialog()

        else -> Unit
    }
}
