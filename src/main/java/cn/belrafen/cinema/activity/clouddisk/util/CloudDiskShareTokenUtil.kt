/*
 * Fetches and caches a cloud-disk share token and drive id, requesting them by share id when one
 * is given and by owner user id otherwise. Once both values are non-empty, later requests answer
 * the callback synchronously from the cache. clearShareToken empties the token, so the next
 * request goes back to the network.
 */
package cn.belrafen.cinema.activity.clouddisk.util

import android.text.TextUtils
import cn.belrafen.cinema.entity.clouddisk.CloudDiskShareTokenEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

//通过分享id获取token
class CloudDiskShareTokenUtil{
    private var mShareToken : String? = null
    private var mDriverId : String? = null


    fun clearShareToken(){
        mShareToken = ""
    }

    fun requestShareToken(shareId : String?, ownerUserId:String?, callBack:((String,String)-> Unit)? = null){
        //仅获取一次token
        if (!mShareToken.isNullOrEmpty() && !mDriverId.isNullOrEmpty()){
          callBack?.invoke(mShareToken!!,mDriverId!!)
          return
        }

        //请求token
        val shareApi =
            if (!TextUtils.isEmpty(shareId)) {
                //通过分享id
                getApiServiceInstance().getCloudDiskShareTokenByShareId(shareId,UserInfoGlobal.getInstance().userId.toString())
            } else {
                //通过userid
                getApiServiceInstance().getCloudDiskShareTokenByUser(ownerUserId)
            }
        shareApi.enqueue(object : BaseRetrofitCallBack<CloudDiskShareTokenEntity>(){
            // The cache is overwritten even when the response fields are null, and the callback
            // receives empty strings in their place. Failures are left to BaseRetrofitCallBack, so
            // callBack is not invoked on failure.
            override fun onSuccess(call: Call<CloudDiskShareTokenEntity>, response: Response<CloudDiskShareTokenEntity>, entity: CloudDiskShareTokenEntity) {
                mShareToken = entity.token
                mDriverId = entity.drive_id
                callBack?.invoke(mShareToken?:"",mDriverId?:"")
            }
        })
    }
}
