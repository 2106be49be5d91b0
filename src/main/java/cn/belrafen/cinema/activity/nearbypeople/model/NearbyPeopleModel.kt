/*
 * Wraps the server calls for the nearby-people feature: reading and reporting the user's
 * coordinates, listing nearby users, and sending, accepting or cancelling friend applications.
 * Each method builds a request through getApiServiceInstance, enqueues it asynchronously and
 * adapts BaseRetrofitCallBack's onSuccess and onFailureWithErrorMessage hooks into the caller's
 * optional lambdas. The object keeps no state of its own, so calls may be made in any order and
 * overlap freely. Failure handling differs per method: some split connection and parse errors out
 * to onNetworkError, some pass the message to onFail, and the friend-application calls show a
 * toast instead.
 */
package cn.belrafen.cinema.activity.nearbypeople.model

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.FriendApplyEntity
import cn.belrafen.cinema.entity.nearbypeople.NearbyPeopleEntity
import cn.belrafen.cinema.entity.nearbypeople.UserLocationEntity
import cn.belrafen.cinema.entity.renew.CommenResultEntity.ContentBean
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.json.JSONException
import retrofit2.Call
import retrofit2.Response

/**
 *  附近好友功能相关网络请求model
 */

object NearbyPeopleModel {
    /**
     * 获取当前用户的经纬度
     * */
    fun getUserLocation(onDataSuccess: ((UserLocationEntity) -> Unit)? = null, onFail: ((String?) -> Unit)? = null,
                        onNetworkError: (() -> Unit)? = null) {
        // Returns at once; the entity or the failure arrives later through the lambdas. Any lambda
        // left null means that outcome is silently ignored.
        getApiServiceInstance().getUserLocation()
                .enqueue(object : BaseRetrofitCallBack<UserLocationEntity>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<UserLocationEntity>, throwable: Throwable) {
                        // The base handling runs before the caller's lambdas, so anything it does
                        // happens first on every failure path.
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        // Timeouts, refused connections, unresolved hosts and JSON parse failures
                        // all count as network errors and go only to onNetworkError. Any other
                        // throwable reaches onFail instead, with a message that may be null.
                        if (throwable is SocketTimeoutException
                                || throwable is ConnectException || throwable is UnknownHostException || throwable is JSONException) {
                            onNetworkError?.invoke()
                        } else {
                            onFail?.invoke(throwable.message)
                        }
                    }

                    override fun onSuccess(call: Call<UserLocationEntity>, response: Response<UserLocationEntity>, entity: UserLocationEntity) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }

    /**
     * 上报用户的当前经纬度
     * */
    fun addUserLocation(params: LocationInfo, onDataSuccess: ((ContentBean) -> Unit)? = null, onFail: ((String?) -> Unit)? = null) {
        // Unlike getUserLocation, this method has no network-error branch, so every failure,
        // including a timeout, goes to onFail with the throwable's message.
        getApiServiceInstance().addUserLocation(params)
                .enqueue(object : BaseRetrofitCallBack<ContentBean>() {

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ContentBean>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        onFail?.invoke(throwable.message)
                    }

                    override fun onSuccess(call: Call<ContentBean>, response: Response<ContentBean>, entity: ContentBean) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }

    /**
     * 获取距离范围内的用户列表
     * */
    fun getNearbyUsersList(params: Map<String, Any?>, onDataSuccess: ((NearbyPeopleEntity, Boolean) -> Unit)? = null,
                           onFail: ((String?, String) -> Unit)? = null, onNetworkError: (() -> Unit)? = null) {
        getApiServiceInstance().getNearbyUsers(params)
                .enqueue(object : BaseRetrofitCallBack<NearbyPeopleEntity>() {
                    // The failure handling matches getUserLocation, except that onFail also
                    // receives errorCode. This lets the caller act on server codes and not just on
                    // the message text.
                    override fun onFailureWithErrorMessage(errorCode: String,
                                                           call: Call<NearbyPeopleEntity>,
                                                           throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        if (throwable is SocketTimeoutException || throwable is ConnectException || throwable is UnknownHostException || throwable is JSONException) {
                            onNetworkError?.invoke()
                        } else {
                            onFail?.invoke(throwable.message, errorCode)
                        }
                    }

                    override fun onSuccess(call: Call<NearbyPeopleEntity>, response: Response<NearbyPeopleEntity>, entity: NearbyPeopleEntity) {
                        // next_page goes out as a separate flag so the caller can tell whether
                        // another page exists.
                        onDataSuccess?.invoke(entity, entity.next_page)
                    }

                })
    }

    /**
     * 向指定的用户发出好友申请
     * */
    fun friendApply(params: Map<String, Any?>, onDataSuccess: ((FriendApplyEntity) -> Unit)? = null) {
        // Failures are shown to the user as a toast and never reach the caller. A screen that
        // disables a button while the request runs gets no signal to re-enable it on failure.
        getApiServiceInstance().friendApply(params)
                .enqueue(object : BaseRetrofitCallBack<FriendApplyEntity>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<FriendApplyEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast(throwable.message)
                    }

                    override fun onSuccess(call: Call<FriendApplyEntity>, response: Response<FriendApplyEntity>, entity: FriendApplyEntity) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }

    /**
     * 同意好友申请
     * */
    fun friendApplyAgree(params: Map<String, Any?>, onDataSuccess: ((FriendApplyEntity) -> Unit)? = null) {
        // This method handles failure the same way as friendApply: only a toast is shown, and a
        // success hands the returned FriendApplyEntity to onDataSuccess.
        getApiServiceInstance().friendApplyAgree(params)
                .enqueue(object : BaseRetrofitCallBack<FriendApplyEntity>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<FriendApplyEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast(throwable.message)
                    }

                    override fun onSuccess(call: Call<FriendApplyEntity>, response: Response<FriendApplyEntity>, entity: FriendApplyEntity) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }

    /**
     * 取消好友申请
     * */
    fun friendApplyCancel(id: String, onDataSuccess: ((FriendApplyEntity) -> Unit)? = null, onFail: (() -> Unit)? = null) {
        // The request is keyed by a single id string instead of a parameter map. The other
        // friend-application calls take a map.
        getApiServiceInstance().friendApplyCancel(id)
                .enqueue(object : BaseRetrofitCallBack<FriendApplyEntity>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<FriendApplyEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        // The toast is shown before onFail runs, so the user sees the message even
                        // when the caller passes no onFail.
                        ToastUtil.showToast(throwable.message)
                        onFail?.invoke()
                    }

                    override fun onSuccess(call: Call<FriendApplyEntity>, response: Response<FriendApplyEntity>, entity: FriendApplyEntity) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }

    /**
     * 更新当前用户经纬度
     * */
    fun updateUserLocation(params: LocationInfo, onDataSuccess: ((ContentBean) -> Unit)? = null, onFail: ((String?) -> Unit)? = null) {
        // Sends a LocationInfo to the updateUserLocation endpoint, while addUserLocation sends the
        // same type to the add endpoint. Failures of any kind, network ones included, reach onFail
        // with the throwable's message.
        getApiServiceInstance().updateUserLocation(params)
                .enqueue(object : BaseRetrofitCallBack<ContentBean>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ContentBean>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        onFail?.invoke(throwable.message)
                    }

                    override fun onSuccess(call: Call<ContentBean>, response: Response<ContentBean>, entity: ContentBean) {
                        onDataSuccess?.invoke(entity)
                    }

                })

    }
    /**
     * 更新当前用户经纬度
     * */
    fun updateUserLocationSingle(params: Map<String, Any?>, onDataSuccess: ((ContentBean) -> Unit)? = null, onFail: ((String?) -> Unit)? = null) {
        // Calls the same updateUserLocation service method as updateUserLocation above, but with a
        // caller-built map instead of a LocationInfo. Its success and failure handling is
        // identical to that method's.
        getApiServiceInstance().updateUserLocation(params)
                .enqueue(object : BaseRetrofitCallBack<ContentBean>() {
                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<ContentBean>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        onFail?.invoke(throwable.message)
                    }

                    override fun onSuccess(call: Call<ContentBean>, response: Response<ContentBean>, entity: ContentBean) {
                        onDataSuccess?.invoke(entity)
                    }

                })
    }
}
