/*
 * Binds each reserved movie into a swipeable row: it sets swipe rules, fills poster, name,
 * country/year and release text, and registers click targets. In edit mode it shows a checkbox
 * reflecting userSelectedList. Both inherited fields are read on every bind, so changes appear
 * only when rows are rebound.
 */
package cn.belrafen.cinema.activity.collect.adapter

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.bookmovie.BookMovieEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.SwipeMenuView
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.chad.library.adapter.base.BaseViewHolder

class MovieReserveAdapter(layoutResId: Int) : BaseChooseAdapter<BookMovieEntity.Data>(layoutResId) {

    override fun convert(helper: BaseViewHolder?, item: BookMovieEntity.Data) {
        if (helper == null ) {
            throw NullPointerException("null cannot be cast to non-null type cn.belrafen.cinema.view.SwipeMenuView")
        } else {
            (helper.itemView as SwipeMenuView).setLeftSwipe(true)
           // When isVipDute() returns true, swipe is off whatever the mode; otherwise swipe is
           // allowed only outside edit mode.
           if(PumpkinGlobal.getInstance().isVipDute()){
               (helper.itemView as SwipeMenuView).setSwipeEnable(false)
            }else {
               //编辑状态下，itemView 禁止侧滑
               (helper.itemView as SwipeMenuView).setSwipeEnable(!isEditMode)
            }
            val movieImage = helper.getView<View>(R.id.reserve_movie_image) as RoundedImageView   // 影片图片
            val movieName: TextView = helper.getView<View>(R.id.reserve_movie_name) as TextView              // 影片名称
            val countryAndYear: TextView = helper.getView<View>(R.id.reserve_movie_country_and_year) as TextView  // 影片国别年份信息
            val onlineTime: TextView = helper.getView<View>(R.id.reserve_movie_upline_time) as TextView   // 影片上线时间
            val vodImgTag: ImageView = helper.getView<View>(R.id.tv_pumpkin_vod_flag) as ImageView
            movieName.text = item.movie_name
            countryAndYear.text = item.movie_country + "/" + item.movie_year
            // Not online with an empty time gives the coming-soon text, not online with a time
            // shows that time, online gives the already-online text.
            if (!item.online_status) {
                if (TextUtils.isEmpty(item.online_time)) {
                    onlineTime.text = "影片即将上线"
                } else {
                    onlineTime.text = "上线时间 " + item.online_time
                }
            } else { // 已经上线的影片
                onlineTime.text = "影片已上线"
            }
            // Both branches set visibility, so a recycled row never keeps the previous item's tag.
            if (TextUtils.isEmpty(item.movie_icon)) {
                vodImgTag.visibility = View.GONE
            } else {
                vodImgTag.visibility = View.VISIBLE
                GlideUtil.loadUrl(vodImgTag, item.movie_icon)
            }
            GlideUtil.loadUrl(movieImage, item.movie_horizontal_pic_str, R.drawable.shape_placeholder_black,
                    R.drawable.shape_placeholder_black)  // 影片图片
            // These clicks go to the adapter's item-child click listener, where cancel and opening
            // the row are handled.
            helper.addOnClickListener(R.id.reserve_cancel)   // 取消预约按钮
            helper.addOnClickListener(R.id.reserve_layout)   // 子条目布局

            //获取单选框控件，设置选中状态
            val vChose: CheckBox = helper.getView<CheckBox>(R.id.cb_history_is_check)
            //未编辑状态隐藏选中按钮，编辑状态进行选中逻辑判断
            if (isEditMode) {
                vChose.visibility = View.VISIBLE
                // A null or empty selection leaves the box unchecked; otherwise it is checked only
                // if the list contains this item.
                vChose.isChecked = userSelectedList != null && userSelectedList!!.isNotEmpty()
                        && userSelectedList!!.contains(item)
            } else {
                vChose.visibility = View.GONE
            }
        }
    }
}
