/*
 * Binds each user record of a red packet to a row with the name, a 24dp circular avatar and the
 * amount received. The unit label is fixed for the whole adapter by redPacketType.
 */
package cn.belrafen.cinema.activity.videoplay.adapter

import android.text.TextUtils

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.UserRecord
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class RedPacketReceiveListAdapter(res: Int, val redPacketType: String?) : BaseQuickAdapter<UserRecord, BaseViewHolder>(res) {



    override fun convert(helper: BaseViewHolder, item: UserRecord) {
        helper.setText(R.id.tv_user_name,item.user_name)
        val userHeader = helper.getView<CircleImageView>(R.id.iv_user_header)
        val handleWHUrl = GlideUtils.getHandleWHUrl(item.user_img, dp2px2Int(24), dp2px2Int(24))
        GlideUtils.loadCircleImageView(mContext, handleWHUrl, userHeader, R.drawable.userphoto_login, R.drawable.userphoto_login)
        // A type of "0" labels amounts in 南瓜籽; any other value, including null, gives membership
        // days, e.g. amount 3 shows "+3天会员".
        if (TextUtils.equals("0",redPacketType)){
            helper.setText(R.id.tv_red_packet_num,"+${item.amount}南瓜籽")
        }else{
            helper.setText(R.id.tv_red_packet_num,"+${item.amount}天会员")
        }

    }

}
