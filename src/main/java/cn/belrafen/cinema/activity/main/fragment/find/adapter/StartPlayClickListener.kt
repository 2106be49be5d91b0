/*
 * Starts a row's trailer from a tap. It turns on the player's network observer and asks the snap
 * helper to compute a scroll toward this row if it is not topPosition. It then updates the
 * adapter's click flags, resets the row UI, and loads blurred and cover images. Finally it logs,
 * requests the play URL through the adapter, and tags the item view as the playing view.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.chad.library.adapter.base.BaseViewHolder

internal class StartPlayClickListener(
    private val adapter: BaseFindListServiceAdapterNew,
    private val smallVideoView: PumpkinSmallVideoView,
    private val viewHolder: BaseViewHolder,
    private val detail: RenewCategoryDetail,
    private val bgImage: ImageView,
    private val coverImage: ImageView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        smallVideoView.openNetObserver(true)

        // `caculate` runs only when this row is not already the top one. For example, tapping row
        // 3 with topPosition 1 calls caculate(3), while tapping row 1 skips it.
        if (viewHolder.adapterPosition != adapter.topPosition) {
            adapter.findListCustomSnapHelper.caculate(
                viewHolder.adapterPosition
            )
        }
        // The very first tap only clears isFirstClickPlay. Every later tap sets isClickPlay, which
        // ResumePlayClickListener consumes by ignoring its next tap and resetting the flag.
        if (!adapter.isFirstClickPlay) {
            adapter.isClickPlay = true
        } else {
            adapter.isFirstClickPlay = false
        }
        // 重置点击播放的状态
        adapter.resetImageViewPlayBtn(viewHolder.adapterPosition)
        // 播放当前position的播放器
        adapter.playPosition = viewHolder.adapterPosition
        // 重置播放器UI
        adapter.resetPlayerUI(adapter.playPosition, false)

        // 设置模糊背景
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

        // 先去请求播放地址信息,再拼装成整理的播放数据,播放电影
        adapter.getMoviePlayUrlAndPlayMovie(detail.trailler_id, detail, viewHolder)
        (viewHolder as RecyclerView.ViewHolder).itemView.setTag(BaseFindListServiceAdapterNew.IS_PLAYING_VIEW)
    }
}
