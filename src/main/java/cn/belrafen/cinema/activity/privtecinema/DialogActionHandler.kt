/*
 * Carries out the action picked in a viewer's dialog. When isCurrentUser is true, it only opens
 * the remove-user dialog. Otherwise it sends a follow or unfollow request through the presenter.
 * It then updates both the open user dialog and the list adapter right away, without waiting for
 * the request result.
 */
package cn.belrafen.cinema.activity.privtecinema

import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 用户弹窗操作 — 关注/取消 or 移除
 */
internal class DialogActionHandler(
    private val fragment: ViewersListFragment
) : (ViewerInfo, Boolean) -> Unit {
    override fun invoke(viewerInfo: ViewerInfo, isCurrentUser: Boolean) {
        val status = viewerInfo
        if (isCurrentUser) {
            fragment.showRemoveUserDialog(status)
        } else {
            // Only a followed_status of 1 counts as followed and leads to an unfollow request; any
            // other value leads to a follow request.
            val isFollowed = status.followed_status == 1
            val userId = UserInfoGlobal.getInstance().getUserId()
            val method = if (isFollowed) {
                Config.CANCEL_ATTENTION_TYPE
            } else {
                // Only the follow branch logs an action; unfollowing logs nothing.
                VCLogGlobal.getInstance().setActionLog("FY47")
                Config.ATTENTION_TYPE
            }
            fragment.presenter.followOrUnFollowUser(method, status.user_id, userId)
            fragment.userInfoDialog?.changeUserState(status.user_id, method)
            fragment.adapter?.changeUserFollowState(status.user_id, method)
        }
    }
}
