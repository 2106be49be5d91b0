/*
 * Shows a list of video entries as a cover image plus title, reports taps through
 * onItemClickedListener, and asks the host for more data through onPreLoadListener when the last
 * item is bound while the list is at rest. The scroll listener added in onAttachedToRecyclerView
 * records the scroll state that checkPreload reads. isPreloading blocks repeat requests until the
 * host calls setPreloading(false).
 */
package cn.belrafen.cinema.activity.moviedetail.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity.ContentBean.DataBean
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoConsultAdapter(
    dataList: List<DataBean>,
    private val onItemClickedListener: (Int, DataBean) -> Unit,
    private val onPreLoadListener: () -> Unit
) : BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.item_video_consult, dataList) {

    // 是否正在预加载
    private var isPreloading: Boolean = false
    // 预加载item
    private var preloadItemCount: Int = 0

    // rv的滚动状态
    private var mScrollStatus: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                mScrollStatus = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: DataBean) {
        val riv = helper.getView<RoundedImageView>(R.id.riv_cover)
        // 拼接一下url
        val url = item.video_horizontal_img.replace(
            "<width>",
            "960"
        ).replace(
            "<height>",
            "540"
        )
        // The URL has its size placeholders filled before loading, e.g. "c_<width>x<height>.jpg"
        // becomes "c_960x540.jpg".
        GlideUtil.loadUrl(riv, url)
        helper.setText(R.id.tv_desc, item.video_name)
        riv.setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, so the reported index
            // follows later moves of the row.
            onItemClickedListener.invoke(helper.layoutPosition, item)
        }
        checkPreload(helper.layoutPosition)
    }

    /**
     * maxOf clamps the target to 0, so a one-item list still triggers at position 0. A bind during
     * a drag or fling is ignored, so no request is made then.
     */
    fun checkPreload(position: Int) {
        // 在scroll停住的时候预加载
        if (!isPreloading && mScrollStatus == RecyclerView.SCROLL_STATE_IDLE && position == maxOf(itemCount - 1 - preloadItemCount, 0)) {
            isPreloading = true
            onPreLoadListener.invoke()
        }
    }

    fun isPreloading(): Boolean {
        return isPreloading
    }

    /**
     * 是否预加载
     */
    fun setPreloading(preloading: Boolean) {
        isPreloading = preloading
    }

}
