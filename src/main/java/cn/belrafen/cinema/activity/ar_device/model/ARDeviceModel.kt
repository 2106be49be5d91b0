/*
 * Wraps the AR headset network calls in one model. Each request method builds a call through
 * getApiServiceInstance(), enqueues it and returns at once. The result reaches the caller later,
 * either through one of the listener fields or through a lambda or listener passed into that call.
 * Listener fields are read when the response arrives, not when the request is made, so whichever
 * listener is set at that moment receives it, and a null field drops the result silently. Failure
 * handling differs by method: some show a toast, some act on a single error code, and the rest
 * leave failures to BaseRetrofitCallBack.
 */
package cn.belrafen.cinema.activity.ar_device.model

import android.text.TextUtils

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.entity.ARDeviceEntity
import cn.belrafen.cinema.entity.ARDeviceListEntity
import cn.belrafen.cinema.entity.ARDownloadedEntity
import cn.belrafen.cinema.entity.ARDownloadingEntity
import cn.belrafen.cinema.entity.ARHomeLayoutEntity
import cn.belrafen.cinema.entity.ARInfoEntity
import cn.belrafen.cinema.entity.ARLockStatusEntity
import cn.belrafen.cinema.entity.ARUnlockEntity
import cn.belrafen.cinema.entity.ARVerifyEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class ARDeviceModel {

    /**
     * Kept private and set through setARDeviceListListener, unlike the other listener fields,
     * which callers assign directly.
     */
    private var mListener: ARDeviceListListener? = null
    /**
     * Receives both the success list and the error signal from arListUserARDevice. Its interface
     * is the only one here with a separate error callback.
     */
    var mARDeviceInfoListListener: ARDeviceInfoListListener? = null
    /**
     * Notified only when arAddUserDevice succeeds. Failures of that request go to its
     * errorListener argument instead.
     */
    var mARDeviceRequestListener : ARDeviceRequestListener? = null
    var mARUpdatePwdListener : ARUpdatePwdListener? = null
    var mARDeviceDownloadingListener: ARDeviceDownloadingListener? = null
    var mARDeviceDownloadedFinishListener: ARDeviceDownloadedFinishListener? = null
    /**
     * Fed only by arStartDownloadMovie's success path, so a failed request never reaches this
     * listener.
     */
    var mARDeviceStartDownloadMovieListener : ARDeviceStartDownloadMovieListener ? = null
    /**
     * Gets the status from arSendMQTT. A failed send shows a toast and does not call this
     * listener.
     */
    var mARDeviceMQTTSendListener : ARDeviceMQTTSendListener ? = null

    fun setARDeviceListListener(listener: ARDeviceListListener?){
        mListener = listener

    }

    interface ARDeviceListListener{
        fun arDeviceList(list: MutableList<ARDeviceListEntity>)
    }

    //****************************************四 历史影片*************************************************************
    interface ARDeviceStartDownloadMovieListener {
        fun onARDeviceStartDownloadMovieResp(status: Boolean)
    }
    //****************************************四 历史影片*************************************************************

    //****************************************四 历史影片*************************************************************
    interface ARDeviceDeleteDownloadMovieListener {
        /**
         * Passed straight into arDownloadRemoveMovie rather than stored in a field, so each delete
         * call reports to its own listener.
         */
        fun onARDeviceDeleteDownloadMovieResp(status: Boolean)
    }
    //****************************************四 历史影片*************************************************************

    //****************************************ar操作 start*************************************************************
    interface ARDeviceRequestListener {
        fun onARDeviceRequestResp(status: Boolean)
    }
    interface ARDeviceMQTTSendListener{
        fun onARDeviceSendMQTT(status: Boolean)
    }
    interface ARUpdatePwdListener {
        fun onARUpdatePwdResp(status: Boolean)
    }
    //****************************************ar操作 end*************************************************************

    //****************************************五 载入列表*************************************************************

    interface ARDeviceDownloadingListener {
        fun onARDeviceDownloadingResp(list: List<ARDownloadingEntity>)
    }

    interface ARDeviceInfoListListener {
        fun onARDeviceInfoResp(list: MutableList<ARDeviceEntity>)
        /**
         * Called after the failure toast with no arguments, so the listener cannot tell one error
         * code from another.
         */
        fun onARDeviceInfoRespError()
    }

    interface ARDeviceDownloadedFinishListener {
        fun onARDeviceDownloadedFinishResp(list: List<ARDownloadedEntity>)
    }

    /*****
     *  我的AR头显列表
     */
    fun arListUserARDevice(deviceId : String ? = null) {
        // A null deviceId is passed through to the service unchanged. The null default lets
        // callers omit it.
        getApiServiceInstance()
            .ar_list_user_ar_device(deviceId)
            .enqueue(object : BaseRetrofitCallBack<MutableList<ARDeviceEntity>>() {

                //失败的回调
                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<MutableList<ARDeviceEntity>>,
                    throwable: Throwable
                ) {
                    // Base handling runs first, then the toast, then the listener's error
                    // callback.
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast(throwable.message)
                    mARDeviceInfoListListener?.onARDeviceInfoRespError()
                }

                //成功
                override fun onSuccess(
                    call: Call<MutableList<ARDeviceEntity>>,
                    response: Response<MutableList<ARDeviceEntity>>,
                    entity: MutableList<ARDeviceEntity>
                ) {
                    mARDeviceInfoListListener?.onARDeviceInfoResp(entity)
                }
            })
    }

    //****************************************五 载入列表 end*************************************************************



    /*****
     *  解绑
     */
    fun arUnbind(deviceId : String ?, successListener : (Boolean) -> Unit) {
        // On success successListener receives entity.status, which can itself be false. A false
        // can therefore mean either a refused unbind or the single error code handled below.
        getApiServiceInstance()
            .ar_unbind(deviceId)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARVerifyEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // 该错误码按解绑失败回调，不提示
                    if(TextUtils.equals("350700000000",errorCode)){
                        // This code is the only failure that reaches successListener, as false and
                        // without a toast. Any other error code shows the message and never calls
                        // successListener, so the caller gets no answer.
                        successListener.invoke(false)
                    }else{
                        ToastUtil.showToast(throwable.message)
                    }
                }
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    successListener.invoke(entity.status)
                }
            })
    }

    //****************************************四 历史影片*************************************************************

    /*****
     *  设备历史下载影片
     */
   fun arDownloadedFinishList(deviceId: String ?) {
        // Only onSuccess is overridden, so a failed request leaves
        // mARDeviceDownloadedFinishListener uncalled and leaves failure handling to
        // BaseRetrofitCallBack.
        getApiServiceInstance()
            .ar_download_finish_list(deviceId)
            .enqueue(object : BaseRetrofitCallBack<List<ARDownloadedEntity>>() {
                //成功
                override fun onSuccess(call: Call<List<ARDownloadedEntity>>, response: Response<List<ARDownloadedEntity>>, entity: List<ARDownloadedEntity>) {
                    mARDeviceDownloadedFinishListener?.onARDeviceDownloadedFinishResp(entity)
                }
            })
    }

    /*****
     *  设备正在下载影片信息接口
     */
   fun arDownloadingList(deviceId : String ?) {
        // As with the finished list, failures neither reach mARDeviceDownloadingListener nor show
        // a toast here.
        getApiServiceInstance()
            .ar_download_in_progress_list(deviceId)
            .enqueue(object : BaseRetrofitCallBack<List<ARDownloadingEntity>>() {
                //成功
                override fun onSuccess(call: Call<List<ARDownloadingEntity>>, response: Response<List<ARDownloadingEntity>>, entity: List<ARDownloadingEntity>) {
                    mARDeviceDownloadingListener?.onARDeviceDownloadingResp(entity)
                }
            })
    }

    /*****
     *  删除设备下载的影片
     */
    fun arDownloadRemoveMovie(deviceId : String ?, movieId : String?, listener : ARDeviceDeleteDownloadMovieListener) {
        // The listener argument is captured by this request's callback and is called only on
        // success, with entity.status.
        getApiServiceInstance()
            .ar_download_remove_movie(deviceId,movieId)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    listener.onARDeviceDeleteDownloadMovieResp(entity.status)
                }
            })
    }

    /*****
     *  AR向头显发送MQTT消息
     */
    fun arSendMQTT(params: HashMap<String, Any?>) {
        // Writes into the caller's map, so after the call that map also holds these four keys. Any
        // values the caller had put under the same keys are replaced.
        params.put("device_id",UserInfoGlobal.getInstance().getmDeviceId())
        params.put("user_id",UserInfoGlobal.getInstance().getUserId())
        // Both platform values are fixed strings sent with every request made through this method.
        params.put("platform","1")
        params.put("target_platform","18")
        getApiServiceInstance()
            .ar_send_mqtt(params)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARVerifyEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast(throwable.message)
                }
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    mARDeviceMQTTSendListener?.onARDeviceSendMQTT(entity.status)
                }
            })
    }

    /**
     * This overrides onFailure rather than onFailureWithErrorMessage and does not call super. A
     * failure of this request therefore only shows the toast, and successListener is not called.
     * On success the whole ARUnlockEntity is handed over, not just a status.
     */
    fun arUnLock(deviceId: String?, pwd: String?,successListener: (ARUnlockEntity) -> Unit) {
        getApiServiceInstance()
            .ar_unlock(deviceId,pwd)
            .enqueue(object : BaseRetrofitCallBack<ARUnlockEntity>() {
                override fun onFailure(call: Call<ARUnlockEntity>, throwable: Throwable) {
                    ToastUtil.showToast(throwable.message)
                }
                //成功
                override fun onSuccess(call: Call<ARUnlockEntity>, response: Response<ARUnlockEntity>, entity: ARUnlockEntity) {
                    successListener.invoke(entity)
                }
            })
    }

    /**
     * deviceId is non-null here, unlike the other request methods. Success passes entity.status,
     * and failure passes the raw error code.
     */
    fun arDeviceVerify(deviceId: String, successListener: (Boolean) -> Unit,errorListener: (String) -> Unit) {
        getApiServiceInstance()
            .ar_device_verify(deviceId)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARVerifyEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    // errorListener receives every error code before the toast decision, including
                    // the one that skips the toast, so the caller still hears about that case.
                    errorListener.invoke(errorCode)

                    // 该错误码不提示
                    if(!TextUtils.equals("350500000000",errorCode)){
                        ToastUtil.showToast(throwable.message)
                    }
                }
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    successListener.invoke(entity.status)
                }
            })
    }

    /**
     * No toast on any failure. Showing the error is left to errorListener, which gets the code
     * after base handling.
     */
    fun arDeviceDetail(deviceId: String?=null, successListener: (ARInfoEntity) -> Unit,errorListener: (String) -> Unit) {
        getApiServiceInstance()
            .ar_device_detail(deviceId)
            .enqueue(object : BaseRetrofitCallBack<ARInfoEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARInfoEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    errorListener.invoke(errorCode)
                }
                override fun onSuccess(call: Call<ARInfoEntity>, response: Response<ARInfoEntity>, entity: ARInfoEntity) {
                    successListener.invoke(entity)
                }
            })
    }

    /**
     * Success and failure report to different places: success goes to the mARDeviceRequestListener
     * field, and failure goes to the errorListener argument. That argument takes no parameters.
     */
    fun arAddUserDevice(params: Map<String, Any>, errorListener: () -> Unit) {
        getApiServiceInstance()
            .ar_add_user_device(params)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                //失败的回调
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARVerifyEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)

                    // 仅该错误码回调
                    if(TextUtils.equals("350210000000",errorCode)){
                        // Fires only for this one error code. Every other failure produces no
                        // callback and no toast from this override.
                        errorListener.invoke()
                    }
                }

                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    mARDeviceRequestListener?.onARDeviceRequestResp(entity.status)
                }
            })
    }


    /**
     * successListener receives the layout list only on success. Failures are left to
     * BaseRetrofitCallBack and never call it.
     */
    fun arHomeLayout(deviceId: String?,successListener: (List<ARHomeLayoutEntity>) -> Unit) {
        getApiServiceInstance()
            .ar_home_layout(deviceId)
            .enqueue(object : BaseRetrofitCallBack<List<ARHomeLayoutEntity>>() {
                //成功
                override fun onSuccess(call: Call<List<ARHomeLayoutEntity>>, response: Response<List<ARHomeLayoutEntity>>, entity: List<ARHomeLayoutEntity>) {
                    successListener.invoke(entity)
                }
            })
    }

    /**
     * layout_type is sent as given without any range check here. successListener receives
     * entity.status only when the request succeeds.
     */
    fun arChangeHomeLayout(deviceId: String?, layout_type : Int, successListener: (Boolean) -> Unit) {
        getApiServiceInstance()
            .ar_change_home_layout(deviceId,layout_type)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    successListener.invoke(entity.status)
                }
            })
    }

    /**
     * Reports through the mARDeviceStartDownloadMovieListener field rather than a lambda, so a
     * caller must set that field before the response arrives.
     */
    fun arStartDownloadMovie(deviceId: String?, movieId: String?, resolution : String?) {
        getApiServiceInstance()
            .ar_download_start_movie(deviceId,movieId,resolution)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    mARDeviceStartDownloadMovieListener?.onARDeviceStartDownloadMovieResp(entity.status)
                }
            })
    }

    /**
     * Only success reaches mARUpdatePwdListener. A failed password change gives that listener no
     * callback.
     */
    fun arUpdatePwd(deviceId: String?, pwd : String?) {
        getApiServiceInstance()
            .ar_update_pwd(deviceId,pwd)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    mARUpdatePwdListener?.onARUpdatePwdResp(entity.status)
                }
            })
    }

    /*****
     *  AR查询设备是否被锁
     */
    fun arLockStatus(deviceId: String?,successListener: (ARLockStatusEntity) -> Unit) {
        // Hands the whole ARLockStatusEntity to successListener. Failures never call it.
        getApiServiceInstance()
            .ar_lock_status(deviceId)
            .enqueue(object : BaseRetrofitCallBack<ARLockStatusEntity>() {
                //成功
                override fun onSuccess(call: Call<ARLockStatusEntity>, response: Response<ARLockStatusEntity>, entity: ARLockStatusEntity) {
                    successListener.invoke(entity)
                }
            })
    }

    /*****
     *  头显上锁
     */
    fun arLock(deviceId: String?, successListener: (Boolean) -> Unit) {
        // Failures show a toast and never call successListener, so a caller waiting for the
        // Boolean hears nothing on error.
        getApiServiceInstance()
            .ar_lock(deviceId)
            .enqueue(object : BaseRetrofitCallBack<ARVerifyEntity>() {
                override fun onFailureWithErrorMessage(errorCode: String, call: Call<ARVerifyEntity>, throwable: Throwable) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast(throwable.message)
                }
                //成功
                override fun onSuccess(call: Call<ARVerifyEntity>, response: Response<ARVerifyEntity>, entity: ARVerifyEntity) {
                    successListener.invoke(entity.status)
                }
            })
    }




}
