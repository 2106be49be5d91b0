/*
 * Displays avatar widgets in a three-column grid backed by an inner BaseQuickAdapter, with
 * load-more enabled and a horizontal load-more view. Each constructor sizes the cells from the
 * screen width. Every cell then draws the logged-in user's photo with the widget over it, the
 * widget's name and a NEW or worn mark. Tapping a cell's flContainer sends its position and item
 * to callback. Callers replace the list with setNewData or append with addData, and look items up
 * with getItem and getItemPosition.
 */
package cn.belrafen.cinema.activity.personwidgetext.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.personwidgetext.logic.SHOW_WIDGET_NEW
import cn.belrafen.cinema.activity.personwidgetext.logic.SHOW_WIDGET_WEAR
import cn.belrafen.cinema.entity.personwidget.PersonWidgetEntity
import cn.belrafen.cinema.entity.personwidget.containFlag
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.extension.divideEqually
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.HorizontalLoadMoreView
import cn.belrafen.cinema.view.WidgetAvatarView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.ScreenUtils

class PersonWidgetListView : RecyclerView {

    /**
     * Property initializers and the init block run before each constructor body, so colCount,
     * personAdapter and its click listener are already set here; all three constructors do the
     * same setup.
     */
    constructor(context: Context):super(context){
        setAdapter(personAdapter)
        personAdapter.setEnableLoadMore(true)
        personAdapter.setLoadMoreView(HorizontalLoadMoreView())

        setLayoutManager(GridLayoutManager(context,colCount))

        // Splits the screen width, minus a margin on each side and a 10-dp gap between columns,
        // evenly across the columns, truncating any remainder. For example, a 1080 px screen, a 45
        // px margin and 30 px per 10 dp give (1080 - 90 - 60) / 3 = 310.
        itemWidth = (ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelOffset(R.dimen.person_widget_list_margin)*2 - getDp(10)*(colCount-1))/colCount
        divideEqually(colCount,itemWidth, getDp(10), getDp(10))
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setAdapter(personAdapter)
        personAdapter.setEnableLoadMore(true)
        personAdapter.setLoadMoreView(HorizontalLoadMoreView())

        setLayoutManager(GridLayoutManager(context,colCount))

        itemWidth = (ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelOffset(R.dimen.person_widget_list_margin)*2 - getDp(10)*(colCount-1))/colCount
        divideEqually(colCount,itemWidth, getDp(10), getDp(10))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setAdapter(personAdapter)
        personAdapter.setEnableLoadMore(true)
        personAdapter.setLoadMoreView(HorizontalLoadMoreView())

        setLayoutManager(GridLayoutManager(context,colCount))

        itemWidth = (ScreenUtils.getScreenWidth(context) - resources.getDimensionPixelOffset(R.dimen.person_widget_list_margin)*2 - getDp(10)*(colCount-1))/colCount
        divideEqually(colCount,itemWidth, getDp(10), getDp(10))
    }
    private val colCount = 3
    /**
     * Read once, on the first bind. A null photo is passed on as an empty string.
     */
    private val userPhoto : String? by lazy { LoginUserManager.getInstance().userInfo?.user_photo }
    private val personAdapter = PersonWidgetListAdapter()
    var callback : PersonWidgetListViewCallback? = null
    //计算一列的宽度
    private var itemWidth = 0



    init {

        // Only flContainer is registered for child clicks. With no callback set, taps do nothing.
        // The item may be null, which the callback's parameter allows.
        personAdapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            if(view.id == R.id.flContainer){
                    val item = personAdapter.getItem(position)
                    callback?.selectedItem(position,item)
            }
        }
    }

    private inner class PersonWidgetListAdapter : BaseQuickAdapter<PersonWidgetEntity, BaseViewHolder>(R.layout.item_person_widget,ArrayList()){
        override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
            val holder = super.onCreateDefViewHolder(parent, viewType)
            // getDefItemViewType returns 121 for every data position, so each item cell gets the
            // click registration and the fixed itemWidth; other view types skip this block.
            when(viewType){
                121 ->{
                    holder.addOnClickListener(R.id.flContainer)
                    //修改条目图标宽度
                    holder.itemView.layoutParams = RecyclerView.LayoutParams(itemWidth,RecyclerView.LayoutParams.WRAP_CONTENT)
                }
            }
            return holder
        }

        override fun getDefItemViewType(position: Int): Int {
            return 121
        }

        override fun convert(helper: BaseViewHolder?, item: PersonWidgetEntity?) {
            // A null holder or item leaves the cell unbound.
            helper?:return
            item?:return
            helper.itemView.isSelected = item.isSelected
            val mark = helper.getView<ImageView>(R.id.ivMark)
            // NEW is checked first, so a widget for which containFlag holds for both flags shows
            // the NEW mark. The GONE branch is needed because recycled holders would otherwise
            // keep an old mark.
            when {
                item.containFlag(SHOW_WIDGET_NEW) -> {
                    mark.visibility = View.VISIBLE
                    mark.setImageResource(R.drawable.icon_mark_widget_new)
                }
                item.containFlag(SHOW_WIDGET_WEAR) -> {
                    mark.visibility = View.VISIBLE
                    mark.setImageResource(R.drawable.icon_mark_widget_ware)
                }
                else -> mark.visibility = View.GONE
            }

            val headView = helper.getView<WidgetAvatarView>(R.id.viewFacePhoto)
            headView.loadImage(userPhoto ?: "", null, item.widget_url)
            helper.getView<TextView>(R.id.tvWidgetName).text = item.widget_name
        }
    }

    fun addData(data: MutableList<PersonWidgetEntity>) {
        personAdapter.addData(data)
    }

    fun getItem(pos: Int): PersonWidgetEntity?{
        // Returns null for a position outside the data.
        return personAdapter.data.getOrNull(pos)
    }

    //获取挂件的位置
    fun getItemPosition(itemData: PersonWidgetEntity?): Int {
        // Matches by equals and returns -1 when the item is absent.
        return personAdapter.data.indexOf(itemData)
    }

    fun setNewData(data: MutableList<PersonWidgetEntity>) {
        personAdapter.setNewData(data)
    }

    interface PersonWidgetListViewCallback{
        //选中某个挂件
        fun selectedItem(pos: Int, item: PersonWidgetEntity?)
    }
}
