/*
 * Creates a cloud-disk space-upgrade order for the given pay type and product code, then starts
 * payment with the order URL the server returns. The loading indicator is shown before the request
 * and dismissed on both success and failure. On success, dimissLiveData fires before
 * ActionPayUtil.actionPay runs, so an observing dialog can close as payment begins. On failure,
 * only a toast is shown.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.clouddisk.util.ActionPayUtil
import cn.belrafen.cinema.entity.clouddisk.CloudDiskUpdateSpaceCreateOrderEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

class UpdateSpaceViewModel:PumpkinBaseViewModel() {

    private var mMainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Carries no data: observers react only to the event, which is emitted once for each order
     * created.
     */
    var dimissLiveData : MutableLiveData<Unit> = MutableLiveData()


    fun requestUpdateSpace(payType: String, productCode: String) {
        showLoading()
        getApiServiceInstance().getCloudDiskCreateOrder(payType, productCode).enqueue(object : BaseRetrofitCallBack<CloudDiskUpdateSpaceCreateOrderEntity>(){


            override fun onFailure(
                call: Call<CloudDiskUpdateSpaceCreateOrderEntity>,
                throwable: Throwable
            ) {
                super.onFailure(call, throwable)

                dismissLoading()
                ToastUtil.showToast("创建升级空间订单失败")
            }

            override fun onSuccess(
                call: Call<CloudDiskUpdateSpaceCreateOrderEntity>,
                response: Response<CloudDiskUpdateSpaceCreateOrderEntity>,
                cloudDiskUpdateSpaceCreateOrderEntity: CloudDiskUpdateSpaceCreateOrderEntity
            ) {

                dismissLoading()

                // postValue delivers the event to observers on the main thread, whichever thread
                // runs the callback.
                dimissLiveData.postValue(Unit)  //关闭弹窗

                // Uses the same payType that created the order, plus the server's order_url; the
                // number and the two constant strings are passed through unchanged.
                ActionPayUtil.actionPay(payType,cloudDiskUpdateSpaceCreateOrderEntity.order_url,5,"CLOUD_DISK_UPDATE_SPACE_PAY_SUCCESS","CLOUD_DISK_UPDATE_SPACE_PAY_FAILURE")



            }
        })
    }





}
