/*
 * Handles taps on a row's player area. When the adapter has already played something and no
 * click-to-play flag is pending, it makes this row the playing row and resets its UI. It then
 * loads blurred and fit-center images from the movie's horizontal picture at 1280×720, logs the
 * action, and asks the adapter to fetch the play URL and play.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.ImageView

import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseViewHolder

internal class ResumePlayClickListener(
    private val adapter: BaseFindListServiceAdapterNew,
    private val viewHolder: BaseViewHolder,
    private val smallVideoView: PumpkinSmallVideoView,
    private val detail: RenewCategoryDetail,
    private val bgImage: ImageView,
    private val coverImage: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // StartPlayClickListener sets isClickPlay on every tap after the first. While that flag is
        // true, the next tap here does nothing but clear it, so one tap is swallowed. Playback
        // also requires isHavePlay to be true.
        if (!adapter.isClickPlay && adapter.isHavePlay) {
            // 重置点击播放的状态
            adapter.resetImageViewPlayBtn(viewHolder.adapterPosition)
            // 播放当前position的播放器
            adapter.playPosition = viewHolder.adapterPosition
            // 重置播放器UI
            adapter.resetPlayerUI(adapter.playPosition, false)

            GlideUtils.loadBlurImage(smallVideoView.context, GlideUtils.getHandleWHUrl(detail.movie_horizontal_pic_str, 1280, 720), bgImage)

            // 开始播放加载框要一直显示
            GlideUtils.loadImageViewLoadingFitCenter(
                smallVideoView.context,
                GlideUtils.getHandleWHUrl(detail.movie_horizontal_pic_str, 1280, 720),
                coverImage,
                0,
                0
            )

            // 向点播界面发现按钮点击事件
            VCLogGlobal.getInstance().setActionLog("F2|" + detail.trailler_id)

            // 请求播放地址信息,重新播放电影
            adapter.getMoviePlayUrlAndPlayMovie(detail.trailler_id, detail, viewHolder)
        } else {
            // Consumes the pending click-to-play flag so that the following tap on this area can
            // resume playback.
            adapter.isClickPlay = false
        }
    }
}
