/*
 * Binds the single-layout list of showing rooms from GetChannelByTypeEntity items. convert fills
 * the creator's avatar and widget frame, name, poster and title, and shows the watcher avatars and
 * watcher count only when the room has viewers. The click ids are registered after the item block,
 * so every row gets them, a null item included.
 */
package cn.belrafen.cinema.activity.livefollow.adapter

import android.util.Pair
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.GetChannelByTypeEntity
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.utils.textMaxSize
import cn.belrafen.cinema.utils.textToInt
import cn.belrafen.cinema.view.HallHeadView
import cn.belrafen.cinema.view.RoundImageView
import cn.belrafen.cinema.view.WidgetAvatarView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveFollowShowingListAdapter : BaseQuickAdapter<GetChannelByTypeEntity, BaseViewHolder>(R.layout.item_live_follow_showing_list) {
    override fun convert(helper: BaseViewHolder?, item: GetChannelByTypeEntity?) {
        val headImgView = helper?.getView<WidgetAvatarView>(R.id.civ_user_img)
        val personNameView = helper?.getView<TextView>(R.id.tv_person_name)
        val moviePosterView = helper?.getView<RoundImageView>(R.id.iv_img)
        val movieTitleView = helper?.getView<TextView>(R.id.tv_movie_title)
        val headLiveView = helper?.getView<HallHeadView>(R.id.hhv_head_img)
        val personCountView = helper?.getView<TextView>(R.id.tv_person_count)

        item?.apply {
            // A null live_users is treated as an empty list. Each watcher becomes an image and
            // widget URL pair, in that order.
            val live_users = this.live_users ?: arrayListOf()
            val list = ArrayList<Pair<String, String>>().apply {
                live_users.forEach { liveUsers ->
                    add(Pair(liveUsers.user_img, liveUsers.widget_url))
                }
            }
            personNameView?.text = "$create_user_name".textMaxSize(6)

            // As in LiveFollowAdapter, the avatar size is a pixel dimension truncated to Int, or
            // 60 without a global context.
            val dimen = PumpkinGlobal.getInstance().mContext?.resources?.getDimension(R.dimen.base_dimen_60)?.toInt()
                    ?: 60
            val url = GlideUtils.getHandleWHUrl(create_user_img, dimen, dimen)
            headImgView?.loadAvatar(url) { headImgViewTemp, imgUrl, _, _ ->
                GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, imgUrl, headImgViewTemp, R.drawable.userphoto_login, R.drawable.userphoto_login)
            }
            // Unlike the avatar, the widget URL is loaded as given, and the width and height
            // passed back are unused.
            headImgView?.loadWidget(create_user_widget_url) { headImgViewTemp, imgUrl, width, height ->
                GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, imgUrl, headImgViewTemp)
            }

            // With a count of 0 the head row and count text are both GONE, but the text is still
            // set to "0 人正在观看". With a count of 3 both show, with "3 人正在观看".
            val liveUserCount = live_user_count.textToInt()
            val visibility = if (liveUserCount > 0) View.VISIBLE else View.GONE
            headLiveView?.visibility = visibility
            personCountView?.visibility = visibility
            personCountView?.text = liveUserCount.toString() + " 人正在观看"
            // At most four watcher avatars are requested, even when the count is higher.
            headLiveView?.setDataRange(list, maxSize = 4)
            GlideUtils.loadImageViewLoadingFitCenter(mContext, channel_img, moviePosterView, R.drawable.default_detail_poster_bg, R.drawable.default_detail_poster_bg)
            movieTitleView?.text = channel_name
        }
        // tv_playing is registered for clicks although convert binds nothing to it.
        helper?.addOnClickListener(R.id.cl_channel_layout)
        helper?.addOnClickListener(R.id.civ_user_img)
        helper?.addOnClickListener(R.id.tv_person_name)
        helper?.addOnClickListener(R.id.tv_playing)
    }
}
