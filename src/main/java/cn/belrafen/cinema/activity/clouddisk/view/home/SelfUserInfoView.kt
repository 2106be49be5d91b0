/*
 * A black FrameLayout that shows a cloud-disk user's avatar, avatar widget, gender colouring, name
 * and storage usage, plus a prompt to upgrade space. setData fills every view, preferring the
 * logged-in user from LoginUserManager for photo, gender and widget and falling back to the entity
 * or to defaults. setUpdateState shows or hides the two prompt views together. A click on either
 * prompt view invokes onClickUpdateSpaceCallback.
 */
package cn.belrafen.cinema.activity.clouddisk.view.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.entity.clouddisk.CloudUserExpansionStatusEntity
import cn.belrafen.cinema.utils.CalcUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.WidgetAvatarCopyView

/**
 * description:用户信息页
 */
class SelfUserInfoView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    View.OnClickListener {

    private var mUserPhoto: WidgetAvatarCopyView? = null
    private var mSpaceSizeProgressBar: ProgressBar? = null
    private var mSpaceSizeText: TextView? = null
    private var mUserNameText: TextView? = null
    private var mSelfInfoEntity: CloudDiskSelfUserInfoEntity? = null
    private var mUpdateSpaceBtnLeft: FrameLayout? = null
    private var mUpdateSpaceBtnRight: TextView? = null
    var onClickUpdateSpaceCallback: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_cloud_disk_self_user_info, this)
        setBackgroundColor(Color.BLACK)
        initView()
    }

    private fun initView() {
        mUserPhoto = findViewById(R.id.view_cloud_disk_self_user_info_photo)
        mSpaceSizeProgressBar = findViewById(R.id.view_cloud_disk_self_user_info_progress)
        mUserNameText = findViewById(R.id.view_cloud_disk_self_user_info_user_name)
        mSpaceSizeText = findViewById(R.id.view_cloud_disk_self_user_info_space_size)
        mSpaceSizeText?.isSelected = true
        mUpdateSpaceBtnLeft = findViewById(R.id.view_cloud_disk_self_user_info_tip_bg)
        mUpdateSpaceBtnRight = findViewById(R.id.view_cloud_disk_self_user_info_update_btn)
        mUpdateSpaceBtnLeft?.setOnClickListener(this)
        mUpdateSpaceBtnRight?.setOnClickListener(this)
    }

    /**
     * Both prompt views share one branch. Nothing happens while onClickUpdateSpaceCallback is
     * null.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.view_cloud_disk_self_user_info_tip_bg, R.id.view_cloud_disk_self_user_info_update_btn -> {
                onClickUpdateSpaceCallback?.invoke()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun setData(entity: CloudDiskSelfUserInfoEntity) {
        mSelfInfoEntity = entity
        val userInfo = LoginUserManager.getInstance().userInfo
        // The photo comes from the logged-in user's photo, then entity.user_img, then an empty
        // string.
        val userPhoto = userInfo?.user_photo ?: entity.user_img
        ?: ""
        // Gender defaults to "1" when there is no logged-in user or the user has no gender.
        val userGender = userInfo?.user_gender ?: "1"
        val widgetUrl = userInfo?.widgetUrl ?: ""
        // The loader lambda ignores its url, placeholder and error arguments. It always loads
        // userPhoto, using userphoto_login as both placeholder and error image.
        mUserPhoto?.loadAvatar(userPhoto) { imageView, url, placeholder, error ->
            GlideUtil.loadUrl(imageView, userPhoto, R.drawable.userphoto_login, R.drawable.userphoto_login)
        }
        mUserPhoto?.handleGender(userGender, R.color.color_7dbeff, R.color.color_ff64a2)
        mUserPhoto?.loadWidget(widgetUrl) { imageView, url, placeholder, error ->
            GlideUtil.loadUrl(imageView, widgetUrl)
        }
        // TextUtils.isEmpty treats null as empty, so a null or blank user_name falls back to the
        // login nickname, then to an empty string.
        mUserNameText?.text =
            if (!TextUtils.isEmpty(entity.user_name)) entity.user_name
            else LoginUserManager.getInstance().userInfo?.user_nickname ?: ""
        mSpaceSizeText?.text = entity.used_capacity_str + "/" + entity.capacity_str
        // The CalcUtil.mod result is scaled by 100 and truncated. For example, a result of 0.256
        // gives progress 25.
        mSpaceSizeProgressBar?.progress =
            (CalcUtil.mod(entity.used_capacity, entity.capacity) * 100).toInt()
    }

    fun setUpdateState(updateStateEntity: CloudUserExpansionStatusEntity?) {
        // A null entity or a null is_purchase_status counts as false, so both prompt views become
        // GONE.
        val show = updateStateEntity?.is_purchase_status ?: false
        mUpdateSpaceBtnLeft?.visibility = if (show) VISIBLE else GONE
        mUpdateSpaceBtnRight?.visibility = if (show) VISIBLE else GONE
    }

}
