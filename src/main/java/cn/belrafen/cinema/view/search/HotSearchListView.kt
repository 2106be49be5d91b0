/*
 * A RecyclerView that is itself the hot-search list: it sets up its own linear layout manager and
 * HotSearchAdapter and acts as the click handler for the rows. A click reads the row position from
 * the clicked view's tag, looks that row up in pageData and branches on the view id. The row and
 * the poster both open the movie detail screen, while the play button starts the player. Each
 * branch also writes an action log and a search log. Scroll state changes are logged as well, and
 * getPageData exposes the current list to callers through HotSearchFunction.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.adapter.search.HotSearchAdapter
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.SearchFragmentSlsLogManager
import cn.belrafen.cinema.view.SearchLoadingView
import com.belrafen.basic.view.state_view.PageState

/**
 * 热搜页面视图列表
 */
class HotSearchListView(context: Context, attributeSet: AttributeSet?) : RecyclerView(context, attributeSet), HotSearchFunction,View.OnClickListener {

    constructor(context: Context) : this(context,null)

    val TAG  = "HotSearchListView"
    private lateinit var adapter: HotSearchAdapter
    private lateinit var loadingView: SearchLoadingView
    /**
     * While this is null, onClick returns at once, so clicks do nothing.
     */
    private var pageData: List<SearchRecommendEntity.ContentBean>? = null

    init {
        initView(context, attributeSet)
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        loadingView = SearchLoadingView(context)
        this.layoutManager=LinearLayoutManager(context)
        adapter=HotSearchAdapter(this)
        // Links the adapter to this list before it is installed as the adapter on the next line.
        adapter.bindToRecyclerView(this)
        setAdapter(adapter)
    }

    /**
     * A retry from the page state asks for data with forceRequest set to true.
     */
    private val retryClickListener: PageState.RetryClickListener = object : PageState.RetryClickListener {
        override fun onRetry() {
            getNewData(true)
        }
    }

    override fun getPageData(): List<SearchRecommendEntity.ContentBean>? {
        return pageData
    }

    override fun getNewData(forceRequest: Boolean) {
    }

    private fun jumpToMovieDetail(entity: SearchRecommendEntity.ContentBean) {
        // Only movie_id, as a string, and prevue_status come from the entity; the other arguments
        // are fixed nulls, false and the search-recommend title constant.
        IntentUtil.jumpToMovieDetailAndCommentActivity(context,entity.movie_id.toString(),null,
            Config.SEARCH_RECOMMEND_TITLE_MOVIE_DETAIL,null,
            null,entity.prevue_status,null,
                false,null,null,null)
    }

    private fun playMovie(entity: SearchRecommendEntity.ContentBean) {
        // Player parameters are built from movie_id alone; every other argument is a fixed
        // literal.
        val playerParams =  InitParams(entity.movie_id, 0, 0, -1, 0,0)
        val bundle = Bundle()
        bundle.putString("CATEGORY_ID", Config.SEARCH_RECOMMEND_PLAY)
        bundle.putString("FROM_PAGE_CODE", "X34")
        bundle.putSerializable("PLAYER_PARAMS", playerParams)
        IntentUtil.jumpPlayerWithBundle(context, bundle)
    }

    override fun onClick(v: View) {
        if (pageData ==null){
            return
        }
        // The tag must be an Int row index set on the view; any other tag, including null, makes
        // this cast throw.
        val position: Int = v.tag as Int
        LogUtil.d(TAG,"onClick: position$position")
        // The index is used as given, so a tag outside pageData's range throws
        // IndexOutOfBoundsException.
        val bean: SearchRecommendEntity.ContentBean = pageData!![position]
        // The row and the poster both go to the detail screen and differ only in what they log;
        // the play button launches the player. Views with any other id are ignored.
        when(v.id){
            R.id.view_hot_search_list_item_layout->{
                jumpToMovieDetail(bean)
                VCLogGlobal.getInstance().setActionLog("ZR32",bean.movie_id.toString())
                SearchFragmentSlsLogManager.createLog(1,"","search_click_name")
            }
            R.id.view_hot_search_list_item_movie_image->{
                jumpToMovieDetail(bean)
                VCLogGlobal.getInstance().setActionLog("ZR31",bean.movie_id.toString())
                SearchFragmentSlsLogManager.createLog(1,"","search_click_image")
            }
            R.id.view_hot_search_list_item_movie_play->{
                playMovie(bean)
                VCLogGlobal.getInstance().setActionLog("ZR33",bean.movie_id.toString())
                SearchFragmentSlsLogManager.createLog(1,"","search_click_play")
            }
        }

    }


    //监听滑动
    override fun onScrollStateChanged(state: Int) {
        // Calls super first so RecyclerView's own state handling runs before logging.
        super.onScrollStateChanged(state)
        LogUtil.d(TAG,"onScrollStateChanged:$state")
        // IDLE logs type 3 and DRAGGING logs type 2; SETTLING logs nothing.
        when(state){
            SCROLL_STATE_IDLE->{
                SearchFragmentSlsLogManager.createLog(3,"","scroll_stop")
            }
            SCROLL_STATE_DRAGGING->{
                SearchFragmentSlsLogManager.createLog(2,"","scroll_start")
            }
            else->{

            }
        }
    }

    private fun logExposure() {
        SearchFragmentSlsLogManager.createLog(0,"","")
    }

    /**
     * post defers the exposure log to a later pass of the UI thread's message queue, after the
     * layout work already queued.
     */
    private fun postExposureLog() {
        post { logExposure() }
    }
}
