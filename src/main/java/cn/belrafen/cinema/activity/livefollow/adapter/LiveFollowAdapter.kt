/*
 * Binds a multi-type list of live-follow rows: section titles, friend-watching rooms and
 * recommended rooms. The init block maps each type constant to its row layout, and convert picks a
 * handler for each row by its itemType. The filled and empty friend-watch types share
 * handleItemPlaying. Each handler reads the entity's itemData, loads images through GlideUtils and
 * registers child-view click ids, so taps reach whatever item-child click listener the host sets
 * on the adapter.
 */
package cn.belrafen.cinema.activity.livefollow.adapter

import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.search.LiveFollowEntity
import cn.belrafen.cinema.utils.drawable.SelectorFactory
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.utils.textMaxSize
import cn.belrafen.cinema.view.HallHeadView
import cn.belrafen.cinema.view.MyCheckBox
import cn.belrafen.cinema.view.RoundImageView
import cn.belrafen.cinema.view.WidgetAvatarView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LiveFollowAdapter(data: List<LiveFollowEntity>) : BaseMultiItemQuickAdapter<LiveFollowEntity, BaseViewHolder>(data) {

    /**
     * Every itemType an entity can report needs a layout registered here, keyed by the companion
     * constants.
     */
    init {
        addItemType(TYPE_TITLE, R.layout.item_live_follow_title)
        addItemType(TYPE_FRIEND_WATCH, R.layout.item_live_follow_friend_watch)
        addItemType(TYPE_FRIEND_WATCH_EMPTY, R.layout.item_live_follow_friend_watch_empty)
        addItemType(TYPE_RECOMMEND, R.layout.item_live_follow_recommend)
    }

    override fun convert(helper: BaseViewHolder?, item: LiveFollowEntity?) {
        // A null item or an unregistered type falls into the empty else branch, so nothing is
        // bound and a recycled row keeps its previous content.
        when (item?.itemType) {
            TYPE_TITLE -> {
                handleItemTitle(helper, item)
            }
            TYPE_FRIEND_WATCH -> {
                handleItemPlaying(helper, item)
            }
            TYPE_FRIEND_WATCH_EMPTY -> {
                handleItemPlaying(helper, item)
            }
            TYPE_RECOMMEND -> {
                handleItemRecommend(helper, item)
            }
            else -> {
            }
        }
    }

    /**
     * Fills a recommended-room row with the creator's avatar and widget frame, name, follow state,
     * room poster, title, playing indicator and watcher count.
     */
    private fun handleItemRecommend(helper: BaseViewHolder?, item: LiveFollowEntity?) {
        val headImgView = helper?.getView<WidgetAvatarView>(R.id.civ_user_img)
        val personNameView = helper?.getView<TextView>(R.id.tv_person_name)
        val followView = helper?.getView<MyCheckBox>(R.id.mcb_follow)
        val moviePosterView = helper?.getView<RoundImageView>(R.id.iv_img)
        val movieTitleView = helper?.getView<TextView>(R.id.tv_movie_title)
        val moviePlayStatusView = helper?.getView<ImageView>(R.id.iv_play_status)
        val personCountView = helper?.getView<TextView>(R.id.tv_person_count)
        val clChannelLayout = helper?.getView<ConstraintLayout>(R.id.cl_channel_layout)

        // A new selector drawable is built on every bind from the focused and normal follow icons
        // and set as the checkbox background.
        val drawable = SelectorFactory.newInstanceWithBitmap(mContext, R.drawable.focus_icon_focus, R.drawable.focus_icon_normal)
        followView?.background = drawable

        //判断是否有数据过来
        item?.apply {
            itemData?.run {
                // The avatar size comes from a dimension resource in pixels, truncated by toInt
                // (90.6 becomes 90), or falls back to 60 when the global context is null.
                val dimen = PumpkinGlobal.getInstance().mContext?.resources?.getDimension(R.dimen.base_dimen_60)?.toInt()
                        ?: 60
                val url = GlideUtils.getHandleWHUrl(create_user_img, dimen, dimen)
                // The avatar URL is pre-sized to dimen by dimen, and the placeholder and error
                // image are both the login user photo.
                headImgView?.loadAvatar(url) { headImgViewTemp, imgUrl, _, _ ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, imgUrl, headImgViewTemp, R.drawable.userphoto_login, R.drawable.userphoto_login)
                }

                // The widget frame URL is sized with the width and height the view passes back,
                // not with dimen.
                headImgView?.loadWidget(create_user_widget_url) { headImgViewTemp, imgUrl, width, height ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, GlideUtils.getHandleWHUrl(imgUrl, width, height), headImgViewTemp)
                }
                personNameView?.text = create_user_name.textMaxSize(6)
                // Only a follow_status of 1 checks the box; any other value, null included, leaves
                // it unchecked.
                followView?.setChecked(follow_status == 1)
                GlideUtils.loadImageViewLoadingFitCenter(mContext, channel_img, moviePosterView, R.drawable.default_detail_poster_bg, R.drawable.default_detail_poster_bg)
                movieTitleView?.text = channel_name
                // The playing GIF is loaded whether or not the indicator is visible; only a
                // play_status of 1 shows it.
                moviePlayStatusView?.visibility = if (play_status == 1) View.VISIBLE else View.GONE
                GlideUtils.loadGif(mContext, moviePlayStatusView, R.drawable.icon_projection_hall_play_status)
                personCountView?.text = "${live_user_count}人"

                // These ids are delivered through the adapter's item-child click callback, letting
                // the host tell a room tap, a name or avatar tap and a follow tap apart.
                helper?.addOnClickListener(R.id.cl_channel_layout)
                helper?.addOnClickListener(R.id.tv_person_name)
                helper?.addOnClickListener(R.id.civ_user_img)
                helper?.addOnClickListener(R.id.mcb_follow)

            }
        }
    }

    private fun handleItemPlayingEmpty(helper: BaseViewHolder?, item: LiveFollowEntity?) {
    }

    /**
     * Fills a friend-watching row: up to four watcher avatars, a watcher name summary, the room
     * poster, title, creator name, playing indicator and count.
     */
    private fun handleItemPlaying(helper: BaseViewHolder?, item: LiveFollowEntity?) {
        val headImgView = helper?.getView<HallHeadView>(R.id.hhv_head_img)
        val personNameView = helper?.getView<TextView>(R.id.tv_person_name)
        val moviePosterView = helper?.getView<RoundImageView>(R.id.iv_img)
        val movieTitleView = helper?.getView<TextView>(R.id.tv_movie_title)
        val movieControllerNameView = helper?.getView<TextView>(R.id.tv_master_name)
        val moviePlayStatusView = helper?.getView<ImageView>(R.id.iv_play_status)
        val personCountView = helper?.getView<TextView>(R.id.tv_person_count)

        item?.apply {
            itemData?.run {
                // A null live_users becomes an empty list, so the size checks and forEach below
                // run without null handling.
                val live_users = this.live_users ?: arrayListOf()
                // Each pair holds a watcher's image URL first and widget URL second, in list
                // order.
                val list = ArrayList<Pair<String, String>>().apply {
                    live_users.forEach { liveUsers ->
                        add(Pair(liveUsers.user_img, liveUsers.widget_url))
                    }
                }
                // maxSize = 4 is passed here, and the full list is then passed to setData as well.
                headImgView?.setDataRange(list, maxSize = 4)
                // With two or more watchers this shows the first name (trimmed to 7) plus the
                // total, e.g. three watchers give "<name>等3人". With one watcher it shows only that
                // name, trimmed to 6, and with none it shows no name.
                personNameView?.text = if (live_users.size >= 2) "${live_users[0]?.user_name.textMaxSize(7)}等${this.live_users.size}人" else live_users.firstOrNull()?.user_name.textMaxSize(6)
                headImgView?.setData(list)
                GlideUtils.loadImageViewLoadingFitCenter(mContext, channel_img, moviePosterView, R.drawable.default_detail_poster_bg, R.drawable.default_detail_poster_bg)
                movieTitleView?.text = channel_name
                movieControllerNameView?.text = create_user_name
                moviePlayStatusView?.visibility = if (play_status == 1) View.VISIBLE else View.GONE
                GlideUtils.loadGif(mContext, moviePlayStatusView, R.drawable.icon_projection_hall_play_status)
                personCountView?.text = "${live_user_count}人"

                helper?.addOnClickListener(R.id.cl_channel_layout)
                // Name and head taps are registered only for zero or one watcher, when the row
                // names a single person; with two or more, only the room layout is clickable.
                if (live_users.size < 2) {
                    helper?.addOnClickListener(R.id.tv_person_name)
                    helper?.addOnClickListener(R.id.hhv_head_img)
                }

            }
        }
    }

    /**
     * A title row shows only the entity's categoryTitle and needs no itemData.
     */
    private fun handleItemTitle(helper: BaseViewHolder?, item: LiveFollowEntity?) {
        helper?.setText(R.id.tv_title, item?.categoryTitle)
    }

    companion object {
        /**
         * These values must match the itemType the entities report, or their rows fall into
         * convert's empty branch.
         */
        private const val TYPE_TITLE = 1000
        private const val TYPE_FRIEND_WATCH = 1001
        private const val TYPE_FRIEND_WATCH_EMPTY = 1002
        private const val TYPE_RECOMMEND = 1003
    }
}
