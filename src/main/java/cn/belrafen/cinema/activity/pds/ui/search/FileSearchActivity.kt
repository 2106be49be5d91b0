/*
 * Implements a file search screen for the cloud drive: the user types a keyword and presses the
 * search or enter key, and the matching files are shown in a list that pages in more results as
 * the user scrolls. When no results are shown, the search history appears instead as wrapping
 * labels. FileSearchViewModel supplies the history, the result pages and image URLs.
 * MyFileActivityVM tracks the selection and the unloading state. A long press switches the list
 * into multi-select mode 16 and shows an operation bar whose clicks go through optClickListener,
 * and closeOptMode returns the list to mode 1. onCreate reads the intent, then binds the views,
 * listeners and observers in that order, then loads the history.
 */
package cn.belrafen.cinema.activity.pds.ui.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.dialog.CloudDiskMakeHotBottomDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.CloudDiskShareBottomDialog
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.commentimagepreview.CommentImagePreviewActivity
import cn.belrafen.cinema.activity.pds.adapter.PdsFileListAdapter
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsFileMetaOpt
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.dialog.PdsUnloadDialog
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsCoreProvider
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.activity.pds.ui.PdsFileOptListView
import cn.belrafen.cinema.activity.pds.ui.search.adapter.FileSearchLabelAdapter
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import cn.belrafen.cinema.activity.pds.ui.vm.MyFileActivityVM
import cn.belrafen.cinema.alipds.core.IPdsCore
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.index.FileSearchLogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.utils.CloudDiskDialogUtils
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.utils.extension.getLastPointIndex
import cn.belrafen.cinema.utils.extension.hideKeyBoard
import cn.belrafen.cinema.utils.res.ResDecoder
import cn.belrafen.cinema.view.ClearEditText
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class FileSearchActivity : PumpkinBaseActivity() {

    /**
     * Null when the caller passed no BUNDLE_KEY_PAGE_TYPE extra; it is read only to choose which
     * page is logged when the search is cancelled.
     */
    private var pageType: Int? = null

    companion object {
        /**
         * Values expected in the BUNDLE_KEY_PAGE_TYPE extra; any other value means the cancel
         * button logs nothing.
         */
        const val DPS_HOME_PAGE_TYPE = 1
        const val PDS_FILE_LIST_TYPE = 2
        const val BUNDLE_KEY_PAGE_TYPE = "bundle_key_page_type"
        const val BUNDLE_KEY_SHARE_INFO = "BUNDLE_KEY_SHARE_INFO"
    }

    /**
     * Built on first use, and used only by deletePdsFile to delete a file on the drive identified
     * by PdsRepository.driverId.
     */
    private val pdsCore: IPdsCore by lazy {
        PdsCoreProvider()
    }
    /**
     * Controls whether the share operation is allowed, and is passed on when a folder is opened so
     * the next screen keeps the same setting.
     */
    private var isEnableShare: Boolean = false

    /**
     * Assigned in initView, so initListener and initVM, which use these views, must run after it.
     */
    internal lateinit var cetSearch: ClearEditText
    private lateinit var tvChoose: TextView
    private lateinit var pdsOption: PdsFileOptListView
    private lateinit var llHistory: ConstraintLayout
    internal lateinit var pflResult: PdsFileListView
    private lateinit var rvHistory: RecyclerView
    private lateinit var groupSearch: Group
    private lateinit var srlRefresh: SmartRefreshLayout
    private lateinit var clParent: ConstraintLayout
    /**
     * Created only by the "move" operation; while it is expanded, the back key is routed to it
     * instead of the activity.
     */
    internal var resourceView : FileResourceView? = null
    private var makeHotDialog: CloudDiskMakeHotBottomDialog? = null
    private lateinit var chooseAllLayout : FrameLayout
    //分享需要的参数
    private var mShareInfo : JumpSharePreviewFileEntity? = null
    /**
     * Held so that a share dialog still open can be dismissed before a new one is created.
     */
    private var mShareDialog : CloudDiskShareBottomDialog? = null


    /**
     * Lays out the history labels in rows that wrap from the start edge; vertical scrolling is
     * turned off so the RecyclerView does not scroll on its own.
     */
    private val flexboxLayoutManager =
        object : FlexboxLayoutManager(this) {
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
     * NewInstanceFactory builds the ViewModel through its no-argument constructor, and the
     * instance is kept for this activity's ViewModel store.
     */
    internal val vm: FileSearchViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            FileSearchViewModel::class.java
        )
    }

    internal val commonVM: MyFileActivityVM by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
            MyFileActivityVM::class.java
        )
    }

    /**
     * Created on first access, which happens in initView when it is set on rvHistory.
     */
    internal val historyAdapter: FileSearchLabelAdapter by lazy {
        return@lazy FileSearchLabelAdapter(historyItemListener(this))
    }

    /**
     * Built once and reused as the result list's empty view; its text is set again from the
     * keyword each time a search returns nothing.
     */
    private val searchEmptyView by lazy {
        val res = TextView(this).also {
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            it.layoutParams = lp
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the intrinsic size first; if the resource is missing, null is passed and the top
            // slot stays empty.
            val drawable: Drawable? =
                ResourcesCompat.getDrawable(it.resources, R.drawable.img_search_empty, null)
            if (drawable != null) {
                drawable.setBounds(
                    0,
                    0,
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight
                )
            }
            // Only the top slot is replaced, putting the image above the text; the left, right and
            // bottom drawables keep what the view already had.
            it.setCompoundDrawables(
                it.compoundDrawables[0],
                drawable,
                it.compoundDrawables[2],
                it.compoundDrawables[3]
            )
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            it.setTextColor(it.resources.getColor(R.color.color_ff666666))
            it.setPadding(0, dp2px2Int(30), 0, 0)
            it.gravity = Gravity.CENTER_HORIZONTAL
            it.compoundDrawablePadding = dp2px2Int(20)
        }
        res
    }

    /**
     * Each of the four share targets ends multi-select mode once it is picked.
     */
    private val clickShareCallback: CloudDiskShareBottomDialog.ClickShareCallback =
        object : CloudDiskShareBottomDialog.ClickShareCallback {
            override fun clickMyFriends() {
                closeOptMode()
            }

            override fun clickFriendCircle() {
                closeOptMode()
            }

            override fun clickWechat() {
                closeOptMode()
            }

            override fun clickCopyLink() {
                closeOptMode()
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_search)
        // getBooleanExtra falls back to false when the extra is absent; the elvis value true
        // applies only when intent itself is null.
        isEnableShare = intent?.getBooleanExtra("enable_share", false) ?: true
        // hasExtra is checked first so a missing extra gives null instead of getIntExtra's -1.
        pageType = if (intent?.hasExtra(BUNDLE_KEY_PAGE_TYPE) == true) {
            intent.getIntExtra(BUNDLE_KEY_PAGE_TYPE, -1)
        } else null
        // Registers the ViewModel for this activity's lifecycle events, so it must be a
        // LifecycleObserver.
        lifecycle.addObserver(vm)
        // A missing extra casts to null, which makes userId fall back to the global user id and
        // shareId return null.
        mShareInfo = intent?.getSerializableExtra(BUNDLE_KEY_SHARE_INFO) as JumpSharePreviewFileEntity?
        initView()
        initListener()
        initVM()
        // Posted so the focus request runs after the view is laid out in the window.
        cetSearch.post { cetSearch.requestFocus() }
        // Runs after initVM, so the history observer is already attached when the list arrives.
        vm.loadSearchHistory()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen leaves the foreground.
        hideSoftInput(cetSearch)
    }

    private fun initView() {
        cetSearch = findViewById(R.id.activity_file_search_cet)
        chooseAllLayout = findViewById(R.id.my_file_fl_all_choose_layout)
        tvChoose = findViewById(R.id.file_tv_choose)
        pdsOption = findViewById(R.id.activity_search_file_pds_option)
        llHistory = findViewById(R.id.activity_search_file_ll_history)
        pflResult = findViewById(R.id.activity_search_file_pfl_result)
        rvHistory = findViewById(R.id.activity_search_file_rv_history)
        groupSearch = findViewById(R.id.activity_file_search_group_search)
        srlRefresh = findViewById(R.id.activity_search_file_srl)
        clParent = findViewById(R.id.activity_search_cl_parent)
        // rvHistory gets the non-scrolling flexbox manager, so the labels wrap into rows.
        rvHistory.layoutManager = flexboxLayoutManager
        rvHistory.adapter = historyAdapter
    }

    private fun initListener() {
        findViewById<View>(R.id.activity_search_file_cancel)
            .setOnClickListener {
                // finish goes through the override below, which turns off the exit animation; the
                // keyboard is then hidden.
                finish()
                hideSoft()
                // pageType 1 logs page P0338 and pageType 2 logs P0337; null or any other value
                // makes track null, so no cancel event is sent.
                val track = when (pageType) {
                    DPS_HOME_PAGE_TYPE -> PageManager.P0338()
                    PDS_FILE_LIST_TYPE -> PageManager.P0337()
                    else -> null
                }
                track?.let {
                    FileSearchLogManager.buriedCancelSearch(
                        userId,
                        shareId,
                        it
                    )
                }
            }

        // History shows only when the field gains focus and no results are loaded; in every other
        // case the result area is shown. Focus changes with an empty field also clear any results
        // still listed.
        cetSearch.setOnFocusChangeListener { _, hasFocus ->
            val noData = hasFocus && pflResult.pdsFileAdapter.data.isEmpty()
            llHistory.visibility =
                if (noData) View.VISIBLE else View.INVISIBLE
            srlRefresh.visibility =
                if (!noData) View.VISIBLE else View.INVISIBLE
            if (TextUtils.isEmpty(cetSearch.text)) {
                val data = pflResult.pdsFileAdapter.data
                if (data.isNotEmpty()) {
                    val adapter = pflResult.adapter as PdsFileListAdapter
                    adapter.data.clear()
                    adapter.setNewData(null)
                }
            }
        }
        // IME_NULL is the hardware enter key and IME_ACTION_SEARCH is the keyboard search key.
        // Both are consumed even when the keyword is blank, but only a non-blank keyword starts a
        // search.
        cetSearch.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            //搜索键和回车键
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so "  cat " searches for "cat" and input of only spaces is ignored.
                val keyword = cetSearch.text.toString().trim()
                if (keyword.isNotEmpty()) {
                    resetLoad(keyword)
                    hideSoft()
                    FileSearchLogManager.buriedSearchText(
                        keyword,
                        userId,
                        shareId
                    )
                }

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        cetSearch.addTextChangedListener(textWatcher)
        pflResult.pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
            // A tap anywhere on a row and a tap on its image are handled the same way, through
            // dealJump.
            override fun clickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?,
            ) {
                dealJump(
                    type,
                    category,
                    pdsFileAction
                )
            }

            override fun clickImg(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?,
            ) {
                dealJump(
                    type,
                    category,
                    pdsFileAction
                )
            }

            override fun clickSelect(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?,
            ) {

            }

            // Needs a network connection, otherwise it shows a toast and stops. In normal mode it
            // switches the list to mode 16, shows the operation bar with "download" selected and
            // logs the long press. In both modes, the pressed row is then selected and the
            // choose-all bar is shown.
            override fun onLongClickAllArea(
                position: Int,
                type: String?,
                category: String?,
                pdsFileAction: IPdsFileAction?,
            ) {
                hideSoft()
                if (!NetworkUtil.isNetworkValidate(this@FileSearchActivity)) {
                    ToastUtil.showToast(
                        R.string.not_have_net,
                        2000
                    )
                    return
                }
                val containsBit = pflResult.mode.containsBit(1)
                if (containsBit) {
                    pflResult.mode = 16 //设置多选状态
                    pdsOption.visibility = View.VISIBLE
                    PdsOptLogManager.pdsLongClickFile()
                    pdsOption.setActionSelect(
                        "download",
                        true
                    )
                    pdsOption.notifyRefreshUi()
                }
                // This also runs when the list is already in mode 16, so a long press there adds
                // the row to the selection.
                pflResult.selectItem(
                    position
                )
                chooseAllLayout.visibility = View.VISIBLE

            }

            // Runs on every selection change. It forwards the selection to commonVM and enables
            // rename, share and make_hot only when at most one file is selected. It then sets the
            // collect and lock buttons to their cancel state only when every selected file is
            // already collected or locked, and updates the choose-all label.
            override fun selectedChanged(selectedNum: Int, selectedFiles: List<IPdsFileAction>,
            ) {
                commonVM.selectChanged(selectedNum, selectedFiles)
                //多选时禁用重命名、分享、制作爆款
                if (selectedNum > 1) {
                    pdsOption.setActionValid("rename", false)
                    pdsOption.setActionValid("share", false)
                    pdsOption.setActionValid("make_hot", false)
                } else {
                    pdsOption.setActionValid("rename", true)
                    pdsOption.setActionValid("share", true)
                    pdsOption.setActionValid("make_hot", true)
                }
                // Both flags start true, so an empty selection counts as all collected and all
                // locked. For example, a collected and locked file plus a collected but unlocked
                // file give allCollected true and allLocked false.
                var allCollected = true
                var allLocked = true


                for (selectedFile in selectedFiles) {
                    allCollected = allCollected and selectedFile.getPDSFileCollect()
                    allLocked = allLocked and selectedFile.getPDSFileLockStatus()
                    // Once both flags are false, AND can never make them true again, so the rest
                    // of the loop is skipped.
                    if (!allCollected && !allLocked) {
                        break
                    }
                }
                pdsOption.setActionCancelStatus(
                    "collect",
                    allCollected
                )
                pdsOption.setActionCancelStatus(
                    "lock",
                    allLocked
                )
                // Only in multi-select mode does the bar hide when nothing is selected and
                // reappear once something is.
                if (pflResult.mode == 16) {
                    if (selectedNum == 0) {
                        pdsOption.visibility = View.GONE
                    } else {
                        pdsOption.visibility = View.VISIBLE
                    }
                }
                pdsOption.notifyRefreshUi()
                // Compares the selection size with the adapter's itemCount; for example, 3
                // selected out of 3 rows switches the label to "cancel select all".
                val isAllSelected = selectedFiles.size == pflResult.pdsFileAdapter.itemCount
                tvChoose.text = if (isAllSelected) "取消全选" else "全选"

            }

        }
        tvChoose.setOnClickListener {
            pflResult.chooseAll()
        }

        // Clears the text, which also triggers textWatcher. In normal mode it moves focus to the
        // parent, then hides the keyboard and logs the clear.
        cetSearch.setOnRightDrawableClickListener {
            cetSearch.setText("")
            val result = vm.observerSearchResult().value
            result?.second?.toMutableList()?.clear()
            searchRequestFocus()
            hideSoft()
            FileSearchLogManager.buriedClearSearchText()
        }
        findViewById<View>(R.id.activity_file_search_del)
            .setOnClickListener {
                // The history list is emptied through the observerDelete observer in initVM.
                vm.deleteAllHistory()
                FileSearchLogManager.buriedClearSearchHistory(
                    userId,
                    shareId
                )
            }

        // Requests the next page using the cursor stored in srlRefresh.tag by the result observer;
        // a blank search field stops here without loading.
        srlRefresh.setOnLoadMoreListener {
            val searchText = cetSearch.text.toString().trim()
            if (TextUtils.isEmpty(searchText)){
                return@setOnLoadMoreListener
            }
            vm.loadSearchResult(searchText, srlRefresh.tag as? String)
        }
        // Passes true so that leaving multi-select from this button is logged.
        findViewById<View>(R.id.iv_cancel_all_choose).setOnClickListener {
            closeOptMode(true)
        }

        pdsOption.optClickListener = optClickListener

        // The search field can take focus only in mode 1, so it cannot grab focus while files are
        // being selected.
        pflResult.modeChangeListener = object : PdsFileListView.PdsModeChangeListener {
            override fun modeChanged(newMode: Int) {
                if (newMode == 1) {
                    cetSearch.setCanRequestFocus(true)
                }else{
                    cetSearch.setCanRequestFocus(false)
                }
            }
        }
        commonVM.apply {
            // Whether "unloading" can be selected in the operation bar follows this value; the
            // "unloading" click handler also checks it.
            unloadStatusObserve.observe(this@FileSearchActivity, Observer {
                pdsOption.setCanSelected(
                    "unloading",
                    it
                )
            })
            //下卸成功
            unloadSuccessObserver.observe(this@FileSearchActivity, Observer {
                closeOptMode()
                updateFileState(it.fileId, it.copy_status)
            })
            loadingObservable.observe(this@FileSearchActivity, Observer {
                if (it == true) {
                    showProgressDialog()
                } else {
                    dismissProgressDialog()
                }
            })
            // Each price result opens an unload dialog built from the pair. Its save and close
            // callbacks come from saveSettingListener and closeSettingListener.
            moneyEntityObserver.observe(this@FileSearchActivity, Observer {
                PdsUnloadDialog.newInstance(
                    it.first,
                    it.second
                ).apply {
                    this.saveSettingFunc = saveSettingListener(this@FileSearchActivity)
                    this.closeSettingFunc = closeSettingListener()
                    this.show(this@FileSearchActivity,"money_dialog_tag",false)
                }
            })
        }
        pflResult.addOnScrollListener(scrollListener())
    }

    //预览图片或播放视频
    private fun dealFile(
        category: String?,
        pdsFileAction: IPdsFileAction?,
    ) {
        if(!NetworkUtil.isNetworkValidate(this)){
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        if (category == "image") {
            if (!TextUtils.isEmpty(pdsFileAction?.getFileId())) {
                showProgressDialog(this)
                vm.loadFileUrl(fileId = pdsFileAction?.getFileId())
            } else {
                ToastUtil.showToast("文件已删除")
            }
            // The image preview is logged even when the file id was blank, with "" sent in its
            // place.
            FileSearchLogManager.buriedSearchPreviewImage(
                pdsFileAction?.getFileId() ?: "",
                shareId,
                userId,
                category
            )
        } else if (category == "video") {
            IntentUtil.jumpCloudDiskPlay(
                this@FileSearchActivity,
                pdsFileAction?.getParentId() ?: "",
                pdsFileAction?.getFileId() ?: "",
                pdsFileAction?.getPDSFileTitle() ?: "")

            FileSearchLogManager.buriedSearchPreviewVideo(
                pdsFileAction?.getFileId() ?: "",
                shareId,
                userId,
                category,
            )
        } else {
            ToastUtil.showToast("暂不支持打开此类文件")
        }

    }

    /**
     * A null id does nothing. The coroutine is tied to the activity's lifecycleScope. Only a
     * successful result reloads the search from the first page; a failed or null result changes
     * nothing on screen.
     */
    internal fun deletePdsFile(fileId: String?) {
        if (fileId == null) return
        lifecycleScope.launchWhenCreated {
            val result = pdsCore.delFile(
                fileId,
                PdsRepository.driverId
            )
            if (result?.isSuccess == true) {
                reSearch()
            }
        }
    }

    //进入文件夹或者其他操作
    private fun dealJump(type: String?, category: String?, pdsFileAction: IPdsFileAction?) {
        if (type == "folder") { //文件夹
            IntentUtil.jumpMyFilesActivity(
                this@FileSearchActivity,
                pdsFileAction?.getFileId() ?: "",
                pdsFileAction?.getPDSFileTitle() ?: "",
                isEnableShare
            )
            FileSearchLogManager.buriedSearchFolder(
                pdsFileAction?.getFileId() ?: "",
                shareId,
                userId
            )
        } else { //文件查看预览
            if (pdsFileAction != null && pdsFileAction.getPDSFileImgUrl() != null) {
                dealFile(category, pdsFileAction)
            }
        }

    }

    /**
     * Starts a new search from the first page. It needs a network connection, clears the page
     * cursor, re-enables load more, ends any load in progress, empties the list and requests the
     * first page with a null cursor.
     */
    internal fun resetLoad(keyword: String) {
        if(!NetworkUtil.isNetworkValidate(this)){
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        srlRefresh.tag = null
        srlRefresh.setNoMoreData(false)
        if (srlRefresh.isLoading) {
            srlRefresh.finishLoadMore()
        }
        clearAdapter()
        vm.loadSearchResult(keyword, null)
    }

    internal fun hideSoft() {
        // Focus is cleared first, so the focus listener switches the history and result areas
        // before the keyboard is hidden.
        cetSearch.clearFocus()
        cetSearch.hideKeyBoard(this)
    }

    private fun initVM() {
        vm.observerSearchHistory().observe(this, Observer {
            // The diff is calculated before setNewData replaces the adapter's list, and is
            // dispatched to the adapter afterwards.
            val diffRes = DiffUtil.calculateDiff(historyDiffCallback(this, it))
            historyAdapter.setNewData(it)
            diffRes.dispatchUpdatesTo(historyAdapter)
            // The history header group is shown only when at least one history entry exists.
            groupSearch.visibility = if (!it.isNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        })
        vm.observerDelete().observe(this, Observer {
            historyAdapter.removeAll()
        })
        // Each result is a pair: first is the cursor for the next page and second is that page's
        // files. A null or empty first marks the end of the results, and first is saved into
        // srlRefresh.tag for the next load. For example, ("c2", 10 files) fills an empty list and
        // stores "c2", and a later ("", 3 files) appends 3 rows and stops further loading.
        vm.observerSearchResult().observe(this, Observer {
            llHistory.visibility = View.GONE
            srlRefresh.visibility = View.VISIBLE
            if (srlRefresh.isLoading) {
                srlRefresh.finishLoadMore()
            }
            srlRefresh.setNoMoreData(it?.first.isNullOrEmpty())
            if (pflResult.adapter is PdsFileListAdapter) {
                val adapter = pflResult.adapter as PdsFileListAdapter
                if (it.second.isNullOrEmpty()) {
                    // The empty view and its "no results for keyword" text are shown only when the
                    // list holds nothing; an empty later page leaves the rows already listed in
                    // place.
                    if (adapter.data.isEmpty()) {
                        searchEmptyView.text =
                            getString(
                                R.string.search_hint,
                                cetSearch.getText().toString().trim())
                        val adapter1 = pflResult.adapter as PdsFileListAdapter
                        adapter1.setEmptyView(searchEmptyView)
                        adapter1.notifyDataSetChanged()
                    }
                } else {
                    // An empty adapter means this is a first page, so it replaces the data;
                    // otherwise the page is appended.
                    if (adapter.data.isEmpty()) {
                        it.second?.let { list -> adapter.setNewData(list) }
                    } else {
                        it.second?.let { list -> adapter.addData(list) }
                    }
                }
                srlRefresh.tag = it?.first
            }
        })
        // A null result or blank download_url is treated as a deleted file; otherwise the single
        // URL opens the image preview. The progress dialog from dealFile is dismissed in both
        // cases.
        vm.observerFileUrlLiveData().observe(this) {
            if (it == null || TextUtils.isEmpty(it.download_url)) {
                ToastUtil.showToast("文件已删除")
            } else {
                CommentImagePreviewActivity.openFileImagePreview(this, arrayListOf(it.download_url))
            }
            dismissProgressDialog()
        }
    }

    /**
     * Acts only in normal mode, moving focus to the parent layout so that clearing the text leaves
     * the field unfocused.
     */
    private fun searchRequestFocus() {
        if (pflResult.mode == 1) {
            clParent.requestFocus()
            cetSearch.clearFocus()
        }
    }

    /**
     * When the field becomes empty and the last result held files, the list is emptied with its
     * empty view turned off. After any edit, history is shown if the list is empty and the results
     * otherwise.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            if (s == null || TextUtils.isEmpty(s)) {
                val second = vm.observerSearchResult().value?.second
                val isEmptyData = (!second.isNullOrEmpty())
                if (isEmptyData) {
                    val adapter = pflResult.adapter as PdsFileListAdapter
                    adapter.isUseEmpty(false)
                    adapter.data.clear()
                    adapter.setNewData(null)
                }

            }
            llHistory.visibility =
                if (pflResult.pdsFileAdapter.data.isEmpty()) View.VISIBLE else View.GONE
            srlRefresh.visibility = if (pflResult.pdsFileAdapter.data.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    }

    /**
     * Empties the list rows and redraws them; resetLoad calls it before asking for the first page.
     */
    private fun clearAdapter() {
        vm.observerSearchResult().value?.second?.toMutableList()?.clear()
        val adapter = pflResult.adapter as PdsFileListAdapter
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }


    // 关闭选中操作UI
    internal fun closeOptMode(isFromUser: Boolean = false) {
        if(isFromUser){
            PdsOptLogManager.pdsCloseEdit()
        }
        pflResult.apply {
            if (mode == 16) mode = 1
        }
        pdsOption.visibility = View.GONE
        chooseAllLayout.visibility = View.GONE
    }

    /**
     * The flag passed in is the lock button's cancel status, taken from the option bean;
     * multi-select closes when the view model calls back.
     */
    private fun actionOperationLockFile(isCancelCollect: Boolean) {
        val selectCache = pflResult.selectResult
        val selectFileId = pflResult.getSelectFileId()
        vm.lockFiles(isCancelCollect, selectFileId, selectCache){
            closeOptMode()
        }
    }

    /**
     * The flag passed in is the collect button's cancel status; the selected files are handed to
     * the view model, and multi-select closes on its callback.
     */
    private fun actionOperationCollectFile(isCancelCollect: Boolean) {
        val selectCache = pflResult.selectResult
        vm.collectFile(isCancelCollect, selectCache){
            closeOptMode()
        }
    }

    /**
     * Logs that the share page was shown, dismisses any earlier share dialog and opens a new one
     * for the selected ids; picking a target closes multi-select through clickShareCallback.
     */
    private fun actionOperationShareFile() {
        //分享
        CloudDiskLogManager.reportShowSharePage()
        mShareDialog?.let {
            it.dismiss()
        }
        val selectFileId = pflResult.getSelectFileId()
        mShareDialog = CloudDiskShareBottomDialog(selectFileId)
        mShareDialog?.clickShareCallback = clickShareCallback
        mShareDialog?.showDialog(supportFragmentManager)

    }

    // 制作爆款分享
    private fun actionOperationMakeHotFile() {
        makeHotDialog?.dismiss()
        //分享
        val selectFileId = pflResult.getSelectFileId()
        makeHotDialog = CloudDiskMakeHotBottomDialog(selectFileId)
            makeHotDialog?.clickShareCallback = object : CloudDiskMakeHotBottomDialog.ClickShareCallback {
                override fun shareHotSuccess() {
                    closeOptMode()
                }

                override fun showLoadingDialog() {
                    showProgressDialog()
                }

                override fun hideLoadingDialog() {
                    dismissProgressDialog()
                }

            }
            makeHotDialog?.showDialog(supportFragmentManager)
    }

    // 在资源库下面新建文件夹
    internal fun createUpLoadDialog(parentId: String?) {
        // Fully qualified because the imported DialogUtils is the class in
        // cn.belrafen.cinema.utils, not this one. On success it shows a toast and reloads the move
        // view.
        cn.belrafen.cinema.activity.pds.utils.DialogUtils.createUpLoad(
            this,
            this,
            parentId,
            createUpLoadFunc(), null
        ) { _: String, _: PdsCommonResult<Boolean> ->
            ToastUtil.showToast("创建成功")
            resourceView?.refreshData()
        }
    }


    /**
     * The checks run in order: an expanded move view handles the key first, then multi-select is
     * closed (and logged), and only otherwise does the screen close.
     */
    override fun onBackPressed() {
        if (resourceView?.isExpand == true) {
            resourceView?.onBackPress()
        } else if (pflResult.mode == 16) {
            closeOptMode(true) //从返回键 触发
        } else {
            super.onBackPressed()
        }
    }

    // 更新文件的下卸状态描述
    private fun updateFileState(
        fileId: String?,
        loadDesc: String?,
    ) {
        // Nothing changes if the id is null, the file is not in the current list, or the
        // description is null.
        if (fileId == null) return
        val fileById = pflResult.getFileById(fileId) ?: return
        if (loadDesc != null) {
            fileById.setUnloadDesc(loadDesc)
        }
    }

    /**
     * Empties the list with its empty view turned off and asks for the first page of the current
     * text again. It skips the network check and paging reset done by resetLoad; the tag is
     * overwritten when the result arrives.
     */
    internal fun reSearch(){
        val adapter = pflResult.adapter as PdsFileListAdapter
        adapter.isUseEmpty(false)
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        val searchText = cetSearch.text.toString().trim()
        vm.loadSearchResult(searchText,null)
    }

    //操作栏的点击事件
    private val optClickListener = object : PdsFileOptListView.OptClickListener {
        override fun click(optId: String, optBean: PdsFileMetaOpt) {
            // optId comes from the operation bar; an id with no branch here is ignored.
            when (optId) {
                "del" -> {
                    // Joins the selected ids with commas and drops the last character. For
                    // example, ids a and b become "a,b," and then "a,b", while no selection gives
                    // "" because maxOf keeps the end at 0.
                    val sb = StringBuffer()
                    val selectCache = pflResult.selectResult
                    for (select in selectCache) {
                        sb.append(select.getFileId() + ",")
                    }
                    val deleteIds =
                        sb.substring(0, maxOf(sb.length - 1, 0))
                    PdsOptLogManager.pdsDelFile(deleteIds)
                    // The delete is logged even for an empty selection, but the confirm dialog
                    // opens only when at least one file is selected.
                    if (selectCache.size > 0) {
                        DialogUtils.getInstance(this@FileSearchActivity).init(0)
                            .setOnclickListener(deleteClickListener(this@FileSearchActivity, deleteIds)).show(
                                "",
                                "删除" + selectCache.size + "个" + "文件",
                                "取消",
                                "确定"
                            )
                    }
                }
                "share" -> {
                    // Returns before the share dialog when the caller disabled sharing, showing a
                    // restricted-feature toast instead.
                    if(!isEnableShare){
                        ToastUtil.showToast("功能受限，有疑问请联系客服")
                        return
                    }
                    actionOperationShareFile()
                }
                "make_hot" -> {
                    actionOperationMakeHotFile()
                }
                "rename" -> {
                    // Uses the first selected file, since rename is disabled whenever more than
                    // one file is selected. Closing the dialog hides the keyboard on the UI
                    // thread.
                    val selectCache = pflResult.selectResult
                    val item = selectCache.getOrNull(0)
                    PdsOptLogManager.pdsClickRename("0",item?.getPDSFileTitle(),item?.getFileId())
                    CloudDiskDialogUtils.getInstance(this@FileSearchActivity).setEditText(
                        item?.getPDSFileTitle(),
                        item?.getPDSFileTitle().getLastPointIndex()
                    ).setDissmissListener {
                        runOnUiThread {
                            hideSoft()
                        }
                    }.setOnclickListener(renameClickListener(this@FileSearchActivity, item))
                        .show("重命名", "确定")
                }
                "download" -> {
                    ToastUtil.showToast("功能正在赶来的路上！")
                }
                "lock" -> {
                    actionOperationLockFile(optBean.isCancelStatus)
                }
                "move" -> {
                    // A new move view is created on each click and added over the whole parent
                    // layout unless it is already a child; moving is driven by
                    // fileResourceEventListener.
                    resourceView = FileResourceView(this@FileSearchActivity)
                    resourceView?.apply {
                        selectId = pflResult.getSelectFileId()
                        PdsOptLogManager.pdsMoveFile(selectId)
                        layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        onFileResourceEvent = fileResourceEventListener(this@FileSearchActivity)
                        if (clParent.indexOfChild(this) < 0) {
                            clParent.addView(this)
                        }
                        show()
                    }
                }
                "collect" -> {
                    actionOperationCollectFile(optBean.isCancelStatus)
                }
                "unloading" -> {//点击下卸
                    // Proceeds only when unloading is currently allowed and a file is selected,
                    // then logs the click and asks for that file's price list, whose result opens
                    // the dialog set up in initListener.
                    val select=pflResult.selectResult
                    val getOrNull = select.getOrNull(0)
                    if(commonVM.unloadStatusObserve.value==true && getOrNull!=null){
                        PdsUnloadLogManager.reportClickUnloadSetting(0,getOrNull.getFileId())
                        commonVM.fetchUnloadPriceList(getOrNull)
                    } else{
                        ToastUtil.showToast(ResDecoder.getStringRes(R.string.hint_single_file))
                    }
                }
            }
        }

    }

    /**
     * Without share info this is the global user's id; with share info it is that entity's userId,
     * or "" when that is null.
     */
    internal val userId: String
        get() {
            return if (mShareInfo == null) {
                UserInfoGlobal.getInstance().userId.toString()
            } else {
                mShareInfo!!.userId ?: ""
            }
        }

    /**
     * Null whenever the screen was opened without share info.
     */
    internal val shareId: String?
        get() {
            return mShareInfo?.shareId
        }

    /**
     * Passing 0 for both animations closes the screen without a transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)

    }
}
