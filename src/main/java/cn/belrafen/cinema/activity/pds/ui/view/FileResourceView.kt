/*
 * Shows a panel for picking a folder in a PDS drive. The panel slides up from the bottom of this
 * view group and lists folder contents page by page through a Retrofit API. show() slides it in
 * and pushes a null root entry onto fileStack. When the slide ends, refreshData() loads the first
 * page of the folder on top of the stack, and load-more requests reuse the stored nextMarker.
 * Tapping a folder pushes it and reloads, while back pops it; at depth zero back dismisses the
 * panel, which reverses the slide and removes this view from its parent. The move button either
 * moves selectId into the current folder itself or leaves the move to OnFileResourceEventListener,
 * which is told the current folder id.
 */
package cn.belrafen.cinema.activity.pds.ui.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.pds.data.PdsFileResourceConfig
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.ui.PdsFileListView
import cn.belrafen.cinema.alipds.core.IPdsCore
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileListEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileMoveRequestBody
import cn.belrafen.cinema.entity.pukpds.PdsUpdateFileEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.extension.dealRefreshStatus
import cn.belrafen.cinema.view.NormalLoadingView
import cn.belrafen.cinema.view.customdialog.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Response
import java.util.Stack
import kotlin.coroutines.EmptyCoroutineContext

class FileResourceView : ViewGroup {

    /**
     * Callbacks that tell the host about panel events; the methods with empty default bodies are
     * optional to implement.
     */
    interface OnFileResourceEventListener {
        fun onCreateFolderClickedListener(view: View, fileParentId: String)
        /**
         * Called by moveFile only after the move request succeeds, with the id of the folder shown
         * at that moment.
         */
        fun onMovieFolderClickedListener(view: View, fileParentId: String?)
        /**
         * Called on every tap of the move button, right after any move request is queued and
         * before its result arrives.
         */
        fun onMoveFolderBeforeClickLister(fileParentId: String?) {}
        fun onBackFolder()
        fun finishBack(){}
        fun onDismiss(view: View)
        fun beforeJumpToFolder(fileId: String?){}

        fun onClickCancel(){}
    }

    var onFileResourceEvent: OnFileResourceEventListener? = null

    private lateinit var contentView: View
    private lateinit var loading: LoadingDialog
    /**
     * Paging cursor from the last page that was not final; null asks for the first page, and both
     * refreshData and the refresh listener reset it.
     */
    private var nextMarker: String? = null
    lateinit var normalLoadingView: NormalLoadingView
    lateinit var view_file_resource_tv_back: View
    lateinit var file_resource_title: TextView
    lateinit var file_resource_parent: ViewGroup

    val TAG = "FileResourceView"

    /**
     * Share of this view's measured height given to the panel, so a 2000 px tall view yields a
     * 1600 px panel.
     */
    private var factor = 0.8f

    /**
     * When true, taps that reach this container's own click listener dismiss the panel.
     */
    private var clickOutDismiss = true

    private lateinit var tvCreateFolder: TextView
    private lateinit var tvMovieFolder: TextView

    private lateinit var pds_file_list_view: PdsFileListView
    private lateinit var pds_file_refresh_layout: SmartRefreshLayout

    /**
     * Counts folders pushed above the root entry; at 0, back dismisses the panel instead of
     * popping.
     */
    private var depth = 0

    /**
     * Id of the file that the move button passes to moveFile when the config has no optId.
     */
    var selectId: String = ""

    /**
     * Cancelled in onDetachedFromWindow and rebuilt in onAttachedToWindow, so coroutines launched
     * after a re-attach still run.
     */
    private var mainScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main + EmptyCoroutineContext)

    /**
     * Navigation path whose bottom entry is the null root pushed by show(); the top entry is the
     * folder being listed.
     */
    private val fileStack = Stack<IPdsFileAction?>()

    private val pdsCore: IPdsCore = PdsHandle.instance

    /**
     * The initializer assigns the backing field directly, so the setter runs only on later
     * assignments, and those need init() to have bound the views first.
     */
    var pdsFileResourceConfig = PdsFileResourceConfig(
        null, "我的资源", "移动到此处",
        true, true
    )
        set(value) {
            field = value
            file_resource_title.text = value.optTitle
            tvMovieFolder.text = value.optName
        }

    /**
     * Property initializers, pdsFileActionListener included, run before each constructor body, so
     * init() can hand that listener to the list.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defAttrStyle: Int) : super(
        context,
        attributeSet,
        defAttrStyle
    ) {
        init(context, attributeSet)
    }

    /**
     * Yields null both before show() and while the null root entry is on top, which getFileList
     * turns into "root".
     */
    private fun getCurFolderFileId() = if (fileStack.isEmpty()) null else fileStack.peek()?.getFileId()

    /**
     * Needs at least one entry, because an empty stack makes the index -1 and the lookup throws;
     * show() supplies the root entry.
     */
    private fun getCurrentFile() = fileStack[fileStack.size - 1]

    /**
     * Requests up to 30 entries sorted by updated_at, newest first. isLoadMore decides whether the
     * page replaces the list or is appended to it.
     */
    private fun getFileList(fileId: String?, isLoadMore: Boolean, nextMarker: String?) {
        showLoading()
        getApiServiceInstance().getPdsFileList(
            PdsRepository.driverId,
            fileId ?: "root",
            "updated_at",
            "DESC",
            30,
            nextMarker,
            false
        ).enqueue(object : BaseRetrofitCallBack<PdsFileListEntity>() {
            override fun onFailure(call: Call<PdsFileListEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // Stops further load-more attempts until refreshData or the refresh listener
                // clears the flag.
                pds_file_refresh_layout.setNoMoreData(true)
                hideLoading()
                if (!isLoadMore) {
                    pds_file_refresh_layout.dealRefreshStatus(1)
                } else {
                    pds_file_refresh_layout.dealRefreshStatus(4)
                }

                // Records whether the failed request targeted the root.
                pdsFileResourceConfig.isRefreshRoot = (fileId == "" || fileId == "root")

            }

            override fun onSuccess(
                call: Call<PdsFileListEntity>,
                response: Response<PdsFileListEntity>,
                entity: PdsFileListEntity
            ) {
                hideLoading()
                // The cast requires every item to be a PdsFileEntity whenever only folders are
                // shown.
                val filterItems = if (pdsFileResourceConfig.isOnlyFolder) {
                    entity.items?.filter { (it as PdsFileEntity).getPDSFileType() == "folder" }
                } else {
                    entity.items
                }

                // nextMarker is replaced only when more pages remain, so after the final page it
                // keeps the previous cursor.
                val isEnd = entity.isEnd()
                if (isEnd) {
                    pds_file_refresh_layout.setNoMoreData(true)
                } else {
                    this@FileResourceView.nextMarker = entity.next_marker
                }
                if (!isLoadMore) {
                    // Tells the list whether it is showing the root, which covers a null, empty or
                    // "root" id.
                    var isRoot = (fileId.isNullOrEmpty() || fileId == "root")
                    pds_file_list_view.setData(filterItems, isRoot)
                } else {
                    pds_file_list_view.addData(filterItems)
                }

                if (!isLoadMore) {
                    pds_file_refresh_layout.dealRefreshStatus(0, true)
                } else {
                    if (isEnd) {
                        pds_file_refresh_layout.dealRefreshStatus(3, false)
                    } else {
                        pds_file_refresh_layout.dealRefreshStatus(2, true)
                    }
                }
            }
        })
    }

    private fun hideLoading() {
        if (loading.isShowing)
            loading.hide()
    }

    /**
     * Builds the loading dialog, inflates the panel as this container's only child and wires its
     * buttons and paging.
     */
    private fun init(context: Context, attributeSet: AttributeSet?) {
        normalLoadingView = NormalLoadingView(context)
        loading = LoadingDialog(context)
        val inflater = LayoutInflater.from(context)
        // Inflated without a parent and then added as the single child, so onMeasure and onLayout
        // only ever handle contentView.
        val contentView = inflater.inflate(R.layout.view_file_resource, null, false)
        contentView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        tvCreateFolder = contentView.findViewById(R.id.view_file_resource_tv_create_folder)
        tvMovieFolder = contentView.findViewById(R.id.view_file_resource_tv_movie_folder)
        this.pds_file_list_view = contentView.findViewById(R.id.pds_file_list_view)
        this.pds_file_refresh_layout = contentView.findViewById(R.id.pds_file_refresh_layout)
        this.view_file_resource_tv_back = contentView.findViewById(R.id.view_file_resource_tv_back)
        this.file_resource_title = contentView.findViewById(R.id.file_resource_title)
        this.file_resource_title.isSelected = true

        this.file_resource_parent = contentView.findViewById(R.id.file_resource_parent)

        pds_file_list_view.pdsFileActionListener = pdsFileActionListener

        contentView.findViewById<View>(R.id.view_file_resource_tv_cancel).setOnClickListener {
            onFileResourceEvent?.onClickCancel()
            this@FileResourceView.onDismiss()
        }

        this@FileResourceView.contentView = contentView
        addView(contentView)

        // Clicks on the container itself act as taps outside the panel.
        this@FileResourceView.setOnClickListener {
            if (clickOutDismiss)
                this@FileResourceView.onDismiss()
        }

        file_resource_title.text = pdsFileResourceConfig.optTitle
        tvCreateFolder.setOnClickListener {
            // getOrNull keeps an empty stack from throwing; both an empty stack and the null root
            // entry send "" to the listener.
            val curFolderFileId = fileStack.getOrNull(fileStack.size - 1)
            onFileResourceEvent?.onCreateFolderClickedListener(this, curFolderFileId?.getFileId() ?: "")
        }

        tvMovieFolder.setOnClickListener {
            // The move happens here only when the config carries no optId; otherwise the listener
            // below is expected to handle the move.
            if (pdsFileResourceConfig.optId == null) {
                moveFile(selectId, getCurrentFile()?.getFileId() ?: "root")
            }
            onFileResourceEvent?.onMoveFolderBeforeClickLister(getCurFolderFileId())
        }

        view_file_resource_tv_back.setOnClickListener { onBackPress() }

        // Pull-to-refresh is switched off, but the refresh listener is kept so a refresh still
        // resets the cursor and the no-more flag.
        pds_file_refresh_layout.setEnableRefresh(false)
        pds_file_refresh_layout.setOnLoadMoreListener { getFileList(getCurFolderFileId(), true, nextMarker) }
        pds_file_refresh_layout.setOnRefreshListener {
            nextMarker = null
            pds_file_refresh_layout.setNoMoreData(false)
            getFileList(getCurFolderFileId(), false, nextMarker)
        }

    }

    /**
     * Code 1 pushes a folder and code 0 pops one, while any other code only retitles and reloads.
     * For example, with root plus folder A, depth is 1 and the stack is [null, A]; popping gives
     * depth 0 and [null], and the null top restores the default title.
     */
    private fun jumpFolder(file: IPdsFileAction?, code: Int) {
        var folder = file
        when (code) {
            0 -> {
                // Popping is skipped on an empty stack, so depth never drops below what was
                // pushed.
                if (fileStack.size > 0) {
                    depth--
                    fileStack.pop()
                    folder = if (fileStack.size > 0) fileStack.peek() else null
                }
            }

            1 -> {
                depth++
                fileStack.push(file)
            }
        }
        setTitleBar(folder)
        refreshData()
    }


    /**
     * On success it shows a toast, notifies the listener with the current folder id and reloads;
     * failures are handled by BaseRetrofitCallBack alone.
     */
    private fun moveFile(fileId: String, toParentFileId: String) {
        getApiServiceInstance().moveFile(PdsFileMoveRequestBody(
            PdsRepository.driverId,
            fileId,
            toParentFileId)
        ).enqueue(object : BaseRetrofitCallBack<PdsUpdateFileEntity>() {
            override fun onSuccess(
                call: Call<PdsUpdateFileEntity>,
                response: Response<PdsUpdateFileEntity>,
                entity: PdsUpdateFileEntity
            ) {
                ToastUtil.showToast("移动成功")
                onFileResourceEvent?.onMovieFolderClickedListener(tvMovieFolder, getCurFolderFileId())
                refreshData()
            }
        })

    }

    /**
     * A null entry or a missing title falls back to the default label, and a null entry hides the
     * back button.
     */
    private fun setTitleBar(currentFile: IPdsFileAction?) {
        file_resource_title.text = currentFile?.getPDSFileTitle() ?: "选择位置"

        view_file_resource_tv_back.visibility =
            if (currentFile == null || currentFile.getFileId().isNullOrEmpty() && currentFile.getFileId() == "root") {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
    }

    private fun showLoading() {
        if (!loading.isShowing)
            loading.show()

    }

    private val pdsFileActionListener = object : PdsFileListView.PdsFileListActionListener {
        override fun clickImg(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
        }

        override fun clickSelect(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
        }

        override fun clickAllArea(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
            // Taps while offline only show a toast and change nothing.
            if (!NetworkUtil.isNetworkValidate(context)) {
                ToastUtil.showToast(R.string.not_have_net, 2000)
                return
            }

            // Only folder rows navigate, and the host hears about the jump before the stack
            // changes.
            if (type == "folder") {
                onFileResourceEvent?.beforeJumpToFolder(pdsFileAction?.getFileId())
                jumpFolder(pdsFileAction, 1)
            }
        }

        override fun onLongClickAllArea(
            position: Int,
            type: String?,
            category: String?,
            pdsFileAction: IPdsFileAction?
        ) {
        }


        override fun selectedChanged(count: Int, pdsFileList: List<IPdsFileAction>) {

        }
    }

    /**
     * Depth tracks pushed folders, so at the root back closes the whole panel rather than popping
     * the root entry.
     */
    fun onBackPress() {
        if (depth == 0) {
            onFileResourceEvent?.finishBack()
            this@FileResourceView.onDismiss()
        } else {
            onFileResourceEvent?.onBackFolder()
            jumpFolder(null, 0)
        }

    }

    /**
     * Reversing the slide returns translationY to 0, after which onAnimationEnd sees the panel
     * collapsed and removes this view. If the panel is not expanded, only the listener and the
     * dialog are affected.
     */
    fun onDismiss() {
        onFileResourceEvent?.onDismiss(this)
        if (isExpand) {
            this@FileResourceView.animator.reverse()
        }
        hideLoading()
        loading.dismiss()
    }

    fun refreshData() {
        this@FileResourceView.nextMarker = null
        // Main.immediate runs inline when already on the main thread, so the flag is cleared
        // before the request is sent; nothing runs once the scope is cancelled.
        mainScope.launch(Dispatchers.Main.immediate) {
            pds_file_refresh_layout.setNoMoreData(false)
        }
        if (pdsFileResourceConfig.isRefreshRoot) {
            getFileList(getCurFolderFileId(), false, nextMarker)
        } else {
            getFileList(getCurFolderFileId(), false, nextMarker)
        }
        // At the root the button label is chosen by fromTyp (1, 2 or any other value); inside a
        // folder it uses optName.
        tvMovieFolder.text = if (getCurFolderFileId() == null) {

            when (pdsFileResourceConfig.fromTyp) {
                1 -> {
                    "上传到根目录"
                }
                2 -> {
                    "存至根目录"
                }
                else -> {
                    "移动到根目录"
                }
            }
        } else pdsFileResourceConfig.optName
    }

    /**
     * Posted so that contentView has been measured. For example, a 1600 px panel animates from 0
     * to -1600, sliding fully into view.
     */
    fun show() {
        contentView.post {
            this@FileResourceView.animator.run {
                // end() on a running animation fires onAnimationEnd before the new run starts.
                if (isRunning)
                    this@FileResourceView.animator.end()

                setFloatValues(0f, -contentView.height.toFloat())
                this@FileResourceView.animator.start()
                // null stands for the root folder
                fileStack.push(null)
                setTitleBar(null)
            }
        }
    }

    /**
     * Created lazily on first use by show() or onDismiss(); one update listener drives
     * translationY, and the end listener chooses between loading and removal.
     */
    private val animator by lazy {
        ValueAnimator().apply {
            duration = 300
            addUpdateListener {
                val value = this.animatedValue
                if (value is Float) {
                    contentView.translationY = value
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // After the forward run translationY is negative, so the first page loads. A
                    // panel of height 0 ends at 0 instead and is removed.
                    if (isExpand) {
                        PkLog.d(TAG, "onAnimationEnd: 展开")
                        this@FileResourceView.refreshData()
                    } else {
                        PkLog.d(TAG, "onAnimationEnd: 折叠")
                        (parent as? ViewGroup)?.removeView(this@FileResourceView)
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                override fun onAnimationRepeat(animation: Animator?) {

                }

            })

        }

    }

    /**
     * The panel counts as expanded whenever it has been moved above its laid-out position.
     */
    val isExpand get() = contentView.translationY < 0f

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mainScope.isActive)
            mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + EmptyCoroutineContext)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mainScope.cancel()
    }

    /**
     * Places the panel just below this view's bottom edge, so at translationY 0 it is hidden and
     * show() lifts it by its own height.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        contentView.layout(
            0,
            measuredHeight,
            measuredWidth,
            measuredHeight + contentView.measuredHeight
        )
    }

    /**
     * The panel's height becomes the parent's size times factor, keeping the mode bits of the
     * parent's spec; the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        contentView.measure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(
                (MeasureSpec.getSize(heightMeasureSpec) * factor).toInt(),
                heightMeasureSpec
            )
        )
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
