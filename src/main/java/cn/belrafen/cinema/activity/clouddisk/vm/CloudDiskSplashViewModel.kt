/*
 * Runs the cloud disk opening screen's two requests. requestOpenCloudDisk calls the create-user
 * endpoint while a loading indicator is shown. A true status posts to
 * selfCloudDiskOpenSuccessLiveData and calls finish(); a false status or a transport failure shows
 * the same failure toast. requestThirdInfoUrl reads the accusation config and publishes one url.
 * The two calls share no state and can run in any order.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.belrafen.base.util_lib.toast.showToast
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.AccusationResult
import cn.belrafen.cinema.entity.clouddisk.CloudDiskOpenStatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil

import com.welrafen.api.utils.LogUtil

import retrofit2.Call
import retrofit2.Response

class CloudDiskSplashViewModel : PumpkinBaseViewModel() {
    /**
     * 云盘开通成功
     */
    var selfCloudDiskOpenSuccessLiveData = MutableLiveData<Unit>()

    /**
     * Gets the url of the "sdk" entry, or an empty string when the entity, its content or a
     * matching entry is null, so every successful request posts a value.
     */
    var mThirdInfoUrlLiveData = MutableLiveData<String>()

    fun requestOpenCloudDisk() {
        showLoading()
        getApiServiceInstance().getCloudDiskCreateUser().enqueue(object : BaseRetrofitCallBack<CloudDiskOpenStatusEntity>() {

            override fun onSuccess(
                call: Call<CloudDiskOpenStatusEntity>,
                response: Response<CloudDiskOpenStatusEntity>,
                entity: CloudDiskOpenStatusEntity
            ) {
                dismissLoading()
                // A false status means the server answered but refused; transport errors go to
                // onFailure instead, and both paths end with the same toast.
                if (entity.status) {
                    selfCloudDiskOpenSuccessLiveData.postValue(Unit)
                    finish()
                } else {
                    // response.message() is the HTTP status text, so the fixed failure text is
                    // shown instead.
                    showToast("云盘开通失败")
                }

            }

            override fun onFailure(call: Call<CloudDiskOpenStatusEntity>, throwable: Throwable) {
                // The base callback's own failure handling runs first, then loading is dismissed
                // so the indicator never stays up after an error.
                super.onFailure(call, throwable)
                dismissLoading()
                ToastUtil.showToast("云盘开通失败")
            }
        })
    }


    fun requestThirdInfoUrl() {
        RequestManager.get_accusation_config(object : ObserverCallback<AccusationResult>() {
            override fun onSuccess(entity: AccusationResult?) {
                // find keeps only the first entry whose type equals "sdk". Because "sdk" is
                // non-null, entries with a null type never match.
                var thirdInfo = entity?.content?.find {
                    TextUtils.equals(it.type, "sdk")
                }
                LogUtil.d("ssss", "地址：${thirdInfo?.url}")
                mThirdInfoUrlLiveData.postValue(thirdInfo?.url ?: "")
            }

            // A failed config request posts nothing, so observers keep whatever url they last
            // received.
            override fun onFailed(message: String) {

            }
        })
    }


}
