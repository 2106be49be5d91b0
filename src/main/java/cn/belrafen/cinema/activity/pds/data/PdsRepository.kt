/*
 * Keeps the signed-in user's cloud disk session: it checks the account, fetches drive credentials
 * over Retrofit, initialises the PdsHandle SDK, caches the result and publishes it on a replayed
 * flow. The init block combines that flow with the loadPdsStore switch and sets up the upload
 * driver only once both are ready. A login observer calls unloadPds on logout, which clears the
 * credentials, emits null and resets the upload managers. Callback requests are bridged into
 * suspend functions, and all work runs in one supervisor scope.
 */
package cn.belrafen.cinema.activity.pds.data

import android.content.Context
import android.view.Gravity

import androidx.annotation.MainThread

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.util.CloudDiskSelfUserInfoInstance
import cn.belrafen.cinema.activity.pds.dialog.PdsUpFileSelectDialog
import cn.belrafen.cinema.activity.pds.iinterface.FetchPdsInfoCallback
import cn.belrafen.cinema.activity.pds.utils.UpFileManager
import cn.belrafen.cinema.activity.pds.utils.UpTaskDataProvider
import cn.belrafen.cinema.activity.photo.entity.PkPhotoEntity
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.entity.clouddisk.CloudDiskSelfUserInfoEntity
import cn.belrafen.cinema.entity.pukpds.PdsInitInfo
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.ToastDialog

import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Response

object PdsRepository {
    private val TAG: String = "PdsRepository"
    /**
     * Replay of 1 lets late collectors, including the combine in init, get the latest value at
     * once; null means unloaded or not yet fetched.
     */
    private val _pdsInitInfoFlow = MutableSharedFlow<PdsInitInfo?>(1)
    val pdsInitInfoFlow: Flow<PdsInitInfo?> get() = _pdsInitInfoFlow
    private var pdsInitInfo: PdsInitInfo? = null
    /**
     * SupervisorJob stops a failure in one launched coroutine from cancelling the others; IO is
     * the default, and single launches switch to Main.
     */
    private val scope = CoroutineScope((SupervisorJob()) + Dispatchers.IO + EmptyCoroutineContext)
    /**
     * Set to true by loadPdsStore; no false is emitted here, so once true the replayed value stays
     * true.
     */
    private val canIntTaskFlow = MutableSharedFlow<Boolean>(1)


    init {
        //监听用户登陆和登出状态
        LoginUserManager.getInstance().observerLoginStatus(object :
            LoginUserManager.LoginStatusObserver {
            override fun login() {

            }

            override fun logout() {
                unloadPds()
            }
        })
        // pds信息与上传任务开关都就绪后初始化上传驱动
        scope.launch {
            pdsInitInfoFlow.combine(canIntTaskFlow) { pdsInitInfo, canIntTask ->
                pdsInitInfo to canIntTask
            }
                .dropWhile {
                    // dropWhile only skips the leading pairs; after the first usable pair every
                    // later pair reaches collect, including a null from unloadPds, hence the
                    // second check below.
                    !it.second || it.first == null
                }
                .collect {
                    val pdsInitInfo = it.first
                    val driveId = pdsInitInfo?.drive_id
                    // Example: after logout emits null, the pair (null, true) arrives and
                    // initDriver is skipped; the next successful fetch emits new info and the
                    // driver is initialised again.
                    if (it.second && driveId != null) {
                        UpFileManager.getInstance().initDriver(driveId)
                    }
                }
        }
    }

    /**
     * Copied from the last info passed to initPdsSdk; empty when a field was absent or after
     * unloadPds.
     */
    var driverId: String = ""
    var token: String = ""

    // 获取pds信息
    private suspend fun getPdsInfo(): PdsCommonResult<PdsInitInfo> =
        suspendCancellableCoroutine { continuation ->

            getApiServiceInstance().getPdsInfo()
                .enqueue(object : BaseRetrofitCallBack<PdsInitInfo?>() {

                    // Every outcome resumes with a result rather than an exception, so callers
                    // branch on isSuccess or entity instead of catching.
                    override fun onSuccess(
                        call: Call<PdsInitInfo?>,
                        response: Response<PdsInitInfo?>,
                        entity: PdsInitInfo
                    ) {
                        continuation.resume(
                            PdsCommonResult.Success(entity)
                        )
                    }

                    override fun onFailure(call: Call<PdsInitInfo?>, throwable: Throwable) {
                        super.onFailure(call, throwable)
                        printErrorLog("获取云盘信息失败  $throwable")
                        // Transport failures map to "-1", the same code fetchPdsInfo uses for a
                        // logged-out user.
                        continuation.resume(
                            PdsCommonResult.Error("-1", throwable.message)
                        )
                    }

                    // Also resumes, with "-1", so the waiting coroutine is not left suspended on
                    // this path.
                    override fun onNullFail() {
                        super.onNullFail()
                        continuation.resume(PdsCommonResult.Error("-1", "空拦截"))
                    }
                })
        }

    private fun initPdsSdk(pdsInfo: PdsInitInfo) {
        driverId = pdsInfo.drive_id ?: ""
        token = pdsInfo.token ?: ""
        PkLog.d(TAG, "initPdsSdk")
        // The !! casts hold because fetchPdsInfo, the only caller, rejects a null or empty host,
        // token or drive id first.
        PdsHandle.instance.initPdsSdk(
            PumpkinGlobal.getInstance().mContext,
            pdsInfo.domain_host!!,
            pdsInfo.token!!,
            pdsInfo.drive_id!!
        )
    }

    // 查询用户是否开通云盘
    private suspend fun isCreatePds(): PdsCommonResult<CloudDiskSelfUserInfoEntity> =
        suspendCancellableCoroutine { continuation ->

            getApiServiceInstance().getCloudDiskUserInfor()
                .enqueue(object : BaseRetrofitCallBack<CloudDiskSelfUserInfoEntity?>() {
                    // Any successful response counts as an opened cloud disk; fetchPdsInfo does
                    // not inspect the entity's fields.
                    override fun onSuccess(
                        call: Call<CloudDiskSelfUserInfoEntity?>,
                        response: Response<CloudDiskSelfUserInfoEntity?>,
                        entity: CloudDiskSelfUserInfoEntity
                    ) {
                        continuation.resume(
                            PdsCommonResult.Success(entity)
                        )
                    }

                    override fun onFailure(
                        call: Call<CloudDiskSelfUserInfoEntity?>,
                        throwable: Throwable
                    ) {
                        super.onFailure(call, throwable)
                        continuation.resume(PdsCommonResult.Error("-1", throwable.message))
                    }


                    override fun onNullFail() {
                        super.onNullFail()
                        continuation.resume(PdsCommonResult.Error("-1", "空拦截"))
                    }
                })

        }

    private fun printErrorLog(message: String) {
        PkLog.d(TAG, message)
    }


    /**
     * Guard for refreshToken, cleared by the fetch callback or by the 6000 ms timer, whichever
     * comes first.
     */
    private var isRefreshingToken = false
    private var beforeRefreshScope: CoroutineScope? = null

    // 获取pds初始化信息，成功后初始化sdk
    fun fetchPdsInfo(callback: FetchPdsInfoCallback? = null) {
        PkLog.d(TAG, "fetchPdsInfo")
        // Runs on Main so callbacks and SDK init happen on the main thread; the suspend calls wait
        // for Retrofit callbacks without blocking it.
        scope.launch(Dispatchers.Main) {
            if (LoginUserManager.getInstance().getUserInfo() == null || LoginUserManager.getInstance().getUserInfo().user_id == 0) {
                callback?.fetchResult(PdsCommonResult.Error("-1", "用户未登录"))
                PkLog.d(TAG, "用户没有登陆，无法获得云盘初始化信息")
                return@launch
            }
            // The requests run one after another: drive info is requested only once the account
            // check succeeds.
            val isCreatePds = isCreatePds()
            PkLog.d(TAG, "isCreatePds")
            if (!isCreatePds.isSuccess) {
                PkLog.d(TAG, "用户未开通云盘")
                // 未开通云盘
                callback?.fetchResult(PdsCommonResult.Error("-2", "用户未开通云盘"))
                return@launch
            }

            PkLog.d(TAG, "getPdsInfo")
            val pdsInfo = getPdsInfo()
            val pdsInfoEntity = pdsInfo.entity
            // Codes: "-1" not logged in, "-2" any failed account check, "-3" missing info or
            // fields.
            if (pdsInfoEntity == null || pdsInfoEntity.domain_id.isNullOrEmpty() || pdsInfoEntity.drive_id.isNullOrEmpty()
                || pdsInfoEntity.token.isNullOrEmpty() || pdsInfoEntity.domain_host.isNullOrEmpty()
            ) {
                // 数据不合法
                PkLog.d(TAG, "参数不合法")
                callback?.fetchResult(PdsCommonResult.Error("-3", "参数不合法"))
                return@launch
            }
            // The callback fires before the cache and flow are updated, so code in it that reads
            // pdsInitInfo still sees the previous value.
            callback?.fetchResult(pdsInfo)
            // Only info not equal to the cached one re-initialises the SDK, so fetching the same
            // info again skips it.
            if (pdsInitInfo != pdsInfoEntity) {
                initPdsSdk(pdsInfoEntity)
            }
            pdsInitInfo = pdsInfoEntity
            _pdsInitInfoFlow.emit(pdsInfoEntity)
        }
    }

    /**
     * 缓存
     */
    fun fetchPdsInfoForCache(callback: FetchPdsInfoCallback? = null) {
        // No request when cached; otherwise the callback gets the full fetchPdsInfo result, error
        // codes included.
        val cache = pdsInitInfo
        if (cache != null){
            callback?.fetchResult(PdsCommonResult.Success(cache))
        }else{
            fetchPdsInfo(callback)
        }
    }

    // 主动加载pds
    @MainThread
    fun loadPdsStore() {
        PkLog.d(TAG, "loadPdsStore")
        scope.launch {
            // If info has already arrived, the replayed value lets the combine in init start
            // driver setup at once.
            canIntTaskFlow.emit(true)
        }
    }

    /**
     * 刷新token，刷新中不会重复发起
     */
    fun refreshToken() {
        // Calls made while a refresh is flagged are dropped, not queued.
        if (!isRefreshingToken) {
            isRefreshingToken = true

            scope.launch(Dispatchers.Main.immediate) {
                fetchPdsInfo(object : FetchPdsInfoCallback {
                    override fun fetchResult(result: PdsCommonResult<PdsInitInfo>) {
                        isRefreshingToken = false
                        // Cancels the scope stored by an earlier refresh's timer, if any.
                        beforeRefreshScope?.cancel()
                    }
                })
            }
            // 6秒后允许再次刷新
            scope.launch(Dispatchers.Main.immediate) {
                // Example: a refresh at 0 s whose fetch hangs lets another refresh start at 6 s;
                // if the fetch answers at 2 s, the flag is already clear then.
                delay(6000)
                isRefreshingToken = false
                beforeRefreshScope = this

            }
        }
    }

    /**
     * 停止pds初始化的一切功能
     */
    @MainThread
    fun unloadPds() {
        // Fields are cleared at once, so reads right after logout see empty values, while the null
        // emit is launched.
        driverId = ""
        token = ""
        pdsInitInfo = null
        scope.launch(Dispatchers.Main.immediate) {
            // Replaces the replayed info, so new collectors and the combine in init see null.
            _pdsInitInfoFlow.emit(null)

        }
        UpTaskDataProvider.reset()
        UpFileManager.reset()
    }



    fun upToFileList(context: Context?, photoList: List<PkPhotoEntity>) {
        context ?: return
        // The upload driver is set up by the combine in init, which needs both loadPdsStore and a
        // successful fetchPdsInfo.
        if (UpFileManager.getInstance().isInit()) {
            val dialog = PdsUpFileSelectDialog()
            dialog.moveToCallback = object : PdsUpFileSelectDialog.IPdsUpMoveToCallback {
                override fun moveTo(fileId: String?) {
                    if (NetworkUtil.isConnectNetwork(context)){
                        val userInfor = CloudDiskSelfUserInfoInstance
                        // A null user info does not block the upload; only a loaded entry with
                        // upload_status false does.
                        if (userInfor != null && !userInfor.upload_status) {
                            // 上传功能禁用
                            ToastUtil.showToast("功能受限，有疑问请联系客服")
                        }else{
                            // fileId is the folder picked in the dialog and may be null.
                            UpFileManager.getInstance().upFile(photoList, fileId)
                            ToastDialog.toast(
                                context,
                                "已添加${photoList.size}项至上传列表",
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                                animation = R.style.PopupTopAnimation,
                                marginY = getDp(14),
                            )
                        }
                    }else{
                        ToastUtil.showToast("当前无网络，请检查后重试")
                    }
                }
            }
            dialog.show(context, "select_up_photo", false)
        } else {
            ToastUtil.showToast("上传未初始化，进行初始化中")
        }
    }
}
