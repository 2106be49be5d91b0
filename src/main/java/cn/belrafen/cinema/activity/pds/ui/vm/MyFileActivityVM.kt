/*
 * Backs a cloud-disk file-list screen. It sends collect/uncollect and lock/unlock requests for the
 * selected files, loads the reward-money info and one file's transfer setting together, then saves
 * that setting, and it tracks the list's mode and the current selection. Results reach the screen
 * through the LiveData fields, written via setValueInVM, while loadingObservable is raised before
 * network work and lowered in the callbacks. fetchUnloadPriceList must run before
 * saveUnloadSetting, because it stores the target file in waitSettingUnloadFile, which the save
 * reads. Collect and lock results go out through toasts and the caller's listener rather than
 * LiveData.
 */
package cn.belrafen.cinema.activity.pds.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.entity.AddFileToCollectBodyEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.entity.pukpds.PdsCopyActionResult
import cn.belrafen.cinema.entity.pukpds.PdsCopySuccessResult
import cn.belrafen.cinema.entity.pukpds.PdsUnloadSetting
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.net.BaseViewModel
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.addBit
import cn.belrafen.cinema.utils.extension.removeBit

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class MyFileActivityVM : BaseViewModel() {
    /**
     * Holds the last loaded reward-money info paired with a file's transfer setting.
     * fetchUnloadPriceList reuses the first element as a cache, so the money request is sent only
     * while nothing has been published yet.
     */
    val moneyEntityObserver: LiveData<Pair<VisitManagerRewardMoneyEntity, PdsUnloadSetting>> = MutableLiveData()
    /**
     * Current list mode, combined from the TYPE_ constants by setTypeStatus; it starts as
     * TYPE_NONE.
     */
    val listStatusObserve: LiveData<Int> = MutableLiveData(TYPE_NONE)
    /**
     * True only when exactly one selected item is a plain file, as computed in selectChanged.
     */
    val unloadStatusObserve: LiveData<Boolean> = MutableLiveData(false)

    /**
     * 转存设置保存成功观察者
     */
    val unloadSuccessObserver: LiveData<PdsCopySuccessResult> = MutableLiveData()

    /**
     * Mode values for listStatusObserve. setTypeStatus handles TYPE_LIST/TYPE_NONE and
     * TYPE_NONE_OPT/TYPE_OPT as two separate groups within one Int.
     */
    companion object {
        const val TYPE_LIST = 0
        const val TYPE_NONE = 1
        const val TYPE_NONE_OPT = 2
        const val TYPE_OPT = 4
    }

    /**
     * 通知数据已获取完毕，如果出错则提示
     */
    private fun notifyFetchMoneyInfo(moneyEntity: VisitManagerRewardMoneyEntity?, resultSetting: PdsUnloadSetting?) {
        // Both values are required. When a request failed or returned nothing, its value stays
        // null and the user gets the generic error toast instead of a half-filled pair. Callers
        // clear the loading flag themselves.
        if (moneyEntity != null && resultSetting != null) {
            setValueInVM(moneyEntityObserver, Pair(moneyEntity, resultSetting))
        } else {
            ToastUtil.showToast(R.string.process_error)
        }
    }

    private fun toastStatusError(status: Int) {
        // Acts only when the failing callback is the second of the two to finish. If it finishes
        // first, the other callback later sees status 3 and reports the missing value through
        // notifyFetchMoneyInfo.
        if (status == 3) {
            ToastUtil.showToast(R.string.process_error)
            loadingObservable.value = false
        }
    }

    /**
     * File chosen by the last fetchUnloadPriceList call. saveUnloadSetting sends its id and
     * refuses to run while it is null.
     */
    var waitSettingUnloadFile: IPdsFileAction? = null

    fun collectFile(isCancelCollect: Boolean, fileList: List<IPdsFileAction>,listener: () -> Unit) {
        val list = arrayListOf<AddFileToCollectBodyEntity.FileEntity>()
        fileList.forEach {

            // Files without an owner id are attributed to the signed-in user, so every entry in
            // the request body has an owner.
            val ownerId = if (it.getFileOwnerId().isNullOrEmpty()) {
                UserInfoGlobal.getInstance().userId.toString()
            } else {
                it.getFileOwnerId()
            }
            list.add(
                AddFileToCollectBodyEntity.FileEntity(
                    ownerId,
                    it.getFileId()
                )
            )
        }
        val entity = AddFileToCollectBodyEntity(list)
        // Both branches share the same shape. On a true action_result, each file's local collect
        // flag is updated to match and the listener runs. A false result or a network failure only
        // shows a toast and leaves the files and the listener untouched.
        if (isCancelCollect) {
            getApiServiceInstance().removeFileFromCollect(entity)
                .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<CloudDiskMakeHotResultEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }

                    override fun onSuccess(
                        call: Call<CloudDiskMakeHotResultEntity>,
                        response: Response<CloudDiskMakeHotResultEntity>,
                        entity: CloudDiskMakeHotResultEntity
                    ) {
                        if (entity.isAction_result()) {
                            fileList.forEach {
                                it.setPDSFileCollectStatus(false)
                            }
                            ToastUtil.showToast("已取消收藏")
                            listener.invoke()
                        }else{
                            ToastUtil.showToast("操作失败，请稍后再试")
                        }
                    }
                })
        } else {
            getApiServiceInstance().addFileToCollect(entity)
                .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<CloudDiskMakeHotResultEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }

                    override fun onSuccess(
                        call: Call<CloudDiskMakeHotResultEntity>,
                        response: Response<CloudDiskMakeHotResultEntity>,
                        entity: CloudDiskMakeHotResultEntity
                    ) {
                        if (entity.isAction_result()) {
                            fileList.forEach {
                                it.setPDSFileCollectStatus(true)
                            }
                            ToastUtil.showToast("收藏成功")
                            listener.invoke()
                        }else{
                            ToastUtil.showToast("操作失败，请稍后再试")
                        }
                    }
                })
        }

    }

    fun fetchUnloadPriceList(fileAction: IPdsFileAction) {
        // Reuses the cached money info when present, so only the setting request goes out.
        var moneyResult = moneyEntityObserver.value?.first
        waitSettingUnloadFile = fileAction
        loadingObservable.value = true
        var resultSetting: PdsUnloadSetting? = null
        // Each request adds its own flag to status when it ends, whether it succeeds or fails: 1
        // for the money request, 2 for the setting request. Whichever callback brings status to 3
        // finishes the job, so the order in which responses arrive does not matter.
        var status = 0
        if (moneyResult == null) {
            getApiServiceInstance().getCloudDiskVisitProp()
                .enqueue(object : BaseRetrofitCallBack<VisitManagerRewardMoneyEntity>() {
                    override fun onFailure(
                        call: Call<VisitManagerRewardMoneyEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailure(call, throwable)
                        status = status.addBit(1)
                        toastStatusError(status)
                    }

                    override fun onNullFail() {
                        super.onNullFail()
                        status = status.addBit(1)
                        toastStatusError(status)
                    }

                    override fun onSuccess(
                        call: Call<VisitManagerRewardMoneyEntity>,
                        response: Response<VisitManagerRewardMoneyEntity>,
                        entity: VisitManagerRewardMoneyEntity
                    ) {
                        moneyResult = entity
                        status = status.addBit(1)
                        if (status == 3) {//两个请求都已完成
                            notifyFetchMoneyInfo(moneyResult, resultSetting)
                            loadingObservable.value = false
                        }
                    }
                })
        } else {
            // With the money info cached, its flag is set at once, so the setting callback alone
            // can reach status 3.
            status = status.addBit(1)
        }
        getApiServiceInstance().getPdsUnloadSetting(fileAction.getFileId())
            .enqueue(object : BaseRetrofitCallBack<PdsUnloadSetting>() {
                override fun onFailure(call: Call<PdsUnloadSetting>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    status = status.addBit(2)
                    toastStatusError(status)
                }

                override fun onNullFail() {
                    super.onNullFail()
                    status = status.addBit(2)
                    toastStatusError(status)
                }

                override fun onSuccess(
                    call: Call<PdsUnloadSetting>,
                    response: Response<PdsUnloadSetting>,
                    entity: PdsUnloadSetting
                ) {
                    status = status.addBit(2)
                    resultSetting = entity
                    if (status == 3) {//两个请求都已完成
                        // Passes the fresh entity directly. moneyResult is either the cached value
                        // or whatever the money callback stored, and it may be null if that
                        // request failed.
                        notifyFetchMoneyInfo(moneyResult, entity)
                        loadingObservable.value = false
                    }
                }

            })

    }

    fun lockFiles(isCancelCollect: Boolean, ids: String, fileList: List<IPdsFileAction>,listener: () -> Unit) {
        // The lock flag sent is the inverse of isCancelCollect: true hides the files and false
        // makes them public. The same inverse is written to each file on success, and the toast
        // names which of the two happened.
        getApiServiceInstance().lockFiles(ids,!isCancelCollect)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<CloudDiskMakeHotResultEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast("操作失败，请稍后再试")
                }

                override fun onSuccess(
                    call: Call<CloudDiskMakeHotResultEntity>,
                    response: Response<CloudDiskMakeHotResultEntity>,
                    entity: CloudDiskMakeHotResultEntity
                ) {
                    if (entity.isAction_result()) {
                        fileList.forEach {
                            it.setPDSFileLockStatus(!isCancelCollect)
                        }
                        if (isCancelCollect) {
                            ToastUtil.showToast("公开成功")
                        } else {
                            ToastUtil.showToast("隐藏成功")
                        }
                        listener.invoke()
                    }else{
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }
                }
            })
    }

    /**
     * 保存转存项目设置
     */
    fun saveUnloadSetting(status: String, tipCode: String?) {
        if (waitSettingUnloadFile == null) {
            ToastUtil.showToast(R.string.unload_setting_fail)
            return
        }
        loadingObservable.value = true
        // The id is copied before the request, so the success result names the file that was
        // actually saved, even if another fetch replaces waitSettingUnloadFile in the meantime.
        val curFileId = waitSettingUnloadFile!!.getFileId()
        // A missing tip code is sent as an empty string.
        getApiServiceInstance().saveUnloadSetting(curFileId, status, tipCode ?: "")
            .enqueue(object : BaseRetrofitCallBack<PdsCopyActionResult>() {
                // Failure paths here only lower the loading flag; no toast is shown in this class.
                override fun onFailure(call: Call<PdsCopyActionResult>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    loadingObservable.value = false
                }

                override fun onNullFail() {
                    super.onNullFail()
                    loadingObservable.value = false
                }

                override fun onSuccess(
                    call: Call<PdsCopyActionResult>,
                    response: Response<PdsCopyActionResult>,
                    entity: PdsCopyActionResult
                ) {
                    loadingObservable.value = false
                    // action_result is compared with true, so a null result counts as failure and
                    // shows the setting-failed toast.
                    if (entity.action_result == true) {
                        setValueInVM(unloadSuccessObserver, PdsCopySuccessResult(curFileId, entity.copy_status))
                    } else {
                        ToastUtil.showToast(R.string.unload_setting_fail)
                    }
                }

            })
    }


    fun selectChanged(count: Int, selectList: List<IPdsFileAction>) {
        // An empty selection makes getOrNull return null, giving false. More than one selected
        // item also gives false, whatever the types.
        setValueInVM(unloadStatusObserve,count == 1 && selectList.getOrNull(0)?.getPDSFileType() == "file")

    }

    fun setTypeStatus(status: Int) {
        // A null current value is treated as 0.
        val value = listStatusObserve.value ?: 0
        setValueInVM(
            listStatusObserve,
            when (status) {
                // List/none modes first clear flag 1 and then add the new status, leaving the
                // option flags 2 and 4 as they were. Option modes clear 2 and 4 before adding
                // theirs, so only one option mode is kept. Any other input resets the whole value
                // to TYPE_NONE, which drops the option flags too.
                TYPE_LIST, TYPE_NONE -> value.removeBit(1).addBit(status)
                TYPE_NONE_OPT, TYPE_OPT -> value.removeBit(2).removeBit(4).addBit(status)
                else -> TYPE_NONE
            }
        )
    }

}
