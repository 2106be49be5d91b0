/*
 * Backs a screen for inviting friends into a group chat topic. It pages through candidate friends,
 * looks up one user by phone, and sends the chosen ids to join the group. The next page to request
 * is held in mPageNum, which persists across calls. The success callback reads it again to label
 * the delivered page and then advances it. Each outcome goes out through its own LiveData, and
 * rows arrive on a SingleLiveEvent as a pair of page number and list.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatFriendListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil

import retrofit2.Call
import retrofit2.Response

class GroupChatInviteViewModel : PumpkinBaseViewModel() {
    /**
     * Kept as a string because the endpoint takes the page number and size as strings.
     */
    val PAGE_SIZE = "30"
    /**
     * Next page to request, counted from 1. isFirstPage resets it, and each delivered page
     * increments it.
     */
    var mPageNum = 1

    var followUserListLiveData = SingleLiveEvent<Pair<Int, List<GroupChatFriendEntity>>>()

    var listStateEmptyLiveData = MutableLiveData<Unit>()
    var mGroupChatJoinLiveData = MutableLiveData<Unit>()
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()

    var groupChatFriendEntityLiveData = MutableLiveData<GroupChatFriendEntity>()

    /**
     * Example: a call with isFirstPage = true requests page "1". If that response has next_page
     * true and 30 rows, (1, rows) is posted and mPageNum becomes 2, so the next plain call asks
     * for page "2".
     */
    fun requestGroupChatFriendList(isFirstPage: Boolean = false, group_id: String, group_topic_id: String) {
        if (isFirstPage) mPageNum = 1
        getApiServiceInstance().list_user_friend_group(mPageNum.toString(), PAGE_SIZE, group_id, group_topic_id).enqueue(object : BaseRetrofitCallBack<GroupChatFriendListEntity>() {
            override fun onSuccess(call: Call<GroupChatFriendListEntity>, response: Response<GroupChatFriendListEntity>, entity: GroupChatFriendListEntity) {
                // Empty state only when page 1 has no rows and no next page. mPageNum is not
                // advanced here, so a later request asks for page 1 again.
                if (!entity.next_page && mPageNum <= 1 && entity.data.isEmpty()) {
                    listStateEmptyLiveData.postValue(Unit)
                    return
                }
                // The last page still delivers its rows after this signal, so observers receive
                // both the rows and the end-of-list flag.
                if (!entity.next_page) {
                    listStateNoLoadMoreLiveData.postValue(Unit)
                }
                // The page number travels with the rows so observers can tell which page the list
                // belongs to.
                followUserListLiveData.postValue(Pair(mPageNum, entity.data))
                ++mPageNum
            }

        })
    }


    fun requestGroupChatJoin(group_id: String, group_topic_id: String, user_id: List<String>) {
        // The request body is a map whose user_ids entry holds the whole list of ids.
        val map: HashMap<String, Any> = HashMap()
        map["group_id"] = group_id
        map["group_topic_id"] = group_topic_id
        map["user_ids"] = user_id
        getApiServiceInstance().join_group_chat(map).enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
            // Failures surface only as a toast of the throwable's message; no LiveData is posted.
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<StatusEntity>, throwable: Throwable) {
                ToastUtil.showToast(throwable.message)
            }

            override fun onSuccess(call: Call<StatusEntity>, response: Response<StatusEntity>, entity: StatusEntity) {
                // Success signals completion only; the returned StatusEntity is not inspected.
                mGroupChatJoinLiveData.postValue(Unit)
            }

        })
    }

    fun searchByPhoneGroupChat(phone: String, group_id: String, group_topic_id: String) {
        getApiServiceInstance().searchByPhoneGroupChat(phone, group_id, group_topic_id).enqueue(object : BaseRetrofitCallBack<GroupChatFriendEntity>() {
            override fun onFailureWithErrorMessage(errorCode: String, call: Call<GroupChatFriendEntity>, throwable: Throwable) {
                ToastUtil.showToast(throwable.message)
            }

            override fun onSuccess(call: Call<GroupChatFriendEntity>, response: Response<GroupChatFriendEntity>, entity: GroupChatFriendEntity) {
                groupChatFriendEntityLiveData.postValue(entity)
            }
        })
    }
}
