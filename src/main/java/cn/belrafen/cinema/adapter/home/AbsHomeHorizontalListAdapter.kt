/*
 * Adapter base for the home screen's horizontal movie rows. It binds each row's poster, movie
 * name, score and optional small icon through the HomeHorizontalList accessors that the holder
 * type must provide. Subclasses only create holders, and they may extend binding by calling super
 * and then filling their own views. Assigning dataList redraws the whole list. While dataList is
 * null, the adapter shows blank placeholder rows instead of real items.
 */
package cn.belrafen.cinema.adapter.home

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectLayout
import com.belrafen.basic.view.screen.dp

/**
 * 横向列表
 * 用于首页横向列表
 */
abstract class AbsHomeHorizontalListAdapter<VH>() : RecyclerView.Adapter<VH>() where VH : RecyclerView.ViewHolder, VH : HomeHorizontalList {

    /**
     * One listener is shared by every bound poster, and each poster's tag holds its adapter
     * position so a click can be matched to an item in dataList.
     */
    var onClickListener: View.OnClickListener? = null
    /**
     * Replacing the list triggers notifyDataSetChanged, so every visible row is rebound at once;
     * null switches back to placeholder mode.
     */
    var dataList: List<HomeCategoryItemEntity.CatgItemListEntity>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // With no data, four empty placeholder cards fill the row, for example before the first
        // load finishes.
        return if (dataList == null)
            4
        else
            dataList!!.size
    }

    override fun onBindViewHolder(holder1: VH, position: Int) {
        // The type bound guarantees VH also implements HomeHorizontalList, so the accessors are
        // called through that interface.
        val holder: HomeHorizontalList = holder1
        val pic: ImageView = holder.getImageView()
        // Placeholder rows clear everything a recycled holder may still show and detach the click
        // listener before returning.
        if (dataList == null) {
            pic.setOnClickListener(null)
            pic.setImageResource(0)

            holder.getSeedImageView().setImageResource(0)

            holder.getMovieNameText().setText("")

            holder.getScoreView().setText("")

            return
        }

        val item = dataList!![position]
        // The row view's tag holds the entity itself, while the poster's tag below holds the
        // position.
        holder1.itemView.tag = item


        val movieNameText: TextView = holder.getMovieNameText()
        // A missing name is shown as an empty string rather than left from a previous bind.
        var movieName: String? = item?.movie_name
        if (movieName == null) {
            movieName = ""
        }

        movieNameText.text = movieName


        val imgId = item?.img
        // The webp URL is passed on as the animated image, but loading only starts when the static
        // img URL is non-null.
        val imgIdWebp = item.movie_image_webp_url

        pic.setOnClickListener(onClickListener)
        pic.tag = position
        // The old drawable is cleared first so a recycled poster does not show the previous item
        // while the new image loads.
        pic.setImageDrawable(null)

        imgId?.let {
            loadImage(holder1, it, imgIdWebp)
        }

        holder.getScoreView().text = item?.score
        val seedImageView: ImageView = holder.getSeedImageView()
        // The icon is hidden when movie_icon is null or empty, and it is shown and loaded
        // otherwise.
        if (TextUtils.isEmpty(item?.movie_icon)) {
            seedImageView.visibility = View.GONE
        } else {
            seedImageView.visibility = View.VISIBLE
            GlideUtil.loadUrl(seedImageView, item?.movie_icon)
        }

    }

    /**
     * This hook can be overridden; the default loads the static image and then the animated one
     * into the poster.
     */
    protected open fun loadImage(holder: VH, staticUrl: String, gifUrl: String) {
        GlideUtil.loadImgThenLoadGif(holder.getImageView(), staticUrl, gifUrl)
    }


    /**
     * The rounded layout is optional, so the safe cast skips corner setup in layouts that lack
     * that id.
     */
    open abstract class AbsHomeHorizontalItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), HomeHorizontalList {

        init {
            (itemView.findViewById<View>(R.id.view_home_default_seed_text_layout) as RoundRectLayout?)?.run {
                setRoundMode(5)
                setCornerRadius(2.dp)
            }
        }

        private var imageView: ImageView? = null
        private var seedImageView: ImageView? = null
        private var scoreView: TextView? = null
        private var movieNameText: TextView? = null

        /**
         * Each view is looked up once and then cached; the cast throws if the layout has no such
         * id or holds another view type.
         */
        override fun getImageView(): ImageView {
            if (imageView == null)
                imageView = itemView.findViewById<View>(R.id.view_home_default_image) as ImageView
            return imageView!!

        }

        override fun getMovieNameText(): TextView {
            if (movieNameText == null)
                movieNameText = itemView.findViewById<View>(R.id.view_home_movie_name) as TextView
            return movieNameText!!
        }

        override fun getScoreView(): TextView {
            if (scoreView == null)
                scoreView = itemView.findViewById<View>(R.id.home_image_item_score) as TextView
            return scoreView!!
        }

        override fun getSeedImageView(): ImageView {
            if (seedImageView == null)
                seedImageView = itemView.findViewById<View>(R.id.view_home_default_seed_text) as ImageView
            return seedImageView!!
        }

    }

}
