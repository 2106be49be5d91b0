/*
 * Sends viewer-list requests to follow or unfollow, list online users, look up one user and remove
 * a user. Each result goes to the view wrapped in a SearchCallback, and failures pass on the
 * message. On success, the follow and remove results carry the request input in obj, so the view
 * can tell which user the answer concerns. In the three calls whose success body may be null, a
 * null result is dropped and the view is not called.
 */
package cn.belrafen.cinema.activity.privtecinema.presenter

import cn.belrafen.cinema.activity.privtecinema.view.IViewerListView
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.privatelive.RemoveUserBody
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.user.SimpleUserEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager

class ViewerListPresenterImpl(val viewerListView: IViewerListView) : ViewerListPresenter {

    /**
     * 点击关注按钮
     */
    override fun followOrUnFollowUser(actionType: Int, targetUserId: Int, userId: Int) {
        val body = GetAttentionBody()
        body.type = actionType
        // The target id is sent as a string, while the follower id stays an Int.
        body.be_followed_user_id = targetUserId.toString()
        body.follow_user_id = userId
        RequestManager.commit_or_cancel_follow(body, object : ObserverCallback<AttentionResult>() {
            override fun onFailed(msg: String) {
                viewerListView.getAttentionSuccess(SearchCallback.failed(msg))
            }

            override fun onSuccess(t: AttentionResult) {
                // Attaching the sent body lets the view read the action type and target that this
                // answer belongs to.
                viewerListView.getAttentionSuccess(SearchCallback(t).apply { this.obj = body })
            }

        })
    }

    override fun getOnlineUserList(channelId: String, pageNum: Int, pageCount: Int) {
        // pageNum and pageCount pass straight into the request, and no paging state is kept here.
        RequestManager.get_online_users_by_channel(channelId, pageNum, pageCount, object : ObserverCallback<ViewerEntity>() {
            override fun onFailed(msg: String?) {
                viewerListView.getOnlineUserListSuccess(SearchCallback.failed(msg))
            }

            override fun onSuccess(t: ViewerEntity?) {
                if (t != null) {
                    viewerListView.getOnlineUserListSuccess(SearchCallback(t))
                }
            }
        })
    }

    override fun getOtherUserInfo(otherUserId: Int) {
        RequestManager.queryOtherUserInfo(otherUserId.toString(), object : ObserverCallback<SimpleUserEntity>() {
            override fun onFailed(msg: String?) {
                viewerListView.getOtherUserSuccess(SearchCallback.failed(msg))
            }

            override fun onSuccess(t: SimpleUserEntity?) {
                if (t != null) {
                    viewerListView.getOtherUserSuccess(SearchCallback(t))
                }
            }

        })
    }

    override fun removeUserFromRoom(channelId: String, removeUserId: Int) {
        // The requester is the logged-in user, read from LoginUserManager at call time.
        val removeUserInfo = RemoveUserBody(LoginUserManager.getInstance().getUserInfo().user_id, channelId, removeUserId)
        RequestManager.remove_user(removeUserInfo, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(msg: String?) {
                viewerListView.removeUserSuccess(SearchCallback.failed(msg))
            }

            override fun onSuccess(t: SendMovieMessageEntity?) {
                if (t != null) {
                    viewerListView.removeUserSuccess(SearchCallback(t).apply {
                        // The removed user's id rides along in obj so the view can tell which user
                        // the result is for.
                        this.obj = removeUserId
                    })

                    val result = t.content
                    // The toast appears only when the response content reports status true. The
                    // view has already received the result either way.
                    if (result.isStatus) {
                        ToastUtil.showToast("移除成功", 3000)
                    }
                }
            }
        })
    }
}
