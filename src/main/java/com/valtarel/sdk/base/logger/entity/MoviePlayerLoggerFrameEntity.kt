package com.valtarel.sdk.base.logger.entity

import com.google.gson.annotations.SerializedName

/**
 * 视频播放日志中的某一条记录(类型为视频播放)
 */
class MoviePlayerLoggerFrameEntity {

    /**
     * 外部索引信息movieTag+索引
     */
    var movieTag: String? = null


    /**
     * 动作类型
     */

    @SerializedName("a_t")
    var actionType: String? = null

    /**
     * 当前ip
     */
    @SerializedName("a_3")
    var ip: String? = null

    /**
     * 视频地址
     */
    @SerializedName("a_8")
    var movieUrl: String? = null

    /**
     * 视频ID
     */
    @SerializedName("a_7")
    var movieId: String? = null

    /**
     * CDN ip
     */
    @SerializedName("a_1")
    var cdnIp: String? = null


    /**
     * 运营商名称
     */
    @SerializedName("a_2")
    var ispName: String? = null


    /**
     * 播放网络
     */
    @SerializedName("a_4")
    var networkType: String? = null

    /**
     * 影片来源
     */
    @SerializedName("a_6")
    var viewSource: String? = null

    /**
     * 观看模式
     */
    @SerializedName("a_5")
    var viewMode: String? = null

    /**
     * 阿里 PCDN 信息
     */
    @SerializedName("a_9")
    var aliPcdn: String? = null

    /**
     * 播放操作数据
     */
    @SerializedName("p")
    var playLog:MutableList<PlayerActionLoggerEntity>? = null
}
