/*
 * Feeds an ExpandableListView with seasons as groups and each season's series_info_list as
 * children, reading straight from the mData list passed in. Group rows show the season name with
 * an arrow that follows the expanded state. Child rows show a cover and movie name inside a
 * swipeable row whose delete button reports group, child and series_movie_id to mOnSwipeListener.
 * Both row kinds reuse recycled views through holders kept in the view tag.
 */
package cn.belrafen.cinema.activity.ar_device.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.SeasonInfo
import cn.belrafen.cinema.entity.SeriesInfo
import cn.belrafen.cinema.utils.dp2px
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.view.RoundRectLayout
import cn.belrafen.cinema.view.SwipeMenuView
import com.belrafen.basic.view.screen.getDp

/**
 * 下载列表的数据适配器
 */
class SeasonExpandableAdapter(private val mContext: Context, private var mData: ArrayList<SeasonInfo>) :
    BaseExpandableListAdapter() {



    /**
     * Indexes mData directly, so both positions must be within the current sizes; the list is not
     * copied, so changes made to it show up once the list view refreshes.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mData[groupPosition].series_info_list[childPosition]
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so an id only names a slot, not a
     * particular item.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val view: View
        val holder: ChildViewHolder
        // A row is inflated only when no recycled view is offered; storing the holder in the tag
        // lets a reused view skip the findViewById lookups.
        if (convertView == null) {
            view =
                LayoutInflater.from(mContext).inflate(R.layout.adapter_ar_device_download_item, parent, false)
            holder = ChildViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            // A recycled child view is expected to carry a ChildViewHolder tag, as the cast here
            // has no check.
            holder = view.tag as ChildViewHolder
        }



        val seriesInfo = mData[groupPosition].series_info_list[childPosition]
        //封面
        GlideUtil.loadUrl(holder.downloadMovieImg, seriesInfo.movie_horizontal_pic)

        holder.apply {
            /*电影名称*/
            holder.downloadMovieName.text = seriesInfo.movie_name

        }

        (view as SwipeMenuView).setLeftSwipe(true)
        /*删除*/
        holder.downloadMovieDelete.setOnClickListener {
            // The menu is closed before the callback runs, so the row is not left open.
            view.quickClose()
            // The list lookup runs again at tap time, so the id comes from whatever item sits at
            // these captured positions then; with no listener set, a tap only closes the menu.
            mOnSwipeListener?.onDelete(groupPosition,
                childPosition,
                (mData[groupPosition].series_info_list[childPosition] as SeriesInfo).series_movie_id)
        }
        return view
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mData[groupPosition].series_info_list.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return mData[groupPosition]
    }

    override fun getGroupCount(): Int {
        return mData.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {


        /*相同的视图自利用，避免重新inflate布局*/
        val view: View
        val holder: GroupViewHolder
        if (convertView == null) {
            // The header's 4dp rounded background is set only on inflation, since recycled headers
            // keep it.
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_ar_device_season_header_item, parent, false)
            holder = GroupViewHolder()

            holder.seasonName = view.findViewById(R.id.tv_season_name)
            holder.itemView = view.findViewById(R.id.rel_item_view)
            //标题设置背景色
            holder.itemView?.background = ShapeFactory.newInstance(dp2px(4),Color.parseColor("#323142"))
            holder.arrow = view.findViewById(R.id.iv_arrow)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as GroupViewHolder
        }
        /*显示标题*/
        holder.seasonName?.text = mData[groupPosition].season_name
        /*根据是否展开显示不同箭头*/
        if (isExpanded) {
            // Both branches set an image, so a recycled header never keeps the other state's
            // arrow.
            holder.arrow?.setImageResource(R.drawable.icon_ar_season_arrow_down)
        } else {
            holder.arrow?.setImageResource(R.drawable.icon_ar_season_arrow_up)
        }
        return view
    }


    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    class GroupViewHolder {
        var seasonName: TextView? = null
        var itemView: RelativeLayout? = null
        var arrow: ImageView? = null
    }

    /**
     * Finds every child-row view once per inflated row; itemView must be a SwipeMenuView, since
     * init casts it and turns on left swipe.
     */
    class ChildViewHolder(val itemView: View) {
        lateinit var downloadMovieRound: RoundRectLayout
        lateinit var downloadMovieImg: ImageView
        lateinit var downloadEpisode: TextView
        lateinit var downloadMovieName: TextView
        lateinit var downloadMovieDuration: TextView
        lateinit var downloadMovieDelete: TextView
        lateinit var downloadLayoutContent: ViewGroup

        init {
            (itemView as SwipeMenuView).setLeftSwipe(true)
            itemView.apply {
                /*四个角为6dp*/
                downloadMovieRound = findViewById<View>(R.id.item_ar_device_download_movie_round) as RoundRectLayout
                downloadMovieRound.setCornerRadius(6.getDp())
                downloadMovieImg = findViewById<View>(R.id.item_ar_device_download_movie_bg) as ImageView
                downloadEpisode = findViewById<View>(R.id.item_ar_device_download_episode) as TextView
                downloadMovieName = findViewById<View>(R.id.adapter_ar_device_download_item_movie_name) as TextView
                downloadMovieDuration = findViewById<View>(R.id.adapter_ar_device_download_item_content_str) as TextView
                downloadMovieDelete = findViewById<View>(R.id.adapter_ar_device_download_item_delete) as TextView
                downloadLayoutContent = findViewById<View>(R.id.item_ar_device_download_content) as ViewGroup
            }
        }
    }

    /**
     * Receives delete taps from child rows; while null, deletes are not reported.
     */
    var mOnSwipeListener: OnSwipeListener? = null

    interface OnSwipeListener {
        fun onDelete(groupPosition: Int, childPosition: Int, movieId: String)
    }

}
