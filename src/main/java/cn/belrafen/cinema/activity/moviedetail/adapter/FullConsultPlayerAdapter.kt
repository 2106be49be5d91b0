/*
 * Binds cover images for a list of ListPlayerData rows and asks the owner for more data as the
 * user nears the end of the list. A scroll listener records the latest scroll state; it is added
 * when the adapter attaches to a RecyclerView and removed when it detaches. Each bind in convert
 * calls checkPreload with the row's position, and checkPreload fires onPreload when the
 * third-from-last row is bound during a scroll. isPreloading blocks repeat calls, and nothing in
 * this class sets it back to false, so the owner has to reset it after loading.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.data.ListPlayerData
import cn.belrafen.cinema.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FullConsultPlayerAdapter(resId: Int, private val onPreload: () -> Unit) :
    BaseQuickAdapter<ListPlayerData, BaseViewHolder>(resId) {

    /**
     * Set to true just before onPreload runs; while it stays true, later triggers are skipped.
     */
    var isPreloading: Boolean = false

    /**
     * 滚动状态
     */
    private var scrollState: Int = 0

    /**
     * 第几项开始触发预加载
     */
    private var preloadItemCount: Int = 2

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Starts at 0, which equals SCROLL_STATE_IDLE, so no preload can fire until the list
            // has actually scrolled.
            scrollState = newState
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
    }

    fun checkPreload(position: Int) {
        // Example: with 10 items the trigger position is 10 - 1 - 2 = 7; with 2 items it clamps to
        // 0. Only an exact match fires.
        if (position == Math.max(itemCount - 1 - preloadItemCount, 0)) {
            // Binds that happen while idle, such as the first layout or a data refresh, don't
            // count as scrolling toward the end.
            if (scrollState == SCROLL_STATE_IDLE) {
                return
            }
            if (!isPreloading) {
                isPreloading = true
                onPreload()
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: ListPlayerData) {
        if (item is VideoNarrateResultEntity.ContentBean.DataBean) {
            // The cover URL carries <width> and <height> placeholders, which are filled with 1080
            // and 607 here and for the next row below.
            val iv_cover = helper.getView<ImageView>(R.id.iv_cover)
            //加载封面图
            GlideUtil.loadUrl(
                iv_cover,
                item.video_horizontal_img?.replace("<width>", "1080")
                    ?.replace("<height>", "607"),
                R.drawable.im_video_placeholder,
                R.drawable.im_video_placeholder
            )
            // Warms the image cache with the next row's cover. The bounds check skips this for the
            // last row.
            val index = helper.bindingAdapterPosition + 1
            if (index < itemCount) {
                (data[index] as? VideoNarrateResultEntity.ContentBean.DataBean)?.video_horizontal_img?.run {
                    GlideUtil.preLoadUrl(replace("<width>", "1080").replace("<height>", "607"))
                }
            }
        }
        // Runs on every bind, including rows that are not DataBean.
        checkPreload(helper.layoutPosition)
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Shows the cover again whenever a row leaves the window, so a reused view can't keep a
        // cover that was hidden elsewhere.
        holder.itemView.findViewById<ImageView?>(R.id.iv_cover)?.visibility = View.VISIBLE
    }

}
