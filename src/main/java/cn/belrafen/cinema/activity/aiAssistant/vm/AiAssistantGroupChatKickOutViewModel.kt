/*
 * Asks the server to remove a set of users from a group topic, and separately loads that topic's
 * member list, publishing each outcome through LiveData. The kick-out call posts Unit whether it
 * succeeds or fails, so its LiveData marks only that the request ended. Nothing here chains the
 * two calls, so an updated member list appears only after requestGroupChatUserList is called
 * again.
 */
package cn.belrafen.cinema.activity.aiAssistant.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

class AiAssistantGroupChatKickOutViewModel : PumpkinBaseViewModel() {

    val mGroupChatKickOutLiveData = MutableLiveData<Unit>()

    /**
     * Builds the request body with group_id, group_topic_id and the whole user list under
     * user_ids, and an empty list is sent as it is, with no check here.
     */
    fun requestGroupChatKickOut(group_id: String, group_topic_id: String, user_id: List<String>) {
        val map = HashMap<String, Any>()
        map["group_id"] = group_id
        map["group_topic_id"] = group_topic_id
        map["user_ids"] = user_id

        getApiServiceInstance()
            .groupChatKickOut(map)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {
                    // Unit carries no data, so observers learn that the call ended but not which
                    // users were removed.
                    mGroupChatKickOutLiveData.postValue(Unit)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable
                ) {
                    // The same Unit is posted on failure, so anything waiting for the request to
                    // end is signalled either way, and only the toast tells the two cases apart.
                    mGroupChatKickOutLiveData.postValue(Unit)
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
                    // A new mutable copy is posted on success, and a failure posts nothing and
                    // only shows the message.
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
