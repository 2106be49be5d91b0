/*
 * Drives a paged film-experience list and a single-page recommend list, and publishes the results
 * through LiveData fields that a view observes. refresh and getRecommendData reset the end flag
 * and the page counter, then request page one; fetchNextPage asks for the following page only
 * while no request is loading and the end has not been reached. Each callback routes its items to
 * refreshListObservable for a first-page load or to addListObservable for a later page, and pushes
 * integer status codes to refreshViewStatusObserver. requestGeneration lets refresh discard
 * film-list callbacks from requests started before it.
 */
package cn.belrafen.cinema.activity.filmexperience.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.entity.filmexperience.FilmExperienceEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceEntityNoData
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.net.BaseViewModel

import java.net.UnknownHostException

import retrofit2.Call
import retrofit2.Response

class FilmExperienceVM : BaseViewModel() {

    /** 是否还在加载中*/
    private var isLoading = false

    /** 当前的页码*/
    private var curPageNum = Companion.FIRST_PAGE_NUM

    /** 当前列表请求的序号，刷新时递增*/
    private var requestGeneration = 0

    /**
     * Starts false and is set true by any failure or when the last page arrives; fetchNextPage
     * only fetches while it is false, and only refresh or getRecommendData set it back.
     */
    val experienceEndObservable: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Receives the whole list on a first-page load; onSuccess also reads its current value to
     * decide the empty-page flag.
     */
    val refreshListObservable: LiveData<List<FilmExperienceItem>> = allowNullUnPeekLiveData<List<FilmExperienceItem>>()
    val refreshErrorObservable: LiveData<Boolean> = MutableLiveData<Boolean>()
    val netErrorObservable: LiveData<Boolean> = MutableLiveData<Boolean>()
    /**
     * Receives only the items of a later page, which the view appends.
     */
    val addListObservable: LiveData<List<FilmExperienceItem>> = allowNullUnPeekLiveData<List<FilmExperienceItem>>()
    val isDetailShowObservable: LiveData<Boolean> = MutableLiveData<Boolean>(false)

    /**
     * Status codes as emitted here: 5 when a reload starts, 0 or 2 after a first or later page
     * succeeds, 1 or 4 after a first or later page fails, and 3 once the end is reached.
     */
    val refreshViewStatusObserver: LiveData<Int> = allowNullUnPeekLiveData<Int>()

    /**
     * 加载视频列表
     */
    private fun fetchFilmList(nextPage: Int, isRefreshLoad: Boolean) {
        isLoading = true
        // Snapshot of the generation at send time; a callback whose snapshot no longer matches
        // returns before touching isLoading or any LiveData, so a page from before a refresh never
        // lands in the new list.
        val generation = requestGeneration
        getApiServiceInstance()
            .getExperienceList(nextPage, PAGE_SIZE)
            .enqueue(object : BaseRetrofitCallBack<FilmExperienceEntity>() {
                override fun onFailure(call: Call<FilmExperienceEntity>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    if (generation != requestGeneration) return
                    isLoading = false
                    setValueInVM(refreshErrorObservable, true)
                    // Only an UnknownHostException also raises the network error; other failures
                    // set just the refresh error.
                    if (throwable is UnknownHostException) {
                        setValueInVM(netErrorObservable, true)
                    }
                    // A failure also marks the end, so later fetchNextPage calls do nothing until
                    // a reload clears the flag.
                    setValueInVM(experienceEndObservable,true)
                    setValueInVM(refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            1
                        } else {
                            4
                        }
                    )
                }

                // A missing body is always treated as a network error, whatever the cause.
                override fun onNullFail() {
                    super.onNullFail()
                    if (generation != requestGeneration) return
                    isLoading = false
                    setValueInVM(refreshErrorObservable, true)
                    setValueInVM(netErrorObservable, true)
                    setValueInVM(experienceEndObservable, true)
                    setValueInVM(
                        refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            1
                        } else {
                            4
                        }
                    )
                }

                override fun onSuccess(
                    call: Call<FilmExperienceEntity>,
                    response: Response<FilmExperienceEntity>,
                    body: FilmExperienceEntity
                ) {
                    if (generation != requestGeneration) return
                    isLoading = false
                    // More pages remain only if next_page is not false and data has items. For
                    // example, next_page null with 10 items keeps paging, while next_page false,
                    // or an empty or null data list, ends the list.
                    var isNoMore = true
                    val data = body.data

                    if (body.next_page != false) {
                        if (!data.isNullOrEmpty()) {
                            isNoMore = false
                        }
                    }

                    // 请求成功初始化数据
                    setValueInVM(if (isRefreshLoad) refreshListObservable else addListObservable, data ?: arrayListOf())
                    // The 0 or 2 status is sent before the possible 3 below, so the end code is
                    // the last one observers see.
                    setValueInVM(refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            0
                        } else {
                            2
                        }
                    )

                    // 数据是空或者最后一页
                    if (isNoMore) {
                        setValueInVM(experienceEndObservable, true)
                        setValueInVM(refreshViewStatusObserver, 3)
                    }
                    // 首页加载失败，展示空页面
                    setValueInVM(refreshErrorObservable, data.isNullOrEmpty() && refreshListObservable.value.isNullOrEmpty())
                    // Any successful response clears a network error left over from an earlier
                    // failure.
                    setValueInVM(netErrorObservable, false)
                }
            })
    }

    /**
     * 加载推荐视频列表
     */
    private fun fetchRecommendist(nextPage: Int, isRefreshLoad: Boolean) {
        isLoading = true
        // Same flow as fetchFilmList, except that the items come from content and the list is
        // always treated as one page.
        getApiServiceInstance().getRecommendList(nextPage, PAGE_SIZE)
            .enqueue(object : BaseRetrofitCallBack<FilmExperienceEntityNoData>() {
                override fun onFailure(call: Call<FilmExperienceEntityNoData>, throwable: Throwable) {
                    super.onFailure(call, throwable)
                    isLoading = false
                    setValueInVM(refreshErrorObservable, true)
                    if (throwable is UnknownHostException) {
                        setValueInVM(netErrorObservable, true)
                    }
                    setValueInVM(experienceEndObservable, true)
                    setValueInVM(
                        refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            1
                        } else {
                            4
                        }
                    )
                }

                override fun onNullFail() {
                    super.onNullFail()
                    isLoading = false
                    setValueInVM(refreshErrorObservable, true)
                    setValueInVM(netErrorObservable, true)
                    setValueInVM(experienceEndObservable, true)
                    setValueInVM(
                        refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            1
                        } else {
                            4
                        }
                    )

                }

                override fun onSuccess(
                    call: Call<FilmExperienceEntityNoData>,
                    response: Response<FilmExperienceEntityNoData>,
                    body: FilmExperienceEntityNoData
                ) {
                    isLoading = false
                    val content = body.content
                    // 请求成功,初始化数据
                    setValueInVM(if (isRefreshLoad) refreshListObservable else addListObservable, content ?: arrayListOf())
                    setValueInVM(refreshViewStatusObserver,
                        if (isRefreshLoad) {
                            0
                        } else {
                            2
                        }
                    )
                    // 推荐列表只有一页
                    setValueInVM(experienceEndObservable, true)
                    // Sent after every successful recommend load, because this list has no second
                    // page.
                    setValueInVM(refreshViewStatusObserver, 3)
                    // 首页加载失败，展示空页面
                    setValueInVM(refreshErrorObservable, content.isNullOrEmpty() && refreshListObservable.value.isNullOrEmpty())
                    setValueInVM(netErrorObservable, false)
                }
            })
    }

    /**
     * 列表继续上拉获得下一页数据
     */
    fun fetchNextPage() {
        // Prevents a second page request while one is in flight, since both would read and
        // increment curPageNum.
        if (isLoading) {
            return
        }
        // Comparing against false means a null value is also treated as "at the end" and fetches
        // nothing.
        if (experienceEndObservable.value == false) {
            // The counter is incremented before the call, so from page 1 it requests page 2. It
            // stays at 2 even if that request fails, until a reload resets it.
            fetchFilmList(++curPageNum, false)
        }
    }

    /**
     * 请求推荐列表
     */
    fun getRecommendData() {
        // Emits 5, reopens the end flag and resets the page counter before requesting the
        // recommend list.
        setValueInVM(refreshViewStatusObserver, 5)
        setValueInVM(experienceEndObservable, false)
        curPageNum = Companion.FIRST_PAGE_NUM
        fetchRecommendist(Companion.FIRST_PAGE_NUM, true)
    }

    /**
     * 列表刷新，加载第一页的数据
     */
    fun refresh() {
        setValueInVM(refreshViewStatusObserver, 5)
        setValueInVM(experienceEndObservable, false)
        curPageNum = Companion.FIRST_PAGE_NUM
        // Bumping the generation invalidates every film-list callback still in flight from earlier
        // requests.
        requestGeneration++
        fetchFilmList(Companion.FIRST_PAGE_NUM, true)
    }

    fun setDetailIsShow(isShow: Boolean) {
        // Writes the companion flag shared by all instances as well as this instance's LiveData.
        isDetailShow = isShow
        setValueInVM(isDetailShowObservable, isShow)
    }

    companion object {
        /**
         * Page numbers start at 1, and every request asks for 10 items.
         */
        private const val FIRST_PAGE_NUM = 1
        private const val PAGE_SIZE = 10

        /**
         * Lives in the companion object, so it holds one value for every FilmExperienceVM and can
         * be read without an instance.
         */
        var isDetailShow = false
    }
}
