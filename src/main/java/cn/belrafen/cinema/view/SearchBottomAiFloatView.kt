/*
 * Shows a floating panel at the bottom of the search results, with title, content, end and tip
 * texts and a card that holds a file list. A click anywhere on the panel builds a prompt from the
 * content text and logs it. It then marks the assistant source as the search result page and jumps
 * using guidanceEntity's terminal code. File-list callbacks are passed on to onFunctionEvent, and
 * initData hides the panel. setResultFromCloud puts cloud search items into the list.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantPageSourceValue
import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateItemEntity
import cn.belrafen.cinema.entity.search.SearchGuidanceEntity
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.view.search.SearchResultGridView

/**
 * 搜索结果页底部浮窗空页面
 */
class SearchBottomAiFloatView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {
    private var titleText : TextView? = null

    private var contentText : TextView? = null

    private var endText : TextView? = null

    private var tipText : TextView? = null
    private var fileListView : PdsFileListView? = null
    private var searchResultCard : CardView? = null

    /**
     * Supplied by the host; every forward below uses ?., so while this is null the list callbacks
     * do nothing.
     */
    var onFunctionEvent : SearchResultGridView.OnFunctionEvent? = null

    /**
     * Only item clicks, load-more and feedback reach onFunctionEvent, each with an empty string as
     * first argument; clickAllArea passes the item's pdsFileAction and drops position, type and
     * category.
     */
    private val actionListener = object : PdsFileListView.PdsFileListActionListener {
        override fun clickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
            onFunctionEvent?.onSearchCloudItemClicked("", pdsFileAction)
        }

        override fun clickSelect(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
        }

        override fun onLoadMoreClicked() {
            onFunctionEvent?.onSearchCloudResultMoreClicked("")
        }

        override fun onFeedbackClicked() {
            onFunctionEvent?.onSearchCloudFeedbackClicked("")
        }

        override fun onLongClickAllArea(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
        }

        override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {

        }

        // Both overrides only defer to the interface's default behaviour.
        override fun selectedChanged(value: Boolean, position: Int, list: List<IPdsFileAction>) {
            super.selectedChanged(value, position, list)
        }

        override fun stateChangedList(value: Boolean, list: List<IPdsFileAction>) {
            super.stateChangedList(value, list)
        }

        override fun clickImg(position: Int, type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
        }
    }

    /**
     * Read in onClick; while null, the jump code becomes an empty string and the extend value
     * null.
     */
    private var guidanceEntity : SearchGuidanceEntity? = null
    init {
        // Inflates with this view as parent, so the findViewById lookups below resolve inside the
        // inflated layout and must come after it.
        FrameLayout.inflate(context, R.layout.view_search_result_bottom_float,this)
        titleText = findViewById(R.id.view_search_result_bottom_float_title)
        contentText = findViewById(R.id.view_search_result_bottom_float_content)
        endText = findViewById(R.id.view_search_result_bottom_float_end)
        tipText  = findViewById(R.id.view_search_result_bottom_float_tip)

        fileListView = findViewById(R.id.view_search_result_rv_list)
        searchResultCard = findViewById(R.id.view_search_result_bottom_cv_search_result)
        // The list's callbacks go to actionListener for the life of this view.
        fileListView?.pdsFileActionListener = actionListener
        // Taps on the panel that no child consumes reach onClick.
        setOnClickListener(this@SearchBottomAiFloatView)
    }

    fun initData(entity : SearchGuidanceEntity?){
        visibility = GONE
    }

    override fun onClick(v: View?) {
        // A missing view or text gives an empty string, and surrounding spaces are trimmed, so
        // content "  ABC " becomes the prompt "我想了解ABC的更多信息".
        val str = contentText?.text?.toString()?.trim() ?: ""
        val text = "我想了解${str}的更多信息"
        AiAssistantLogManager.reportSearchResultBottomToAiAssistantPage(text)
        // Set before jumpActivity, so anything run during the jump already sees the
        // search-result-page source.
        AiAssistantPageSourceValue = AiSourcePageType.SEARCH_RESULT_PAGE
        val code = guidanceEntity?.terminal_code ?: ""
        CodeJumpUtils.jumpActivity(code, guidanceEntity?.terminal_extend_value)
    }

    /**
     * For an empty list the file list keeps its earlier data; otherwise setData replaces it with
     * itemList.
     */
    fun setResultFromCloud(itemList : MutableList<SearchDriveFiltrateItemEntity>){
        if(itemList.isEmpty()){
            searchResultCard?.visibility = View.GONE
        }else{
            searchResultCard?.visibility = View.GONE
            fileListView?.setData(itemList,false)
        }
    }

}
