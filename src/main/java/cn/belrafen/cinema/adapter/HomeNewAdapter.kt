/*
 * Builds the rows of a home screen list in a RecyclerView. Row 0 is always the daily view, and
 * each later row shows the dataList entry one index earlier. getItemViewType turns an entry's
 * assembly_type, then its assembly_show_type, into a numeric code. onCreateViewHolder builds a
 * custom view of fixed height for that code and hands it the shared action listener.
 * onBindViewHolder then picks what to bind by the view's class, not by the code, and two kinds of
 * row can remove themselves from the adapter and from dataList through callbacks.
 */
package cn.belrafen.cinema.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.activity.renew.RenewGuideActivity
import cn.belrafen.cinema.activity.special.HomeSpecialComponentView
import cn.belrafen.cinema.advertise.AdConstants
import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.view.home.view.daily.HomeDailyParentView
import cn.belrafen.cinema.view.home.view.list.AbsHomeListView
import cn.belrafen.cinema.view.home.view.list.HomeAdHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeAdvertisementView
import cn.belrafen.cinema.view.home.view.list.HomeArrivalListView
import cn.belrafen.cinema.view.home.view.list.HomeBigImageHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeDefaultHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeGuideView
import cn.belrafen.cinema.view.home.view.list.HomeHistoryHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomePreviewHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeRecommendHorizontalListView
import cn.belrafen.cinema.view.home.view.list.HomeTopHorizontalListView
import cn.belrafen.cinema.view.nearby_people.HomeNearbyPeopleComponentView

/*
 * 首页item type
 */
const val HOME_DAILY_ADAPTER_TYPE = 8001

/**
 * getItemViewType returns these values as bare literals, and onCreateViewHolder switches on the
 * same literals, so editing a constant here changes neither method.
 */
const val HOME_HISTORY_ADAPTER_TYPE = 8002

const val HOME_TOP_ADAPTER_TYPE = 8003

const val HOME_BIG_IMAGE_ADAPTER_TYPE = 8004

const val HOME_PREVIEW_ADAPTER_TYPE = 8005

const val HOME_COLLECT_ADAPTER_TYPE = 8998

const val HOME_DEFAULT_TYPE = 8999

/**
 * Returned for an assembly_type of "COLUMN", and built as a HomeSpecialComponentView 208dp high.
 */
const val COLUMN = 9007

/*
 * 创新区域type
 */
const val HOME_SURPRISE_TYPE = 9000

const val HOME_ADVERTISEMENT_TYPE = 9001

const val HOME_OVERSEAS_AD = 9002

const val HOME_ARRIVAL_TYPE = 9003

const val HOME_RECOMMEND_ADAPTER_TYPE = 9004

const val HOME_NEARBY_PEOPLE = 9005

const val HOME_GUIDANCE = 9006

/**
 * Two separate switches control renew-guide behaviour: getItemViewType checks whether context is a
 * RenewGuideActivity, while onCreateViewHolder reads isRenewGuideMode. A caller can set one
 * without the other.
 */
class HomeNewAdapter(private val context: Context,actionListenerInAdapter:OnListActionListener,val isRenewGuideMode:Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    private val actionListener:OnListActionListener = actionListenerInAdapter
    /**
     * Null gives zero rows. A non-null list gives size + 1 rows, because adapter position p shows
     * entry p - 1.
     */
    var dataList:MutableList<HomeCategoryEntity>? = null

    /**
     * Worked example: dataList has 3 entries, so there are 4 rows. Position 2 reads entry 1. If
     * that entry's assembly_type is "COLLECTION", isRecommend_optimize_status is true and context
     * is not a RenewGuideActivity, the code is 9004. An assembly_type that is unmatched or null
     * falls through to assembly_show_type, then to the recommend flag.
     */
    override fun getItemViewType(position: Int): Int
    {
        //8999为默认横向列表类型
        if(dataList == null)return 8999

        //第0项固定为每日推荐
        if(position == 0)return 8001
        // Position is at least 1 here, so the index is never negative. The !! and get() throw only
        // if position exceeds the list's size.
        val entity = dataList?.get(position - 1)!!


        //如果是数据，根据assembly_type字段确定显示内容
        entity.assembly_type?.run {

            when(this)
            {
                "SURPRISE" ->return 9000
                "PLAY_HISTORY" ->
                {
                    // Inside a RenewGuideActivity, play history is shown as the default list, not
                    // the history view.
                    return if(context is RenewGuideActivity)
                        8999
                    else
                        8002
                }
                "COLLECTION" ->
                {
                    return if(context is RenewGuideActivity)
                        8999
                    else if (entity.isRecommend_optimize_status)
                        9004
                    else
                        8999
                }
                "ADVERT" ->return 9001
                "overseas_ad" ->return 9002
                "UPCOMING" ->return 9003
                "PEOPLE_NEARBY" ->return 9005
                "GUIDANCE" ->return 9006
                "COLUMN" ->return 9007
                else -> {}
            }
        }

        //assembly_type为空或未匹配时，根据assembly_show_type确定显示内容
        entity.assembly_show_type?.run {
            // Only reached when assembly_type gave no code. "TOP", "BIG_IMAGE" and "TRAILER" pick
            // the ranking, big-image and trailer layouts.
            when(this)
            {
                "TOP" -> return 8003
                "BIG_IMAGE" -> return 8004
                "TRAILER" ->return 8005
                else -> {}
            }
        }
        // Last fallback: recommend-optimized entries get the recommend view, and every other entry
        // gets the default list.
        return if (entity.isRecommend_optimize_status)
            9004
        else
            8999
    }

    /**
     * Each branch fixes the row height in dp and, for most types, passes the adapter's listener
     * and the renew-guide flag into the view. Any code without a branch, including 8999 and 9000,
     * gets the default horizontal list 216dp high.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when(viewType)
        {
            9001 ->{
                val adView = HomeAdHorizontalListView(parent.context)
                adView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 166.getDp())
                //广告点击监听
                adView.actionListener = actionListener
                // setRenewGuideSign is called only while the view is being created, so a holder
                // built in one mode keeps that styling when it is rebound.
                if (isRenewGuideMode) {
                    adView.setRenewGuideSign()
                }
                //取得viewHolder
                return HomeAdTypeViewHolder(adView)
            }
            8002 ->{
                val historyView = HomeHistoryHorizontalListView(parent.context)
                // History and recommend views also take the flag as the isRenewGuide property, in
                // addition to the setRenewGuideSign call below.
                historyView.isRenewGuide = isRenewGuideMode
                historyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 252.getDp())
                historyView.actionListener = actionListener
                if (isRenewGuideMode) {
                    historyView.setRenewGuideSign()
                }

                return HomeHistoryTypeViewHolder(historyView)
            }
            8001 ->{
                val dailyView = HomeDailyParentView(parent.context)
                // The height scales with the screen width in pixels, plus 8dp. On a 1080px-wide
                // screen it is 1512px + 8dp in renew-guide mode and 1792px + 8dp otherwise (1080 ×
                // 1.66 = 1792.8, cut to 1792 by toInt).
                val tempWidth = dailyView.context.resources.displayMetrics.widthPixels
                if (isRenewGuideMode) {
                    dailyView.setRenewGuideMode()
                    dailyView.layoutParams = RelativeLayout.LayoutParams(tempWidth, (tempWidth * 1.4).toInt() + 8.getDp())
                } else {
                    dailyView.layoutParams = RelativeLayout.LayoutParams(tempWidth, (tempWidth * 1.66).toInt() + 8.getDp())
                }
                dailyView.actionListener = actionListener
                return HomeDailyTypeViewHolder(dailyView)
            }
            9004 ->{
                val recommendView = HomeRecommendHorizontalListView(parent.context)
                recommendView.isRenewGuide = isRenewGuideMode
                recommendView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 252.getDp())
                recommendView.actionListener = actionListener
                if (isRenewGuideMode) {
                    recommendView.setRenewGuideSign()
                }

                return HomeRecommendTypeViewHolder(recommendView)
            }
            8003 ->{
                val topView = HomeTopHorizontalListView(parent.context)
                topView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 216.getDp())
                topView.actionListener = actionListener
                if (isRenewGuideMode) {
                    topView.setRenewGuideSign()
                }

                return HomeTopTypeViewHolder(topView)
            }
            8004 ->{
                val picView = HomeBigImageHorizontalListView(parent.context)
                picView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 380.getDp())
                picView.actionListener = actionListener
                if (isRenewGuideMode) {
                    picView.setRenewGuideSign()
                }

                return HomeBigImageTypeViewHolder(picView)
            }
            8005 ->{
                val previewView = HomePreviewHorizontalListView(parent.context)
                previewView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 190.getDp())
                previewView.actionListener = actionListener
                if (isRenewGuideMode) {
                    previewView.setRenewGuideSign()
                }

                return HomePreviewTypeViewHolder(previewView)
            }
            9002 ->{
                val adView = AdvertiseView(parent.context)
                // This ad view wraps its content height below a 22dp top margin. It is given no
                // action listener, and its holder is an anonymous ViewHolder.
                adView.layoutParams =  RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = 22.getDp()
                }
                if (isRenewGuideMode) {
                    adView.setRenewGuideSign()
                }
                return object : RecyclerView.ViewHolder(adView) {}

            }
            9003 ->{
                val upcomingView = HomeArrivalListView(parent.context)
                upcomingView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 252.getDp())
                upcomingView.actionListener = actionListener
                if (isRenewGuideMode) {
                    upcomingView.setRenewGuideSign()
                }

                return HomeArrivalTypeViewHolder(upcomingView)
            }

            9006 ->{
                val guideView = HomeGuideView(parent.context)
                // The guide row is 84dp high, with 12dp side margins and 8dp vertical margins. It
                // gets neither the listener nor the renew-guide sign.
                guideView.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 84.getDp()).apply {
                    setMargins(12.getDp(), 8.getDp(), 12.getDp(), 8.getDp())
                }
                return  HomeGuideViewHolder(guideView)
            }
            9005 ->{
                // Inside apply, a bare actionListener would resolve to the view's own property.
                // The qualified this@HomeNewAdapter reads the adapter's listener instead.
                val nearByView = HomeNearbyPeopleComponentView(parent.context).apply {
                    actionListener = this@HomeNewAdapter.actionListener
                    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                        height = 276.getDp()
                    }
                }
                return object : RecyclerView.ViewHolder(nearByView) {}
            }
            9007 ->{
                val specialView = HomeSpecialComponentView(parent.context)
                specialView.actionListener = actionListener

                specialView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT).apply {
                    height = 208.getDp()
                }
                if (isRenewGuideMode) {
                    specialView.setRenewGuideSign()
                }
                return object : RecyclerView.ViewHolder(specialView) {}

            }
            else ->{
                val defaultView = HomeDefaultHorizontalListView(parent.context)
                defaultView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 216.getDp())
                defaultView.actionListener = actionListener
                if (isRenewGuideMode) {
                    defaultView.setRenewGuideSign()
                }

                return HomeDefaultTypeViewHolder(defaultView)
            }
        }
    }

    /**
     * The branches test the itemView's class in order, and the first match wins. A view that
     * matches an earlier branch never reaches the generic AbsHomeListView branch at the end. Rows
     * that bind an entry also write the current position into its adapterPosition.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(dataList == null)return
        val itemView = holder.itemView
        if (itemView is HomeDailyParentView) {
            // The daily row ignores dataList. It takes a mutable copy of HomeFragmentModel's daily
            // data, or null when the model has none.
            itemView.setData(HomeFragmentModel.getDailyData()?.toMutableList())
        } else if (itemView is HomeAdvertisementView) {
            val itemEntity = dataList!![position -1]
            itemEntity.adapterPosition = position
            itemView.setData(itemEntity)
        }else if(itemView is HomeGuideView){
            // The guide row combines the model's shared guide result with this entry's background
            // image.
            itemView.setData(HomeFragmentModel.homeGuideResultEntity, dataList!![position -1].assembly_background_img)
        }else if (itemView is AdvertiseView) {
            // A new close listener replaces the old one on every bind. A recycled ad view
            // therefore only ever removes the row it is currently attached to.
            itemView.posInList = position
            // The listener reads the holder's current position when the ad closes. Closing the ad
            // removes that adapter row and the data entry one index earlier, so both stay in step.
            itemView.onAdClosedListener = object : AdvertiseView.OnAdClosedListener {
                override fun onAdClosedListener() {
                    val currentPosition = holder.adapterPosition
                    // NO_POSITION means the holder is no longer attached to a row, so nothing is
                    // removed.
                    if (currentPosition == RecyclerView.NO_POSITION) return
                    notifyItemRemoved(currentPosition)
                    dataList?.removeAt(currentPosition - 1)
                }
            }
            itemView.loadData(AdConstants.AdMovieDetailInfoId, true)
        }else if (itemView is HomeNearbyPeopleComponentView) {
            // The empty callback checks the list that is current when it fires, at the holder's
            // current position.
            val boundList = dataList!!
            // The entry is read here, at bind time. The empty callback below looks up its entry
            // again when it fires.
            val itemEntity = boundList[position -1]
            itemEntity.adapterPosition = position
            itemView.setData(itemEntity)
            itemView.onEmptyDataListener = object : HomeNearbyPeopleComponentView.OnEmptyDataListener {
                override fun onEmptyDataListener() {
                    try {
                        // If dataList was set to null after binding, the callback does nothing.
                        val currentList = dataList ?: return
                        val currentPosition = holder.adapterPosition
                        // If the holder is detached, adapterPosition is -1, so the lookup uses
                        // index -2 and throws. The empty catch then leaves both the list and the
                        // adapter unchanged.
                        val currentEntity = currentList[currentPosition -1]
                        // Checking the type again means only a row that still holds a
                        // PEOPLE_NEARBY entry is removed. If the holder's row has shifted to
                        // another entry, nothing happens.
                        if(TextUtils.equals(currentEntity.assembly_type,"PEOPLE_NEARBY"))
                        {
                            notifyItemRemoved(currentPosition)
                            currentList.removeAt(currentPosition - 1)
                        }
                    }catch (e:Exception)
                    {

                    }
                }
            }
        }else if (itemView is HomeSpecialComponentView) {
            val itemEntity = dataList!![position -1]
            itemEntity.adapterPosition = position
            itemView.setData(itemEntity)
        }else if(itemView is AbsHomeListView<*>)
        {
            val itemEntity = dataList!![position -1]
            itemEntity.adapterPosition = position
            itemView.setData(itemEntity)
        }
    }

    /**
     * The + 1 is the fixed daily row, so an empty but non-null list still shows one row.
     */
    override fun getItemCount(): Int {
        return  if(dataList == null)0 else dataList!!.size + 1
    }

    /**
     * The holder classes only wrap their view. Binding never checks the holder type; it checks the
     * itemView.
     */
    class HomeDailyTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeHistoryTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeAdTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeRecommendTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeArrivalTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeTopTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeBigImageTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomePreviewTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeDefaultTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class HomeGuideViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The adapter keeps the caller's list object, so the self-removals in the bind callbacks also
     * change that list for the caller. Every row is then redrawn, with no diffing.
     */
    fun setData(list: MutableList<HomeCategoryEntity>?) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * The adapter itself calls none of these methods; it only passes the listener into the row
     * views. openLocationToUse and nearbyPeopleSeeTogether have empty default bodies, so
     * implementers may leave them out.
     */
    interface OnListActionListener
    {
        fun onItemClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            meType: Int,
            categoryEntity: HomeCategoryEntity
        )

        fun onMoreClick(
            meType: Int
        )

        fun onAdItemClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        )

        fun onHistoryMoreBtnClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        )

        fun onHistoryToDetailBtnClick(
            position: Int,
            entity: HomeCategoryItemEntity.CatgItemListEntity,
            categoryEntity: HomeCategoryEntity
        )

        fun onGuideClick()
        fun bookMovie(movie_id:String,status:Int)
        fun homeDailyPageSelect(imageUrl: String)
        fun needRefreshHomeData()
        fun dailyPlayClick(index:Int,dataEntity: HomeDailyEntity?)
        fun openLocationToUse() {}

        fun nearbyPeopleSeeTogether(item: Data?){}
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time. It can mark functions,
     * fields and parameters.
     */
    @Target(
        AnnotationTarget.FUNCTION,
        AnnotationTarget.FIELD,
        AnnotationTarget.VALUE_PARAMETER)
    @Retention(AnnotationRetention.SOURCE)
    annotation class HomePageCategoryType
}
