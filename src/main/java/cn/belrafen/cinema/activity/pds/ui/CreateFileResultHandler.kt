/*
 * Reacts to a file-creation result. Only an entity of true shows a success toast and reloads the
 * activity's current parent folder; a false or null entity shows nothing.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.utils.ToastUtil

internal class CreateFileResultHandler(private val activity: MyFilesActivity) :
    (String, PdsCommonResult<Boolean>) -> Unit {

    override fun invoke(fileId: String, result: PdsCommonResult<Boolean>) {
        // The entity is a nullable Boolean, so comparing with true also rejects null.
        if (result.entity == true) {
            ToastUtil.showToast("创建成功")
            activity.jumpFolder(activity.getFileParent(), 2)
        }
    }
}
