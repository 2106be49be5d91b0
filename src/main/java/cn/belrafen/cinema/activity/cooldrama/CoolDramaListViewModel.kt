/*
 * Loads short-drama data through the API service and publishes it as status objects in LiveData
 * fields. Each status-based load first publishes Loading. A response then publishes Success
 * followed by OnComplete. A failure publishes NetworkError or Failed, and getCoolDramaList posts
 * OnComplete before either. getCoolDramaList also keeps paging state in hasNextPage and
 * isUpdateFinished, updating them before Success is set so an observer handling Success can read
 * the new values. loadPlayEnd publishes the entity, or null on failure, with no status wrapper.
 */
package cn.belrafen.cinema.activity.cooldrama

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.belrafen.cinema.entity.CoolDramaEntity
import cn.belrafen.cinema.entity.PlayEndEntity
import cn.belrafen.cinema.entity.SeriesEntity
import cn.belrafen.cinema.entity.SeriesTitleEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.isNetworkError
import cn.belrafen.cinema.utils.SingleLiveEvent
import retrofit2.Call
import retrofit2.Response

class CoolDramaListViewModel : ViewModel(), LifecycleEventObserver {
    /**
     * Status of the episode list load. Its Loading and OnComplete statuses carry the loadStatus
     * passed in.
     */
    val coolDramaListLiveData = SingleLiveEvent<CoolDramaStatus<CoolDramaEntity>>()
    val seriesPageLiveData = SingleLiveEvent<CoolDramaStatus<SeriesTitleEntity>>()
    val seriesListLiveData = SingleLiveEvent<CoolDramaStatus<MutableList<SeriesEntity>>>()
    val currentPlayerIndexLiveData = SingleLiveEvent<Int>()
    /**
     * A plain MutableLiveData, unlike the others. It holds null after a failed loadPlayEnd.
     */
    val playEndLiveData = MutableLiveData<PlayEndEntity>()
    /**
     * Starts true and changes only on a getCoolDramaList success with loadStatus 0, -1 or 2.
     */
    var hasNextPage = true
    /**
     * Set from each successful getCoolDramaList response, and false when the response has no data.
     */
    var isUpdateFinished: Boolean = false

    /**
     * 获取短剧列表
     */
    fun getCoolDramaList(params: Map<String, Any>, loadStatus: Int) {
        coolDramaListLiveData.postValue(CoolDramaStatus.Loading(loadStatus))
        getApiServiceInstance().getEpisodeSegmentInfo(params)
            .enqueue(object : BaseRetrofitCallBack<CoolDramaEntity>() {
                override fun onFailure(call: Call<CoolDramaEntity>, throwable: Throwable) {
                    // OnComplete is published before the error status, so the load for this
                    // loadStatus is marked finished whichever error follows.
                    coolDramaListLiveData.postValue(CoolDramaStatus.OnComplete(loadStatus))
                    // Network errors skip the base callback's onFailure. Other errors call it and
                    // then set Failed with the throwable's message, or with an empty string when
                    // it has none.
                    if (isNetworkError(throwable)) {
                        coolDramaListLiveData.postValue(CoolDramaStatus.NetworkError)
                    } else {
                        super.onFailure(call, throwable)
                        coolDramaListLiveData.setValue(CoolDramaStatus.Failed(throwable.message ?: ""))
                    }
                }

                override fun onSuccess(
                    call: Call<CoolDramaEntity>,
                    response: Response<CoolDramaEntity>,
                    entity: CoolDramaEntity
                ) {
                    // The request's loadStatus is stamped on the entity so observers of Success
                    // can tell which kind of load produced it.
                    entity.loadStatus = loadStatus
                    isUpdateFinished = entity.data?.isUpdateFinish() ?: false
                    // Copies the drama's description, name and key into each episode so an episode
                    // item carries its parent's fields itself. With null data nothing is copied.
                    entity.data?.playlet_episode_info?.forEach {
                        it.playlet_desc_parent = entity.data.playlet_desc
                        it.playlet_name_parent = entity.data.playlet_name
                        it.playlet_key_parent = entity.data.playlet_key
                    }
                    // Only loadStatus 0, -1 and 2 update hasNextPage. For example, a response with
                    // next_page false under loadStatus 1 leaves hasNextPage as it was. A null
                    // next_page counts as true.
                    if (loadStatus == 0 || loadStatus == -1 || loadStatus == 2) {
                        hasNextPage = entity.next_page ?: true
                    }
                    // Success is set before OnComplete, so the data is published first.
                    coolDramaListLiveData.setValue(CoolDramaStatus.Success(entity))
                    coolDramaListLiveData.setValue(CoolDramaStatus.OnComplete(loadStatus))
                }
            })
    }

    /**
     * No loading status is published, and a failure sets null, so observers of playEndLiveData
     * must handle a null entity.
     */
    fun loadPlayEnd(playlet_key: String) {
        getApiServiceInstance().getPlayEndRecommend(playlet_key)
            .enqueue(object : BaseRetrofitCallBack<PlayEndEntity>() {
                override fun onFailure(call: Call<PlayEndEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    playEndLiveData.setValue(null)
                }

                override fun onSuccess(
                    call: Call<PlayEndEntity>,
                    response: Response<PlayEndEntity>,
                    entity: PlayEndEntity
                ) {
                    playEndLiveData.setValue(entity)
                }
            })
    }

    /**
     * 获取影集列表
     */
    fun loadSeriesList(playLetKey: String, segment_key: String) {
        // Unlike getCoolDramaList, the statuses here carry no loadStatus argument.
        seriesListLiveData.setValue(CoolDramaStatus.Loading())
        getApiServiceInstance().getPlayLetSeriesList(playLetKey, segment_key)
            .enqueue(object : BaseRetrofitCallBack<MutableList<SeriesEntity>>() {
                override fun onSuccess(
                    call: Call<MutableList<SeriesEntity>>,
                    response: Response<MutableList<SeriesEntity>>,
                    entity: MutableList<SeriesEntity>
                ) {
                    seriesListLiveData.setValue(CoolDramaStatus.Success(entity))
                    seriesListLiveData.setValue(CoolDramaStatus.OnComplete())
                }

                override fun onFailure(call: Call<MutableList<SeriesEntity>>, throwable: Throwable) {
                    // Failures publish no OnComplete, only NetworkError or Failed. Failed is set
                    // before the base onFailure runs, the reverse of the order in
                    // getCoolDramaList.
                    if (isNetworkError(throwable)) {
                        seriesListLiveData.postValue(CoolDramaStatus.NetworkError)
                    } else {
                        seriesListLiveData.setValue(CoolDramaStatus.Failed(throwable.message ?: ""))
                        super.onFailure(call, throwable)
                    }
                }
            })
    }

    /**
     * 获取影集 标题
     */
    fun loadSeriesTitle(playLetKey: String) {
        // Follows the same status sequence as loadSeriesList, for the segment title data.
        seriesPageLiveData.setValue(CoolDramaStatus.Loading())
        getApiServiceInstance().getPlayLetEsiodeSegmentList(playLetKey)
            .enqueue(object : BaseRetrofitCallBack<SeriesTitleEntity>() {
                override fun onSuccess(
                    call: Call<SeriesTitleEntity>,
                    response: Response<SeriesTitleEntity>,
                    entity: SeriesTitleEntity
                ) {
                    seriesPageLiveData.setValue(CoolDramaStatus.Success(entity))
                    seriesPageLiveData.setValue(CoolDramaStatus.OnComplete())
                }

                override fun onFailure(call: Call<SeriesTitleEntity>, throwable: Throwable) {
                    if (isNetworkError(throwable)) {
                        seriesPageLiveData.postValue(CoolDramaStatus.NetworkError)
                    } else {
                        seriesPageLiveData.setValue(CoolDramaStatus.Failed(throwable.message ?: ""))
                        super.onFailure(call, throwable)
                    }
                }
            })
    }

    // Lifecycle events need no handling here
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }

}
