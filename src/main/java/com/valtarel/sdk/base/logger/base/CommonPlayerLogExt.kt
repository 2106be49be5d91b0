/*
 * Builds the records that the player logger sends. It creates a common header from device fields
 * and a per-film frame from network and playback URL details. mergePlayerLog regroups stored
 * player records by movieTag, so each film's events travel under one frame in its playLog.
 */
package com.valtarel.sdk.base.logger.base

import android.os.Build
import com.valtarel.sdk.InfoManager
import com.valtarel.sdk.base.logger.entity.CommonLoggerEntity
import com.valtarel.sdk.base.logger.entity.LoggerEntity
import com.valtarel.sdk.base.logger.entity.MoviePlayerLoggerFrameEntity
import com.valtarel.sdk.base.logger.entity.PlayerActionLoggerEntity
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.valtarel.sdk.base.logger.util.DeviceUtils
import com.valtarel.sdk.base.logger.util.NetworkUtil
import com.valtarel.sdk.base.logger.util.UrlUtil
import com.belrafen.base.library.util.GsonInstance

/**
 * 初始化公共日志数据
 */
fun createCommonLoggerEntity(): CommonLoggerEntity
{
    val isLowRamDevice = AppUtil.isLowRamDeviceValue(InfoManager.applicationContext)
    val deviceModel = Build.MODEL ?: ""
    // systemVersion takes the numeric SDK level, while version_name receives the release string
    // held in date.
    val systemVersion = Build.VERSION.SDK_INT.toString()
    val date = Build.VERSION.RELEASE ?: ""
    val deviceId = Build.SERIAL// 设备唯一编号
    return CommonLoggerEntity("0",isLowRamDevice,deviceModel,systemVersion,"","",deviceId=deviceId,version_name = date)
}

/***
 * 初始化播放日志信息
 * @param movieId 影片ID
 * @param movieUrl 播放地址
 * */
fun initPlayerFilmInfoEntity(
    movieId: String?,
    movieUrl: String?,
): MoviePlayerLoggerFrameEntity
{
    val netOperationName = DeviceUtils.getOperatorName(InfoManager.applicationContext)
    val ISP = netOperationName ?: ""
    val IP = NetworkUtil.getLocalIPV4Address() ?: ""
    val networkType = NetworkUtil.getNetState().toString()
    val isUseLocalProxy =
        if (movieUrl?.contains("127.0.0.1") == true) "1" else "0" //是否使用本地代理
    return MoviePlayerLoggerFrameEntity().apply {
        actionType = "1"
        cdnIp = UrlUtil.getHost(movieUrl)
        ispName = ISP
        ip = IP
        this.networkType = networkType
        viewMode = "0"
        viewSource = ""
        this.movieId = movieId
        this.movieUrl = movieUrl
        aliPcdn = isUseLocalProxy
    }
}


/**
 * 策略：读取本地的LoggerType=1的数据，按movieTag合并到一起，这样的话同一个电影只进行一次上报影片解析日志
 * 合并后的日志放入 playLog 参数
 */

fun mergePlayerLog(allLogger: List<LoggerEntity>): ArrayList<MoviePlayerLoggerFrameEntity>
{
    // Only type "1" records are parsed, and each JSON string becomes a PlayerActionLoggerEntity.
    val map = allLogger.filter { it.loggerType == "1" }.map { (GsonInstance.gson.fromJson(it.loggerJson, PlayerActionLoggerEntity::class.java)) }.toMutableList()
    val b = map.map { it.movieTag }.toMutableList()
    // Duplicate tags collapse in the set, so records tagged A, A, B produce two frames, with A's
    // playLog holding two entries. A null tag forms its own group.
    return b.toMutableSet().map { tag ->
        val list = map.filter { it.movieTag == tag }.toMutableList()
        if (list.isEmpty()) return@map null
        // The first record's frame heads the group. If that frame is null, the filter below drops
        // the group.
        val playerFilmInfoEntity: MoviePlayerLoggerFrameEntity? = list[0].moviePlayerLoggerEntity
        playerFilmInfoEntity?.let {
            // Each grouped record has its nested frame and tag cleared before it joins playLog,
            // which changes the parsed objects in place.
            it.playLog = list.map { playerEntity ->
                playerEntity.moviePlayerLoggerEntity = null
                playerEntity.movieTag = null
                return@map playerEntity
            }.toMutableList()
            it
        }
    }.filter { it != null }.map { it!! }.toCollection(ArrayList())

}
