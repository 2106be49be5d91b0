/*
 * Web page share content holding a URL and an optional thumbnail; the create methods return the
 * element for chaining.
 */
package cn.belrafen.cinema.utils.share.element

import cn.belrafen.cinema.utils.share.element.image.ThumbnailElement

class WebUrlElement : ITask {

    var shareUrl: String? = ""
    var thumbnail: ThumbnailElement? = null


    /**
     * 创建链接
     * @param shareUrl 分享的网页地址
     */
    fun createWebUrl(shareUrl: String): WebUrlElement {
        this.shareUrl = shareUrl
        return this
    }

    /**
     * 创建封面
     * @param thumbnail 封面对象
     */
    fun createThumbnail(thumbnail: ThumbnailElement): WebUrlElement {
        this.thumbnail = thumbnail
        return this
    }


    /**
     * 执行任务
     */
    override fun doTask(): ITask {
        // Only prepares the thumbnail; unlike MiniProgramElement, no default image is set when it
        // stays empty.
        thumbnail?.doTask()
        return this
    }
}
