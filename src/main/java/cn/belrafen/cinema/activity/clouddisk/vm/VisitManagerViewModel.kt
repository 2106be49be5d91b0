/*
 * Loads the tip options and service charge for the visit setting, tracks the chosen state and tip
 * option, and submits the update. The tip list is cached in its LiveData, so later loads re-emit
 * the cached list instead of calling the server. requestSureUpdate reads currVisitState and
 * currChooseRewardMoneyPosition, so the UI must set both before calling it. A successful update is
 * signalled through updateSuccessLiveData.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.entity.clouddisk.VisitManagerUpdateStateEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

class VisitManagerViewModel : PumpkinBaseViewModel() {

    var visitManagerRewardMoneyEntityLiveData: MutableLiveData<List<VisitManagerRewardMoneyEntity.VisitMoneyItemEntity>> = MutableLiveData()
    /**
     * Shows "50" until a server response replaces it; a failed load leaves the default in place.
     */
    var visitManagerServiceChargeLiveData: MutableLiveData<String> = MutableLiveData("50")
    var updateSuccessLiveData: MutableLiveData<Unit> = MutableLiveData()

    var currVisitState: String = "FOLLOW"
    /**
     * An index into the tip list; an out-of-range value produces empty codes instead of throwing,
     * because the lookup uses getOrNull.
     */
    var currChooseRewardMoneyPosition: Int = 0 //当前选择的打赏金额的位置


    fun requestRewardMoneyData() {
        // A cached non-empty list is re-posted so observers still get an emission; the service
        // charge is not refreshed. An empty server list triggers a new request next time.
        if (!visitManagerRewardMoneyEntityLiveData.value.isNullOrEmpty()) {
            visitManagerRewardMoneyEntityLiveData.postValue(visitManagerRewardMoneyEntityLiveData.value)
            return
        }

        getApiServiceInstance().getCloudDiskVisitProp().enqueue(object : BaseRetrofitCallBack<VisitManagerRewardMoneyEntity>() {
            override fun onSuccess(
                call: Call<VisitManagerRewardMoneyEntity>,
                response: Response<VisitManagerRewardMoneyEntity>,
                entity: VisitManagerRewardMoneyEntity
            ) {
                visitManagerServiceChargeLiveData.postValue(entity.service_charge)
                visitManagerRewardMoneyEntityLiveData.postValue(entity.tip_prop_list)

            }
        })
    }

    fun requestSureUpdate() {

        showLoading()
        //只有打赏才传金额
        var productCode = ""
        var tipAmount = ""
        // Worked example: with state "FOLLOW", both values stay "". With another state, position 3
        // and a two-item list, getOrNull returns null, so both values are "" as well.
        if(!TextUtils.equals(currVisitState, "FOLLOW") ) {
            productCode = visitManagerRewardMoneyEntityLiveData.value?.getOrNull(currChooseRewardMoneyPosition)?.product_code ?: ""
            tipAmount = visitManagerRewardMoneyEntityLiveData.value?.getOrNull(currChooseRewardMoneyPosition)?.tip_amount ?: ""
        }

        // Logging runs before the request, so every attempt is recorded whatever the outcome.
        CloudDiskLogManager.reportClickVisitManagerSetting(currVisitState,tipAmount,productCode)

        // tipAmount is used only for logging; only the state and productCode are sent to the
        // server.
        getApiServiceInstance().updateCloudDiskVisitManager(currVisitState, productCode).enqueue(object : BaseRetrofitCallBack<VisitManagerUpdateStateEntity>() {


            override fun onFailure(call: Call<VisitManagerUpdateStateEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)

                // 修改关注/打赏数据--失败
                dismissLoading()
                ToastUtil.showToast("修改失败")

            }

            override fun onSuccess(
                call: Call<VisitManagerUpdateStateEntity>,
                response: Response<VisitManagerUpdateStateEntity>,
                entity: VisitManagerUpdateStateEntity
            ) {
                dismissLoading()
                // A response that arrives can still report status false; this shows the failure
                // toast and does not post updateSuccessLiveData.
                if (entity.status) {
                    updateSuccessLiveData.postValue(Unit)
                    ToastUtil.showToast("修改成功")
                } else {
                    ToastUtil.showToast("修改失败")
                }

            }
        })


    }


}
