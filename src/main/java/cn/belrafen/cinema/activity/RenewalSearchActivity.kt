/*
 * Runs the movie search screen. Each edit to the search box asks the presenter for suggested
 * search words and shows them in an overlay list. getSearchData asks for paged results for
 * searchKeyString, which appear in a three-column grid that loads more on scroll. The presenter
 * reports back through the ISearchView overrides, and only the search-word and filter-result
 * callbacks change the screen. The fields page, searchKeyString and ignoreTextChange are shared
 * between the text watcher, the load-more listener and the result handler, so their values decide
 * which page is asked for and whether an edit is skipped.
 */
package cn.belrafen.cinema.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.search.adapter.ScreenConditionMovieListAdapter
import cn.belrafen.cinema.activity.search.adapter.SearchWordsAdapter
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.presenter.ISearchPresenter
import cn.belrafen.cinema.activity.search.presenter.SearchFragmentPresenter
import cn.belrafen.cinema.activity.search.view.ISearchView
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.entity.common.ResponseEntity
import cn.belrafen.cinema.entity.search.ScreenConditionListResult
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.SearchRecommandEntity
import cn.belrafen.cinema.entity.search.SearchThirdResult
import cn.belrafen.cinema.entity.search.WishListEntity
import cn.belrafen.cinema.entity.search.WishMovieResult
import cn.belrafen.cinema.entity.search.WordsSearchResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.dividerliner.RecyclerItemGridColumn_3_BorderDecoration

import com.alibaba.fastjson.JSONObject
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.KeyWordUtils
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.SoftInputUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class RenewalSearchActivity : PumpkinBaseActivity(), ISearchView, View.OnClickListener {
    private lateinit var movieListAdapter: ScreenConditionMovieListAdapter
    private var searchWordsAdapter: SearchWordsAdapter? = null
    /**
     * getSearchData uses this key for every page request, and submitMovieWish uses it as the
     * wished title. A null key makes getSearchData send nothing, and a null or empty key makes
     * submitMovieWish return silently.
     */
    var searchKeyString: String? = ""
    var mLastTime: Long = 0

    /** 向下滑动加载下一页的page数 */
    var page: Int = 0
    /**
     * Built with this activity as its view, so each request sent through it is answered by one of
     * the ISearchView callbacks below.
     */
    val mPresenter: ISearchPresenter = SearchFragmentPresenter(this)

    /** 搜索框 */
    internal lateinit var etSearch: ClearEditText

    /** item的水平间距 */
    private val itemSpacing = 14

    /** 是否忽略本次TextWatcher到的文本变化 */
    internal var ignoreTextChange = false

    /** smart refresh layout */
    private lateinit var refreshLayout: SmartRefreshLayout
    /** 电影结果筛选列表 */
    private lateinit var rvResult: RecyclerView
    private lateinit var layoutServiceParent: View
    private lateinit var rlSearchNoResult: View
    private lateinit var layoutWishMovie: View
    private lateinit var imgHeart: ImageView
    private lateinit var tvSubmit: TextView
    private lateinit var btnCancel: TextView
    /** 搜索词列表 */
    internal lateinit var expandRecyclerView: RecyclerView

    companion object {
        val TAG = "RenewalSearchActivity_zmq"
    }

    /**
     * The layout has to be set before initView, because initView looks up every lateinit view by
     * id, and using those fields earlier would throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_renewal_search)
        initView()
    }


    /**
     * 拿到界面上所有的组件
     */
    fun initView() {
        etSearch = findViewById(R.id.renewal_search_et_main)
        btnCancel = findViewById(R.id.cancel_btn)
        refreshLayout = findViewById(R.id.renew_search_smart_refresh_layout)
        rvResult = findViewById(R.id.rv_renew_screen_result)
        layoutServiceParent = findViewById(R.id.layout_service_parent)
        rlSearchNoResult = findViewById(R.id.rl_search_no_result)
        layoutWishMovie = findViewById(R.id.layout_wish_movie)
        imgHeart = findViewById(R.id.img_heart)
        tvSubmit = findViewById(R.id.tv_submit)
        expandRecyclerView = findViewById(R.id.renew_search_rv_expands)

        expandRecyclerView.layoutManager = LinearLayoutManager(this)
        // Only load-more is used here, because pull-to-refresh is turned off just below.
        // onLoadMore raises page before the request, and getFilterResultSuccess lowers it again if
        // that request fails.
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, page 0 becomes 1, so the request asks for the second page of 30
                // items.
                page += 1
                getSearchData(searchKeyString)
            }
        })
        refreshLayout.setEnableRefresh(false)

        btnCancel.setOnClickListener(this)
        layoutWishMovie.setOnClickListener(this)



        // A three-column grid whose canScrollVertically override always returns true.
        val layoutManager = object : GridLayoutManager(this, 3) {
            override fun canScrollVertically(): Boolean {
                return true
            }
        }
        // The adapter and the item decoration both get the same itemSpacing, so the item layout
        // and the borders agree on the 14 spacing.
        movieListAdapter = ScreenConditionMovieListAdapter(R.layout.item_screen_result,itemSpacing)
        movieListAdapter.bindToRecyclerView(rvResult)
        movieListAdapter.onItemClickListener = SearchResultItemClickListener(this)
        rvResult.adapter = movieListAdapter
        rvResult.layoutManager = layoutManager
        rvResult.addItemDecoration(RecyclerItemGridColumn_3_BorderDecoration(this,itemSpacing,
                ContextCompat.getColor(this, R.color.transparent)))
        //搜索条搜索
        etSearch.hint = resources.getString(R.string.renew_search_hint_reminder)
        etSearch.setOnEditorActionListener(SearchEditorActionListener(this))
        etSearch.isFocusable = true
        etSearch.isFocusableInTouchMode = true
        etSearch.requestFocus()
        // Clearing the text here fires onTextChanged with an empty string, which hides the
        // suggestion list without sending a request.
        etSearch.setOnRightDrawableClickListener(object : ClearEditText.OnRightDrawableClickListener {
            override fun onRightDrawableClick() {
                etSearch.setText("")
            }
        })
        // 输入变化时获取搜索词
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // ignoreTextChange is one-shot: when it is set, exactly one change is skipped and the
            // flag is reset, so the next edit fetches suggestions again.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (ignoreTextChange) {// 是否忽略本次文本变化
                    ignoreTextChange = false
                    return
                }
                // Places the cursor after the inserted text. For example, 2 characters inserted at
                // position 3 leave the cursor at 5.
                etSearch.setSelection(start + count)
                if (s.toString() == "") {
                    expandRecyclerView.visibility = View.GONE
                } else {
                    // Suggestions are requested only when the network check passes; otherwise a
                    // toast is shown for 2000 ms and nothing is sent.
                    if (NetworkUtil.isNetworkValidate(this@RenewalSearchActivity)) {
                        getSearchWords()
                    } else {
                        ToastUtil.showToast(R.string.text_no_network, 2000)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


    }

    //获取搜索列表的结果，然后展示出来
    fun getSearchData(searchKey: String?) {
        // The progress dialog appears only for page 0; later pages rely on the load-more footer.
        // The page number and the fixed page size of 30 are both sent as strings.
        if (searchKey != null) {
            // 第一页时显示加载框
            if (page == 0) {
                showProgressDialog(this)
            }
            val obj = JSONObject()
            obj["search_key"] = searchKey
            obj["page_num"] = page.toString()
            obj["page_size"] = 30.toString()
            mPresenter.getFilterResult(obj)
        }
    }

    /**
     * The wish button is reset to its unselected look and the dialog is dismissed on every
     * response, failures included, so a wish shown as submitted lasts only until the next result
     * arrives.
     */
    override fun getFilterResultSuccess(searchFilterResultCallback: SearchCallback<ScreenDataResponseBody>?) {
        //网络请求返回后，自动变为不显示
        imgHeart.setImageResource(R.drawable.wish_list_nor)
        tvSubmit.text = resources.getString(R.string.want_watch_movie)
        tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.color_efefef))
        dismissProgressDialog()
        //结果显示的时候，隐藏热词，什么时候显示，等搜索词返回后，再显示
        expandRecyclerView.visibility = View.GONE
        // A state of 0 is the only value treated as success here; any other state, or a null
        // callback, takes the failure branch.
        if (searchFilterResultCallback != null && searchFilterResultCallback.state == 0) {
            val extendedContent = searchFilterResultCallback.t
            /** 筛选的电影列表 */
            val searchFilterResult = extendedContent.content?.data
            // page is zero-based and total_page is a count, so the last page is total_page - 1.
            // For example, with page 2 and total_page 3, 2 + 1 >= 3 disables load-more. A missing
            // content counts as 0 pages, so no further loads are offered.
            refreshLayout.setNoMoreData(page + 1 >= (extendedContent.content?.total_page ?: 0))
            // The first page replaces the grid contents or shows the no-result view, while later
            // pages are appended and close the load-more footer.
            if (page == 0) {
                if ((extendedContent.content?.total ?: 0) == 0) {
                    //如果是第一页没有数据显示空页面
                    layoutServiceParent.visibility = View.GONE
                    rlSearchNoResult.visibility = View.VISIBLE
                } else {
                    layoutServiceParent.visibility = View.VISIBLE
                    rlSearchNoResult.visibility = View.GONE
                    rvResult.scrollTo(0,0)//显示的时候展示第一页
                    movieListAdapter.setNewData(searchFilterResult)
                }
            } else {
                // Stops any fling in progress before rows are appended under it.
                rvResult.stopScroll()
                movieListAdapter.addData(searchFilterResult)
                refreshLayout.finishLoadMore()
            }
        } else if (page > 0) {
            page -= 1
            refreshLayout.finishLoadMore(false)
        }

    }

    /**
     * 讲传递过来的result显示在界面上
     */
    private fun showSearchWords(result: WordsSearchResult?) {
        // A null result empties the current suggestions but leaves the list's visibility as it
        // was.
        if (result == null) {
            //结果为空，显示空界面
            searchWordsAdapter?.data?.clear()
            searchWordsAdapter?.notifyDataSetChanged()
        } else {
            //显示结果界面
            expandRecyclerView.visibility = View.VISIBLE
            //这块颜色要是不透明的，不然搜索界面的点就会显示上来了
            expandRecyclerView.setBackgroundColor(Color.BLACK)
            var adapter = searchWordsAdapter
            // The adapter is created once, on the first non-null result, and reused; its
            // child-click listener is given both the adapter and this activity.
            if (adapter == null) {
                //初始化adapter
                adapter = SearchWordsAdapter(R.layout.search_hot_item)
                adapter.onItemChildClickListener = SearchHotWordClickListener(adapter, this)
                adapter.bindToRecyclerView(expandRecyclerView)
                searchWordsAdapter = adapter
            }
            //如果，搜索的条件如果不为空，将内容显示出来
            adapter.setNewData(result.content)
            expandRecyclerView.adapter = adapter
        }
    }


    /**
     * Runs on every resume, so the search box regains focus and the keyboard opens again after
     * returning to this screen.
     */
    override fun onResume() {
        super.onResume()
        etSearch.requestFocus()
        //如果没打开输入法，我来出手帮你
        KeyWordUtils.openInputMethod(this, etSearch)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_btn -> finish()
            R.id.layout_wish_movie -> {
                //输入想搜索的内容，提示想看这部电影

                submitMovieWish()
            }
        }
    }

    /**
     * 埋点：点击"想看这部电影"按钮
     */
    private fun submitMovieWish() {
        // Without network, the user sees a 3000 ms toast. With network, an empty key does nothing.
        // Otherwise the SS4 action is logged and a wish is built from the key, the logged-in
        // user's phone and channel, the app version, the platform and the user id.
        if (!NetworkUtil.isNetworkValidate(this@RenewalSearchActivity)) {
            ToastUtil.showToast(R.string.net_error_check_net, 3000)
        } else {
            //输入了内容，才能去点击按钮搜索
            if (TextUtils.isEmpty(searchKeyString)) {
                return
            } else {
                VCLogGlobal.getInstance().setActionLog("SS4", searchKeyString) //埋点

                //将想看的电影提交给服务器
                val wishListEntity = WishListEntity()//想看的电影的传递参数

                wishListEntity.movie_name = searchKeyString
                wishListEntity.user_phone = LoginUserManager.getInstance().userInfo.user_phone
                wishListEntity.app_version = AppUtil.getVersion(this)
                wishListEntity.channel = LoginUserManager.getInstance().channel
                wishListEntity.platform = PumpkinParameters.platform
                wishListEntity.user_id = UserInfoGlobal.getInstance().userId
                RequestManager.add_movie_wish(wishListEntity, object : ObserverCallback<ResponseEntity>() {
                    override fun onFailed(message: String?) {
                        ToastUtil.showToast(R.string.submit_fail, 2000)
                    }

                    // The button switches to its submitted text, colour and heart only when the
                    // response has content; a null response or null content shows the failure
                    // toast instead.
                    override fun onSuccess(responseEntity: ResponseEntity?) {
                        if (responseEntity?.content != null) {
                            ToastUtil.showToast(R.string.already_submit, 3000)
                            tvSubmit.text = this@RenewalSearchActivity.resources.getString(R.string.want_watch_movie_pre)
                            tvSubmit.setTextColor(ContextCompat.getColor(this@RenewalSearchActivity, R.color.color_f42c2c))
                            imgHeart.setImageResource(R.drawable.wish_list_pre)
                        } else {
                            ToastUtil.showToast(R.string.submit_fail, 2000)
                        }
                    }
                })
            }
        }

    }

    /**
     * These ISearchView callbacks are required by the interface but have empty bodies, so
     * responses arriving through them change nothing on this screen.
     */
    override fun getSearchThirdPartResult(extendedContent: SearchCallback<SearchThirdResult>?) {

    }

    /**
     * This is the response side of the no-argument getSearchWords below. It switches to the UI
     * thread before touching views, and it drops a null callback, a non-zero state or a null
     * payload, leaving the current suggestions as they are.
     */
    override fun getSearchWords(extendedContent: SearchCallback<WordsSearchResult>?) {
        //view的修改在UI线程里
        runOnUiThread {
            if (extendedContent == null ||
                    extendedContent.state != 0 ||
                    extendedContent.t == null) return@runOnUiThread
            showSearchWords(extendedContent.t)
        }
    }

    override fun wishMovieHttpSuccess(resultEntity: SearchCallback<PostSearchWishResultEntity>?) {

    }

    override fun getScreenConditionByHttpSuccess(extendedContent: SearchCallback<ScreenConditionListResult>?) {

    }

    override fun askForMovieSuccess(eSearchCallback: SearchCallback<WishMovieResult>?) {

    }

    override fun addSearchHistoryToDBSuccess() {
    }

    override fun getLivingNowDataSuccess(extendedContent: SearchCallback<ChannelOnlineListEntity>?) {
    }

    override fun getSearchRecommendSuccess(presenter: SearchCallback<SearchRecommandEntity>?) {

    }

    /**
     * 获取搜索词
     */
    fun getSearchWords() {
        // The key is trimmed before it is sent. A stored SEARCH_TYPE_STATUS of 1 sends the type
        // white_list_type, and any other value sends an empty type.
        val key = etSearch.contentText.trim()
        val `val` = SPUtils.getInstance().getInt("SEARCH_TYPE_STATUS")
        mPresenter.getSearchWord(key, if (`val` == 1) "white_list_type" else "")
    }

    /**
     * hideSoftInput
     */
    override fun hideSoftInput() {
        //隐藏软件盘
        SoftInputUtil.hideSoftInput(this@RenewalSearchActivity, currentFocus?.windowToken)
    }
}
