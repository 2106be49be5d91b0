/*
 * Binds the video list rows and starts a load of more items as the user scrolls near the end of
 * the list. Each bind loads a cover image and calls checkPreload. A scroll listener records the
 * latest scroll state so that preloading fires only while the list is moving. isPreloading blocks
 * repeated requests until something outside this class sets it back to false.
 */
package cn.belrafen.cinema.mode.lazy

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.video.OnPreload
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LazyModeAdapter(
    val onPreload: OnPreload
) : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_video_list) {

    private val tag: String = LazyModeAdapter::class.java.simpleName

    /**
     * This is set true here and is never reset within this class, so a new preload needs it
     * cleared from outside.
     */
    var isPreloading = false
    private var preloadOffset = 2
    private var lastScrollState: Int = 0

    /**
     * 是否需要预加载的逻辑在这里处理
     */
    fun checkPreload(position: Int) {
        // With 10 items and an offset of 2, preloadIndex is 7. With 2 items, max(-1, 0) gives 0.
        val preloadIndex = Math.max(itemCount - 1 - preloadOffset, 0)

        // A bind that happens while the list is idle, such as the first layout, does not trigger a
        // preload.
        if (position == preloadIndex && lastScrollState != RecyclerView.SCROLL_STATE_IDLE) { // 满足最后1个数据位置前面的2个的状态
            if (!isPreloading) {
                isPreloading = true

                onPreload.onPreload()
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                lastScrollState = newState
            }
        })
    }

    override fun convert(holder: BaseViewHolder, item: DataBean?) {
        item?.run {
            val imageView = holder.getView<ImageView>(R.id.fl_video_cover)
            imageView.visibility = View.VISIBLE
            // The size placeholders in the template URL are filled with 1080 by 607 before
            // loading. A null template passes null to GlideUtil.
            val coverUrl = video_horizontal_img
                ?.replace("<width>", "1080")
                ?.replace("<height>", "607")
            GlideUtil.loadUrl(imageView, coverUrl, R.drawable.im_video_placeholder, R.drawable.im_video_placeholder)

            checkPreload(holder.layoutPosition)
        }
    }
}
