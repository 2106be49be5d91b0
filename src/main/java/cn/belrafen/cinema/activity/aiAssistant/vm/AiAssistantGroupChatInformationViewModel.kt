/*
 * Fetches a group chat's details and its member list from the API service and publishes each
 * result through its own LiveData field for the screen to observe. The two requests are
 * independent, so they may be called in either order or together. On failure neither field changes
 * and the throwable's message is shown as a toast, so observers receive nothing new.
 */
package cn.belrafen.cinema.activity.aiAssistant.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.aiassistant.GroupChatDetailEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

class AiAssistantGroupChatInformationViewModel : PumpkinBaseViewModel() {

    /**
     * Stays without a value until requestGroupChatInformation first succeeds.
     */
    val mGroupChatInformationLiveData = MutableLiveData<GroupChatDetailEntity>()
    fun requestGroupChatInformation(group_id: String) {
        getApiServiceInstance()
            .groupDetail(group_id)
            .enqueue(object : BaseRetrofitCallBack<GroupChatDetailEntity>() {
                override fun onSuccess(
                    call: Call<GroupChatDetailEntity>,
                    response: Response<GroupChatDetailEntity>,
                    entity: GroupChatDetailEntity
                ) {
                    // postValue is used because the callback is not assumed to run on the main
                    // thread, and if several values are posted before the main thread handles
                    // them, observers get only the last.
                    mGroupChatInformationLiveData.postValue(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<GroupChatDetailEntity>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }

            })
    }

    val mGroupChatUserLiveData = MutableLiveData<MutableList<GroupChatUserEntity>>()
    fun requestGroupChatUserList(group_id: String, group_topic_id: String) {
        getApiServiceInstance()
            .groupChatUserList(group_id, group_topic_id)
            .enqueue(object : BaseRetrofitCallBack<List<GroupChatUserEntity>>() {
                override fun onSuccess(
                    call: Call<List<GroupChatUserEntity>>,
                    response: Response<List<GroupChatUserEntity>>,
                    entity: List<GroupChatUserEntity>
                ) {
                    // toMutableList builds a new list, so observers can edit what they receive
                    // without touching the parsed response.
                    mGroupChatUserLiveData.postValue(entity.toMutableList())
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<List<GroupChatUserEntity>>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }
            })
    }
}
