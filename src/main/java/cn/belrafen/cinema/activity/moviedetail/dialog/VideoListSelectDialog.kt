/*
 * Lets the user pick a video from a list passed in the arguments, shown as a full-width sheet at
 * the bottom-left. The adapter highlights the row whose index equals selectIndex. selectIndex
 * starts from the arguments, changes on a tap or through notifyPosChanged, and drives the initial
 * scroll. Picks and closes are reported through VideoListCallback.
 */
package cn.belrafen.cinema.activity.moviedetail.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.utils.dialog.PKBaseDialog
import cn.belrafen.cinema.utils.extension.RvTopScrollListener
import cn.belrafen.cinema.utils.extension.setIndexToTop
import cn.belrafen.cinema.utils.getScreenWidth
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 视频选择列表
 */
class VideoListSelectDialog : PKBaseDialog() {

    private var videoListCallback: VideoListCallback? = null
    override fun getLayoutRes(): Int {
        return R.layout.dialog_video_list_select
    }

    private var videoAdapter: VideoListAdapter? = null
    /**
     * A value of -1 means nothing is selected; no row matches it.
     */
    private var selectIndex = -1
    override fun afterInflateView(rootView: View) {
        val videoList = arguments?.getParcelableArrayList<VideoNarrateResultEntity.ContentBean.DataBean>(KEY_VIDEO_LIST)
        selectIndex = arguments?.getInt(KEY_SELECT_INDEX, -1) ?: -1
        rootView.findViewById<View>(R.id.ivClose).setOnClickListener {
            videoListCallback?.close()
            dismiss()
        }
        // With no list in the arguments, no adapter is set and only the close button works.
        videoList?.let { itemList ->
            val listAdapter = VideoListAdapter(itemList)
            videoAdapter = listAdapter
            // A tap on llClick reports the item, or null if the position is out of range, together
            // with its index. It then marks the row selected, refreshes the rows and closes.
            listAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.llClick) {
                    videoListCallback?.selectItem(itemList.getOrNull(position), position)
                    selectIndex = position
                    listAdapter.notifyDataSetChanged()
                    dismiss()
                }
            }

            rootView.findViewById<RecyclerView>(R.id.rvVideoList).run {
                layoutManager = LinearLayoutManager(this@VideoListSelectDialog.context)
                val topScrollListener = RvTopScrollListener()
                adapter = listAdapter
                addOnScrollListener(topScrollListener)
                // Deferred with post, so the scroll to the selected index runs after the adapter
                // and layout manager are set, through the same scroll listener.
                post {
                    setIndexToTop(selectIndex, topScrollListener)
                }
            }

        }
    }

    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.width = getScreenWidth()
        params.gravity = Gravity.START or Gravity.BOTTOM
    }

    private inner class VideoListAdapter(private val itemList: List<VideoNarrateResultEntity.ContentBean.DataBean>) :
        BaseQuickAdapter<VideoNarrateResultEntity.ContentBean.DataBean, BaseViewHolder>(
            R.layout.item_select_video_list,
            itemList
        ) {
        override fun convert(helper: BaseViewHolder?, item: VideoNarrateResultEntity.ContentBean.DataBean?) {
            helper?.run {
                addOnClickListener(R.id.llClick)
                setText(R.id.tvVideoTitle, item?.video_name)
                // Finds the row's index by equality in the list, so equal entries all get the
                // first match's index. A row is selected only when that index equals selectIndex.
                val index = itemList.indexOf(item)
                val container = getView<View>(R.id.flContainer)
                val ivSelected = getView<View>(R.id.ivSelected)
                container.isSelected = index != -1 && index == selectIndex

                ivSelected.visibility = if (container.isSelected) View.VISIBLE else View.GONE

                // The cover loads only when a context is available, using the default image as
                // placeholder and on error.
                context?.let { nonNullContext ->
                    Glide.with(nonNullContext)
                        .load(item?.video_horizontal_img)
                        .centerCrop()
                        .placeholder(R.drawable.img_small_video_default)
                        .error(R.drawable.img_small_video_default)
                        .into(getView<ImageView>(R.id.ivMovieCover))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // When the state was saved with the is_save flag, the recreated dialog dismisses itself
        // instead of showing again.
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_save")) {
            dismiss()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("is_save", true)
    }

    interface VideoListCallback {
        fun selectItem(item: VideoNarrateResultEntity.ContentBean.DataBean?, position: Int)
        fun close()
    }

    fun setVideoListCallback(videoListCallback: VideoListCallback) {
        this.videoListCallback = videoListCallback
    }

    fun notifyPosChanged(position: Int) {
        // Changes the selection only when the adapter exists, the dialog is resumed and the index
        // is new, so repeated positions cause no refresh.
        if (videoAdapter != null && isResumed && selectIndex != position) {
            selectIndex = position
            videoAdapter?.notifyDataSetChanged()
        }
    }

    companion object {
        const val KEY_VIDEO_LIST = "key_video_list"
        const val KEY_SELECT_INDEX = "key_select_index"
    }

}
