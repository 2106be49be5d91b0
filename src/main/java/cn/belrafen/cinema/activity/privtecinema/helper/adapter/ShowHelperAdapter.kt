/*
 * Shows a list of chosen programs using two layouts. VIEW_TYPE_ITEM_TOP rows offer a next button,
 * and VIEW_TYPE_ITEM rows offer delete and move-to-top controls. Both kinds bind the same cover,
 * duration and title and differ only in the controls they wire. Every control reports through the
 * single onItemClickedListener with a CLICK_* code, the row's layoutPosition at tap time and the
 * item. The caller then decides how the list changes and refreshes the adapter.
 */
@file:JvmName("ShowHelperAdapterKt")

package cn.belrafen.cinema.activity.privtecinema.helper.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.roundimageview.RoundedImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ShowHelperAdapter(
    data: MutableList<TheaterMovieEntity>?,
    private val onItemClickedListener: (clickType: Int, position: Int, item: TheaterMovieEntity) -> Unit
) : BaseMultiItemQuickAdapter<TheaterMovieEntity, BaseViewHolder>(data) {

    /**
     * Each entity must report one of these two item types. convert has no branch for any other
     * type, so such a row would stay unbound.
     */
    init {
        addItemType(VIEW_TYPE_ITEM, R.layout.item_show_desire_movie)
        addItemType(VIEW_TYPE_ITEM_TOP, R.layout.item_show_desire_movie_playing)
    }

    override fun convert(helper: BaseViewHolder?, item: TheaterMovieEntity?) {
        // A null holder gives a null view type, which matches neither branch, so nothing is bound.
        when (helper?.itemViewType) {
            VIEW_TYPE_ITEM_TOP -> {
                item?.run {
                    helper?.getView<RoundedImageView>(R.id.ShowHelperAdapter_iv_pic)?.also {
                        // The <width> and <height> placeholders in the image URL are filled with
                        // 280 and 160 before loading. Both placeholder images are serial_default.
                        GlideUtil.loadUrl(
                            it,
                            this.movie_img?.replace("<width>", "280")
                                ?.replace("<height>", "160"),
                            R.drawable.serial_default,
                            R.drawable.serial_default
                        )
                    }
                    helper.setText(R.id.ShowHelperAdapter_tv_desc, movie_duration)
                    helper.setText(R.id.ShowHelperAdapter_tv_title, movie_name)
                    helper.getView<TextView>(R.id.ShowHelperAdapter_btn_next)
                        .setOnClickListener {
                            // CLICK_NEXT is sent only from the top-style row.
                            onItemClickedListener(CLICK_NEXT, helper.layoutPosition, this)
                        }
                }
            }
            VIEW_TYPE_ITEM -> {
                item?.run {
                    helper?.getView<RoundedImageView>(R.id.ShowHelperAdapter_iv_pic)?.also {
                        GlideUtil.loadUrl(
                            it,
                            this.movie_img?.replace("<width>", "280")
                                ?.replace("<height>", "160"),
                            R.drawable.serial_default,
                            R.drawable.serial_default
                        )
                    }
                    helper.setText(R.id.ShowHelperAdapter_tv_desc, movie_duration)
                    helper.setText(R.id.ShowHelperAdapter_tv_title, movie_name)
                    // CLICK_REMOVE and CLICK_TOP are sent only from ordinary rows.
                    helper.getView<FrameLayout>(R.id.fl_delete).setOnClickListener {
                        onItemClickedListener(CLICK_REMOVE, helper.layoutPosition, this)
                    }
                    helper.getView<ImageView>(R.id.ShowHelperAdapter_iv_top)
                        .setOnClickListener {
                            onItemClickedListener(CLICK_TOP, helper.layoutPosition, this)
                        }
                }
            }
        }
    }
}

/**
 * These are the clickType codes. Their distinct values let one callback tell next, remove and top
 * apart.
 */
const val CLICK_NEXT = 100

const val CLICK_REMOVE = 101

const val CLICK_TOP = 102

/**
 * These values are both the registered layout keys and the item types the entities must return.
 */
const val VIEW_TYPE_ITEM = 0

const val VIEW_TYPE_ITEM_TOP = 1
