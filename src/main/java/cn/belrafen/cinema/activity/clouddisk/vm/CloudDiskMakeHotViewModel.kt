/*
 * Backs the cloud-disk "make hot" share flow with two separate Retrofit requests. getMakeHotNum
 * fetches the remaining count and passes it to a callback, reporting 0 on an error-message
 * failure. makeHotAndShare sends the file in shareFileId, which must be set first. It reports the
 * result on dismissShareDialogLiveData: true when the server confirms the action, false when the
 * server rejects it or the call reaches onFailure. A toast accompanies the confirmed and rejected
 * outcomes.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.CloudDiskMakeHotNumEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

class CloudDiskMakeHotViewModel : PumpkinBaseViewModel() {


    /**
     * Id of the file to make hot and share; it stays empty until the caller sets it, and only
     * makeHotAndShare reads it.
     */
    var shareFileId = ""
    /**
     * Updated with postValue, which works from the network callback thread.
     */
    var dismissShareDialogLiveData = MutableLiveData<Boolean>()

    fun getMakeHotNum(listener: (Int) -> Unit) {
        val apiInstance = getApiServiceInstance().getCloudMakeHotNum()
        apiInstance.enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotNumEntity>() {

            override fun onSuccess(
                call: Call<CloudDiskMakeHotNumEntity>,
                response: Response<CloudDiskMakeHotNumEntity>,
                entity: CloudDiskMakeHotNumEntity
            ) {
                listener.invoke(entity.available_times)
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<CloudDiskMakeHotNumEntity>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // An error-message failure reports 0, the same value as an exhausted count, so the
                // listener still hears back on this path.
                listener.invoke(0)
            }


        })

    }

    fun makeHotAndShare() {
        val share = getApiServiceInstance().shareAndMakeHotTheFile(shareFileId)
        share.enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
            override fun onSuccess(
                call: Call<CloudDiskMakeHotResultEntity>,
                response: Response<CloudDiskMakeHotResultEntity>,
                entity: CloudDiskMakeHotResultEntity
            ) {
                // Only isAction_result decides the outcome; a successful HTTP call whose
                // isAction_result is false still counts as a failed share.
                if (entity.isAction_result) {
                    ToastUtil.showToast("分享成功")
                    dismissShareDialogLiveData.postValue(true)
                } else {
                    dismissShareDialogLiveData.postValue(false)
                    ToastUtil.showToast("分享失败请稍后重试")
                }
            }

            override fun onFailure(
                call: Call<CloudDiskMakeHotResultEntity>,
                throwable: Throwable
            ) {
                // Posts false before the base handling runs, so observers learn of a transport
                // failure.
                dismissShareDialogLiveData.postValue(false)
                super.onFailure(call, throwable)
            }

            override fun onFailureWithErrorMessage(
                errorCode: String,
                call: Call<CloudDiskMakeHotResultEntity>,
                throwable: Throwable
            ) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                ToastUtil.showToast("分享失败请稍后重试")
            }
        })
    }
}
