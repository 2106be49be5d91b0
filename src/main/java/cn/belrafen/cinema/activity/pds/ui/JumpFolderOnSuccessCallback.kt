/*
 * Callback for the init fetch that, only on success, reopens the activity's current parent folder
 * through jumpFolder with the argument 2.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.iinterface.FetchPdsInfoCallback
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo

class JumpFolderOnSuccessCallback(private val activity: MyFilesActivity) : FetchPdsInfoCallback {
    override fun fetchResult(result: PdsCommonResult<PdsInitInfo>) {
        if (result.isSuccess) {
            activity.jumpFolder(activity.getFileParent(), 2)
        }
    }
}
