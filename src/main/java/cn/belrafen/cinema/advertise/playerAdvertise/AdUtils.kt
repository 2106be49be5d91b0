/*
 * Caches one ad per placement in SPUtils storage and reports ad actions to the ad API. A fetch for
 * a position stores the first returned item and a flag that records whether any item came back.
 * init prefetches the four placements, the isHave methods read the flags, and getAd returns the
 * cached item while it starts a refresh. upLoadAdLog combines ad details, playback timing and the
 * companion's movie identifiers, so callers should set those identifiers before reporting.
 */
package cn.belrafen.cinema.advertise.playerAdvertise

import cn.belrafen.cinema.entity.ad.AdvertiserEntity
import cn.belrafen.cinema.entity.common.ResponseEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getAdApiServiceInstance
import cn.belrafen.cinema.player.SinglePlayer

import com.belrafen.base.player.assist.ADSinglePlayerPlayerLibrary
import com.belrafen.vcinemalibrary.utils.DateUtils
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

import retrofit2.Call
import retrofit2.Response

import java.util.LinkedHashMap

class AdUtils private constructor() {
    private val tag = "AdUtilsTag"

    /**
     * Runs asynchronously and returns nothing. The result lands only in storage, under the flag
     * key "${position}_ad_is_have" and the item key position. An empty list clears the flag but
     * leaves any earlier stored item in place.
     */
    private fun getAdFromNet(position: String) {
        getAdApiServiceInstance().getAd(position, 1)
                .enqueue(object : BaseRetrofitCallBack<AdvertiserEntity>() {
                    override fun onSuccess(
                            call: Call<AdvertiserEntity>,
                            response: Response<AdvertiserEntity>,
                            entity: AdvertiserEntity
                    ) {
                        entity.run {
                            if (size > 0) {
                                SPUtils.getInstance().saveBoolean("${position}_ad_is_have", true)
                                SPUtils.getInstance().saveObject(position, this[0])
                            } else {
                                SPUtils.getInstance().saveBoolean("${position}_ad_is_have", false)
                            }
                        }
                    }
                })
    }

    /**
     * Returns what an earlier fetch saved under s. The refresh started here affects only later
     * calls.
     */
    fun getAd(s: String): AdvertiserEntity.AdvertiserEntityItem {
        val adEntity = SPUtils.getInstance().readObject(s) as AdvertiserEntity.AdvertiserEntityItem
        getAdFromNet(s)
        return adEntity
    }

    fun getTAG() = tag

    fun init() {
        getAdFromNet(PAUSE)
        getAdFromNet(PLAYING)
        getAdFromNet(START)
        getAdFromNet(END)
    }

    /**
     * Each flag reflects the last completed fetch for that placement, so it can lag until init's
     * requests return.
     */
    fun isHavePauseAd(): Boolean = SPUtils.getInstance().getBoolean("${PAUSE}_ad_is_have")

    fun isHavePlayingtAd(): Boolean = SPUtils.getInstance().getBoolean("${PLAYING}_ad_is_have")

    fun isHaveEndAd(): Boolean = SPUtils.getInstance().getBoolean("${END}_ad_is_have")

    fun isHaveStartAd(): Boolean = SPUtils.getInstance().getBoolean("${START}_ad_is_have")

    /**
     * 上报数据
     */
    /**
     * @param  ad_id : 广告id
     * @param launch_position : 广告位置
     * @param operate_type : 广告操作类型
     * @param media_type : 如果是视频广告应告诉后台
     */
    fun upLoadAdLog(ad_id: String, launch_position: String, operate_type: String, media_type: String?) {
        PkLog.d(tag, "$launch_position:$operate_type")
        // Both times are divided by 1000 before being sent as text. For example, 65000 ms becomes
        // 65 seconds.
        val play_duration = (ADSinglePlayerPlayerLibrary.get().getLookTime() / 1000).toString()
        val movie_play_position = (SinglePlayer.get().getCurrentPosition() / 1000).toString()
        PkLog.d(
                tag,
                "---upLoadAdLog  play_duration--->$play_duration" +
                        "   movie_id--->$movie_id" +
                        "   movie_season_id--->$movie_season_id" +
                        "   movie_season_series_id--->$movie_season_series_id" +
                        "   movie_play_position--->$movie_play_position" +
                        "  media_type---> $media_type"
        )
        val params = LinkedHashMap<String, String>()
        params["ad_id"] = ad_id
        params["launch_position"] = launch_position
        params["operate_type"] = operate_type
        params["play_duration"] = play_duration
        params["movie_id"] = movie_id
        params["movie_season_id"] = movie_season_id
        params["movie_season_series_id"] = movie_season_series_id
        params["movie_play_position"] = movie_play_position
        // A null media_type is sent as an empty string because the map holds only non-null values.
        params["media_type"] = if (media_type == null) "" else media_type
        val launch_time = DateUtils.getDate()
        params["launch_time"] = launch_time

        getAdApiServiceInstance().uploadAdActionData(params).enqueue(object : BaseRetrofitCallBack<ResponseEntity>() {
            override fun onSuccess(call: Call<ResponseEntity>, response: Response<ResponseEntity>, entity: ResponseEntity) {

            }

        })
    }

    companion object {
        /**
         * The instance is created on the first getInstance call under a lock, so concurrent
         * callers share one instance.
         */
        private val sInstance: AdUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdUtils() }
        fun getInstance(): AdUtils = sInstance
        /**
         * These movie identifiers are shared and read by upLoadAdLog. They stay empty strings
         * until a caller assigns them.
         */
        var movie_id: String = ""
        var movie_season_id: String = ""
        var movie_season_series_id: String = ""
        const val PAUSE = "PUMPKIN_PAUSE_ADVERTISER"
        const val PLAYING = "PUMPKIN_PLAY_IN_ADVERTISER"
        const val START = "PUMPKIN_START_PLAY_IN_ADVERTISER"
        const val END = "PUMPKIN_END_PLAY_IN_ADVERTISER"
    }
}
