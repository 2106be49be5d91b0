/*
 * Drives a list of users the current user follows and the unfollow action on one row.
 * requestFollowList pages through the list. The next page number is kept in mPageNum and advanced
 * after each delivered page. Empty and end-of-list states are signalled on separate LiveData
 * fields. requestCancelFollowUser builds a follow or unfollow body for one user and posts that
 * user's id back on success.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFollowListEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

class MyFollowListViewModel : PumpkinBaseViewModel() {
    val PAGE_SIZE = "30"
    /**
     * Next page to request, counted from 1. requestFollowList(true) resets it.
     */
    var mPageNum = 1

    /**
     * 分页数据：页码与当页关注用户列表
     */
    var followUserListLiveData =
        SingleLiveEvent<Pair<Int, List<CloudDiskFollowListEntity.FollowUserEntity>>>()

    /**
     * 列表展示为空
     * 如果首页请求下来数据就是空的
     */
    var listStateEmptyLiveData = MutableLiveData<Unit>()

    /**
     * 没有更多数据
     */
    var listStateNoLoadMoreLiveData = MutableLiveData<Unit>()

    /**
     * 取消关注成功
     */
    var followCancelSuccessLiveData = MutableLiveData<String>()


    /**
     * 取消关注
     */
    fun requestCancelFollowUser(userId: String?, isFollow: Boolean?) {
        showLoading()
        var getAttentionBody = GetAttentionBody()
        // true selects ATTENTION_TYPE; false and null both select CANCEL_ATTENTION_TYPE.
        getAttentionBody.type = if (isFollow == true) Config.ATTENTION_TYPE else Config.CANCEL_ATTENTION_TYPE
        getAttentionBody.be_followed_user_id = userId
        // The follower is always the logged-in user taken from UserInfoGlobal.
        getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().userId
        RequestManager.commit_or_cancel_follow(getAttentionBody,
            object : ObserverCallback<AttentionResult>() {
                override fun onFailed(message: String?) {
                    dismissLoading()
                    // Shows the server's message when one is given, otherwise the fixed
                    // unfollow-failure text.
                    ToastUtil.showToast(message ?: "取消关注失败")
                }

                override fun onSuccess(t: AttentionResult?) {
                    dismissLoading()
                    // Posts the same userId that was sent in the body, including null, so
                    // observers learn which row the change applies to.
                    followCancelSuccessLiveData.postValue(userId)
                }
            })
    }

    /**
     * 获取关注列表
     */
    fun requestFollowList(isFirstPage: Boolean = false) {
        if (isFirstPage) mPageNum = 1
        getApiServiceInstance()
            .getCloudDiskFollowList(mPageNum.toString(), PAGE_SIZE)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskFollowListEntity>() {
                override fun onSuccess(
                    call: Call<CloudDiskFollowListEntity>,
                    response: Response<CloudDiskFollowListEntity>,
                    entity: CloudDiskFollowListEntity
                ) {
                    // Empty state only for page 1 with no rows and no next page. It returns
                    // without advancing mPageNum.
                    if (!entity.next_page && mPageNum <= 1 && entity.data.isEmpty()) {
                        listStateEmptyLiveData.postValue(Unit)
                        return
                    }
                    // The final page is still posted after this flag, so its rows are not lost.
                    if (!entity.next_page) {
                        listStateNoLoadMoreLiveData.postValue(Unit)
                    }
                    followUserListLiveData.postValue(Pair(mPageNum, entity.data))
                    // Advancing only after posting means the pair carries the page just loaded.
                    // Example: page 2 posts (2, rows), then mPageNum becomes 3.
                    ++mPageNum
                }

            })
    }
}
