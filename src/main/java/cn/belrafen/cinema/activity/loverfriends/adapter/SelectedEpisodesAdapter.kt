/*
 * Binds episode entries into rows showing a rounded cover, a title joined from season name and
 * episode description, and a duration. The row of the episode whose movie_id matches the movie now
 * loaded in the shared SinglePlayer gets an animated playing marker. Each bind reads the player's
 * data source afresh, so the marker only moves when rows are rebound.
 */
package cn.belrafen.cinema.activity.loverfriends.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.TimeUtil

class SelectedEpisodesAdapter : BaseQuickAdapter<MovieSeriesListEntity.ContentBean.MovieSeriousListBean, BaseViewHolder>(
    R.layout.item_lover_friend_select_episodes) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: MovieSeriesListEntity.ContentBean.MovieSeriousListBean?) {
        val mIvView = helper?.getView<ImageView>(R.id.item_lover_friend_select_episodes_img)
        val mIvView2 = helper?.getView<ImageView>(R.id.item_lover_friend_select_episodes_playing)
        val mTvTitleView = helper?.getView<TextView>(R.id.item_lover_friend_select_episodes_title)
        val mTvTimeView = helper?.getView<TextView>(R.id.item_lover_friend_select_episodes_time)

        //封面
        if (mIvView != null) {
            GlideUtils.loadRounderImageView(mIvView.context, item?.stage_photo, mIvView, 4f, R.drawable.serial_default)
        }
        mTvTitleView?.text = "${item?.seasonName} ${item?.movie_numer_desc}"

        // A missing or non-numeric value such as "abc", or a zero or negative one, gives 0 and
        // shows the fixed zero-minute label instead of a formatted time.
        val duration = item?.movie_duration?.toIntOrNull() ?: 0
        mTvTimeView?.text = if (duration > 0)
            TimeUtil.formatTimeToString2(duration.toLong())
        else "0分钟"

        val mPlayerDataSource = SinglePlayer.get().mDataSource
        // The player's numeric movieId is turned into a string to compare with the entry's
        // movie_id.
        if (TextUtils.equals(item?.movie_id, mPlayerDataSource?.movieId?.toString())) {
            mIvView2?.visibility = View.VISIBLE
            GlideUtils.loadGif(mContext, mIvView2, R.drawable.icon_projection_hall_play_status)
        } else {
            // INVISIBLE keeps the marker's space in the row layout, and the still image replaces
            // any GIF left from a reused row.
            mIvView2?.visibility = View.INVISIBLE
            mIvView2?.setImageResource(R.drawable.icon_lover_friends_series_playing)
        }
    }
}
