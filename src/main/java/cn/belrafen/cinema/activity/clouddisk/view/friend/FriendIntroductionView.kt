/*
 * Shows a cloud disk owner's avatar with follow, fan and file counts, plus a button that opens
 * that owner's friend cloud disk screen. The constructor inflates the layout and binds the child
 * views. setData stores the share id and owner id that onClick later logs and passes on, so it
 * should run before the button is pressed.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.pds.FriendCloudDiskLimitLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.WidgetAvatarCopyView

/**
 * FriendIntroductionView
 *朋友介绍页面，在朋友云盘页面无权位置显示
 */
class FriendIntroductionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    private val mAvatar: WidgetAvatarCopyView
    private val mCountFlow: TextView
    private val mCountFans: TextView
    private val mCountFile: TextView
    private val mGoBtn: TextView

    /**
     * Both start as empty strings until setData replaces them, and setData may set them to null.
     */
    private var mShareId: String? = ""
    private var mOwnerUserId: String? = ""

    init {
        inflate(context, R.layout.view_friend_introduction, this)

        mAvatar = findViewById(R.id.view_friend_introduction_avatar)
        mCountFlow = findViewById(R.id.view_friend_introduction_flow_count)
        mCountFans = findViewById(R.id.view_friend_introduction_fans_count)
        mCountFile = findViewById(R.id.view_friend_introduction_file_count)
        mGoBtn = findViewById(R.id.view_friend_introduction_go_btn)
        mGoBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.view_friend_introduction_go_btn) {
            // Logs the click with the stored ids before navigating. Without a prior setData call,
            // both ids are still empty strings.
            FriendCloudDiskLimitLogManager.clickToFriendCloudDiskHome(mShareId, mOwnerUserId)

            IntentUtil.jumpToFriendCloudDiskActivity(context, mOwnerUserId)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(
        avatar: String,
        flowCount: Int,
        fansCount: Int,
        fileCount: Int,
        shareId: String?,
        ownerUserId: String?
    ) {
        mShareId = shareId
        mOwnerUserId = ownerUserId

        // The lambda ignores its url argument and loads the avatar captured from setData, using
        // the login photo as both the placeholder and the error image.
        mAvatar.loadAvatar(avatar) { imageView, url, width, height ->
            GlideUtil.loadUrl(imageView, avatar, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        mCountFlow.text = "$flowCount 关注"
        mCountFans.text = "$fansCount 粉丝"
        // For example, a fileCount of 12 shows 共12个文件.
        mCountFile.text = "共${fileCount}个文件"
    }

}
