/*
 * Base class for one horizontal module on the home screen. It inflates a shared layout with a
 * title, a list and a more button. It asks the subclass for the adapter, the list height, whether
 * to add the item decoration and whether to share a recycled-view pool. setData binds a
 * HomeCategoryEntity: it shows the title and either fills the adapter or asks HomeFragmentModel to
 * load the data. Clicks from the adapter's items and from the more button all come back to
 * onClick, which reads the bound entity and forwards the event to actionListener. Once
 * setRenewGuideSign is called, every click goes to the guide handler instead.
 */
package cn.belrafen.cinema.view.home.view.list

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.HomeNewAdapter
import cn.belrafen.cinema.adapter.home.AbsHomeHorizontalListAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.fragment.HomeSlsLogScrollListener
import cn.belrafen.cinema.interface_package.AbsScrollFocusHelper
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.RecyclerViewPoolManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.sls.HomeDataListSlsLogRecorder
import cn.belrafen.cinema.view.home.view.HomeHorizontalItemDecoration
import com.belrafen.basic.view.screen.getDp

/**
 * 模块的基类
 */
abstract class AbsHomeListView<T : AbsHomeHorizontalListAdapter<*>> : ConstraintLayout, View.OnClickListener,
    HomeDataListSlsLogRecorder, AbsScrollFocusHelper {

    /**
     * Attached in init; it is the same listener for the lifetime of the view.
     */
    private val scrollListener: RecyclerView.OnScrollListener = HomeSlsLogScrollListener()

    lateinit var adapter: T

    /**
     * Created before the constructor body calls init, so it is ready to assign to the list. It
     * lays items out horizontally and not reversed.
     */
    var layoutManager: LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    lateinit var recyclerView: RecyclerView

    /**
     * Starts false and only ever becomes true, through setRenewGuideSign. It is also passed to the
     * data request in setData.
     */
    private var renewGuideSign: Boolean = false

    var isRenewGuide: Boolean = false

    /**
     * Stays null until setData runs. While it is null, onClick ignores every click except the
     * guide case, and the log builder returns null.
     */
    var dataEntity: HomeCategoryEntity? = null
        private set

    private lateinit var titleTv: TextView
    /**
     * Protected so subclasses can show or hide the button after binding data.
     */
    protected lateinit var moreBtn: View

    var actionListener: HomeNewAdapter.OnListActionListener? = null

    override fun isHorizontalShow(): Boolean = true

    override fun animatorImageAlpha(isHideAnimator: Boolean) {}

    override fun getEntity(): HomeCategoryItemEntity.CatgItemListEntity? = null

    @Suppress("MemberVisibilityCanBePrivate")
    override fun getPlayContainer(): ViewGroup? = null

    constructor(context: Context) : this(context, null)
    /**
     * Every constructor delegates here, so init runs exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * The layout must be inflated before the findViewById calls. This runs from the base
     * constructor, so subclass overrides called here run before any subclass property
     * initializers.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context)
            .inflate(R.layout.view_home_abs_list_view, this)
        recyclerView = findViewById(R.id.view_home_list_view)
        titleTv = findViewById(R.id.view_home_list_title)
        moreBtn = findViewById(R.id.view_home_list_more)
        moreBtn.setOnClickListener(this)
        adapter = initAdapter()
        // Item clicks in the adapter are routed back to this view's onClick.
        adapter.onClickListener = this
        // The list itself takes no focus in touch mode or otherwise.
        recyclerView.isFocusableInTouchMode = false
        recyclerView.isFocusable = false
        recyclerView.adapter = adapter
        if (useDecoration())
            recyclerView.addItemDecoration(HomeHorizontalItemDecoration())
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(scrollListener)
        // The layout's height is replaced by the subclass value; with the default, the list
        // becomes getDp(160) tall.
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = getListHeight()
        recyclerView.layoutParams = layoutParams
        // 判断是否启用回收池
        if (useRecyclerPool())
            // Only subclasses that return true share the pool; the base default is false.
            recyclerView.setRecycledViewPool(RecyclerViewPoolManager.homeDefaultItemPool)
    }

/**
   * 是否使用装饰
   */
    open fun useDecoration(): Boolean = true

    /**
     * 是否需要使用回收池
     */
    open fun useRecyclerPool(): Boolean = false

    /**
     * 拼装曝光logEntity
     */
    override fun generateHomeDataListSlsLogEntity(): Map<String, Any>? {
        // Returns null when no entity is bound or when the list has no child views yet.
        val dataEntity = dataEntity ?: return null
        val childCount = recyclerView.childCount
        if (childCount == 0) return null
        val slsDataList = ArrayList<Map<String, Any?>>(childCount)
        for (i in 0 until childCount) {
            // Only children currently attached to the list are logged, not the whole dataList. A
            // child whose tag is not a CatgItemListEntity is skipped, so movie_list can be empty
            // while the map is still returned.
            val tag = recyclerView.getChildAt(i).tag
            val itemEntity = tag as? HomeCategoryItemEntity.CatgItemListEntity ?: continue
            slsDataList.add(
                mapOf(
                    "movie_id" to itemEntity.movie_id,
                    "movie_index" to itemEntity.index,
                    "movie_name" to itemEntity.movie_name,
                    "movie_image_url" to itemEntity.img
                )
            )
        }
        // The module fields come from the bound entity, and movie_list holds one map per logged
        // child.
        return mapOf(
            "tem_id" to dataEntity.tem_id,
            "tem_name" to dataEntity.tem_name,
            "tem_index" to dataEntity.tem_index,
            "assembly_type" to dataEntity.assembly_type,
            "assembly_recommend_status" to dataEntity.assembly_recommend_status,
            "assembly_show_type" to dataEntity.assembly_show_type,
            "movie_list" to slsDataList
        )
    }

    /**
     * 获取当前模块的meType
     */
    abstract fun getMeType(): Int

    /**
     * 每一个模块的高度，这里取出来可以方便子类修改
     */
    open fun getListHeight(): Int = getDp(160)

    /**
     * 显示标题
     */
    open fun setData(entity: HomeCategoryEntity) {
        titleTv.text = entity.tem_name
        dataEntity = entity
        // With no data yet, the adapter is cleared and a request is made for page 0 at the
        // entity's adapterPosition. This method does not refill the adapter afterwards.
        if (entity.dataList == null) {
            adapter.dataList = null
            HomeFragmentModel.getHomeHorizontalListData(entity, entity.adapterPosition, 0, renewGuideSign)
        } else
            adapter.dataList = entity.dataList
    }

    /**
     * 初始化适配器
     */
    abstract fun initAdapter(): T

    /**
     * Dispatches on the clicked view's id. Item positions come from view tags set by the adapter:
     * an entity for preview items and an Int for the other item branches.
     */
    override fun onClick(v: View) {
        // 已使用指引样式，将点击事件转交给指引处理
        if (renewGuideSign) {
            actionListener?.onGuideClick()
            return
        }
        val dataEntity = dataEntity ?: return
        when (v.id) {
            R.id.home_preview_horizontal_item_layout -> {
                val dataList = dataEntity.dataList ?: return
                val itemEntity = v.tag as HomeCategoryItemEntity.CatgItemListEntity
                // Looked up by equality in dataList; gives -1 if the entity is not in the list.
                val indexOf = dataList.indexOf(itemEntity)
                actionListener?.onItemClick(indexOf, itemEntity, getMeType(), dataEntity)
            }
            R.id.view_home_ad_item_img -> {
                // 广告点击
                val dataList = dataEntity.dataList
                if (dataList != null) {
                    // The only branch that uses a safe cast; a tag that is not an Int ends the
                    // click silently.
                    val position = v.tag as? Int ?: return
                    actionListener?.onAdItemClick(position, dataList[position], dataEntity)
                }
            }
            R.id.view_home_default_image, R.id.view_home_top_item_tag_view -> {
                val dataList = dataEntity.dataList ?: return
                // The default-image and top-tag branch, the two history branches and the reserve
                // branch require an Int tag that is a valid index into dataList.
                val position = v.tag as Int
                actionListener?.onItemClick(position, dataList[position], getMeType(), dataEntity)
            }
            R.id.view_home_history_item_to_detail -> {
                // 继续观看模块直接展示详情页
                val dataList = dataEntity.dataList ?: return
                val position = v.tag as Int
                actionListener?.onHistoryToDetailBtnClick(position, dataList[position], dataEntity)
            }
            R.id.view_home_list_more -> {
                // Reached only when an entity is bound, because of the early return above.
                actionListener?.onMoreClick(getMeType())
            }
            R.id.view_home_history_item_to_more -> {
                // 继续观看模块查看更多
                val dataList = dataEntity.dataList ?: return
                val position = v.tag as Int
                actionListener?.onHistoryMoreBtnClick(position, dataList[position], dataEntity)
            }
            R.id.item_arrival_movie_reserve -> {
                // With no network, a toast is shown and the booking state is left unchanged.
                if (!NetworkUtils.isNetworkConnected(context)) {
                    ToastUtil.showToast("当前无网络")
                    return
                }
                // 点击了预约，当前接口需要在本地记录
                val dataList = dataEntity.dataList ?: return
                val bindingAdapterPosition = v.tag as Int
                // Toggles the status: 1 becomes 0, and any other value becomes 1. The row is
                // redrawn before the listener is told the new status.
                if (dataList[bindingAdapterPosition].booking_status == 1)
                    dataList[bindingAdapterPosition].booking_status = 0
                else
                    dataList[bindingAdapterPosition].booking_status = 1
                adapter.notifyItemChanged(bindingAdapterPosition)
                actionListener?.bookMovie(dataList[bindingAdapterPosition].movie_id, dataList[bindingAdapterPosition].booking_status)
            }
            else -> {
            }
        }
    }

    /**
     * 设置当前视图已经使用指引样式进行跳转
     */
    fun setRenewGuideSign() {
        // One-way switch; no shown code sets it back to false.
        renewGuideSign = true
    }
}
