/*
 * Handles a tap on an actor video row. It points both the inline cover and the full-screen cover
 * at the row's video id and vedio_size. If a different row is tapped, it shows the thumbnail and
 * play icon again on the row that was playing. It then logs the action and asks the adapter to
 * play the row's vedio_url in this holder.
 */
package cn.belrafen.cinema.activity.movie_person.adapter

import android.view.View
import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.movieperson.MpActorVideoEntity
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.PkLog

internal class ActorVideoClickListener(
    private val adapter: MovieVideoAdapter,
    private val holder: BaseViewHolder,
    private val actorData: MpActorVideoEntity.ContentBean.DataBean.ActorDataBean?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        PkLog.d(
            "nihao_zmq",
            "helper.adapterPosition  " +
                "  :   " +
                holder.adapterPosition +
                "  topPosition   :  " +
                adapter.topPosition
        )
        // Both covers get the same id and size before play runs. With a null actorData, every one
        // of these values is null.
        adapter.cover.setTrailerId(actorData?.video_id)
        adapter.cover.videoSize = actorData?.vedio_size
        adapter.fullScreenCover.setTrailerId(actorData?.video_id)
        adapter.fullScreenCover.videoSize = actorData?.vedio_size
        // Tapping the row already at playPosition skips the restore. Each null check skips a view
        // that the adapter does not find for that position.
        if (adapter.playPosition != holder.adapterPosition) {
            // Show the thumbnail and play icon again on the item that was playing before
            if (adapter.getViewByPosition(adapter.playPosition, R.id.iv_thumb) != null) {
                (adapter.getViewByPosition(adapter.playPosition, R.id.iv_thumb) as ImageView).visibility = View.VISIBLE
            }
            if (adapter.getViewByPosition(adapter.playPosition, R.id.img_short_play) != null) {
                (adapter.getViewByPosition(adapter.playPosition, R.id.img_short_play) as ImageView).visibility = View.VISIBLE
            }
        }
        VCLogGlobal.getInstance().setActionLog("YR18") //点击播放按钮
        // Runs last, after the covers are updated and the previous row is restored.
        adapter.play(actorData?.vedio_url, holder)
    }
}
