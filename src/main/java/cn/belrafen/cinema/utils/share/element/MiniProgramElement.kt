/*
 * Describes a WeChat mini program share: link, mini program id, page path, version type, share
 * ticket flag and thumbnail. The setters return the element for chaining, except
 * setMiniProgramType, which returns nothing. doTask prepares the thumbnail and then fills in the
 * app launcher bitmap when a thumbnail is set but has no image.
 */
package cn.belrafen.cinema.utils.share.element

import android.graphics.BitmapFactory
import cn.belrafen.cinema.R
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.share.element.image.ThumbnailElement

class MiniProgramElement : ITask {

    var url: String = ""                     //兼容低版本的网页链接
    var miniId: String = ""                  //小程序的唯一ID
    var urlPath: String? = ""                //小程序页面路径
    var miniProgramVersionType : Int = 0     //可打开小程序版本（0-正式；1-测试；2 - 开发）
    /**
     * Defaults to true, so the share ticket is requested unless withShareTicket(false) is called.
     */
    var withShareTicket : Boolean = true     //是否带 shareTicket 分享

    var thumbnail: ThumbnailElement? = null     //缩略图

    /**
     * 创建小程序
     * @param url 小程序链接地址
     * @param miniId 小程序id
     */
    fun createMiniProgram(url: String, miniId: String): MiniProgramElement {
        this.url = url
        this.miniId = miniId
        return this
    }

    /**
     * 创建封面
     * @param thumbnail 缩略图封面
     */
    fun createThumbnail(thumbnail: ThumbnailElement): MiniProgramElement {
        this.thumbnail = thumbnail
        return this
    }

    /**
     * 执行任务
     */
    override fun doTask(): ITask {

        // Runs before the null check so the thumbnail can load its own image first.
        thumbnail?.doTask()

        //如果没有，使用默认封面
        if (thumbnail?.image == null) {
            thumbnail?.image = BitmapFactory.decodeResource(
                PumpkinApplication.getInstance().resources,
                R.drawable.ic_launcher_default
            )
        }

        return this
    }

    /**
     * 设置可打开小程序版本
     * miniProgramType:0-正式；1-测试；2 - 开发
     */
    fun setMiniProgramType(miniProgramType: Int){
        this.miniProgramVersionType = miniProgramType
    }

    /**
     * 小程序页面路径
     */
    fun setMiniUrlPath(miniUrlPath: String): MiniProgramElement {
        this.urlPath = miniUrlPath
        return this
    }

    /**
     * 是否用 withShareTicket 属性设置为 true 的方式来分享小程序，
     * 就可以通过接口 wx.getShareInfo 获取用户分享至群聊的 shareTicket。
     */
    fun withShareTicket(isShareTicket: Boolean): MiniProgramElement {
        this.withShareTicket = isShareTicket
        return this
    }
}
