/*
 * Stateless helpers for the movie detail and player screens: they classify a MovieDetailEntity by
 * movie_type, test favorite state, decide whether screen projection is offered, and toggle a
 * favorite in the local database, in MovieStatusManager and on the entity itself. They also
 * restart the current SinglePlayer source at its current position, probe Dolby audio support, and
 * store the sound-effect switch in SPUtils under SOUND_EFFECT_SWITCH_KEY.
 */
package cn.belrafen.cinema.movie

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.DataUtils
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.cicada.player.utils.media.MediaCodecUtils
import com.belrafen.base.player.log.PLog
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Preference key shared by isOpenSoundEffect and updateOpenSoundEffectState, so both must keep
 * using this constant.
 */
const val SOUND_EFFECT_SWITCH_KEY = "SOUND_EFFECT_SWITCH_KEY"

object MovieDetailHelper {

    /**
     * True only for a non-null entity whose movie_type is 2; isMovie tests 1, so other values
     * satisfy neither.
     */
    fun isMovieSeries(movieDetailEntity: MovieDetailEntity?): Boolean {
        return movieDetailEntity != null && movieDetailEntity!!.movie_type == 2
    }

    fun isMovie(movieDetailEntity: MovieDetailEntity?): Boolean {
        return movieDetailEntity != null && movieDetailEntity!!.movie_type == 1
    }


    /**
     * A null state counts as not collected.
     */
    fun isMovieCollection(state: Int?): Boolean {
        return state != null && state == Config.COLLECT_ALREADY_STATE
    }

    /**
     * 是否支持投屏
     */
    fun isSupportScreenProject(isCache: Boolean = false): Boolean {
        //本地缓存不支持投屏
        if (isCache) {
            // Cached playback is rejected before any network check is made.
            return false
        }
        //网络是否可用
        if (!PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
            return false
        }
        //网络类型为"1"且非点播时支持投屏
        val isPumpkinVod = PlayerManager.get().playInfo?.isPumpkinVod ?: false
        val isMobileVideo = PumpkinNetObserved.getInstance().nowNetType == "1"
        // Example: nowNetType "1" with no playInfo gives true; nowNetType "1" with isPumpkinVod
        // true gives false; any other nowNetType gives false.
        return if (isMobileVideo && (!isPumpkinVod)) {
            true
        } else {
            false
        }
    }

    /**
     * 电影或者连续剧收藏
     */
    fun actionMovieCollection(context: Context, movieDetailEntity: MovieDetailEntity?) {
        try {
            if (movieDetailEntity == null) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000)
                return
            }
            //判断网络是否连接
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return
            }

            // Set before the add-or-remove branch, so it is raised for either direction.
            PumpkinGlobal.getInstance().isClickCollect = true
            var cacheCollectState = Config.COLLECT_NO_STATE
            //本地之前是否收藏了
            if (movieDetailEntity.is_user_favorite == Config.COLLECT_NO_STATE) {
                //以前数据库没有收藏的数据
                ToastUtil.showToast(context!!.resources.getString(R.string.video_detail_collect_tip), 2000)
                //保存数据到本地数据库
                var favorite = DataUtils.getFavorite(movieDetailEntity)
                // Keyed on movie_id, so repeated favorites update one row instead of adding
                // duplicates.
                favorite.saveOrUpdate("movie_id = ?", favorite.movie_id.toString())

                cacheCollectState = Config.COLLECT_ALREADY_STATE
                MovieStatusManager.collectMovie(movieDetailEntity.movie_id.toString())
            } else {
                //取消收藏
                ToastUtil.showToast(context!!.resources.getString(R.string.video_detail_collect_delete_tip), 2000)
                //删除数据
                var favorite = DataUtils.getFavorite(movieDetailEntity)
                // Any state other than COLLECT_NO_STATE takes this removal path; the row is
                // deleted asynchronously and the broadcast lets list screens drop the item with
                // the same MOVIE_ID.
                favorite.deleteAsync()
                //发出广播，删除我的收藏对应的ITEM数据
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("DELETE_COLLECTION").putExtra("MOVIE_ID", favorite.movie_id))

                cacheCollectState = Config.COLLECT_NO_STATE
                // The completion callback is empty, so the outcome of the remote delete is
                // ignored.
                MovieStatusManager.deleteCollectMovie(movieDetailEntity.movie_id.toString(), { })
            }
            // Writing the new state back flips the entity in memory, so the next call takes the
            // opposite branch: COLLECT_NO_STATE becomes COLLECT_ALREADY_STATE and the other way
            // round.
            movieDetailEntity.is_user_favorite = cacheCollectState
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private const val TAG = "MovieDetailHelper"


    /**
     * Builds a new source with the same movieId, starting at the player's current position, and
     * plays it; it returns null without playing when SinglePlayer has no current source.
     */
    fun actionCurrMovieSwitchPlayerSource(
            rate : String?="") : DataSourcePhone?{
        val playerInfo: DataSourcePhone = SinglePlayer.mDataSource ?: run {
            PLog.d(TAG, "restartPlayback,old source null");
            return null
        }
        val realCurrentPosition = SinglePlayer.getCurrentPosition()
        val newDatSource = DataSourcePhone()
        newDatSource.movieId = playerInfo.movieId
        // A null or empty rate keeps the old rate, so the default "" restarts at the current
        // quality.
        newDatSource.rate = if(TextUtils.isEmpty(rate)) playerInfo.rate else rate
        newDatSource.startPos = realCurrentPosition
        SinglePlayer.play(newDatSource, 2, false)
        return newDatSource
    }

    /**
     * 是否支持杜比设备
     */
    fun isSupportDolbyDevice(): Boolean {
        var isSupport = false
        // Any exception from the codec probe leaves the result false.
        try {
            isSupport = MediaCodecUtils.isDolbyAudioSupport()
        } catch (e: java.lang.Exception) {
        }
        return isSupport
    }

    /**
     * 是否开启与设置音效
     */
    fun isOpenSoundEffect(): Boolean {
        // Reads the value written by updateOpenSoundEffectState.
        return SPUtils.getInstance().getBoolean(SOUND_EFFECT_SWITCH_KEY)
    }

    /**
     * 更新音效按钮状态
     */
    fun updateOpenSoundEffectState(isOpen: Boolean): Boolean {
        SPUtils.getInstance().saveBoolean(SOUND_EFFECT_SWITCH_KEY, isOpen)
        // Returns its argument unchanged, so a caller can save and use the value in one
        // expression.
        return isOpen
    }

}
