/*
 * Chooses which film, season and episode the film-experience screen plays, keeps an in-memory play
 * history per film, and publishes each choice through LiveData fields that the UI observes.
 * selectItem and replayItem take a new film. A film plays its history or preview id at once; a
 * series goes through initSeason, which resolves a season (loading its episode list from the API
 * when empty) and then an episode. Episodes with a VIP tag are not handed to
 * setCurrentPlayMovieId; findNextValidPlayId instead moves the history to a free episode or the
 * preview, and the VIP cover state is updated. playComplete decides what follows the end of
 * playback, and coroutines for clicks, season setup and next-episode lookups are stored in scope
 * fields so each new one cancels its predecessor.
 */
package cn.belrafen.cinema.activity.filmexperience.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState
import cn.belrafen.cinema.advertise.playerAdvertise.AdUtils
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.entity.ShareStatusEntity
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.filmexperience.MovieSeasonItem
import cn.belrafen.cinema.entity.filmexperience.MovieSeriesItem
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.network.net.BaseViewModel
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayRecordManagerGoodMovie
import cn.belrafen.cinema.utils.extension.safeResume

import com.belrafen.vcinemalibrary.utils.SPUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Response

/**
 * Fields are created as MutableLiveData but many are exposed as read-only LiveData; every write in
 * this class goes through setValueInVM from BaseViewModel.
 */
class FilmCommonExperienceVM : BaseViewModel() {
    // 观看历史
    private val playHistoryMap = HashMap<String, PlayHistoryInfo>()

    /**
     * True when the film's seed_movie_status_int is 1; playComplete then skips the normal
     * next-episode and cover flow.
     */
    val requestPlayControlObservable = MutableLiveData(false)
    /**
     * Toggled by clickSound and also bound into coverState, so the cover can both read and write
     * it.
     */
    val soundControlObservable: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Last playId for which playComplete launched a next-episode lookup, so a repeated completion
     * for the same id launches nothing.
     */
    var beforePlayNextPlayId: String? = null
    val orientationObservable: LiveData<Boolean> = MutableLiveData(true)

    /**
     * Used as a counter: replay adds one each time, so observers react to the change, not to the
     * number (0, then 1, then 2).
     */
    val replayObservable: LiveData<Int> = MutableLiveData()

    /**正片界面的数据*/
    var currentFilmItemObservable: MutableLiveData<FilmExperienceItem> = MutableLiveData()

    /**
     * Seasons of the current series, copied from the item by initSeason and cleared on every film
     * switch; curPlaySeasonIndex only means something after that copy, and for a film the list
     * stays empty.
     */
    val seasonList = ArrayList<MovieSeasonItem>()

    /**将要播放的item 的一些信息*/
    val currentSeasonInfoObservable: LiveData<Pair<String?, MovieSeasonItem?>?> = MutableLiveData()

    val emptyViewShowObserver: LiveData<Boolean> = MutableLiveData()

    /**
     * Episode selected in the UI, written only through setSelectSeriesId, which skips writing an
     * equal value.
     */
    val currentSeriesObservable: LiveData<MovieSeriesItem?> = MutableLiveData()

    /**
     * 当前要播放的movieId值
     */
    val currentPlayMovieIdObservable: LiveData<String> = MutableLiveData()
    /**
     * Stays -1 until a season episode is played; set by playSeriesById and tryPlayMovieId.
     */
    var curPlaySeasonIndex = -1
        private set
    /**
     * Recomputed by setCurrentPlayMovieId: -1 for a film, otherwise the episode's index in the
     * current season, or -1 when it is not found there.
     */
    var curPlayMovieSeriesIndex = -1 // 当电影的时候值为-1
        private set

    /**
     * 当点击播放列表的时候调用
     */
    fun clickSeasonOrSeriesUpdate(
        seasonIndex: Int,
        seasonId: String?,
        seriesId: String?
    ) {
        // Without a season id there is nothing to look up.
        if (seasonId == null) return
        // The launched coroutine stores its own scope in clickSeasonScope, so the next click
        // cancels this one before it publishes a stale season.
        viewModelScope.launch {
            // 每次点击，清除上次任务
            clickSeasonScope.safeCancel()
            clickSeasonScope = this
            // May suspend on a network request when the season's episode list is empty; it yields
            // null when seasonList no longer has seasonId at seasonIndex, and then nothing is
            // published.
            val seasonItem = getSeasonSeriesList(seasonIndex, seasonId)
            if (seasonItem != null) {
                setValueInVM(currentSeasonInfoObservable, Pair(seriesId, seasonItem))
                // The result is passed as ignoreCompare: when the two ids differ,
                // setCurrentPlayMovieId republishes even an unchanged movie id.
                val lastSeason = currentSeriesObservable.value?.seriesId
                playMovieIdWithSeriesId(seasonItem, seasonIndex, seriesId, lastSeason != seasonId )
                // For the clicked episode, the replay button is shown only when that episode
                // carries no VIP tag.
                seasonItem.movie_series_list?.run {
                    filter { it.movie_id == seriesId }.forEach {
                        setValueInVM(isShowRelayBnObservable, !it.hasVipTag())
                    }
                }

            }
        }
    }

    var preparePlayId: String? = null

    /**
     * Null while the index is -1 or after seasonList was cleared.
     */
    val currentSeasonItem: MovieSeasonItem?
        get() = seasonList.getOrNull(curPlaySeasonIndex)

    val currentUiSeriesItem: MovieSeriesItem?
        get() = currentSeriesObservable.value

    /**
     * Both lookups use getOrNull, so a -1 or stale index gives null instead of throwing.
     */
    val seriesItem: MovieSeriesItem?
        get() = seasonList.getOrNull(curPlaySeasonIndex)?.movie_series_list?.getOrNull(curPlayMovieSeriesIndex)

    val currentPlaySeriesIndex: Int
        get() {
            return this.curPlayMovieSeriesIndex
        }

    /**
     * 当前正在播放的季的id值
     */
    val currentPlaySeasonId: String?
        get() = seasonList.getOrNull(curPlaySeasonIndex)?.movie_id

    val currentPlaySeasonIndex: Int
        get() {
            return this.curPlaySeasonIndex
        }

    private var clickSeasonScope: CoroutineScope? = null

    val isShowRelayBnObservable: LiveData<Boolean> = MutableLiveData(true)

    /**
     * The bound delegates read their LiveData directly and write only changed values. The second
     * delegate always reads as null, and writing a triple (seasonIndex, seasonId, seriesId) to it
     * runs clickSeasonOrSeriesUpdate. The last argument is read from SPUtils once, when the view
     * model is built.
     */
    val coverState = FilmCoverState(
        bindObserver(soundControlObservable),
        getValueObserver<Triple<Int, String, String>?>({ null }, { triple ->
            if (triple != null) {
                clickSeasonOrSeriesUpdate(triple.first, triple.second, triple.third)
            }
        }),
        bindObserver(orientationObservable),
        bindObserver(isShowRelayBnObservable),
        SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND", false)
    )

    private var initSeasonScope: CoroutineScope? = null


    // 点击选择/播放指定视频
    fun selectItem(item: FilmExperienceItem?, shouldIgnoreCompare: Boolean = false) {
        // Returns for null, an item without movie_id, or an item equal to the one already shown,
        // so selecting the current film again does not restart playback.
        if (item == null || item == currentFilmItemObservable.value || item.movie_id == null) {
            return
        }
        // Stops a pending next-episode task so it cannot switch episodes of the film being
        // replaced.
        nextScope?.safeCancel() // 界面刷新取消播放完成后切换其他任务

        setValueInVM(currentFilmItemObservable, item)
        // requestPlayControlObservable is true only for seed_movie_status_int equal to 1; any
        // other value, or a missing goods info, gives false.
        setValueInVM(requestPlayControlObservable, item.movie_goods_Info?.seed_movie_status_int == 1)
        setValueInVM(currentSeasonInfoObservable, null)
        // Cleared before initSeason refills it; a film leaves it empty, so season lookups resolve
        // to null.
        seasonList.clear()
        val isMovie = item.isMovie
        initSeasonScope?.safeCancel() // 切换的时候取消播放剧集

        // 先从map里拿取
        val playHistoryInfo = if (this.playHistoryMap.containsKey(item.movie_id)) {
            // An existing entry keeps the film's earlier progress; a new one starts with no playId
            // and is filled below.
            this.playHistoryMap[item.movie_id]!!
        } else {
            val pair = PlayHistoryInfo(null, null, 0L, null)
            this.playHistoryMap[item.movie_id] = pair
            pair
        }

        // 都拿不到，拿初始的
        if (playHistoryInfo.playId == null) {
            // A history without playId takes the item's defaults: a film gets the preview window
            // (preview_start_time, or 0 when null, up to preview_end_time); a series starts at 0
            // with no end.
            playHistoryInfo.playId = item.defaultPlayId
            playHistoryInfo.startPos = if (isMovie) {
                item.preview_start_time ?: 0
            } else {
                0L
            }
            playHistoryInfo.seasonId = item.preview_movie_season_id
            playHistoryInfo.endPos = if (isMovie) item.preview_end_time else null
        }
        if (item.isMovie) { // 电影直接播放
            // A film publishes its play id directly; startTimeCache pairs the film id with true,
            // the same flag replay(true) records.
            setCurrentPlayMovieId(playHistoryInfo.playId, shouldIgnoreCompare)
            startTimeCache = Pair(curMovieId, true)
            setValueInVM(currentStagePhoto, item.movie_horizontal_pic_str)
            setValueInVM(isShowRelayBnObservable, true)
        } else { // 电视剧初始化数据
            // A series resolves its episode asynchronously; ignoreCompare is false here, unlike
            // replayItem.
            initSeason(item, playHistoryInfo, false)
        }

    }

    val currentStagePhoto: LiveData<String?> = MutableLiveData()

    fun changeStagePhoto(stagePhoto: String?) {
        setValueInVM(currentStagePhoto, stagePhoto)
    }

    fun clearCurrentItem() {
        setValueInVM(currentFilmItemObservable, FilmExperienceItem())
    }

    /**
     * 电视剧初始化剧集
     */
    fun initSeason(item: FilmExperienceItem?, historyInfo: PlayHistoryInfo, ignoreCompare: Boolean = false) {
        if (item == null) {
            return
        }
        val seasonList = item.movie_season_list
        // With no seasons, seasonList stays as the callers left it (cleared by selectItem and
        // replayItem) and nothing is played.
        if (seasonList.isNullOrEmpty()) {
            return
        }
        this.seasonList.clear()
        this.seasonList.addAll(item.movie_season_list)

        // Nothing is played when the history has no seasonId.
        historyInfo.seasonId?.let { seasonId ->
            viewModelScope.launch {
                // Cancels an earlier season setup, so only the most recently selected film's
                // episode is published.
                initSeasonScope?.safeCancel()
                initSeasonScope = this
                val playId = historyInfo.playId // 播放历史保存的值
                val previewSeasonMovieId = item.preview_movie_season_id // 试看的值
                // The history's season and episode are tried first; playSeriesById returns false
                // when the season is not in the list, its episodes cannot be loaded, or the
                // episode is missing, and then the preview season with defaultPlayId is tried.
                val playByHistoryResult = playSeriesById(seasonId,playId,ignoreCompare) // 按照播放历史播放
                if (!playByHistoryResult && previewSeasonMovieId != null) { // 播放历史没有，播放试看
                    playSeriesById(previewSeasonMovieId, item.defaultPlayId, ignoreCompare)
                }
            }
        }


    }

    private suspend fun playSeriesById(seasonId: String, seriesId: String?,ignoreCompare: Boolean = false): Boolean {
        // Looks the season up by id, loading its episode list when empty; a null result gives
        // indexOf -1.
        val seasonItem = getSeasonSeriesList(seasonId)
        val seasonIndex = this.seasonList.indexOf(seasonItem)
        if (seasonIndex != -1) {
            val seriesIndex = getSeriesIndex(seasonItem, seriesId)
            if (seriesIndex != -1) {
                // The season index is set before publishing, because setCurrentPlayMovieId
                // computes the episode index and ad fields from it.
                this.curPlaySeasonIndex = seasonIndex
                setValueInVM(currentSeasonInfoObservable, Pair(seriesId, seasonItem))
                playMovieIdWithSeriesId(seasonItem, this.curPlaySeasonIndex, seriesId, ignoreCompare)
                return true
            }
        }
        return false
    }

    private fun getSeriesIndex(seasonItem: MovieSeasonItem?, seriesId: String?): Int {
        // indexOfLast, so with duplicate ids the last match wins; -1 when the season or its list
        // is null.
        return seasonItem?.movie_series_list?.indexOfLast { it.movie_id == seriesId } ?: -1
    }

    private suspend fun getSeasonSeriesList(seasonId: String): MovieSeasonItem? {
        val seasonIndex = seasonList.indexOfFirst { it.movie_id == seasonId }
        if (seasonIndex != -1) {
            return getSeasonSeriesList(seasonIndex, seasonId)
        }
        return null
    }

    // 剧集列表为空时从接口拉取
    suspend fun getSeasonSeriesList(seasonIndex: Int, seasonId: String): MovieSeasonItem? =
        suspendCancellableCoroutine { con ->
            val item = seasonList.getOrNull(seasonIndex)
            // Resolves null when the index is out of range or now holds a different season, which
            // guards against seasonList changing while a click waits.
            if (item != null && item.movie_id == seasonId) {
                val itemList = item.movie_series_list
                // The API is called only for an empty list; the fetched episodes are stored on the
                // shared season item, so later calls resume at once.
                if (itemList.isNullOrEmpty()) {
                    getApiServiceInstance().getSeasonInfo(seasonId)
                        .enqueue(object : BaseRetrofitCallBack<MovieSeasonItem>() {
                            override fun onFailure(call: Call<MovieSeasonItem>, throwable: Throwable) {
                                super.onFailure(call, throwable)
                                // A failed request resumes with null, which callers treat as
                                // season not found.
                                con.safeResume(null)
                            }

                            override fun onSuccess(
                                call: Call<MovieSeasonItem>,
                                response: Response<MovieSeasonItem>,
                                entity: MovieSeasonItem
                            ) {
                                item.movie_series_list = entity.movie_series_list
                                con.safeResume(item)
                            }

                            // A response without a body also resumes with null.
                            override fun onNullFail() {
                                super.onNullFail()
                                con.safeResume(null)
                            }
                        })
                } else {
                    con.safeResume(item)
                }
            } else {
                con.safeResume(null)
            }
        }

    val showVipCoverObservable: LiveData<Boolean> = MutableLiveData(false)
    val showPlayCompleteAd: LiveData<String> = MutableLiveData()

    private fun findNextValidPlayId(playId: String?) {
        // Returns silently when there is no current film or no history entry for it.
        val currentFilmItem = currentFilmItemObservable.value ?: return
        val history = getPlayHistory(currentFilmItem.movie_id ?: return ) ?: return

        // Searches the currently playing season, not a season derived from playId.
        val seasonItem = seasonList.getOrNull(curPlaySeasonIndex)

        seasonItem?.movie_series_list?.run {
            var findIndex: Int? = null
            var findItem: MovieSeriesItem? = null
            var nextId: String? = null
            // Walks episodes until playId is found; nextId keeps the first free episode seen
            // before it.
            for ((index, it) in this.withIndex()) {
                if (it.movie_id == playId) {
                    findIndex = index
                    findItem = it
                    break
                } else {
                    if (nextId == null && !it.hasVipTag()) {
                        nextId = it.movie_id
                    }
                }
            }

            // 先找当前项及其之后的免费项，找不到再用之前的第一个免费项
            val nei = if (findIndex != null) {
                // Example with [A free, B vip, C vip, D free]: playId B is VIP, so the first free
                // episode after it, D, is taken; playId D is free and kept; with [A free, B vip, C
                // vip] and playId C nothing free follows, so nextId A is used.
                if (findItem != null && !findItem.hasVipTag()) {
                    findItem.movie_id
                } else {
                    this.drop(findIndex + 1).filter {
                        !it.hasVipTag() }.firstOrNull()?.movie_id
                }
            } else {
                null
            } ?: nextId

            // Only the stored history changes here; nothing plays until a caller such as replay
            // hands the entry to initSeason.
            if (nei != null) {
                history.playId = nei
                history.seasonId = seasonItem?.movie_id
                history.startPos = 0L

                return
            }
        }

        // 没有啊就试看
        val defaultPlayId = currentFilmItemObservable.value?.defaultPlayId ?: return
        // Falls back to the preview episode and season; if either is missing the history is left
        // unchanged.
        val previewId = currentFilmItemObservable.value?.preview_movie_season_id ?: return
        history.playId = defaultPlayId
        history.seasonId = previewId
        history.startPos = 0

    }

    private fun getSeasonIndex(seasonId: String?): Int {
        return seasonList.indexOfFirst { it.movie_id == seasonId }
    }

    /**
     * Last requested cover state and the film it was for, kept even while scan mode hides the
     * cover, so setScanState can restore it and canReportComplete can check it.
     */
    private var showVipScanCache = Pair<String?, Boolean>(null, false)

    // 是否在播放详情界面扫码
    val scanPlayObservable: LiveData<Boolean> = MutableLiveData(true)

    fun clickSound() {
        // A null value counts as off, so the first toggle turns sound control on.
        setValueInVM(soundControlObservable, soundControlObservable.value != true)
    }

    // 返回显示的观看记录
    fun getPlayHistory(movieId: String?): PlayHistoryInfo? {
        return playHistoryMap[movieId]
    }


    fun setVipCoverStatue(movieId: String?, isShow: Boolean) {
        // The request is recorded before the scan check, so leaving scan mode can later restore
        // it.
        if (showVipScanCache.first != movieId || showVipScanCache.second != isShow) {
            showVipScanCache = Pair(movieId, isShow)
        }
        // In scan mode the cover is always hidden whatever was requested.
        val sh = if (isScan()) false else isShow
        if (showVipCoverObservable.value != sh) {
            setValueInVM(showVipCoverObservable, sh)
        }
    }

    /**
     * Film id paired with whether playback should seek to the start time; written by selectItem,
     * replayItem and replay.
     */
    var startTimeCache = Pair<String?, Boolean>(null, false)

    fun replayItem(item: FilmExperienceItem) {
        // Unlike selectItem there is no early return for the same item, and ignoreCompare is true,
        // so the same film or episode id is published again to restart playback.
        nextScope?.safeCancel() // 界面重试取消播放完成后切换其他任务

        setValueInVM(currentFilmItemObservable, item)
        setValueInVM(requestPlayControlObservable, item.movie_goods_Info?.seed_movie_status_int == 1)
        setValueInVM(currentSeasonInfoObservable, null)
        seasonList.clear()
        val isMovie = item.isMovie
        initSeasonScope?.safeCancel() // 切换的时候取消播放剧集


        // 先从map里拿取
        val playHistoryInfo = if (this.playHistoryMap.containsKey(item.movie_id)) {
            this.playHistoryMap[item.movie_id]!!
        } else {
            val pair = PlayHistoryInfo(null, null, 0L, null)
            this.playHistoryMap[item.movie_id ?: ""] = pair
            pair
        }

        // 都拿不到，拿初始的
        if (playHistoryInfo.playId == null) {
            playHistoryInfo.playId = item.defaultPlayId
            playHistoryInfo.startPos = if (isMovie) {
                item.preview_start_time ?: 0
            } else {
                0L
            }
            playHistoryInfo.seasonId = item.preview_movie_season_id
            playHistoryInfo.endPos = if (isMovie) item.preview_end_time else null
        }

        if (item.isMovie) { // 电影直接播放
            setCurrentPlayMovieId(playHistoryInfo.playId, true)
            startTimeCache = Pair(curMovieId, true)
            setValueInVM(currentStagePhoto, item.movie_horizontal_pic_str)
            setValueInVM(isShowRelayBnObservable, true)
        } else { // 电视剧初始化数据
           initSeason(item, playHistoryInfo, true)
        }
    }

    fun replay(shouldToStartTime: Boolean = true) {
        val item = currentFilmItemObservable.value

        // Hides the cover first; in scan mode it is already forced hidden.
        setVipCoverStatue(item?.movie_id, false)
        // 电视剧当前集带vip角标时，切换到可播放的集
        if (item?.movie_id != null && !item.isMovie && currentSeriesObservable.value?.hasVipTag() == true) {
            // The current episode is VIP: the history is moved to a free episode or the preview
            // and the season is rebuilt from it, instead of bumping the replay counter.
            findNextValidPlayId(currentSeriesObservable.value?.movie_id)
            getPlayHistory(item.movie_id)?.run { initSeason(item, this, )  }

        } else {
            // Plain replay: record the seek flag, then increment the counter that observers react
            // to.
            startTimeCache = Pair(curMovieId, shouldToStartTime)
            val current = replayObservable.value ?: 0
            setValueInVM(replayObservable, current + 1)
        }
    }


    /**
     * 详情界面，是否为扫码状态
     */
    fun isScan(): Boolean {
        // A null value counts as not scanning; the field starts as true.
        return scanPlayObservable.value == true
    }

    fun setEmptyViewStatus(isShow: Boolean) {
        setValueInVM(emptyViewShowObserver, isShow)
    }

    private var nextScope: CoroutineScope? = null

    fun playComplete(playId: String? = null, isDetailViewShow: Boolean) {
        // History update and completion log run for every completion, before any branch.
        PlayRecordManagerGoodMovie.getInstance().updateHistory()
        PlayerLogCreater.completePlayLogNumber8()

        // Play-control films only act when exchange_status_int is 1: they replay without seeking
        // to the start in scan mode or show the cover otherwise; in every case the normal flow
        // below is skipped.
        if (requestPlayControlObservable.value == true) {
            val ss = currentFilmItemObservable.value?.movie_goods_Info?.exchange_status_int == 1
            if (ss) {
                if (isScan()) {
                    replay(false)
                } else {
                    setVipCoverStatue(currentPlayMovieIdObservable.value?: "", true)
                }
            }
            return
        }

        val isMovie = currentFilmItemObservable.value?.isMovie == true
        // Scan mode hides the cover and replays from the start; a film outside scan mode shows the
        // VIP cover; a series tries the next episode.
        if (isScan()) {
            setVipCoverStatue(curMovieId, false)
            replay(true)
        } else if (isMovie) {
            setVipCoverStatue(curMovieId, true)
        } else { // 当有下集的时候，播放下集，没有下集的时候，播放广告
            // Guards against launching a second lookup when completion is reported again for the
            // same playId.
            if (beforePlayNextPlayId != playId) {
                viewModelScope.launch {
                    nextScope?.safeCancel()
                    nextScope = this
                    val ref = tryPlayNexPlayNext()
                    if (!ref) {
                        // When no next episode could be started, showPlayCompleteAd is posted.
                        setValueInVM(showPlayCompleteAd, "")
                    }
                }
                beforePlayNextPlayId = playId
            }
        }
    }

    private suspend fun tryPlayNexPlayNext(): Boolean {
        // No current season (index -1 or empty list) means no next episode.
        val seasonItem = seasonList.getOrNull(curPlaySeasonIndex) ?: return false
        val seasonListIndex = getSeasonIndex(seasonItem.seasonId)
        // The successor is searched relative to the published movie id, not
        // currentSeriesObservable.
        val currentPlayId = currentPlayMovieIdObservable.value
        if (seasonListIndex == -1) {
            return false
        } else {
            var isGetNext = false
            val maxLIndex = seasonItem.movie_series_list?.lastIndex ?: -1
            // Finds the playing episode and starts the one after it; the return inside this inline
            // lambda leaves the whole function with true. Example: with [E1, E2, E3], finishing E2
            // starts E3, while finishing E3 finds no successor.
            seasonItem.movie_series_list?.forEachIndexed { index, seriesInfo ->
                val nextIndex = index + 1
                if (seriesInfo.movie_id == currentPlayId && nextIndex <= maxLIndex) {
                    val item = seasonItem.movie_series_list?.get(nextIndex)
                    item?.run {
                        // A VIP successor is not played but redirects the history; with isSelect
                        // false it is not selected either.
                        tryPlayMovieId(this, curPlaySeasonIndex)
                        changeVipCoverStateAndSelect(item, false)
                    }
                    isGetNext = true
                    return true
                }
            }
            if (isGetNext) {
                return false
            } else {
                // 最后一集，把上一个的第0个term showVipCover
                val previousSeasonIndex = seasonListIndex - 1
                // With no successor, the season at the previous list index is tried: its episode
                // list is loaded if needed and its first episode is started. A missing season, id
                // or first episode returns false, so playComplete posts the ad; at index 0
                // getOrNull(-1) gives null.
                val previousSeason = this.seasonList.getOrNull(previousSeasonIndex)
                if (previousSeason?.seasonId == null) {
                    return false
                }
                val previousSeasonItem = getSeasonSeriesList(
                    previousSeasonIndex,
                    previousSeason.seasonId!!
                )
                val sss = previousSeasonItem?.movie_series_list?.getOrNull(0) ?: return false
                sss?.run {
                    tryPlayMovieId(this, previousSeasonIndex)
                }
                sss?.run {
                    changeVipCoverStateAndSelect(this, false)
                }
            }

        }
        return true
    }


    val onLoadShareStatusLiveData: LiveData<ShareStatusEntity?> = allowNullUnPeekLiveData<ShareStatusEntity?>()

    fun loadShareStatus(movieId: String, source: String) {
        getApiServiceInstance().getShareAwardStatus(movieId, source)
            .enqueue(object : BaseRetrofitCallBack<ShareStatusEntity>() {
                override fun onSuccess(
                    call: Call<ShareStatusEntity>,
                    response: Response<ShareStatusEntity>,
                    entity: ShareStatusEntity
                ) {
                    // The entity is posted as received.
                    setValueInVM(onLoadShareStatusLiveData, entity)
                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<ShareStatusEntity>,
                    throwable: Throwable
                ) {
                    // Failure posts null, so observers can tell it apart from a loaded status.
                    setValueInVM(onLoadShareStatusLiveData, null)
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                }
            })
    }

    val onShareInfoLiveData: LiveData<ShareQrCodeEntity.ContentBean?> =
        allowNullUnPeekLiveData<ShareQrCodeEntity.ContentBean?>()

    fun getShareDetail(movieId: String, source: String){
        // The request runs on the io scheduler and its result is delivered on the Android main
        // thread.
        getApiServiceInstance().getShareQrCode(movieId, source)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ObserverCallback<ShareQrCodeEntity?>() {
                override fun onSuccess(t: ShareQrCodeEntity?) {
                    // A success without an entity posts null, the same as a failure.
                    setValueInVM(onShareInfoLiveData, t?.content)
                }

                override fun onFailed(message: String?) {
                    setValueInVM(onShareInfoLiveData, null)
                }
            })
    }

    private fun playMovieIdWithSeriesId(seasonItem: MovieSeasonItem?, seasonIndex: Int, movieId: String?, ignoreCompare: Boolean = false) {
        if (seasonItem == null) return
        // Takes the first episode with that id; when none matches, nothing is played or selected.
        val item = seasonItem.movie_series_list?.firstOrNull { it.movie_id == movieId }

        item?.run {
            tryPlayMovieId(this, seasonIndex, ignoreCompare)
            changeVipCoverStateAndSelect(this)
        }
    }

    /**
     * 播放项 free的时候才播放
     */
    private fun tryPlayMovieId(seriesItem: MovieSeriesItem, seasonIndex: Int, ignoreCompare: Boolean = false) {
        // A VIP episode is not played: the history is moved to a free episode, and
        // curPlaySeasonIndex stays as it was.
        if (seriesItem.hasVipTag()) {
            findNextValidPlayId(seriesItem.movie_id)
        } else {
            // The index is set before setCurrentPlayMovieId, which derives the episode index and
            // ad fields from it.
            curPlaySeasonIndex = seasonIndex
            setCurrentPlayMovieId(seriesItem.movie_id, ignoreCompare)
        }
    }

    /**
     * 播放项扫码
     */
    private fun changeVipCoverStateAndSelect(seriesItem: MovieSeriesItem?, isSelect: Boolean = true) {
        if (seriesItem == null) {
            return
        }

        // The cover is requested exactly when the episode is VIP, keyed by the film id rather than
        // the episode id.
        setVipCoverStatue(curMovieId, seriesItem.hasVipTag())

        // 设置集选中
        if (isSelect || !seriesItem.hasVipTag()) {
            // Passing isSelect false leaves a VIP episode unselected, so the list keeps the
            // previous selection.
            setSelectSeriesId(seriesItem)
        }
    }

    val currentPlayInfo: PlayHistoryInfo?
        get() {
            // History of the current film, or null when no film is set or it has no entry yet.
            return curMovieId?.run {
                playHistoryMap[this]
            }
        }

    private fun setSelectSeriesId(seriesItem: MovieSeriesItem?) {
        // Equal values are not written again, so observers are not re-notified.
        if (seriesItem != currentSeriesObservable.value) {
            setValueInVM(currentSeriesObservable, seriesItem)
        }
    }

    fun hideVipCover() {
        setVipCoverStatue(curMovieId, false)
    }

    fun resetRightPosition() {
        val rightItem = currentSeasonItem
        if (currentSeasonInfoObservable.value == null) return
        // The movie id comes from the shared player's data source, so the list highlights what the
        // player actually plays, even if it differs from the stored selection.
        val currentPlayIndex = SinglePlayer.get().mDataSource?.movieId?.toString()

        val info = Pair(currentPlayIndex, rightItem)
        setValueInVM(currentSeasonInfoObservable, info)
    }

    private fun setCurrentPlayMovieId(movieId: String?, ignoreCompare: Boolean = false) {

        val value = currentPlayMovieIdObservable.value
        // Null ids are ignored; the same id is published again only when ignoreCompare is true.
        if (movieId == null || (movieId == value && !ignoreCompare)) {
            return
        }
        val isMovie = currentFilmItemObservable.value?.isMovie == true
        // For a series the index is recomputed against the current season, so callers must set
        // curPlaySeasonIndex first.
        this.curPlayMovieSeriesIndex = if (isMovie) -1 else getSeriesIndex(
            seasonList.getOrNull(curPlaySeasonIndex),
            movieId
        )
        // The static AdUtils fields are written before the LiveData update.
        AdUtils.movie_id = movieId
        AdUtils.movie_season_id = seasonList.getOrNull(curPlaySeasonIndex)?.movie_id ?: ""
        AdUtils.movie_season_series_id = seasonList.getOrNull(curPlaySeasonIndex)?.movie_series_list?.get(curPlayMovieSeriesIndex)?.movie_id  ?: ""
        setValueInVM(currentPlayMovieIdObservable, movieId)
    }

    /**
     * Always the film's id; for a series the episode id is in currentPlayId below.
     */
    val curMovieId: String?
        get() {
            return currentFilmItemObservable.value?.movie_id
        }

    val currentPlayId: String?
        get() {
            return if (currentFilmItemObservable.value?.isMovie == true) {
                curMovieId
            } else {
                currentSeriesObservable.value?.movie_id
            }

        }

    fun setScanState(isScan: Boolean) {
        // No effect when the state does not change, so the cover is not hidden needlessly.
        if(this.scanPlayObservable.value == isScan) return
        setValueInVM(this.scanPlayObservable, isScan)
        // The cover is hidden on every switch; leaving scan mode may show it again below.
        setValueInVM(showVipCoverObservable, false)
        val curItem = currentFilmItemObservable.value // 切换当前电影的
        if (isScan) { // 刷新数据
            val currentPlayId = curMovieId
            if (currentPlayId != null && curItem != null && curItem.isMovie) { // 当前是在显示封面状态、下集显示
                if (showVipCoverObservable.value == true) {
                    getPlayHistory(currentPlayId)?.let {
                        initSeason(curItem, it, false)
                    }
                }
            }
        }

        if (!isScan) {
            // Leaving scan mode restores the cover when the last request for this film asked to
            // show it.
            if (showVipScanCache.first == curItem?.movie_id && showVipScanCache.second) {
                setValueInVM(showVipCoverObservable, true)
            }
        }
    }

    /**
     * Example: with the last cover request (film X, shown) and X current, scan mode reports true
     * and non-scan mode false; a request for another film makes both false.
     */
    fun canReportComplete() = if (isScan()) {
        showVipScanCache.first == curMovieId && showVipScanCache.second
    } else {
        showVipScanCache.first == curMovieId && !showVipScanCache.second
    }

    fun curIsMovie() = currentFilmItemObservable.value?.isMovie == true

    /**
     * Accepts a null receiver and cancels only an active scope, so calling it for a finished or
     * missing task has no effect.
     */
    private fun CoroutineScope?.safeCancel() {
        if (this != null && this.isActive) {
            this.cancel()
        }
    }

    // 把LiveData包装成属性委托，值不同时才更新
    @Suppress("UNCHECKED_CAST")
    private fun <T> bindObserver(liveData: LiveData<T>) = getValueObserver({ liveData.value as T }, {
        // Skipping equal values keeps a delegate write from re-notifying observers with the same
        // value.
        if (it != liveData.value) {
            setValueInVM(liveData, it)
        }
    })

    /**
     * Builds a ReadWriteProperty from two lambdas; thisRef and property are ignored, so the
     * delegate behaves the same on any property.
     */
    private fun <T> getValueObserver(getFunc: () -> T, setFunc: (T) -> Unit) =
        object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T {
                return getFunc()
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
                setFunc(value)
            }
        }

    /**
     * One mutable entry per film: the id to play, its season, a start position and, for films, an
     * end position; callers change the fields in place instead of replacing the entry.
     */
    class PlayHistoryInfo(
        var playId: String?,
        var seasonId: String?,
        var startPos: Long,
        var endPos: Long? = null,
    )
}
