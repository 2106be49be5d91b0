/*
 * A ViewModel behind a screen for choosing movies and episodes for a theater helper. It sends add,
 * cancel, episode, search, recommendation and seed-cost requests, and posts each result into
 * MutableLiveData fields that the screen observes. Selection state is kept in two places.
 * movieListMap holds a list id and sort value, keyed by movie_id for films and by serious_id for
 * other program types. seriousSelectedList holds the selected episode ids. helperId, channelId and
 * movieListMap are lateinit, so callers must set them before any method reads them.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.activity.search.entity.SearchRecommendEntity
import cn.belrafen.cinema.entity.HallNeedPumpkinSeed
import cn.belrafen.cinema.entity.UpdateLivePlayerHelperEntity
import cn.belrafen.cinema.entity.helper.AddTheaterMovieEntity
import cn.belrafen.cinema.entity.helper.RequestUpdateEntity
import cn.belrafen.cinema.entity.helper.TheaterEpisodeEntity
import cn.belrafen.cinema.entity.helper.TheaterMovieEntity
import cn.belrafen.cinema.entity.search.ScreenDataResponseBody
import cn.belrafen.cinema.entity.search.WordsSearchEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.network.RequestManagerUtil
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.utils.StaticToast

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import retrofit2.Call
import retrofit2.Response

class AddMovieViewModel : ViewModel() {
    //  搜索的关键字
    val searchKeywordLiveData = MutableLiveData<List<WordsSearchEntity>>()
    //  影片列表
    val movieListLiveData = MutableLiveData<List<TheaterMovieEntity>?>()

    //  剧集数据
    val episodeLiveData = MutableLiveData<List<TheaterEpisodeEntity.TheaterEpisodeDataBean>>()
    //  影片总数
    var movieTotalSize = 0
    //  已选总数
    var movieSizeCount = MutableLiveData<Int>()
    //  搜索结果
    val searchResult = MutableLiveData<List<TheaterMovieEntity>?>()
    /**
     * Receives pages after the first from getSearchResult; the first page goes to searchResult
     * instead.
     */
    val loadMoreSearchResult = MutableLiveData<List<TheaterMovieEntity>?>()
    /**
     * Set from isNext_page of the last hall search, and null when the response has no content.
     */
    val hasNextPage = MutableLiveData<Boolean?>()
    //  当前选中影片的位置
    val movieIdPosLiveData = MutableLiveData<Int>(-1)
    //  已选影片
    lateinit var movieListMap: MutableMap<String, Pair<String, String>>

    //  当前选中的剧集数据的list
    val seriousSelectedList = mutableListOf<String>()

    /**
     * The same seriousSelectedList object is posted every time, so observers always get that one
     * list instance.
     */
    val seriousSelectedListLiveData = MutableLiveData<List<String>>()

    /**
     * Both must be assigned before addLiveHelperList runs with its default arguments, or before
     * search results are mapped.
     */
    lateinit var helperId: String
    lateinit var channelId: String

    //    添加影片  position  是否成功
    val addMovieStatusLiveData = MutableLiveData<Pair<Int, Boolean?>>()

    //    取消影片  position  是否成功
    val cancelMovieStatusLiveData = MutableLiveData<Pair<Int, Boolean?>>()

    //    添加剧集  position  是否成功
    val addSeriousStatusLiveData = MutableLiveData<Pair<Int, Boolean?>>()

    //    取消剧集  position  是否成功
    val cancelSeriousStatusLiveData = MutableLiveData<Pair<Int, Boolean?>>()


    /**
     * Carries the seed-cost content with the row position and item attached, so the observer can
     * tell which row asked.
     */
    val needPumpkinSeedsLiveData = MutableLiveData<HallNeedPumpkinSeed.ContentBean?>()


    //  当前播放的影片id
    var currentPlayId = ""

    /**
     * 影片添加
     * pos 用来返回的时候知道是哪个影片被选中
     */
    fun addLiveHelperList(pos: Int, movie_id: String, movie_name: String, program_type: String, season_id: String, serious_id: String, helper_id: String = helperId, channel_id: String = channelId, user_id: String = UserInfoGlobal.getInstance().userId.toString()) {
        // Request body; every value is passed through as given, including empty season or episode
        // ids.
        val para = mutableMapOf<String, Any>()
        para["channel_id"] = channel_id
        para["helper_id"] = helper_id
        para["user_id"] = user_id
        para["movie_id"] = movie_id
        para["movie_name"] = movie_name
        para["program_type"] = program_type
        para["season_id"] = season_id
        para["serious_id"] = serious_id
        RequestManager.addTheaterHelperMovie(para, object : ObserverCallback<AddTheaterMovieEntity>() {
            override fun onSuccess(entity: AddTheaterMovieEntity?) {
                entity?.content?.let {
                    // Films are keyed by movie_id and everything else by serious_id, so
                    // removeSelectedMovie must get the matching id as playId to remove the entry.
                    if (it.program_type == "MOVIE") {
                        movieListMap[it.movie_id] = Pair(it.movie_list_id, it.sort.toString())
                    } else {
                        movieListMap[it.serious_id] = Pair(it.movie_list_id, it.sort.toString())
                    }
                }
                // This branch uses the caller's program_type, not the type the server returned. A
                // missing content still posts false, not null.
                if (program_type == "MOVIE") {
                    addMovieStatusLiveData.value = Pair(pos, entity?.content != null)
                } else {
                    // Only a success that has content marks the episode as selected locally.
                    if (entity?.content != null) {
                        //  剧集的选中状态在本地维护
                        seriousSelectedList.add(serious_id)
                        seriousSelectedListLiveData.value = seriousSelectedList

                    }
                    addSeriousStatusLiveData.value = Pair(pos, entity?.content != null)
                }
            }

            override fun onFailed(message: String?) {
                // The toast appears only when the message is an empty string; a null or non-empty
                // message shows none.
                if (message?.isEmpty() == true) {
                    StaticToast.showToast("添加失败")
                }
                if (program_type == "MOVIE") {
                    addMovieStatusLiveData.value = Pair(pos, null)
                } else {
                    addSeriousStatusLiveData.value = Pair(pos, null)
                }
            }
        })
    }


    /**
     * 是否选满
     */
    fun isSelectedFull(): Boolean {
        // Elvis binds tighter than >=, so this compares (count or 0) with the total. With a null
        // count and a total of 0 it returns true; with a count of 3 and a total of 5 it returns
        // false.
        return movieSizeCount.value ?: 0 >= movieTotalSize
    }


    /**
     * 删除数据
     * status 为 "5" 时从已选影片中移除
     */
    fun removeSelectedMovie(type: Int, pos: Int, params: List<RequestUpdateEntity>, playId: String = "") {
        RequestManager.updateTheaterListStatus(params, object : ObserverCallback<UpdateLivePlayerHelperEntity>() {
            override fun onSuccess(entity: UpdateLivePlayerHelperEntity?) {
                // Only a single-entry update with status "5" and a non-empty playId posts
                // anything; batches and other statuses change no state.
                if (params.size == 1) {
                    if (params.first().status == "5") {
                        if (playId.isNotEmpty()) {
                            if (entity?.content?.status == true) {
                                // The entry is dropped only when the server confirms, but the
                                // cancel result is posted either way and may carry null when
                                // content is missing.
                                movieListMap.remove(playId)
                            }
                            if (type == 1) {
                                cancelSeriousStatusLiveData.value = Pair(pos, entity?.content?.status)
                                if (entity?.content?.status == true) {
                                    seriousSelectedList.remove(playId)
                                    seriousSelectedListLiveData.value = seriousSelectedList
                                }
                            } else {
                                cancelMovieStatusLiveData.value = Pair(pos, entity?.content?.status)
                            }
                        }
                    }
                }
            }

            override fun onFailed(message: String?) {
                // Failure posts null whatever params held, unlike success, which can post nothing
                // at all.
                if (type == 1) {
                    cancelSeriousStatusLiveData.value = Pair(pos, null)
                } else {
                    cancelMovieStatusLiveData.value = Pair(pos, null)
                }
            }
        })
    }

    /**
     * 获取剧集列表
     */
    fun getTheaterHelperEpisode(movieId: String, channelId: String) {
        RequestManager.getEpisodeList(movieId, channelId, object : ObserverCallback<TheaterEpisodeEntity>() {
            override fun onSuccess(entity: TheaterEpisodeEntity?) {
                entity?.let {
                    episodeLiveData.value = it.content
                    for (item in it.content) {
                        // Adds ids the server reports as selected and skips duplicates. It never
                        // removes ids that the server reports as unselected.
                        if (item.live_helper_selected_status && !seriousSelectedList.contains(item.movie_serious_id)) {
                            seriousSelectedList.add(item.movie_serious_id)
                        }
                    }
                    seriousSelectedListLiveData.value = seriousSelectedList
                }
            }

            override fun onFailed(message: String?) {
            }
        })
    }


    /**
     * 搜索 关键词
     */
    fun searchKeyword(content: String) {
        // The second argument is passed as an empty string.
        getApiServiceInstance().getAutoCompleteKeyForSearch(content, "").enqueue(object : BaseRetrofitCallBack<List<WordsSearchEntity>>() {
            override fun onSuccess(call: Call<List<WordsSearchEntity>>, response: Response<List<WordsSearchEntity>>, entity: List<WordsSearchEntity>) {
                searchKeywordLiveData.value = entity
            }

            override fun onFailureWithErrorMessage(errorCode: String, call: Call<List<WordsSearchEntity>>, throwable: Throwable) {
                super.onFailureWithErrorMessage(errorCode, call, throwable)
                // An empty list is posted on failure, so observers clear the old suggestions
                // instead of keeping them.
                searchKeywordLiveData.value = mutableListOf()
            }
        })
    }

    /**
     * 获取搜索结果列表
     */
    fun getSearchResult(keyword: String, channelId: String, page_num: Int = 0, page_size: Int = 30, type: String = "hall") {
        val para = HashMap<String, Any>()
        para["search_key"] = keyword
        // The default page_num is 0, and any value of 0 or below counts as the first page in the
        // callbacks.
        para["page_num"] = page_num
        para["page_size"] = page_size
        val userId = UserInfoGlobal.getInstance().userId
        // The request is built only once the ConfIsOk callback fires; confFailed does nothing, so
        // no LiveData changes in that case.
        RequestManagerUtil.ConfIsOk(object : RequestManagerUtil.ConfIsOkListener {
            override fun confIsOk() {
                try {
                    val modelApiText = SharedUtils.getTeenagerModelApiText()
                    if (type == "hall") {
                        // The network call runs on the io scheduler and the callbacks run on the
                        // main thread, which is needed for the setValue calls below.
                        RequestManager.getRequest().get_filtrate_result_for_hall(para, modelApiText, channelId).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ObserverCallback<ScreenDataResponseBody>() {
                            override fun onSuccess(t: ScreenDataResponseBody?) {
                                val data = t?.content?.data?.map {
                                    // A movie_type of 1 maps to "MOVIE" and anything else to
                                    // "TV_SHOWS"; a seed_movie_status_int of 1 maps to true.
                                    return@map TheaterMovieEntity(channelId, helperId, userId.toString(), it.movie_id.toString(), it.movie_horizontal_pic_str, if (it.movie_type == 1) "MOVIE" else "TV_SHOWS", "", "", it.movie_name, it.effect_time_desc, 0, "", 0, it.isLive_helper_selected_status, it.seed_movie_status_int == 1)
                                }?.toMutableList()
                                // The "搜索结果" header row is added only to a non-empty first page.
                                // For example, page 0 with 30 hits gives 31 rows, while page 1
                                // with 30 hits gives 30.
                                if (data != null && data.isNotEmpty() && page_num <= 0) {
                                    data.add(0, TheaterMovieEntity("", "", "", "", "", "", "", "", "搜索结果", "", 0, "", 1, false))
                                }
                                if (page_num <= 0) {
                                    searchResult.value = data
                                } else {
                                    loadMoreSearchResult.value = data
                                }
                                // Set only on success, so a failed request leaves the previous
                                // value in place.
                                hasNextPage.value = t?.content?.isNext_page
                            }

                            override fun onFailed(message: String?) {
                                // Null tells observers that the request failed, as distinct from
                                // an empty result.
                                if (page_num <= 0) {
                                    searchResult.value = null
                                } else {
                                    loadMoreSearchResult.value = null
                                }
                            }
                        })
                    } else {
                        RequestManager.getRequest().get_filtrate_result(para, modelApiText, type).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ObserverCallback<ScreenDataResponseBody>() {
                            override fun onSuccess(t: ScreenDataResponseBody?) {
                            }

                            override fun onFailed(message: String?) {
                            }
                        })
                    }
                } catch (e: Exception) {
                    // An exception thrown while building or subscribing to the request is only
                    // printed, and no LiveData is updated.
                    e.printStackTrace()
                }
            }

            override fun confFailed() {
            }

        })
    }

    /**
     * 获取热门推荐影片
     */
    fun getRecommendData(helper_id: String) {
        val userId = UserInfoGlobal.getInstance().userId
        // The channel comes from the channelId property, while the helper id comes from the
        // parameter.
        RequestManager.get_search_recommend_hot_for_channel(channelId, object : ObserverCallback<SearchRecommendEntity>() {
            override fun onSuccess(entity: SearchRecommendEntity?) {
                val data = entity?.content?.map {
                    return@map TheaterMovieEntity(channelId, helper_id, userId.toString(), it.movie_id.toString(), it.movie_image_url ?: "", if (it.movie_type == 1) "MOVIE" else "TV_SHOWS", "", "", it.movie_name, "", 0, "", 0, it.isLive_helper_selected_status, it.seed_movie_status == 1)
                }?.toMutableList()
                // If content is missing, data stays null and no header is added. An empty content
                // list yields only the "热门推荐" header.
                data?.add(0, TheaterMovieEntity("", "", "", "", "", "", "", "", "热门推荐", "", 0, "", 1, false))
                movieListLiveData.value = data
            }

            override fun onFailed(message: String?) {
                // On failure the list still shows the header row alone, so the section title stays
                // visible.
                val data = mutableListOf<TheaterMovieEntity>()
                data.add(TheaterMovieEntity("", "", "", "", "", "", "", "", "热门推荐", "", 0, "", 1, false))
                movieListLiveData.value = data
            }
        })
    }

    fun getSelectedCount() {
        // The count includes both movie and episode entries, because both share movieListMap.
        movieSizeCount.value = movieListMap.size
    }


    //  到守护影院花南瓜种子

    fun getNeedPumpkinSeedsForHall(pos: Int, item: TheaterMovieEntity) {
        RequestManager.get_need_pumpkin_seeds_for_hall(item.movie_id, object : ObserverCallback<HallNeedPumpkinSeed>() {
            override fun onSuccess(entity: HallNeedPumpkinSeed?) {
                // pos and item are written onto the response object before posting, and nothing is
                // posted when the request fails.
                entity?.content?.pos = pos
                entity?.content?.item = item
                needPumpkinSeedsLiveData.value = entity?.content
            }

            override fun onFailed(message: String?) {
            }
        })
    }


}
