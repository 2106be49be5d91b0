/*
 * Resolves a stream address for a chosen resolution and wraps it in a DataSourcePhone for the
 * shared player. definitionToMovieUrl requests the address list, picks the matching entry, copies
 * its details into PlayerManager's current play info and, for DRM entries, fetches a play token
 * before building the source. formalMovieChooseDefinition decides whether a new address is needed
 * at all. getMovieDefinitionList only reads the list already cached in DataTransferStation.
 * Results arrive through the supplied callbacks, and each new source also replaces
 * SinglePlayer.mDataSource.
 */
package cn.belrafen.cinema.pip.function

import android.text.TextUtils
import cn.welrafen.service.ChipRateManager
import cn.belrafen.cinema.entity.PlayTokenEntity
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.pumpkinplayer.service.DataTransferStation
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.thumbnail.PreviewImageController
import com.belrafen.vcinemalibrary.utils.PkLog
import kotlin.LazyThreadSafetyMode

/**
 * The private constructor and lazy INSTANCE give one shared object. The class holds no fields, so
 * all state lives in PlayerManager, SinglePlayer and DataTransferStation.
 */
class MoviePlayUrlFunction private constructor(){
    companion object {
        /**
         * SYNCHRONIZED mode creates the instance once, even if threads race on first access.
         */
        val INSTANCE : MoviePlayUrlFunction by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED){
            MoviePlayUrlFunction()
        }
    }

    /**
     * Requests movieId's addresses for one resolution and reports through onSuccess or onFail. In
     * the silent cases noted below, neither callback runs.
     */
    fun definitionToMovieUrl(movieId: Int,definition:String? ,onSuccess:(playData: DataSourcePhone)->Unit
        ,onFail:(info: String?)->Unit){

        // A null or empty definition returns at once without calling either callback.
        if(TextUtils.isEmpty(definition)){
            return
        }
        RequestManager.get_movie_url(definition,movieId,object : ObserverCallback<MovieUrlResult>(){
            override fun onSuccess(response: MovieUrlResult?) {
                // the last entry with the requested resolution wins
                var entity: MovieUrlResult.MovieChipRateEntity? = response?.content?.movie_url_list?.findLast {
                    TextUtils.equals(it?.media_resolution, definition)
                }
                // A missing match or an empty media_url fails with a fixed message, before
                // anything in PlayerManager is changed.
                if (entity == null || TextUtils.isEmpty(entity!!.media_url)) {
                    onFail.invoke("获取地址失败")
                    return
                }

                PreviewImageController.getInstance().caclulatePreviewImageHeightAndWidth(entity!!.media_thumbnail_resolution)
                // These writes go through playInfo?.currentPlayInfo?, so if either is null they
                // are skipped while the request still continues.
                PlayerManager.get().playInfo?.currentPlayInfo?.media_url = entity!!.media_url
                PlayerManager.get().playInfo?.currentPlayInfo?.multi_bit_status = entity!!.multi_bit_status
                PlayerManager.get().playInfo?.currentPlayInfo?.selected_icon = entity!!.selected_icon
                PlayerManager.get().playInfo?.currentPlayInfo?.default_icon = entity!!.default_icon
                PlayerManager.get().playInfo?.currentPlayInfo?.media_size = entity!!.media_size
                PlayerManager.get().playInfo?.currentPlayInfo?.media_resolution = entity!!.media_resolution
                PlayerManager.get().playInfo?.currentPlayInfo?.media_name = entity!!.media_name
                // The DRM flag and content id are stored before the token request, so they already
                // reflect the new entry even if that request fails.
                PlayerManager.get().isDrm = entity!!.drm_status
                if (entity!!.drm_status) { //请求token接口
                    PlayerManager.get().drm_content_id = entity!!.content_id

                    RequestManager.get_play_token(movieId,object : ObserverCallback<PlayTokenEntity>(){
                        override fun onFailed(info: String) {
                            onFail.invoke(info)
                        }

                        override fun onSuccess(response: PlayTokenEntity?) {
                            // A missing token is stored as an empty string rather than treated as
                            // a failure.
                            PlayerManager.get().drm_token = response?.content?.token?:""
                            val source = DataSourcePhone()
                        source.playUrlFromP2p = entity!!.media_url
                        source.playUrlFromService = entity!!.media_url
                        source.setAuthPlayData(
                            entity!!.aliyun_secret_video_id,
                            entity!!.play_auth_key,
                            entity!!.region
                        )
                        // Identity fields carry over from the previous source, so only the address
                        // and auth data change; a previous movieId of 42 stays 42. With no
                        // previous source they default to 0, false or an empty string.
                        source.id = SinglePlayer.mDataSource?.id?:0
                        source.movieId = SinglePlayer.mDataSource?.movieId?:0
                        source.isSeries = SinglePlayer.mDataSource?.isSeries?:false
                        source.sid = SinglePlayer.mDataSource?.sid?:""
                        source.seasonId = SinglePlayer.mDataSource?.seasonId?:""
                        // The position is read when the response arrives, so playback resumes from
                        // where the player is at that moment.
                        source.startPos = SinglePlayer.getCurrentPosition()
                        // The shared source is replaced before onSuccess, so the callback sees the
                        // new source in SinglePlayer.mDataSource.
                        SinglePlayer.mDataSource = source
                        onSuccess.invoke(source)
                        }

                    })
                } else {
                    // The non-DRM path builds the same source without a token request.
                    val source = DataSourcePhone()
                    source.playUrlFromP2p = entity!!.media_url
                    source.playUrlFromService = entity!!.media_url
                    source.setAuthPlayData(
                        entity!!.aliyun_secret_video_id,
                        entity!!.play_auth_key,
                        entity!!.region
                    )
                    source.id = SinglePlayer.mDataSource?.id?:0
                    source.movieId = SinglePlayer.mDataSource?.movieId?:0
                    source.isSeries = SinglePlayer.mDataSource?.isSeries?:false
                    source.sid = SinglePlayer.mDataSource?.sid?:""
                    source.seasonId = SinglePlayer.mDataSource?.seasonId?:""
                    source.startPos = SinglePlayer.getCurrentPosition()
                    SinglePlayer.mDataSource = source
                    onSuccess.invoke(source)
                }
            }

            // A null failure message is dropped, so the caller then receives no callback.
            override fun onFailed(info: String?) {
                if (info != null) {
                    onFail.invoke(info)
                }
            }
        })
    }

    /**
     * Calls onSkipGetUrl when the default resolution needs no switch. Otherwise it fetches an
     * address for the first SD, HD or FHD entry in the current play list.
     */
    fun formalMovieChooseDefinition(movieId: Int?, definitionName:String?,onSkipGetUrl:()->Unit
                                    ,onGetUrlSuccess:(playData: DataSourcePhone)->Unit
                                    ,onFail:(info: String?)->Unit){
        // A new ChipRateManager is created on each call, and only its defaultResolution is read.
        val chipRateManager: ChipRateManager = ChipRateManager()
        val definition = chipRateManager.defaultResolution

        when(definition){
            "MULTI_BIT",
            "SD",
            "HD",
            "FHD" ->{
                PkLog.d("nihao_pip_formal","pip不用切换清晰度")
                onSkipGetUrl.invoke()
            }
            else ->{
                // This takes the first matching entry in list order, not the best quality; a list
                // ordered FHD, SD yields FHD.
                val resultMovie = PlayerManager.get().playInfo?.listPlayInfo?.find {
                    TextUtils.equals(it.media_resolution, Constants.SD)
                            || TextUtils.equals(it.media_resolution,Constants.HD)
                            || TextUtils.equals(it.media_resolution,Constants.FHD)
                }
                // A null movieId is checked only after the search and fails the same way as no
                // match.
                if(resultMovie == null || movieId == null){
                    onFail.invoke("获取播放地址失败")
                    return
                }
                PkLog.d("nihao_pip_formal","切换清晰度：${resultMovie.media_resolution}")
                definitionToMovieUrl(
                    movieId,
                    resultMovie.media_resolution,onGetUrlSuccess,onFail
                )
            }
        }
    }

    /**
     * Returns the cached list, or null if any link in the chain is null; no request is made.
     */
    fun getMovieDefinitionList(): MutableList<MovieUrlResult.MovieChipRateEntity>? {
        return DataTransferStation.getInstance().movieUrlResult?.content?.movie_url_list
    }

}
