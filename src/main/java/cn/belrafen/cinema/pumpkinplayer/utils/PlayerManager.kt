/*
 * Works out what the player should play for a movie, a series episode or a trailer, and hands the
 * result to a listener as a PlayInfo. init (or getPlayDesc) first runs checkCache on a worker
 * thread, which may build a PlayInfo from a completed local download. Otherwise it requests the
 * movie detail, dealDetailDataAfterInit picks the trailer or the episode id, and getPlayUrlById
 * fetches the URL list. playUrlSuccess turns that list into the rate list and the current entry,
 * fetching a DRM token first when the chosen entry needs one. Every step reads and writes the
 * mutable fields of the one instance returned by get(), such as playInfo, movieDetail,
 * isFindDownload and isDrm, so a later call overwrites what an earlier one set. downLoadSubTitle
 * reads mMovieUrlResult, so it does nothing until a URL response has been handled.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import android.os.Process

import cn.welrafen.service.ChipRateManager
import cn.belrafen.cinema.entity.DeviceSupportEntity
import cn.belrafen.cinema.entity.MovieSeriesInfoByIdEntity
import cn.belrafen.cinema.entity.NotSupportHdrEntity
import cn.belrafen.cinema.entity.PlayTokenEntity
import cn.belrafen.cinema.entity.eventbus.MessageEvent
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlEntity
import cn.belrafen.cinema.entity.renew.TraillerPlayUrlInfo
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.entity.videodetail.SubTitleResult
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pumpkincling.ProjectScreenManager
import cn.belrafen.cinema.pumpkinplayer.entity.InitParams
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SDCardHelper
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.file.ConstantsFile

import java.io.File

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Response

/**
 * Callers reach the shared instance through get(); per-playback state lives in public vars that
 * callbacks and callers read and write directly.
 */
class PlayerManager {
    val TAG: String = "pumpkin_log_for_debug_user";
    /**
     * Set in playUrlSuccess from the drm_status of the current entry, and cleared again by init
     * and onDestroy.
     */
    var isDrm:Boolean = false
    /**
     * False until a detail response with content has been stored; after that it is true only when
     * movie_type is 1.
     */
    fun isMovie():Boolean{
        return !(movieDetail==null || movieDetail!!.content==null) && movieDetail!!.content.movie_type==1
    }

    /**
     * Every result is delivered with ?. calls, so when no listener is set, success and failure
     * reports are simply dropped.
     */
    var listener: PlayerManagerListener ?=null
    /**
     * Assembled piece by piece across callbacks. init sets a fresh object, and checkCache may
     * replace it with a download-based one. dealDetailDataAfterInit and setSeasonAndSeriesInfo
     * then fill in names and lists, and playUrlSuccess sets the rate list and the current entry.
     */
    var playInfo:PlayInfo ?= null
    //原始数据
    var movieDetail: MovieDetailResult ?=null
    //播放地址
    var mMovieUrlResult : MovieUrlResult?  = null
    /**
     * showDesc fires from getPlayDesc when exchange_status_int is 1. onSoundSupport receives 1001,
     * 1002 or 1003. projectScreening fires when init matches the movie being projected.
     * onFaileRenew fires for two specific error codes on the URL request.
     */
    interface PlayerManagerListener{
        fun showDesc(desc:String,movieDetailEntity:MovieDetailEntity)
        fun onSuccess(playInfo:PlayInfo)
        fun onSoundSupport(soundType:Int)
        fun projectScreening()
        fun onFailed(failedInfo:String?)
        fun onFaileRenew()
    }
    /**
     * onNoSub fires when no URL entry has a nonzero subtitle_status. onSubTitleLoadSuccess follows
     * a chooseSubTitle file being present. onDefaultSubTitleLoadSuccess comes from
     * downLoadSubTitle and carries the whole subtitle list.
     */
    interface SubTitleCallBack{
        fun onNoSub()
        fun onSubTitleLoadSuccess(subtitleList:MovieUrlResult.SubtitleUrlListDTO?)
        fun onDefaultSubTitleLoadSuccess(switch_subtitle: Int,subtitleList: List<MovieUrlResult.SubtitleUrlListDTO>)
    }
    /**
     * When passed to getMovieUrl, this receives the finished PlayInfo in place of
     * listener.onSuccess, so isNeedRequestSeasonInfo is not reset on that path.
     */
    interface OnlyGetPlayUrlListener{
        fun onSuccess(playInfo:PlayInfo)
    }
    /**
     * getDescFinish receives whether checkCache found a completed download. It is called once per
     * getPlayDesc call, whichever path is taken.
     */
    interface PlayDescListener{
        fun getDescFinish(isDownload: Boolean)
    }

    /**
     * defaultResolution is passed to both URL requests, and defaultChipRate is the saved
     * media_name that dealTrailerData tries to match first.
     */
    var chipRateManager : ChipRateManager ?= ChipRateManager()
    //播放地址信息里面有没有要显示截图界面的
    var showScreenShotView = true
        get() = if(isFindDownload){
            // A found local download always reports true here, whatever playUrlSuccess stored from
            // the take_screenshots flag of the default-rate entry.
            true
        }else{
            field
        }
    //播放地址信息里面有没有显示小窗口 全屏
    var small_window_status = true
    /**
     * This and small_window_status are overwritten in playUrlSuccess with the flags of the entry
     * whose default_rate is 1; they keep their previous values when no entry has it.
     */
    var screen_status = true
    /**
     * Chooses between the other-app URL request and the normal URL request in getPlayUrlById and
     * getPlayUrlByIdCheckCache.
     */
    var isOtherAppJump : Boolean = false;//是否是第三方应用跳转
    //这俩个玩意儿都是drm使用
    var drm_token = ""
    /**
     * Copied from content_id of the current entry in playUrlSuccess, or empty when that is null.
     */
    var drm_content_id = ""
    /**
     * Holds only the most recent checkCache thread, because each call replaces it; onDestroy can
     * therefore reach only that latest thread.
     */
    var thread: Thread ?=null

    /**
     * The instance getter creates the object on first read, so get() never sees null, and later
     * reads return the same object.
     */
    companion object {
        private var instance : PlayerManager ?= null
            get() {
                if (field == null){
                    field = PlayerManager()
                }
                return field
            }
        //获取播放实例
        @Synchronized
        fun get():PlayerManager{
            // The non-null assertion holds because reading instance goes through the getter above,
            // which creates the object when the field is empty.
            return instance!!
        }
    }

    /**
     * Holds the savePosition passed to init unchanged; nothing here reads it back.
     */
    var savePositionComment:Int=0//是否保存进度
    /**
     * Set in playUrlSuccess from the media_thumbnail of the first URL entry, or empty when that is
     * null; it is then passed to PreviewImageController.
     */
    var thumbUrl = ""//缩略图地址
    /**
     * Reset to false for trailers, then set from whether thumbUrl is non-empty, and finally
     * overwritten by the result of the startPreviewImage callback.
     */
    var isProcessThumb = false
    /**
     * getPlayDeviceSupport sets 1002 when the dolby flag is on, 1003 when only the srs flag is on,
     * and 1001 otherwise.
     */
    var mSoundType = 1001 //1001为没有杜比
    /**
     * init skips the detail request and returns a found download directly only when this is false.
     * onListenerSuccess sets it back to true, so a caller must clear it again before each init
     * that should skip the request.
     */
    var isNeedRequestSeasonInfo = true //判断是否需要请求

    /**
     * Computed from movieDetail on every read; it is true only when the stored detail has content
     * with movie_type 2.
     */
    var isSeries = false
        get() = !(movieDetail==null || movieDetail!!.content==null) && movieDetail!!.content.movie_type==2
    /**
     * Recomputed in downLoadSubTitle: true when at least one URL entry has a nonzero
     * subtitle_status.
     */
    var showSubtitle = false

    //是否找到了下载完成的缓存
    var isFindDownload = false
    /**
     * Every branch of checkCache calls onResult exactly once, found or not. The call happens on
     * the worker thread, so listeners run off the caller's thread.
     */
    interface DownloadCheckListener{
        fun onResult()
    }
    //检测是否有下载完毕的缓存资源
    private fun checkCache(movieId: Int, seasonId:Int = 0, seriesId:Int = 0,movieType:Int, downloadCheckListener: DownloadCheckListener){
        // Cleared before the worker starts, so a lookup result from an earlier call cannot leak
        // into this one; callers must wait for onResult before reading it.
        isFindDownload = false
        thread = Thread{
            // A positive seriesId looks up that episode, and movieType 1 looks up the whole movie.
            // Any other case, for example seriesId 0 with movieType 2, reports not found without a
            // lookup. Both lookups pass "0" as the second argument.
            if(seriesId>0){
                val DownLoadTaskInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(movieId.toString(),"0",seriesId.toString())
                PkLog.d(TAG,"AppExecutors  contain  $DownLoadTaskInfo")

                // A null record means nothing was ever downloaded for this id, so the normal
                // online flow continues.
                if(DownLoadTaskInfo == null){
                    PkLog.d(TAG,"AppExecutors  none not find download info")
                    downloadCheckListener.onResult()
                }else{
                    // A record that exists but is not complete is treated the same as no record.
                    if(!DownLoadTaskInfo.isCompleted){
                        PkLog.d(TAG,"AppExecutors  none find download is not completed , continue child list process")
                        downloadCheckListener.onResult()
                    }else{
                        // A completed file becomes a one-entry PlayInfo pointing at the local
                        // path, with a fixed media name, replacing whatever playInfo init had just
                        // created.
                        isFindDownload = true
                        PkLog.d(TAG,"AppExecutors  getPlayDesc  is SinglePart  set url to play   $isFindDownload --- 看是否置")
                        val list = ArrayList<PlayInfo.CurrentPlayInfo>()
                        val entity = PlayInfo.CurrentPlayInfo()
                        entity.media_name = "超清"
                        entity.media_url = DownLoadTaskInfo.filePath
                        list.add(entity)
                        playInfo = PlayInfo()
                        playInfo!!.listPlayInfo = list
                        playInfo!!.currentPlayInfo = entity

                        // Season and episode ids and numbers come from the download record, not
                        // from the detail response, so they are available offline.
                        playInfo!!.nowSeasonId = DownLoadTaskInfo.seasonId.toInt()
                        playInfo!!.nowSeasonNum = DownLoadTaskInfo.nowSeasonNumber
                        playInfo!!.nowSeriesId = DownLoadTaskInfo.seriesId.toInt()
                        playInfo!!.nowSeriesNum = DownLoadTaskInfo.nowEpisodesNumber

                        // Marks the source as local. getMovieUrl clears it again only when called
                        // with an OnlyGetPlayUrlListener.
                        playInfo!!.isDownload = true
                        PkLog.d(TAG, "AppExecutors  return download Info---  $entity")

                        PkLog.v(TAG,  "getPlayDescFinish   find   getPlayDescFinish   true")
                        downloadCheckListener.onResult()
                    }
                }
            }else if(movieType==1){
                // Reached only when seriesId is zero or negative, so the series argument here is
                // that non-positive value as text.
                val downLoadTaskInfo = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(movieId.toString(),"0",seriesId.toString())
                if (downLoadTaskInfo == null ) {
                    downloadCheckListener.onResult()
                }else{
                    if(!downLoadTaskInfo.isCompleted){
                        PkLog.d(TAG, "AppExecutors  none find download is not completed , continue child list process")
                        downloadCheckListener.onResult()
                    }else{
                        // Builds the same single local entry as the episode branch, replacing the
                        // playInfo created by init.
                        isFindDownload = true
                        val list = ArrayList<PlayInfo.CurrentPlayInfo>()
                        val entity = PlayInfo.CurrentPlayInfo()
                        entity.media_name = "超清"
                        entity.media_url = downLoadTaskInfo.filePath
                        list.add(entity)

                        playInfo = PlayInfo()
                        playInfo!!.listPlayInfo = list
                        playInfo!!.currentPlayInfo = entity

                        playInfo!!.nowSeasonId = downLoadTaskInfo.seasonId.toInt()
                        playInfo!!.nowSeasonNum = downLoadTaskInfo.nowSeasonNumber
                        playInfo!!.nowSeriesId = downLoadTaskInfo.seriesId.toInt()
                        playInfo!!.nowSeriesNum = downLoadTaskInfo.nowEpisodesNumber

                        playInfo!!.isDownload = true
                        PkLog.d(TAG, "AppExecutors  return download Info---  $entity")

                        PkLog.v(TAG,  "getPlayDescFinish   find getPlayDescFinish   true")
                        downloadCheckListener.onResult()
                    }
                }
            }else{
                // With no episode id and a type other than 1, there is nothing to look up, so the
                // result is not found.
                downloadCheckListener.onResult()
            }
        }
        // Starts the worker and returns at once; the listener runs later on the new thread.
        thread!!.start()
    }
    /**
     * Fetches only the detail, without requesting play URLs. After the cache check it requests
     * detail into movieDetail only when online and no download was found. Every path ends in
     * exactly one getDescFinish call.
     */
    fun getPlayDesc(movieId: Int, seasonId: Int=0, seriesId: Int = 0,movieType:Int, descListener: PlayDescListener){
        PkLog.d(TAG, "---getPlayDesc---movieId  :  $movieId    seasionId  :  $seasonId  ")
        checkCache(movieId,seasonId,seriesId,movieType,object : DownloadCheckListener{
            override fun onResult() {
                PkLog.d(TAG, "---getPlayDesc  checkCache   ---onResult   isFindDownload   :  $isFindDownload")
                //找到后直接播放 找不到 走正常流程
                if( NetworkUtil.isConnectNetwork(BaseApplication.getContext()) && !isFindDownload){
                    RequestManager.get_movie(movieId,seasonId,object : ObserverCallback<MovieDetailResult>(){
                        override fun onFailed(message: String?) {
                            descListener.getDescFinish(isFindDownload)
                        }

                        override fun onNetError(message: String?) {
                            descListener.getDescFinish(isFindDownload)
                        }

                        override fun onSuccess(entity: MovieDetailResult?) {
                            if(entity != null && entity.content != null){
                                movieDetail = entity
                                // showDesc is called only when exchange_status_int is 1, right
                                // after getDescFinish, and always with an empty description
                                // string.
                                if(entity.content!!.exchange_status_int ==1 ){
                                    descListener.getDescFinish(isFindDownload)
                                    listener?.showDesc("",entity.content!!)
                                }else{
                                    descListener.getDescFinish(isFindDownload)
                                }
                            }else{
                                descListener.getDescFinish(isFindDownload)
                            }
                        }

                    })
                }else{
                    descListener.getDescFinish(isFindDownload)
                }
            }
        })
    }

    /**
     * 查询设备支持的音效类型
     */
     fun getPlayDeviceSupport(movieId:String) {
         // When offline, no request is made and no onSoundSupport call follows, so mSoundType
         // keeps its previous value.
         if(!NetworkUtil.isConnectNetwork(BaseApplication.getContext())) return
         RequestManager.getDeviceSupport(movieId, object : BaseRetrofitCallBack<DeviceSupportEntity>() {
             override fun onSuccess(call: Call<DeviceSupportEntity>, response: Response<DeviceSupportEntity>, entity: DeviceSupportEntity) {
                 // Dolby is checked first, so when both flags are true the result is 1002, not
                 // 1003.
                 if(entity!= null  && entity!!.show_dolby_status){
                     mSoundType = 1002
                     listener?.onSoundSupport(mSoundType)
                 }else if(entity!= null  && entity!!.show_srs_status){
                     mSoundType = 1003
                     listener?.onSoundSupport(mSoundType)
                 }else{
                     // Neither flag set: 1001, the value the field also starts with.
                     mSoundType = 1001
                     listener?.onSoundSupport(mSoundType)
                 }
             }
         })
    }

    /**
     * savePosition is stored in savePositionComment. DRM is cleared until a new URL response sets
     * it.
     */
    fun init(movieId: Int,seasonId: Int = 0, seriesId: Int = 0,movieType: Int,savePosition:Int){
        savePositionComment = savePosition
        isDrm = false
        // Logs the calling thread id, so it can be compared with the id logged inside the
        // checkCache callback.
        PkLog.d("nihao_zmq_thread","---init  t_id--->"+Process.myTid())
        // Only while projection is active in stand mode. projectScreening is only a notification:
        // init carries on with the normal lookup after it.
        if(ProjectScreenManager.getInstance().isProjectScreenDoing&&ModeManager.getInstance().isStandMode){
            val  playObject= InitParams();
            playObject.movieType=movieType
            playObject.movieId=movieId
            playObject.movieSeasonId=seasonId
            // The comparison object carries type, movie id and season id; seriesId is not set on
            // it.
            if(ProjectScreenManager.getInstance().isSameMovie(playObject)){
                listener?.projectScreening()
            }
        }
        PkLog.d(TAG,"---init---movieId  :  $movieId    seasionId  :  $seasonId     seriesId  :  $seriesId")
        // A fresh PlayInfo is created before the cache check; if a completed download is found,
        // checkCache replaces it with the local one.
        playInfo = PlayInfo()
        checkCache(movieId,seasonId,seriesId,movieType,object : DownloadCheckListener{
            override fun onResult() {
                PkLog.d("nihao_zmq_thread","---checkCache  result  thread  t_id--->"+Process.myTid())
                // Playing the download without any request needs both a completed download and
                // isNeedRequestSeasonInfo false. This path calls the listener directly, so the
                // flag stays false. With the flag true, a found download still goes through the
                // detail request so that season lists get filled.
                if(isFindDownload && !isNeedRequestSeasonInfo){//本地缓存相关
                    listener?.onSuccess(playInfo!!)
                }else{
                    if(NetworkUtil.isConnectNetwork(BaseApplication.getContext())){
                        RequestManager.get_movie(movieId,seasonId,object : ObserverCallback<MovieDetailResult>(){
                            // When the detail request fails, a found download still plays through
                            // onListenerSuccess; otherwise the listener gets an empty failure
                            // message.
                            override fun onFailed(message: String?) {
                                //网络不可用 需要判断是否在缓存视频列表里面
                                if(isFindDownload){
                                    onListenerSuccess(playInfo!!)
                                }else{
                                    listener?.onFailed("")
                                }
                            }
                            // A network error takes the same fallback as a failure: the local
                            // download if one was found, else an empty failure.
                            override fun onNetError(message: String?) {
                                //网络不可用 需要判断是否在缓存视频列表里面
                                if(isFindDownload){
                                    onListenerSuccess(playInfo!!)
                                }else{
                                    listener?.onFailed("")
                                }
                            }

                            // The entity may be null. movieDetail is then cleared, and
                            // dealDetailDataAfterInit returns early without any listener call.
                            override fun onSuccess(entity: MovieDetailResult?) {
                                movieDetail = entity
                                dealDetailDataAfterInit(entity,seasonId,seriesId)
                            }
                        })
                    }else{
                        // Offline, only a found download can play; otherwise the listener is told
                        // of failure with an empty message.
                        if(isFindDownload){
                            onListenerSuccess(playInfo!!)
                        }else{
                            listener?.onFailed("")
                        }
                    }
                }
            }
        })
    }
    /**
     * 把播放数据回调给播放器
     */
    private fun onListenerSuccess(playInfo: PlayInfo){
        PkLog.d(TAG,"---返回给播放器数据--->")
        // Resets the flag before reporting, so the next init goes through the detail request
        // unless the caller clears it again.
        isNeedRequestSeasonInfo = true
        listener?.onSuccess(playInfo)
    }
    /**
     * 处理一下附加数据
     */
    internal fun dealDetailDataAfterInit(entity: MovieDetailResult?,seasonId:Int = 0, seriesId:Int = 0){
        PkLog.d(TAG,"---dealDetailDataAfterInit---   seasonId  :  $seasonId     seriesId  :  $seriesId")
        // With no detail or no content, nothing is reported to the listener, and the caller waits
        // without any result.
        if(entity == null ||entity.content == null ){
            PkLog.d(TAG,"---dealDetailDataAfterInit   return---")
            return
        }
        // Recommendations are requested when seed_movie_status_int is 0 or vipStatus is 2; the
        // detail is handed to RecommendManager in every case.
        if(entity.content.seed_movie_status_int == 0 || PumpkinGlobal.getInstance().vipStatus == 2){
            RecommendManager.get().getRecommendMovieData(entity.content.movieId)
        }
        RecommendManager.get().setMovieDetail(entity)
        PlayerCacheDeleteTipManager.init(entity)
        // Falls back to 1 when the content value is null.
        playInfo?.movie_season_is_show = entity.content?.movie_season_is_show ?: 1
        // For movieType 2, the season and episode lists are built from the passed ids first; when
        // seasonId is not positive this only logs and leaves the lists unset.
        if(entity.content?.movieType == 2){
            setSeasonAndSeriesInfo(entity,seasonId,seriesId)
        }
        PkLog.d(TAG,"---dealDetailDataAfterInit   seed_movie_status_int  --->  "+entity!!.content!!.seed_movie_status_int)

        // Trailer path when seed_movie_status_int is 1 and exchange_status_int is not 1. For
        // example, seed 1 with exchange 1 goes to the full-content path.
        if(entity!!.content!!.seed_movie_status_int == 1 && entity.content!!.exchange_status_int !=1){
            playInfo?.trailler_id = entity!!.content!!.trailler_id
            playInfo?.isPumpkinVod = true
            // Success or failure is reported later by dealTrailerData or by the request callbacks.
            getTrailerPlayUrl(entity!!.content!!.trailler_id,entity!!.content!!.movie_name)
        }
        else{
            playInfo?.movie_id = entity!!.content!!.movie_id.toString()
            playInfo?.isPumpkinVod = false
            playInfo?.movie_type = entity!!.content!!.movie_type
            // A null movie_name becomes an empty string.
            playInfo?.movie_name = if( entity!!.content!!.movie_name!=null) entity!!.content!!.movie_name else ""
            PkLog.d(TAG,"---movieType--->"+entity!!.content!!.movieType)
            // A movie uses its own movie_id as the URL id; series pick an episode id below.
            if(entity!!.content!!.movieType == 1){
                getPlayUrlById(entity!!.content!!.movie_id)
            }else{
                // A series with a null or empty season list requests nothing and reports nothing.
                if(entity!!.content!!.movie_season_list!= null && entity!!.content!!.movie_season_list!!.size>0){
                    //判断是否有集id
                    if(seriesId <=0 ){
                        PkLog.d(TAG,"没有集id，根据影片id去查找历史记录")
                        RequestManager.getDetailInfoByidForSeries(entity!!.content!!.movie_id.toString(), object : ObserverCallback<MovieSeriesInfoByIdEntity>(){
                            override fun onFailed(message: String?) {
                                listener?.onFailed(message)
                            }

                            override fun onNetError(message: String?) {
                                listener?.onFailed(message)
                            }

                            override fun onSuccess(info: MovieSeriesInfoByIdEntity?) {
                                PkLog.d(TAG,"getDetailInfoByidForSeries  success")

                                // A null history response or null content ends this path without
                                // any listener call.
                                if(info!= null && info!!.content!= null){
                                    // A non-empty movie_series_id means a history entry exists.
                                    if(info!!.content.movie_series_id.isNotEmpty()){//找到历史记录
                                        PkLog.d(TAG,"找到了历史记录")
                                        // With no season passed, the history's season and episode
                                        // decide. The lists are rebuilt with those ids, because
                                        // the earlier build had no season to use.
                                        if(seasonId<=0){//没有传季，直接根据播放历史去起播
                                            PkLog.d(TAG,"没有传季id,直接根据播放历史去起播")
                                            // A history id that is not a valid Int throws inside
                                            // this block; the empty catch then ends the path
                                            // without any listener call.
                                            try {
                                                PkLog.d(TAG,"season_id和series_id都小于0，根据找到的历史记录去赋值，重新设置季和集的数据")
                                                // 拿到season_id 和series_id，更新播放器的数据
                                                setSeasonAndSeriesInfo(movieDetail!!, info!!.content!!.movie_season_id.toInt(), info!!.content!!.movie_series_id.toInt())
                                                playInfo?.season_name = if(info!!.content!!.movie_season_index_str!=null) info!!.content!!.movie_season_index_str else ""
                                                // The episode label is built from the history index,
                                                // for example index 3 gives "第3集".
                                                playInfo?.series_name = "第${info!!.content!!.movie_series_index}集"
                                                getPlayUrlById(info!!.content!!.movie_series_id.toInt())
                                            }catch (e:Exception){

                                            }
                                        }else{ //传了季的id，判断和历史记录是不是同一个季
                                            PkLog.d(TAG,"传了季的id，对比下传的季id和历史记录是不是一季")
                                            // Compares as strings, so a history id "12" matches
                                            // seasonId 12.
                                            if(info!!.content!!.movie_season_id == seasonId.toString()){
                                                PkLog.d(TAG,"是同一季，直接根据历史起播")
                                                // Same season: the lists were already built for the
                                                // passed season, so only the names and the URL
                                                // request are needed.
                                                try {
                                                    playInfo?.season_name = if(info!!.content!!.movie_season_index_str!=null) info!!.content!!.movie_season_index_str else ""
                                                    playInfo?.series_name = "第${info!!.content!!.movie_series_index}集"
                                                    getPlayUrlById(info!!.content!!.movie_series_id.toInt())
                                                }catch (e:Exception){

                                                }
                                            }else{
                                                // The history belongs to another season, so this
                                                // scans seasons in list order and plays the first
                                                // episode of the first season that has any. If every
                                                // season is empty, no request and no callback
                                                // follow.
                                                PkLog.d(TAG,"不是同一季，播放当前季的第一集,这种情况下，传哪季的id，哪一季就有数据，所以直接起播有数据的那一季")
                                                for (entity in entity!!.content!!.movie_season_list!!) {
                                                    if(entity.movie_series_list.size>0){
                                                        playInfo?.season_name = entity.movie_name
                                                        playInfo?.series_name = entity.movie_series_list.get(0).movie_number_str
                                                        getPlayUrlById(entity.movie_series_list.get(0).movie_id)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }else{
                                        // No history: the same scan in list order as above,
                                        // starting from the first season that has episodes.
                                        PkLog.d(TAG,"没有找到历史记录,播放季列表里面的的第一条有数据的")
                                        for (entity in entity!!.content!!.movie_season_list!!) {
                                            if(entity.movie_series_list.size>0){
                                                playInfo?.season_name = entity.movie_name
                                                playInfo?.series_name = entity.movie_series_list.get(0).movie_number_str
                                                getPlayUrlById(entity.movie_series_list.get(0).movie_id)
                                                break
                                            }
                                        }
                                    }
                                }
                            }

                        })
                    }else{
                        PkLog.d(TAG,"存在集id，根据id获取播放历史")
                        // Both ids positive: season and episode names are looked up in the stored
                        // detail. A missing match leaves the names as they were.
                        if(seasonId>0 && seriesId>0){
                            for (entity in movieDetail?.content?.movie_season_list!!) {
                                if(entity.movie_id == seasonId){
                                    playInfo?.season_name = entity.movie_name
                                    PkLog.d(TAG," found season_name  :  ${playInfo?.season_name}")
                                    for (entityex in entity.movie_series_list) {
                                        if(entityex.movie_id == seriesId){
                                            playInfo?.series_name = entityex.movie_number_str
                                            PkLog.d(TAG," found series_name  :  ${playInfo?.series_name}")
                                        }
                                    }
                                }
                            }
                        }else{
                            // A positive episode id with no season id clears both names, but that
                            // episode is still requested below.
                            PkLog.d(TAG," seasonId<0    not found season_name and series_name")
                            playInfo?.season_name = ""
                            playInfo?.series_name = ""
                        }

                        // The given episode id is used directly as the URL id, whether or not the
                        // names were found.
                        getPlayUrlById(seriesId)
                    }
                }
            }
        }
    }

    /**
     * 根据详情和季、集id设置剧集列表的信息
     */
    private fun setSeasonAndSeriesInfo(entity: MovieDetailResult, seasonId: Int = 0, seriesId: Int = 0){
        PkLog.d(TAG,"setSeasonAndSeriesInfo，根据详情和id设置剧集列表的信息")
        // Both ids positive: every season is listed, but episodes only for the matching season.
        // nowSeriesNum and nowSeriesDuration come from the matching episode.
        if(seasonId>0 && seriesId>0){
            playInfo?.nowSeasonId = seasonId
            playInfo?.nowSeriesId = seriesId
            val seriesList = ArrayList<PlayInfo.SeriesInfo>()
            val seasonList = ArrayList<PlayInfo.SeasonInfo>()
            for (season in entity.content.movie_season_list) {
                val seasonInfo = PlayInfo.SeasonInfo()
                seasonInfo.season_id = season.movie_id
                seasonInfo.season_name = season.movie_name
                seasonInfo.season_num = season.movie_season_now_number
                seasonInfo.series_count = season.movie_total_number
                seasonList.add(seasonInfo)
                if(season.movie_id == seasonId){
                    playInfo?.nowSeasonNum = season.movie_season_now_number
                    for (series in season.movie_series_list) {
                        val seriesInfo = PlayInfo.SeriesInfo()
                        seriesInfo.series_id = series.movie_id
                        seriesInfo.series_num = series.movie_number
                        seriesInfo.series_name = series.movie_number_str
                        seriesInfo.season_id = series.movie_season_id
                        //本地是否有这一集的缓存
                        seriesInfo.isCache = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(entity.content.movie_id.toString(),seasonId.toString(),series.movie_id.toString()) != null
                        // isCache above is true for any download record of the episode, complete
                        // or not, because it only checks for a non-null record.
                        seriesList.add(seriesInfo)
                        if(series.movie_id == seriesId){
                            playInfo?.nowSeriesNum = series.movie_number
                            playInfo?.nowSeriesDuration = series.movie_duration
                        }
                    }
                }
            }
            playInfo?.seriesList = seriesList
            playInfo?.seasonList = seasonList
        }else if(seasonId>0 && seriesId<=0){
            playInfo?.nowSeasonId = seasonId
            val seriesList = ArrayList<PlayInfo.SeriesInfo>()
            val seasonList = ArrayList<PlayInfo.SeasonInfo>()
            for (season in entity.content.movie_season_list) {
                val seasonInfo = PlayInfo.SeasonInfo()
                seasonInfo.season_id = season.movie_id
                seasonInfo.season_name = season.movie_name
                seasonInfo.season_num = season.movie_season_now_number
                seasonInfo.series_count = season.movie_total_number
                seasonList.add(seasonInfo)
                if(season.movie_id == seasonId){
                    playInfo?.nowSeasonNum = season.movie_season_now_number
                    for (series in season.movie_series_list) {
                        val seriesInfo = PlayInfo.SeriesInfo()
                        seriesInfo.series_id = series.movie_id
                        seriesInfo.series_num = series.movie_number
                        seriesInfo.series_name = series.movie_number_str
                        seriesInfo.season_id = series.movie_season_id
                        // Assigned on every pass, so after the loop nowSeriesId holds the id of
                        // the last listed episode of that season.
                        playInfo?.nowSeriesId = series.movie_id
                        playInfo?.nowSeriesNum = series.movie_number
                        //本地是否有这一集的缓存
                        seriesInfo.isCache = PumpkinGlobal.getInstance().mloadOperator.getDownloadState(entity.content.movie_id.toString(),seasonId.toString(),series.movie_id.toString()) != null
                        seriesList.add(seriesInfo)
                    }
                    // After the loop, nowSeriesNum is the first episode's number; an empty episode
                    // list leaves it unset by this branch.
                    if(season.movie_series_list.size>0){
                        playInfo?.nowSeriesNum = season.movie_series_list.get(0).movie_number
                    }
                }
            }
            playInfo?.seriesList = seriesList
            playInfo?.seasonList = seasonList
        }else{
            // Neither id positive: the season and episode lists on playInfo are left untouched.
            PkLog.d(TAG,"---集id和季id都没有--->")
        }
    }

    /**
     * Both routes end in playUrlSuccess on success, or in listener.onFailed with the server
     * message.
     */
    fun getPlayUrlById(id: Int){
        PkLog.d(TAG,"---getPlayUrlById   id  --->  $id"+"     isOtherAppJump  :  $isOtherAppJump"+"      isDrm  :  $isDrm")
        if(isOtherAppJump){
            getOtherAppJumpMovieUrl(id)
        }else{
            getMovieUrl(id)
        }
    }
    /**
     * Runs a cache check with the id as episode id and movie id 0 before requesting URLs, and the
     * request runs either way. After a completed download is found, playInfo is the local one, and
     * playUrlSuccess keeps its local current entry. An id of zero or less skips the lookup.
     */
    fun getPlayUrlByIdCheckCache(id: Int){
        checkCache(0,0,id,2,object : DownloadCheckListener{
            override fun onResult() {
                PkLog.d(TAG,"---getPlayUrlByIdCheckCache   id  --->  $id"+"     isOtherAppJump  :  $isOtherAppJump"+"      isDrm  :  $isDrm")
                if(isOtherAppJump){
                    getOtherAppJumpMovieUrl(id)
                }else{
                    getMovieUrl(id)
                }
            }

        })

    }


    /**
     * Converts either a trailer entry or a URL entry; any other type returns an empty
     * CurrentPlayInfo.
     */
    private fun getPlayInfoByList(info:Any):PlayInfo.CurrentPlayInfo{
        val entity = PlayInfo.CurrentPlayInfo()
        // Trailer entries carry only name, URL, resolution and size.
        if(info is TraillerPlayUrlInfo){
            entity.media_name = info!!.media_name
            entity.media_url = info!!.media_url
            entity.media_resolution = info!!.media_resolution
            entity.media_size = info!!.media_size

        }else if(info is MovieUrlResult.MovieChipRateEntity){
                // Name, URL and resolution are asserted non-null, so a URL entry missing any of
                // them throws here.
                entity.media_name = info!!.media_name!!
                entity.media_url = info!!.media_url!!
                entity.media_resolution = info!!.media_resolution!!
                entity.movie_id = info!!.movie_id
                entity.media_size = info!!.media_size
                entity.multi_bit_status = info!!.multi_bit_status

                info!!.default_icon?.let {
                    entity.default_icon = it
                }
                info.selected_icon?.let {
                    entity.selected_icon = it
                }
                info!!.aliyun_secret_video_id?.let {
                    entity.aliyun_secret_video_id = it
                }
                // A null secret video id, auth key or region is stored as an empty string. Icons
                // and content_id keep the entity defaults when null.
                if(info!!.aliyun_secret_video_id==null){
                    entity.aliyun_secret_video_id = ""
                }
                info!!.play_auth_key?.let {
                    entity.play_auth_key = it
                }
                if(info!!.play_auth_key == null){
                    entity.play_auth_key = ""
                }
                info!!.region?.let {
                    entity.region = it
                }
                if(info!!.region == null){
                    entity.region = ""
                }
                // Copied as is; playUrlSuccess reads it from the current entry to decide whether a
                // token is needed.
                entity.drm_status = info!!.drm_status
                info!!.content_id?.let {
                    entity.content_id = it
                }

            }
        return entity
        }

    fun getTrailerPlayUrl(trailerId: String, trailerName:String) {
        // Requests the trailer URLs with the fixed "HORIZONTAL" argument. Failures reach the
        // listener with the server message.
        RequestManager.get_trailler_play_url(trailerId,"HORIZONTAL", object : ObserverCallback<TraillerPlayUrlEntity>(){
            override fun onFailed(message: String?) {
                listener?.onFailed(message)
            }
            override fun onNetError(message: String?) {
                listener?.onFailed(message)
            }
            override fun onSuccess(info: TraillerPlayUrlEntity?) {
                dealTrailerData(trailerId,trailerName,info)
            }
        })


    }

    /**
     * 组装trailer数据
     */
    private fun dealTrailerData(trailerId: String, trailerName:String, info: TraillerPlayUrlEntity?) {
        PkLog.d(TAG,"dealTrailerData")
        // Trailers start with no thumbnail processing.
        isProcessThumb = false
        val list = info?.content
        // Only the first content element is used. A missing list, an empty list or a first element
        // with no URLs all fail with an empty message.
        if(list==null || list.size==0 || list.get(0).trailler_play_url.size==0){
            listener?.onFailed("")
            return
        }
        //本地配置过的清晰度 需要优先去找到对应的清晰度
        val localSaveChipRate = if(chipRateManager?.defaultChipRate != null )chipRateManager?.defaultChipRate else ""
        var isFindChipRate = false
        if(localSaveChipRate!!.isEmpty()){
            PkLog.d(TAG,"本地没有保存清晰度")
            // No break, so if several entries have default_rate 1, the last one ends up as
            // currentPlayInfo.
            for (info in list[0].trailler_play_url) {
                if(info.default_rate == 1){
                    isFindChipRate = true
                    dealPlayInfoForTrailler(info,list?.get(0)?.movie_id?:0,trailerId)
                }
            }
        }else{
            PkLog.d(TAG,"用户设置过默认清晰度  ：  $localSaveChipRate")
            for (info in list[0].trailler_play_url) {
                // Exact, case-sensitive match on media_name; the last matching entry wins.
                if(localSaveChipRate!!.equals(info?.media_name)){
                    //从本地存的默认清晰度来寻找
                    isFindChipRate = true
                    dealPlayInfoForTrailler(info,list?.get(0)?.movie_id?:0,trailerId)
                }
            }
        }
        PkLog.d(TAG,"是否找到对应的码流  ：  $isFindChipRate")
        // Saved name "X" with entries "A" (default_rate 0) and "B" (default_rate 1): nothing
        // matches the name, so "B" is chosen here. If no entry has default_rate 1 either, the
        // first entry is used.
        if(!isFindChipRate){
            //没找到设置默认的
            PkLog.d(TAG,"没有找到，设置默认的那一路码流")
            for (info in list[0].trailler_play_url) {
                if(info.default_rate == 1){
                    isFindChipRate = true
                    dealPlayInfoForTrailler(info,list?.get(0)?.movie_id?:0,trailerId)
                }
            }
            if(!isFindChipRate){
                PkLog.d(TAG,"默认的也没有找到，设置第一路码流")
                if(list[0].trailler_play_url.size>0){
                    dealPlayInfoForTrailler(list[0].trailler_play_url[0],list?.get(0)?.movie_id?:0,trailerId)
                }
            }
        }
        // Success needs a current entry. movie_name is then set to the trailer name, and
        // listPlayInfo is not filled for trailers.
        if(playInfo!= null &&  playInfo?.currentPlayInfo != null){
            PkLog.d(TAG,"存在码流，起播成功")
            playInfo?.movie_name = trailerName
            onListenerSuccess(playInfo!!)
        }else{
            PkLog.d(TAG,"不存在码流，起播失败")
            listener?.onFailed("")

        }
    }

    /**
     * 处理trailer的播放信息
     */
    private fun dealPlayInfoForTrailler(info:TraillerPlayUrlInfo,movie_id:Int,trailer_id:String){
        // The converted entry has its movie id, multi-bit flag and trailer id overridden, and then
        // replaces the current entry.
        val entity = getPlayInfoByList(info)
        entity.movie_id = movie_id
        entity.multi_bit_status = false
        entity.trailer_id = trailer_id
        playInfo?.currentPlayInfo = entity
    }

    /**
     * Returns the index in listPlayInfo whose media_resolution equals the current one. There is no
     * break, so with resolutions [a, b, b] and current b it returns 2. No match or an empty list
     * gives 0, and a null playInfo throws.
     */
    fun getCurrentPlayIndex():Int{
        var indexDefault = 0
        for(i in 0..playInfo!!.listPlayInfo.size-1){
            if(playInfo?.currentPlayInfo?.media_resolution == playInfo!!.listPlayInfo[i].media_resolution){
                indexDefault=i
            }
        }
        return indexDefault
    }

    /**
     * 第三方应用跳转时获取播放地址
     */
    fun getOtherAppJumpMovieUrl(id: Int){
        // defaultResolution is asserted, so a null chipRateManager throws before any request.
        val defaultResolution = chipRateManager?.defaultResolution
        RequestManager.get_movie_url_by_other_app_jump(defaultResolution!!,id, object : ObserverCallback<MovieUrlResult>(){
            override fun onFailed(message: String?) {
                listener?.onFailed(message)
            }
            override fun onNetError(message: String?) {
                listener?.onFailed(message)
            }
            override fun onSuccess(info: MovieUrlResult?) {
                // This route neither checks the renew error codes nor sets movie_source.
                playUrlSuccess(id,info,true)
            }
        })
    }
    /**
     * 获取列表播放地址
     */
    @JvmOverloads
    fun getMovieUrl(id: Int, onlyGetPlayUrlListener: OnlyGetPlayUrlListener ?=null){
        // Passing a listener marks the result as online, because the caller gets the URL result
        // directly.
        if(onlyGetPlayUrlListener!= null){
            playInfo?.isDownload = false
        }
        val defaultResolution = chipRateManager?.defaultResolution
        RequestManager.get_movie_url( defaultResolution!!,id,object : ObserverCallback<MovieUrlResult>(){
            override fun onFailed(message: String?) {
                listener?.onFailed(message)
            }
            override fun onNetError(message: String?) {
                listener?.onFailed(message)
            }
            override fun onSuccess(info: MovieUrlResult?) {
                // Either of these two error codes goes to onFaileRenew instead, with no change to
                // playInfo.
                if(info?.error_code == "120301800001" || info?.error_code == "120301900001"){
                    listener?.onFaileRenew()
                }else{
                    // The source fields are set only on this route, before the URL list is
                    // processed.
                    playInfo?.movie_source = info?.content?.movie_source
                    playInfo?.movie_source_id = info?.content?.movie_source_id
                    playUrlSuccess(id,info,false,onlyGetPlayUrlListener)
                }
            }
        })
    }

    /**
     * 播放请求数据处理
     */
    fun playUrlSuccess(movieId:Int,movieUrlResult: MovieUrlResult?,isOtherApp:Boolean,onlyGetPlayUrlListener:OnlyGetPlayUrlListener?=null){
        // A null response, null content or empty URL list fails with a message, and nothing else
        // is changed.
        if(movieUrlResult== null || movieUrlResult.content ==null || movieUrlResult.content!!.movie_url_list==null ||movieUrlResult.content!!.movie_url_list!!.size ==0){
            listener?.onFailed("播放地址为空")
            return
        }
        //保存服务端返回的倍速、HDR、4K等信息
        EventBus.getDefault().post(MessageEvent("GET_PLAY_SPEED_RESULT",movieUrlResult.content!!.playback_speed_status))
        SPUtils.getInstance().saveBoolean("IS_SUPPORT_HDR_FROM_SERVER", movieUrlResult.content!!.supported_device)
        SPUtils.getInstance().saveBoolean("IS_LIMIT_FREE", movieUrlResult.content!!.deluxe_free_state)
        SPUtils.getInstance().saveBoolean("SUPPORT_4K_RESULT_FROM_SERVER", movieUrlResult.content!!.support_4K)
        SPUtils.getInstance().saveBoolean("SUPPORT_HDR_RESULT_FROM_SERVER", movieUrlResult.content!!.support_HDR)
        PumpkinAppGlobal.getInstance().isHaveHdr = movieUrlResult.content!!.deluxe_ready
        PumpkinAppGlobal.getInstance().support_HDR_icon = movieUrlResult.content!!.support_HDR_icon
        PumpkinGlobal.getInstance().clientIp = movieUrlResult.content!!.p_client_ip
        // Kept so that downLoadSubTitle can read the subtitle list and the per-entry subtitle
        // flags.
        mMovieUrlResult=movieUrlResult

        // Requested only when support_4K is true and support_HDR is false.
        if(movieUrlResult.content!!.support_4K && !movieUrlResult.content!!.support_HDR){
            RequestManager.get_not_support_hdr_bg(object : ObserverCallback<NotSupportHdrEntity>(){
                override fun onFailed(message: String?) {
                }
                override fun onNetError(message: String?) {

                }
                override fun onSuccess(entity: NotSupportHdrEntity?) {
                }
            })
        }

        // If parsing play_length fails, start_pos keeps its previous value.
        try {
            playInfo?.start_pos = movieUrlResult.content!!.play_length.toInt()
        }catch (e :Exception){

        }
        val list = ArrayList<PlayInfo.CurrentPlayInfo>()
        for (info in movieUrlResult.content!!.movie_url_list) {
            // The default-rate entry becomes current only when no download was found. With a
            // download, the local entry stays current, while listPlayInfo below is replaced by the
            // online entries.
            if(!isFindDownload && info.default_rate == 1){
                showScreenShotView = info.take_screenshots
                PreviewImageController.getInstance().caclulatePreviewImageHeightAndWidth(info.media_thumbnail_resolution)
                //默认播放清晰度
                val entity = getPlayInfoByList(info)
                playInfo?.currentPlayInfo = entity
                // Goes through get(), which returns this same shared instance.
                PlayerManager.get().small_window_status = info.small_window_status
                PlayerManager.get().screen_status = info.screen_status
            }
            val entity = getPlayInfoByList(info)
            list.add(entity)

        }

        PkLog.d(TAG,"寻找是否有缩略图")
        if(movieUrlResult.content != null && movieUrlResult.content!!.movie_url_list != null && movieUrlResult.content!!.movie_url_list!!.size>0){
            // The thumbnail comes from the first entry, not from the default-rate one.
            thumbUrl = if(movieUrlResult.content != null && movieUrlResult.content!!.movie_url_list != null ) movieUrlResult.content!!.movie_url_list!!.get(0).media_thumbnail?:"" else ""
            if(thumbUrl.isNotEmpty()){
                PkLog.d(TAG,"找到缩略图")
                isProcessThumb = true
            }else{
                PkLog.d(TAG,"没找到缩略图  thumbUrl 为空")
                isProcessThumb = false
            }

        }else{
            PkLog.d(TAG,"没找到缩略图  movie_url_list size 为0")
            isProcessThumb = false
        }
        playInfo?.listPlayInfo = list
        // A local download entry leaves drm_status at its default, so isDrm comes from whichever
        // entry is current.
        isDrm = playInfo?.currentPlayInfo?.drm_status ?: false
        drm_content_id = playInfo?.currentPlayInfo?.content_id ?: ""
        PkLog.d(TAG,"播放地址组装完毕，是否是drm  ：   "+isDrm )
        // For DRM, success is reported only after the token reply, and a token failure reports a
        // fixed message. The token request uses the id whose URLs were fetched.
        if(isDrm){
            RequestManager.get_play_token(movieId,object : ObserverCallback<PlayTokenEntity>(){
                override fun onFailed(message: String) {
                    listener?.onFailed("drm token 请求失败")
                }
                override fun onSuccess(payEntity: PlayTokenEntity?) {
                    drm_token = if(payEntity != null && payEntity!!.content != null ) payEntity.content!!.token?:"" else ""
                    if(playInfo != null){
                        PkLog.d(TAG,"drm token 请求成功，起播")
                        // A caller-supplied listener bypasses onListenerSuccess, so
                        // isNeedRequestSeasonInfo is not reset.
                        if(onlyGetPlayUrlListener!=null){
                            onlyGetPlayUrlListener!!.onSuccess(playInfo!!)
                        }else{
                            onListenerSuccess(playInfo!!)
                        }
                    }
                }
            })
        }else{
            if(playInfo!= null){
                if(onlyGetPlayUrlListener!=null){
                    onlyGetPlayUrlListener!!.onSuccess(playInfo!!)
                }else{
                    onListenerSuccess(playInfo!!)
                }
            }
        }
        // Starts immediately after reporting, or before the token reply when DRM is on;
        // isProcessThumb is updated later from the callback result.
        PreviewImageController.getInstance().startPreviewImage(thumbUrl){
            res->
            PkLog.d(TAG,"查看是否有缩略图 $res")
            isProcessThumb = res
        }
        RecommendManager.get().setMovieUrlResult(movieUrlResult)
    }

    fun onDestroy(){
        // Logs whether the cache thread is still running when the player goes away.
        PkLog.d("nihao_zmq_thread","---checkCache  thread  --->"+thread?.isAlive)
        isDrm = false
        //停止还在检测缓存的线程
        if(thread != null && thread!!.isAlive){
            thread?.interrupt()
        }
    }

    //字幕回调
    var subTitleCallBack: SubTitleCallBack?=null
    //之前存入的字幕type
    var chooseSubTitleType:String = ""
    private fun downLoadSingleSubTitle(movieUrlResult:MovieUrlResult.SubtitleUrlListDTO){
        // The local name is the last path segment of the URL with its query removed, so
        // ".../subs/a.srt?t=1" is saved as "a.srt" under the sandbox path.
        val savePath  = ConstantsFile.PATH_SANDBOX_FILE + File.separator
        val url = movieUrlResult.subtitleUrl
        if(url.isEmpty()){
            PkLog.d(TAG,"downLoadSingleSubTitle  文件地址为空，不下载")
            return
        }
        val urls = url.split("/")
        // An existing file is reused without downloading. Success is reported either way, and a
        // failed download is only logged.
        if(!SDCardHelper.isFileExist("$savePath${urls.last().split("?")[0]}")){
            //不存在 进行下载
            PkLog.d(TAG,"downLoadSingleSubTitle  文件不存在,下载文件")
            PumpkinGlobal.getInstance().downloadFile(url,"$savePath${urls.last().split("?")[0]}",object : PumpkinGlobal.DownLoadCallBack{
                override fun downloadFailed() {
                    PkLog.d(TAG,"downLoadSingleSubTitle  下载失败")
                }

                override fun downloadSuccess(path: String) {
                    PkLog.d(TAG,"downLoadSingleSubTitle  下载成功")
                    subTitleCallBack?.onSubTitleLoadSuccess(movieUrlResult)
                }
            })
        }else{
            PkLog.d(TAG,"downLoadSingleSubTitle  已经存在的文件: ${File("$savePath${urls.last().split("?")[0]}").name}：")
            subTitleCallBack?.onSubTitleLoadSuccess(movieUrlResult)

        }
    }

    fun chooseSubTitle(movieId:String?,subtitleType:String){
        PkLog.d(TAG,"chooseSubTitle")
        // The chosen type is stored before the request, so it is set even if the request fails.
        chooseSubTitleType = subtitleType
        RequestManager.get_subtitle_url(subtitleType,movieId,object : ObserverCallback<SubTitleResult>(){
            override fun onFailed(message: String) {
                PkLog.d(TAG,"chooseSubTitle onFailed")
            }

            override fun onSuccess(subTitleResult: SubTitleResult?) {
                PkLog.d(TAG,"chooseSubTitle onSuccess")
                // An empty or missing list ends here with only a log line and no callback.
                if(subTitleResult == null || subTitleResult!!.content == null || subTitleResult!!.content!!.size<=0){
                    PkLog.d(TAG,"chooseSubTitle list is null or size < 0")
                    return
                }
                // Every entry whose type matches is downloaded, and each match produces its own
                // success callback.
                subTitleResult.content!!.forEach {
                    if(subtitleType == it.subtitleType){
                        downLoadSingleSubTitle(it)
                    }

                }


            }

        })

    }

    fun downLoadSubTitle(){
        // Subtitles are fetched only for online playback; a found download returns at once with no
        // callback.
        if(isFindDownload){
            PkLog.d(TAG,"---不是下载的，才去下载字幕--->")
            return
        }
        // Nothing happens until playUrlSuccess has stored a URL response.
        mMovieUrlResult?.let {
            showSubtitle = false
            // Subtitles count as supported when any URL entry has a nonzero subtitle_status.
            for (index in 0..it.content.movie_url_list.size-1) {
                if(it.content.movie_url_list[index].subtitle_status!=0) showSubtitle = true

            }
            if(!showSubtitle){
                PkLog.d(TAG,"---不支持外挂字幕，不去下载--->")
                subTitleCallBack?.onNoSub()
                return
            }else{
                PkLog.d(TAG,"---downLoadSubTitle  是否支持外挂字幕--->"+showSubtitle)
            }
            val savePath  = ConstantsFile.PATH_SANDBOX_FILE + File.separator
            // A null or empty subtitle list ends here silently, without onNoSub.
            if(it.content.subtitleUrlList != null && !it.content.subtitleUrlList.isNullOrEmpty() ){
                val listTemp = it.content.subtitleUrlList
                for (index in 0..listTemp!!.size-1) {
                    val url = listTemp!!.get(index).subtitleUrl
                    // Entries with an empty URL are skipped, and the loop continues with the next
                    // one.
                    if(url.isEmpty()){
                        PkLog.d(TAG,"downLoadSubTitle  文件下载地址为空")
                        continue
                    }
                    val urls = url.split("/")
                    if(!SDCardHelper.isFileExist("$savePath${urls.last().split("?")[0]}")){
                        //不存在 进行下载
                        PkLog.d(TAG,"downLoadSubTitle  文件不存在，下载文件   :   $url")
                        PumpkinGlobal.getInstance().downloadFile(url,"$savePath${urls.last().split("?")[0]}",object : PumpkinGlobal.DownLoadCallBack{
                            override fun downloadFailed() {
                                PkLog.d(TAG,"downLoadSubTitle  下载失败")
                            }

                            override fun downloadSuccess(path: String) {
                                PkLog.d(TAG,"downLoadSubTitle  下载成功  ：  $path" +urls.last().split("?")[0])
                                // After a download, the callback fires only when this entry's
                                // defaultStatus is 1; it receives the whole list and the switch
                                // flag.
                                if(listTemp!!.get(index).defaultStatus!= null && listTemp!!.get(index).defaultStatus as Int ==1){
                                    if(subTitleCallBack!= null){
                                        subTitleCallBack?.onDefaultSubTitleLoadSuccess(it!!.content.switch_subtitle,listTemp)
                                    }
                                }

                            }
                        })
                    }else{
                        //存在
                        PkLog.d(TAG,"downLoadSubTitle  文件存在  ：  "+File("$savePath${urls.last().split("?")[0]}").name)
                        // An existing file triggers the callback whatever its defaultStatus is, so
                        // three existing files give three calls.
                        if(subTitleCallBack!= null){
                            subTitleCallBack?.onDefaultSubTitleLoadSuccess(it.content.switch_subtitle,listTemp)
                        }
                    }
                }
            }
        }
    }
}
