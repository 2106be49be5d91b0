/*
 * Feeds a RecyclerView of film cards in one of two modes. With isNeedHeaderView, data keeps a
 * placeholder at index 0 that is shown as the head view, a footer item sits at the end, and new
 * items are inserted just before that footer. With isCircle and no header, the count is unbounded
 * and every position is wrapped onto data by modulo through getPos and getRealItem. Content
 * holders wire their container and sound views to clickFunc when they are created; clickFunc
 * resolves the item at click time and passes both raw and wrapped positions to callback.
 * setNewData builds the header and footer from the flag values at that moment, so the flags need
 * setting first.
 */
package cn.belrafen.cinema.activity.filmexperience.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.filmexperience.page.ui.FilmExperienceBottomCardView
import cn.belrafen.cinema.activity.filmexperience.page.ui.PlaySimpleProgressView
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.RenewDateInfoView
import com.chad.library.adapter.base.BaseViewHolder

class FilmExperienceAdapter : RecyclerView.Adapter<BaseViewHolder>(), View.OnTouchListener {
    companion object {
        const val TYPE_HEAD = 0
        const val TYPE_CONTENT = 1
        const val TYPE_FOOT = 2
    }

    /**
     * When true, data index 0 is a placeholder rendered as the head and the last item is a footer;
     * it also overrides isCircle in getItemCount.
     */
    var isNeedHeaderView = false

    var isCircle: Boolean = false

    val data = arrayListOf<FilmExperienceItem>()

    /**
     * In header mode, inserts before the footer, adding a footer first if the list lacks one.
     * Example: [head, a, b, foot] plus [c] gives start 3 and [head, a, b, c, foot], with one
     * insertion notified at 3. Null or empty input changes nothing.
     */
    fun addData(newData: List<FilmExperienceItem>?) {
        if (newData.isNullOrEmpty()) return
        if (isNeedHeaderView && this.data.lastOrNull()?.itemType != TYPE_FOOT) {
            this.data.add(FilmExperienceItem(itemType = TYPE_FOOT))
            notifyItemInserted(this.data.size - 1)
        }
        val start = if (isNeedHeaderView) this.data.size - 1 else this.data.size
        this.data.addAll(start, newData)
        notifyItemRangeInserted(start, newData.size)
    }

    /**
     * Appends without checking for an existing footer; removeFooter removes every item of type
     * TYPE_FOOT and redraws the whole list.
     */
    fun addFooter() {
        data.add(FilmExperienceItem(itemType = TYPE_FOOT))
        notifyItemInserted(data.size - 1)
    }

    fun removeFooter() {
        data.removeAll { it.itemType == TYPE_FOOT }
        notifyDataSetChanged()
    }

    /**
     * With isCircle, no header and some data the count is Int.MAX_VALUE so the list scrolls without end;
     * positions wrap onto data by modulo.
     */
    override fun getItemCount(): Int {
        // Header mode wins over isCircle, so the endless count applies only without a header;
        // empty data gives 0 either way.
        return if (isNeedHeaderView) data.size else if (isCircle && data.isNotEmpty()) Int.MAX_VALUE else data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The modulo keeps the index in range while isCircle reports Int.MAX_VALUE; the count is 0
        // for empty data, so the divisor is nonzero whenever this runs.
        return if (isNeedHeaderView && position == 0) {
            TYPE_HEAD
        } else if (data[position % data.size].itemType == TYPE_FOOT) {
            TYPE_FOOT
        } else {
            TYPE_CONTENT
        }
    }

    fun setNewData(newData: List<FilmExperienceItem>?) {
        this.data.clear()
        if (isNeedHeaderView) {
            this.data.add(FilmExperienceItem())
        }
        this.data.addAll(newData ?: arrayListOf())
        if (isNeedHeaderView) {
            this.data.add(FilmExperienceItem(itemType = TYPE_FOOT))
        }

        notifyDataSetChanged()
    }

    /**
     * In circle mode, maps an adapter position onto a data index: position 12 over 5 items gives
     * 2, and empty data gives 0. Outside circle mode the position passes through unchanged.
     */
    fun getPos(pos: Int): Int {
        var pos = pos
        if (isCircle) {
            pos = if (data.isEmpty()) {
                0
            } else {
                pos % data.size
            }
        }
        return pos
    }

    /**
     * Returns null when the resolved index falls outside data, for example any position on an
     * empty list.
     */
    fun getRealItem(pos: Int): FilmExperienceItem? {
        return data.getOrNull(getPos(pos))
    }


    interface FilmItemClickCallback {
        /**
         *
         * @param realPosition 原始点击的布局坐标
         * @param layoutPosition 转换为0，item.count的点击坐标
         * @param item 点击VO
         */
        fun click(realPosition: Int, layoutPosition: Int, item: FilmExperienceItem, view: View)

        /**
         * 点击音频view
         */
        fun clickSound(layoutPosition: Int, item: FilmExperienceItem, view: View)

    }

    var callback: FilmItemClickCallback? = null

    private fun clickFunc(pos: Int, view: View?) {
        // -1 is RecyclerView's NO_POSITION, reported when the holder currently has no layout
        // position.
        if (pos == -1) return
        val item = getRealItem(pos) ?: return
        when (view?.id) {
            R.id.viewItemContainer -> {
                // Passes the raw adapter position first and the wrapped data index second.
                callback?.click(pos, getPos(pos), item, view)
            }

            R.id.viewSoundControl -> {
                callback?.clickSound(getPos(pos), item, view)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == TYPE_CONTENT) {
            // Content holders are marked non-recyclable, so RecyclerView does not put them back in
            // its pool for reuse.
            holder.setIsRecyclable(false)
            val item = getRealItem(position)
            holder.getView<FilmExperienceBottomCardView>(R.id.viewFilmCard).setData(
                item
            )
            val view = holder.getView<PlaySimpleProgressView>(R.id.viewProgress)
            view.progressBackground = Color.parseColor("#F42C2C")
            // The progress view's tag holds the movie id last bound to it, so progress resets to 0
            // only when this holder now shows a different movie.
            if (view.tag != item?.movie_id) {
                view.progress = 0f
            }
            view.tag = item?.movie_id

            GlideUtil.loadUrl(
                holder.getView(R.id.ivPlayImg),
                item?.getCoverImg()
            )
        } else if (holder.itemViewType == TYPE_HEAD) {
            val renewDateInfoView = holder.itemView.findViewById<RenewDateInfoView>(R.id.renew_date_info_list_head)
            // The head view is refilled from the logged-in user's info on every bind.
            renewDateInfoView.dealData(LoginUserManager.getInstance().getUserInfo())
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout: Int
        val holder: BaseViewHolder =
            when (viewType) {
                TYPE_CONTENT -> {
                    layout = R.layout.item_film_experience
                    val content = LayoutInflater.from(parent.context).inflate(layout, parent, false)
                    val holder = BaseViewHolder(content)
                    val item = holder.getView<View>(R.id.viewItemContainer)
                    item.onSafeClick {
                        // Listeners are attached once per holder; reading layoutPosition at click
                        // time makes them follow whichever item the holder currently shows.
                        clickFunc(holder.layoutPosition, it)
                    }
                    val soundItem = holder.getView<View>(R.id.viewSoundControl)
                    soundItem.onSafeClick {
                        clickFunc(holder.layoutPosition, it)
                    }
                    holder
                }

                TYPE_FOOT -> {
                    layout = R.layout.item_film_experience_footer
                    val contentView: View =
                        LayoutInflater.from(parent.context).inflate(layout, parent, false)
                    // The footer height is the parent's height minus 340dp converted to pixels,
                    // measured when the holder is created.
                    contentView.layoutParams.height = parent.height - dp2px2Int(340)
                    BaseViewHolder(contentView)
                }

                else -> {
                    // TYPE_HEAD and any other view type get the head layout.
                    layout = R.layout.item_film_experience_head
                    val contentView: View =
                        LayoutInflater.from(parent.context).inflate(layout, parent, false)
                    BaseViewHolder(contentView)
                }
            }
        return holder
    }
}
