/*
 * Binds video items to rows that each host a list-player cover view, and wires that view's player
 * manager to the like, comment/share and full-screen callbacks. It also asks the host for the next
 * page through onPreload. getDefItemViewType stamps the adapter's VideoListSource on untyped
 * items, and typeResMap turns the resulting view type back into a source in onCreateDefViewHolder.
 * There ListPlayerFactory builds the cover view and its manager once per holder, and convert
 * reloads that manager for each bound item. onViewDetachedFromWindow resets the remind and
 * full-screen views that convert leaves visible.
 */
package cn.belrafen.cinema.activity.moviedetail.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.activity.moviedetail.mode.VideoListSource
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.list_player.IListPlayerCoverView
import cn.belrafen.cinema.list_player.ListPlayerFactory
import cn.belrafen.cinema.list_player.view.MobileRemindView
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.HashMap

class VideoListAdapter constructor(
    private val onPreload: () -> Unit,
    private val onFullScreenClicked: (Int,VideoNarrateResultEntity.ContentBean.DataBean) -> Unit,
    private val onSocialClick: (Int, Int, VideoNarrateResultEntity.ContentBean.DataBean) -> Unit,
    private val doLike: (Int, Boolean, Boolean, VideoNarrateResultEntity.ContentBean.DataBean) -> Unit,
    private val playerContext: IVideoListPlayerContext,
    private val videoListSource: VideoListSource
) : BaseQuickAdapter<VideoNarrateResultEntity.ContentBean.DataBean, BaseViewHolder>(
    R.layout.item_video_list_player
) {

    /**
     * Keyed by each source's type so that a view type from getDefItemViewType can be turned back
     * into its source. If two sources shared a type, the later one in values() would win.
     */
    private val typeResMap = HashMap<Int, VideoListSource>().apply {
        VideoListSource.values().forEach {
            put(it.type, it)
        }
    }

    // 是否正在预加载
    private var isPreloading: Boolean = false

    // 预加载item
    private var preloadItemCount: Int = 2

    // rv的滚动状态
    private var scrollState: Int = 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only this listener updates the state that checkPreload reads, so before
                // attachment it stays 0, which is SCROLL_STATE_IDLE.
                scrollState = newState
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun getDefItemViewType(position: Int): Int {
        val itemType = mData[position].itemType
        // Items still at -1 are given this adapter's source before their type is read.
        if (itemType == -1) {
            mData[position].videoListSource = videoListSource
        }
        // 设置来源后类型可能已变化，需要重新读取
        return mData[position].itemType
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        val source = typeResMap[viewType]
        // Only sources whose config has a coverId get a cover view. Other holders keep the plain
        // layout, so convert finds no list_player_cover_view and skips the player setup.
        if (source?.sourceConfig?.coverId != null) {
            val lpView =
                ListPlayerFactory.createIListPlayerCoverView(source, parent)
            val coverView = lpView as? IListPlayerCoverView
            if (lpView != null) {
                val container =
                    holder.getView<ViewGroup>(R.id.list_player_cover_container)
                // This fixed id is how convert finds the cover view inside the holder on every
                // later bind.
                lpView.id = R.id.list_player_cover_view
                if (coverView != null) {
                    // The manager is built around the cover view and bound to it before the view
                    // joins the container, so getPlayerManager returns it from the first bind.
                    coverView.bindPlayerManager(
                        ListPlayerFactory.createIListPlayerManager(source, coverView, playerContext)
                    )
                }
                container.addView(lpView)
                coverView?.bindPlayerContext(playerContext)

            }
        }

        return holder
    }




    @SuppressLint("CheckResult")
    override fun convert(helper: BaseViewHolder, item: VideoNarrateResultEntity.ContentBean.DataBean) {
        // 全屏
        val ivFullScreen = helper.getView<ImageView>(R.id.iv_video_narrate_full_screen)
        ivFullScreen.setOnClickListener {
            onFullScreenClicked.invoke(helper.layoutPosition, item)
        }
        // Subtracting headerLayoutCount turns the layout position into a data index: position 3
        // with one header compares index 2 with the view model's current position. convert only
        // ever shows the button, and onViewDetachedFromWindow hides it again.
        if ((helper.layoutPosition - headerLayoutCount) == playerContext.getVM().getCurPosition() &&
            SinglePlayer.isPlayingState() &&
            playerContext.getVM().isDataEquals(playerContext.getVM().fromDataBean, item)
        ) {
            // 显示全屏按钮
            ivFullScreen.visibility = View.VISIBLE
        }

        // 封面
        val videoCover = helper.getView<ImageView>(R.id.rl_list_player_item_video_image)
        // The cover image is hidden whenever the view model reports isFastPlayer.
        videoCover.visibility = if (playerContext.getVM().isFastPlayer) View.GONE else View.VISIBLE
        // Placeholders are filled in, e.g. "c_<width>x<height>.jpg" becomes "c_960x540.jpg".
        val url = item.video_horizontal_img.replace(
            "<width>",
            "960"
        ).replace(
            "<height>",
            "540"
        )
        GlideUtil.loadUrl(videoCover, url, R.drawable.im_video_placeholder, R.drawable.im_video_placeholder)
        // 需要在这里初始化数据  注意了  每次在响应播放器
        val playerManager =
            (helper.getView<View>(R.id.list_player_cover_view) as? IListPlayerCoverView)?.getPlayerManager()
        // The manager lives in the reused holder, so on every bind its view is reset and it is
        // given this item's data and fresh callbacks. The callbacks read layoutPosition only when
        // they fire.
        playerManager?.let {
            it.initView()
            it.setItemData(item)
            it.setCommentShareListener { type: Int ->
                onSocialClick.invoke(helper.layoutPosition, type, item)
            }
            it.doLikeClick { likeState: Boolean, isMove: Boolean ->
                doLike.invoke(helper.layoutPosition, likeState, isMove, item)

            }
        }

        val coverView = helper.getView<View>(R.id.list_player_cover_view)
        val coverIView = coverView as? IListPlayerCoverView
        coverIView?.setData(item, helper.bindingAdapterPosition)
        coverIView?.getIListPlayerViewHolder()?.getSocialBar()?.let {
            // The social bar is hidden for items whose category is CLIP in any letter case, and
            // shown for all others.
            it.visibility = if ("CLIP".equals(item.video_category, true)) View.GONE else View.VISIBLE
        }

        var nextUrl = ""
        if(helper.bindingAdapterPosition + 1 < itemCount) {
            nextUrl = item.video_horizontal_img
        }
        nextUrl = nextUrl.replace(
            "<width>",
            "960"
        ).replace(
            "<height>",
            "540"
        )
        GlideUtil.preLoadUrl(nextUrl)

        checkPreload(helper.layoutPosition)
    }

    fun checkPreload(position: Int) {
        // Fires only at the target position while the list is dragging or settling, and at most
        // once until the host calls setPreloading(false). maxOf keeps the target at 0 for lists of
        // up to three items, e.g. 3 - 1 - 2 = 0 and 2 - 1 - 2 clamps to 0.
        if (position == maxOf(itemCount - 1 - preloadItemCount, 0) && scrollState != RecyclerView.SCROLL_STATE_IDLE && !isPreloading) {
            isPreloading = true
            onPreload.invoke()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        val root = holder.itemView
        // Each lookup returns early when its view is missing, so a row without the cover image or
        // the remind view keeps its full-screen button as it was.
        val ivCover =
            root.findViewById<ImageView>(R.id.rl_list_player_item_video_image) ?: return
        val mobileRemindView = root.findViewById<View>(R.id.mobie_remind_view) ?: return
        mobileRemindView.visibility = View.GONE
        if (mobileRemindView is MobileRemindView) {
            mobileRemindView.setMobileRemindListener(null)
        }
        val ivFullScreen = root.findViewById<View>(R.id.iv_video_narrate_full_screen) ?: return
        ivFullScreen.visibility = View.GONE
    }

    /**
     * 是否预加载
     */
    fun setPreloading(preloading: Boolean) {
        isPreloading = preloading
    }

    fun isPreloading(): Boolean {
        return isPreloading
    }



}
