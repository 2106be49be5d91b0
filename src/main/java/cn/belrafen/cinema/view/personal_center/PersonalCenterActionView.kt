/*
 * Builds a titled card holding a grid of menu items, configured from styled attributes at
 * construction. Every row uses this view as its click listener. Binding stores the row's position
 * in its tag, and onClick forwards this view and that position to the callback from
 * setOnItemClickListener. getItemData checks bounds before reading from the adapter, and
 * GridItemDecoration derives per-cell offsets from the column count and the spacing values.
 */
package cn.belrafen.cinema.view.personal_center

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PersonalCenterItemEntity
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dp2px2Int
import com.bumptech.glide.Glide
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * 个人中心的自定义view
 *
 */
class PersonalCenterActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener{

    /**
     * Column count from pcav_span_count, default 4; initView copies it into the GridLayoutManager,
     * so later assignments do not change the grid.
     */
    var spanCount = 0
    /**
     * Pixel values from pcav_row_space and pcav_column_space, with 35dp and 20dp defaults.
     */
    var rowSpace = 0
    var columnSpace = 0

    lateinit var tvTitle: TextView

    private var onItemClickListener: ((PersonalCenterActionView,Int) -> Unit)? = null

    private lateinit var rvList: RecyclerView

    lateinit var adapter: ActionAdapter

    var title = ""

    init {
        initView(context, attrs)
    }

    /**
     * The tag is the position written in onBindViewHolder; any tag that is not an Int is ignored.
     */
    override fun onClick(v: View) {
        val position = v.tag
        if (position is Int){
            onItemClickListener?.invoke(this,position)
        }
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PersonalCenterActionView)
        spanCount = typedArray.getInt(R.styleable.PersonalCenterActionView_pcav_span_count, 4)
        rowSpace = typedArray.getDimensionPixelSize(R.styleable.PersonalCenterActionView_pcav_row_space, dp2px2Int(35))
        columnSpace = typedArray.getDimensionPixelSize(R.styleable.PersonalCenterActionView_pcav_column_space, dp2px2Int(20))
        spanCount = typedArray.getInt(R.styleable.PersonalCenterActionView_pcav_span_count, 4)
        title = typedArray.getString(R.styleable.PersonalCenterActionView_pcav_title) ?: ""

        typedArray.recycle()
        // attachToRoot true makes the layout's children part of this view, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_personal_center_action, this, true)
        background = ResourcesCompat.getDrawable(resources, R.drawable.bg_personal, null)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = title
        rvList = findViewById(R.id.rv_list)
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        rvList.layoutManager = gridLayoutManager
        // The adapter sets this view as the click listener of every row it creates, which routes
        // row taps to onClick.
        adapter = ActionAdapter(this)
        rvList.adapter = adapter

    }

    /**
     * rowSpace is the gap between columns and columnSpace the gap between rows. With spanCount 4,
     * rowSpace 20 and includeEdge true, position 0 gets left 20 and right 10, position 5 gets 10
     * on each side, and position 3 gets left 10 and right 20.
     */
    class GridItemDecoration(val spanCount : Int, private val rowSpace : Int,
                             private val columnSpace : Int, private val includeEdge : Boolean) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount

            // column is already below spanCount, so this tests for the first column; with
            // spanCount 1 every cell takes this branch.
            if (column % spanCount == 0){
                if (includeEdge){
                    outRect.left = rowSpace
                }else{
                    outRect.left = 0
                }
                outRect.right = rowSpace / 2
            }else if ((column + 1) % spanCount == 0){
                outRect.left = rowSpace / 2
                if (includeEdge){
                    outRect.right = rowSpace
                }else{
                    outRect.right = 0
                }
            }else{
                outRect.left = rowSpace / 2
                outRect.right = rowSpace / 2
            }

            // With edges, the first row gets top spacing and every cell gets bottom spacing;
            // without edges, only rows after the first get top spacing.
            if (includeEdge){
//                顶部边缘
                if (position < spanCount){
                    outRect.top = columnSpace
                }
//                底部边缘
                outRect.bottom = columnSpace
            }else{
                if (position >= spanCount){
                    outRect.top = columnSpace
                }
            }
        }

    }

    fun setOnItemClickListener(listener : (PersonalCenterActionView,Int) -> Unit){
        this.onItemClickListener = listener
    }

//    数据和事件
    class ActionAdapter(val onClickListener: OnClickListener) : BaseAdapterLibrary<ActionAdapter.ViewHolder, PersonalCenterItemEntity>() {

        /**
         * When getDataListItem gives null, the row keeps its previous content and tag.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            getDataListItem(position)?.let {
//                设置标题
                val menuTitle = it.menuTitle
                if (menuTitle.isNullOrEmpty()) {
                    holder.textView.text = ""
                } else {
                    // Titles over five characters keep four plus "...": "abcdef" shows "abcd...",
                    // while a five-character title shows whole.
                    if (menuTitle.length > 5){
                        holder.textView.text = menuTitle.substring(0,4) + "..."
                    }else{
                        holder.textView.text = menuTitle
                    }
                }

                // Local items load the bundled imageRes; others load menuDefaultIcon as a URL.
                if (it.isLocalConfig) {
                    Glide.with(holder.itemView.context)
                        .load(it.imageRes)
                        .into(holder.imageView)
                } else {
                    GlideUtil.loadUrl(holder.imageView, it.menuDefaultIcon)
                }

                // The red dot needs both the item's download flag and the
                // DOWNLOAD_COMPLETED_CLICK_STATE preference, which counts as false when unset.
                holder.downloadCompleted.visibility = if (it.isDownloadCompleted && SPUtils
                        .getInstance().getBoolean("DOWNLOAD_COMPLETED_CLICK_STATE", false)) View.VISIBLE else View.GONE
                // Rewritten on every bind because rows are reused.
                holder.itemView.tag = position
            }
        }

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated without a parent, so the params are set here: full width and 76dp tall.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_personal_center_fun_item, null)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDp(76))
            view.setOnClickListener(onClickListener)
            return ViewHolder(view)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
            var textView: TextView = itemView.findViewById(R.id.view_personal_center_fun_item_text)
            var imageView: ImageView = itemView.findViewById(R.id.view_personal_center_fun_item_image)
            var downloadCompleted: ImageView = itemView.findViewById(R.id.iv_personal_center_download_completed)//下载完成的红点提示
        }
    }

    fun setData(dataList: MutableList<PersonalCenterItemEntity>){
        adapter.setData(dataList)
    }

    /**
     * Negative positions, and positions at or past itemCount, return null.
     */
    fun getItemData(position : Int): PersonalCenterItemEntity?{
        if (position >= 0 && position < adapter.itemCount){
           return adapter.getDataListItem(position)
        }
        return null
    }

    companion object
}
