/*
 * Contract for a share target: attach a media task with shareMedia, which returns the target for
 * chaining, then call share.
 */
package cn.belrafen.cinema.utils.share

import cn.belrafen.cinema.utils.share.element.ITask

interface IShareFunc {
    fun shareMedia(ele: ITask): IShareFunc
    fun share()
}
