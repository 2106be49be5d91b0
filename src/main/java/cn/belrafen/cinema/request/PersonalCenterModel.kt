/*
 * Loads the personal center's three menus and the friend request count over the API and hands the
 * results to the owner. Each init method starts one asynchronous request. The common functions and
 * the settings are rebuilt by putting fixed local entries before the server items, then passed to
 * the DataListener. The more-functions list is passed on unchanged, and the count goes out through
 * requestFriendCountData. When a response has the header isFromCache equal to "true", the same
 * request is sent again with refreshStatus 0, so one init call can reach the listener twice.
 */
package cn.belrafen.cinema.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PersonalCenterItemEntity
import cn.belrafen.cinema.entity.loverfriends.FriendRequestEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import com.belrafen.vcinemalibrary.base.BaseApplication
import retrofit2.Call
import retrofit2.Response

/**
 * 个人中心请求类
 */
class PersonalCenterModel(private val listener: DataListener) {

    /**
     * Four fixed entries that go before the server items. Their labels are resolved at
     * construction through getStringValue, so they are empty strings if no application context
     * exists yet.
     */
    private val fixedCommonFunList: MutableList<PersonalCenterItemEntity> = mutableListOf(PersonalCenterItemEntity(getStringValue(R.string.movie_cache), R.drawable.icon_new_download),
            PersonalCenterItemEntity(getStringValue(R.string.self_history), R.drawable.icon_new_history),
            PersonalCenterItemEntity(getStringValue(R.string.movie_collect), R.drawable.icon_new_collect),
            PersonalCenterItemEntity(getStringValue(R.string.movie_like), R.drawable.icon_new_like))

    /**
     * Rebuilt in place by updateCommonFunList. The listener receives this same instance, so its
     * contents change on the next update.
     */
    private var commonFunList: MutableList<PersonalCenterItemEntity> = ArrayList()

    /**
     * Holds the last more-functions response as received, with no local entries added. It stays
     * null until the first success.
     */
    var moreFunList: List<PersonalCenterItemEntity>? = null

    /**
     * The single local settings entry, which heads every settings list that updateSettingList
     * builds.
     */
    private var defaultSettingList = mutableListOf(PersonalCenterItemEntity("设置", 0).apply { terminalCode = "73" })

    private var settingJumpList: MutableList<PersonalCenterItemEntity> = ArrayList()

    /**
     * Exposed read-only. The friend count callback casts it back to MutableLiveData to set the
     * value.
     */
    val requestFriendCountData: LiveData<Int> = MutableLiveData()



    // 整合一下固定不变的功能 + 从服务器获取的内容 = 最终功能列表
    var finalCommonFunListFromServer : MutableList<PersonalCenterItemEntity>
        get() = commonFunList
        set(value) {
            // Replacing the reference means later updates clear and fill the list passed in here,
            // not the previous one.
            commonFunList = value
        }

    // 整合一下固定不变的功能 + 从服务器获取的内容 = 最终功能列表
    var finalSettingJumpListEntity : MutableList<PersonalCenterItemEntity>
        get() = settingJumpList
        set(value) {
            settingJumpList = value
        }

    private fun loadCommonFunList(refreshStatus: Int = 1) {
        // Starts with refreshStatus 1. A result marked as coming from the cache is shown at once
        // and then requested again with refreshStatus 0, whose result replaces it. This repeats as
        // long as the header stays "true".
        getApiServiceInstance().getPersonalCenterFunctionList(refreshStatus).enqueue(object : BaseRetrofitCallBack<List<PersonalCenterItemEntity>>() {
            override fun onSuccess(call: Call<List<PersonalCenterItemEntity>>, response: Response<List<PersonalCenterItemEntity>>, entity: List<PersonalCenterItemEntity>) {
                updateCommonFunList(entity)
                if ("true" == response.headers()["isFromCache"]) {
                    loadCommonFunList(0)
                }
            }
        })
    }

    private fun loadMoreFunList(refreshStatus: Int = 1) {
        // Same cache-then-refresh pattern as loadCommonFunList, but the server list is stored and
        // forwarded unchanged.
        getApiServiceInstance().getPersonalCenterMoreFunctionList(refreshStatus).enqueue(object : BaseRetrofitCallBack<List<PersonalCenterItemEntity>>() {
            override fun onSuccess(call: Call<List<PersonalCenterItemEntity>>, response: Response<List<PersonalCenterItemEntity>>, entity: List<PersonalCenterItemEntity>) {
                moreFunList = entity
                listener.onGetMoreFunSuccess(entity)
                if ("true" == response.headers()["isFromCache"]) {
                    loadMoreFunList(0)
                }
            }
        })
    }

    private fun loadSettingList(refreshStatus: Int = 1) {
        // Same pattern again. Results go through updateSettingList, which puts the local settings
        // entry first.
        getApiServiceInstance().getSettingList(refreshStatus).enqueue(object : BaseRetrofitCallBack<List<PersonalCenterItemEntity>>() {
            override fun onSuccess(call: Call<List<PersonalCenterItemEntity>>, response: Response<List<PersonalCenterItemEntity>>, entity: List<PersonalCenterItemEntity>) {
                updateSettingList(entity)
                if ("true" == response.headers()["isFromCache"]) {
                    loadSettingList(0)
                }
            }
        })
    }

    fun initCommonFunContent(){
        loadCommonFunList()
    }

    fun initMoreFunContent(){
        loadMoreFunList()
    }

    fun initSettingData(){
        loadSettingList()
    }

    /**
     * 请求好友申请数量
     */
    fun initInitializationData() {
        getApiServiceInstance().fetchFriendRequestCount().enqueue(object : BaseRetrofitCallBack<FriendRequestEntity>() {
            // Only a successful response updates the count. setValue must run on the main thread,
            // which is where Retrofit delivers enqueue callbacks on Android by default.
            override fun onSuccess(call: Call<FriendRequestEntity>, response: Response<FriendRequestEntity>, entity: FriendRequestEntity) {
                (requestFriendCountData as MutableLiveData<Int>).value = entity.count
            }
        })

    }

    fun getStringValue(resId:Int): String {
        // Returns an empty string instead of failing when the application context is null.
        val context = BaseApplication.getContext() ?: return ""
        return context.resources.getString(resId)
    }

    /**
     * Clearing first keeps a cached answer followed by a fresh one from duplicating items. For
     * example, four fixed entries plus three server entries give a seven-item list with the fixed
     * ones first.
     */
    private fun updateCommonFunList(list: List<PersonalCenterItemEntity>) {
        commonFunList.clear()
        commonFunList.addAll(fixedCommonFunList)
        commonFunList.addAll(list)
        listener.onGetCommonFunSuccess(commonFunList)
    }

    /**
     * Same rebuild as updateCommonFunList: the local settings entry first, then the server items,
     * so one plus five gives six.
     */
    private fun updateSettingList(list: List<PersonalCenterItemEntity>) {
        settingJumpList.clear()
        settingJumpList.addAll(defaultSettingList)
        settingJumpList.addAll(list)
        listener.onGetSettingListSuccess(settingJumpList)
    }
    /**
     * 数据监听器
     */
    interface DataListener {

        fun onGetCommonFunSuccess(commonFunList:List<PersonalCenterItemEntity>)

        fun onGetMoreFunSuccess(dataList:List<PersonalCenterItemEntity>)

        fun onGetSettingListSuccess(dataList:List<PersonalCenterItemEntity>)

    }


}
