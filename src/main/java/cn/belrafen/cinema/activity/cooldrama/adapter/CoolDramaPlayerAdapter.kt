/*
 * Binds the vertical short-drama player list, where each row is either a playable episode or an
 * end-of-play countdown card. A full bind loads the cover, preloads the next row's cover and wires
 * the select-episode, share, clear-screen and unlock taps to the single eventClicked listener. The
 * adapter-wide isClearScreen and isIntercept flags are read inside every click handler at tap
 * time. Changes to clear-screen or lock state are pushed through payload refreshes, so rows update
 * their overlay without rebinding the cover.
 */
package cn.belrafen.cinema.activity.cooldrama.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.CoolDramaListEntity
import cn.belrafen.cinema.entity.PlayEndEntity
import cn.belrafen.cinema.pumpkin_log.CoolDramaLogManager
import cn.belrafen.cinema.view.CoolDramaNotLockView
import cn.belrafen.cinema.view.CoolDramaPlayEndView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 酷剧播放页面
 */
class CoolDramaPlayerAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    /**
     * Row type codes and payload keys; a payload key passed to a notify call makes
     * onBindViewHolder refresh only one part of the row.
     */
    companion object {
        const val TYPE_VIDEO_PLAYER = 0            // 视频正常播放
        const val TYPE_VIDEO_NEED_PAY = 1          // 视频是否免费--需要付费观看的电影
        const val TYPE_MEMBERSHIP_EXPIRED = 2      // 会员过期
        const val TYPE_VIDEO_END_OF_PLAY = 3       //  倒计时完成之后,倒计时播放完毕这一项

        const val REFRESH_CLEAN_STATUS = "refresh_clean_status"
        const val REFRESH_LOCK_STATUS = "refresh_lock_status"
    }

    /**
     * Every method here is called from a click or countdown handler in this adapter; nothing fires
     * while eventClicked is null.
     */
    interface OnEventClicked {
        /** 倒计时完成 */
        fun countdownFinish(playlet_key:String)

        /** 更新选集信息点击事件 */
        fun onUpdateInfoClicked(pos: Int, item: CoolDramaListEntity)

        /** 分享事件点击 */
        fun onShareClickedListener(item: CoolDramaListEntity)

        /** 清屏事件点击 */
        fun onCleanScreenChanged(isClearScreen: Boolean, item: CoolDramaListEntity)

        /** 立即解锁点击 */
        fun lockNowClick(item: CoolDramaListEntity)
    }

    /**
     * 是否清屏
     */
    var isClearScreen = false

    /**
     * 是否拦截点击事件
     */
    var isIntercept: Boolean = false

    /**
     * Click handlers read this when tapped, so replacing it later also affects rows that are
     * already bound.
     */
    var eventClicked: OnEventClicked? = null

    /**
     * Only these two row types get a layout here.
     */
    init {
        addItemType(TYPE_VIDEO_PLAYER, R.layout.item_cool_drama_player)
        addItemType(TYPE_VIDEO_END_OF_PLAY, R.layout.item_cool_drama_play_end)
    }

    override fun convert(holder: BaseViewHolder?, item: MultiItemEntity?) {
        if (item == null) return
        if (holder == null) return
        when (holder.itemViewType) {
            TYPE_VIDEO_PLAYER -> {
                // 视频播放,只有CoolDramaListEntity类型才绑定数据
                if (item is CoolDramaListEntity) {

                    val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                    /*加载图片*/
                    Glide.with(ivCover).load(item.playlet_vertical_img)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.im_video_placeholder)
                        .error(R.drawable.im_video_placeholder).into(ivCover)

                    //预加载下面一项的图片
                    val subAt = holder.layoutPosition + 1
                    // Preloads the next cover only when a next row exists: with 5 rows, position 3
                    // preloads index 4, while position 4 gives 5 > 4 and skips.
                    if (subAt <= data.size - 1) {
                        val subItem = data[subAt]
                        if (subItem is CoolDramaListEntity) {
                            Glide.with(ivCover).load(subItem.playlet_vertical_img).preload()
                        }
                    }

                    //更新选集信息
                    val tvUpdateInfo = holder.getView<TextView>(R.id.tv_update_info)
                    tvUpdateInfo.text = "选集· ${item.playlet_desc_parent}"
                    tvUpdateInfo.setOnClickListener {
                        if (!isIntercept){
                            // layoutPosition is read when tapped, so it follows any row moves made
                            // since the bind.
                            eventClicked?.onUpdateInfoClicked(holder.layoutPosition, item)
                        }
                    }
                    //分享
                    val tvShare = holder.getView<TextView>(R.id.tv_share)
                    tvShare.setOnClickListener {
                        if (!isIntercept){
                            eventClicked?.onShareClickedListener(item)
                        }
                    }
                    //标题
                    holder.setText(R.id.tv_desc, item.playlet_name_parent)
                    //清屏按钮
                    val groupClean = holder.getView<Group>(R.id.group_clean)
                    val tvClearScreen = holder.getView<TextView>(R.id.tv_clear_screen)
                    tvClearScreen.setOnClickListener {
                        if (!isIntercept){
                            // The flag is shared by all rows, so every bound row is refreshed with
                            // the clean-status payload and all of them switch together.
                            isClearScreen = !isClearScreen
                            this.notifyItemRangeChanged(0, itemCount, REFRESH_CLEAN_STATUS)
                            eventClicked?.onCleanScreenChanged(isClearScreen, item)
                        }
                    }
                    // Applied on each full bind so a recycled row shows the current clear-screen
                    // state.
                    updateCleanStatus(tvClearScreen, groupClean)
                    //更新展示锁状态
                    updateLockStatus(holder, item)

                }
                // These run for every player row, including ones whose item is not a
                // CoolDramaListEntity and so got no other binding.
                holder.getView<View>(R.id.cool_drama_offline_view).visibility = View.GONE
                holder.getView<View>(R.id.iv_cover).visibility = View.VISIBLE
            }
            TYPE_VIDEO_END_OF_PLAY -> {
                // 3 倒计时完成
                if (item is PlayEndEntity) {
                    (holder.itemView as CoolDramaPlayEndView).setOnCountdownFinish {
                        eventClicked?.countdownFinish(it)
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload the whole row goes through convert; with a payload only the requested
        // part is redrawn.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // If both payloads are present, only the clean status is refreshed, because this is an
            // if/else-if.
            if(payloads.contains(REFRESH_CLEAN_STATUS)){
                if (holder.itemViewType == TYPE_VIDEO_PLAYER) {
                    val tvClearScreen = holder.getView<TextView>(R.id.tv_clear_screen)
                    val groupClean = holder.getView<Group>(R.id.group_clean)
                    updateCleanStatus(tvClearScreen, groupClean)
                }
            }else if (payloads.contains(REFRESH_LOCK_STATUS)){
                //刷新锁布局
                val item = this.data[position]
                if (item is CoolDramaListEntity) {
                    updateLockStatus(holder, item)
                }
            }
        }
    }

    /**
     * 更新清屏状态
     */
    private fun updateCleanStatus(tv: TextView, groupClean: Group) {
        // In clear-screen mode the button shows the close icon and "还原", and the group is hidden
        // but keeps its space (INVISIBLE rather than GONE).
        val resId = if (isClearScreen) R.drawable.ic_cool_close else R.drawable.ic_cool_full_screen
        tv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        tv.text = if (isClearScreen) "还原" else "清屏"
        groupClean.visibility = if (isClearScreen) View.INVISIBLE else View.VISIBLE
    }

    private fun updateLockStatus(holder: BaseViewHolder, item: CoolDramaListEntity) {

        // The lock is hidden only when can_play_status is exactly true; false or null shows it.
        if (item.can_play_status == true){
            holder.getView<CoolDramaNotLockView>(R.id.cool_drama_unlock_view).visibility = View.GONE
        }else{
            val lockView = holder.getView<CoolDramaNotLockView>(R.id.cool_drama_unlock_view)
            lockView.visibility = View.VISIBLE
            // The listener is set again on each bind, so it always refers to the item this row
            // currently holds.
            lockView.setOnTextClick {
                if (!isIntercept) {
                    eventClicked?.lockNowClick(item)
                    CoolDramaLogManager.coolDramaPlayerClickUnlock(
                        item.playlet_key_parent.toString(),
                        item.playlet_key.toString()
                    )
                }
            }
        }
    }


}
