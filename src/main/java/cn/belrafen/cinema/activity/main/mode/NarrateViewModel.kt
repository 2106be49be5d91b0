/*
 * Pages through commentary videos from the API, keeps every loaded page in videoListData and posts
 * each new page to observers. loadData raises the page counter before the asynchronous request and
 * lowers it again on failure. refreshData resets the counter so the next response is page 1, and
 * that page clears the list. doLike posts a flag when a like request succeeds.
 */
@file:JvmName("NarrateViewModelKt")

package cn.belrafen.cinema.activity.main.mode

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance

import retrofit2.Call
import retrofit2.Response

class NarrateViewModel : ViewModel() {
    /**
     * Last page requested. A value of 0 means no page has been loaded yet.
     */
    private var _currentPage = 0
    /**
     * Accumulates all pages, while _videoList carries only the latest page.
     */
    val videoListData: MutableList<VideoNarrateResultEntity.ContentBean.DataBean> = ArrayList()
    private val _videoList = MutableLiveData<List<VideoNarrateResultEntity.ContentBean.DataBean>>()
    private val _isLikeLiveData = MutableLiveData<Boolean>()

    fun getObserverVideoList(): LiveData<List<VideoNarrateResultEntity.ContentBean.DataBean>> {
        return _videoList
    }

    fun getObserverLikeStatus():LiveData<Boolean> = _isLikeLiveData

    fun loadData() {
        _currentPage++
        getApiServiceInstance().get_commentary_video_list(_currentPage.toString(), PAGE_SIZE.toString())
                .enqueue(object : BaseRetrofitCallBack<VideoNarrateResultEntity>() {
                    override fun onSuccess(call: Call<VideoNarrateResultEntity>, response: Response<VideoNarrateResultEntity>, entity: VideoNarrateResultEntity) {
                        // The counter is read when the response arrives, not when it was sent.
                        if (_currentPage == 1) {
                            videoListData.clear()
                        }
                        _videoList.postValue(entity.content.data)
                        videoListData.addAll(entity.content.data)
                    }

                    override fun onFailureWithErrorMessage(errorCode: String, call: Call<VideoNarrateResultEntity>, throwable: Throwable) {
                        super.onFailureWithErrorMessage(errorCode, call, throwable)
                        // Undoing the increment makes the next loadData ask for the same page
                        // again.
                        _currentPage--
                    }
                })
    }

    fun refreshData(){
        _currentPage = 0
        loadData()
    }

    fun doLike(videoId:String,likeStatus:String){
        getApiServiceInstance().clickVideoLike(videoId,likeStatus)
                .enqueue(object:BaseRetrofitCallBack<Unit>(){
                    override fun onSuccess(call: Call<Unit>, response: Response<Unit>, entity: Unit) {
                        // True is posted on any success, whatever likeStatus was. False is never
                        // posted.
                        _isLikeLiveData.postValue(true)
                    }
                })
    }

}

const val PAGE_SIZE = 10
