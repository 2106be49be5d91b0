/*
 * Drives a search screen made of an input box, an auto-complete list and a combined hot-search and
 * result view. Typing flows through a watcher that debounces auto-complete requests through a
 * handler. Enter, auto-complete picks, history taps and arguments all end in the same steps: set
 * the text, move currentState with setPageState, ask the result view to search, and store the word
 * in a LitePal history table. Focus changes animate a cancel button in and out by changing the box
 * width. One-shot flags must be set just before the setText or clearFocus they guard. Width, focus
 * and state survive recreation through the saved instance state.
 */
package cn.belrafen.cinema.fragment

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantPageSourceValue
import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.search.SearchActivity
import cn.belrafen.cinema.activity.search.adapter.MovieScreenData
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.activity.search.mode.SearchViewModel
import cn.belrafen.cinema.activity.search.widget.MovieScreenView
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.entity.search.SearchDriveFiltrateItemEntity
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.CommonLogManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManagerMain
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.pumpkin_log.search.SearchLogManager
import cn.belrafen.cinema.request.SearchFragmentModel
import cn.belrafen.cinema.theme.setMargins
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.SearchFragmentSlsLogManager
import cn.belrafen.cinema.view.ClearEditText
import cn.belrafen.cinema.view.NormalLoadingView
import cn.belrafen.cinema.view.ai_assistant.AiAssistantButtonView
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightObserver
import cn.belrafen.cinema.view.ai_assistant.KeyboardHeightProvider
import cn.belrafen.cinema.view.search.AutoCompleteKeyListView
import cn.belrafen.cinema.view.search.AutoCompleteSearchKey
import cn.belrafen.cinema.view.search.HotSearchAndResultView
import cn.belrafen.cinema.view.search.HotSearchListView
import cn.belrafen.cinema.view.search.HotSearchView
import cn.belrafen.cinema.view.search.SearchResultGridView
import cn.belrafen.cinema.view.search.SearchScreenLayoutView
import cn.belrafen.cinema.view.tab_viewpager.TabViewPager
import cn.belrafen.cinema.view.tab_viewpager.base.BaseTabView
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.basic.view.state_view.PageState
import com.belrafen.basic.view.state_view.StateView
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.SoftInputUtil
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.regex.Pattern
import org.eclipse.jetty.util.ArrayQueue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.litepal.LitePal
import retrofit2.Call
import retrofit2.Response

/**
 * The what value for auto-complete messages posted to mHandler. onTextChanged removes any pending
 * message before posting a new one.
 */
const val MSG_SEARCH_NET = 100

/**
 * Debounce delay in ms: auto-complete is requested only after the text stays unchanged this long.
 * For example, three letters typed 50 ms apart send a single request, 100 ms after the last
 * letter.
 */
const val INTERVAL_SEARCH_TIME = 100L

/**
 * Handles clicks on the cancel button and the AI search icon. While resumed, it also receives
 * keyboard height changes from keyboardHeightProvider.
 */
class SearchFragment : BaseFragment(), View.OnClickListener, KeyboardHeightObserver {

    /**
     * Created in initData and started 300 ms later. It is observed only between onResume and
     * onPause, and closed in onDestroyView.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    private lateinit var autoCompleteKeyListView: AutoCompleteKeyListView//搜索文本查询列表
    private var hotSearchAndResultView : HotSearchAndResultView? = null
    private var searchResultGridView: SearchResultGridView? = null//搜索结果列表
    private var hotSearchListView: HotSearchListView? = null

    var currentState = FRAME_INDEX_STATE //页面的状态，1：索引状态、2：自动完成状态、3：显示结果状态

    private var wasPaused = false//是否切换到其他页面
    val TAG = "SearchFragment"

    private var loadingView: NormalLoadingView? = null

    lateinit var searchKeyWordEditText: ClearEditText//输入框
    /**
     * One-shot flag. When true, the next onTextChanged resets it and returns, so a programmatic
     * setText does not start auto-complete. It is set by setSearchText and restored from saved
     * state.
     */
    private var skipTextChange = false

    private lateinit var cancelButton: TextView//取消按钮
    private var fullSearchWidth = 0//搜索框的宽度，没有取消键
    private var searchBarWidth = 0//搜索框的宽度
    private var originalWidth = 0//搜索框的宽度

    private lateinit var leftButton: ImageView //左侧返回按钮
    private lateinit var searchLayout: ConstraintLayout//整个搜索控制
    lateinit var iv_ds_search: ImageView//ai搜索按钮

    lateinit var model: SearchFragmentModel

    /**
     * One-shot flag. When true, the next animateFocusChange(false) resets it and keeps the cancel
     * button shown instead of reversing the animation. Set it just before a focus loss that should
     * not collapse the bar.
     */
    private var suppressCancelHide = false
    /**
     * Comes from the FLAG_CLICK_CLEAN_IS_CLOSE_PAGE argument. When true, the cancel button
     * finishes the activity instead of resetting the search.
     */
    private var closePageOnClean = false
    /**
     * Initial search text from the arguments. It is copied into currentSearchKey when not empty.
     */
    private var pendingSearchText: String? = ""
    /**
     * The last key submitted to the result view. It is compared with the next key to tell that
     * view whether the search changed, and it is cleared on cancel, clear and back.
     */
    var currentSearchKey = ""
    /**
     * Time of the last accepted Enter search, used by the two-second repeat guard in keyListener.
     */
    private var lastSearchClickTime: Long = 0
    private var hotSearchView: HotSearchView? = null
    private var aiAssistantButton: AiAssistantButtonView? = null
    /**
     * Fetched from SearchActivity on every call. Under any other host it returns the cached value,
     * which stays null unless it was set earlier, so every caller uses safe calls.
     */
    private fun getAiAssistantButton(): AiAssistantButtonView? {
        if (requireActivity() is SearchActivity) {
            aiAssistantButton = (requireActivity() as SearchActivity).getAiAssistantButtonView()
        }
        return aiAssistantButton
    }
    override fun getLayoutId() = R.layout.fragment_search

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // Heights above 200 px count as an open keyboard. The stored height is only updated then,
        // so it keeps the last open height after the keyboard closes.
        if (height > 200) {
            searchViewModel.softKeyBoardHeight = height
        }
        // Posted rather than set, so observers get the value on the main thread even if this
        // callback runs on another thread.
        searchViewModel.softKeyBoardLiveData.postValue(height > 200)
        // While the feedback dialog is on the back stack, the AI button is left as it is.
        if (feedbackDialogShown) return
        if (height > 200) {
            getAiAssistantButton()?.visibility = View.GONE
            val params = getAiAssistantButton()?.layoutParams as ViewGroup.MarginLayoutParams?

            LogUtil.d("alee", "键盘高低：" + height + "  虚拟键盘高度：" + mVirtualBottomHeight)
            // Lifts the button above the keyboard and the virtual bottom area. For example, 800 +
            // 126 gives a bottom margin of 926 px.
            params?.setMargins(0, 0, 0, height + mVirtualBottomHeight)
            getAiAssistantButton()?.requestLayout()
        } else {
            // Keyboard closed: the margin is reset to zero.
            val params = getAiAssistantButton()?.layoutParams as ViewGroup.MarginLayoutParams?
            params?.setMargins(0, 0, 0, 0)
            getAiAssistantButton()?.requestLayout()
            getAiAssistantButton()?.visibility = View.GONE
        }
    }

    /** Set by the result view once the search filters have been loaded. */
    var isInitData: Boolean = false

    /**
     * EventBus subscriber that runs on the main thread. It is registered in initData and
     * unregistered in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        if (messageEvent.message == "msg_h5_dress_skin_change") {
            refreshTheme()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        // A new model is created each time the view is set up. observeModelData observes it near
        // the end of this method.
        model = SearchFragmentModel()
        // Registers this fragment with the SLS log manager that slsLogCollect feeds.
        SearchFragmentSlsLogManager.setSearchFragment(this)

        // Must be paired with the unregister in onDestroyView, because registering the same
        // subscriber twice makes EventBus throw.
        EventBus.getDefault().register(this)
        loadingView = NormalLoadingView(requireContext()).apply {
            setLayoutBackgroundColor(R.color.color_80000000)
        }

        keyboardHeightProvider = KeyboardHeightProvider(requireActivity())
        // Starts the keyboard provider 300 ms later through mHandler. onDestroyView clears
        // mHandler, so a start still pending at that point is dropped.
        mHandler.postDelayed({
            keyboardHeightProvider!!.start()
        }, 300)

        iv_ds_search = findViewById(R.id.iv_ds_search) as ImageView
        iv_ds_search.setOnClickListener(this)
        searchKeyWordEditText = findViewById(R.id.fragment_search_key_word_edit_text) as ClearEditText
        cancelButton = findViewById(R.id.fragment_search_cancel) as TextView
        searchScreenLayout = findViewById(R.id.fragment_search_result_for_key_layout) as SearchScreenLayoutView
        autoCompleteKeyListView = findViewById(R.id.fragment_search_auto_complete_key_list_view) as AutoCompleteKeyListView
        leftButton = findViewById(R.id.left_button) as ImageView
        searchLayout = findViewById(R.id.cl_search) as ConstraintLayout



        // Inside SearchActivity, the back arrow shows only in the index state and the bar gets 7
        // dp margins. Under other hosts there is no back arrow and the margins are 14 dp. The
        // cancel and focus handlers repeat this choice.
        if (requireActivity() is SearchActivity) {
            if (currentState == FRAME_INDEX_STATE) {
                leftButton.visibility = View.VISIBLE
            } else {
                leftButton.visibility = View.GONE
            }
            searchLayout.setMargins(7.dp)
        } else {
            leftButton.visibility = View.GONE
            searchLayout.setMargins(14.dp)
        }
        hotSearchAndResultView = findViewById(R.id.hot_search_and_result_view) as HotSearchAndResultView?
        getAiAssistantButton()?.listener = object : AiAssistantButtonView.AiAssistantIconClickListener {
            // Both AI callbacks hide the keyboard, mark the search page as the AI source and open
            // the assistant. They differ only in the log call.
            override fun onAiAssistantIconClick() {
                // 埋点：点击AI按钮，进入AI聊天页面
                AiAssistantLogManager.reportClickToAiAssistantPage()
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                AiAssistantPageSourceValue = AiSourcePageType.SEARCH_PAGE
                IntentUtil.jumpToAiAssistantActivity(context)
            }
        }
        getAiAssistantButton()?.toTryListener = object : AiAssistantButtonView.AiAssistantToTryClickListener {
            override fun onAiAssistantToTryClick() {
                // 埋点：点击试一试，进入AI聊天页面
                AiAssistantLogManager.reportSearchPageClickTry()
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                AiAssistantPageSourceValue = AiSourcePageType.SEARCH_PAGE
                IntentUtil.jumpToAiAssistantActivity(context)
            }
        }
        // Both child views come from hotSearchAndResultView. If that view is missing, they stay
        // null and their setup below is skipped.
        searchResultGridView = hotSearchAndResultView?.search_result_grid_view//搜索结果列表展示

        hotSearchView = hotSearchAndResultView?.hot_search_view
        hotSearchView?.setListener(object : HotSearchView.HotSearchClickListener {
            override fun hotSearchScroll() {
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                hot_search_scroll()
            }

            override fun hotSearchTouch() {
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
            }

            // A history tap runs the same steps as searchKeyClick, but inserts no new history row.
            // Instead it updates the row's time so the word sorts as most recent.
            override fun clickHistory(item: WordsSearchEntity) {
                var searchKey = item.movie_name_str
                setSearchText(searchKey, false)
                hideDsSearch()
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                // Brackets clearFocus so that the focus listener's animateFocusChange(false)
                // consumes the flag and leaves the cancel button shown.
                suppressCancelHide = true
                searchKeyWordEditText.clearFocus()
                suppressCancelHide = false
                setPageState(SEARCH_RESULT_STATE)
                // The second argument tells the result view whether the key differs from the
                // previous search, which is why currentSearchKey is updated only afterwards.
                searchResultGridView?.onNeedSearchKey(searchKey, searchKey != currentSearchKey, true)
                currentSearchKey = searchKey
                log_hot_search_to_result_list_by_history(currentSearchKey)
                val values = ContentValues()
                values.put("time", System.currentTimeMillis())
                // Updates only the time column of the clicked row, selected by its id.
                org.litepal.LitePal.update(WordsSearchEntity::class.java, values, item.get_id().toLong())
            }

            // A recommendation tap opens the movie detail directly without changing the search
            // state.
            override fun clickItem(clickBean: SearchRecommendEntity.ContentBean) {
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                IntentUtil.jumpToMovieDetailAndCommentActivity(
                    context,
                    clickBean.movie_id.toString(),
                    null,
                    Config.SEARCH_RECOMMEND_IMAGE_MOVIE_DETAIL,
                    null,
                    null,
                    clickBean.prevue_status, null, false
                )
                log_hot_search_to_movie_detail(clickBean.movie_id.toString())
            }

            override fun deleteHistory() {
                clear_search_history()
            }


        })
        searchResultGridView?.onClearEditTextContentListener = clearEditTextContentListener

        searchResultGridView?.onFunctionEvent = object : SearchResultGridView.OnFunctionEvent {
            override fun onSearchCloudResultMoreClicked(keyword: String) {
                IntentUtil.jumpAllFileSearchActivity(requireContext(), keyword)
                SearchLogManager.buriedSearchCloudDiskCheckAll(keyword)
            }

            override fun onSearchCloudFeedbackClicked(keyword: String) {
                showFeedbackDialog(keyword)
                // 埋点上报
                SearchLogManager.buriedSearchCloudDiskOpenFeedback(keyword)
            }

            override fun onSearchCloudItemClicked(key: String, pdsFileAction: IPdsFileAction?) {
                // With no network, a toast is shown and the method stops before building anything.
                if (!NetworkUtils.isNetworkConnected(requireContext())) {
                    ToastUtil.showToast("当前无网络，请检查后重试")
                    return
                }
                // 不是网盘项不做处理
                if (pdsFileAction !is SearchDriveFiltrateItemEntity) {
                    // Only drive filter items carry the owner and drive ids needed below; other
                    // actions are ignored.
                    return
                }
                val entity = JumpSharePreviewFileEntity(
                    pdsFileAction.owner_user_id,
                    pdsFileAction.user_name,
                    "",
                    pdsFileAction.file_id,
                    pdsFileAction.getDriverId(),
                    false,
                )

                // FolderJumpAction receives the same entity, so any folder navigation it performs
                // targets this file's owner and drive.
                fileListJumpUtil.actionJump(
                    false,
                    pdsFileAction.getPDSFileType(),
                    pdsFileAction.category,
                    pdsFileAction,
                    entity,
                    false,
                    FolderJumpAction(this@SearchFragment, entity),
                )

                // 埋点上报
                SearchLogManager.buriedSearchCloudDiskItemClick(
                    key,
                    pdsFileAction.file_id ?: "",
                    pdsFileAction.owner_user_id ?: "",
                )
            }
        }

        //全局点击隐藏输入法
        searchScreenLayout.setOnTouchListener(bigLayoutTouchListener)

        // Touching the auto-complete list hides the keyboard. Returning false lets the list still
        // scroll and handle clicks.
        autoCompleteKeyListView.apply {//自动完成
            this.setOnTouchListener { v, event ->
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                return@setOnTouchListener false
            }
        }
        // Width without the cancel button: screen width minus 14 dp on each side. For example, at
        // density 3 this is 1080 - 42 - 42 = 996 px.
        fullSearchWidth =
            (ScreenUtils.getScreenWidth(requireActivity()) - 14.dp2Float - 14.dp2Float).toInt()
        //获取搜索框宽度
        searchKeyWordEditText.post {
            // The width is measured after layout and only once, so a width restored in onCreate is
            // kept. originalWidth is set here as well and stays 0 until this post runs.
            if (editTextWidth <= 0) {
                if (searchKeyWordEditText.width > 0) {
                    editTextWidth = searchKeyWordEditText.width
                }
                originalWidth = editTextWidth
            }
        }
        searchBarWidth = originalWidth
        //输入框的监听
        searchKeyWordEditText.removeTextChangedListener(textWatcher)
        searchKeyWordEditText.addTextChangedListener(textWatcher)
        //搜索框焦点改变
        searchKeyWordEditText.onFocusChangeListener = focusChangeListener
        //清空按钮点击
        searchKeyWordEditText.setOnRightDrawableClickListener(rightDrawableClickListener)
        //搜索框键盘点击回车键搜索内容
        searchKeyWordEditText.setOnKeyListener(keyListener)
        //取消点击
        cancelButton.setOnClickListener(this)
        leftButton.setOnClickListener { v ->
            //此处点击需要记录一个log日志操作
            CommonLogManager.searchClickBack()
            requireActivity().finish()
        }

        autoCompleteKeyListView.setAutoCompleteItemClickListener(autoCompleteClickListener)

        // FLAG_SEARCH_TEXT starts a search right away. FLAG_CLICK_CLEAN_IS_CLOSE_PAGE makes cancel
        // close the activity.
        pendingSearchText = arguments?.getString("FLAG_SEARCH_TEXT")
        closePageOnClean = arguments?.getBoolean("FLAG_CLICK_CLEAN_IS_CLOSE_PAGE", false) ?: false
        if (!TextUtils.isEmpty(pendingSearchText)) {
            currentSearchKey = pendingSearchText ?: ""
        }
        // A non-empty key, whether from the arguments or kept from before, triggers an immediate
        // search. The cancel button is animated in after layout.
        if (currentSearchKey.isNotEmpty()) {
            searchKey(currentSearchKey)
            searchKeyWordEditText.post {
                animateFocusChange(true)
            }
        }
        // Focus is restored before retryLoad sets the index state, because that state picks the
        // hot-search page from the focus.
        restoreFocusState()
        observeModelData()
        retryLoad()

        // Tracks whether the feedback dialog is on the back stack. The listener is removed in
        // onDestroyView.
        requireActivity().supportFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun observeModelData() {
        // Null page data means loading failed, so the retry state is shown. Otherwise filter data
        // is loaded for the current trimmed text.
        model.pageDatas.observe(this, Observer {
            if (it == null) {
                //出现问题
                StateView.with(hotSearchAndResultView!!).showRetryState(retryListener)
                return@Observer
            }
            // Ignores data that arrives after the fragment has detached.
            if (context == null) return@Observer
            StateView.with(hotSearchAndResultView!!).showNormalState()

            val searchKey = searchKeyWordEditText.text.toString().trim()
            searchResultGridView?.onLoadFiltrateData(searchKey)
        })
    }

    private val retryListener = object : PageState.RetryClickListener {
        override fun onRetry() {
            retryLoad()
        }
    }

    /**
     * Example: a movieType that matches a filter chip selects that chip. One that matches nothing
     * is typed into the box and searched as a keyword after 300 ms.
     */
    private fun selectMovieTypeFilter(movieType: String) {
        searchResultGridView?.apply {
            var isExit = false
            // Relies on provideAdapterList running its callback before it returns, because isExit
            // is read right after the call. Any earlier filter selection is cleared first.
            this.searchFilterViewHeader.provideAdapterList { adapterList ->
                this.searchFilterViewHeader.selectData.clear()
                for ((index, value) in adapterList.withIndex()) {
                    val adapter = value.first as MovieScreenView.ScreenTabAdapter?
                    val parent = value.second as RecyclerView
                    // The casts assume each adapter holds MovieScreenData.ScreenSingleCondition
                    // items and each row container is a RecyclerView.
                    adapter?.data?.forEachIndexed { position, screenSingleData ->
                        val data = screenSingleData as MovieScreenData.ScreenSingleCondition
                        // The first match anywhere wins. The keyword is cleared, the row scrolls
                        // to the match, and the labeled return leaves the whole callback.
                        if (data.screenType == movieType) {
                            setSearchKeyContent("")
                            isExit = true
                            parent.scrollToPosition(position)
                            // The click is delayed 50 ms so the view at that position exists after
                            // scrolling. If getViewByPosition still returns null, nothing is
                            // clicked.
                            parent.postDelayed({
                                adapter?.getViewByPosition(position,
                                    R.id.fragment_search_rl_parent)?.performClick()
                            }, 50)
                            return@provideAdapterList
                        }
                    }
                }
            }
            // No filter matched, so the type is treated as a typed keyword.
            if (!isExit) {
                searchKeyWordEditText.setText(movieType)
                searchKeyWordEditText.setSelection(movieType.length)
                // Runs after 300 ms. The body repeats the searchKeyClick steps, but also shrinks
                // the box by the cancel button's width and sets the button to full alpha directly.
                searchKeyWordEditText.postDelayed({


                    setSearchText(movieType, false)

                    SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                    suppressCancelHide = true
                    suppressCancelHide = false
                    setPageState(SEARCH_RESULT_STATE)
                    searchKeyWordEditText.layoutParams.width =
                        searchKeyWordEditText.width - cancelButton.width
                    searchKeyWordEditText.requestLayout()
                    //显示取消按钮
                    cancelButton.alpha = 1.0f
                    searchResultGridView?.onNeedSearchKey( movieType,
                        movieType != currentSearchKey)
                    if (movieType.trim().isNotEmpty()) {
                        insertData(movieType)
                    }
                    currentSearchKey = movieType
                }, 300)
            }
        }
    }

    /**
     * Sets currentState and the matching visibility. Any other value only changes currentState.
     */
    private fun setPageState(state: Int) {
        currentState = state
        when (state) {
            FRAME_INDEX_STATE -> {
                autoCompleteKeyListView.visibility = View.GONE
                // The index state shows page 0 while the box has focus and page 1 otherwise.
                if (!searchKeyWordEditText.hasFocus()) {
                    hotSearchAndResultView?.setShowPage(1)
                } else {
                    hotSearchAndResultView?.setShowPage(0)
                }
            }
            AUTO_COMPLETE_KEY_STATE -> {
                autoCompleteKeyListView.visibility = View.VISIBLE
            }
            SEARCH_RESULT_STATE -> {
                autoCompleteKeyListView.visibility = View.GONE
                hotSearchAndResultView?.setShowPage(1)
            }

        }
    }

    private val tabSelectListener = object : TabViewPager.OnTabViewSelectedListener {
        override fun onTabViewSelected(tabView: BaseTabView, position: Int, positionLast: Int) {
            val fromMap = PageManagerMain.obtainSearchPageId(this@SearchFragment, positionLast)
            val toMap = PageManagerMain.obtainSearchPageId(this@SearchFragment, position)
            VCLogGlobal.getInstance().setActionLog("CLICK", "C0636", fromMap, toMap, null)
        }
    }

    /**
     * Enter or D-pad center triggers a search on key up only. Key down passes through, so the
     * editor still receives it.
     */
    private val keyListener = object : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
            LogUtil.d(TAG, "onKey:" + v)
            LogUtil.d(TAG, "onKey:" + keyCode)
            LogUtil.d(TAG, "onKey:" + event)
            if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                //只在抬起时处理
                if (event.action == KeyEvent.ACTION_UP) {
                    //2秒内的连续点击只算一次
                    if (System.currentTimeMillis() - lastSearchClickTime < 2000) {
                        // Within 2000 ms of the last accepted search, the event is consumed and
                        // ignored. For example, a second Enter at 1.5 s is dropped, while one at
                        // 2.1 s searches.
                        return true
                    }
                    val searchKey = searchKeyWordEditText.text.toString().trim()
                    // Blank input hides the keyboard, shows a toast, clears any spaces and returns
                    // false.
                    if (TextUtils.isEmpty(searchKey)) {
                        SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                        ToastUtil.showToast(R.string.search_notnull, 2000)
                        searchKeyWordEditText.setText("")
                        return false
                    }
                    // Set only for accepted searches, so empty attempts do not start the guard.
                    lastSearchClickTime = System.currentTimeMillis()
                    VCLogGlobal.getInstance().setActionLog("Q9|$searchKey")

                    // Logged before searchKeyClick, so that log_search_result_to_search__result
                    // still sees the previous currentSearchKey as its source.
                    if(hotSearchAndResultView?.hotSearchViewIsShow() == true) {
                        log_hot_search_to_result_list_by_word(searchKey)
                    } else {
                        log_search_result_to_search__result(searchKey)
                    }

                    SearchFragment@ this@SearchFragment.slsLogCollect(1, "", "search_edit_click_search")
                    searchKeyClick(searchKey)
                }
            }
            return false
        }

        // Shared search path for Enter, auto-complete picks and searchKey(). It sets the text
        // without auto-complete, hides the AI icon and keyboard, and keeps the cancel button while
        // clearing focus. It then shows results, searches, saves non-blank keys to history, and
        // finally records the key. It has no repeat guard of its own.
        fun searchKeyClick(searchKey: String) {
            hideDsSearch()
            setSearchText(searchKey, false)
            SoftInputUtil.hideSoftInput(searchKeyWordEditText)
            suppressCancelHide = true
            searchKeyWordEditText.clearFocus()
            suppressCancelHide = false
            setPageState(SEARCH_RESULT_STATE)
            searchResultGridView?.onNeedSearchKey(searchKey, searchKey != currentSearchKey, true)
            if (searchKey.trim().isNotEmpty()) {
                insertData(searchKey)
            }
            currentSearchKey = searchKey
        }

    }


    /**
     * A visible AI icon goes with 62 dp of right padding in the box; hideDsSearch hides the icon
     * and restores 10 dp.
     */
    fun showDsSearch() {
        iv_ds_search.visibility = View.VISIBLE
        searchKeyWordEditText.setPadding(AppUtil.dp2px(context, 10f), 0, AppUtil.dp2px(context, 62f), 0)
    }

    fun hideDsSearch() {
        iv_ds_search.visibility = View.GONE
        searchKeyWordEditText.setPadding(AppUtil.dp2px(context, 10f), 0, AppUtil.dp2px(context, 10f), 0)
    }

    @Keep
    var animatorValue = 0F
        @Keep
        set(value) {
            field = value
            cancelButton.alpha = field
            // Without the back arrow, the box gains 40 dp.
            var width = if (leftButton.visibility == View.VISIBLE) 0 else 40.dp
            val layoutParams = searchKeyWordEditText.layoutParams
            // Example: editTextWidth 600, no back arrow at density 3 (+120) and a cancel width of
            // 150. Value 1 gives 600 + 120 - 150 = 570, and value 0 gives 720. cancelButton must
            // be laid out for its width to count.
            layoutParams.width = ((editTextWidth + width).toFloat() - cancelButton.width * value).toInt()
            searchKeyWordEditText.layoutParams = layoutParams
        }


    /**
     * Measured width of the box, taken once after the first layout or restored from saved state. 0
     * means unknown.
     */
    private var editTextWidth = 0

    /**
     * Created on the first cloud-disk item click.
     */
    private val fileListJumpUtil by lazy { FileListJumpUtil() }

    /**
     * The clear icon focuses the box, shows the AI icon, resets the result search and hides the
     * result grid.
     */
    private val rightDrawableClickListener = ClearEditText.OnRightDrawableClickListener {
        searchKeyWordEditText.requestFocus()
        hotSearchListView?.getNewData(false)
        showDsSearch()
        searchResultGridView?.onNeedSearchKey(null, false)
        searchResultGridView?.visibility = View.GONE
        currentSearchKey = ""
        SearchFragment@ this@SearchFragment.slsLogCollect(1, "", "search_click_clear_word")
        // Read after the other steps, so the log gets whatever text the box holds at that point.
        var currentSearchKey1 = searchKeyWordEditText.text.toString()
        VCLogGlobal.getInstance().setActionLog("Q8|${currentSearchKey1}")
    }

    /**
     * Gaining focus animates the cancel button in; losing focus animates it out unless
     * suppressCancelHide is set. With focus and blank text, the bar switches to full width and the
     * hot-search index.
     */
    private val focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
        animateFocusChange(hasFocus)
        if (hasFocus) {
            VCLogGlobal.getInstance().setActionLog("C17")
            SearchFragment@ this@SearchFragment.slsLogCollect(1, "", "search_click_edit")

        }
        if (hasFocus && searchKeyWordEditText.text?.trim()?.isEmpty() == true) {
            searchBarWidth = fullSearchWidth
            leftButton.visibility = View.GONE
            searchLayout.setMargins(14.dp)
            setPageState(FRAME_INDEX_STATE)
            log_show_hot_search()
        }
    }


    /**
     * Cancels any running animation first, so start and reverse always begin from the current
     * value.
     */
    private fun animateFocusChange(hasFocus: Boolean) {
        getValueAnimator().cancel()
        if (hasFocus) {
            getValueAnimator().start()
        } else {
            // Consumes the one-shot flag, so only the next hide is skipped.
            if (suppressCancelHide) {
                suppressCancelHide = false
                return
            }
            getValueAnimator().reverse()
        }
    }

    private var valueAnimator: ObjectAnimator? = null
    /**
     * Lazily creates one 300 ms linear animator that moves animatorValue from 0 to 1, and reuses
     * it. reverse plays it back to 0.
     */
    private fun getValueAnimator(): ObjectAnimator {
        return valueAnimator ?: ObjectAnimator.ofFloat(this, "animatorValue", 0f, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }.also {
            valueAnimator = it
        }
    }

    //文本框监听
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (TextUtils.isEmpty(s) || blankPattern.matcher(s.toString()).matches()) {
                searchKeyWordEditText.hasFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Consumes the one-shot flag: this change came from setSearchText and starts no
            // auto-complete.
            if (skipTextChange) {
                skipTextChange = false
                return
            }
            // Drops any pending request, so only the latest text is sent.
            mHandler.removeMessages(MSG_SEARCH_NET)
            val t = searchKeyWordEditText.text?.toString()
            // Empty text stops auto-complete and returns to the index state. It also keeps the
            // keyboard up, logs the clear with the previous key and stops the AI progress in the
            // result view.
            if (TextUtils.isEmpty(t)) {//输入内容为空
                autoCompleteKeyListView.cancelRequest()
                if (currentState != FRAME_INDEX_STATE) {
                    setPageState(FRAME_INDEX_STATE)
                }

                SoftInputUtil.showSoftInput(searchKeyWordEditText)
                log_hot_search_to_result_list_by_clear(currentSearchKey)
                searchResultGridView?.stopAIProgress("")
            } else if (!TextUtils.isEmpty(t?.trim())) {
                // Non-blank text shows the auto-complete list and posts a debounced request with
                // the trimmed text. Whitespace-only text only cancels the pending request.
                setPageState(AUTO_COMPLETE_KEY_STATE)
                val msg = Message.obtain()
                msg.what = MSG_SEARCH_NET
                msg.obj = s.toString().trim()
                mHandler.sendMessageDelayed(msg, INTERVAL_SEARCH_TIME)
            } else {//只输入了空白字符
                PkLog.d(TAG, "---实际内容为空，不做处理--->")
            }
        }

    }

    /**
     * Keeps at most 10 words plus one title row. An empty table first gets the title row. At 11 or
     * more rows, the oldest word row is deleted asynchronously and the new word is saved once the
     * delete finishes; for example, 1 title plus 10 words triggers a delete.
     */
    fun insertData(content: String) {
        val count = LitePal.count(WordsSearchEntity::class.java)
        if (count <= 0) {
            val saveBean = WordsSearchEntity()
            saveBean.setItemType(1)
            saveBean.setIsTitle(1)
            saveBean.setPageType(3)
            saveBean.setTime(System.currentTimeMillis())
            saveBean.setTitle("历史搜索")
            saveBean.save()
            saveSearchWord(content)
        } else {
            if (count >= 11) {
                //超过上限时先删除最早的一条记录再保存
                val cursor = LitePal.findBySQL("select id from wordssearchentity where istitle = 0 order by time asc limit 1 offset 0")
                // When no word row exists, nothing is deleted or saved.
                if (cursor.moveToFirst()) {

                    LitePal.deleteAsync(WordsSearchEntity::class.java, cursor.getLong(cursor.getColumnIndex("id"))).listen {
                        saveSearchWord(content)
                    }
                }
                // The cursor is closed right away, since the delete only needed the id read above.
                cursor.close()
            } else {
                saveSearchWord(content)
            }
        }
    }

    //获取搜索的自动完成字符
    val mHandler = EditHandler(this)

    /**
     * Uses the looper of the thread that creates the fragment, and reads the fragment weakly when
     * handling. A message that arrives after the fragment is gone is dropped. onDestroyView also
     * removes all messages.
     */
    class EditHandler(val fragment: SearchFragment) : Handler() {

        var weakReference = WeakReference<SearchFragment>(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = weakReference.get()
            fragment?.let {
                if (msg.what == MSG_SEARCH_NET) {
                    val content = msg.obj as String
                    // Sends the debounced text to the auto-complete list.
                    fragment.autoCompleteKeyListView.onEditTextChange(content)
                }
            }
        }
    }

    /**
     * saveOrUpdate matches on the trimmed word. An existing row gets its time refreshed; otherwise
     * a new row is inserted, so repeated searches do not duplicate history.
     */
    private fun saveSearchWord(content: String) {
        val saveBean = WordsSearchEntity()
        saveBean.setItemType(1)
        saveBean.setIsTitle(0)
        saveBean.setPageType(0)
        saveBean.movie_name_str = content.trim()
        saveBean.setTime(System.currentTimeMillis())

        saveBean.saveOrUpdate("movie_name_str = ?", content.trim())
    }

    private fun previewFileImage(driveId: String, fileId: String) {
        (requireActivity() as PumpkinBaseActivity).showProgressDialog()
        getApiServiceInstance().obtainFileUrl(driveId, fileId)
            .enqueue(object : BaseRetrofitCallBack<PdsFileUrlEntity>() {
                override fun onFailure(call: Call<PdsFileUrlEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    if (isAdded) {
                        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<PdsFileUrlEntity>,
                    throwable: Throwable
                ) {
                    if (isAdded) {
                        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    }
                }

                override fun onSuccess(
                    call: Call<PdsFileUrlEntity>,
                    response: Response<PdsFileUrlEntity>,
                    entity: PdsFileUrlEntity
                ) {
                    if (isAdded) {
                        if (!TextUtils.isEmpty(entity.download_url)) {
                            CommentImagePreviewActivity.openFileImagePreview(
                                requireActivity(),
                                arrayListOf(entity.download_url)
                            )
                        } else {
                            ToastUtil.showToast("文件已删除")
                        }
                        (requireActivity() as PumpkinBaseActivity).dismissProgressDialog()
                    }
                }
            })
    }

    private val autoCompleteClickListener = object : AutoCompleteSearchKey.AutoCompleteActionListener {
        override fun onAutoCompleteKeyItemClick(autoCompleteKeyText: String) {
            // Auto-complete picks go through the shared search path without the Enter repeat guard
            // or its logs.
            keyListener.searchKeyClick(autoCompleteKeyText)
        }

    }

    /**
     * Passing autoComplete as false arms skipTextChange before setText, so the watcher skips
     * exactly that one change.
     */
    private fun setSearchText(text: String, autoComplete: Boolean = true) {
        skipTextChange = !autoComplete
        searchKeyWordEditText.setText(text)
    }

    /**
     * Virtual bottom height reported through onVirtualBottomHeight and added to the AI button
     * margin. It is saved and restored across recreation.
     */
    private var mVirtualBottomHeight: Int = 0
    override fun onVirtualBottomHeight(virtualBottomHeight: Int) {
        mVirtualBottomHeight = virtualBottomHeight
    }

    /**
     * True while a fragment tagged with the dialog's simple class name is found. Keyboard
     * callbacks then leave the AI button alone.
     */
    private var	feedbackDialogShown = false
    private val backStackChangedListener = FragmentManager.OnBackStackChangedListener {
        feedbackDialogShown = requireActivity().supportFragmentManager.findFragmentByTag(SearchResultAIFeedbackDialog::class.java.simpleName) != null
    }
    /**
     * 显示ai反馈弹窗
     */
    fun showFeedbackDialog(keyword: String) {
        // The AI button is hidden before the dialog is added.
        getAiAssistantButton()?.visibility = View.GONE
        val aiFeedbackDialog = SearchResultAIFeedbackDialog()
        val bundle = Bundle()
        bundle.putString("key_word", keyword)
        aiFeedbackDialog.arguments = bundle
        // The dialog is added to fl_container and pushed on the back stack under its simple class
        // name, which is the tag backStackChangedListener looks up. commitAllowingStateLoss lets
        // this run even after the state was saved.
        requireActivity().supportFragmentManager.beginTransaction().add(R.id.fl_container, aiFeedbackDialog, SearchResultAIFeedbackDialog::class.java.simpleName).addToBackStack(SearchResultAIFeedbackDialog::class.java.simpleName).commitAllowingStateLoss()

    }

    private var needsSetup = true

    private val clearEditTextContentListener = object : SearchResultGridView.OnClearEditTextContentListener {
        // Filter data has loaded, so any retry state is left.
        override fun getFliterSuccess() {
            StateView.with(hotSearchAndResultView!!).showNormalState()
        }

        // Clears the box without triggering auto-complete.
        override fun onClearEditText() {
            setSearchText("", false)
        }
    }

    private val bigLayoutTouchListener = object : SearchScreenLayoutView.OnTouchListener {
        override fun onTouch() {
            SoftInputUtil.hideSoftInput(searchKeyWordEditText)
        }
    }

    private lateinit var searchScreenLayout: SearchScreenLayoutView


    /**
     * Focus flag read from saved state in onCreate; restoreFocusState applies it in initData.
     */
    private var restoreFocus = false
    private fun restoreFocusState() {
        if (restoreFocus) {
            //1.首先要获取焦点
            searchKeyWordEditText.requestFocus()
        } else {
            searchKeyWordEditText.clearFocus()
        }
    }

    /**
     * Shared with the host activity and its other fragments. It holds the keyboard height and
     * visibility.
     */
    private val	searchViewModel: SearchViewModel by activityViewModels()

    /**
     * Undoes the setup from initData. It stops the keyboard provider, drops pending handler
     * messages, removes the back stack listener, cancels auto-complete, marks filters as not
     * loaded and unregisters from EventBus.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardHeightProvider?.close();
        mHandler.removeCallbacksAndMessages(null)
        requireActivity().supportFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        autoCompleteKeyListView.cancelRequest()
        isInitData = false
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        getAiAssistantButton()?.visibility = View.GONE

        // No keyboard callbacks arrive while paused.
        keyboardHeightProvider?.setKeyboardHeightObserver(null);
        // Never reset, so every resume after the first pause logs.
        wasPaused = true

    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(this);
        // Skips the log on the first resume.
        if (wasPaused) {
            SearchFragment@ this@SearchFragment.slsLogCollect(0, "", "")
        }
        refreshTheme()
    }

    private fun refreshTheme() {
    }

    /**
     * 获取网络数据快速重新加载
     */
    private fun retryLoad() {
        // With a network, filters are loaded for the current text and the index is shown. Without
        // one, the retry state is shown, and its button calls this method again. Hot-search data
        // is refreshed in both cases.
        if (NetworkUtil.isNetworkValidate(context)) {
            if (context != null) {
                StateView.with(hotSearchAndResultView!!).showNormalState()
                val searchKey = searchKeyWordEditText.text.toString().trim()
                searchResultGridView?.onLoadFiltrateData(searchKey)
                setPageState(FRAME_INDEX_STATE)
            }
        } else {
            StateView.with(hotSearchAndResultView!!).showRetryState(retryListener)
        }
        hotSearchView?.getNewData(true)
    }

    /**
     * Returns true when it handled back. If hot search is shown, it is hidden. If nothing was
     * searched and there is no filter data, it returns false so the caller handles back. Otherwise
     * it clears the search and the text and collapses the bar.
     */
    fun onBackCLick(): Boolean {
        if (hotSearchViewIsShow()) {
            hideHotSearchView()
            return true
        }
        if (currentSearchKey == "" && searchResultGridView?.isHaveFilterData() != true) {
            return false
        }
        setPageState(SEARCH_RESULT_STATE)
        searchResultGridView?.onNeedSearchKey(null, true)
        setSearchText("", false)
        searchKeyWordEditText.clearFocus()
        animateFocusChange(false)
        SoftInputUtil.hideSoftInput(searchKeyWordEditText)
        currentSearchKey = ""
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.fragment_search_cancel -> {
                // Close-on-cancel mode finishes the activity before anything else.
                if (closePageOnClean) {
                    activity?.finish()
                    return
                }
                // Ignores clicks while the cancel button is hidden or still animating.
                if (cancelButton.alpha != 1.0f) {
                    return
                }
                if (requireActivity() is SearchActivity) {
                    searchBarWidth = originalWidth
                    leftButton.visibility = View.VISIBLE
                    searchLayout.setMargins(7.dp)
                } else {
                    searchBarWidth = fullSearchWidth
                    leftButton.visibility = View.GONE
                    searchLayout.setMargins(14.dp)
                }
                slsLogCollect(1, "", "search_edit_click_cancel")
                // The log source depends on whether the hot-search view is showing.
                if (hotSearchView?.visibility == View.VISIBLE) {
                    log_hot_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                } else {
                    log_search_to_result_list_by_cancel(searchKeyWordEditText.text.toString())
                }
                showDsSearch()
                currentSearchKey = ""
                // Resets in a fixed order: the result view drops its key, the text is cleared
                // without auto-complete, focus is cleared, the index state is set, and then the
                // cancel button is animated out.
                searchResultGridView?.onNeedSearchKey(null, true)
                setSearchText("", false)
                searchKeyWordEditText.clearFocus()
                setPageState(FRAME_INDEX_STATE)
                animateFocusChange(false)
                SoftInputUtil.hideSoftInput(searchKeyWordEditText)
                VCLogGlobal.getInstance().setActionLog("C18")
            }
            R.id.iv_ds_search -> {
                PkLog.d(
                    "nihao_debug_tkim",
                    "---hot_search_and_result_view?.hotSearchViewIsShow()--->" + hotSearchAndResultView?.hotSearchViewIsShow()
                )
                val searchText = searchKeyWordEditText.text.toString().trim()
                // A missing view, which gives null, counts as hot search shown.
                if (hotSearchAndResultView?.hotSearchViewIsShow() != false) {
                    PumpkinLogManager().clickDSOnHotSearch(searchText)
                } else {
                    PumpkinLogManager().clickDSOnSearchResult()
                }
                // Blank text opens the assistant with no keyword; otherwise the trimmed text is
                // sent with a result-page source.
                if (searchText.isEmpty()) {
                    IntentUtil.jumpToAiAssistantActivityWithPush(requireContext(), "", "SEARCH_NO_KEY_CLICK")
                } else {
                    IntentUtil.jumpToAiAssistantActivityWithPush(context, searchText, "SEARCH_RESULT_PAGE")
                }
            }
        }
    }

    /**
     * Public entry to the shared search path.
     */
    fun searchKey(text: String) {
        keyListener.searchKeyClick(text)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        //保持当前的位置状态
        if (savedInstanceState != null) {
            // Posted so the setter runs after layout, when cancelButton.width is known and the box
            // width comes out right.
            cancelButton.post {
                animatorValue = savedInstanceState.getFloat("flag_animatorValue")
            }
        }
    }

    fun hotSearchViewIsShow(): Boolean = hotSearchAndResultView?.hotSearchViewIsShow() ?: false

    /**
     * Same reset as onBackCLick, but currentSearchKey is kept.
     */
    fun hideHotSearchView() {
        setPageState(SEARCH_RESULT_STATE)
        searchResultGridView?.onNeedSearchKey(null, true)
        setSearchText("", false)
        searchKeyWordEditText.clearFocus()
        animateFocusChange(false)
        SoftInputUtil.hideSoftInput(searchKeyWordEditText)
    }

    /**
     * A movie_type argument selects that type once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var type = arguments?.getString("movie_type") ?: ""
        selectTypeMovie(type)
    }

    /**
     * Ignored if detached or empty. Once filters are loaded, it hides the cancel button, resets
     * the filters and selects the type at once. Before that, it only queues a PendingTask in
     * taskQueue.
     */
    fun selectTypeMovie(movieType: String) {
        if (!isAdded) return
        if (movieType.length == 0) return
        if (isInitData) {
            // Consumed by the next animateFocusChange(false), whether that comes from the focus
            // listener or from the explicit call below, which then skips its reverse.
            suppressCancelHide = true
            searchKeyWordEditText.layoutParams.width = editTextWidth
            searchKeyWordEditText.requestLayout()
            //隐藏取消按钮
            cancelButton.alpha = 0.0f
            setPageState(SEARCH_RESULT_STATE)
            searchResultGridView?.resetFilter()
            setSearchText("", false)
            selectMovieTypeFilter(movieType)
            searchKeyWordEditText.clearFocus()
            animateFocusChange(false)
            SoftInputUtil.hideSoftInput(searchKeyWordEditText)
        } else {
            taskQueue.offer(PendingTask(movieType))
        }

    }

    /**
     * Holds type selections requested before the filters were loaded.
     */
    val taskQueue = ArrayQueue<Runnable>()

    /**
     * Declared inner so it runs against this fragment's views.
     */
    inner class PendingTask(val movieType: String) : Runnable {
        override fun run() {
            selectMovieTypeFilter(movieType)
        }
    }

    /**
     * Saves flags, width, focus, state, virtual bottom height and animator value. onCreate reads
     * all of them except the animator value, which onViewStateRestored applies.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("TextChangeReturnOnceForStateChange", skipTextChange)
        outState.putBoolean("isOnEnterKeyClickNotHideCancel", suppressCancelHide)
        outState.putInt("editTextWidth", editTextWidth)
        //标记下被保存时是否有焦点
        outState.putBoolean("flag_has_focus", searchKeyWordEditText.hasFocus())
        //标记当前的状态
        outState.putInt("flag_currentState", currentState)

        outState.putInt("mVirtualBottomHeight", mVirtualBottomHeight);

        outState.putFloat("flag_animatorValue", animatorValue)
        PkLog.d("nihao_tkim", "---onSaveInstanceState--->" + currentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            editTextWidth = savedInstanceState.getInt("editTextWidth")
            //还原是否有焦点
            restoreFocus = savedInstanceState.getBoolean("flag_has_focus")
            skipTextChange = savedInstanceState.getBoolean("TextChangeReturnOnceForStateChange")
            suppressCancelHide = savedInstanceState.getBoolean("isOnEnterKeyClickNotHideCancel")

            // Read here so that later setup sees the saved page state.
            currentState = savedInstanceState.getInt("flag_currentState")

            mVirtualBottomHeight = savedInstanceState.getInt("mVirtualBottomHeight");
        }
    }

    /**
     * Matches any string that does not start with whitespace, including the empty string. It is
     * exposed through getPattern.
     */
    private val noLeadingSpacePattern: Pattern = Pattern.compile("^(?!\\s).*\$")

    /**
     * Matches empty or whitespace-only text.
     */
    private val blankPattern = Pattern.compile("^\\s*\$")

    fun getPattern(): Pattern = noLeadingSpacePattern

    /**
     * Each log_ helper below sends an action type, a component code and source and target page
     * maps to VCLogGlobal. Here both maps are the P0235 map.
     */
    fun hot_search_scroll() {
        PkLog.d(TAG, "---热门搜索滑动--->")
        val fromMap = PageManager.P0235()
        val toMap = PageManager.P0235()
        VCLogGlobal.getInstance().setActionLog("UP", "C0363", fromMap, toMap, null)
    }

    fun clear_search_history() {
        PkLog.d(TAG, "---删除搜索历史--->")
        val fromMap = PageManager.P0235()
        val toMap = PageManager.P0235()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0725", fromMap, toMap, null)
    }

    fun log_hot_search_to_result_list_by_word(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索结果(点击搜索)--->")
        val fromMap = PageManager.P0235()
        val toMap = HashMap<String, String>()
        toMap["page_id"] = "P0005"
        toMap["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0240", fromMap, toMap, null)
    }

    /**
     * 搜索结果 to 搜索结果(点击搜索)
     */
    fun log_search_result_to_search__result(key: String) {
        PkLog.d(TAG, "---从搜索结果到搜索结果(点击搜索)--->")
        // The source key is the previous currentSearchKey, so this must be called before that
        // field is updated.
        val fromMap = HashMap<String, String>()
        fromMap["page_id"] = "P0005"
        fromMap["search_key_word"] = currentSearchKey

        val toMap = HashMap<String, String>()
        toMap["page_id"] = "P0005"
        toMap["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0240", fromMap, toMap, null)
    }

    /**
     * 热门搜索 to 搜索筛选(清空搜索框)

     * @param key 清空之前的内容
     */
    fun log_hot_search_to_result_list_by_clear(key: String) {
        // key is the text as it was before clearing.
        PkLog.d(TAG, "---从热门搜索到搜索筛选(清空搜索框)--->")
        val fromMap = HashMap<String, String>()
        fromMap["page_id"] = "P0005"
        fromMap["search_key_word"] = key
        val toMap = PageManager.P0235()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0251", fromMap, toMap, null)
    }

    /**
     * 热门搜索 to 搜索筛选(点击取消)

     * @param key 搜索词
     */
    fun log_hot_search_to_result_list_by_cancel(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索筛选(点击取消)--->")
        val fromMap = PageManager.P0235()
        val toMap = PageManager.P0234()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0288", fromMap, toMap, null)
    }

    /**
     * 热门搜索 to 搜索结果(点击历史搜索)
     *
     * @param key 点击的历史记录，即搜索词
     */
    fun log_hot_search_to_result_list_by_history(key: String) {
        PkLog.d(TAG, "---从热门搜索到搜索结果(点击历史搜索)--->")
        val fromMap = PageManager.P0235()
        val toMap = HashMap<String, String>()
        toMap["page_id"] = "P0005"
        toMap["search_key_word"] = key
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0723", fromMap, toMap, null)
    }

    /**
     * 热门搜索到影片详情

     * @param movie_id 影片ID
     */
    fun log_hot_search_to_movie_detail(movie_id: String) {
        PkLog.d(TAG, "---从热门搜索到影片详情--->")
        val fromMap = PageManager.P0235()
        val toMap = HashMap<String, String>()
        toMap["page_id"] = "P0066"
        toMap["movie_id"] = movie_id
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0724", fromMap, toMap, null)
    }

    /**
     * 默认展示热门搜索
     */
    fun log_show_hot_search() {
        PkLog.d(TAG, "---从搜索筛选到显示热门搜索--->")
        val fromMap = PageManager.P0234()
        val toMap = PageManager.P0235()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0240", fromMap, toMap, null)
    }

    /**
     * 搜索结果 to 搜索筛选
     */
    fun log_search_to_result_list_by_cancel(key: String) {
        PkLog.d(TAG, "---从搜索结果到搜索筛选(点击取消)--->")
        val fromMap = HashMap<String, String>()
        fromMap["page_id"] = "P0005"
        fromMap["search_key_word"] = key
        val toMap = PageManager.P0234()
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0288", fromMap, toMap, null)
    }

    /**
     * Accessors for the SLS log manager registered in initData.
     */
    fun getSearchTextForSls(): String {
        return searchKeyWordEditText.text.toString()
    }

    fun getHotSearchRecyclerViewForSls(): HotSearchListView? {
        return hotSearchListView
    }

    fun getSearchResultViewForSls(): SearchResultGridView? {
        return searchResultGridView
    }

    /**
     * Forwards to SearchFragmentSlsLogManager. The shown callers pass 1 with a content tag, while
     * onResume passes 0 with empty strings.
     */
    fun slsLogCollect(actionType: Int, actionId: String, actionContent: String) {
        SearchFragmentSlsLogManager.createLog(actionType, actionId, actionContent)
    }

    /**
     * Always 0.
     */
    val currTabPos: Int
        get() = 0

    /**
     * Values of currentState, which are also saved and restored with the instance state.
     */
    companion object {
        const val FRAME_INDEX_STATE = 1
        const val AUTO_COMPLETE_KEY_STATE = 2
        const val SEARCH_RESULT_STATE = 3
    }
}
