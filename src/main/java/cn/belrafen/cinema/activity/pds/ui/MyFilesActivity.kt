/*
 * Shows a cloud-drive file list that moves between folders using a stack of IPdsFileAction
 * entries, which starts with a null root marker. It loads each folder page by page through
 * FetchLoader and runs multi-select operations on the chosen entries. Each load takes one of two
 * paths: for the user's own drive it first gets PdsInitInfo from PdsRepository and then asks
 * pdsCore for the folder listing with the current sort; otherwise it asks pdsCore for the
 * collection listing of curFile's owner. A long press switches the list to mode 16, which slides
 * in a select-all bar at the top and an operation or collection bar at the bottom through
 * ValueAnimators whose ranges are set after layout. Sort changes, view-model results and two
 * EventBus messages arrive as callbacks, and onCreate must bind the views in initView before
 * initData and initListener use them.
 */
package cn.belrafen.cinema.activity.pds.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.clouddisk.dialog.CloudDiskMakeHotBottomDialog
import cn.belrafen.cinema.activity.clouddisk.dialog.CloudDiskShareBottomDialog
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskSelfUserInfoInstance
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.pds.adapter.FetchLoader
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsFileMetaOpt
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.dialog.PdsSortSelectDialog
import cn.belrafen.cinema.activity.pds.dialog.PdsUnloadDialog
import cn.belrafen.cinema.activity.pds.dialog.PdsUpFileDialog
import cn.belrafen.cinema.activity.pds.iinterface.FetchPdsInfoCallback
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.view.FileResourceView
import cn.belrafen.cinema.activity.pds.ui.view.MyHorizontalScrollView
import cn.belrafen.cinema.activity.pds.ui.view.ScrollType
import cn.belrafen.cinema.activity.pds.ui.vm.MyFileActivityVM
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.alipds.core.IPdsCore
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.index.Log687LogManager
import cn.belrafen.cinema.pumpkin_log.index.PdsOptLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.theme.TextViewIconPosition
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.CloudDiskDialogUtils
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.DialogUtils
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.containsBit
import cn.belrafen.cinema.utils.extension.appendTextIconSpannable
import cn.belrafen.cinema.utils.extension.getLastPointIndex
import cn.belrafen.cinema.utils.res.ResDecoder
import cn.belrafen.cinema.view.customdialog.DeleteLoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的云盘
 */
class MyFilesActivity : PumpkinBaseActivity() {

    companion object {
        /**
         * Intent extra key read in initView as the folder id to open; a missing value becomes ""
         * and, like "root", marks the loader as being at the root.
         */
        const val BUNDLE_KEY_FILE_ID = "bundle_key_file_id"
        const val BUNDLE_KEY_FILE_LIST = "bundle_key_file_list"
        /**
         * Intent extra key; any non-null value makes initView try to show the bottom control at
         * startup.
         */
        const val BUNDLE_KEY_OPT = "bundle_key_opt"
        /**
         * Intent extra key for the initial list mode; initView falls back to 1 when it is absent.
         */
        const val BUNDLE_KEY_MODE = "bundle_key_mode"

        /**
         * Intent extra key holding the search title; a non-empty value hides the search bar,
         * replaces the page title and puts the search-result placeholder on the folder stack.
         */
        const val FLAG_FROM_SEARCH_FILE_TITLE = "from_search"

        /**
         * Intent extra key that enables the share operation and is passed on to the search page;
         * it defaults to false.
         */
        const val FLAG_ENABLE_SHARE = "enable_share"

        /**
         * Page size used by FetchLoader and by both listing requests, so paging and loader
         * bookkeeping agree on it.
         */
        const val PAGE_SIZE = 30

        /**
         * Shared mutable title that the breadcrumb text is compared against to detect a collection
         * folder; while it is "" the suffix check always answers false.
         */
        var COLLECT_TITLE = ""
    }

    /**
     * Non-null only when the intent carried BUNDLE_KEY_OPT; initView checks it once.
     */
    private var opt: String? = null

    lateinit var refreshLayout: SmartRefreshLayout

    lateinit var optView: PdsFileOptListView

    lateinit var pds_file_collect_view: CollectRmindBottomView

    /**
     * Created in initView; its refresh and load-more callbacks both end in loadData and receive
     * the results through onLoadComplete or onLoadFailed.
     */
    internal var fetchLoader: FetchLoader? = null

    //当前所在文件夹ID
    var currentFileParentId: String = ""

    //搜索进入时的文件标题
    internal var fromSearchFileTitle: String = ""

    //文件文件夹列表
    lateinit var pdsFileListView: PdsFileListView

    //是否自己的PDS文件 (the page opens on the user's own root; jumpFolderTask decides again at each folder change)
    var isSelf = true

    //是否包含文件夹
    var isHaveFolder = false

    //是否包含文件文件
    var isHaveFile = false

    // 是否包含隐藏文件
    var isHaveHideFile = false

    /**
     * Read from the intent; when false, the share operation stops with a toast before any dialog
     * is built.
     */
    private var isEnableShare = false

    //左侧返回
    private var isFromBackBn: Boolean = false

    lateinit var leftButton: ImageView
    lateinit var topTitleContent: TextView

    //提醒层级
    lateinit var tv_remind_text: TextView
    /**
     * Breadcrumb header that updateIndicator sets to "文件" for the root marker or "搜索结果" for the
     * search placeholder.
     */
    lateinit var hintTvIndicatorHeader: TextView
    /**
     * Scroll container of the breadcrumb; updateIndicator scrolls it to the end so the deepest
     * folder stays visible.
     */
    internal lateinit var hint_scroll_view: MyHorizontalScrollView

    lateinit var search_layout: View

    /**
     * Created in onCreate before initView, because the mode-change listener and initListener both
     * call into it.
     */
    internal lateinit var vm: MyFileActivityVM

    //查找条件显示
    val SHOW_SEARCH = 0

    //查找浮层文件名显示
    val SHOW_REMIND = 1

    //查找浮层隐藏
    val ALL_HIDE = 2

    /**
     * layout:上传按钮
     */
    lateinit var viewToUpFile: View

    //记录当前指针深度
    internal var depth = 0

    /**
     * File 的结构对象
     */
    internal val fileStack: Stack<IPdsFileAction?> = Stack()

    /**
     * Folder whose contents are loaded; its id goes to getFileList and its owner id to
     * getCollectionFileList, and a null value sends null ids.
     */
    internal var curFile: IPdsFileAction? = null

    /**
     * Target of the most recent jumpFolder call that asked to update it; the EventBus handler
     * opens it again with code 1.
     */
    private var errorJumpCurFile: IPdsFileAction? = null
    /**
     * Reset to false whenever a non-folder item is tapped; the EventBus handler re-enters
     * errorJumpCurFile only while it is true.
     */
    internal var isHaveAutoBackFolderByErrorMessage = false

    /**
     * Created on first use, so opening the page does not build the core until a request needs it.
     */
    internal val pdsCore: IPdsCore by lazy { PdsCoreProvider() }


    /**
     * Seeds the folder stack and draws the first breadcrumb; it must run after initView has read
     * fromSearchFileTitle and bound the views.
     */
    private fun initData() {
        // The null entry stands for the root: getFileParent returns null there, and
        // updateIndicator shows the search bar when the top entry is null.
        fileStack.push(null)
        // When the page was opened from search, the placeholder sits above the root, so the
        // breadcrumb header reads "搜索结果" and the top is non-null.
        if (!TextUtils.isEmpty(fromSearchFileTitle)) {
            fileStack.push(searchTempFile)
        }
        updateIndicator()
    }

    /**
     * 更新排序规则
     */
    private fun initListener() {
        // A new sort key reloads the first page of the current folder with a null pager marker,
        // through the cached PDS info for the own drive or through the collection listing.
        SortManager.getInstance().sortKeyObserve.observe(this) { params ->
            if (!isSelf) {
                // A collection listing has no drive info to fetch, so the first page is requested
                // directly.
                fetchFriendPdsFilesResult(null)
                return@observe
            }
            // Uses the cached drive info here, while loadData uses fetchPdsInfo; both continue in
            // fetchPdsInfoResult with a null marker, which signals a first-page load.
            PdsRepository.fetchPdsInfoForCache(object : FetchPdsInfoCallback {
                override fun fetchResult(result: PdsCommonResult<PdsInitInfo>) {
                    fetchPdsInfoResult(result, null)
                }
            })
        }
        SortManager.getInstance().sortKeyTitleObserve.observe(this) { keyTitle ->
            sortView.text = keyTitle
        }
        SortManager.getInstance().showSortRuleDescObserve.observe(this) { resId ->
            ivSortLeft.setImageResource(resId)
        }
        // A status that has bit 1 hides the whole sort bar, and a status that has bit 4 leaves it
        // visible but disables the sort button.
        vm.listStatusObserve.observe(this) { typeStatus ->
            viewSortContainer.visibility = if (typeStatus.containsBit(1)) View.GONE else View.VISIBLE
            sortView.isEnabled = !typeStatus.containsBit(4)
        }
        // Toggles whether the "unloading" action can be selected; the click handler checks the
        // same value again before fetching prices.
        vm.unloadStatusObserve.observe(this) { isValid ->
            optView.setCanSelected("unloading", isValid)
        }
        vm.unloadSuccessObserver.observe(this) {
            //卸载成功后关闭操作模式并更新文件状态
            closeOptMode(false)
            // The new copy_status is written into the list item that has the same file id;
            // updateFileState ignores ids that are not in the list.
            updateFileState(it.fileId, it.copy_status)
        }
        vm.loadingObservable.observe(this) {
                if (it == true) showProgressDialog() else dismissProgressDialog()
        }
        // The observed pair supplies the two arguments of the unload dialog; saving and closing
        // are handled by separate action objects.
        vm.moneyEntityObserver.observe(this) {
            val dialog = PdsUnloadDialog.newInstance(it.first, it.second)
            dialog.saveSettingFunc = SaveUnloadSettingAction(this)
            dialog.closeSettingFunc = ReportUnloadSettingCloseAction
            dialog.show(this, "money_dialog_tag", false)
        }
        /**
         * 排序监听
         */
        sortView.onSafeClick {
            Log687LogManager.reportShowSortDialog(false)
            val dialog = PdsSortSelectDialog()
            dialog.clickOutDismissFunc = SortClickOutCloseAction
            dialog.sortParamsChangedListener = SortParamsChangeHandler()
            dialog.show(this, "pdsSortSelectDialog", false)
        }
    }

    /**
     * Reads the intent extras, binds every view, wires the click, scroll and selection listeners,
     * and builds the paging loader. Bar offsets are applied in post callbacks because heights are
     * zero until layout.
     */
    private fun initView() {
        // A missing extra becomes "", which the loader's root check below treats the same way as
        // "root".
        currentFileParentId = intent.getStringExtra(BUNDLE_KEY_FILE_ID) ?: ""
        fromSearchFileTitle = intent.getStringExtra(FLAG_FROM_SEARCH_FILE_TITLE) ?: ""
        isEnableShare = intent.getBooleanExtra(FLAG_ENABLE_SHARE, false)

        pds_file_collect_view =
            findViewById(R.id.pds_file_collect_view)
        pds_file_collect_view.canShowUpload = false

        hint_scroll_view = findViewById(R.id.hint_scroll_view)


        optView = findViewById(R.id.pds_file_opt)

        search_layout = findViewById(R.id.search_layout)

        leftButton = findViewById(R.id.left_button)

        topTitleContent = findViewById(R.id.top_title_content)
        topTitleContent.isSelected = true

        pdsFileListView = findViewById(R.id.pds_file_list_view)

        tv_remind_text = findViewById(R.id.tv_remind_text)
        hintTvIndicatorHeader = findViewById(R.id.hint_tv_indicator_header)

        viewToUpFile = findViewById(R.id.view_to_up_file)

        refreshLayout=  findViewById(R.id.pds_file_refresh_layout)

        my_files_parent = findViewById(R.id.my_files_parent)
        //顶部选择
        flAllChooseLayout = findViewById(R.id.my_file_fl_all_choose_layout)

        sortView = findViewById(R.id.tvSort)
        ivSortLeft = findViewById(R.id.ivSortLeft)
        viewSortContainer = findViewById(R.id.viewSortContainer)

        findViewById<View>(R.id.iv_cancel_all_choose).setOnClickListener(onclickListener)
        tvChoose = findViewById<TextView>(R.id.file_tv_choose)

        pdsPathViewContainer = findViewById(R.id.pdsPathViewContainer)

        tvChoose.setOnClickListener(onclickListener)

        leftButton.visibility = View.VISIBLE

        topTitleContent.text = "我的文件"
        viewToUpFile.setOnClickListener(onclickListener)
        leftButton.setOnClickListener(onclickListener)
        search_layout.setOnClickListener(onclickListener)
        // Search is offered only on a normal entry; setTopModel follows the same rule when it
        // switches back to SHOW_SEARCH.
        search_layout.visibility = if (TextUtils.isEmpty(fromSearchFileTitle)) View.VISIBLE else View.GONE

        // Defaults to 1, the mode that a long press checks with containsBit(1) before it switches
        // to selection mode 16.
        val mode = intent.getIntExtra(BUNDLE_KEY_MODE, 1)
        opt = intent.getStringExtra(BUNDLE_KEY_OPT)

        if (opt != null) {
            showBottomControl()
        }
        pdsFileListView.mode = mode

        pdsFileListView.pdsFileActionListener = pdsFileActionListener

        optView.setActionSelect("del", true)

        optView.optClickListener = optClickListener

        // Both paging callbacks go through loadData; a refresh discards the marker it receives and
        // passes null, so it always asks for the first page.
        fetchLoader = object : FetchLoader(refreshLayout, pdsFileListView, PAGE_SIZE) {
            override fun onLoadMore(pageMarker: String?, nextPage: Int) {
                loadData(pageMarker)
            }

            override fun onRefreshLoadData(pageMarker: String?, startPage: Int) {
                loadData(null)
            }
        }.apply {
            // Marks the loader as being at the root when the opening folder id is empty or "root".
            this.isRoot = this@MyFilesActivity.currentFileParentId == "" || this@MyFilesActivity.currentFileParentId == "root"
        }

        // Overrides the title set above whenever a search title was passed in.
        topTitleContent.text = if (TextUtils.isEmpty(fromSearchFileTitle)) "我的文件" else fromSearchFileTitle

        // Only the START scroll state is logged; other scroll types are ignored.
        hint_scroll_view.setScrollViewListener {
            if (ScrollType.START == it) {
                PdsOptLogManager.pdsScrollPath()
            }
        }

        flAllChooseLayout.post {
            // Moves the select-all bar up by its own height, off screen, and animates it between
            // -height and 0; for a height of 120 px it starts at -120 and the show animation runs
            // from -120 to 0.
            flAllChooseLayout.translationY = -flAllChooseLayout.height.toFloat()
            topAnimator.setFloatValues(-flAllChooseLayout.height.toFloat(), 0f)
        }

        // Moves the operation bar down by its height; showBottomControl animates it up to 0 and
        // hideBottomControl reverses it back to the height.
        optView.post {
            optView.translationY = optView.height.toFloat()
            bottomAnimation.setFloatValues(optView.height.toFloat(), 0f)
        }

        // Same off-screen offset and range for the collection bar that replaces the operation bar
        // inside collection folders.
        pds_file_collect_view.post {
            pds_file_collect_view.translationY = pds_file_collect_view.height.toFloat()
            bottomCollectAnimation.setFloatValues(pds_file_collect_view.height.toFloat(), 0f)
        }
        // collect passes false (do not cancel) and unCollect passes true to the shared collect
        // routine.
        pds_file_collect_view.collectListener = object : CollectRmindBottomView.CollectListener {
            override fun collect() {
                actionOperationCollectFile(false)
            }

            override fun unCollect() {
                actionOperationCollectFile(true)
            }

            override fun unloadClick() {

            }

        }

        // Turns list modes into view-model status values: mode 1 gives 2 and mode 16 gives 4, and
        // any other mode leaves the status unchanged.
        pdsFileListView.modeChangeListener = object : PdsFileListView.PdsModeChangeListener {
            override fun modeChanged(mode: Int) {
                when(mode) {
                    1 -> {
                        vm.setTypeStatus(2)
                    }
                    16 -> {
                        vm.setTypeStatus(4)
                    }
                }
            }

        }
    }


    /**
     * 操作
     */
    var file_resource_view: FileResourceView? = null



    private lateinit var sortView: TextView

    private lateinit var ivSortLeft:ImageView

    /**
     * 排序栏容器
     */
    private lateinit var viewSortContainer:View

    /**
     * Log tag used by the EventBus handler.
     */
    val TAG = "MyFilesActivityTag"

    /**
     * 当前所在文件夹
     */
    internal fun getFileParent(): IPdsFileAction? {
        // Reads the top of the stack; the stack must not be empty, otherwise get(-1) throws, so
        // initData has to push the root marker before this is used.
        return fileStack.get(fileStack.size-1)
    }

    /**
     * Shows the select-all bar; a translation of 0 or more means it is already fully shown, and a
     * running animation is cancelled before the animation restarts from -height.
     */
    fun showTopAnimation() {
        if (flAllChooseLayout.translationY >= 0) return
        if (topAnimator.isRunning) topAnimator.cancel()
        topAnimator.start()
    }
    /**
     * Select-all bar; its translation is driven only by topAnimator after the offset set in
     * initView.
     */
    lateinit var flAllChooseLayout: FrameLayout

    /**
     * top
     */
    lateinit var tvChoose: TextView

    /**
     * Picks the collection bar inside collection folders and the operation bar elsewhere; a
     * translation of 0 or less means that bar is already shown, so nothing happens.
     */
    fun showBottomControl() {
        if (isInCollectFolder()) {
            if (pds_file_collect_view.translationY <= 0) return
            if (bottomCollectAnimation.isRunning) bottomCollectAnimation.cancel()
            bottomCollectAnimation.start()
        } else {
            if (optView.translationY <= 0) return
            if (bottomAnimation.isRunning) bottomAnimation.cancel()
            bottomAnimation.start()
        }
    }

    /**
     * Reverses the same animator that showBottomControl uses; a translation at or beyond the view
     * height means the bar is already hidden.
     */
    fun hideBottomControl() {
        if (isInCollectFolder()) {
            if (pds_file_collect_view.translationY >= pds_file_collect_view.height) return
            if (bottomCollectAnimation.isRunning) bottomCollectAnimation.cancel()
            bottomCollectAnimation.reverse()

        } else {
            if (optView.translationY >= optView.height) return
            if (bottomAnimation.isRunning) bottomAnimation.cancel()
            bottomAnimation.reverse()

        }
    }

    /**
     * Opens a tapped file by category. Own files open in place (images through previewImage,
     * videos through the play page with the parent folder id, or "" at the root). Other users'
     * files go through FileListJumpUtil with a share-preview entity, and any other category shows
     * an unsupported toast.
     */
    private fun doJump(category: String?, pdsFileAction: IPdsFileAction?) {
        when (category) {
            "image" -> {
                PdsOptLogManager.pdsClickFile(pdsFileAction?.getFileId(), "image","",pdsFileAction?.getFileOwnerId() ?: "")
                if (isSelf) {
                    // An image without a file id is reported as deleted instead of being
                    // requested.
                    if (!TextUtils.isEmpty(pdsFileAction?.getFileId())) {
                        previewImage(pdsFileAction?.getFileId())
                    } else {
                        ToastUtil.showToast("文件已删除")
                    }
                } else {
                    // The entity carries owner, file id, drive id and whether the tap happened
                    // inside a collection folder.
                    val fileEntityPreviewShare = JumpSharePreviewFileEntity(pdsFileAction?.getFileOwnerId(), "", "", pdsFileAction?.getFileId(), pdsFileAction?.getDriverId(), isInCollectFolder())
                    mFileListJumpUtil.actionJump(false, "file", "image", pdsFileAction, fileEntityPreviewShare)
                }
            }
            "video" -> {
                PdsOptLogManager.pdsClickVideo(pdsFileAction?.getFileId(), "video", "",pdsFileAction?.getFileOwnerId() ?: "")
                if (isSelf) {
                    IntentUtil.jumpCloudDiskPlay(
                        this,
                        getFileParent()?.getFileId() ?: "",
                        pdsFileAction?.getFileId() ?: "",
                        pdsFileAction?.getPDSFileTitle() ?: "",
                        isCollection = isInCollectFolder())
                } else {
                    val fileEntityPreviewShare = JumpSharePreviewFileEntity(pdsFileAction?.getFileOwnerId(), "", "", pdsFileAction?.getFileId(), pdsFileAction?.getDriverId(), isInCollectFolder())
                    mFileListJumpUtil.actionJump(false, "file", "video", pdsFileAction, fileEntityPreviewShare)
                }
            }
            else -> {
                PdsOptLogManager.pdsClickFile(pdsFileAction?.getFileId(), "other")
                ToastUtil.showToast("暂不支持打开此类文件")
            }
        }
    }

    /**
     * 打包 up file 等视图
     */
    lateinit var my_files_parent: FrameLayout

    /**
     *
     *@Desc 处理点击事件
     */
    private fun handleItemEvent(
        position: Int,
        type: String?,
        category: String?,
        pdsFileAction: IPdsFileAction?
    ) {
        // Nothing is opened without a network; folders and files both stop here with the same
        // toast.
        if (!NetworkUtil.isNetworkValidate(this)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        // Folders always navigate through jumpFolder, which ignores null and non-PdsFileEntity
        // entries.
        if (type == "folder") {
            PdsOptLogManager.pdsJumpToFile(pdsFileAction?.getFileId())
            jumpFolder(pdsFileAction)
        } else {
            // Clears the retry flag so that a later EventBus message does not reopen an old folder
            // after a file tap.
            isHaveAutoBackFolderByErrorMessage = false
            // 判断是否是当前用户的文件
            val isSelf = pdsFileAction?.getFileOwnerId().let {
                if (it.isNullOrEmpty()) {
                    true
                } else {
                    TextUtils.equals(
                        it,
                        UserInfoGlobal.getInstance().userId.toString()
                    )
                }
            }
            // Only foreign files at the first level of a collection folder open the owner's drive
            // page at the file's parent; deeper levels and normal folders go through doJump, which
            // decides by the isSelf field instead.
            if (isInCollectFolder()) {
                if (isInCollectFirstFolder()) {
                    if (isSelf) {
                        doJump(category, pdsFileAction)
                    } else {
                        val justPrevireFileEntity = JumpSharePreviewFileEntity(
                            pdsFileAction?.getFileOwnerId(),
                            pdsFileAction?.getPDSFileTitle(),
                            "",
                            pdsFileAction?.getParentId(),
                            pdsFileAction?.getDriverId()
                        )
                        // Marks the preview entity so the friend drive page knows it was reached
                        // from a collection.
                        justPrevireFileEntity.isFromCollection = true
                        IntentUtil.jumpToFriendCloudDiskActivity(
                            this,
                            pdsFileAction?.getFileOwnerId(),
                            "",
                            pdsFileAction?.getFileId(),
                            pdsFileAction?.getParentId(),
                            pdsFileAction?.getPDSFileTitle(),
                            pdsFileAction?.getPDSFileCategory(),
                            justPrevireFileEntity
                        )
                    }
                } else {
                    doJump(category, pdsFileAction)
                }
            } else {
                doJump(category, pdsFileAction)
            }
        }
    }

    /**
     * 当前是否在收藏的第一级文件夹
     */
    private fun isInCollectFirstFolder(): Boolean {
        // True only when the breadcrumb text ends with COLLECT_TITLE, for example a breadcrumb
        // "A›B" with COLLECT_TITLE "B"; an empty breadcrumb or an empty title gives false.
        val title = tv_remind_text.text.toString()
        return if (title == "" || COLLECT_TITLE == "") false else title.endsWith(
            COLLECT_TITLE
        )
    }
    /**
     * 当前是否在收藏文件夹内
     */
    internal fun isInCollectFolder(): Boolean {
        // First checks whether any folder on the stack is flagged as a collection folder, and
        // falls back to the same breadcrumb suffix check as isInCollectFirstFolder.
        val title = tv_remind_text.text.toString()
        val any =
            fileStack.any {
                return@any it != null && it.isCollectFolder()
            }
        if (any) return true
        return if (title == "" || COLLECT_TITLE == "") false else title.endsWith(
            COLLECT_TITLE
        )
    }

    /**
     * Breadcrumb row container that setTopModel shows only in SHOW_REMIND.
     */
    private lateinit var pdsPathViewContainer:View
    /**
     * 当前全部被选中
     */
    internal fun isAllSelected(): Boolean {
        // Reads the state from the button text, so it is correct only as long as
        // updateChooseStatus is called after each selection change.
        return tvChoose.text == "取消全选"
    }
    /**
     * 更新全选按钮文本
     */
    internal fun updateChooseStatus() {
        // Switches the label according to the list's own all-selected check; selectedChanged calls
        // this each time.
        tvChoose.text = if (pdsFileListView.isAllSelected()) "取消全选" else "全选"
    }

    /**
     * Created on first use; showDeleteProgress and hideDeleteProgress check isShowing so repeated
     * calls do nothing extra.
     */
    private val deleteLoadingDialog: DeleteLoadingDialog by lazy { DeleteLoadingDialog(this) }
    /**
     * 顶部高度移动变量
     */
    private val topAnimator: ValueAnimator by lazy {
        // Its value range is set in initView's post callback; start() shows the bar and reverse()
        // hides it, each over 300 ms.
        val result = ValueAnimator()
        result.duration = 300L
        result.interpolator = AccelerateDecelerateInterpolator()
        result.addUpdateListener {
            val translationY = it.animatedValue
            // animatedValue is typed as Any, so the value is applied only when it really is a
            // Float.
            if (translationY is Float) {
                flAllChooseLayout.translationY = translationY
            }
        }
        result
    }
    /**
     * 底部高度移动变量
     */
    private val bottomAnimation: ValueAnimator by lazy {
        val result = ValueAnimator()
        result.duration = 300L
        result.interpolator = AccelerateDecelerateInterpolator()
        result.addUpdateListener {
            val translationY = it.animatedValue
            if (translationY is Float) {
                optView.translationY = translationY
            }
        }
        result
    }
    /**
     * Drives the collection bar the same way bottomAnimation drives the operation bar;
     * showBottomControl and hideBottomControl choose between them with isInCollectFolder.
     */
    private val bottomCollectAnimation: ValueAnimator by lazy {
        val result = ValueAnimator()
        result.duration = 300L
        result.interpolator = AccelerateDecelerateInterpolator()
        result.addUpdateListener {
            val translationY = it.animatedValue
            if (translationY is Float) {
                pds_file_collect_view.translationY = translationY
            }
        }
        result
    }

    /**
     * Continues a load of the user's own drive after drive info arrives. It stores the drive id,
     * falls back to "updated_at" and "DESC" when no sort is set, and lists curFile's folder. A
     * null marker tells the loader that the page is the first page, and a failure at either step
     * calls onLoadFailed.
     */
    private fun fetchPdsInfoResult(result: PdsCommonResult<PdsInitInfo>, pagerMarker: String?) {
        // The block waits until the activity is resumed, so a result that arrives while the page
        // is paused is applied after it returns.
        lifecycleScope.launchWhenResumed {
            dismissProgressDialog()
            if (result.isSuccess) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // A missing drive id is stored as "", and the listing request goes out with
                    // it.
                    driverId = result.entity?.drive_id ?: ""
                    val sortParams = SortManager.getInstance().sortKeyObserve.value
                    val listResult = pdsCore.getFileList(
                        curFile?.getFileId(),
                        driverId,
                        PAGE_SIZE,
                        pagerMarker,
                        sortParams?.sortRule ?: "updated_at",
                        sortParams?.sortRuleDesc ?: "DESC"
                    )
                    // A null list result is treated as a failure, the same as an unsuccessful one.
                    if (listResult?.isSuccess == true) {
                        fetchLoader?.onLoadComplete(
                            listResult.entity?.items,
                            listResult.entity?.next_marker,
                            pagerMarker == null
                        )
                    } else {
                        fetchLoader?.onLoadFailed()
                    }
                }
            } else {
                fetchLoader?.onLoadFailed()
            }
        }
    }

    /**
     * Lists a collection folder of another user by curFile's owner and id. Unlike the own-drive
     * path, missing sort parameters are passed as null instead of defaults.
     */
    private fun fetchFriendPdsFilesResult(pagerMarker: String?) {
        lifecycleScope.launchWhenCreated {
            val sortParams = SortManager.getInstance().sortKeyObserve.value

            val result = pdsCore.getCollectionFileList(
                curFile?.getFileOwnerId(),
                curFile?.getFileId(),
                pagerMarker,
                PAGE_SIZE,
                sortParams?.sortRule,
                sortParams?.sortRuleDesc
            )
            // Only Success and Error are handled; the progress dialog is dismissed in both
            // branches.
            if (result is PdsCommonResult.Success) {
                if (result.isSuccess) {
                    val dataList = result.entity?.items
                    fetchLoader?.onLoadComplete(
                        dataList,
                        result.entity?.next_marker,
                        pagerMarker == null
                    )
                    /**
                     * 内容为空且来自搜索时隐藏顶部
                     */
                    if (dataList != null && dataList.isEmpty()) {
                        // When a page opened from search has an empty folder below its first
                        // level, the whole top navigation is hidden.
                        if (depth > 0 && !TextUtils.isEmpty(fromSearchFileTitle)) {
                            setTopModel(ALL_HIDE)
                        }
                    }
                }
                dismissProgressDialog()
            } else if (result is PdsCommonResult.Error) {
                fetchLoader?.onLoadFailed()
                dismissProgressDialog()
            }
        }
    }

    /**
     * Writes the unload description into the matching list item; a null id or an id not in the
     * list does nothing, and a null description leaves the item unchanged.
     */
    private fun updateFileState(
        fileId: String?,
        loadDesc: String?
    ) {
        if (fileId == null) return
        val pdsFile = pdsFileListView.getFileById(fileId) ?: return
        if (loadDesc != null) pdsFile.setUnloadDesc(loadDesc)
    }

    /**
     * 构造头部指示文本
     */
    internal fun updateIndicator() {
        // Rebuilds the breadcrumb and title from the folder stack. For the stack [null, A, B] the
        // header becomes "文件", the title B, and the breadcrumb "A", an arrow, then "B"; an arrow
        // follows every entry except the first and the last.
        val sb = SpannableStringBuilder()
        // A null top entry means the root, which shows the "我的文件" title and the search bar instead
        // of a breadcrumb.
        if (fileStack.size > 0 && fileStack.lastElement() != null) {
            setTopModel(SHOW_REMIND)
            for ((index, item) in fileStack.withIndex()){
                // The search placeholder is matched by identity, so it changes the header but
                // never the page title.
                if (item != null && item != searchTempFile) {
                    topTitleContent.text = item.getPDSFileTitle()
                } else if (item == null) {
                    hintTvIndicatorHeader.text = "文件"
                } else {
                    hintTvIndicatorHeader.text = "搜索结果"
                }
                if (item != null) {
                    sb.append(item.getPDSFileTitle())
                }
                //首尾不添加
                if(index != fileStack.size-1 && index != 0){
                    // The arrow is an icon span added to an empty string, so it takes up no text
                    // characters.
                    sb.append(
                        "".appendTextIconSpannable(
                            this@MyFilesActivity,
                            R.drawable.icon_path_arrow_gray,
                            TextViewIconPosition.RIGHT )
                    )
                }
            }
            tv_remind_text.text = sb
        } else {
            topTitleContent.text = "我的文件"
            tv_remind_text.text = ""
            setTopModel(SHOW_SEARCH)
        }

        // Posted so that the new text has been measured before the scroll to its full width.
        hint_scroll_view.post {
            hint_scroll_view.smoothScrollTo(
                tv_remind_text.measuredWidth,
                0
            )
        }
        // Uploading is hidden whenever a collection folder is involved, matching closeOptMode.
        viewToUpFile.visibility = if (isInCollectFolder()) View.GONE else View.VISIBLE
    }
    /**
     * event bus 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(messageEvent: MessageEvent) {
        // Both recognised messages lead to the same step: reopen errorJumpCurFile with code 1 if
        // the retry flag is set; any other message is ignored.
        val result = messageEvent.message
        if (result == "CLOUD_DISK_REWARD_PAY_SUCCESS") {
            PkLog.d(
                TAG, "---支付成功，进入收藏文件夹--->$errorJumpCurFile" + "    isHaveAutoBackFolderByErrorMessage   --->" + isHaveAutoBackFolderByErrorMessage
            )
            if (isHaveAutoBackFolderByErrorMessage) {
                jumpFolder(errorJumpCurFile, 1)
            }
        } else if (result == "CLOUD_DISK_ATTENTION") {
            PkLog.d(
                TAG, "---关注成功，进入收藏文件夹--->$errorJumpCurFile" + "    isHaveAutoBackFolderByErrorMessage   --->" + isHaveAutoBackFolderByErrorMessage
            )
            if (isHaveAutoBackFolderByErrorMessage) {
                jumpFolder(errorJumpCurFile, 1)
            }
        }
    }

    /**
     * Routes list callbacks: taps on the whole row and on the image both open the item, and
     * tapping the select box only logs the selection.
     */
    private val pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
        override fun clickAllArea(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
            handleItemEvent(position, type, category, pdsFileAction)
        }

        override fun clickImg(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
            handleItemEvent(position, type, category, pdsFileAction)
        }

        override fun clickSelect(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
            PdsOptLogManager.pdsSelectFile(pdsFileAction?.getFileId())
        }

        override fun onLongClickAllArea(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
            // Collection folders cannot be selected by a long press.
            if (pdsFileAction?.isCollectFolder() == true) return
            // Enters selection mode only from a mode that contains bit 1; in selection mode a long
            // press only adds the item.
            if (pdsFileListView.mode.containsBit(1)) {
                // Mode 16 is the selection mode that onBackPressed, the search click and
                // closeOptMode check.
                pdsFileListView.mode = 16
                viewToUpFile.visibility = View.GONE
                showBottomControl()
                PdsOptLogManager.pdsLongClickFile()
                optView.setActionSelect("download", true)
                optView.notifyRefreshUi()
            }
            // The item is selected in both cases, so the first long press both enters the mode and
            // selects the item.
            pdsFileListView.selectItem(position)
            showTopAnimation()
        }

        // Recomputes the enabled state of each operation from the current selection and the
        // has-file, has-folder and has-hidden flags shared with the share and make_hot clicks; an
        // empty selection only hides the bottom bar.
        override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {
            PkLog.d("PdsTestActivity", "选中状态改变 $count")
            vm.selectChanged(count, pdsFileList)
            if (count >= 1) {
                showBottomControl()
                // The flags are reset before the scan so that they describe only the current
                // selection.
                isHaveFile = false
                isHaveHideFile = false
                isHaveFolder = false
                var isAllCollect = true
                var isAllLock = true
                // Scans the selection for all-collected, all-locked, any file, any folder and any
                // hidden item, stopping once both all-flags are false.
                for (action in pdsFileList) {
                    if (!action.getPDSFileCollect()) {
                        isAllCollect = false
                    }
                    if (!action.getPDSFileLockStatus()) {
                        isAllLock = false
                    }
                    if (action.getPDSFileType() == "file") {
                        isHaveFile = true
                    } else {
                        isHaveFolder = true
                    }
                    if (action.getPDSFileLockStatus()) {
                        isHaveHideFile = true
                    }
                    if (!isAllCollect && !isAllLock) {
                        break
                    }
                }
                // 0 when at least one selected item is not collected, otherwise 1.
                pds_file_collect_view.setCollectStatus(if (!isAllCollect) 0 else 1)
                // Rename, share and make_hot are valid only for a single selected item; the block
                // below refines make_hot.
                if (count == 1) {
                    optView.setActionValid("rename", true)
                    optView.setActionValid("share", true)
                    optView.setActionValid("make_hot", true)
                } else {
                    optView.setActionValid("rename", false)
                    optView.setActionValid("share", false)
                    optView.setActionValid("make_hot", false)
                }
                optView.setActionCancelStatus("collect", isAllCollect)
                optView.setActionCancelStatus("lock", isAllLock)
                // make_hot rules: one file is valid and can be selected unless it is hidden; one
                // folder is invalid; several items including a folder are invalid; several files
                // are valid but cannot be selected.
                if (count == 1) {
                    if (isHaveFile) {
                        optView.setActionValid("make_hot", true)
                        optView.setCanSelected("make_hot", !isHaveHideFile)
                    } else {
                        optView.setActionValid("make_hot", false)
                    }
                } else if (isHaveFolder) {
                    optView.setActionValid("make_hot", false)
                } else {
                    optView.setActionValid("make_hot", true)
                    optView.setCanSelected("make_hot", false)
                }
                // Sharing cannot be selected while any scanned item is hidden; the share click
                // shows a toast for the same flag.
                optView.setCanSelected("share", !isHaveHideFile)
            } else {
                hideBottomControl()
            }
            // Each setAction call above only records state; this call redraws the bar once.
            optView.notifyRefreshUi()
            updateChooseStatus()
        }
    }

    /**
     * Dispatches operation-bar taps by action id; ids not listed here are ignored.
     */
    private val optClickListener = object : PdsFileOptListView.OptClickListener {
        override fun click(
            optId: String,
            metaOpt: PdsFileMetaOpt
        ) {
            when (optId) {
                "rename" -> {
                    // Rename works on the first selected item only; a null item leaves the dialog
                    // with null text.
                    val id =
                        pdsFileListView.selectResult.getOrNull(0)
                    PdsOptLogManager.pdsClickRename("0",id?.getPDSFileTitle(),id?.getFileId())
                    // The edit text is given the title and the value of getLastPointIndex for it;
                    // renaming finishes in PdsRenameDialogListener.
                    CloudDiskDialogUtils.getInstance(this@MyFilesActivity)
                        .setEditText(
                            id?.getPDSFileTitle(),
                            id?.getPDSFileTitle().getLastPointIndex()
                        )
                        .setOnclickListener(PdsRenameDialogListener(this@MyFilesActivity, id))
                        .show("重命名", "确定")
                }
                "del" -> {
                    // Joins the selected ids with commas and drops the trailing one, so ids a and
                    // b become "a,b"; an empty selection gives "".
                    val buffer = StringBuffer()
                    val selectResult =
                        pdsFileListView.selectResult
                    for (file in selectResult) {
                        buffer.append(file.getFileId() + ",")
                    }
                    val fileIdsStr = if (buffer.isNotEmpty()) buffer.substring(0, buffer.length - 1) else ""
                    PdsOptLogManager.pdsDelFile(fileIdsStr)
                    // The log is sent even when nothing is selected, but the confirm dialog only
                    // opens for a non-empty selection and shows the count.
                    if (selectResult.isNotEmpty()) {
                        DialogUtils.getInstance(this@MyFilesActivity)
                            .init(0)
                            .setOnclickListener(MyFilesActivityDeleteClickListener(this@MyFilesActivity, fileIdsStr))
                            .show(
                                "",
                                "删除${selectResult.size}个文件",
                                "取消",
                                "确定"
                            )
                    }
                }
                "collect" -> {
                    // The cancel flag of the tapped action tells the collect routine whether to
                    // collect or uncollect.
                    actionOperationCollectFile(metaOpt.isCancelStatus)
                }
                "share" -> {
                    // Sharing requires the intent flag and a selection without hidden items,
                    // checked in that order.
                    if (!isEnableShare) {
                        ToastUtil.showToast("功能受限，有疑问请联系客服")
                        return
                    }
                    if (isHaveHideFile) {
                        ToastUtil.showToast("文件需先设置为公开")
                        return
                    }
                    actionOperationShareFile()
                }
                "lock" -> {
                    actionOperationLockFile(metaOpt.isCancelStatus)
                }
                "move" -> {
                    // A new overlay is created for each move, and the overlay gets the selected
                    // ids before it is shown.
                    file_resource_view = FileResourceView(this@MyFilesActivity)
                    file_resource_view?.selectId = pdsFileListView.getSelectFileId()
                    PdsOptLogManager.pdsMoveFile(file_resource_view?.selectId)
                    file_resource_view?.let {
                        // The overlay fills the parent so that it covers the whole list while it
                        // is open.
                        it.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                        it.onFileResourceEvent = MyFilesActivityOptClickFileListener(this@MyFilesActivity)
                        my_files_parent.addView(it)
                        it.show()
                    }

                }
                "make_hot" -> {
                    // Making hot is refused for more than one item or for a hidden item before the
                    // dialog opens.
                    if (pdsFileListView.selectResult.size > 1) {
                        ToastUtil.showToast("仅支持对单个文件操作哦")
                        return
                    } else if (isHaveHideFile) {
                        ToastUtil.showToast("文件需先设置为公开")
                        return
                    }
                    actionOperationMakeHotFile()
                    PdsOptLogManager.clickHotButton(pdsFileListView.getSelectFileId())
                }
                "download" -> {
                    ToastUtil.showToast("功能正在赶来的路上！")
                }
                "unloading" -> {
                    // Unloading needs the view-model availability flag and at least one selected
                    // item; the first item is the one used.
                    val file =  pdsFileListView.selectResult.getOrNull(0)
                    if(vm.unloadStatusObserve.value == true && file != null){
                        PdsUnloadLogManager.reportClickUnloadSetting(1,file.getFileId())
                        vm.fetchUnloadPriceList(file)
                    } else {
                        ToastUtil.showToast(ResDecoder.getStringRes(R.string.hint_single_file))
                    }
                }
            }
        }
    }

    /**
     * 返回事件
     */
    override fun onBackPressed() {
        // Back presses are handled in this order: close the move overlay, leave selection mode,
        // leave the page at depth 0, otherwise go up one folder.
        if (file_resource_view?.isExpand == true) {
            file_resource_view?.onBackPress()
        } else if (pdsFileListView.mode == 16) {
            closeOptMode(true)
        } else if (depth == 0) {
            if (isFromBackBn) {
                PdsOptLogManager.pdsClickBackFileList()
            }
            super.onBackPressed()
        } else {
            if (isFromBackBn) {
                PdsOptLogManager.pdsClickBackFileListToList()
            }
            // Passes a null file with code 0, which tells the folder task to go back a level.
            jumpFolder(null, 0)
        }
        // Reset after every press so that only presses coming from the left button send the back
        // logs.
        isFromBackBn = false
    }

    /**
     * Each new share or make-hot dialog dismisses the previous one before replacing it.
     */
    private var mShareDialog: CloudDiskShareBottomDialog? = null
    private var makeHotDialog: CloudDiskMakeHotBottomDialog? = null


    /**
     * Collects or uncollects the selection; after the view model reports success it leaves
     * selection mode and reloads the current folder with code 2.
     */
    private fun actionOperationCollectFile(isCancelCollect: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络")
            return
        }

        val selectResult = pdsFileListView.selectResult

        if(isInCollectFolder()){
            // In collection folders the log goes to the collection event; the flag is logged as
            // "0" for cancel and "1" for collect.
            PdsOptLogManager.myCollectClickCancelCollect(pdsFileListView.getSelectFileId().toString(),if(isCancelCollect) "0" else "1")
        } else {
            PdsOptLogManager.myFileClickCollect(pdsFileListView.getSelectFileId().toString() ,if(isCancelCollect) "0" else "1")
        }

        vm.collectFile(isCancelCollect,selectResult) {
            closeOptMode()
            jumpFolder(getFileParent(), 2)
        }
    }

    /**
     * Hides or unhides the selected files through the view model and leaves selection mode when it
     * finishes; unlike collecting, the folder is not reloaded here.
     */
    private fun actionOperationLockFile(isCancelCollect: Boolean) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("当前无网络")
            return
        }
        // The lock log uses "1" for cancel and "0" otherwise, the reverse of the collect log.
        PdsOptLogManager.clickHideFile(pdsFileListView.getSelectFileId().toString() ,if(isCancelCollect) "1" else "0")
        val id =  pdsFileListView.getSelectFileId()
        val selectResult = pdsFileListView.selectResult

        vm.lockFiles(isCancelCollect,id,selectResult) {
            closeOptMode()
        }
    }

    /**
     * Every share route leaves selection mode once it is chosen.
     */
    private val clickShareCallback = object : CloudDiskShareBottomDialog.ClickShareCallback {
        override fun clickFriendCircle() {
            closeOptMode()
        }

        override fun clickWechat() {
            closeOptMode()
        }

        override fun clickMyFriends() {
            closeOptMode()
        }

        override fun clickCopyLink() {
            closeOptMode()
        }
    }

    /**@method
     *@description 构建系统分享文件选项
     */
    private fun actionOperationShareFile() {
        // The dialog is built for the current selection ids and reports back through
        // clickShareCallback.
        CloudDiskLogManager.reportShowSharePage()
        mShareDialog?.dismiss()
        mShareDialog =
            CloudDiskShareBottomDialog(pdsFileListView.getSelectFileId())
                .apply {
                    clickShareCallback = this@MyFilesActivity.clickShareCallback
                }
        mShareDialog?.showDialog(supportFragmentManager)
    }

    private fun actionOperationMakeHotFile() {
        makeHotDialog?.dismiss()
        makeHotDialog =
            CloudDiskMakeHotBottomDialog(pdsFileListView.getSelectFileId())
                .apply {
                    // The make-hot dialog drives the activity's progress dialog and leaves
                    // selection mode only after a successful share.
                    clickShareCallback = object : CloudDiskMakeHotBottomDialog.ClickShareCallback {
                        override fun showLoadingDialog() {
                            showProgressDialog()
                        }

                        override fun hideLoadingDialog() {
                            dismissProgressDialog()
                        }

                        override fun shareHotSuccess() {
                            closeOptMode()
                        }

                    }
                }
        makeHotDialog?.showDialog(supportFragmentManager)
    }

    /**
     * Set from PdsInitInfo on every successful own-drive load; it stays "" until the first
     * success.
     */
    var driverId = ""

    /**
     * Needs a network; the progress dialog covers the URL request and is dismissed before the
     * preview opens, and a failed or null result opens nothing.
     */
    private fun previewImage(fileId: String?) {
        if (!NetworkUtil.isNetworkValidate(this)) {
            ToastUtil.showToast(R.string.not_have_net, 2000)
            return
        }
        showProgressDialog(this)
        lifecycleScope.launch {
            // The drive id comes from PdsRepository, not from this activity's driverId field.
            val result = pdsCore.obtainImageUrl(PdsRepository.driverId, fileId)
            dismissProgressDialog()
            if (result?.isSuccess == true) {
                IntentUtil.jumpImagePreview(this@MyFilesActivity, result.entity)
            }
        }
    }
    /**
     * Shows the progress dialog and starts a page load; the result handlers dismiss it. A null
     * marker means a first-page load.
     */
    internal fun loadData(pagerMarker: String?) {
        showProgressDialog(this)
        // Own drives fetch drive info first; others load the collection listing directly.
        if (isSelf) {
            PdsRepository.fetchPdsInfo(object :
                FetchPdsInfoCallback {
                override fun fetchResult(result: PdsCommonResult<PdsInitInfo>) {
                    fetchPdsInfoResult(result, pagerMarker)
                }
            })
        } else {
            fetchFriendPdsFilesResult(pagerMarker)
        }
    }

    /**
     * 监听点击事件
     */
    val onclickListener: View.OnClickListener = object : View.OnClickListener {
        // Handles the page's fixed buttons by view id; unknown ids do nothing.
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.iv_cancel_all_choose -> {
                    closeOptMode(true)
                }
                R.id.left_button -> {
                    // The flag is set before the shared back handling, so the back-button logs are
                    // sent.
                    isFromBackBn = true
                    onBackPressed()
                }
                R.id.search_layout -> {
                    PdsOptLogManager.pdsClickSearchView()
                    // The search tap is logged even in selection mode, but the search page opens
                    // only outside it.
                    if(pdsFileListView.mode == 16) return

                    IntentUtil.jumpFsdSearch(this@MyFilesActivity, isEnableShare, from = 2)
                }
                R.id.view_to_up_file -> {
                    PdsOptLogManager.pdsClickAddBn()
                    showUpFileDialog()
                }
                R.id.file_tv_choose -> {
                    pdsFileListView.chooseAll()
                }
            }
        }
    }

    /**
     * 点击添加按钮
     */
    private fun showUpFileDialog() {
        // Upload is blocked when the user info reports upload_status as false.
        val userInfoEntity = CloudDiskSelfUserInfoInstance
        if(userInfoEntity != null && !userInfoEntity.upload_status){
            ToastUtil.showToast("功能受限，有疑问请联系客服")
            return
        }
        val dialog = PdsUpFileDialog()
        dialog.actionCallback = object : PdsUpFileDialog.PdsUpFileDialogCallback{
            override fun createFile() {
                // Fully qualified because a different DialogUtils is imported; the new folder is
                // created under the id of the top stack entry, which is null at the root.
                cn.belrafen.cinema.activity.pds.utils.DialogUtils.createUpLoad(
                    this@MyFilesActivity,
                    this@MyFilesActivity,
                    fileStack.peek()?.getFileId(),
                    CancelCreateFileAction,
                    ConfirmCreateFileAction,
                    CreateFileResultHandler(this@MyFilesActivity)
                )
            }

            override fun selectPhoto(photoList: List<PkPhotoEntity>) {
                // Selected photos are handed to the repository for upload using the dialog's
                // context.
                PdsRepository.upToFileList(dialog.context, photoList)
            }

        }
        dialog.show(this, "pds_file_dialog", true)
    }

    /**
     * Overload for entering a folder: null is ignored, and only PdsFileEntity instances continue
     * with code 1; other IPdsFileAction types do nothing.
     */
    internal fun jumpFolder(file: IPdsFileAction?, isDelete: Boolean = false) {
        if (file == null) return
        if (file is PdsFileEntity) {
            lifecycleScope.launchWhenCreated {
                // Calls the four-argument overload with its default of updating errorJumpCurFile.
                jumpFolder(file, 1, isDelete)
            }
        }
    }

    /**
     * 跳转文件夹：0 返回上一级，1 进入下一级，其余刷新当前
     */
    internal fun jumpFolder(
        file: IPdsFileAction?,
        code: Int,
        isDelete: Boolean = false,
        isNeedUpdateCurrentFile: Boolean = true
    ) {
        // Passing false keeps the previous target for the EventBus retry.
        if (isNeedUpdateCurrentFile) {
            errorJumpCurFile = file
        }
        // Set at once so that a load started before the deferred task runs already uses the new
        // folder.
        curFile = file
        // The stack change and the reload (the folder's owner, drive and first page) are deferred
        // until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            jumpFolderTask(this@MyFilesActivity, code, file, isDelete)
        }
    }

    /**
     * 搜索结果占位文件夹
     */
    private val searchTempFile: IPdsFileAction by lazy {
        // One shared instance, so updateIndicator can tell it apart by identity.
        SearchFileAction(this)
    }

    /**
     * 切换导航模式
     */
    internal fun setTopModel(model: Int) {
        // Switches between three top layouts: search bar only, breadcrumb with header, or nothing;
        // other values change nothing.
        if (model == SHOW_SEARCH) {
            // In SHOW_SEARCH the search bar appears only when the page was not opened from search.
            if (TextUtils.isEmpty(fromSearchFileTitle)) search_layout.visibility = View.VISIBLE
            pdsPathViewContainer.visibility = View.GONE
            hintTvIndicatorHeader.visibility = View.GONE
        } else if (model == SHOW_REMIND) {
            search_layout.visibility = View.GONE
            pdsPathViewContainer.visibility = View.VISIBLE
            hintTvIndicatorHeader.visibility = View.VISIBLE
        } else if (model == ALL_HIDE) {
            search_layout.visibility = View.GONE
            pdsPathViewContainer.visibility = View.GONE
            hintTvIndicatorHeader.visibility = View.GONE
        }
    }


    /**
     * Leaves selection mode: mode 16 goes back to 1, both bars slide out, and the upload button
     * returns outside collection folders. The leave-edit log is sent only when the user asked for
     * it.
     */
    internal fun closeOptMode(isFromUser: Boolean = false) {
        if (isFromUser) {
            PdsOptLogManager.pdsCloseEdit()
        }
        if (pdsFileListView.mode == 16) pdsFileListView.mode = 1
        hideBottomControl()
        hideTopBar()
        if(!isInCollectFolder()) {
            viewToUpFile.visibility = View.VISIBLE
        }
    }

    fun hideTopBar() {
        // At or beyond -height the bar is already hidden; otherwise the top animation is reversed.
        if (flAllChooseLayout.translationY <= -flAllChooseLayout.height) return
        if (topAnimator.isRunning) topAnimator.cancel()
        topAnimator.reverse()
    }



    /**
     * Deletes one file on the repository's drive and, on success, reloads the top folder with code
     * 2 and the delete flag; a null id or a failed call changes nothing.
     */
    internal fun deletePdsFile(fileId: String?) {
        if(fileId == null) return
        lifecycleScope.launchWhenCreated {
            val result = pdsCore.delFile(
                fileId,
                PdsRepository.driverId
            )
            if (result?.isSuccess == true) {
                jumpFolder(fileStack.peek(), 2, true)
            }
        }
    }

    /**
     * The order matters: the layout must exist before vm and initView, initView must bind views
     * and read the intent before initData, and initListener observes vm and uses the sort views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_my_files)
        vm = ViewModelProvider(this, CustomViewModelFactory.getInstance())[MyFileActivityVM::class.java]
        // Guarded so that a repeated registration does not throw.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this)
        }
        initView()
        initData()
        initListener()
    }

    internal fun hideDeleteProgress() {
        if (deleteLoadingDialog.isShowing) {
            deleteLoadingDialog.dismiss()
        }
    }

    internal fun showDeleteProgress() {
        // The dialog is shown only while it is hidden and the activity is neither finishing nor
        // destroyed.
        if (!deleteLoadingDialog.isShowing && !this.isFinishing && !this.isDestroyed) {
            deleteLoadingDialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregisters as soon as a finishing activity pauses, so no EventBus message reaches it
        // afterwards; onDestroy checks again.
        if(this.isFinishing){
            if(EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().unregister(this)
            }
        }
    }

    /**
     * Opens other users' files from doJump.
     */
    private val mFileListJumpUtil: FileListJumpUtil = FileListJumpUtil()

    override fun onDestroy() {
        // Removing the listeners first means that ending the animations does not write
        // translations to views that are being torn down.
        topAnimator.removeAllListeners()
        if (topAnimator.isRunning) topAnimator.end()
        topAnimator.cancel()
        bottomAnimation.removeAllListeners()
        if (bottomAnimation.isRunning) bottomAnimation.end()
        bottomAnimation.cancel()
        hideDeleteProgress()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

}
