/*
 * Wraps the group-chat network calls for the AI assistant screen. Each public method enqueues one
 * asynchronous Retrofit call from getApiServiceInstance and, on success, posts the result to its
 * own LiveData field for the screen to observe. Failures mostly show a toast with the throwable's
 * message, and createGroupChat also posts a failure signal. requestGroupChatList is the only paged
 * call: the server positions it by previous_id, and the shared mPageNum only tells the first page
 * apart when deciding whether to post the empty state.
 */
package cn.belrafen.cinema.activity.aiAssistant.vm

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.aiassistant.CreateGroupChatEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordDataEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatRecordEntity
import cn.belrafen.cinema.entity.aiassistant.GroupChatUserRoleEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

class AiAssistantGroupChatViewModel : PumpkinBaseViewModel() {
    /**
     * One more than the number of chat-record pages delivered so far. A refresh resets it to 1 and
     * each posted page raises it. It is read only to detect the first page in the empty-list
     * check.
     */
    var mPageNum = 1
    /**
     * Kept as a String and passed unchanged to groupChatRecord as the page size.
     */
    val PAGE_SIZE = "20"

    /**
     * 刷新状态
     */
    var listStateEmptyLiveData = MutableLiveData<Unit>()                 //列表为空

    /**
     * 为Activity提供Data数据
     */
    val mGroupChatListLiveData = MutableLiveData<GroupChatRecordEntity>()

    /**
     * 查询角色互动效果
     */
    var groupChatUserRoleLiveData = MutableLiveData<GroupChatUserRoleEntity>()

    /**
     * Receives the entity from createGroupChat's success callback.
     */
    var createGroupChatLiveData = MutableLiveData<CreateGroupChatEntity>()

    /**
     * Unit signal posted when createGroupChat fails, so the screen gets an observable event
     * besides the toast.
     */
    var createGroupFailChatLiveData = MutableLiveData<Unit>()

    /**
     * Holds the result of the latest successful groupChatNewMessage call, replacing any earlier
     * value.
     */
    var groupChatNewMessageLiveData = MutableLiveData<GroupChatRecordDataEntity>()

    /**
     * Fires with Unit when groupChatSendMessage succeeds; the returned StatusEntity is not
     * forwarded.
     */
    var groupChatSendMessageLiveData = MutableLiveData<Unit>()

    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()    //没有更多的数据


    /**
     * @Description 创建群聊
     */
    fun createGroupChat(group_id: String) {
        getApiServiceInstance()
            .createGroupChat(group_id)
            .enqueue(object : BaseRetrofitCallBack<CreateGroupChatEntity>() {
                override fun onSuccess(
                    call: Call<CreateGroupChatEntity>,
                    response: Response<CreateGroupChatEntity>,
                    entity: CreateGroupChatEntity
                ) {
                    createGroupChatLiveData.postValue(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<CreateGroupChatEntity>,
                    throwable: Throwable
                ) {
                    // Posts the failure signal before showing the toast; throwable.message is
                    // nullable, so the toast text can be null.
                    createGroupFailChatLiveData.postValue(Unit)
                    ToastUtil.showToast(throwable.message)
                }
            })

    }


    /**
     * @Description  获取群聊新消息
     */
    fun groupChatNewMessage(id: String) {
        getApiServiceInstance()
            .groupChatNewMessage(id)
            .enqueue(object : BaseRetrofitCallBack<GroupChatRecordDataEntity>() {
                override fun onSuccess(
                    call: Call<GroupChatRecordDataEntity>,
                    response: Response<GroupChatRecordDataEntity>,
                    entity: GroupChatRecordDataEntity
                ) {
                    groupChatNewMessageLiveData.postValue(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<GroupChatRecordDataEntity>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }
            })
    }

    /**
     * Builds the request parameter map. user_message is added only when message is neither null
     * nor empty, while group_topic_id and user_operate are always added. Example: message = null
     * gives a map with just those two keys.
     */
    fun groupChatSendMessage(
        message: String?,
        group_topic_id: String,
        user_operate: String
    ) {
        val params: MutableMap<String, Any> =
            HashMap()
        if (!TextUtils.isEmpty(message)) {
            // After the isEmpty check message is non-null, so toString() yields the original text
            // as a non-null String.
            params["user_message"] = message.toString()
        }
        params["group_topic_id"] = group_topic_id
        params["user_operate"] = user_operate
        getApiServiceInstance()
            .groupChatSendMessage(params)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {
                    // Only a Unit signal is posted; the screen learns nothing from the response
                    // body.
                    groupChatSendMessageLiveData.postValue(Unit)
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

    fun groupChatUserRole(group_id: String) {

        getApiServiceInstance()
            .groupChatUserRole(group_id)
            .enqueue(object : BaseRetrofitCallBack<GroupChatUserRoleEntity>() {
                override fun onSuccess(
                    call: Call<GroupChatUserRoleEntity>,
                    response: Response<GroupChatUserRoleEntity>,
                    entity: GroupChatUserRoleEntity
                ) {
                    // Posts the role entity fetched for group_id; failures below only toast.
                    groupChatUserRoleLiveData.postValue(entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<GroupChatUserRoleEntity>,
                    throwable: Throwable
                ) {
                    ToastUtil.showToast(throwable.message)
                }
            })
    }


    /**
     * 请求列表数据
     */
    fun requestGroupChatList(
        previous_id: String,
        group_topic_id: String,
        isRefresh: Boolean = false,
    ) {
        // A refresh only resets the page counter; which records come back is decided by
        // previous_id, not mPageNum.
        if (isRefresh) {
            mPageNum = 1
        }
        getApiServiceInstance()
            .groupChatRecord(previous_id, group_topic_id, PAGE_SIZE)
            .enqueue(object : BaseRetrofitCallBack<GroupChatRecordEntity>() {
                override fun onSuccess(
                    call: Call<GroupChatRecordEntity>,
                    response: Response<GroupChatRecordEntity>,
                    entity: GroupChatRecordEntity
                ) {
                    // The empty state needs all three conditions: no next page, still on the first
                    // page, and no data. Example: a refresh that returns has_next = 0 with an
                    // empty list posts the empty signal and returns, so the list is not posted and
                    // mPageNum stays 1.
                    if (entity.has_next == 0 && mPageNum <= 1 && entity.data.isEmpty()) {
                        listStateEmptyLiveData.postValue(Unit)
                        return
                    }

                    // On the last page that has data, history_toast is shown and the entity is
                    // still delivered below.
                    if (entity.has_next == 0) {
                        ToastUtil.showToast(entity.history_toast)
                    }
                    // Posted for every non-empty result, including the last page; the counter is
                    // then raised either way.
                    mGroupChatListLiveData.postValue(entity)
                    /**
                     * 加载下一页的下标+1
                     */
                    mPageNum += 1

                }
            })
    }
}
