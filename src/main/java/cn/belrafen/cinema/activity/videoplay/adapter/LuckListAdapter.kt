/*
 * Binds each user in a reward list to a row showing the nickname, a 40dp circular avatar, the
 * reward text, and either follow icons or a rank medal. The isOwner flag is read on every bind and
 * picks between the two. When it is true, each item's follow_status chooses between the fans icon
 * and the attention icon. When it is false, the first three adapter positions get medals. Taps on
 * the avatar and on the attention icon go to the optional LuckListClickListener.
 */
package cn.belrafen.cinema.activity.videoplay.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.LuckListEntity
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LuckListAdapter(res: Int) : BaseQuickAdapter<LuckListEntity.ContentBean.UserListBean, BaseViewHolder>(res) {
    var TAG: String = "LuckListAdapterTag"
    /**
     * Switches rows between follow-status mode (true) and rank-medal mode (false); since convert
     * reads it per bind, changing it only affects rows bound afterwards unless the adapter is
     * refreshed.
     */
    var isOwner: Boolean = false
    /**
     * Optional receiver of avatar and attention taps; while it is null, both click handlers do
     * nothing.
     */
    var luckListClickListener: LuckListClickListener? = null

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
    }

    override fun convert(helper: BaseViewHolder, item: LuckListEntity.ContentBean.UserListBean) {

        /**
         * 显示用户昵称
         */
        helper.setText(R.id.tv_user_name, item.user_name)


        /**
         * 显示用户头像
         */
        val userHeader = helper.getView<CircleImageView>(R.id.iv_user_header)
        // Requests the image sized to 40dp in pixels for both width and height, and passes the
        // same login drawable for both fallback image arguments of the load call.
        val handleWHUrl = GlideUtils.getHandleWHUrl(item.user_img, dp2px2Int(40), dp2px2Int(40))
        GlideUtils.loadCircleImageView(mContext, handleWHUrl, userHeader, R.drawable.userphoto_login, R.drawable.userphoto_login)

        /**
         * 排名勋章、粉丝与关注图标
         */
        val medalIV = helper.getView<ImageView>(R.id.iv_audience_medal)
        val fansIV = helper.getView<ImageView>(R.id.iv_fans_icon)
        val attentionIV = helper.getView<ImageView>(R.id.iv_please_attention)

        /**
         * 显示用户获得红包信息
         */
        if (item.pumpkin_seed.toInt() > 0 && item.member_day.toInt() > 0) {
            helper.setText(R.id.tv_red_packet_num, "+${item.pumpkin_seed}南瓜籽/+${item.member_day}天会员")
        } else if (item.pumpkin_seed.toInt() > 0) {
            helper.setText(R.id.tv_red_packet_num, "+${item.pumpkin_seed}南瓜籽")
        } else if (item.member_day.toInt() > 0) {
            helper.setText(R.id.tv_red_packet_num, "+${item.member_day}天会员")
        }


        // In owner mode the medal is hidden. A follow_status of 1 or 2 shows the fans icon and 0
        // shows the attention icon. Null or any other value leaves both icons as they were.
        if (isOwner) {
            medalIV.visibility = View.GONE
            if (item.follow_status != null && item.follow_status == 1) {
                fansIV.visibility = View.VISIBLE
                attentionIV.visibility = View.GONE
            } else if (item.follow_status != null && item.follow_status == 2) {
                fansIV.visibility = View.VISIBLE
                attentionIV.visibility = View.GONE
            } else if (item.follow_status != null && item.follow_status == 0) {
                fansIV.visibility = View.GONE
                attentionIV.visibility = View.VISIBLE
            }
        } else {
            attentionIV.visibility = View.GONE
            fansIV.visibility = View.GONE
            // Positions 0, 1 and 2 get the first-, second- and third-place medals; every later row
            // hides it, which also clears a medal left on a recycled view.
            when (helper.adapterPosition) {
                0 -> {
                    medalIV.visibility = View.VISIBLE
                    medalIV.setImageResource(R.drawable.icon_luck_list_top_one)
                }
                1 -> {
                    medalIV.visibility = View.VISIBLE
                    medalIV.setImageResource(R.drawable.icon_luck_list_top_two)
                }
                2 -> {
                    medalIV.visibility = View.VISIBLE
                    medalIV.setImageResource(R.drawable.icon_luck_list_top_three)
                }
                else -> {
                    medalIV.visibility = View.GONE
                }
            }
        }


        /**
         * 点击头像监听
         */
        userHeader.setOnClickListener {
            if (luckListClickListener != null) {
                luckListClickListener!!.clickUserHead(item.user_id)
            }
        }

        /**
         * 点击关注监听
         */
        attentionIV.setOnClickListener {
            // Acts only while the status is 0, the same case that shows this icon; it records an
            // action log entry, then passes the user name, not the id, to the listener.
            if (item.follow_status != null && item.follow_status == 0) {
                VCLogGlobal.getInstance().setActionLog("FYY80")
                if (luckListClickListener != null) {
                    luckListClickListener!!.clickPleaseAttention(item.user_name)
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Implemented by the host screen: clickUserHead receives the tapped user's id, and
     * clickPleaseAttention the name of a user whose follow_status is 0.
     */
    interface LuckListClickListener {
        fun clickUserHead(user_id: String)
        fun clickPleaseAttention(user_name: String)
    }
}
