/*
 * Searches the files of a friend's shared cloud disk by keyword, pages through the results, keeps
 * a search history, and lets the user multi-select results to collect, uncollect or unload (with a
 * payment step). initData reads the share info from the intent and hands the owner and share ids
 * to FriendCloudDiskViewModel. Searches go through requestFriendFileList. Results come back on
 * fileListLiveData and are pushed into the PdsFileListView through PdsFileManager. The history
 * panel (llHistory) and the result area (srlRefresh) trade visibility depending on whether the
 * result adapter holds rows. A long press moves the list into mode 16 with the bottom action bar
 * and choose-all bar; closeOptMode puts it back to mode 1 and hides both.
 */
package cn.belrafen.cinema.activity.clouddisk

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseActivityVM
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.PayHandler
import cn.belrafen.cinema.activity.clouddisk.vm.FriendCloudDiskViewModel
import cn.belrafen.cinema.activity.pds.dialog.UnloadFileSelectDialog
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.CollectRmindBottomView
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.activity.pds.ui.search.FileSearchViewModel
import cn.belrafen.cinema.activity.pds.ui.search.adapter.FileSearchLabelAdapter
import cn.belrafen.cinema.activity.pds.utils.IPdsFileManager
import cn.belrafen.cinema.activity.pds.utils.PdsFileManager
import cn.belrafen.cinema.entity.AddFileToCollectBodyEntity
import cn.belrafen.cinema.entity.FileSearchLabelEntity
import cn.belrafen.cinema.entity.pukpds.PaymentGoods
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.index.FileSearchLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.utils.extension.hideKeyBoard
import cn.belrafen.cinema.utils.res.ResDecoder
import cn.belrafen.cinema.view.ClearEditText

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

import java.util.ArrayList

/**
 * Implements OnLoadMoreListener so that srlRefresh calls onLoadMore when the user pulls for the
 * next page of results.
 */
class FriendCloudDiskShareSearchActivity : PumpkinBaseActivityVM<FriendCloudDiskViewModel>(R.layout.activity_file_search), OnLoadMoreListener {
    /**
     * Bottom bar with the collect, uncollect and unload actions. It is shown on a long press and
     * hidden again by closeOptMode or when the selection count drops to zero.
     */
    lateinit var pds_file_collect_view: CollectRmindBottomView
    /**
     * Holds the last trimmed, non-empty query submitted from the keyboard. After a collect request
     * it is reused to reload page one. It stays empty until the first search.
     */
    var cacheContent = ""
    private lateinit var pflResult: PdsFileListView
    private lateinit var rvHistory: RecyclerView
    internal lateinit var cetSearch: ClearEditText
    private lateinit var llHistory: ConstraintLayout
    private lateinit var groupSearch: Group
    internal lateinit var srlRefresh: SmartRefreshLayout
    private lateinit var chooseAllLayout: FrameLayout
    private lateinit var tvChoose: TextView

    /**
     * Read from the intent in initData. If the extra is missing, the owner id, owner name and
     * share id are all passed to the view model as null.
     */
    private var mShareInfo: JumpSharePreviewFileEntity? = null
    /**
     * Assigned near the end of initView. Any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payHandler: PayHandler
    /**
     * Created as the last step of initView around pflResult. It is used for replacing or appending
     * result pages and for choose-all.
     */
    private lateinit var pdsFileManager: IPdsFileManager

    /**
     * Built on first access, which happens in initView when it is attached to rvHistory.
     */
    internal val historyAdapter by lazy {
        FileSearchLabelAdapter(HistoryAdapterListener(this))
    }


    /**
     * NewInstanceFactory builds the model through its no-argument constructor and scopes it to
     * this activity. initData also registers it as a lifecycle observer.
     */
    internal val historyViewMode by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(FileSearchViewModel::class.java)
    }

    /**
     * Checks the network first and shows a toast and stops when offline. The callback passed to
     * collectFile leaves selection mode and requests page one again for cacheContent, so the list
     * shows the new collect state.
     */
    private fun actionOperationCollectFile(isCancelCollect: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this@FriendCloudDiskShareSearchActivity)) {
            ToastUtil.showToast("当前无网络")
            return
        }
        collectFile(isCancelCollect, pflResult.selectResult) {
            closeOptMode()
            this.mViewModel?.requestFriendFileList(true, cacheContent)
        }
    }


    /**
     * isFromUser is true only from the cancel-selection button, and only that path is logged. Only
     * mode 16 is reset to 1; any other mode is left as it is. Both selection bars are always
     * hidden.
     */
    private fun closeOptMode(isFromUser: Boolean = false) {
        if (isFromUser) {
            PdsOptLogManager.pdsCloseEdit()
        }
        if (pflResult.mode == 16) {
            pflResult.mode = 1
        }
        pds_file_collect_view.visibility = View.GONE
        chooseAllLayout.visibility = View.GONE
    }

    /**
     * Lays history labels out left to right, wrapping into new rows. Returning false from
     * canScrollVertically stops the history list from scrolling by itself.
     */
    private val flexboxLayoutManager = object : FlexboxLayoutManager(this) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }.apply {
        flexWrap = FlexWrap.WRAP
        flexDirection = FlexDirection.ROW
        alignItems = AlignItems.STRETCH
        justifyContent = JustifyContent.FLEX_START
    }

    /**
     * 清除搜索框焦点并收起输入法
     */
    internal fun hideSoft() {
        cetSearch.clearFocus()
        cetSearch.hideKeyBoard(this)
    }

    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        // When the box is emptied, any shown results are dropped; isUseEmpty(false) keeps the
        // empty view from showing for the cleared list. Visibility is then read from the adapter
        // after the clearing. For example, clearing text over 5 rows empties the adapter, shows
        // history and hides results. Typing without searching while no rows exist keeps history
        // visible.
        override fun afterTextChanged(s: Editable?) {
            if (s.isNullOrEmpty()) {
                if (pflResult.pdsFileAdapter.data.isNotEmpty()) {
                    pflResult.pdsFileAdapter.run {
                        this.isUseEmpty(false)
                        this.data.clear()
                        this.setNewData(null)
                    }
                }
            }
            llHistory.visibility = if (pflResult.pdsFileAdapter.data.isEmpty()) View.VISIBLE else View.GONE
            srlRefresh.visibility = if (pflResult.pdsFileAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        }

    }

    override fun initData() {
        lifecycle.addObserver(historyViewMode)
        // A null intent or a missing extra gives null here instead of throwing.
        mShareInfo = intent?.getSerializableExtra(BUNDLE_KEY_SHARE_INFO) as JumpSharePreviewFileEntity?

        mViewModel?.initUserInfo(
                ownerUserId = mShareInfo?.userId,
                ownerUserName = mShareInfo?.userName,
                shareId = mShareInfo?.shareId
        )

        // The loaded history arrives through observerSearchHistory in initObserver.
        historyViewMode.loadSearchHistory()
    }

    override fun initListener() {
        cetSearch.addTextChangedListener(textWatcher)
    }

    /**
     * The suppression covers the notifyDataSetChanged call in the empty-result observer.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        super.initObserver()
        // The diff is calculated before setNewData replaces the adapter's list, and its updates
        // are dispatched afterwards. groupSearch becomes INVISIBLE, not GONE, when the history is
        // null or empty, so its layout space stays.
        historyViewMode.observerSearchHistory().observe(this, { data: List<FileSearchLabelEntity>? ->
            val result = DiffUtil.calculateDiff(HistoryDiffCallback(this, data))
            historyAdapter.setNewData(data)
            result.dispatchUpdatesTo(historyAdapter)
            groupSearch.visibility = if (!data.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
        })

        historyViewMode.observerDelete().observe(this, {
            historyAdapter.removeAll()
        })


        // An empty result stops the load-more spinner and shows the result area. The empty text is
        // built from the box's current trimmed text, not from cacheContent.
        this.mViewModel?.listStateEmptyLiveData?.observe(this, {
            srlRefresh.finishLoadMore()
            llHistory.visibility = View.GONE
            srlRefresh.visibility = View.VISIBLE
            searchEmptyView.text = getString(R.string.search_hint, cetSearch.text.toString().trim())
            // the previous search's rows go, so the empty view shows (as on the friend's disk page)
            pflResult.pdsFileAdapter.data.clear()
            pflResult.pdsFileAdapter.emptyView = searchEmptyView
            pflResult.pdsFileAdapter.notifyDataSetChanged()
        })

        // Load more stays off after the last page until the next keyboard search turns it back on.
        this.mViewModel?.listStateNoLoadMoreLiveData?.observe(this, {
            srlRefresh.setEnableLoadMore(false)
        })

        // The payload is cast as a Pair of page number and file list. A null pair is treated as
        // page one with an empty list, which clears the results through newData. For example,
        // first = 1 replaces the list, while first = 3 appends to it.
        this.mViewModel?.fileListLiveData?.observe(this, {
            srlRefresh.finishLoadMore()
            llHistory.visibility = View.GONE
            srlRefresh.visibility = View.VISIBLE
            var pageNum = 1
            var result: MutableList<IPdsFileAction> = arrayListOf()
            if (it != null) {
                pageNum = it.first as Int
                result = it.second as MutableList<IPdsFileAction>? ?: arrayListOf()
            }
            if (pageNum <= 1) {
                pdsFileManager.newData(result)
            } else {
                pdsFileManager.addData(result)
            }

        })

        // canUnload is true only for status 0. unloadClick checks the same value and shows its own
        // toast for statuses 1 and 2.
        this.mViewModel?.uploadStatusObserver?.observe(this, {
            pds_file_collect_view.canUnload = it == 0
        })

        // Each emission opens a new select dialog whose callback points back to this activity.
        this.mViewModel?.uploadSelectPosition?.observe(this, {
            UnloadFileSelectDialog().run {
                moveToCallback = MoveToCallback(this@FriendCloudDiskShareSearchActivity)
                show(this@FriendCloudDiskShareSearchActivity, "unload_select_dialog")
            }
        })

        this.mViewModel?.payObserver?.observe(this, {
            payHandler.showPayDialog(it)
        })

        // Only a true value leaves selection mode; false is ignored.
        this.mViewModel?.unloadSuccess?.observe(this, {
            if (it) closeOptMode()
        })

        // Besides leaving selection mode, this also closes every dialog that payHandler has open.
        this.mViewModel?.closeModeObserve?.observe(this, {
            if (it) {
                closeOptMode()
                payHandler.closeAllDialog()
            }
        })
    }

    override fun initView() {
        /**
         * 1.头部各种view布局
         */
        cetSearch = findViewById<ClearEditText>(R.id.activity_file_search_cet)
        llHistory = findViewById<ConstraintLayout>(R.id.activity_search_file_ll_history)
        pflResult = findViewById<PdsFileListView>(R.id.activity_search_file_pfl_result)
        rvHistory = findViewById<RecyclerView>(R.id.activity_search_file_rv_history)
        groupSearch = findViewById(R.id.activity_file_search_group_search)
        srlRefresh = findViewById<SmartRefreshLayout>(R.id.activity_search_file_srl)

        pds_file_collect_view = findViewById<CollectRmindBottomView>(R.id.pds_file_collect_view)
        // The layout consumes its own clicks with an empty handler, so taps on it do not reach the
        // views beneath.
        chooseAllLayout = findViewById<FrameLayout>(R.id.my_file_fl_all_choose_layout).apply {
            // 拦截点击，不做处理
            onSafeClick { }
        }

        tvChoose = findViewById(R.id.file_tv_choose)
        // Toggles choose-all: if every row is selected it deselects them all, otherwise it selects
        // them all.
        tvChoose.onSafeClick {
            pdsFileManager.changeChooseAllStatus(!pflResult.isAllSelected())
        }

        rvHistory.layoutManager = flexboxLayoutManager
        rvHistory.adapter = historyAdapter
        /**
         * 2.结果页面各种view
         */
        findViewById<View>(R.id.activity_search_file_cancel).setOnClickListener {
            // The cancel tap is logged with the owner and share ids before the keyboard is hidden
            // and the page closes.
            CloudDiskLogManager.reportFriendSearchClickCancel(this.mViewModel?.mOwnerUserId, this.mViewModel?.mShareId)
            hideSoft()
            finish()
        }

        findViewById<View>(R.id.iv_cancel_all_choose).setOnClickListener { closeOptMode(true) }

        // History is shown only while the box has focus and there are no results. Both views
        // switch with INVISIBLE, not GONE. If the box is empty but rows remain, the rows are
        // cleared from the list's adapter.
        cetSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            val isUseHistory = hasFocus && pflResult.pdsFileAdapter.data.isEmpty()
            llHistory.visibility = if (isUseHistory) View.VISIBLE else View.INVISIBLE
            srlRefresh.visibility = if (isUseHistory) View.INVISIBLE else View.VISIBLE
            if (TextUtils.isEmpty(cetSearch.text) && pflResult.pdsFileAdapter.data.isNotEmpty()) {
                historyViewMode.observerSearchResult().value?.second?.toMutableList()?.clear()
                (pflResult.adapter as BaseQuickAdapter<*, *>).run {
                    this.data.clear()
                    this.setNewData(null)
                }
            }
        }
        // Posting delays the focus request until the view has been attached and laid out.
        cetSearch.post { cetSearch.requestFocus() }
        // Only the IME search action is handled, and it is consumed even when the query is blank.
        // A non-empty query is cached, load more is re-enabled, page one is requested, the
        // keyboard is hidden, the query is saved to history and logged. A missing owner id is
        // logged as "".
        cetSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = cetSearch.text.toString().trim()
                if (content.isNotEmpty()) {
                    cacheContent = content
                    srlRefresh.setEnableLoadMore(true)
                    this.mViewModel?.requestFriendFileList(true, content)
                    hideSoft()
                    historyViewMode.insertSearchData(content)
                    val ownerId = this.mViewModel?.mOwnerUserId ?: ""
                    FileSearchLogManager.buriedSearchText(
                            text = content,
                            pk_user_id = ownerId,
                            shareId = this.mViewModel?.mShareId
                    )
                }
                true
            } else {
                false
            }
        }
        pflResult.pdsFileActionListener =
                object : PdsFileListView.PdsFileListActionListener {

                    // Checkbox taps trigger no extra action in this activity.
                    override fun clickSelect(
                            position: Int,
                            type: String?,
                            category: String?,
                            pdsFileAction: IPdsFileAction?
                    ) {
                    }


                    // A row tap and an image tap do the same thing: they open the file through the
                    // view model and log the preview.
                    override fun clickAllArea(
                            position: Int,
                            type: String?,
                            category: String?,
                            pdsFileAction: IPdsFileAction?
                    ) {
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.actionFileOperation(type, category, pdsFileAction)
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.logPreviewRelevant(type, category, pdsFileAction)
                    }

                    override fun clickImg(
                            position: Int,
                            type: String?,
                            category: String?,
                            pdsFileAction: IPdsFileAction?
                    ) {
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.actionFileOperation(type, category, pdsFileAction)
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.logPreviewRelevant(type, category, pdsFileAction)
                    }

                    override fun onLongClickAllArea(
                            position: Int,
                            type: String?,
                            category: String?,
                            pdsFileAction: IPdsFileAction?
                    ) {
                        // Mode 16 and the bottom bar are entered only when the current mode
                        // contains bit 1. The pressed item is selected and the choose-all bar is
                        // shown either way.
                        hideSoft()
                        if (pflResult.mode.containsBit(1)) {
                            pflResult.mode = 16
                            pds_file_collect_view.visibility = View.VISIBLE
                        }
                        pflResult.selectItem(position)
                        chooseAllLayout.visibility = View.VISIBLE
                    }

                    // Every selection change refreshes the unload status and the choose-all label.
                    // The bottom bar hides when nothing is selected or the mode is exactly 1.
                    override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.setUploadStatus(pdsFileList)
                        updateChooseStatus()
                        pds_file_collect_view.visibility = if (count == 0 || pflResult.mode == 1) View.GONE else View.VISIBLE
                    }
                }

        // Setting empty text fires the text watcher, which drops the shown results. Focus is then
        // requested again so that history shows.
        cetSearch.setOnRightDrawableClickListener {
            cetSearch.setText("")
            cetSearch.requestFocus()
            FileSearchLogManager.buriedClearSearchText()
        }

        // Once history is deleted, observerDelete empties historyAdapter.
        findViewById<View>(R.id.activity_file_search_del).setOnClickListener {
            historyViewMode.deleteAllHistory()
            FileSearchLogManager.buriedClearSearchHistory(
                    userId = this.mViewModel?.mOwnerUserId,
                    shareId = this.mViewModel?.mShareId
            )
        }
        srlRefresh.setOnLoadMoreListener(this)
        // The scroll listener is an instance of this activity's ScrollListener type.
        pflResult.addOnScrollListener(ScrollListener())

        pds_file_collect_view.collectListener = object : CollectRmindBottomView.CollectListener {
            override fun collect() {
                actionOperationCollectFile(false)
            }

            override fun unCollect() {
                actionOperationCollectFile(true)
            }

            // The checks run in order: status 1 and status 2 each show their own toast. Otherwise
            // a non-null unloadPayFile is logged and its pay status is requested. For example,
            // status 0 with a null file shows the process_error toast.
            override fun unloadClick() {
                val unloadFile = this@FriendCloudDiskShareSearchActivity.mViewModel?.unloadPayFile
                val status = this@FriendCloudDiskShareSearchActivity.mViewModel?.uploadStatusObserver?.value
                when {
                    status == 1 -> {
                        ToastUtil.showToast(
                                ResDecoder.getStringRes(R.string.hint_single_unload_file)
                        )
                    }
                    status == 2 -> {
                        ToastUtil.showToast(
                                ResDecoder.getStringRes(R.string.cant_open_unload)
                        )
                    }
                    unloadFile != null -> {
                        PdsUnloadLogManager.reportClickUnloadBtn(
                                pageType = 0,
                                other_user_id = this@FriendCloudDiskShareSearchActivity.mViewModel?.mOwnerUserId,
                                file_id = unloadFile.getFileId()
                        )
                        this@FriendCloudDiskShareSearchActivity.mViewModel?.getPayStatus(unloadFile)
                    }
                    else -> {
                        ToastUtil.showToast(R.string.process_error)
                    }
                }
            }
        }

        // Links the pay dialogs to the view model: owner lookup, starting a payment and reporting
        // success. A failed payment does nothing here.
        payHandler = PayHandler(this, lifecycle, object : PayHandler.IPayHandler {
            override fun getOwnerId(): String? =
                    this@FriendCloudDiskShareSearchActivity.mViewModel?.mOwnerUserId

            override fun goPay(pair: Pair<IPdsFileAction, PaymentGoods>, payType: String) {
                this@FriendCloudDiskShareSearchActivity.mViewModel?.goPay(pair.first, pair.second, payType)
            }

            override fun paySuccess() {
                this@FriendCloudDiskShareSearchActivity.mViewModel?.unloadPaySuccess()
            }

            override fun payFail() {

            }

        })
        // Wraps pflResult, so pflResult must already be bound when this runs.
        pdsFileManager = PdsFileManager(pflResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The keyboard is hidden again after the base class tears down.
        hideSoft()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout?) {
        // Called without arguments, unlike a keyboard search, so the request relies on the view
        // model's default parameters.
        this.mViewModel?.requestFriendFileList()
    }

    override fun onPause() {
        super.onPause()
        // hideSoftInput comes from the base activity and is given null.
        hideSoftInput(null)
    }


    override fun finish() {
        super.finish()
        // Passing 0 for both animations after finish turns off the exit transition.
        overridePendingTransition(0, 0)
    }

    /**
     * 无数据布局
     */
    private val searchEmptyView by lazy {
        // A full-size text view with the search-empty image drawn above the text. The drawable's
        // bounds are set to its own size so that setCompoundDrawables can show it; the other three
        // compound drawables are kept.
        TextView(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            val imgSearchEmpty = ResourcesCompat.getDrawable(resources, R.drawable.img_search_empty, null)
            imgSearchEmpty?.setBounds(0, 0, imgSearchEmpty.intrinsicWidth, imgSearchEmpty.intrinsicHeight)
            setCompoundDrawables(compoundDrawables[0], imgSearchEmpty, compoundDrawables[2], compoundDrawables[3])
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(resources.getColor(R.color.color_ff666666))
            setPadding(0, dp2px2Int(30), 0, 0)
            gravity = Gravity.CENTER_HORIZONTAL
            compoundDrawablePadding = dp2px2Int(20)
        }
    }

    private fun updateChooseStatus() {
        // The label reads "取消全选" when every row is selected and "全选" otherwise.
        tvChoose.text = if (pflResult.isAllSelected()) "取消全选" else "全选"
    }

    /**
     * 收藏
     * 取消收藏
     */
    fun collectFile(isCancelCollect: Boolean, fileList: List<IPdsFileAction>, listener: () -> Unit) {
        // One FileEntity is made per file from its owner id and file id. An empty list still sends
        // a request whose body holds an empty list.
        val fileCollectEntities = ArrayList<AddFileToCollectBodyEntity.FileEntity>()
        fileList.forEach {
            fileCollectEntities.add(AddFileToCollectBodyEntity.FileEntity(it.getFileOwnerId(), it.getFileId()))
        }

        val addFileToCollectBodyEntity = AddFileToCollectBodyEntity(fileCollectEntities)

        // The flag picks the remove or the add endpoint. Both requests are enqueued, so the
        // listener runs later from the callback object and not before this method returns.
        if (isCancelCollect) {
            getApiServiceInstance().removeFileFromCollect(addFileToCollectBodyEntity)
                    .enqueue(CollectRemoveCallback(fileList, listener))
        } else {
            getApiServiceInstance().addFileToCollect(addFileToCollectBodyEntity)
                    .enqueue(CollectAddCallback(fileList, listener))
        }
    }

    companion object {
        /**
         * Intent extra key that initData reads the JumpSharePreviewFileEntity from.
         */
        const val BUNDLE_KEY_SHARE_INFO = "BUNDLE_KEY_SHARE_INFO"
    }

}
