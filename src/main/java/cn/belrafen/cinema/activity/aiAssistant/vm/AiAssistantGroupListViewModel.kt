/*
 * Loads the AI assistant group list page by page and turns each page into items for a multi-type
 * list. requestGroupList sends mPageNum and PAGE_SIZE, tags each returned group with an item type
 * key by position, and inserts a title item on page 1. It then posts the items paired with their
 * page number. ldLastPage fires when the server reports no next page; otherwise mPageNum advances
 * for the next call. Failures show a toast and post ldRequestError.
 */
package cn.belrafen.cinema.activity.aiAssistant.vm

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListEntity
import cn.belrafen.cinema.entity.aiassistant.AiAssistantGroupListTitleEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil

import com.chad.library.adapter.base.entity.MultiItemEntity

import kotlin.Pair

import retrofit2.Call
import retrofit2.Response

/**
 * ai助手群列表
 * @Description ViewModel
 */
class AiAssistantGroupListViewModel : PumpkinBaseViewModel() {

    /**
     * 列表数据
     */
    var ldListData = SingleLiveEvent<Pair<Int, List<MultiItemEntity>>>()

    /**
     * 没有更多数据
     */
    var ldLastPage = SingleLiveEvent<Unit>()

    /**
     * Unit signal posted from the failure callback after the toast; unlike the two fields above,
     * it is a plain MutableLiveData.
     */
    var ldRequestError = MutableLiveData<Unit>() //请求出错

    /**
     * 当前页码
     */
    private var mPageNum = 1

    /**
     * Groups requested per page, sent together with mPageNum.
     */
    private val PAGE_SIZE = 10

    /**
     * 请求列表数据
     */
    fun requestGroupList(
        isRefresh: Boolean = false,
    ) {
        // A refresh restarts at page 1, which also turns on the first-item tagging and title
        // insertion below.
        if (isRefresh) {
            mPageNum = 1
        }

        getApiServiceInstance()
            .groupChatList(PAGE_SIZE, mPageNum)
            .enqueue(object : BaseRetrofitCallBack<AiAssistantGroupListEntity>() {
                override fun onSuccess(
                    call: Call<AiAssistantGroupListEntity>,
                    response: Response<AiAssistantGroupListEntity>,
                    entity: AiAssistantGroupListEntity
                ) {
                    // Any nonzero has_next counts as more pages.
                    val hasNext = entity.has_next != 0
                    // Sets itemTypeKey on each group in place and returns the same object. Only
                    // the first group of page 1 gets 1000; all others get 1002. Example: page 1
                    // with three groups gives keys [1000, 1002, 1002].
                    val groupListMultiItem: MutableList<MultiItemEntity> = entity.data.mapIndexed { i, groupItem ->
                        if (mPageNum == 1 && i == 0) {
                            //第一页的第一项
                            groupItem.itemTypeKey = 1000
                        }else {
                            //其余的群
                            groupItem.itemTypeKey = 1002
                        }
                        groupItem
                    }.toMutableList()

                    // The title is added only when page 1 has at least two groups. At index 1 it
                    // sits between the first group and the rest, giving [1000, 1001, 1002, ...]. A
                    // single group gets no title.
                    if (mPageNum == 1 && groupListMultiItem.size >= 2) {
                        groupListMultiItem.add(1, AiAssistantGroupListTitleEntity().apply {
                            //展示群聊为标题
                            itemTypeKey = 1001
                            title = "角色群"
                        })
                    }

                    // Posted before mPageNum changes, so the pair carries the page these items
                    // came from.
                    ldListData.postValue(Pair(mPageNum, groupListMultiItem))

                    // On the last page the counter is not raised, so a later non-refresh call
                    // requests the same page again.
                    if (!hasNext) {
                        //没有更多数据
                        ldLastPage.postValue(Unit)
                        return
                    }
                    /**
                     * 加载下一页的下标+1
                     */
                    mPageNum += 1

                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<AiAssistantGroupListEntity>,
                    throwable: Throwable
                ) {
                    // Runs the base callback first, then toasts the message or a fixed fallback
                    // text when the message is null.
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast(throwable.message ?: "出了点小问题 请稍后再试~")
                    ldRequestError.postValue(Unit)
                }
            })
    }
}
