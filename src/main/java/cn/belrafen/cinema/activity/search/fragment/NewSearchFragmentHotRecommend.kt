/*
 * Runs the search screen: a search field whose width animates to reveal a cancel button, a
 * NestingViewPager of child pages, and a dropdown list of hot words. initView binds the views,
 * installs the pager adapter and its listeners, and then calls initAnimListener. initData checks
 * the network and asks the presenter for search icons. The presenter answers through
 * loadSearchIconResult, which adds the SearchFragmentHotRecommend page once and picks the starting
 * page. User actions from the tabs, the cancel button and the child page all go through
 * clickForLog or the listener into pushActionLog. pushActionLog packs the search hint and the
 * child's log data into a SearchActionEntity and sends it.
 */
package cn.belrafen.cinema.activity.search.fragment

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.action.SearchActionEntity
import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.activity.base.BaseFragment2
import cn.belrafen.cinema.activity.search.ISearchContract
import cn.belrafen.cinema.activity.search.PushUserActionLogListener
import cn.belrafen.cinema.activity.search.adapter.SearchWordsRecommendAdapter
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.search.presenter.ChildPresenterImpl
import cn.belrafen.cinema.activity.search.presenter.IChildPresenter
import cn.belrafen.cinema.activity.search.view.IChildSearchView
import cn.belrafen.cinema.entity.ChannelOnlineListEntity
import cn.belrafen.cinema.entity.MovieTopDescResult
import cn.belrafen.cinema.entity.SearchBroadListResult
import cn.belrafen.cinema.entity.search.SearchIconResult
import cn.belrafen.cinema.entity.search.WordsSearchResult
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.utils.customSetVisibility
import cn.belrafen.cinema.utils.isVisibility
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.NestingViewPager
import com.welrafen.api.http.callback.parse.GsonInstance
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

class NewSearchFragmentHotRecommend : BaseFragment2() , ISearchContract ,
    IChildSearchView {
    private lateinit var mEtInputText: ClearEditText
    private lateinit var mViewPager: NestingViewPager
    private lateinit var mExpandRecyclerView: RecyclerView
    private lateinit var mrlExpandLayout: RelativeLayout
    private lateinit var mEmptyView: View
    private lateinit var txtEmpty: TextView
    private lateinit var btn_refresh : Button
    private lateinit var mllHistoryContainer: View
    private lateinit var mBtnCancel: TextView
    /**
     * Created on the first non-null hot word list and then reused, so later lists only swap its
     * data.
     */
    private var searchWordsAdapter: SearchWordsRecommendAdapter? = null

    private val _TAG = NewSearchFragmentHotRecommend::class.java.simpleName

    /**
     * 添加mvp的Presenter实例
     */
    private val mPresenter: IChildPresenter = ChildPresenterImpl(this)


    private var isClick = false

    /**
     * Pager pages and their tab titles, matched by index: loadSearchIconResult appends to both
     * together, and SearchPagerAdapter and the page-change listener read them by position.
     */
    private var fragments = ArrayList<Fragment>()
    private var titles = ArrayList<String>()
    /**
     * Scroll states seen since the pager was last idle or last selected a page.
     */
    private var pageScrollStateList = ArrayList<Int>()

    var searchTitle : String= ""
    var hallTitle : String= ""
    var topListTitle : String= ""

    private var mPagerAdapter : SearchPagerAdapter? = null
    private var projectionHallFragment: ProjectionHallFragment? = null
    private var searchFragment: SearchFragmentHotRecommend? = null
    private var topListFragment: TopListFragment? = null

    /**
     * 添加头部动画
     */

    var isShowStatus : Boolean = false
    /**
     * Set in initAnimListener's posted block. All three stay 0 until that block runs, so an
     * animation started earlier computes the field width from zeros.
     */
    var cancelWidth = 0
    var editTextWidth = 0
    var cancelShowEditWidth = 0
    /**
     * Both animators run from 0 to 100, read as a percent of cancelWidth. animShow narrows the
     * field to reveal the cancel button, and animHide widens it back.
     */
    var animShow = ValueAnimator.ofFloat(0f,100f)
    var animHide = ValueAnimator.ofFloat(0f,100f)

    /**
     * Must run after the views are bound, because the update listeners and the posted block touch
     * mEtInputText and mBtnCancel.
     */
    fun initAnimListener(){
        animShow.duration = 300
        animHide.duration = 300


        // Shrinks from editTextWidth by the fraction of cancelWidth: with editTextWidth 1000 and
        // cancelWidth 120, a value of 50 gives 1000 - 60 = 940, and the end value 100 gives 880.
        animShow.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            val layoutParams = mEtInputText.layoutParams
            layoutParams.width =(editTextWidth-((currentValue/100)*cancelWidth)).toInt()

            mEtInputText.layoutParams = layoutParams
            PkLog.d(
                "nihao",
                "animShow   currentValue  ：  $currentValue    layoutParams.width   :   ${layoutParams.width} "
            )
        })

        animHide.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
            val currentValue = animation.animatedValue as Float
            val layoutParams = mEtInputText.layoutParams
            // Mirrors animShow from the narrow width: with the same numbers it starts at 880,
            // reaches 940 at 50, and ends at 1000, the full measured width.
            layoutParams.width = (cancelShowEditWidth+((currentValue/100)*cancelWidth)).toInt()
            mEtInputText.layoutParams = layoutParams
            PkLog.d(
                "nihao",
                "animHide   currentValue  ：  $currentValue    layoutParams.width   :   ${layoutParams.width} "
            )
        })

        // isShowStatus changes only when an animation ends, so setCancelStatus ignores a repeated
        // request while the matching animation is still running.
        animShow.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                isShowStatus = true
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })

        animHide.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                isShowStatus = false
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })


        // Posted so the measurement happens after layout, when measuredWidth and width hold real
        // values instead of 0.
        mBtnCancel.post ({
            cancelWidth = mBtnCancel.measuredWidth
            editTextWidth = mEtInputText.width
            cancelShowEditWidth = editTextWidth - cancelWidth
            PkLog.d("nihao","cancelWidth   ：  $cancelWidth    editTextWidth  :  $editTextWidth    cancelShowEditWidth    :   $cancelShowEditWidth")
            // Moves the cancel button to sit directly right of the search field with no gap, so
            // narrowing the field uncovers it.
            val params = mBtnCancel.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = 0
            params.addRule(
                RelativeLayout.RIGHT_OF,
                R.id.frg_search_et_main
            )
            mBtnCancel.layoutParams = params
        })
    }



    /**
     * Also runs from retry and retryData, so a retry repeats the network check and the icon
     * request.
     */
    override fun initData() {
        checkTabStatus()
        reloadSearchHistory()
    }

    override fun retry() {
        initData()
    }

    val TAG: String = "NewSearchFragmentTag"
    var title : String = ""

    /**
     * Given to searchFragment in loadSearchIconResult, so user actions reported by the child page
     * reach pushActionLog.
     */
    val listener: PushUserActionLogListener = object : PushUserActionLogListener {
        override fun pushLog(bean: UserActionBean?) {
            pushActionLog(bean)
        }
    }

    /**
     * Any Exception thrown while building or sending the log is caught and dropped, so logging
     * does not interrupt the caller. If searchFragment is null, the !! on recommendIsShow throws
     * and nothing is sent.
     */
    fun pushActionLog(bean: UserActionBean?) {
        try {
            if (titles.size > 0) {
                title = titles[0]
            }
            val keyHint = mEtInputText.contentTextForLog.toString()
            val searchEntity = SearchActionEntity()
            searchEntity.content = SearchActionEntity.ContentBean()
            searchEntity.content.search_key_hint = keyHint
            PkLog.d(
                TAG,
                "pushActionLog   currentPosition  :  0     title   :    $title"
            )

            // Mutates the caller's bean before it is sent, and a null bean is passed through
            // unchanged.
            bean?.page_type = "2"
            // Only one of the two lists is filled: the hot-search data while the recommendation is
            // shown, otherwise the result list.
            val recommendIsShow = searchFragment?.recommendIsShow
            if (recommendIsShow!!) {
                searchEntity.content.movie_hot_search = searchFragment?.actionRecommendLogData
            } else {
                searchEntity.content.search_list = searchFragment?.actionLogData
            }
            // The full entity JSON is only written to the debug log; the send uses just the
            // content part.
            val s = GsonInstance.getGson().toJson(searchEntity)
            AliLogUtitls.getInstance().send(GsonInstance.getGson().toJson(searchEntity.content),bean)

            PkLog.d("log_search_result", "s    ：   $s")
        } catch (e: Exception) {
        }
    }

    /**
     * Without a network it shows the empty view and makes no request; with one, the empty view is
     * hidden again once the icon result arrives.
     */
    private fun checkTabStatus() {

        val networkValidate = NetworkUtil.isNetworkValidate(activity)
        if (networkValidate) {
            /**
             * 添加mvp的使用
             */
            mPresenter.loadSearchIcon()
            mEmptyView.visibility = View.GONE
        } else {
            mEmptyView.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true when back was consumed by closing the hot word dropdown. The isInitialized
     * check covers calls made before initView has bound the layout.
     */
    fun backPressed(): Boolean {
        if (this::mrlExpandLayout.isInitialized && mrlExpandLayout.isVisibility()) {
            mrlExpandLayout.customSetVisibility( View.GONE)
            return true
        }
        return false
    }

    private fun clearAllSearchHistory() {
    }

    private fun updateSearchHistory() {
    }

    /**
     * 重新搜索历史记录
     */
    override fun reloadSearchHistory() {
    }

    /**
     * Exposes the shared search field through the contract; this fragment is what searchFragment
     * receives as its editor layout provider.
     */
    override fun editor() : EditText{
        return mEtInputText
    }

    override fun button() : TextView{
        return mBtnCancel
    }

    override fun loadChannelsResult(result: SearchCallback<ChannelOnlineListEntity>) {

    }

    override fun loadMovieTopDescResult(result: SearchCallback<MovieTopDescResult>) {

    }

    override fun loadMovieTopListResult(result: SearchCallback<SearchBroadListResult>) {

    }

    /**
     * May run more than once, for example after a retry or the refresh button, so the child page
     * and its title are added only on the first call.
     */
    override fun loadSearchIconResult(result: SearchCallback<SearchIconResult>) {
        mEmptyView.visibility = View.GONE
        var defaultFlagPage = 0
        if (searchFragment == null){
            searchFragment = SearchFragmentHotRecommend().apply {
                setEditorLayoutProvider(this@NewSearchFragmentHotRecommend)
            }


            fragments.add(searchFragment!!)
            titles.add(searchTitle)
        }

        // Set on every call, outside the creation block, so the listener is in place even when the
        // fragment already exists.
        searchFragment?.setUserActionListener(listener)

            // defaultFlagPage ends as the index of the last entry whose icon_type is
            // "seach_filter", or 0 if none match: types [a, seach_filter, b] select page 1.
            if (result.isSuccessful){
                result.t.content.forEachIndexed { index, contentEntity ->
                    if (contentEntity.icon_type == "seach_filter"){defaultFlagPage = index}
                }
                mPagerAdapter?.notifyDataSetChanged()
                mViewPager.setCurrentItem(defaultFlagPage)
            }

        // Runs whether or not the result succeeded, so the pager and the tab strip reflect any
        // page added above.
        mPagerAdapter?.notifyDataSetChanged()
        mViewPager.setTitle(titles)
    }

    /**
     * A null result empties the list but leaves the dropdown's visibility as it was. Otherwise the
     * dropdown is shown and the history container is hidden.
     */
    override fun updateHotWordList(wordsSearchResult: WordsSearchResult?) {
        if (wordsSearchResult == null) {
            searchWordsAdapter?.data?.clear()
            searchWordsAdapter?.notifyDataSetChanged()
            return
        }
        mrlExpandLayout.customSetVisibility( View.VISIBLE)
        mExpandRecyclerView.setBackgroundColor(Color.BLACK)
        if (searchWordsAdapter == null) {
            searchWordsAdapter =
                    SearchWordsRecommendAdapter(R.layout.search_hot_recommend_item)
            // A tap on an item's ll_hot view hands the item to searchFragment and then closes the
            // dropdown.
            searchWordsAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                    if (view.id == R.id.ll_hot) {
                        searchFragment?.processSearchWordItemClick(searchWordsAdapter,view,position)
                        mrlExpandLayout.customSetVisibility( View.GONE)
                    }
                }
            searchWordsAdapter!!.bindToRecyclerView(mExpandRecyclerView)
        }
        searchWordsAdapter!!.setNewData(wordsSearchResult.content)
        // Set again after bindToRecyclerView, on every call.
        mExpandRecyclerView.adapter = searchWordsAdapter
        mllHistoryContainer.customSetVisibility( View.GONE)

    }

    override fun showOrHideHistoryExpandView(showing: Boolean) {

    }

    override fun retryData() {
        retry()
    }

    override fun blockGetMoviesWithCondition() {
        mrlExpandLayout.customSetVisibility( View.GONE)
    }

    override fun backToSearch() {
        mViewPager.setCurrentItem(0)
    }


    /**
     * Refreshes the child's recommendations each time this fragment becomes visible again, but
     * only after isLoad is set.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if ((!hidden) && isLoad){
            searchFragment?.getSearchRecommend()
        }
    }


    /**
     * Pages come from the outer fragments list, so that list must change before
     * notifyDataSetChanged is called.
     */
    inner class SearchPagerAdapter(fm : FragmentManager) : FragmentPagerAdapter(fm){
        /**
         * Maps a pager position to the fragment instantiated there; getItemPosition relies on this
         * map.
         */
        private val sparseArray = SparseArray<Fragment>()
        override fun getCount(): Int = fragments.size

        override fun getItem(position: Int) = fragments[position]

        /**
         * A fragment found in sparseArray reports the position it was put at; any other object
         * returns POSITION_NONE, which makes the pager destroy and re-create that page on
         * notifyDataSetChanged.
         */
        override fun getItemPosition(`object`: Any): Int {
            if (`object` is Fragment){
                if (sparseArray.size() > 0){
                    val index = sparseArray.indexOfValue(`object`)
                    return if (index >= 0){
                        sparseArray.keyAt(index)
                    }else{
                        PagerAdapter.POSITION_NONE
                    }
                }else{
                    return PagerAdapter.POSITION_NONE
                }
            }

            return PagerAdapter.POSITION_NONE
        }

        override fun getPageTitle(position: Int): CharSequence? = titles[position]

        /**
         * Records each instantiated fragment under its position so getItemPosition can report
         * where it sits.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val any = super.instantiateItem(container, position)
            if (any is Fragment){
                sparseArray.put(position,any)
            }
            return any
        }

        /**
         * Drops the entry, so a destroyed page is no longer found in sparseArray and reports
         * POSITION_NONE.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            super.destroyItem(container, position, `object`)
            sparseArray.remove(position)
        }

    }

    /**
     * Called only from onPageSelected, always with false.
     */
    private fun addLog(isClick : Boolean){
        if (isClick){
            VCLogGlobal.getInstance().setActionLog("Q36")
        }else{
            VCLogGlobal.getInstance().setActionLog("Q37")
        }
    }

    /**
     * Does nothing until searchFragment exists.
     */
    fun setStick(){
        searchFragment?.setStick()
    }

    /**
     * 0 log
     * 1 click
     * 2 onscroll start
     * 3 onscroll stop
     */
    fun clickForLog(action : Int , id : String , content : String){
        pushActionLog(createUserActionBean(action, id, content))
    }

    /**
     * A null action_content throws at the !!, before anything is logged.
     */
    fun sendSlsLog(action_content: String?) {
        clickForLog(0, "", action_content!!)
    }

    /**
     * Starts an animation only when none of the same kind is running and the button is not already
     * in the requested state; a hide request while animShow is still running is also skipped
     * because isShowStatus is still false.
     */
    override fun setCancelStatus(isShow : Boolean){
        if (isShow){
            if (!animShow.isRunning and !isShowStatus){
                animShow.start()
            }
        }else{
            if (!animHide.isRunning and isShowStatus){
                animHide.start()
            }
        }
    }


    /**
     * Loads the three tab titles first, because clickTabSelect compares tab names against them.
     */
    override fun initView(view: View) {
        searchTitle = BaseApplication.getContext().resources.getString(R.string.frg_search_page_title_filter_text)
        hallTitle = BaseApplication.getContext().resources.getString(R.string.frg_search_page_title_top_list_text_hall)
        topListTitle = BaseApplication.getContext().resources.getString(R.string.frg_search_page_title_top_list_text)

        mEtInputText = view.findViewById(R.id.frg_search_et_main)
        mBtnCancel = view.findViewById(R.id.cancel_btn)
        // Logs the tap, empties the field only when it has text, lets the child page react, drops
        // focus, and then animates the button away.
        mBtnCancel.setOnClickListener {
            clickForLog(1, "", "search_edit_click_cancel")
            if (mEtInputText.text.toString().isNotEmpty()) {
                mEtInputText.setText("")
            }
            searchFragment?.cancelClicked()
            mEtInputText.clearFocus()
            setCancelStatus(false)
        }
        mExpandRecyclerView = view.findViewById(R.id.frg_search_rv_expands)
        mEmptyView = view.findViewById(R.id.frg_search_empty)
        txtEmpty = view.findViewById(R.id.no_net_fillView)
        btn_refresh = view.findViewById(R.id.btn_refresh)
        btn_refresh.visibility = View.VISIBLE
        // Re-requests icons directly, without checkTabStatus, so the empty view stays until the
        // result arrives.
        btn_refresh.setOnClickListener {
            if (NetworkUtil.isNetworkValidate(activity)) {
                mPresenter.loadSearchIcon()
            } else {
                ToastUtil.showToast(R.string.text_no_network,2000)
            }
        }

        mViewPager = view.findViewById<NestingViewPager>(R.id.frg_search_view_page)
        mrlExpandLayout = view.findViewById(R.id.frg_search_rl_expands_layout)
        view.findViewById<View>(R.id.frg_search_tv_expand_clean_history)
            .setOnClickListener { clickForLog(1, "", "search_clear_search_history") }
        mExpandRecyclerView.layoutManager = LinearLayoutManager(context)
        mllHistoryContainer =
            view.findViewById<View>(R.id.frg_search_ll_history_container)

        mPagerAdapter = SearchPagerAdapter(childFragmentManager)
        mViewPager.adapter = mPagerAdapter
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not re-create their views.
        mViewPager.offscreenPageLimit = 3
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            // During a drag the states DRAGGING and then SETTLING are collected; onPageSelected
            // fires before the return to IDLE, so DRAGGING is still in the list when it checks.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    pageScrollStateList.clear()
                } else {
                    pageScrollStateList.add(state)
                }

                PkLog.d("nihao_debug_view","onPageScrollStateChanged      :   $state")
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                PkLog.d("nihao_debug_view","onPageScrolled      position   :   $position     positionOffset   :   $positionOffset   positionOffsetPixels   :  $positionOffsetPixels")
            }

            override fun onPageSelected(position: Int) {
                PkLog.d("nihao_debug_view","onPageSelected     :   $position")
                // pageScrollStateList collects states since the previous selection or idle state, so
                // only a user drag onto a ProjectionHallFragment logs, not a setCurrentItem call; the
                // list is cleared on every selection.
                if (pageScrollStateList.contains(ViewPager.SCROLL_STATE_DRAGGING)&&
                        fragments[position] is ProjectionHallFragment){
                    addLog(false)
                }
                pageScrollStateList.clear()
            }
        })
        // Maps tab taps and pager scroll start or stop to log events through clickForLog, using
        // the action codes documented there.
        mViewPager.scrollActionListener = object : NestingViewPager.ScrollActionListener {
            override fun clickTabSelect(tabName: String) {
                PkLog.d("nihao_scroll", "tabselect   :   $tabName")
                // A tab name that matches none of the three titles is not logged.
                if (tabName == searchTitle){
                    clickForLog(1, "", "search_click_filter")
                }else if (tabName == hallTitle){
                    clickForLog(1, "", "search_hall")
                }else if (tabName == topListTitle){
                    clickForLog(1, "", "search_top_list")
                }
            }

            override fun scrollStart() {
                PkLog.d("nihao_scroll", "scroll   start")
                clickForLog(2, "", "switch_page_scroll_start")
            }

            override fun scrollStop() {
                PkLog.d("nihao_scroll", "scroll   stop")
                clickForLog(3, "", "switch_page_scroll_stop")
            }

        }
        initAnimListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_search_hot_recommend_layout
    }

    override fun getStateViewRetryView(): View? {
        return null
    }

    override fun isNeedLoadConf(): Boolean {
        return true
    }


}
