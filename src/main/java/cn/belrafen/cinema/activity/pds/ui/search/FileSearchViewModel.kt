/*
 * Backs a file search screen. It keeps a per-user search history in LitePal, runs paged drive
 * searches and image-URL lookups through PdsHandle, and sends collect and lock requests through
 * the API service. Results reach the screen through MutableLiveData fields, which the observer
 * methods hand out directly. The history LiveData serves as both the displayed list and the
 * in-memory base that insertSearchData edits before it saves the new entry. The collect and lock
 * callbacks change flags on the caller's IPdsFileAction objects, and they call the listener only
 * when the server reports success.
 */
package cn.belrafen.cinema.activity.pds.ui.search

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.belrafen.cinema.activity.pds.data.PdsCommonResult
import cn.belrafen.cinema.activity.pds.data.PdsRepository
import cn.belrafen.cinema.activity.pds.iinterface.IPdsFileAction
import cn.belrafen.cinema.alipds.core.PdsHandle
import cn.belrafen.cinema.entity.AddFileToCollectBodyEntity
import cn.belrafen.cinema.entity.CloudDiskMakeHotResultEntity
import cn.belrafen.cinema.entity.FileSearchLabelEntity
import cn.belrafen.cinema.entity.pukpds.PdsFileUrlEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.ToastUtil
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.litepal.LitePal
import retrofit2.Call
import retrofit2.Response

class FileSearchViewModel : ViewModel(), LifecycleObserver {
    /**
     * Read once when the ViewModel is created, so every history query, insert and delete uses this
     * id for the ViewModel's whole life.
     */
    private val userId = UserInfoGlobal.getInstance().userId
    /**
     * Newest-first history, at most 10 entries. It becomes null, not an empty list, after
     * deleteAllHistory removes rows.
     */
    private val searchListLiveData = MutableLiveData<List<FileSearchLabelEntity>>()

    private val deleteAllLiveData = MutableLiveData<Int>()

    //目录图片链接的实体类
    internal val fileUrlLiveData = MutableLiveData<PdsFileUrlEntity>()

    fun observerFileUrlLiveData(): MutableLiveData<PdsFileUrlEntity> {
        return fileUrlLiveData
    }

    fun observerDelete(): MutableLiveData<Int> {
        return deleteAllLiveData
    }

    fun observerSearchHistory(): MutableLiveData<List<FileSearchLabelEntity>> {
        return searchListLiveData
    }

    //目录列表的实体类
    internal val searchResult = MutableLiveData<Pair<String?, List<IPdsFileAction>?>>()

    fun observerSearchResult(): MutableLiveData<Pair<String?, List<IPdsFileAction>?>> {
        return searchResult
    }

    /**
     * Reads this user's rows newest first, capped at 10. The result arrives in an async callback,
     * so it is published with postValue.
     */
    fun loadSearchHistory() {
        LitePal.select()
            .where("userId = ?", userId.toString())
            .order("time desc")
            .limit(10)
            .findAsync(FileSearchLabelEntity::class.java)
            .listen { list ->
                searchListLiveData.postValue(list)
            }
    }

    /**
     * Puts the keyword at the front of the history. Entries equal to the new one are dropped, the
     * rest are re-sorted newest first, the new entry is inserted at index 0, and the list is
     * trimmed to 10. Example: 10 stored entries plus a new keyword make 11, so the oldest one
     * falls off.
     */
    fun insertSearchData(content: String) {
        val newSearch = FileSearchLabelEntity(userId, System.currentTimeMillis(), content)
        // If loadSearchHistory has not delivered a value yet, this starts from an empty list, and
        // the published history holds only the new keyword.
        var currentData = searchListLiveData.value
        if (currentData == null) {
            currentData = ArrayList()
        }
        currentData = currentData.filter { it != newSearch }.toMutableList()
        currentData = currentData.sortedByDescending { it.time }.toMutableList()
        // 只保留最近10条记录
        currentData.add(0, newSearch)
        currentData = if (currentData.size > 10) {
            currentData.subList(0, 10)
        } else {
            currentData
        }
        searchListLiveData.postValue(currentData)
        // The condition matches an existing row with the same user and content and updates it
        // instead of adding a duplicate. Rows beyond 10 stay in the database, and only the query
        // in loadSearchHistory limits them.
        newSearch.saveOrUpdate("userId = ? and content = ?", userId.toString(), content)
    }

    /**
     * The callback value is the number of rows deleted. Observers are cleared only when at least
     * one row was removed.
     */
    fun deleteAllHistory() {
        LitePal.deleteAllAsync(FileSearchLabelEntity::class.java, "userId = ?", userId.toString())
            .listen {
                if (it > 0) {
                    searchListLiveData.value = null
                }
            }
    }

    /**
     * Records the keyword in history before any search, even when no drive is available. Pass null
     * as pageMarker for the first page and the returned marker for the next page.
     */
    fun loadSearchResult(keyword: String, pageMarker: String?) {
        insertSearchData(keyword)
        val driverId = PdsRepository.driverId
        //driverId 为空时直接返回空结果
        if (driverId.length == 0) {
            searchResult.value = Pair("", null)
        } else {
            try {
                viewModelScope.launch(Dispatchers.Main) {
                    // Requests up to 30 items per page. On success the pair carries the next-page
                    // marker and the items. An error or a null result publishes ("", null).
                    when (val result = PdsHandle.instance.searchFile(
                        driverId,
                        keyword,
                        30,
                        marker = pageMarker
                    )) {
                        is PdsCommonResult.Success -> searchResult.value =
                            Pair(result.entity?.next_marker, result.entity?.items)
                        is PdsCommonResult.Error, null -> searchResult.value = Pair("", null)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * The default drive id is read from PdsRepository at call time. Observers receive the entity
     * on success and null on error or a null result.
     */
    fun loadFileUrl(deviceId: String? = PdsRepository.driverId, fileId: String?) {
        try {
            viewModelScope.launch(Dispatchers.Main) {

                when (val result = PdsHandle.instance.obtainImageUrl(deviceId, fileId)) {
                    is PdsCommonResult.Success -> fileUrlLiveData.value = result.entity
                    is PdsCommonResult.Error, null -> fileUrlLiveData.value = null
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 收藏视频逻辑
     * @param [isCancelCollect] Boolean yes 取消收藏 no收藏
     * @param [fileList] List<IPdsFileAction>
     * @param [listener] Function0<Unit> 完成后回调
     */
    fun collectFile(
        isCancelCollect: Boolean,
        fileList: List<IPdsFileAction>,
        listener: () -> Unit
    ) {
        // Builds one request entry per file, each pairing the current global user id with the file
        // id. The id is read here rather than taken from the cached field.
        val list = arrayListOf<AddFileToCollectBodyEntity.FileEntity>()
        for (file in fileList) {
            list.add(
                AddFileToCollectBodyEntity.FileEntity(
                    UserInfoGlobal.getInstance().userId.toString(),
                    file.getFileId()
                )
            )
        }

        val addBean = AddFileToCollectBodyEntity(list)

        // The same request body goes to the remove endpoint when cancelling and to the add
        // endpoint otherwise. Both callbacks treat a result the same way.
        if (isCancelCollect) {
            //取消收藏
            getApiServiceInstance().removeFileFromCollect(addBean)
                .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                    override fun onSuccess(
                        call: Call<CloudDiskMakeHotResultEntity>,
                        response: Response<CloudDiskMakeHotResultEntity>,
                        entity: CloudDiskMakeHotResultEntity
                    ) {
                        // The server's action flag must be true before local flags change and the
                        // listener runs. A false flag or a transport failure only shows a toast.
                        if (entity.isAction_result) {
                            for (file in fileList) {
                                file.setPDSFileCollectStatus(false)
                            }
                            ToastUtil.showToast("已取消收藏")
                            listener.invoke()
                        } else {
                            ToastUtil.showToast("操作失败，请稍后再试")
                        }
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<CloudDiskMakeHotResultEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }
                })
        } else {
            //收藏
            getApiServiceInstance().addFileToCollect(addBean)
                .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                    override fun onSuccess(
                        call: Call<CloudDiskMakeHotResultEntity>,
                        response: Response<CloudDiskMakeHotResultEntity>,
                        entity: CloudDiskMakeHotResultEntity
                    ) {
                        if (entity.isAction_result) {
                            for (file in fileList) {
                                file.setPDSFileCollectStatus(true)
                            }
                            ToastUtil.showToast("收藏成功")
                            listener.invoke()
                        } else {
                            ToastUtil.showToast("操作失败，请稍后再试")
                        }
                    }

                    override fun onFailureWithErrorMessage(
                        errorCode: String,
                        call: Call<CloudDiskMakeHotResultEntity>,
                        throwable: Throwable
                    ) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }
                })
        }
    }

    /**
     * ids is sent as given, and fileList is used only to update local state after success. The
     * server receives the negation of isCancelCollect: true sends false, marks the files unlocked
     * and shows the public-success toast, while false locks them.
     */
    fun lockFiles(
        isCancelCollect: Boolean,
        ids: String,
        fileList: List<IPdsFileAction>,
        listener: () -> Unit
    ) {
        //isCancelCollect 为 true 时公开，否则隐藏
        getApiServiceInstance().lockFiles(ids, !isCancelCollect)
            .enqueue(object : BaseRetrofitCallBack<CloudDiskMakeHotResultEntity>() {
                override fun onSuccess(
                    call: Call<CloudDiskMakeHotResultEntity>,
                    response: Response<CloudDiskMakeHotResultEntity>,
                    entity: CloudDiskMakeHotResultEntity
                ) {
                    // Local lock flags and the listener change only when the server confirms the
                    // action, so a failed call leaves the UI state as it was.
                    if (entity.isAction_result) {
                        for (file in fileList) {
                            file.setPDSFileLockStatus(!isCancelCollect)
                        }
                        ToastUtil.showToast(if (isCancelCollect) "公开成功" else "隐藏成功")
                        listener.invoke()
                    } else {
                        ToastUtil.showToast("操作失败，请稍后再试")
                    }
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<CloudDiskMakeHotResultEntity>,
                    throwable: Throwable
                ) {
                    // The base class handles the error first, then the user sees a generic retry
                    // message. The listener is not called.
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                    ToastUtil.showToast("操作失败，请稍后再试")
                }
            })
    }
}
