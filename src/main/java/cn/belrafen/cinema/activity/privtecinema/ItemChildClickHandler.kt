/*
 * Handles taps on a viewer row's header image and status text. The tapped row is stored in
 * fragment.currentViewer before anything else, so the code below and other handlers that read that
 * field see this viewer. A header tap on another user fetches that user's info behind a progress
 * dialog. A header tap on the logged-in user opens the homepage screen directly. A status tap
 * toggles follow state through the presenter and updates the adapter at once.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.content.Intent
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.other.OtherHomepageActivity
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ResumeCheckUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 用户头像/状态点击 - 区分关注/取消关注
 */
internal class ItemChildClickHandler(private val fragment: ViewersListFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A negative position is ignored before the adapter data is indexed.
        if (position < 0) {
            return
        }
        // The safe cast gives null for an item that is not a ViewerInfo, and currentViewer is then
        // set to null.
        val viewerInfo = baseQuickAdapter.data[position] as? ViewerInfo
        fragment.currentViewer = viewerInfo
        when (view.id) {
            R.id.item_viewer_civ_header -> {
                ResumeCheckUtil.checkTag("show user header", 1000)
                val userInfoDialog = fragment.userInfoDialog
                // Any user dialog that is already open is dismissed before either path below runs.
                userInfoDialog?.dismiss()
                val currentUserId = UserInfoGlobal.getInstance().getUserId()
                // A different user id fetches that user's info; the same id opens the homepage
                // with request code 666, with no request sent.
                if (currentUserId != fragment.currentViewer?.user_id) {
                    fragment.showProgressDialog(fragment.context)
                    val viewer = fragment.currentViewer
                    if (viewer != null) {
                        VCLogGlobal.getInstance().setActionLog("FY35", viewer.user_id.toString())
                        fragment.presenter.getOtherUserInfo(viewer.user_id)
                    }
                } else {
                    Intent(fragment.context, OtherHomepageActivity::class.java)
                        .putExtra("COMMENT_USER_ID", currentUserId)
                        .let { fragment.startActivityForResult(it, 666) }
                }
            }
            R.id.item_viewer_tv_status -> {
                val viewer = fragment.currentViewer
                if (viewer != null) {
                    // A followed_status of 1 means unfollow and logs FY37; any other value means
                    // follow and logs FY36.
                    val method = if (viewer.followed_status == 1) {
                        VCLogGlobal.getInstance().setActionLog("FY37")
                        Config.CANCEL_ATTENTION_TYPE
                    } else {
                        VCLogGlobal.getInstance().setActionLog("FY36")
                        Config.ATTENTION_TYPE
                    }
                    fragment.presenter.followOrUnFollowUser(method, viewer.user_id, UserInfoGlobal.getInstance().getUserId())
                    // Only the adapter is updated here, not the user dialog as in
                    // DialogActionHandler.
                    fragment.adapter?.changeUserFollowState(viewer.user_id, method)
                }
            }
        }
    }
}
