/*
 * Keeps the current movie's URL result with its dot markers, its detail and its recommendation
 * list in one shared instance, and tells a listener when playback reaches the end-subtitle dot.
 * getRecommendMovieData fills the list asynchronously. listenerPlayProgress is called repeatedly
 * with the play position; it needs movieUrlResult set first, because hasRecommend dereferences it
 * with !!. Once the listener has fired, isRecommended makes later progress calls return early.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import cn.belrafen.cinema.entity.videodetail.MovieDetailResult
import cn.belrafen.cinema.entity.videodetail.MovieUrlResult
import cn.belrafen.cinema.entity.videodetail.RecommendMovieList
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.Config

import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog

class RecommendManager {
    private val TAG = "RecommendManager_tag"

    /**
     * Filled by getRecommendMovieData's success callback or by the setter.
     */
    private var recommendMovieList: RecommendMovieList?=null
    private var movieUrlResult: MovieUrlResult? = null //含有打点信息的返回数据
    /**
     * Nothing in this class clears the flag; callers reset it with setRecommended(false) before
     * the next playback.
     */
    private var isRecommended: Boolean = false //播放中是否已经回调过推荐数据，防止多次回调
    private var onProgressServiceListener:OnProgressServiceListener?=null
    private var movieDetail:MovieDetailResult?=null


    interface OnProgressServiceListener{
        fun onPlayingRecommend(recommendMovieList:RecommendMovieList?)//播放中 返回推荐影片数据
    }

    /**
     * Lazy singleton: get() is synchronized so that concurrent first calls create one instance,
     * and getInstance is only reached through get().
     */
    companion object{
        private var instance:RecommendManager? = null

        private fun getInstance():RecommendManager?{
            if(instance == null){
                instance = RecommendManager()
            }
            return instance
        }

        @Synchronized
        fun get():RecommendManager{
            return getInstance()!!
        }
    }

    fun getMovieUrlResult(): MovieUrlResult?{
        return movieUrlResult
    }

    fun setMovieUrlResult(movieUrlResult: MovieUrlResult){
        this.movieUrlResult = movieUrlResult
    }

    fun setOnProgressServiceListener(onProgressServiceListener: OnProgressServiceListener?){
        this.onProgressServiceListener = onProgressServiceListener
    }

    fun getMovieDetail(): MovieDetailResult?{
        return movieDetail
    }

    fun setMovieDetail(movieDetail:MovieDetailResult){
        this.movieDetail = movieDetail
    }

    fun getRecommendMovieList(): RecommendMovieList?{
        return recommendMovieList
    }

    fun setRecommendMovieList(recommendMovieList: RecommendMovieList?){
        this.recommendMovieList = recommendMovieList
    }

    fun isRecommended():Boolean{
        return isRecommended
    }

    fun setRecommended(value: Boolean){
        isRecommended = value
    }

    private fun publishRecommendData(){
        // A null or empty list leaves isRecommended false, so listenerPlayProgress keeps checking
        // on later progress calls.
        if(recommendMovieList?.content != null && recommendMovieList!!.content.size > 0){
            isRecommended = true
            onProgressServiceListener?.onPlayingRecommend(recommendMovieList)
        }
    }

    fun getRecommendMovieData(movieId:Int){
        PkLog.d(TAG,"getRecommendMovieData() ")
        // On success the stored list is replaced, even by null; on failure the previous list is
        // kept and the message is only logged.
        RequestManager.get_play_end_recommend_movies(movieId,object : ObserverCallback<RecommendMovieList>(){
            override fun onSuccess(recommendMovieList: RecommendMovieList?) {
                this@RecommendManager.recommendMovieList = recommendMovieList
            }

            override fun onFailed(message: String) {
                PkLog.e(TAG,"mRecommendMovieList onFailed:"+message)
            }
        })
    }

    /**
     * True only when content is present and has at least one dot entry; movieUrlResult must
     * already be set.
     */
    fun hasRecommend(): Boolean {
        movieUrlResult!!.apply {
            if (content != null) {
                return content.movie_url_dot != null && content.movie_url_dot.size > 0
            }
        }
        return false
    }

    fun listenerPlayProgress(position:Long,savePosition:Long,movieId:Int,isFromCache:Boolean){
        val isDown = isFromCache || PlayerManager.get().isFindDownload
        // Skips the check when offline and playing a cached or downloaded copy.
        if(!NetworkUtil.isConnectNetwork(BaseApplication.getContext()) && isDown)
            return
        if(isRecommended) return
        if(!hasRecommend()) return
        // Only the first dot named Config.end_subtitles_start_position is examined; the break ends
        // the loop whether or not the listener fired.
        for (index in movieUrlResult?.content?.movie_url_dot!!.indices){
            val dotDataName:String? = movieUrlResult!!.content.movie_url_dot[index].movie_url_dot_name
            val dotDateTime:Long = movieUrlResult!!.content.movie_url_dot[index].movie_url_dot_time
            if(dotDataName != null && dotDataName == Config.end_subtitles_start_position){
                // Integer division: a position of 5,432,100 gives 5432, which passes a dot time of
                // 5400 if it is also below the player's duration.
                val recommendPlayPosition:Long = position/1000
                if(recommendPlayPosition >= dotDateTime && recommendPlayPosition<SinglePlayer.get().duration){
                    publishRecommendData()
                }
                break
            }
        }
    }



}
