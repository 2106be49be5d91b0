/*
 * Binds each saved commentary video into a swipe-to-delete row that shows its title, introduction
 * and a cover loaded with Glide. A row click and the row's delete button each pass the row's
 * position and item to one of the two constructor callbacks. Two public fields control the rows:
 * isEditable turns swiping off and shows a checkbox, and userSelectedList decides whether that
 * checkbox is ticked. convert reads both fields when a row is bound, so changing them only affects
 * rows that are bound again.
 */
package cn.belrafen.cinema.user.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.user.bean.CommentaryVideoLikeEntity
import cn.belrafen.cinema.view.SwipeMenuView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.screen.getDp

/**
 * Describe:视频解说收藏
 */
class CommentaryVideoLikeAdapter(
    private val onItemClicked: (index: Int, getVideoListEntity: CommentaryVideoLikeEntity.ContentBean.DataBean) -> Unit,
    private val onDeleteItem: (index: Int, getVideoListEntity: CommentaryVideoLikeEntity.ContentBean.DataBean) -> Unit)
    :BaseQuickAdapter<CommentaryVideoLikeEntity.ContentBean.DataBean, BaseViewHolder>(R.layout.item_commentary_video_like) {

    /**
     * 当前是否处于编辑状态
     */
    var isEditable = false

    /**
     * 选中的数据
     */
    var userSelectedList: List<CommentaryVideoLikeEntity.ContentBean.DataBean>? = null


    /**
     * A null item leaves the row exactly as it was recycled, so none of its views or listeners are
     * updated.
     */
    override fun convert(holder: BaseViewHolder?, item: CommentaryVideoLikeEntity.ContentBean.DataBean?) {
        if (item == null) {
            return
        }

        holder?.run {
            //设置占位图
            setImageDrawable(
                R.id.iv_placeholder,
                mContext.resources.getDrawable(R.drawable.icon_movie_pause)
            )

            (getView(R.id.tv_movie_name) as TextView).text = item.video_name
            (getView(R.id.tv_movie_desc) as TextView).text = item.video_introduction

            // Before loading, the URL's <width> and <height> placeholders become 300 and 169. A
            // null URL stays null through the safe calls, and the corners are rounded by 4 dp.
            val iv_cover = getView(R.id.iv_cover) as ImageView
            //加载封面图
            Glide.with(iv_cover)
                .load(item.video_horizontal_img?.replace("<width>", "300")?.replace("<height>", "169"))
                .centerCrop()
                .placeholder(R.drawable.shape_placeholder_black)
                .error(R.drawable.shape_placeholder_black)
                  .apply(RequestOptions.bitmapTransform(RoundedCorners(4.getDp())))
                .into(iv_cover)

            getView<ConstraintLayout>(R.id.cl_parent).setOnClickListener {
                // The position is read when the click happens, not when the row is bound, so a
                // shifted row still reports its current index.
                onItemClicked(layoutPosition, item)
            }

            (itemView as SwipeMenuView).run {
                // Swiping is allowed only outside edit mode, which keeps the delete menu closed
                // while rows are being selected.
                setLeftSwipe(true)
                setSwipeEnable(!isEditable)
            }

            // The swipe menu is closed before onDeleteItem runs, and the position is again read at
            // click time.
            getView<View>(R.id.tv_delete).setOnClickListener {
                (itemView as SwipeMenuView).quickClose()
                onDeleteItem(layoutPosition,item)
            }

            //设置复选框状态  判断是否处于删除模式
            (getView(R.id.cb_history_is_check) as CheckBox).run {
                // The checkbox is touched only in edit mode. Outside it, the view is hidden and
                // its checked state is left as it was.
                if (isEditable) {
                    visibility = View.VISIBLE
                    //判断选中条件,选中列表是否为空,是否包含该条数据
                    isChecked = if (userSelectedList?.isNotEmpty() == true) {
                        userSelectedList?.contains(item) ?: false
                    } else {
                        false
                    }
                } else {
                    visibility = View.GONE
                }
            }

        }
    }

}
