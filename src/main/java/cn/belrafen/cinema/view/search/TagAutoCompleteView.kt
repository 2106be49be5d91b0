/*
 * A RecyclerView that lists tag autocomplete suggestions for the search box and pages through them
 * with a TagAutoCompleteModel. onEditTextChange asks the model for a fresh list. The model's
 * listener replaces the adapter data on the first page; on later pages it reports the inserted
 * range and ends the SmartRefreshLayout load-more state. Pulling up on the bound
 * SmartRefreshLayout calls model.loadMore, and each response's nextPage flag turns that pull on or
 * off. onClick maps a clicked view's Int tag to an entry and passes its id and a '#'-prefixed name
 * to the registered TagAutoCompleteItemClickListener.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.activity.TAG_SEARCH
import cn.belrafen.cinema.adapter.search.TagSearchAutoCompleteKeyAdapter
import cn.belrafen.cinema.entity.home.TagAutoCompleteEntity
import cn.belrafen.cinema.request.TagAutoCompleteModel

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

class TagAutoCompleteView : RecyclerView, AutoCompleteSearchKey, View.OnClickListener {
    /**
     * This is assigned in initView during construction, so it is always set before any public
     * method runs.
     */
    lateinit var autoCompleteKeyAdapter: TagSearchAutoCompleteKeyAdapter

    private var itemClickListener: TagAutoCompleteItemClickListener? = null


    /**
     * This stays null until bindSmartRefreshLayout is called; before that, enabling and finishing
     * load-more are skipped.
     */
    private var smartRefreshLayout: SmartRefreshLayout? = null

    /**
     * This holds the list from the latest first-page result, and onClick looks up clicked
     * positions in it.
     */
    private var autoCompleteList: List<TagAutoCompleteEntity.DataDTO>? = null

    private val logTag: String = TAG_SEARCH
    internal val model = TagAutoCompleteModel()
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        isClickable = false

        layoutManager = LinearLayoutManager(context)
        autoCompleteKeyAdapter = TagSearchAutoCompleteKeyAdapter(this)
        adapter = autoCompleteKeyAdapter
        // The listener is installed during construction, so the results of every later query come
        // back through it.
        model.searchListener = object : TagAutoCompleteModel.TagAutoCompleteListener {
            override fun onGetTagSuccess(
                searchResult: List<TagAutoCompleteEntity.DataDTO>?,
                nextPage: Boolean
            ) {
                autoCompleteList = searchResult
                smartRefreshLayout?.setEnableLoadMore(nextPage)
                autoCompleteKeyAdapter.setData(searchResult)
                // hasContent is false both for a null list and for an empty one.
                itemClickListener?.onContentChange(!searchResult.isNullOrEmpty())
            }

            override fun onGetMoreSuccess(
                searchResult: List<TagAutoCompleteEntity.DataDTO>?,
                moreCount: Int,
                nextPage: Boolean
            ) {
                smartRefreshLayout?.setEnableLoadMore(nextPage)
                smartRefreshLayout?.finishLoadMore()
                // The range start assumes itemCount already includes the new rows: with 25 items
                // after 5 were appended, rows 20 to 24 are reported as inserted.
                autoCompleteKeyAdapter.notifyItemRangeInserted(
                    autoCompleteKeyAdapter.itemCount - moreCount,
                    moreCount
                )
            }

        }
    }

    /**
     * 绑定下拉加载布局对象
     */
    fun bindSmartRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        // Binding again replaces the stored layout. Its load-more pull requests the next page, and
        // the result arrives in onGetMoreSuccess, which finishes the pull.
        this.smartRefreshLayout = smartRefreshLayout
        this.smartRefreshLayout?.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                model.loadMore()
            }
        })
    }

    val TAG: String
        get() = logTag

    /**
     * 监听滑动拉取更多
     */
    private val scrollListener = object : OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (autoCompleteKeyAdapter.itemCount <= 0) return
            val lastPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            if (lastPosition >= autoCompleteKeyAdapter.itemCount - 5) {
                model.loadMore()
            }
        }
    }


    override fun setAutoCompleteItemClickListener(autoCompleteActionListener: AutoCompleteSearchKey.AutoCompleteActionListener) {


    }

    /**
     * This registers the receiver of tag clicks and content changes; a later call replaces the
     * earlier listener.
     */
    fun setAutoCompleteItemClickListener(autoCompleteActionListener: TagAutoCompleteItemClickListener) {
        this.itemClickListener = autoCompleteActionListener
    }

    /**
     * 自动补全列表中任意key被点击
     */
    interface TagAutoCompleteItemClickListener {
        fun onTagAutoCompleteItemClick(tagId: String, tagName: String)

        fun onContentChange(hasContent: Boolean)
    }


    /**
     * 自动补全list数据点击
     */
    override fun onClick(v: View) {
        // Only an Int tag is treated as a position; any other tag, or a null list, makes the click
        // do nothing. For tag_id 12 and tag_name 科幻, the listener gets "12" and "#科幻".
        val tag = v.getTag()
        val position: Int? = tag as? Int
        position?.let {
            val item = autoCompleteList?.get(it)
            item?.let {
                itemClickListener?.onTagAutoCompleteItemClick(
                    tagId = item.tag_id.toString(),
                    tagName = "#${item.tag_name}"
                )
            }
        }
    }


    /**
     * 输入内容变化时搜索自动补全列表
     */
    override fun onEditTextChange(editTextText: CharSequence) {
        // Every text change starts a new query with the full current text; this method does no
        // debouncing.
        LogUtil.d(logTag, "自动补全view需要搜索:$editTextText")
        model.getAutoCompleteList(editTextText.toString())
    }


}
