/*
 * Lists followed users with avatar, name, a paid marker and a follow toggle. Tapping the toggle
 * asks the server for the opposite of the current state through RequestManager. On success, the
 * result goes to the outside callback, the item's state is flipped and the whole list redraws. The
 * hosting context must be a MyFollowListActivity, because the request casts mContext to show and
 * dismiss its progress dialog.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.MyFollowListActivity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.clouddisk.CloudUser
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * desciption：云空间关注列表的适配器
 */
class FollowListAdapter : BaseQuickAdapter<CloudUser, BaseViewHolder> (R.layout.item_cloud_disk_follow_list){

    /**
     * Receives the owner user id and the new follow state after a successful request.
     */
    public var onClickCancelFollowForUserBlock: ((String?, Boolean?)->Unit)? = null

    override fun convert(holder: BaseViewHolder?, item: CloudUser) {
        val itemHead = holder?.getView<WidgetAvatarCopyView>(R.id.item_cloud_disk_follow_list_head)
        val itemToName = holder?.getView<TextView>(R.id.item_cloud_disk_follow_list_name)
        val itemToReward = holder?.getView<TextView>(R.id.item_cloud_disk_follow_list_reward_state)
        val itemToCancelFollow = holder?.getView<TextView>(R.id.item_cloud_disk_follow_list_cancel_follow)

        // Typed as nullable so the copy view's loadImage is the one chosen.
        val headUrl: String? = item.headPortrait()
        itemHead?.loadImage(headUrl,item.gender(),item.widgetUrl())
        itemToName?.text = item?.nickName()?:""

        // INVISIBLE keeps the marker's space, so the rows stay aligned whether or not the user has
        // paid.
        itemToReward?.visibility = if (item?.hasPayed() == true) View.VISIBLE else View.INVISIBLE

        // 自己不能取消关注自己
        itemToCancelFollow?.visibility = if (item?.ownerUserId() == UserInfoGlobal.getInstance().userId.toString()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // 是否有关注过
        itemToCancelFollow?.text = if (item.isFollower) "取消关注" else "关注订阅"
        itemToCancelFollow?.setBackgroundResource(if (item.isFollower) R.drawable.corners_2dp_2c2c2c_bg else R.drawable.corners_2dp_f42c2c_bg)
        itemToCancelFollow?.setTextColor(Color.parseColor(if (item.isFollower) "#AAAAAA" else "#FFFFFF"))

        itemToCancelFollow?.setOnClickListener {


            // A followed user gets a cancel request and an unfollowed user gets a follow request.
            requestCancelFollowUser(item?.ownerUserId(),!item.isFollower,object : CancelFollowResult{
                override fun cancelSuccess() {
                    // The listener runs before the flip because both lines read !item.isFollower.
                    // Swapping them would report the old state.
                    onClickCancelFollowForUserBlock?.invoke(item.ownerUserId(),!item.isFollower)
                    item.setFollowStaus(!item.isFollower)
                    notifyDataSetChanged()
                }

                override fun cancelFail() {

                }

            })
        }

    }

    /**
     * An isFollow of true maps to ATTENTION_TYPE, and false or null maps to CANCEL_ATTENTION_TYPE.
     * The follower is always the current user.
     */
    fun requestCancelFollowUser(userId: String?, isFollow: Boolean?, listener: CancelFollowResult) {
        (mContext as MyFollowListActivity).showProgressDialog()

        val body = GetAttentionBody()
        body.type = if (isFollow == true) Config.ATTENTION_TYPE else Config.CANCEL_ATTENTION_TYPE
        body.be_followed_user_id = userId
        body.follow_user_id = UserInfoGlobal.getInstance().userId

        RequestManager.commit_or_cancel_follow(body, object : ObserverCallback<AttentionResult>() {
            override fun onFailed(msg: String?) {
                (mContext as MyFollowListActivity).dismissProgressDialog()

                // Failure closes the dialog, shows the server message or a fallback, then tells
                // the listener.
                ToastUtil.showToast(msg?:"取消关注失败")
                listener.cancelFail()
            }

            override fun onSuccess(t: AttentionResult?) {
                listener.cancelSuccess()

            }

        });
    }

    /**
     * Lets the click handler react separately to a successful or failed request.
     */
    interface CancelFollowResult{
        fun cancelSuccess()
        fun cancelFail()
    }
}
