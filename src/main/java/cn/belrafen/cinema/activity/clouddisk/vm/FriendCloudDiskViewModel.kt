/*
 * Backs the screens that browse a friend's shared cloud-disk files. It loads the list page by
 * page, tracks the current folder and its route, and moves into and out of folders. It also runs
 * the unload (copy) and payment flow and the follow/unfollow action. A list load first gets a
 * share token from mCloudDiskShareTokenUtil, then calls the list API, and actionHandleListData
 * turns the response into LiveData events. Paging state (mPageNum, mNextMarker), the folder id and
 * the search keyword are shared across calls, so initUserInfo should run before the first request.
 * For unloads, setUploadStatus or goPay stores unloadPayFile, and unloadPaySuccess later re-emits
 * it through uploadSelectPosition.
 */
package cn.belrafen.cinema.activity.clouddisk.vm

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.PumpkinBaseViewModel
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareChildFileListActivity
import cn.belrafen.cinema.activity.clouddisk.FriendCloudDiskShareSearchActivity
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.ActionPayUtil
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskShareTokenUtil
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.activity.pds.utils.SortManager
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.clouddisk.CloudDiskFriendShareFileListEntity
import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitUserInfoEntity
import cn.belrafen.cinema.entity.pukpds.PaymentGoods
import cn.belrafen.cinema.entity.pukpds.PdsCopyStatus
import cn.belrafen.cinema.entity.pukpds.PdsCreateOrder
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.SingleLiveEvent
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.error_code.DealErrorCodeManager
import cn.belrafen.cinema.utils.res.ResDecoder
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import retrofit2.Call
import retrofit2.Response

/**
 * 朋友云盘页面的ViewModel
 */
class FriendCloudDiskViewModel : PumpkinBaseViewModel() {

    /**
     * Used as the log tag when a list response's error code and message are logged.
     */
    internal val TAG = FriendCloudDiskViewModel::class.java.simpleName

    //头信息 ~~~~~~~~~~~
    //访问状态：Pair.first 业务码  Pair.second 提示信息
    var visitStateLiveData: MutableLiveData<Pair<String, String>> =  MutableLiveData()

    //朋友信息
    var friendUserInfoLiveData: MutableLiveData<FriendCloudDiskVisitUserInfoEntity?> = MutableLiveData()

    //当前文件夹名字
    var currFolderTitleLiveData: MutableLiveData<String> = MutableLiveData()

    //~~~~~~~~~~~~~~~~~~~~~~~~~ 列表部分 ~~~~~~~~~~~~~~~~~~~~~~~~~
    //Pair.first 第几页  Pair.second 数据
    var fileListLiveData: SingleLiveEvent<Pair<Int, MutableList<CloudDiskFriendShareFileListEntity.Content.ItemEntity>>> = SingleLiveEvent()

    //列表空数据
    var listStateEmptyLiveData: MutableLiveData<Unit> = MutableLiveData()

    //列表加载完成
    var listStateNoLoadMoreLiveData: MutableLiveData<Unit> = MutableLiveData()

    //分享token无效
    var shareTokenInvalidStateEmptyLiveData: MutableLiveData<Unit> = MutableLiveData()

    //列表目录路径 如 根目录 > 根目录102 > (4)  路径是一个已" > "分割开的 字段
    var currFolderRouteLiveData: MutableLiveData<String> = MutableLiveData()

    /**
     * mOwnerUserId and mShareId are passed to the share-token request, the list parameters, the
     * jump entities and the copy, pay-status and order calls.
     */
    var mOwnerUserId: String? = ""     //获取token:用户id
    var mShareId: String? = ""         //获取token:分享id
    /**
     * Sent as the "file_id" list parameter, or as "" when null.
     */
    private var mSearchResultFileId: String? = ""//列表请求:搜索结果的fileId

    /**
     * Overwritten from the token callback on every list request, then passed to each
     * JumpSharePreviewFileEntity.
     */
    var mDriverId: String? = ""

    // 发起分享人用户名
    var mOwnerUserName: String? = ""

    /**
     * Sent as the "limit" parameter, so it is kept as a string.
     */
    private val PAGE_SIZE = "30"           //每页加载的数量：现定为30
    /**
     * Page number attached to each posted page. It is reset to 1 on refresh and by clearFileList,
     * and set to pageNum + 1 after each handled response.
     */
    private var mPageNum = 1               //当前页
    /**
     * Server cursor taken from next_marker. It is sent empty on a refresh to get the first page,
     * and an empty value after a response means no further pages.
     */
    private var mNextMarker: String? = ""  //游标

    //当前文件夹id
    var mFileParentId: String? = "root"

    /**
     * Remembered between calls because requestFriendFileList uses it as the default keyword, so
     * load-more calls keep the current search.
     */
    private var mSearchKeyWord: String? = ""

    /**
     * Cleared when the list API reports an invalid share token.
     */
    internal val mCloudDiskShareTokenUtil = CloudDiskShareTokenUtil()
    /**
     * The same instance serves actionFileOperation and actionBackFolder, and both receive the
     * folder title list for the route from it.
     */
    private val mFileListJumpUtil = FileListJumpUtil()


    /**
     * Each argument defaults to the current field value, so a call can change only some fields.
     * searchResultFileId defaults to "", so any call that omits it clears the search-result id.
     */
    fun initUserInfo(ownerUserId:String? = mOwnerUserId, ownerUserName:String? = mOwnerUserName, shareId:String? = mShareId, searchResultFileId:String? = ""){
        mOwnerUserId = ownerUserId
        mShareId = shareId
        mOwnerUserName = ownerUserName
        mSearchResultFileId = searchResultFileId
    }

    /**
     * 请求朋友文件列表
     * @param isRefresh 是否刷新（重置页码并显示loading框）
     * @param isErrorToastAndFinishPage 是否需要错误提示toast和销毁当前页面
     * @param isNeedMultiItem         是否需要显示title
     */
    fun requestFriendFileList(isRefresh: Boolean = false, keyWord: String? = mSearchKeyWord, isErrorToastAndFinishPage:Boolean = false, isNeedMultiItem:Boolean = false) {
        // Stored before the refresh branch, so the keyword is kept even when the no-network path
        // returns early.
        mSearchKeyWord = keyWord
        // A refresh restarts paging: page 1 and an empty marker make the server return the first
        // page.
        if (isRefresh) {
            mPageNum = 1
            mNextMarker = ""

            // With no network, no request is sent and no loading dialog appears. The state pair
            // ("0", ""), the token-invalid empty state and a null header are pushed instead.
            if (!isNetworkAvailable()) {
                //无网处理
                visitStateLiveData.postValue(Pair("0", ""))
                shareTokenInvalidStateEmptyLiveData.postValue(Unit)
                //清空头部信息
                friendUserInfoLiveData.setValue(null)
                return
            }

            showLoading()
        }

        // Captured before the asynchronous calls, so the response is handled with the page number
        // from request time, even if mPageNum changes in the meantime.
        val tempPageNum = mPageNum

        // The list request runs only inside this callback. It uses the returned token and stores
        // the returned driverId for later jumps.
        mCloudDiskShareTokenUtil.requestShareToken(mShareId, mOwnerUserId) { shareToken, driverId ->
            mDriverId = driverId
            //配置排序
            val sortKey = SortManager.getInstance().sortKeyObserve.value!!
            //列表参数
            val params = hashMapOf<String, Any?>("view_user_id" to UserInfoGlobal.getInstance().userId.toString(),
                "target_user_id" to mOwnerUserId,
                "parent_id" to (mFileParentId ?: "root"),
                "keyword" to mSearchKeyWord,
                "limit" to PAGE_SIZE,
                "marker" to (mNextMarker ?: ""),
                "share_id" to (mShareId ?: ""),
                "share_token" to shareToken,
                "order_direction" to sortKey.sortRuleDesc,
                "order_by" to sortKey.sortRule,
                "file_id" to (mSearchResultFileId ?: ""))
            // The parent id falls back to "root" and the marker to "". Sort direction and field
            // come from SortManager's current sort key.
            getApiServiceInstance().getCloudDiskShareFriendList(params).enqueue(object : BaseRetrofitCallBack<CloudDiskFriendShareFileListEntity>() {
                override fun onSuccess(call: Call<CloudDiskFriendShareFileListEntity>, response: Response<CloudDiskFriendShareFileListEntity>, entity: CloudDiskFriendShareFileListEntity) {
                    // Replaces the owner name with the one in the response, which can be null.
                    mOwnerUserName = entity.content?.share_user?.user_name
                    // Called for every response, including load-more calls that never showed a
                    // loading dialog.
                    dismissLoading()

                    LogUtil.d(TAG, "错误码：${entity.error_code} , 错误信息：${entity.message}")

                    // This code is handed to DealErrorCodeManager and the page is finished before
                    // the header or list is touched.
                    if (TextUtils.equals(entity.error_code, "131501900009")) {
                        //云盘相关错误
                        DealErrorCodeManager.dealError(entity.error_code, entity.message ?: "", "")
                        finish()
                        return
                    }

                    // For every other code, the friend header is updated, possibly to null.
                    friendUserInfoLiveData.postValue(entity.content?.share_user)

                    val errorCode = entity.error_code
                    val errorMsg = entity.message ?: ""

                    // The raw code and message are posted first. Because postValue merges values
                    // pending on the main thread, observers may see only a later pair.
                    visitStateLiveData.postValue(Pair(errorCode, errorMsg))

                    // "0" is success: the state is posted again with an empty message, and the
                    // content goes to actionHandleListData with the captured page number.
                    if (TextUtils.equals(errorCode, "0")) {
                        visitStateLiveData.postValue(Pair(errorCode, ""))
                        //处理列表数据
                        actionHandleListData(entity.content, tempPageNum, isNeedMultiItem)
                        return
                    }

                    // Only callers that pass true get the error toast and the page finish. Folder
                    // switches pass true; the follow refresh passes false.
                    if(isErrorToastAndFinishPage) {
                        ToastUtil.showToast(errorMsg)
                        finish()
                    }
                    //分享token失效
                    if (TextUtils.equals(errorCode, "340700000000")) {
                        //清除token
                        mCloudDiskShareTokenUtil.clearShareToken()

                        // After the cached token is cleared, the code with an empty message and
                        // the token-invalid empty state are posted. This happens even if the page
                        // was just finished above.
                        visitStateLiveData.postValue(Pair(errorCode, ""))
                        shareTokenInvalidStateEmptyLiveData.postValue(Unit)
                    }
                }
            })
        }
    }


    /**
     * 请求之后的数据处理、空数据
     */
    internal fun actionHandleListData(entity: CloudDiskFriendShareFileListEntity.Content?, pageNum: Int, isNeedMultiItem: Boolean) {
        // Stored before any checks, so the next load-more request sends the new cursor.
        mNextMarker = entity?.next_marker

        //为空的话 直接显示缺省页
        if(TextUtils.isEmpty(mNextMarker) && pageNum <= 1 && entity?.items?.isEmpty() == true){
            // The empty state needs all three conditions: no marker, first page, and an items list
            // that is present and empty. A null items list does not count. In that case the method
            // returns before share files are added or a page is posted.
            listStateEmptyLiveData.postValue(Unit)
            return
        }

        //加载完成 不管有多少数据
        if(TextUtils.isEmpty(mNextMarker)){
            // Reached with an empty marker on any page. The data below is still posted after the
            // no-more event.
            listStateNoLoadMoreLiveData.postValue(Unit)
        }

        // A copy of items, or an empty list when content or items is null, so the inserts below
        // don't change the entity's list.
        val resultList = entity?.items?.toMutableList() ?: ArrayList()

        //如果第一页有数据 就有title
        if(entity?.items?.isNotEmpty() == true && pageNum == 1 && isNeedMultiItem) {
            // Sort title row (viewItemType 1). It is added only on page 1 when items are non-empty
            // and header rows are requested. Its name and icon come from SortManager's sort
            // params, defaulting to "" and 0.
            val titleEntity = CloudDiskFriendShareFileListEntity.Content.ItemEntity()
            titleEntity.viewItemType = 1
            titleEntity.name = SortManager.getInstance().sortParamsLiveData.value?.second ?: ""
            titleEntity.iconImageResId = SortManager.getInstance().sortParamsLiveData.value?.first ?: 0
            resultList.add(0, titleEntity)
        }

        // Share section on page 1 when header rows are requested. The header row (type 2) goes to
        // index 0 and the share files to index 1 onward. Example: items [a, b], share [s] gives
        // [T1, a, b], then [T2, T1, a, b], then [T2, s, T1, a, b].
        if(pageNum == 1  &&  !entity?.share_file.isNullOrEmpty()  && isNeedMultiItem){
            val titleEntity = CloudDiskFriendShareFileListEntity.Content.ItemEntity()
            titleEntity.viewItemType = 2
            titleEntity.name = "Ta的分享"
            titleEntity.titleItemBgColor = Color.parseColor("#1C1C1C")
            resultList.add(0, titleEntity)

            for(item in entity?.share_file ?: ArrayList()){
                // Each share file is flagged isShare before it joins the list.
                item.isShare = true
            }
            resultList.addAll(1, entity?.share_file ?: ArrayList())
        }

        // Observers get the page number with the list, so page 1 can replace the list and later
        // pages can append to it.
        fileListLiveData.postValue(Pair(pageNum, resultList))

        // The next page number comes from the handled page, not the current field.
        mPageNum = pageNum + 1
    }

    /**
     * The values setUploadStatus puts into uploadStatusObserver.
     */
    companion object{
        const val STATUS_CAN_UNLOAD = 0
        const val STATUS_MULTI_FILE = 1
        const val STATUS_SINGLE_CANT_UNLOAD = 2
    }

    /**
     * The file being unloaded or paid for. setUploadStatus sets it for a single-file selection and
     * goPay sets it before ordering; unloadPaySuccess reads it.
     */
    var unloadPayFile : IPdsFileAction? = null
        private set

    /**
     * These observables are exposed as LiveData and updated only from inside this class. This one
     * holds one of the STATUS_ constants.
     */
    val uploadStatusObserver : LiveData<Int> = MutableLiveData()

    /**
     * Emits the file that is cleared for unloading: a free copy, a paid copy already allowed, or a
     * file after payment.
     */
    val uploadSelectPosition : LiveData<IPdsFileAction> = MutableLiveData()

    /**
     * Emits the file with its payment goods when a pay dialog must be shown.
     */
    val payObserver : LiveData<Pair<IPdsFileAction, PaymentGoods>> = MutableLiveData()

    /**
     * Set to true after the copy API reports action_result true.
     */
    val unloadSuccess : LiveData<Boolean> = MutableLiveData()

    /**
     * Set to true on copy or pay-status failures, empty responses and refusals.
     */
    val closeModeObserve : LiveData<Boolean> = MutableLiveData()


    /**
     * 操作文件
     * @param type   操作的文件类型
     * @param category   操作的文件具体类别
     * @param pdsFileAction      传入的实体类
     * @param isClickFolderToNewPage 是否点击文件夹 跳转到新的页面
     * @param isFromAiSearch 是否从ai搜搜进入文件夹
     */
    fun actionFileOperation(type: String?, category: String?, pdsFileAction: IPdsFileAction?, isClickFolderToNewPage: Boolean = true, isFromClickTrigger: Boolean = true,  isFromAiSearch: Boolean = false){
        // The jump util gets the current folder as context. Its callback returns the folder title
        // list and the entity to open next.
        mFileListJumpUtil.actionJump(false, type, category, pdsFileAction, JumpSharePreviewFileEntity(mOwnerUserId, mOwnerUserName, mShareId, mFileParentId, mDriverId), isFromAiSearch) { titleList, nextFileEntity ->
            if(!isClickFolderToNewPage){
                //刷新本页 切换目录
                mFileParentId = nextFileEntity?.getFileId() ?: "root"
                // With isClickFolderToNewPage false, the same page switches folders. A null entity
                // id falls back to "root", and the list then refreshes with an empty keyword,
                // error toast-and-finish on, and no header rows.
                currFolderTitleLiveData.postValue(nextFileEntity?.getPDSFileTitle())
                // Route text joins the titles, e.g. ["A", "B"] becomes "A > B".
                currFolderRouteLiveData.value = titleList.joinToString(separator = " > ")
                //刷新列表
                requestFriendFileList(true, "", true, false)
                return@actionJump
            }

            // Unlike the context entity above, the entity for the new page uses the opened
            // folder's id as its parent id.
            val jumpEntity = JumpSharePreviewFileEntity(mOwnerUserId, mOwnerUserName, mShareId, nextFileEntity?.getFileId(), mDriverId)
            //跳转到新页面
            IntentUtil.jumpToFriendCloudDiskChildFileListActivity(BaseApplication.getCurrentActivity(), nextFileEntity?.getPDSFileTitle(), jumpEntity)
        }
    }

    /**
     * Folders and images are both reported with reportFriendPageToPicPreview (folders without a
     * category), and videos with reportFriendPageToPlayer. Other categories report nothing.
     */
    fun logPreviewRelevant(type: String?, category: String?, pdsFileAction: IPdsFileAction?, isFromClickTrigger: Boolean = true){
        // Only user clicks are reported.
        if(!isFromClickTrigger){
            return
        }

        // With no current activity, nothing is reported. Page parameters follow the activity type,
        // and any other activity uses P0351.
        val activity = BaseApplication.getCurrentActivity() ?: return

        //上个页面的GA关键路径
        val paramsMap: HashMap<String, String?> = when (activity) {
            is FriendCloudDiskActivity -> PageManager.P0351()

            is FriendCloudDiskShareSearchActivity -> PageManager.P0339()

            is FriendCloudDiskShareChildFileListActivity -> PageManager.P0337()

            else -> PageManager.P0351()
        }
        //进行业务上报
        if (TextUtils.equals(type, "folder")) {
            //文件夹
            CloudDiskLogManager.reportFriendPageToPicPreview(paramsMap, mOwnerUserId, pdsFileAction?.getFileId() ?: "", mShareId)
        } else if (category == "image") {
            //预览图片
            CloudDiskLogManager.reportFriendPageToPicPreview(paramsMap, mOwnerUserId, pdsFileAction?.getFileId() ?: "", mShareId, category)

        } else if (category == "video") {
            //预览视频的
            CloudDiskLogManager.reportFriendPageToPlayer(paramsMap, mOwnerUserId, pdsFileAction?.getFileId() ?: "", mShareId, category)
        }
    }

    /**
     * 根据用户当前的目录关系、返回上一级
     */
    fun actionBackFolder(){
        // The callback gives the parent folder's title list, its entity and whether going back
        // succeeded.
        mFileListJumpUtil.jumpToBackFolder { nextFolderTitleHierarchyList, nextFileEntity, isBackFolderSuccess ->
            if(!isBackFolderSuccess){
                // When the util reports that it cannot go back, the page is closed.
                finish()
                return@jumpToBackFolder
            }

            // May become null. The list parameters then send "root".
            mFileParentId = nextFileEntity?.getFileId()
            currFolderTitleLiveData.postValue(nextFileEntity?.getPDSFileTitle())
            currFolderRouteLiveData.value = nextFolderTitleHierarchyList.joinToString(separator = " > ")

            // Same refresh flags as an in-place folder switch.
            requestFriendFileList(true, "", true, false)
        }
    }

    //清除文件列表
    fun clearFileList(){
        // Posts an empty list as page 1, so observers replace what they show.
        mPageNum = 1
        fileListLiveData.postValue(Pair(1, ArrayList()))
    }


    fun copyFile(iPdsFileAction: IPdsFileAction, toParentId : String){
        // The loading dialog is dismissed on every result path below.
        showLoading()
        //上报点击转存的埋点
        PdsUnloadLogManager.reportClickUnloadPosition(mOwnerUserId, iPdsFileAction.getFileId(), toParentId)

        // Copies the owner's file into the viewer's folder toParentId.
        getApiServiceInstance().copyFile(mOwnerUserId, iPdsFileAction.getFileId(), toParentId).enqueue(object : BaseRetrofitCallBack<PdsCopyStatus>(){
            override fun onFailure(call: Call<PdsCopyStatus>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissLoading()
                closeModeObserve.setValue(true)
            }

            override fun onNullFail() {
                super.onNullFail()
                dismissLoading()
                closeModeObserve.setValue(true)
            }

            override fun onSuccess(call: Call<PdsCopyStatus>, response: Response<PdsCopyStatus>, entity: PdsCopyStatus) {
                dismissLoading()
                // action_result true means the copy is done. Otherwise a payment may be needed.
                if(entity.action_result == true){
                    //复制成功
                    ToastUtil.showToast(ResDecoder.getStringRes(R.string.unload_success))
                    unloadSuccess.setValue(true)
                }else{
                    //有支付信息时开启支付弹窗
                    if(entity.payment_goods?.tip_code != null){
                        // A tip_code in payment_goods means a pay dialog can be offered. Without
                        // one, an error is shown and the mode closes.
                        goShowPayDialog(iPdsFileAction, entity.payment_goods)
                    }else{
                        //保护性判断
                        ToastUtil.showToast(ResDecoder.getStringRes(R.string.process_error))
                        closeModeObserve.setValue(true)
                    }
                }
            }
        })
    }

    fun getPayStatus(file : IPdsFileAction?){
        // A null file does nothing and shows no loading dialog.
        if(file == null){
            return
        }
        showLoading()
        getApiServiceInstance().getPdsPayStatus(file.getFileId(), mOwnerUserId).enqueue(object : BaseRetrofitCallBack<PdsCopyStatus>(){
            override fun onFailure(call: Call<PdsCopyStatus>, throwable: Throwable) {
                super.onFailure(call, throwable)
                dismissLoading()
                closeModeObserve.setValue(true)
            }

            override fun onNullFail() {
                super.onNullFail()
                dismissLoading()
                closeModeObserve.setValue(true)
            }

            override fun onSuccess(call: Call<PdsCopyStatus>, response: Response<PdsCopyStatus>, entity: PdsCopyStatus) {
                dismissLoading()
                // "free" emits the file. "paid" emits it if action_result is true, else offers
                // payment when tip_code exists, else shows an error. Any other copy_status shows a
                // not-allowed toast and closes the mode.
                if(entity.copy_status == "free"){
                    uploadSelectPosition.setValue(file)
                } else if(entity.copy_status == "paid"){
                    //需要付费转存的
                    if(entity.action_result == true){
                        //直接转存文件
                        uploadSelectPosition.setValue(file)
                    }else{
                        //有支付信息时开启支付弹窗
                        if(entity.payment_goods?.tip_code != null){
                            goShowPayDialog(file, entity.payment_goods)
                        }else{
                            //保护性判断
                            ToastUtil.showToast(ResDecoder.getStringRes(R.string.process_error))
                            closeModeObserve.setValue(true)
                        }
                    }
                } else{
                    //其他情况 禁止转存
                    ToastUtil.showToast(ResDecoder.getStringRes(R.string.not_unload))
                    closeModeObserve.setValue(true)
                }
            }
        })
    }

    /**
     * 支付
     * @param file : 选中的文件
     * @param payment_goods : 网络请求返回的 支付商品信息
     * @param payType : 支付类型
     */
    fun goPay(file: IPdsFileAction, payment_goods: PaymentGoods, payType : String){
        val userId = UserInfoGlobal.getInstance().userId
        // A userId of 0 stops the flow with an error and sends no order request.
        if(userId == 0){
            ToastUtil.showToast(ResDecoder.getStringRes(R.string.process_error))
            return
        }
        showLoading()
        // Stored before ordering, so unloadPaySuccess can emit this file once payment completes.
        unloadPayFile = file
        // The order uses the goods' tip_code and the viewer's user id as a string.
        getApiServiceInstance().createPdsOrder(mOwnerUserId, payType, payment_goods.tip_code, userId.toString(), file.getFileId()).enqueue(object : BaseRetrofitCallBack<PdsCreateOrder>(){
            override fun onFailure(call: Call<PdsCreateOrder>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // Order failures only dismiss loading and do not close the mode.
                dismissLoading()
            }

            override fun onNullFail() {
                super.onNullFail()
                dismissLoading()
            }

            override fun onSuccess(call: Call<PdsCreateOrder>, response: Response<PdsCreateOrder>, entity: PdsCreateOrder) {
                // Hands the order_url to ActionPayUtil along with the event names for payment
                // success and failure. The result is not handled in this callback.
                dismissLoading()
                //发起支付
                ActionPayUtil.actionPay(payType, entity.order_url, 7, "CLOUD_DISK_UNLOAD_PAY_SUCCESS", "CLOUD_DISK_UNLOAD_PAY_FAIL", ResDecoder.getStringRes(R.string.price_success))
            }
        })
    }

    /**
     * 支付后的结果
     */
    fun unloadPaySuccess(){
        // With no stored file, the user gets an error toast and nothing is emitted.
        val payFile = unloadPayFile
        if(payFile == null){
            ToastUtil.showToast(ResDecoder.getStringRes(R.string.process_error))
            return
        }
        uploadSelectPosition.setValue(payFile)
    }

    /**
     * 开启支付界面
     */
    private fun goShowPayDialog(iPdsFileAction: IPdsFileAction, payment_goods: PaymentGoods?){
        // If payment_goods is null, the elvis return exits before the Pair is built, so nothing is
        // emitted.
        payObserver.setValue(Pair(iPdsFileAction, payment_goods ?: return))
    }

    /**
     * 通过选中的文件个数更改状态
     */
    fun setUploadStatus(selectResult : List<IPdsFileAction>){
        // True only for exactly one selected item whose type is "file". An empty list or a single
        // folder gives STATUS_MULTI_FILE.
        val onlyFile = selectResult.size == 1 && selectResult[0].getPDSFileType() == "file"

        (uploadStatusObserver as MutableLiveData).value = when{
            //只选中了单个文件
            onlyFile -> {
                // canUnload decides between STATUS_CAN_UNLOAD and STATUS_SINGLE_CANT_UNLOAD.
                if (selectResult[0].canUnload()) {
                    STATUS_CAN_UNLOAD
                }else{
                    //单个文件不能转存
                    STATUS_SINGLE_CANT_UNLOAD
                }
            }
            else -> {
                //多个文件
                STATUS_MULTI_FILE
            }
        }

        //把这个文件暂时存下来
        if(onlyFile){
            // For other selections the previous unloadPayFile is kept.
            unloadPayFile = selectResult[0]
        }
    }

    /**
     * 上报分享关注状态
     */
    fun requestFollowUser(followStatus : Int){
        // With no network, only a toast is shown and no request is sent.
        if(!isNetworkAvailable()){
            ToastUtil.showToast("请检查网络连接")
            return
        }
        showLoading()
        // followStatus goes out as the type, with the owner as the followed user and the viewer as
        // the follower.
        RequestManager.commit_or_cancel_follow(GetAttentionBody().apply {
            type = followStatus
            be_followed_user_id = mOwnerUserId ?: ""
            follow_user_id = UserInfoGlobal.getInstance().userId
        }, object : ObserverCallback<AttentionResult>(){

            override fun onFailed(msg: String?) {
                dismissLoading()
                // Falls back to a default failure text when msg is null.
                ToastUtil.showToast(msg ?: "关注失败")
            }

            override fun onSuccess(entity: AttentionResult?) {
                //刷新对方信息
                dismissLoading()
                // Reloads with header rows so the friend header shows the new follow state,
                // without toast-and-finish on errors.
                requestFriendFileList(true, "", false, true)
                // The toast text depends on whether followStatus equals Config.ATTENTION_TYPE.
                ToastUtil.showToast(if(followStatus == Config.ATTENTION_TYPE) "已关注" else "已取消关注" )
            }
        })
    }

}
