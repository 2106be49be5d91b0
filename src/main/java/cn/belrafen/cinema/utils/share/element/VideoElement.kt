/*
 * Video share content. createTask returns the element typed as ITask, so callers must cast it to
 * reach the setters, which also return ITask. thumbnailElement has no setter and is assigned
 * directly. doTask only prepares the thumbnail when one is present.
 */
package cn.belrafen.cinema.utils.share.element

import cn.belrafen.cinema.utils.share.element.image.ImageElement

class VideoElement private constructor() : ITask {
    var url: String? = ""                              //视频链接地址
    var thumbnailElement: ImageElement? = null         //缩略图
    var videoLowBandUrl : String?  ="" ;                //视频低带宽链接地址

    companion object {
        fun createTask() : ITask {
            return VideoElement()
        }
    }

    fun createVideUrl(videoUrl : String): ITask {
        this.url = videoUrl
        return this
    }

    /**
     * 设置视频低带宽连接地址
     * @param lowBandVideoUrl: 视频低带宽连接地址
     */
    fun createVideoLowBandUrl(lowBandVideoUrl : String) : ITask {
        this.videoLowBandUrl = lowBandVideoUrl
        return this
    }

    /**
     * 执行方法
     */
    override fun doTask() : ITask {
        thumbnailElement?.doTask()
        return this
    }
}
