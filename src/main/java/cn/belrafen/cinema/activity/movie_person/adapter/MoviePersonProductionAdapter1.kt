/*
 * Binds one film row for a BaseQuickAdapter over the movie list beans. It fills the same poster,
 * title, details and toggle views as the content rows of the RecyclerView adapter, and adds a year
 * label and top and bottom connector lines. Taps on the toggle, play button and poster are
 * registered as child clicks with addOnClickListener. The year label and lines depend on the
 * item's index in data, and a repeated year is hidden only when equal produced_date values sit
 * next to each other.
 */
package cn.belrafen.cinema.activity.movie_person.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.RoundImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MoviePersonProductionAdapter1(res: Int) : BaseQuickAdapter<MpActorFilmsEntity.Content.DataBean.ActorDataBean.MovieListBean, BaseViewHolder>(res) {

    lateinit var clickListener: View.OnClickListener

    override fun convert(contentHolder: BaseViewHolder?, itemData: MpActorFilmsEntity.Content.DataBean.ActorDataBean.MovieListBean?) {
        // Both arguments are forced non-null, so a null holder or item throws here.
        val holder = contentHolder!!
        val item = itemData!!
        val iconAndTextView = holder.getView<IconAndTextView>(R.id.movie_person_production_item_icon_and_text)
        val playNow = holder.getView<TextView>(R.id.movie_person_production_item_play_right_now)
        val imageView = holder.getView<RoundImageView>(R.id.movie_person_production_item_image)
        val title = holder.getView<TextView>(R.id.movie_person_production_item_title)
        val content = holder.getView<TextView>(R.id.movie_person_production_item_content)

        holder.addOnClickListener(iconAndTextView.id)
        holder.addOnClickListener(playNow.id)
        holder.addOnClickListener(imageView.id)

        // The background is rebuilt on every bind, including for recycled rows.
        playNow.background = ShapeFactory.newInstance(3.dp2px(), playNow.resources.getColor(R.color.color_f42c2c))

        title.text = item.movie_name
        content.text = item.country + "  " + item.movie_type + "  " + item.movie_long
        GlideUtils.loadImageViewLoadingFitCenter(imageView.context, item.poster_url, imageView, R.drawable.picdefault, R.drawable.picdefault)
        // The rule matches the RecyclerView adapter, but the collect label here reads 我的片单.
        if (!TextUtils.isEmpty(item.pumpkin_movie_id)) {
            playNow.visibility = View.VISIBLE
            iconAndTextView.setCheckedIcon(R.drawable.icon_video_detail_collect_success)
            iconAndTextView.setDefaultIcon(R.drawable.icon_home_daily_collect)
            iconAndTextView.setTextString("我的片单")
            iconAndTextView.setChecked(item.collection_status == 1)
        } else {
            playNow.visibility = View.GONE
            iconAndTextView.setCheckedIcon(R.drawable.wish_list_pre)
            iconAndTextView.setDefaultIcon(R.drawable.wish_list_nor_v2)
            val wished_status = item.isWished_status
            if (wished_status) iconAndTextView.setTextString("敬请期待") else iconAndTextView.setTextString("点我求片")
            // The one wish flag sets both the label and the checked state, so the two always
            // agree.
            iconAndTextView.setChecked(wished_status)
        }


        //header: the year is shown only where it differs from the previous item
        val indexOf = data.indexOf(item)
        // The year label is hidden when it matches the previous item. INVISIBLE keeps its space,
        // so rows stay aligned. The first item always shows it. indexOf uses equals, so
        // an item equal to an earlier one takes the earlier index.
        if (indexOf > 0) {
            // Compares with the entry just before this one in data. An equal produced_date hides
            // this row's label.
            val movieListBean = data[indexOf - 1]
            if (movieListBean.produced_date == item.produced_date) {
                holder.getView<View>(R.id.tv_production_year).visibility = View.INVISIBLE
            } else {
                holder.setVisible(R.id.tv_production_year, true)
            }
        } else {
            holder.setVisible(R.id.tv_production_year, true)
        }
        // The text is set even when the label is hidden, so an INVISIBLE label still holds
        // produced_date followed by 年.
        holder.setText(R.id.tv_production_year, "${item.produced_date}年")
        // The top connector line is removed only on the first row.
        holder.getView<View>(R.id.top_line).visibility = if (indexOf > 0) View.VISIBLE else View.GONE
        // The bottom line is removed on the last row. For example, with 4 items index 3 hides it
        // while indices 0 to 2 show it.
        holder.getView<View>(R.id.bottom_line).visibility = if (indexOf >= data.size - 1) View.GONE else View.VISIBLE
    }
}
