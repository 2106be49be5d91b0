/*
 * Binds a list of recent channel entries to two row layouts: entries whose channel_type is
 * "FRIEND" get the friends layout and binder, and every other entry gets the live layout and
 * binder. getDefItemViewType picks the view type, onCreateDefViewHolder inflates the matching
 * layout, and convert routes each item to a binder using the same "FRIEND" test, so the layout and
 * the binder always agree. Both binders fill in status or duration, image and counts, but only
 * live rows show the earnings block. Taps reach onMineHallItemClickListener only for rows whose
 * channel_status is 0.
 */
package cn.belrafen.cinema.activity.search

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.RecentChannelEntity
import cn.belrafen.cinema.utils.GlideUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.TimeUtil

class MineHallAdapter(res: Int, var activity: Activity) : BaseQuickAdapter<RecentChannelEntity.ContentBean.DataBean, BaseViewHolder>(res) {

    /**
     * Read only while a row is being bound, so changing it affects visible rows only after they
     * are rebound, for example through notifyDataSetChanged.
     */
    var isShowMoneyInfo = false//是否显示主播收益信息

    var TAG: String = "MovieVideoAdapterTag"
    /**
     * While this is null, taps on rows do nothing.
     */
    var onMineHallItemClickListener: OnMineHallItemClickListener? = null

    override fun bindToRecyclerView(recyclerView: RecyclerView?) {
        super.bindToRecyclerView(recyclerView)
    }

    override fun getDefItemViewType(position: Int): Int {
        // getOrNull turns a position outside data into null, and null falls to LIVE_TYE rather
        // than throwing.
        val info = data.getOrNull(position)
        return when (info?.channel_type) {
            "FRIEND" -> {
                FRIEND_TYE//情侣包厢
            }
            else -> {
                LIVE_TYE
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // Any viewType other than FRIEND_TYE, including one from an out-of-range position, gets
        // the live layout.
        var layoutId = R.layout.item_mine_hall_recent_status
        if (viewType == FRIEND_TYE) {
            layoutId = R.layout.item_mine_hall_lover_friends_status
        }
        return BaseViewHolder(LayoutInflater.from(parent?.context).inflate(layoutId, parent, false))
    }

    override fun convert(helper: BaseViewHolder, item: RecentChannelEntity.ContentBean.DataBean) {
        // This repeats the exact test in getDefItemViewType, so an item with channel_type "FRIEND"
        // is never bound into the live layout.
        if (item.channel_type != "FRIEND") {
            //1.是直播频道的处理
            dealLiveEntity(helper, item)
        } else {
            //2.是情侣包厢
            dealLoverFriendsEntity(helper, item)
        }
    }

    /**
     * 处理直播频道
     */
    private fun dealLiveEntity(helper: BaseViewHolder, item: RecentChannelEntity.ContentBean.DataBean) {
        val helperPos = helper.adapterPosition
        PkLog.d("nihao_debug", "ceshi $helperPos")
        helper.setText(R.id.tv_recent_hall_date, item.dismiss_time)
        helper.setText(R.id.tv_pupular_num, "人气值：${item.channel_popularity}")
        var mTitleTv = helper.getView<TextView>(R.id.tv_duration)
        val channelStatus = item.channel_status
        // Only 0 counts as showing. Any other value, such as 1 or -1, takes the finished branch
        // and shows the date and the finish icon.
        if (channelStatus == 0) {
            mTitleTv.text = "放映中"
            // Both branches set the colour and both visibilities because holders are recycled.
            // Without this, a reused row would keep the previous item's state.
            mTitleTv.setTextColor(Color.parseColor("#efefef"))
            helper.getView<View>(R.id.tv_recent_hall_date).visibility = View.GONE
            helper.getView<View>(R.id.iv_is_hall_finish).visibility = View.GONE
        } else {
            // If converting or formatting play_length throws, the duration text is left empty.
            mTitleTv.setTextColor(Color.parseColor("#9f9f9f"))
            helper.getView<View>(R.id.tv_recent_hall_date).visibility = View.VISIBLE
            helper.getView<View>(R.id.iv_is_hall_finish).visibility = View.VISIBLE
            try {
                val play_length = item.play_length
                mTitleTv.text = TimeUtil.formatTimeToHour((play_length.toLong()))
            } catch (exception: Exception) {
                mTitleTv.text = ""
            }
        }
        //图片
        helper.getView<View>(R.id.iv_recent_movie_image).let {
            // The cast requires the view with this id to be an ImageView in both layouts, or
            // binding throws ClassCastException.
            GlideUtil.loadUrl(it as ImageView, item.channel_img)
        }
        //数据
        helper.setText(R.id.tv_chat_num, item.participate_count)
        helper.setText(R.id.tv_high_num, item.top_join_user_count)
        helper.setText(R.id.tv_watch_num, item.total_join_user_count)
        helper.setText(R.id.tv_get_money, item.channel_earnings)
        // The earnings block is set only here, so friends rows never show it.
        helper.getView<View>(R.id.ll_get_money).visibility = if (isShowMoneyInfo) View.VISIBLE else View.GONE
        //绑定
        helper.itemView.setOnClickListener {
            if (item.channel_status == 0) {
                //直播频道
                this@MineHallAdapter.onMineHallItemClickListener?.itemClick(item.channel_id, "LIVE")
            }
        }
    }

    /**
     * 情侣频道的处理
     */
    private fun dealLoverFriendsEntity(helper: BaseViewHolder, item: RecentChannelEntity.ContentBean.DataBean) {
        helper.setText(R.id.tv_recent_hall_date, item.dismiss_time)
        // Friends rows put the title in the popularity slot with no prefix, and they skip the chat
        // count and earnings.
        helper.setText(R.id.tv_pupular_num, item.title)
        var mTitleTv = helper.getView<TextView>(R.id.tv_duration)
        val channelStatus = item.channel_status
        if (channelStatus == 0) {
            mTitleTv.text = "放映中"
            mTitleTv.setTextColor(Color.parseColor("#efefef"))
            helper.getView<View>(R.id.tv_recent_hall_date).visibility = View.GONE
            helper.getView<View>(R.id.iv_is_hall_finish).visibility = View.GONE
        } else {
            mTitleTv.setTextColor(Color.parseColor("#9f9f9f"))
            helper.getView<View>(R.id.tv_recent_hall_date).visibility = View.VISIBLE
            helper.getView<View>(R.id.iv_is_hall_finish).visibility = View.VISIBLE
            try {
                val play_length = item.play_length
                mTitleTv.text = TimeUtil.formatTimeToHour((play_length.toLong()))
            } catch (exception: Exception) {
                mTitleTv.text = ""
            }
        }
        //图片
        helper.getView<View>(R.id.iv_recent_movie_image).let {
            GlideUtil.loadUrl(it as ImageView, item.channel_img)
        }
        //数据
        helper.setText(R.id.tv_high_num, item.top_join_user_count)
        helper.setText(R.id.tv_watch_num, item.total_join_user_count)
        //绑定
        helper.itemView.setOnClickListener {
            if (item.channel_status == 0) {
                // This mirrors the live click but reports the type "FRIEND", so the receiver can
                // tell the two row kinds apart.
                this@MineHallAdapter.onMineHallItemClickListener?.itemClick(item.channel_id, "FRIEND")
            }
        }
    }

    /**
     * 点击回调接口
     */
    interface OnMineHallItemClickListener {
        /**
         * type is either "LIVE" or "FRIEND", matching the binder that set up the tapped row.
         */
        fun itemClick(channelId: String, type: String)
    }

    companion object {
        /**
         * These values are only compared against each other here, so they only need to differ.
         */
        private const val LIVE_TYE = 5//直播包厢
        private const val FRIEND_TYE = 4//情侣包厢
    }
}
