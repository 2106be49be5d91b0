/*
 * Shows a person's films in a RecyclerView as one header row with the total, one content row per
 * film and one footer row with the data source. Setting entity triggers a full rebind, and while
 * it is null the list is empty. Content rows store their film index in the view tags of the
 * poster, the play button and the toggle. A single click listener, attached when each holder is
 * created, handles taps on all three, so the listener can read the tag to find the film.
 */
package cn.belrafen.cinema.activity.movie_person.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.movieperson.MpActorFilmsEntity
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.RoundImageView

class MoviePersonProductionAdapter(clickListener: View.OnClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * These view-type ids are returned by getItemViewType and switched on in onCreateViewHolder
     * and onBindViewHolder.
     */
    public val TOP_ITEM = 1

    public val CONTENT_ITEM = 2

    public val BOTTOM_ITEM = 3

    /**
     * Assigning any value, including null, redraws every row through notifyDataSetChanged.
     */
    var entity: MpActorFilmsEntity? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var clickListener: View.OnClickListener

    init {
        this.clickListener = clickListener
    }

    override fun getItemCount(): Int {
        // Two rows are added around the film list for the header and footer. For example, 3 films
        // give 5 rows, with the films at positions 1 to 3.
        return if (entity != null) entity!!.list.size + 2 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is the header and the last position is the footer. With an empty film list
        // the count is 2, so position 1 is the footer and no content row exists.
        return if (position == 0) TOP_ITEM else if (position == itemCount - 1) BOTTOM_ITEM else CONTENT_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        if (itemViewType == TOP_ITEM) {
            if (entity == null) return
            val content = entity!!.content
            val total = content.total
            (holder.itemView as TextView).text = "共" + total + "部"
        } else if (itemViewType == CONTENT_ITEM) {
            if (entity == null) return
            val list = entity!!.list
            // This shifts by one to skip the header, so position 1 maps to list[0].
            val i = position - 1
            val bean = list[i]
            val holder1 = holder as MoviePersonProductionContentViewHolder
            // Tags are rewritten on every bind because a recycled holder still carries the index
            // of the row it showed before.
            holder1.iconAndTextView.tag = i
            holder1.playNow.tag = i
            holder1.imageView.tag = i
            holder1.title.text = bean.movie_name
            holder1.content.text = bean.country + "  " + bean.movie_type + "  " + bean.movie_long
            GlideUtils.loadImageViewLoadingFitCenter(holder1.imageView.context, bean.poster_url, holder1.imageView, R.drawable.picdefault, R.drawable.picdefault)
            // Films with a non-empty pumpkin_movie_id show the play button and a collect toggle
            // that is checked when collection_status is 1. Other films hide the button and show a
            // wish toggle whose icon state and label follow isWished_status.
            if (!TextUtils.isEmpty(bean.pumpkin_movie_id)) {
                holder1.playNow.visibility = View.VISIBLE
                holder1.iconAndTextView.setCheckedIcon(R.drawable.icon_video_detail_collect_success)
                holder1.iconAndTextView.setDefaultIcon(R.drawable.icon_home_daily_collect)
                holder1.iconAndTextView.setTextString("片单相关")
                holder1.iconAndTextView.setChecked(bean.collection_status == 1)
            } else {
                holder1.playNow.visibility = View.GONE
                holder1.iconAndTextView.setCheckedIcon(R.drawable.wish_list_pre)
                holder1.iconAndTextView.setDefaultIcon(R.drawable.wish_list_nor_v2)
                if (bean.isWished_status) {
                    holder1.iconAndTextView.setChecked(true)
                    holder1.iconAndTextView.setTextString("敬请期待")
                } else {
                    holder1.iconAndTextView.setChecked(false)
                    holder1.iconAndTextView.setTextString("点我求片")
                }
            }
        } else if (itemViewType == BOTTOM_ITEM) {
            // The footer text is the data_from string from the entity's content data.
            if (entity != null) (holder.itemView as TextView).text = entity!!.content.data.data_from
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == CONTENT_ITEM) {
            // The view is inflated with no parent, so its row height is set explicitly to 144dp on
            // the next line.
            val layout = LayoutInflater.from(parent.context).inflate(R.layout.view_movie_person_production_content_item, null, false)
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 144.dp2px2Int())
            val holder = MoviePersonProductionContentViewHolder(layout)
            // Listeners are attached once per holder, not on each bind. The tags set in
            // onBindViewHolder identify which film was tapped.
            holder.iconAndTextView.setOnClickListener(clickListener)
            holder.playNow.setOnClickListener(clickListener)
            holder.imageView.setOnClickListener(clickListener)
            return holder
        } else if (viewType == TOP_ITEM) {
            // The header is a 55dp plain TextView padded 15dp on the left and 22dp on top. Its
            // total text is filled in by onBindViewHolder.
            val textView = TextView(parent.context)
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 55.dp2px2Int())
            textView.setPadding(15.dp2px2Int(), 22.dp2px2Int(), 0, 0)
            textView.setTextColor(textView.resources.getColor(R.color.color_9f9f9f))
            textView.textSize = 14f
            return object : RecyclerView.ViewHolder(textView) {}
        } else {
            // Any other view type, which in practice is BOTTOM_ITEM, gets a 65dp vertically
            // centred TextView.
            val textView = TextView(parent.context)
            textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 65.dp2px2Int())
            textView.setPadding(15.dp2px2Int(), 0, 0, 0)
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setTextColor(textView.resources.getColor(R.color.color_9f9f9f))
            textView.textSize = 14f
            return object : RecyclerView.ViewHolder(textView) {}
        }
    }

    /**
     * Child views are looked up once per holder so that binding does not repeat findViewById. The
     * play button's ShapeFactory background, built from 3dp and color_f42c2c, is set here because
     * it does not change from film to film.
     */
    class MoviePersonProductionContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val imageView: RoundImageView
        val title: TextView
        val content: TextView
        val iconAndTextView: IconAndTextView
        val playNow: TextView

        init {
            imageView = itemView.findViewById<View>(R.id.movie_person_production_item_image) as RoundImageView
            title = itemView.findViewById<View>(R.id.movie_person_production_item_title) as TextView
            content = itemView.findViewById<View>(R.id.movie_person_production_item_content) as TextView
            iconAndTextView = itemView.findViewById<View>(R.id.movie_person_production_item_icon_and_text) as IconAndTextView
            playNow = itemView.findViewById<View>(R.id.movie_person_production_item_play_right_now) as TextView

            playNow.background = ShapeFactory.newInstance((3.dp2px()), playNow.resources.getColor(R.color.color_f42c2c))
        }
    }
}
