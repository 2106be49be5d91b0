/*
 * Lists selectable programs using two row kinds. Type 1 rows are section headers that show only a
 * title, while type 0 rows show a cover, name, duration and a select control. The look of the
 * select control comes from updateSelect, which reads userSelectedStatus and program_type. Both
 * the full bind and the PAYLOADS_SELECTED partial bind call updateSelect, so a selection change
 * can be redrawn without reloading the cover. Taps go through the listener set with
 * setOnItemClicked.
 */
@file:JvmName("SelectMovieAdapterKt")

package cn.belrafen.cinema.activity.privtecinema.helper.adapter

import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The adapter starts with no data. Each entity's item type chooses which of the two registered
 * layouts its row uses.
 */
class SelectMovieAdapter : BaseMultiItemQuickAdapter<TheaterMovieEntity, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.header_search_recommend_layout)
        addItemType(0, R.layout.item_add_movie)
    }

    /**
     * This stays null until setOnItemClicked is called, and a tap while it is null does nothing.
     */
    private var onItemSelected: ((position: Int, item: TheaterMovieEntity) -> Unit)? = null

    // Movies show an add/selected icon; other programs show an episode label colored by selection
    private fun updateSelect(position: Int, helper: BaseViewHolder) {
        // The position is used directly as an index into data, so callers must pass a position
        // that matches the data list.
        val item = data[position]
        val tvSelect = helper.getView<TextView>(R.id.SelectMovieAdapter_tv_select)
        // The match ignores case, so "movie" also takes the icon branch. Any other program_type,
        // including null, takes the label branch.
        if ("MOVIE".equals(item.program_type, true)) {
            // Only the left drawable is replaced. The top, right and bottom drawables are passed
            // back in from compoundDrawables so they are kept.
            tvSelect.setCompoundDrawablesWithIntrinsicBounds(
                if (item.userSelectedStatus) {
                    mContext.resources.getDrawable(R.drawable.ic_episodes_selected)
                } else {
                    mContext.resources.getDrawable(R.drawable.ic_episodes_add)
                },
                tvSelect.compoundDrawables[1],
                tvSelect.compoundDrawables[2],
                tvSelect.compoundDrawables[3]
            )
            // The text is cleared so that only the icon shows.
            tvSelect.text = ""
        } else {
            val textColor = if (item.userSelectedStatus) {
                R.color.color_f42c2c
            } else {
                R.color.white
            }
            tvSelect.setTextColor(mContext.resources.getColor(textColor))
            // The left drawable is removed so that a recycled row that last showed a movie does
            // not keep its icon.
            tvSelect.setCompoundDrawables(
                null,
                tvSelect.compoundDrawables[1],
                tvSelect.compoundDrawables[2],
                tvSelect.compoundDrawables[3]
            )
            tvSelect.text = "选集"
        }
    }

    fun setOnItemClicked(itemClickListener: (position: Int, item: TheaterMovieEntity) -> Unit) {
        this.onItemSelected = itemClickListener
    }

    override fun convert(helper: BaseViewHolder, item: TheaterMovieEntity) {
        when (helper.itemViewType) {
            0 -> {
                helper.getView<RoundedImageView>(R.id.SelectMovieAdapter_riv_cover).also {
                    GlideUtil.loadUrl(
                        it,
                        item.movie_img?.replace("<width>", "280")?.replace("<height>", "160"),
                        R.drawable.serial_default,
                        R.drawable.serial_default
                    )
                }
                helper.setText(R.id.SelectMovieAdapter_tv_movie_name, item.movie_name)
                helper.setText(R.id.SelectMovieAdapter_tv_episode_time, item.movie_duration)
                helper.getView<TextView>(R.id.SelectMovieAdapter_tv_select).also {
                    // The layout position is also the data index here, so the full bind and the
                    // payload bind read the same item.
                    updateSelect(helper.layoutPosition, helper)
                    it.setOnClickListener {
                        onItemSelected?.invoke(helper.layoutPosition, item)
                    }
                }
            }
            1 -> {
                helper.setText(R.id.tv_title, item.movie_name)
            }
        }

    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            payloads.forEach { data ->
                when (data) {
                    PAYLOADS_SELECTED -> {
                        // Only the select control is redrawn; the cover and text stay as they were
                        // bound.
                        updateSelect(position, holder)
                    }
                    else -> {
                    }
                }
            }
        }
    }


}

/**
 * Payload token used by both selection adapters for icon-only refreshes. onBindViewHolder compares
 * it by equality.
 */
const val PAYLOADS_SELECTED = "selected_payloads"
