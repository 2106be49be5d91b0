/*
 * Opens the homepage screen for fragment.currentViewer, passing its user_id as COMMENT_USER_ID
 * with request code 666, and does nothing when no viewer is set.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.content.Intent
import cn.belrafen.cinema.activity.other.OtherHomepageActivity

/**
 * 查看个人主页 - 跳转 FriendsInfoActivity
 */
internal class PersonalPageClickAction(
    private val fragment: ViewersListFragment
) : () -> Unit {
    override fun invoke() {
        val viewerInfo = fragment.currentViewer ?: return
        val intent = Intent(fragment.context, OtherHomepageActivity::class.java)
            .putExtra("COMMENT_USER_ID", viewerInfo.user_id)
        fragment.startActivityForResult(intent, 666)
    }
}
