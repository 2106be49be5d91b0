/*
 * Holds the playback state for the current movie in one shared instance reached through get(): its
 * play info, its resolution list, its subtitle download state and its DRM flag. Subtitles flow
 * from downloadSubTitle, which stores the URL result, into downLoadSubTitle. That method switches
 * the SinglePlayer subtitle option on or off, finds or downloads each subtitle file in the sandbox
 * folder, and reports through SubTitleCallBack. chooseSubTitle fetches URLs for a single subtitle
 * type and sends the matching entries to downLoadSingleSubTitle. setDefinition, setCurrentPlayInfo
 * and setPlayingData fill PlayInfo, and one of them must run before currentPlayIndex, which
 * dereferences playInfo with !!.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.welrafen.service.ChipRateManager
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlInfo
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.entity.videodetail.SubTitleResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo.CurrentPlayInfo
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal

import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile

import java.io.File
import java.util.ArrayList

class PlayerManagerGoodsMovie {
    /**
     * Log tag for every PkLog call in this class except the one in onDestroy, which uses its own
     * tag.
     */
    val TAG = "PlayerManagerGoodsMovieTag"
    /**
     * Subtitle file name derived from a URL; see downLoadSingleSubTitle for the rule.
     */
    var listener: PlayerManagerListener? = null
    var playInfo: PlayInfo? = null
    var movieDetail: MovieDetailResult? = null
    private var isSeries = false
    var isDrm = false
    var subTitleCallBack: SubTitleCallBack? = null
    var mMovieUrlResult: MovieUrlResult? = null
    var end_subtitles_start_position: Long = -1
    var drm_token: String = ""
    var drm_content_id: String = ""
    /**
     * Stays -1 until downLoadSubTitle finds or downloads a subtitle file, then takes
     * content.switch_subtitle.
     */
    var switch_subtitle = -1
    /**
     * onDestroy interrupts this thread if it is still alive.
     */
    var thread: Thread? = null
    /**
     * Set to the whole subtitle list from the URL result as soon as any single file is present or
     * downloaded.
     */
    var cacheSubtitleList: List<MovieUrlResult.SubtitleUrlListDTO>? = null
    /**
     * Recomputed on each downLoadSubTitle call: true when any movie URL entry has a non-zero
     * subtitle_status.
     */
    var showSubtitle = false
    var chipRateManager: ChipRateManager? = ChipRateManager()

    /**
     * Two reporting paths. onSubTitleLoadSuccess gets one entry from the chooseSubTitle path.
     * onDefaultSubTitleLoadSuccess gets the full list plus switch_subtitle from downLoadSubTitle.
     */
    interface SubTitleCallBack {
        fun onSubTitleLoadSuccess(subtitleList: MovieUrlResult.SubtitleUrlListDTO?)

        fun onDefaultSubTitleLoadSuccess(
            switch_subtitle: Int,
            subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>
        )
    }

    /**
     * The file name is the URL's last "/" segment with any "?" query removed, so "a/b/zh.srt?t=1"
     * is stored as sandbox path + separator + "zh.srt". A file that already exists fires the
     * callback at once without downloading. A failed download only logs and never calls back.
     */
    private fun downLoadSingleSubTitle(movieUrlResult: MovieUrlResult.SubtitleUrlListDTO) {
        val path = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        val urlAdress = movieUrlResult.subtitleUrl
        if (urlAdress.isEmpty()) {
            PkLog.d(TAG, "downLoadSingleSubTitle  文件地址为空，不下载")
            return
        }
        val lastIndex = urlAdress.split("/")
        //取url最后一段作为文件名
        val name = lastIndex[lastIndex.size - 1]
        val split = name.split("?")
        val fileName = split[0]
        val filePath = path + fileName
        val file = File(filePath)
        if (!SDCardHelper.isFileExist(filePath)) {
            PkLog.d(TAG, "downLoadSingleSubTitle  文件不存在,下载文件")
            PumpkinGlobal.getInstance().downloadFile(
                urlAdress,
                path + fileName,
                object : PumpkinGlobal.DownLoadCallBack {
                    override fun downloadSuccess(path: String) {
                        PkLog.d(TAG, "downLoadSingleSubTitle  下载成功")
                        subTitleCallBack?.onSubTitleLoadSuccess(movieUrlResult)
                    }

                    override fun downloadFailed() {
                        PkLog.d(TAG, "downLoadSingleSubTitle  下载失败")
                    }
                })
        } else {
            PkLog.d(TAG, "downLoadSingleSubTitle  已经存在的文件: " + file.name + "：")
            subTitleCallBack?.onSubTitleLoadSuccess(movieUrlResult)
        }
    }

    /**
     * Requests the subtitle URLs for subtitleType. Every returned entry whose subtitleType matches
     * goes to downLoadSingleSubTitle, so two matching entries mean two downloads and two
     * callbacks.
     */
    fun chooseSubTitle(movieId: String?, subtitleType: String) {
        PkLog.d(TAG, "chooseSubTitle")
        RequestManager.get_subtitle_url(subtitleType, movieId, object : ObserverCallback<SubTitleResult>() {
            override fun onSuccess(subTitleResult: SubTitleResult?) {
                PkLog.d(TAG, "chooseSubTitle onSuccess")
                // A null result, null content or empty content only logs; no callback fires.
                if (subTitleResult != null && subTitleResult.content != null && subTitleResult.content.size >0) {
                    val list: MutableList<MovieUrlResult.SubtitleUrlListDTO> =
                        subTitleResult.content
                    for (subtitleUrlListDTO in list) {
                        if (subtitleType == subtitleUrlListDTO.subtitleType) {
                            downLoadSingleSubTitle(subtitleUrlListDTO)
                        }
                    }
                } else {
                    PkLog.d(TAG, "chooseSubTitle list is null or size < 0")
                }
            }

            override fun onFailed(message: String) {
                PkLog.d(TAG, "chooseSubTitle onFailed")
            }
        })
    }

    /**
     * Needs mMovieUrlResult to be set first, normally through downloadSubTitle; with none set it
     * returns without changing anything.
     */
    fun downLoadSubTitle() {
        val movieUrlResult: MovieUrlResult =
            mMovieUrlResult?:return
        val movieUrlListSize: Int = movieUrlResult.content.movie_url_list.size
        showSubtitle = false
        // One non-zero subtitle_status among all resolutions is enough to enable external
        // subtitles.
        for (i in 0 until movieUrlListSize) {
            val movie_url_entity = movieUrlResult.content.movie_url_list[i]
            if (movie_url_entity.subtitle_status != 0) showSubtitle = true
        }
        if (!showSubtitle) {
            PkLog.d(TAG, "---不支持外挂字幕，不去下载--->")
            // The player's subtitle switch is turned off before returning, so a movie without
            // subtitles does not keep an earlier movie's setting.
            SinglePlayer.get().setSubtitlesOpenStatus(false)
            return
        }
        SinglePlayer.get().setSubtitlesOpenStatus(true)
        PkLog.d(TAG, "---downLoadSubTitle  是否支持外挂字幕--->$showSubtitle")
        val path = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        //各种类型的字幕，包含多个url
        val subtitleUrlDTOList: List<MovieUrlResult.SubtitleUrlListDTO>? = movieUrlResult.content.subtitleUrlList
        if (subtitleUrlDTOList != null && !subtitleUrlDTOList.isEmpty()) {
            val movieTypesSize: Int = subtitleUrlDTOList.size
            //逐个检查字幕文件，不存在时下载
            for (j in 0 until movieTypesSize) {
                val subtitleUrlListDTO: MovieUrlResult.SubtitleUrlListDTO =
                    subtitleUrlDTOList[j]
                val urlAdress: String = subtitleUrlListDTO.subtitleUrl
                if (urlAdress.isEmpty()) {
                    PkLog.d(TAG, "downLoadSubTitle  文件下载地址为空")
                    continue
                }
                // Same naming rule as downLoadSingleSubTitle, so both paths look for the same
                // cached file.
                val lastIndex = urlAdress.split("/")
                val name = lastIndex[lastIndex.size - 1]
                val split = name.split("?")
                val fileName = split[0]
                val filePath = path + fileName
                val file = File(filePath)
                if (!SDCardHelper.isFileExist(filePath)) {
                    PkLog.d(TAG, "downLoadSubTitle  文件不存在，下载文件   :   $urlAdress")
                    PumpkinGlobal.getInstance().downloadFile(
                        urlAdress,
                        path + fileName,
                        object : PumpkinGlobal.DownLoadCallBack {
                            // After a download, the callback fires only if this entry has
                            // defaultStatus 1. Other entries still update switch_subtitle and
                            // cacheSubtitleList.
                            override fun downloadSuccess(path: String) {
                                PkLog.d(TAG, "downLoadSubTitle  下载成功  ：  $path$fileName")
                                switch_subtitle = movieUrlResult.content.switch_subtitle
                                cacheSubtitleList = subtitleUrlDTOList
                                val defaultStatus: Int? =
                                    subtitleUrlDTOList[j].defaultStatus
                                if (defaultStatus != null && defaultStatus == 1 && subTitleCallBack != null) {
                                    subTitleCallBack?.onDefaultSubTitleLoadSuccess(
                                        movieUrlResult.content.switch_subtitle,
                                        subtitleUrlDTOList
                                    )
                                }
                            }

                            // A failure only logs; switch_subtitle and cacheSubtitleList keep
                            // their previous values.
                            override fun downloadFailed() {
                                PkLog.d(TAG, "downLoadSubTitle  下载失败")
                            }
                        })
                } else {
                    // A cached file fires onDefaultSubTitleLoadSuccess no matter what its
                    // defaultStatus is, so three cached files mean three callbacks with the same
                    // list.
                    PkLog.d(TAG, "downLoadSubTitle  文件存在  ：  " + file.name)
                    switch_subtitle = movieUrlResult.content.switch_subtitle
                    cacheSubtitleList = subtitleUrlDTOList
                    if (subTitleCallBack != null) subTitleCallBack?.onDefaultSubTitleLoadSuccess(
                        movieUrlResult.content.switch_subtitle,
                        subtitleUrlDTOList
                    )
                }
            }
        }
    }

    /**
     * Stores the result in the field first, because downLoadSubTitle reads only the field.
     */
    fun downloadSubTitle(mMovieUrlResult: MovieUrlResult?) {
        this.mMovieUrlResult = mMovieUrlResult
        downLoadSubTitle()
    }

    /**
     * Returns the last index whose media_resolution equals the current one, or 0 when nothing
     * matches. For example, resolutions [720, 1080, 1080] with current 1080 give 2. playInfo must
     * be non-null and every list element must be a CurrentPlayInfo, or this throws.
     */
    val currentPlayIndex: Int
        get() {
            var playIndex = 0
            val size: Int = playInfo!!.listPlayInfo.size
            for (i in 0 until size) {
                if (playInfo?.currentPlayInfo?.media_resolution ==
                        (playInfo!!.listPlayInfo[i] as CurrentPlayInfo).media_resolution
                ) {
                    playIndex = i
                }
            }
            return playIndex
        }

    /**
     * Only clears isDrm and stops the thread; play info and subtitle state stay on the shared
     * instance for the next movie.
     */
    fun onDestroy() {
        PkLog.d("nihao_zmq_thread", "---checkCache  thread  --->${thread?.isAlive}")
        isDrm = false
        if (thread != null && thread!!.isAlive) {
            thread?.interrupt()
        }
    }

    /**
     * Replaces currentPlayInfo with a new object. play_auth_key, aliyun_secret_video_id and region
     * are copied only when non-null, otherwise they keep CurrentPlayInfo's defaults. media_url is
     * not copied here.
     */
    fun setCurrentPlayInfo(rateEntity: MovieUrlResult.MovieChipRateEntity) {
        if (playInfo == null) {
            playInfo = PlayInfo()
        }
        var currentPlayInfo = CurrentPlayInfo()
        currentPlayInfo.media_size = rateEntity.media_size
        currentPlayInfo.media_resolution = rateEntity.media_resolution
        currentPlayInfo.media_name = rateEntity.media_name
        if (rateEntity.play_auth_key != null) {
            currentPlayInfo.play_auth_key = rateEntity.play_auth_key
        }
        if (rateEntity.aliyun_secret_video_id != null) {
            currentPlayInfo.aliyun_secret_video_id = rateEntity.aliyun_secret_video_id
        }
        if (rateEntity.region != null) {
            currentPlayInfo.region = rateEntity.region
        }
        currentPlayInfo.movie_id = rateEntity.movie_id
        playInfo?.currentPlayInfo = currentPlayInfo
    }

    /**
     * 将清晰度列表转换为播放信息列表
     *
     * @param movie_url_list
     */
    fun setDefinition(movie_url_list: List<MovieUrlResult.MovieChipRateEntity?>?) {
        // A null list gives an empty listPlayInfo. A null entry still adds an item, with movie_id
        // 0 and empty strings, so the list length always equals the input length.
        if (playInfo == null) {
            playInfo = PlayInfo()
        }
        val listInfo: MutableList<CurrentPlayInfo> = ArrayList()
        if (movie_url_list != null) {
            for (movie_url_entity: MovieUrlResult.MovieChipRateEntity? in movie_url_list) {
                val currentPlayInfo = CurrentPlayInfo()
                currentPlayInfo.movie_id = movie_url_entity?.movie_id ?: 0
                currentPlayInfo.media_url = movie_url_entity?.media_url ?: ""
                currentPlayInfo.aliyun_secret_video_id =
                    movie_url_entity?.aliyun_secret_video_id ?: ""
                currentPlayInfo.region = movie_url_entity?.region ?: ""
                currentPlayInfo.play_auth_key = movie_url_entity?.play_auth_key ?: ""
                currentPlayInfo.media_name = movie_url_entity?.media_name ?: ""
                currentPlayInfo.media_resolution = movie_url_entity?.media_resolution ?: ""
                currentPlayInfo.media_size = movie_url_entity?.media_size ?: ""
                listInfo.add(currentPlayInfo)
            }
        }
        playInfo?.listPlayInfo = listInfo
    }

    /**
     * 设置获取的正在播放的电影信息
     */
    fun setPlayingData(item: FilmExperienceItem?) {
        // A null item leaves empty id and name with movie_type 1. title always mirrors movie_name.
        if (playInfo == null) playInfo = PlayInfo()
        playInfo?.movie_id = item?.movie_id ?: ""
        playInfo?.movie_name = item?.movie_name ?: ""
        playInfo?.movie_type = item?.movie_type ?: 1
        playInfo?.title = item?.movie_name ?: ""
        playInfo?.goodMovieCurrentInfo = item
    }

    /**
     * 当前影片是否为电影 (movie_type == 1)
     */
    fun isMovie(): Boolean {
        // Returns false whenever movieDetail or its content is null; only movie_type 1 counts.
        var isMovie = false
        if (movieDetail != null) {
            if (movieDetail!!.content != null) {
                val movie_type: Int? = movieDetail?.content?.movie_type
                if (movie_type == 1) {
                    isMovie = true
                }
            }
        }
        return isMovie
    }

    /**
     * Reads movie_type 2 from movieDetail; it does not read the private isSeries field that
     * setSeries writes.
     */
    fun isSeries(): Boolean {
        var isSeries = false
        if (movieDetail != null) {
            if (movieDetail!!.content != null) {
                val movie_type: Int? = movieDetail?.content?.movie_type
                if (movie_type == 2) {
                    isSeries = true
                }
            }
        }
        return isSeries
    }

    /**
     * 设置是否为剧集
     */
    fun setSeries(isSeries: Boolean) {
        // Writes the private field, which isSeries() above does not consult.
        this.isSeries = isSeries
    }

    companion object {
        private var instance: PlayerManagerGoodsMovie? = null
            get() {
                if (field == null) field = PlayerManagerGoodsMovie()
                return field
            }

        @Synchronized
        fun get(): PlayerManagerGoodsMovie {
            return instance!!
        }
    }

    interface OnlyGetPlayUrlListener {
        fun onSuccess(playInfo: PlayInfo)
    }

    interface PlayerManagerListener {
        fun onSuccess(playInfo: PlayInfo)
        fun onFailed(failedInfo: String?)
        fun showDesc(desc: String)
        fun projectScreening()
        fun onSoundSupport(soundType: Int)
    }

    /**
     * Builds a CurrentPlayInfo from a trailer entry or a resolution entry. Any other type returns
     * an all-default object. The trailer branch copies only name, URL, resolution and size.
     */
    private fun getPlayInfoByList(`object`: Any): CurrentPlayInfo {
        val currentPlayInfo = CurrentPlayInfo()
        if (`object` is TraillerPlayUrlInfo) {
            val movie_url_entity: TraillerPlayUrlInfo = `object` as TraillerPlayUrlInfo
            currentPlayInfo.media_name = movie_url_entity.media_name
            currentPlayInfo.media_url = movie_url_entity.media_url
            currentPlayInfo.media_resolution = movie_url_entity.media_resolution
            currentPlayInfo.media_size = movie_url_entity.media_size
        } else if (`object` is MovieUrlResult.MovieChipRateEntity) {
            val movie_url_entity: MovieUrlResult.MovieChipRateEntity = `object` as MovieUrlResult.MovieChipRateEntity
            currentPlayInfo.media_name = movie_url_entity.media_name
            currentPlayInfo.media_url = movie_url_entity.media_url
            currentPlayInfo.media_resolution = movie_url_entity.media_resolution
            // For resolution entries, a null movie_id becomes 0 and a null multi_bit_status
            // becomes false. Null auth key, video id and region become "", while null icons and
            // content_id keep the defaults.
            currentPlayInfo.movie_id = movie_url_entity?.movie_id ?: 0
            currentPlayInfo.media_size = movie_url_entity.media_size
            currentPlayInfo.multi_bit_status = movie_url_entity?.multi_bit_status ?: false
            if (movie_url_entity?.default_icon != null) {
                currentPlayInfo.default_icon = movie_url_entity.default_icon
            }
            if (movie_url_entity?.selected_icon != null) {
                currentPlayInfo.selected_icon = movie_url_entity.selected_icon
            }
            if (movie_url_entity?.aliyun_secret_video_id != null) {
                currentPlayInfo.aliyun_secret_video_id = movie_url_entity.aliyun_secret_video_id
            } else {
                currentPlayInfo.aliyun_secret_video_id = ""
            }
            if (movie_url_entity?.play_auth_key != null) {
                currentPlayInfo.play_auth_key = movie_url_entity.play_auth_key
            } else {
                currentPlayInfo.play_auth_key = ""
            }
            if (movie_url_entity?.region != null) {
                currentPlayInfo.region = movie_url_entity.region
            } else {
                currentPlayInfo.region = ""
            }
            currentPlayInfo.drm_status = movie_url_entity.drm_status
            if (movie_url_entity?.content_id != null) {
                currentPlayInfo.content_id = movie_url_entity.content_id
            }
        }
        return currentPlayInfo
    }

    private interface DownloadCheckListener {
        fun onResult()
    }
}
