package cn.belrafen.cinema.activity.splendid.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.splendid.view.SplendidCover
import cn.belrafen.cinema.activity.splendid.view.SplendidTopView
import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Full-screen pages of the splendid preview list, one trailer per page: the poster shows in
 * iv_splendid_list_item_play_info until the shared player renders into the page's
 * rl_splendid_list_item_play_parent, and the title image and progress bar sit in
 * splendid_list_top_view.
 *
 * [initPlayer] puts a [SplendidCover] on the shared player and listens to it: the playing page's
 * progress bar follows the trailer, and the bottom play button animates (status 1) once the
 * trailer has played to its end, inviting the full movie; it stops (status 0) when a trailer
 * starts or the page changes.
 */
class SplendidAdapter(layoutResId: Int, private val activity: Activity, private var viewSource: String) :
    BaseQuickAdapter<PreviewPlayListItemEntity, BaseViewHolder>(layoutResId) {

    interface SplenndidListener {
        /** 0: trailer playing or starting; 1: trailer finished. */
        fun setPlayButtonStatus(status: Int)
    }

    private var listener: SplenndidListener? = null

    /** The page the player plays, -1 before any. */
    private var nowPosition = -1

    private var cover: SplendidCover? = null

    private val playerEventListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            when (eventCode) {
                // start, resume
                -99004, -99006 -> listener?.setPlayButtonStatus(0)
                // play complete
                -99016 -> {
                    listener?.setPlayButtonStatus(1)
                    topView(nowPosition)?.setProgress(100)
                }
                // timer update: current in int_arg1, total in int_arg2
                -99019 -> {
                    val current = bundle?.getInt("int_arg1") ?: 0
                    val total = bundle?.getInt("int_arg2") ?: 0
                    if (total > 0) {
                        topView(nowPosition)?.setProgress((current.toLong() * 100 / total).toInt())
                    }
                }
            }
        }
    }

    fun setListener(listener: SplenndidListener) {
        this.listener = listener
    }

    /** Puts the splendid cover (with the page's log source) and this adapter's listener on the shared player. */
    fun initPlayer(viewSource: String) {
        this.viewSource = viewSource
        val cover = cover ?: SplendidCover(activity).also {
            it.setActivity(activity)
            cover = it
        }
        cover.bindViewSource(viewSource)
        SinglePlayer.addReceiver(COVER_KEY, cover)
        SinglePlayer.addEventListener(playerEventListener)
    }

    /** The log source of the page now playing; it reaches the player logs at once. */
    fun replaceViewSource(viewSource: String) {
        this.viewSource = viewSource
        cover?.replaceViewSource(viewSource)
    }

    /** Marks [position] as the page being played: its progress restarts and the button stops animating. */
    fun setNowPosition(position: Int) {
        nowPosition = position
        topView(position)?.setProgress(0)
        listener?.setPlayButtonStatus(0)
    }

    override fun convert(helper: BaseViewHolder, item: PreviewPlayListItemEntity) {
        val topView = helper.getView<SplendidTopView>(R.id.splendid_list_top_view)
        topView.data = item
        topView.alpha = 1f
        topView.setProgress(0)
        val poster = helper.getView<ImageView>(R.id.iv_splendid_list_item_play_info)
        poster.visibility = View.VISIBLE
        Glide.with(activity).load(item.movie_img).into(poster)
    }

    private fun topView(position: Int): SplendidTopView? =
        if (position < 0) null else getViewByPosition(position, R.id.splendid_list_top_view) as? SplendidTopView

    companion object {
        const val COVER_KEY = "splendid_cover"
    }
}
