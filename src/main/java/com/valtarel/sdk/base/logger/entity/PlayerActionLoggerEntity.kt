/*
 * Holds one playback action inside a video play log record, with every field a nullable string.
 * Most fields carry Gson short keys p_0 to p_9, while movieTag and the parent link have no key
 * annotation.
 */
package com.valtarel.sdk.base.logger.entity

import com.google.gson.annotations.SerializedName

/**
 * 视频播放日志中的某一条播放操作数据
 */
class PlayerActionLoggerEntity {

    /**
     * 外部索引信息movieTag+索引
     */
    var movieTag: String? = null

    /**
     * Points back to the frame record that groups this action. The frame's playLog list is what
     * holds the actions, so setting this side alone does not add the action to that list.
     */
    var moviePlayerLoggerEntity: MoviePlayerLoggerFrameEntity? = null

    /**
     * 日志产生时间
     */
    @SerializedName("p_0")
    var logRecordTime: String? = null

    /**
     * 解码类型
     */
    @SerializedName("p_1")
    var decodeType: String? = null

    /**
     * 操作类型
     */
    @SerializedName("p_2")
    var operateType: String? = null

    /**
     * 是否播放成功
     */
    @SerializedName("p_3")
    var isPlayStatus: String? = null

    /**
     * 缓冲开始时间
     */
    @SerializedName("p_4")
    var bufferStartTime: String? = null

    /**
     * 缓冲结束时间
     */
    @SerializedName("p_5")
    var bufferEndTime: String? = null

    /**
     * 开始播放位置
     */
    @SerializedName("p_6")
    var startPosition: String? = null

    /**
     * 结束播放位置
     */
    @SerializedName("p_7")
    var endPosition: String? = null

    /**
     * 总播放时长
     */
    @SerializedName("p_8")
    var playTotalTime: String? = null

    /**
     *错误码
     */
    @SerializedName("p_9")
    var errorCode: String? = null
}
