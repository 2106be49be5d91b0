/*
 * Asks the visitor to follow the owner: it shows the owner introduction and forwards a follow
 * button press to onClickFollowListener, which the host sets. setData fills the introduction from
 * the entity, turning missing fields into an empty avatar and zero counts.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity

/**
 * 好友云盘页面权限限制，关注即可访问
 */
class LimitFollowLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mIntroductionView: FriendIntroductionView
    private var mFollowBtn: TextView? = null

    private var mData: FriendCloudDiskVisitStateEntity.Content? = null

    var onClickFollowListener : (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_cloud_disk_friend_page_limit_follow, this)

        mIntroductionView = findViewById(R.id.view_cloud_disk_friend_page_limit_introduction)
        mFollowBtn = findViewById(R.id.view_cloud_disk_friend_page_limit_follow_btn)
        // If no listener is set, a press does nothing.
        mFollowBtn?.setOnClickListener {
            onClickFollowListener?.invoke()
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(entity: FriendCloudDiskVisitStateEntity.Content?, shareId: String?) {
        mData = entity
        val userAvatar: String = entity?.user_avatar ?: ""
        val userFollowCount: Int = entity?.user_follow_count ?: 0
        val userFansCount: Int = entity?.user_fans_count ?: 0
        val driveFileCount: Int = entity?.drive_file_count ?: 0

        // share_user_id goes into the owner slot, which the introduction's button later uses to
        // navigate.
        mIntroductionView.setData(userAvatar, userFollowCount, userFansCount, driveFileCount, shareId, ownerUserId = entity?.share_user_id)
    }

}
