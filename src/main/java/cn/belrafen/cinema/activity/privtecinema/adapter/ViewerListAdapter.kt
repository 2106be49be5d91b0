/*
 * Binds online viewers to rows that show a round avatar marked by gender, an optional avatar
 * frame, the name and a follow-state label. The label is hidden on the logged-in user's own row,
 * using an id read once when the adapter is built. changeUserFollowState and removeUser edit mData
 * in place and then redraw. Clicks on the row go to ViewerItemClickListener, and clicks on the
 * label and avatar go through the base adapter's child-click listener.
 */
package cn.belrafen.cinema.activity.privtecinema.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class ViewerListAdapter : BaseQuickAdapter<ViewerInfo, ViewerListAdapter.ViewerHolder>(R.layout.item_viewer_list) {

    /**
     * Read once at construction, so the value stays as it was when the adapter was created.
     */
    private val currentUserId = UserInfoGlobal.getInstance().userId // 当前登录的id

    /**
     * 关注和取消关注操作
     */
    fun changeUserFollowState(targetUserId: Int, type: Int) {
        // Scans for the first row with the target id. If no row matches, findIndex stays -1 and
        // nothing is changed or redrawn.
        var findIndex = -1
        loop@ for ((index, item) in mData.withIndex()) {
            if (item.user_id == targetUserId) {
                findIndex = index
                break@loop
            }
        }
        if (findIndex >= 0) {
            // type is stored as the new followed_status. convert treats 1 as followed and any
            // other value as not followed.
            mData[findIndex].followed_status = type
            notifyItemChanged(findIndex)
        }
    }

    /**
     * 移除某个用户
     */
    fun removeUser(userId: Int) {
        // If several rows share the id, findLast picks the last one, and only that row is removed.
        val removeItem = mData.findLast {
            return@findLast it.user_id == userId
        }
        mData.remove(removeItem)
        // Every row is redrawn, so rows after the removed one rebind at their shifted positions.
        notifyDataSetChanged()
    }


    override fun convert(helper: ViewerHolder, item: ViewerInfo) {
        val context: Context = helper.itemView.context
        val userHeaderImg = helper.getView<CircleImageView>(R.id.item_viewer_civ_header)
        val userWidgetImg = helper.getView<ImageView>(R.id.item_viewer_civ_widget)

        // 加载头像
        val headerSize = ResolutionUtil.dp2px(context, 40f)
        // The avatar is requested as a 40dp square converted to pixels.
        val userHeader = GlideUtils.getHandleWHUrl(item.user_img, headerSize, headerSize)
        GlideUtils.loadCircleImageView(
            context,
            userHeader,
            userHeaderImg,
            R.drawable.userphoto_login,
            R.drawable.userphoto_login
        )
        // 和性别信息
        userHeaderImg.handleGender(item.user_gender)
        // 加载头像框
        val widgetWidthAndHeight = context.resources.getDimension(R.dimen.base_dimen_116)
        val widgetImg = item.widget_url
        if (!TextUtils.isEmpty(widgetImg)) {
            userWidgetImg.visibility = View.VISIBLE
            // Both placeholders get the same Float converted to text. For example, a dimen of
            // 116px inserts "116.0" for both width and height.
            val widgetImgUrl = widgetImg.replace("<width>", "" + widgetWidthAndHeight.toString())
                .replace("<height>", "" + widgetWidthAndHeight.toString())
            // 加载头像box图
            Glide.with(context)
                .load(widgetImgUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .into(userWidgetImg)
        } else {
            // INVISIBLE keeps the frame view's space in the layout, so rows with and without a
            // frame are laid out alike.
            userWidgetImg.visibility = View.INVISIBLE
        }
        helper.setText(R.id.item_viewer_tv_name, item.user_name)

        val attentionStatusView = helper.getView<TextView>(R.id.item_viewer_tv_status)
        // 设置关注和取消关注的状态
        if (currentUserId != item.user_id) {
            // Only a followed_status of 1 shows the followed text and colour. Any other value
            // shows the not-followed text and colour.
            val isFollow = item.followed_status == 1
            attentionStatusView.setText(if (isFollow) R.string.frg_viewer_list_user_follow else R.string.frg_viewer_list_user_not_follow)
            attentionStatusView.setTextColor(ContextCompat.getColor(context, if (isFollow) R.color.color_9f9f9f else R.color.color_f42c2c))
            attentionStatusView.customSetVisibility(View.VISIBLE)
        } else {
            attentionStatusView.customSetVisibility(View.GONE)
        }
        // A new listener is built on each bind so it refers to this holder and its avatar view.
        helper.itemView.setOnClickListener(ViewerItemClickListener(this, userHeaderImg, helper))
        // 关注的点击监听
        helper.addOnClickListener(R.id.item_viewer_tv_status)
        // 头像的点击监听
        helper.addOnClickListener(R.id.item_viewer_civ_header)
    }

    class ViewerHolder(itemView: View) : BaseViewHolder(itemView)
}
