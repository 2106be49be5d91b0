/*
 * Holds the nearby-people screen's state as LiveData fields, filled from NearbyPeopleModel
 * callbacks and from LocationProvider. Each fetch or report method starts one request and writes
 * its outcome into the matching field. fetchRealLocation records whether a server-side user
 * location was already loaded, so observers of locationInfoLiveData can tell a refresh from a
 * first load. fetchUserLocationInfo and fetchNearbyUsers both drive isNeedLoadSelectedLiveData
 * between true, false and null. The two report methods share addOrUpdateUserInfoLiveData as a
 * success flag.
 */
package cn.belrafen.cinema.activity.nearbypeople.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.entity.nearbypeople.NearbyPeopleEntity
import cn.belrafen.cinema.entity.nearbypeople.UserLocationEntity
import cn.belrafen.cinema.utils.SingleLiveEvent
import com.kunminx.architecture.ui.callback.UnPeekLiveData

/**
 * @ describe view model
 */
class NearbyViewModel : ViewModel() {

    //虚拟用户列表
    val realPeopleLiveData = UnPeekLiveData<NearbyPeopleEntity?>()

    //真实用户列表(第一页)
    val realPeopleListLiveData = MutableLiveData<Pair<Int, NearbyPeopleEntity?>>()
    /**
     * Fired only from the third callback that fetchNearbyListUsers passes to getNearbyUsersList.
     */
    val realPeopleNetErrorLiveData = MutableLiveData<Unit>()

    //获取当前定位信息
    val locationInfoLiveData = SingleLiveEvent<Pair<Boolean, LocationInfo?>>()

    //更新/添加/上报 定位信息 此处该errorCode为网络返回数据，true 更新成功、false 更新失败
    val addOrUpdateUserInfoLiveData = MutableLiveData<Boolean>()

    //获取是否分享了定位信息 null 代表数据为空
    //userLocationEntity: UserLocationEntity?
    //boolean:isNotify 是否通知调用端因上报位置信息成功后重新拉取列表
    val userLocationLiveData = UnPeekLiveData<Pair<Boolean, UserLocationEntity?>>()
    //加载定位信息
    val onStartLocationLoading = MutableLiveData<Boolean>(false)
    //当前使用的是真实位置还是假位置
    val onLocationStatusLiveData = MutableLiveData<Int>()

    //是否开启了定位服务权限
    val isOpenLocationServiceLiveData = MutableLiveData<Boolean>()

    //是否使用当前上报的位置信息
    val currentVirtualLocationLiveData = MutableLiveData<Boolean>(false)

    //更新选中的角标是否选中的的是自动选中的全国
    // true = false position = 0 被选中
    // false = false position = 1 被选中 就显示当前定位 地址
    // true = true position = 1 被选中
    val isNeedLoadSelectedLiveData = UnPeekLiveData<Boolean?>()

    //跳转系统设置
    val showLocationServiceLiveData = UnPeekLiveData<Unit>()

    //更新用户位置信息
    fun addUserLocationInfo(locationInfo: LocationInfo) {
        // Success posts true and failure posts false to the same field that
        // updateUserLocationSingle uses, so observers can't tell which call finished.
        NearbyPeopleModel.addUserLocation(locationInfo, {
            addOrUpdateUserInfoLiveData.value = true
        }, {
            addOrUpdateUserInfoLiveData.value = false
        })
    }


    //获取附近的人列表split
    fun fetchNearbyListUsers(params: Map<String, Any>) {
        // page_num must be an Int. If it is missing or another type, such as the string "2", the
        // page defaults to 1. Both success and failure emit a pair tagged with this page, and
        // failure emits null data.
        val currentPage = params["page_num"] as? Int ?: 1
        NearbyPeopleModel.getNearbyUsersList(params,
                { data: NearbyPeopleEntity, _: Boolean ->
                    realPeopleListLiveData.value = Pair(currentPage, data)
                },
                { msg: String?, errorCode: String? ->
                    realPeopleListLiveData.value = Pair(currentPage, null)
                },
                {
                    realPeopleNetErrorLiveData.value = Unit
                })
    }

    ///获取附近的人列表
    fun fetchNearbyUsers(params: Map<String, Any>) {
        NearbyPeopleModel.getNearbyUsersList(params,
                { data: NearbyPeopleEntity, _: Boolean ->
                    realPeopleLiveData.value = data
                },
                { msg: String?, errorCode: String? ->
                    realPeopleLiveData.value = null
                    // Besides clearing the list, this one error code also sets the selection flag
                    // to true.
                    if("380110000000" == errorCode){
                        isNeedLoadSelectedLiveData.value = true
                    }
                })
    }

    //获取真实 & 虚拟定位信息
    fun fetchRealLocation() {
        // Read before the fix is requested. If userLocationLiveData is still unset when this is
        // called, the result is tagged false even if the server location arrives meanwhile.
        val isUpdate = userLocationLiveData.value != null
        LocationProvider.instance.providerLocation(object : LocationProvider.OnLocationProvider {
            override fun onLocationProvider(currentLocationInfo: LocationInfo?) {
                // Loading is turned off and the virtual flag reset before the location is emitted,
                // so observers of locationInfoLiveData already see those states.
                onStartLocationLoading.value = false
                currentVirtualLocationLiveData.value = false
                locationInfoLiveData.value = Pair(isUpdate, currentLocationInfo)
            }

            override fun onStartLocationLoading() {
                onStartLocationLoading.value = true
            }
        })
    }

    //获取用户在附近的人广场设置的位置信息，包括虚拟位置
    fun fetchUserLocationInfo(isNotify: Boolean) {
        // Null or exactly 0.0 coordinates mean the user has set no location. Then
        // userLocationLiveData becomes null and the flag becomes true, which steers the screen to
        // the device fix.
        NearbyPeopleModel.getUserLocation({
            //如果没有选择上传数据，则使用定位的位置
            if (it.latitude == null
                    || it.latitude == 0.0
                    || it.longitude == null
                    || it.longitude == 0.0) {
                userLocationLiveData.value = null
                isNeedLoadSelectedLiveData.value = true
            } else {
                userLocationLiveData.value = Pair(isNotify, it)
                // Only a true flag is turned to false. A null flag stays null.
                if (isNeedLoadSelectedLiveData.value == true) {
                    isNeedLoadSelectedLiveData.value = false
                }
            }
        }, {
            userLocationLiveData.value = Pair(isNotify, null)
        }, {
            // The third callback resets the flag to null, and assigns only when it isn't already
            // null, so no redundant update is dispatched.
            if (isNeedLoadSelectedLiveData.value != null) {
                isNeedLoadSelectedLiveData.value = null
            }
        })
    }

    fun showLocation(){
        // postValue allows calls from any thread, whereas the other methods assign value, which
        // LiveData requires on the main thread.
        showLocationServiceLiveData.postValue(Unit)
    }

    //上报定位信息
    fun updateUserLocationSingle(params: Map<String, Any?>) {
        // The result is written to the same flag as addUserLocationInfo.
        NearbyPeopleModel.updateUserLocationSingle(params, {
            addOrUpdateUserInfoLiveData.value = true
        }, {
            addOrUpdateUserInfoLiveData.value = false
        })
    }
}
