/*
 * Drives the user's paged group chat list and the actions taken from it: role lookup, dissolving
 * and quitting a group topic. The list request reads and advances the shared mPageNum, posting
 * each page as a pair of page number and items, or signalling an empty list or the last page
 * through separate LiveData. Calling it with isRefresh resets paging to the first page, and later
 * calls fetch the next page. The other three methods report back through listener lambdas passed
 * in, not through LiveData.
 */
package cn.belrafen.cinema.activity.aiAssistant.vm

import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupChatEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserRoleEntity
import cn.belrafen.cinema.entity.aiassistant.UserGroupChatDataEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import retrofit2.Call
import retrofit2.Response

/**
 * AI助手群聊列表ViewModel
 */
class AiAssistantGroupChatListViewModel : PumpkinBaseViewModel() {

    /**
     * 页码
     */
    var mPageNum = 1

    /**
     * 分页接口请求条目
     */
    val PAGE_SIZE: String = "30"

    /**
     * 输出群聊列表
     */
    val mGroupChatListLiveData = MutableLiveData<Pair<Int, List<UserGroupChatDataEntity>>>()

    /**
     * 空数据
     */
    var listStateEmptyLiveData = MutableLiveData<Unit>()

    /**
     * 没有更多数据
     */
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()

    /**
     * 群聊角色
     */
    fun groupChatUserRole(
        group_id: String,
        successListener: (GroupChatUserRoleEntity) -> Unit,
        failListener: () -> Unit
    ) {
        // The success listener gets the parsed role entity, and on failure the fail listener runs
        // before the toast, so the caller learns of the failure even though no entity exists.
        getApiServiceInstance()
            .groupChatUserRole(group_id)
            .enqueue(object : BaseRetrofitCallBack<GroupChatUserRoleEntity>() {
                override fun onSuccess(
                    call: Call<GroupChatUserRoleEntity>,
                    response: Response<GroupChatUserRoleEntity>,
                    entity: GroupChatUserRoleEntity
                ) {
                    successListener.invoke(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<GroupChatUserRoleEntity>,
                    throwable: Throwable
                ) {
                    failListener.invoke()
                    ToastUtil.showToast(throwable.message)
                }

            })
    }

    /**
     * 解散群聊
     */
    fun requestDissolveGroupChat(group_topic_id: String, successListener: () -> Unit) {
        getApiServiceInstance()
            .disbandGroupChat(group_topic_id)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {
                    // The toast shows before successListener runs, and neither runs on failure,
                    // where only the server message is shown.
                    ToastUtil.showToast("解散成功")
                    successListener.invoke()
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }

            })
    }

    /**
     * 我的群聊列表
     */
    fun requestGroupChatList(isRefresh: Boolean = false) {
        if (isRefresh) {
            // Only the page counter is reset, so lists already posted stay with observers, and the
            // page number 1 in the next posted pair marks the fresh start.
            mPageNum = 1
        }
        // The page number is read when the call is built but advanced only in onSuccess, so a
        // request that does not succeed leaves mPageNum unchanged for the next attempt.
        getApiServiceInstance()
            .getGroupChatUserList(PAGE_SIZE, mPageNum.toString())
            .enqueue(object : BaseRetrofitCallBack<AiAssistantGroupChatEntity>() {
                override fun onSuccess(
                    call: Call<AiAssistantGroupChatEntity>,
                    response: Response<AiAssistantGroupChatEntity>,
                    entity: AiAssistantGroupChatEntity
                ) {
                    // The empty state applies only to a first page that has no items and no next
                    // page, and it returns without advancing. A later page that comes back empty
                    // falls through, posting no-more and then a pair with an empty list.
                    if (entity.has_next == 0 && mPageNum <= 1 && entity.data.isEmpty()) {
                        listStateEmptyLiveData.postValue(Unit)
                        return
                    }
                    //没有更多分页数据，不需要再请求接口
                    if (entity.has_next == 0) {
                        listStateNoLoadMoreLiveData.postValue(Unit)
                    }

                    // For example, a refresh sets page 1, and a reply with has_next 1 posts
                    // Pair(1, items) and moves to page 2. The next call fetches page 2, and if
                    // has_next is 0 it posts no-more, then Pair(2, items), then moves to 3.
                    mGroupChatListLiveData.postValue(Pair(mPageNum, entity.data))
                    mPageNum++
                }
            })
    }

    /**
     * 退出群聊
     */
    fun requestQuitGroupChat(group_topic_id: String, successListener: () -> Unit) {
        getApiServiceInstance()
            .quitGroupChat(group_topic_id)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {
                    ToastUtil.showToast("退出成功")
                    successListener.invoke()
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }

            })
    }

}
