/*
 * Dialog shown when cloud storage runs out, whose single button starts an upgrade flow. Tapping it
 * runs the host callback, logs acceptance, fires requestCloudSpaceInfo and dismisses at once, so
 * both chained network replies arrive after the dialog is gone. The first call checks the user's
 * expansion status. Only when is_purchase_status is true does a second call fetch expansion items,
 * and the first item opens an UpdateSpaceBottomDialog on whichever activity is current.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.Context
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.CloudDiskHomeActivity
import cn.belrafen.cinema.activity.loverfriends.dialog.BaseDialog
import cn.belrafen.cinema.entity.clouddisk.CloudUpdateSpaceInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUserExpansionStatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.drawable.ShapeFactory

import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.base.BaseApplication

import retrofit2.Call
import retrofit2.Response

class SpaceNotEnoughDialog(context: Context?) : BaseDialog(context) {

    var mBtnView: TextView? = null

    var onClickBtnListener:(()-> Unit)? = null

    /**
     * Reports the show event with true. It goes to the home-screen report when the current
     * activity is CloudDiskHomeActivity and to the transmission-list report otherwise, and nothing
     * is logged when no activity is current.
     */
    private fun logShow(){
        val currentActivity = BaseApplication.getCurrentActivity() ?: return
        if(currentActivity is CloudDiskHomeActivity){
            CloudDiskLogManager.reportSpaceUpperLimitForCloudDiskHome(true)
        }else{
            CloudDiskLogManager.reportSpaceUpperLimitForTransmissionList(true)
        }
    }

    override fun initLayoutRes(): Int {
        return R.layout.dialog_space_not_enough
    }

    override fun initView() {
        setCancelable(true)
        mBtnView = findViewById(R.id.dialog_space_not_enough_btn)
        // The button background is built in code as a left-to-right gradient between the two
        // colour resources, with 30 dp converted to a float as its size argument.
        mBtnView?.background = ShapeFactory.newInstanceLeftToRightGradient(getDp2Float(30),ContextCompat.getColor(context, R.color.color_5E31E1),ContextCompat.getColor(context,R.color.color_366DD5))
        mBtnView?.setOnClickListener {
            onClickBtnListener?.invoke()
            CloudDiskLogManager.reportSpaceUpperLimitPageAccept()
            requestCloudSpaceInfo()
            dismiss()
        }

        logShow()
    }

    /**
     * 请求空间信息
     */
    fun requestCloudSpaceInfo() {
        getApiServiceInstance().getCloudDiskUserExpansionStatus().enqueue(object :
                BaseRetrofitCallBack<CloudUserExpansionStatusEntity>() {
            override fun onSuccess(
                    call: Call<CloudUserExpansionStatusEntity>,
                    response: Response<CloudUserExpansionStatusEntity>,
                    entity: CloudUserExpansionStatusEntity,
            ) {
                if (entity.is_purchase_status) {
                    getApiServiceInstance().getCloudDiskExpansionProp().enqueue(object:BaseRetrofitCallBack<CloudUpdateSpaceInfoEntity>(){
                        override fun onFailure(call: Call<CloudUpdateSpaceInfoEntity>, throwable: Throwable) {
                            super.onFailure(call, throwable)
                            ToastUtil.showToast("获取升级容量信息失败")
                        }
                        override fun onSuccess(call: Call<CloudUpdateSpaceInfoEntity>, response: Response<CloudUpdateSpaceInfoEntity>, entity: CloudUpdateSpaceInfoEntity) {
                            // An empty content list gets the same failure toast as a failed
                            // request, so only content[0] is ever offered and later items are
                            // ignored.
                            if(entity.content.isNotEmpty()){
                                showUpdateSpaceDialog(entity.content[0])
                            }else{
                                ToastUtil.showToast("获取升级容量信息失败")
                            }
                        }
                    })
                } else {
                    // When is_purchase_status is false no second request is made, and the user
                    // only sees a toast.
                    ToastUtil.showToast("容量已升级")
                }
            }

            override fun onFailure(call: Call<CloudUserExpansionStatusEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                ToastUtil.showToast("获取升级容量信息失败")
            }
        })
    }

    private var mUpdateSpaceBottomDialog: UpdateSpaceBottomDialog? = null
    /**
     * Uses the current activity's fragment manager rather than this dialog, which is already
     * dismissed when the reply arrives, and returns quietly if no activity is current. Any earlier
     * sheet is dismissed first, so repeated replies never stack two sheets.
     */
    private fun showUpdateSpaceDialog(item: CloudUpdateSpaceInfoEntity.CloudUpdateSpaceItemInfo?) {
        val activity = BaseApplication.getCurrentActivity() as AppCompatActivity? ?: return
        mUpdateSpaceBottomDialog?.dismiss()
        mUpdateSpaceBottomDialog = UpdateSpaceBottomDialog(item)
        mUpdateSpaceBottomDialog?.showDialog(activity.supportFragmentManager)
    }

}
