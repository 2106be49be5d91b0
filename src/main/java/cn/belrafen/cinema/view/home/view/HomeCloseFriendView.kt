/*
 * Shows one "close friend" card on the home screen: a poster, the friend's avatar and name, and an
 * invite label, all filled from a HomeCloseFriendsEntity passed to setData. setData stores that
 * entity, and later taps on the invite icon read it to decide which request to send. A tap first
 * checks the network, then shows a progress dialog and calls either join_lover_channel or
 * ask_create_live depending on msg_type. The avatar bitmap request is kept in avatarTarget so the
 * next setData call can cancel it before binding new data.
 */
package cn.belrafen.cinema.view.home.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.entity.home.HomeCloseFriendsEntity
import cn.belrafen.cinema.entity.search.LoverFriendsPostJoinEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.LoverLogManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.LoverFriendsCheckManager
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.RhythmImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import java.util.HashMap

import retrofit2.Call
import retrofit2.Response

/**
 * 首页的最近和好友一起
 */
class HomeCloseFriendView : ConstraintLayout, View.OnClickListener {

    /**
     * Log tag used by the invite click and join callbacks.
     */
    val TAG = "HomeCloseFriendViewTag"

    private lateinit var posterImage: ImageView
    private lateinit var avatarView: RhythmImageView
    private lateinit var nameView: TextView
    private lateinit var inviteView: TextView
    private lateinit var inviteIcon: ImageView
    /**
     * Last non-null entity given to setData; handleInviteClick reads msg_type, channel_id and
     * user_id from it.
     */
    private var dataEntity: HomeCloseFriendsEntity? = null
    /**
     * Glide target of the current avatar request, kept so setData can clear it before starting
     * another load.
     */
    private var avatarTarget: CustomTarget<Bitmap>? = null

    /**
     * Avatar loader used when no entity is bound: it ignores the url and shows the default user
     * photo without animation.
     */
    private object DefaultAvatarLoader : (String, ImageView, RhythmImageView) -> Unit {
        override fun invoke(
            url: String,
            iv: ImageView,
            rhythmImageView: RhythmImageView
        ) {
            iv.setImageResource(R.drawable.userphoto_login)
        }
    }

    /**
     * Loader used when the entity has no head portrait: it shows the default photo and also starts
     * the rhythm animation.
     */
    private object DefaultAvatarAnimLoader : (String, ImageView, RhythmImageView) -> Unit {
        override fun invoke(
            url: String,
            iv: ImageView,
            rhythmImageView: RhythmImageView
        ) {
            iv.setImageResource(R.drawable.userphoto_login)
            rhythmImageView.startAnima()
        }
    }

    /**
     * Sends the request matching dataEntity.msg_type: "live" joins the friend's channel and opens
     * it, "play" asks the server to create a live session, and any other value only closes the
     * dialog.
     */
    private fun handleInviteClick() {
        // Set before the msg_type check, so it changes even when the method returns early.
        LoverFriendsMqttManager.viewSource = "-152"
        // With no bound entity or a null msg_type the method returns here, before any progress
        // dialog is shown.
        val msgType = dataEntity?.msg_type ?: return
        PkLog.d(TAG, "---click msgType--->$msgType")

        (context as? PumpkinBaseActivity)?.showProgressDialog(context)

        when (msgType) {
            "live" -> {
                val map = HashMap<String, String>()
                // Falls back to an empty string, so the request is still sent, but the success
                // branch will skip navigation.
                val channelId = dataEntity?.channel_id ?: ""
                map["user_id"] = UserInfoGlobal.getInstance().userId.toString()
                map["channel_id"] = channelId
                map["friend_user_id"] = dataEntity?.user_id ?: ""

                // Runs asynchronously; the progress dialog stays up until one of the callbacks
                // below dismisses it.
                getApiServiceInstance().join_lover_channel(map).enqueue(object : BaseRetrofitCallBack<LoverFriendsPostJoinEntity>() {
                    override fun onFailure(call: Call<LoverFriendsPostJoinEntity>, throwable: Throwable) {
                        (context as? PumpkinBaseActivity)?.dismissProgressDialog()
                        super.onFailure(call, throwable)
                    }

                    override fun onSuccess(call: Call<LoverFriendsPostJoinEntity>, response: Response<LoverFriendsPostJoinEntity>, entity: LoverFriendsPostJoinEntity) {
                        PkLog.d(TAG, "---clickBtn  加入放映厅成功--->$entity")
                        (context as? PumpkinBaseActivity)?.dismissProgressDialog()
                        // The dialog is dismissed first, so an empty channel id ends the flow
                        // without an error and without opening any screen.
                        if (channelId.isNotEmpty()) {
                            VCLogGlobal.getInstance().setActionLog("LF1|${UserInfoGlobal.getInstance().userId}|","${dataEntity?.user_id ?: ""}|$channelId")
                            IntentUtil.jumpToLoverFriendActivity(context, channelId, "-152")
                            LoverLogManager.reportJumpToLoverFriendsActivity()
                        }
                    }
                })
            }
            "play" -> {
                val map = HashMap<String, String>()
                map["user_id"] = UserInfoGlobal.getInstance().userId.toString()
                map["friend_user_id"] = dataEntity?.user_id ?: ""
                PkLog.i("lating_process","请求获取ask_create_live")
                // Only user_id and friend_user_id are sent; unlike the live case there is no
                // channel id.
                getApiServiceInstance().ask_create_live(map).enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                    override fun onFailure(call: Call<StatusEntity>, throwable: Throwable) {
                        (context as? PumpkinBaseActivity)?.dismissProgressDialog()
                        PkLog.d("lating_process","ask_create_live onFailure")
                        super.onFailure(call, throwable)
                    }

                    override fun onSuccess(call: Call<StatusEntity>, response: Response<StatusEntity>, entity: StatusEntity) {
                        // Passes the current user's id and true to the friends check manager once
                        // the server accepts the request.
                        LoverFriendsCheckManager.get().checkFriendsHall(UserInfoGlobal.getInstance().userId.toString(),true)
                        LoverLogManager.reportJumpToLoverFriendsActivity()
                        PkLog.d("lating_process","ask_create_live onSuccess")
                    }
                })
            }
            else -> (context as? PumpkinBaseActivity)?.dismissProgressDialog()
        }
    }

    constructor(context: Context) : this(context, null)
    /**
     * Both constructors end here, so the layout is inflated and the child views are bound for
     * either one.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_close_friend, this)
        posterImage = findViewById(R.id.view_home_iv_img)
        avatarView = findViewById(R.id.view_home_riv_avatar)
        nameView = findViewById(R.id.view_home_tv_name)
        inviteView = findViewById(R.id.view_home_tv_invite)
        inviteIcon = findViewById(R.id.view_home_iv_invite)
        // Only the invite icon is clickable; taps elsewhere on the card do nothing here.
        inviteIcon.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Without a network connection a toast is shown for 2000 ms and no request is made.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        handleInviteClick()
    }

    /**
     * Binds the card to an entity; a null entity only resets the avatar to the default photo and
     * returns.
     */
    fun setData(dataEntity: HomeCloseFriendsEntity?) {
        // Cancels any avatar load from earlier data, so a slow old response cannot draw the wrong
        // face on a reused view.
        avatarTarget?.let { Glide.with(this).clear(it) }
        avatarTarget = null
        if (dataEntity == null) {
            avatarView.loadAvatar("", DefaultAvatarLoader)
            return
        }
        this.dataEntity = dataEntity

        val postersUrl = dataEntity.posters_url_v
        // An empty string is loaded when posters_url_v is null, so Glide still takes the request;
        // DATA caches only the original downloaded bytes on disk.
        Glide.with(this)
            .load(postersUrl ?: "")
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(posterImage)

        val headPortrait = dataEntity.head_portrait
        // Covers both null and "", which both go to the animated default loader.
        if (headPortrait.isNullOrEmpty()) {
            avatarView.loadAvatar("", DefaultAvatarAnimLoader)
        } else {
            avatarView.loadAvatar(headPortrait ?: "") { url, iv, rhythmImageView ->
                avatarTarget = Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .centerCrop()
                    .into(object : CustomTarget<Bitmap>() {
                        // Holds the loaded bitmap until Glide clears the request.
                        var bitmap: Bitmap? = null
                        // Called when Glide releases the request, for example from the clear in
                        // setData; the placeholder replaces the bitmap that is being freed.
                        override fun onLoadCleared(placeholder: Drawable?) {
                            iv.setImageDrawable(placeholder)
                            bitmap = null
                        }

                        // On failure the default photo is shown, but the animation still starts,
                        // the same as a successful load.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            rhythmImageView.startAnima()
                            iv.setImageResource(R.drawable.userphoto_login)
                        }

                        // The default photo shows while the download is in progress.
                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                            iv.setImageResource(R.drawable.userphoto_login)
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            bitmap = resource
                            iv.setImageBitmap(resource)
                            rhythmImageView.startAnima()
                        }
                    })
            }
        }


        // The remark nickname wins when non-empty; for example, a null remark and user_nickname
        // "A" show "A", and a missing user_nickname shows nothing.
        val remarkNickname = dataEntity.remark_nickname
        val userNickname = if (remarkNickname.isNullOrEmpty()) {
            dataEntity.user_nickname ?: ""
        } else {
            remarkNickname
        }
        nameView.text = userNickname
        inviteView.text = dataEntity.template_name ?: ""
    }

}
