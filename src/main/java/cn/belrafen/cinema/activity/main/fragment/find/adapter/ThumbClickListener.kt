/*
 * Handles a tap on a row's video thumbnail. It records the tapped row as the play position and
 * calls caculate on the snap helper when the row is not at topPosition. It then resets other rows'
 * player UI, loads the row's images, and asks the adapter to fetch the play URL and start
 * playback.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.widget.ImageView

import cn.welrafen.view.PumpkinSmallVideoView
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseViewHolder

class ThumbClickListener(private var adapter: BaseFindListServiceAdapterNew,private var holder: BaseViewHolder,private var smallVideoView: PumpkinSmallVideoView,private var item: RenewCategoryDetail,private var blurImageView: ImageView,private var coverImageView : ImageView): PumpkinSmallVideoView.OnClickThumbListener {
    override fun clickThumb() {
        adapter.playPosition = holder.adapterPosition
        if(holder.adapterPosition!=adapter.topPosition){
            adapter.getFindListCustomSnapHelper().caculate(holder.adapterPosition)
        }
        //判断一下第一次点击
        if(adapter.isFirstClickPlay){
            // The first tap only clears isFirstClickPlay. From the second tap on, isClickPlay is
            // set instead.
            adapter.isFirstClickPlay = false
        }else{
            adapter.isClickPlay = true
        }
        smallVideoView.openNetObserver(true)
        //重置其他item的播放器UI
        adapter.resetImageViewPlayBtn(holder.adapterPosition)
        adapter.playPosition = holder.adapterPosition
        adapter.resetPlayerUI(adapter.playPosition,false)
        //设置状态
        GlideUtils.loadBlurImage(smallVideoView.context, GlideUtils.getHandleWHUrl(item.movie_horizontal_pic_str,1280,720),blurImageView)
        GlideUtils.loadImageViewLoadingFitCenter(smallVideoView.context, GlideUtils.getHandleWHUrl(item.movie_horizontal_pic_str,1280,720),coverImageView,0,0)
        //网络请求
        adapter.getMoviePlayUrlAndPlayMovie(item.trailler_id, item,holder)

    }
}
