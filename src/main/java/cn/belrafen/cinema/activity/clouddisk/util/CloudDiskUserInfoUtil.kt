/*
 * Loads the user's own cloud-disk info and keeps it in the top-level
 * CloudDiskSelfUserInfoInstance. With no network it only shows a toast and returns, invoking
 * neither callback. On a failure, errorCallback runs after the base handling. If the error code is
 * "340000000000", the cloud-disk splash screen is opened.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.content.Intent
import android.text.TextUtils
import cn.belrafen.cinema.activity.clouddisk.CloudDiskSplashActivity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.base.BaseApplication
import retrofit2.Call
import retrofit2.Response

//云盘获取用户信息
object CloudDiskUserInfoUtil {

    fun pullCloudDiskInfo(errorCallback : (()->Unit)? = null, callback: ((CloudDiskSelfUserInfoEntity)->Unit)?){

        if (!NetworkUtils.isNetworkConnected(BaseApplication.getContext())){
            ToastUtil.showToast("当前无网络")
            return
        }

        getApiServiceInstance().getCloudDiskUserInfor().enqueue(object : BaseRetrofitCallBack<CloudDiskSelfUserInfoEntity>(){
            override fun onSuccess(call: Call<CloudDiskSelfUserInfoEntity>, response: Response<CloudDiskSelfUserInfoEntity>, entity: CloudDiskSelfUserInfoEntity) {
                // The result is cached before the callback runs, so the callback can already read
                // the global.
                CloudDiskSelfUserInfoInstance = entity
                callback?.invoke(entity)
            }

            override fun onFailure(call: Call<CloudDiskSelfUserInfoEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                //回调
                errorCallback?.invoke()
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<CloudDiskSelfUserInfoEntity>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                //该错误码时跳转到云盘启动页（应用的 context 启动页面需要新任务标记）
                if (TextUtils.equals(errorCode,"340000000000")){
                    // A null application context skips the launch.
                    BaseApplication.getContext()?.let {
                        it.startActivity(Intent(it,CloudDiskSplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            }
        })
    }

}
/**
 * Stays null until the first successful pullCloudDiskInfo, and each later success replaces it.
 * Nothing in these files resets it.
 */
var CloudDiskSelfUserInfoInstance : CloudDiskSelfUserInfoEntity? = null
