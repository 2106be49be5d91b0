/*
 * Shows tag search results as movie poster tiles with a name and a score. setData replaces the
 * whole list and refreshes every row. onCreateViewHolder builds each tile in code as a
 * RoundRectLayout holding a HomeItemImageView and a hidden corner icon, and the holder then finds
 * its child views by id. Binding loads the vertical poster, hides the seed tag and the corner
 * icon, and stores the position in the tile's tag for the shared click listener.
 */
package cn.belrafen.cinema.adapter.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.home.TagSearchEntity
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.home.view.HomeItemImageView
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.ScreenUtils

class TagSearchResultAdapter(private var clickListener: View.OnClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setData is called; while it is null, getItemCount reports 0 and binding
     * returns without touching the holder.
     */
    private var data: List<TagSearchEntity.DataDTO>? = null

    private fun bindMovieItem(holder: SearchMovieItemViewHolder, position: Int) {
        val itemData = (data ?: return)[position]
        // The tag is the only per-row value the shared clickListener receives with the view;
        // setData's notifyDataSetChanged rebinds rows, so the tags follow the new list.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(clickListener)
        GlideUtil.loadUrl(holder.movieImageView, itemData.movie_vertical_pic)
        holder.movieNameView.text = itemData.movie_name
        holder.seedTagView.visibility = View.GONE
        holder.scoreView.text = itemData.movie_score
        holder.leftAndTopIconView.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only one kind of holder is ever created, so this cast matches what onCreateViewHolder
        // returns.
        bindMovieItem(holder as SearchMovieItemViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = RoundRectLayout(parent.context)
        root.id = R.id.search_result_item
        // The height fits three tiles across after subtracting two 14dp and two 8dp gaps, then
        // scales by 119/82, with integer division at each step. For example, if getDp(14) is 42
        // and getDp(8) is 24 on a 1080-pixel screen, (1080-84-48)/3 = 316 and 316*119/82 = 458.
        root.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (ScreenUtils.getScreenWidth(parent.context)
                    - getDp(14) * 2
                    - getDp(8) * 2) / 3 * 119 / 82
        )

        val imageView = HomeItemImageView(parent.context)
        val mLeftAndTopIconView = ImageView(parent.context)
        // The holder's init finds the corner icon again through this id.
        mLeftAndTopIconView.id = R.id.search_result_item_left_top_icon
        mLeftAndTopIconView.layoutParams = RelativeLayout.LayoutParams(getDp(56), getDp(16))
        mLeftAndTopIconView.scaleType = ImageView.ScaleType.FIT_START
        mLeftAndTopIconView.visibility = View.GONE

        root.addView(imageView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        root.addView(mLeftAndTopIconView)

        return SearchMovieItemViewHolder(root)
    }

    fun setData(searchResult: List<TagSearchEntity.DataDTO>?) {
        data = searchResult
        notifyDataSetChanged()
    }

    class SearchMovieItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * 影片名称
         */
        lateinit var movieNameView: TextView

        /**
         * 种子标志
         */
        lateinit var seedTagView: ImageView

        /**
         * 电影图片
         */
        lateinit var movieImageView: ImageView

        /**
         * 评分
         */
        lateinit var scoreView: TextView

        /**
         * 影片左上角icon
         */
        lateinit var leftAndTopIconView: ImageView

        init {
            // findViewById searches the whole subtree under itemView, so every id used here must
            // belong to a view inside the tree built in onCreateViewHolder.
            val layout: RoundRectLayout = itemView.findViewById(R.id.view_home_default_seed_text_layout)
            layout.setRoundMode(5)
            layout.setCornerRadius(16)
            movieImageView = itemView.findViewById(R.id.view_home_default_image)
            movieNameView = itemView.findViewById(R.id.view_home_movie_name)
            scoreView = itemView.findViewById(R.id.home_image_item_score)
            scoreView = itemView.findViewById(R.id.home_image_item_score)
            seedTagView = itemView.findViewById(R.id.view_home_default_seed_text)
            leftAndTopIconView = itemView.findViewById(R.id.search_result_item_left_top_icon)
        }
    }
}
