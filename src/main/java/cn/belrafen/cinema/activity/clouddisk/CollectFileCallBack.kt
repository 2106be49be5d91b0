/*
 * Handles the server's reply to a request to collect a list of files. If the action succeeds, each
 * file is marked as collected, a toast is shown and the listener runs. Otherwise a failure toast
 * is shown. In every outcome, the choose-all state of the activity's file manager is cancelled at
 * the end.
 */
package cn.belrafen.cinema.activity.clouddisk

import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

internal class CollectFileCallBack(fileList: List<IPdsFileAction>, listener:() -> Unit , activity: FriendCloudDiskActivity) : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {

    private val fileList = fileList
    private val listener = listener
    private val activity = activity

    override fun onFailureWithErrorMessage(
        errorCode: String,
        call: Call<CloudDiskMakeHotResultEntity>,
        throwable: Throwable
    ) {
        super.onFailureWithErrorMessage(errorCode, call, throwable)
        activity.pdsFileManager.cancelChooseAllStatus()
        ToastUtil.showToast("操作失败，请稍后再试")
    }

    override fun onSuccess(
        call: Call<CloudDiskMakeHotResultEntity>,
        response: Response<CloudDiskMakeHotResultEntity>,
        entity: CloudDiskMakeHotResultEntity
    ) {
        // A successful call can still report a failed action, and only a true action result
        // changes the files' state.
        if(entity.isAction_result)
        {
            for (file in fileList)
            {
                file.setPDSFileCollectStatus(true)
            }
            ToastUtil.showToast("收藏成功")
            // The listener runs only after every file has been marked, so it sees the updated
            // collect status.
            listener.invoke()
        }else{
            ToastUtil.showToast("操作失败，请稍后再试")
        }

        activity.pdsFileManager.cancelChooseAllStatus()
    }
}
