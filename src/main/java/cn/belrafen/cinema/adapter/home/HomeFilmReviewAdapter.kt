/*
 * Binds film review cards in a two-column layout and drives paging. Each convert call fills the
 * text, sizes the cover from the screen width and the aspect ratio, and loads the images. It then
 * calls checkPreload, which fires onPreload once when the bound row sits preloadOffset rows before
 * the end while the list is scrolling. The caller must keep scrollState current and clear
 * isPreloading after the next page arrives; otherwise no further preload fires.
 * updateCommentLikeStatus edits the stored count and flag, then rebinds the row, which reads both
 * back.
 */
package cn.belrafen.cinema.adapter.home

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.home.HomeFilmReviewDetailEntity
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.loadCircle
import cn.belrafen.cinema.utils.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class HomeFilmReviewAdapter(private val onPreload: () -> Unit) :
    BaseQuickAdapter<HomeFilmReviewDetailEntity, BaseViewHolder>(R.layout.item_home_film_review) {

    /**
     * 当前滚动状态。
     */
    var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 预加载锁，防止重复触发预加载回调。
     */
    var isPreloading: Boolean = false

    /**
     * 预加载触发距离：距列表末尾还差这么多条时开始加载下一页。
     */
    private var preloadOffset: Int = 5

    override fun convert(holder: BaseViewHolder?, item: HomeFilmReviewDetailEntity?) {
        if (holder != null) {
            holder.setBackgroundColor(R.id.rbcl_layout, mContext.resources.getColor(R.color.color_131313))
            holder.setText(R.id.tv_content, item?.comment_content)
            holder.setText(R.id.tv_nickname, item?.user_name)

            holder.getView<ImageView>(R.id.iv_avatar).loadCircle(item?.user_head)
            val ivCover = holder.getView<ImageView>(R.id.iv_cover)
            val params = ivCover.layoutParams
            // 两列布局：封面宽度 = (屏幕宽 - 间距) / 2。
            val width = (mContext.resources.displayMetrics.widthPixels - getDp(36)) / 2f
            params.width = width.toInt()
            // 没有数据时按 1:1 计算高度。
            params.height = (width / (item?.aspectRatio ?: 1f)).toInt()

            ivCover.loadImage(
                item?.image_url,
                R.drawable.icon_home_film_placeholder,
                R.drawable.icon_home_film_placeholder
            )
            // The preload check uses the row's position in the current layout, so it runs as each
            // row is bound while scrolling.
            checkPreload(holder.layoutPosition)
        }

        // 点赞相关UI更新
        val tvPraiseCount = holder?.getView<TextView>(R.id.item_home_film_review_praise_text)
        val ivPraiseIcon = holder?.getView<ImageView>(R.id.item_home_film_review_praise_icon)

        // A null item shows the unliked icon and a count of 0, which formatPraiseCount turns into
        // "赞".
        val isLike = item?.is_praise ?: false
        val count = item?.praise_count ?: 0

        if (isLike) {
            ivPraiseIcon?.setImageResource(R.drawable.icon_comment_support)
        } else {
            ivPraiseIcon?.setImageResource(R.drawable.ic_act_comment_dtl_small_like)
        }

        tvPraiseCount?.text = formatPraiseCount(count, item?.praise_count_format)

        // Both the count text and the icon are registered for the adapter's child click callback,
        // so a tap on either reaches the same handler.
        holder?.addOnClickListener(R.id.item_home_film_review_praise_text)
        holder?.addOnClickListener(R.id.item_home_film_review_praise_icon)
    }

    /**
     * 点赞数文本格式化：
     * - 0 只显示“赞”；
     * - 10000 显示“1.0万”；
     * - 1~9999 直接显示数字；
     * - 其他情况使用传入的格式化文本。
     */
    private fun formatPraiseCount(count: Int, formattedText: String?): String = when (count) {
        0 -> "赞"
        // Only exactly 10000 is hard-coded; 10001 and above, and negative counts, fall through to
        // the supplied text, or to an empty string when that text is null.
        10000 -> "1.0万"
        in 1..9999 -> count.toString()
        else -> formattedText.orEmpty()
    }

    /**
     * 判断是否需要触发“加载下一页”回调：
     * - 当前项位置 == 总长度 - 1 - preloadOffset；
     * - 并且滚动状态 != idle；
     * - 并且当前没有在预加载（isPreloading=false）；
     * 满足条件就把锁锁上，并通过 onPreload 通知外部加载下一页。
     */
    private fun checkPreload(position: Int) {
        // maxOf keeps the target at 0 or above. With 20 items the target is position 14; with 5
        // items, 5 - 1 - 5 = -1 is clamped to 0, so the first row triggers.
        val shouldPreload = position == maxOf(itemCount - 1 - preloadOffset, 0)
        // Binds during an idle layout, such as the first fill of the list, never trigger a load.
        if (shouldPreload && scrollState != RecyclerView.SCROLL_STATE_IDLE && !isPreloading) {
            isPreloading = true
            onPreload()
        }
    }

    /**
     * 更新评论的点赞状态。当 isLike 为 true 时，点赞数 +1；否则 -1，并且同步更新实体类字段。
     */
    fun updateCommentLikeStatus(index: Int, isLike: Boolean) {
        try {
            // Out-of-range indexes return silently before anything changes.
            if (index < 0 || index >= mData.size) return
            val item = mData.getOrNull(index)
            val count = item?.praise_count ?: 0

            if (isLike) {
                item?.praise_count = count + 1
            } else {
                item?.praise_count = count - 1
            }

            // 同步实体类字段，确保数据一致性
            item?.is_praise = isLike
            // Rebinding reruns convert, which redraws the icon and the count text from the updated
            // fields.
            notifyItemChanged(index)
        } catch (e: Exception) {
            // Any failure is only logged, and the row stays as it was.
            e.printStackTrace()
        }
    }

}
