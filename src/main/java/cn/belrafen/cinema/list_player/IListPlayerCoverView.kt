/*
 * Contract for a list-player cover: it takes lifecycle callbacks, the item it shows along with
 * that item's list position, a player manager and a player context, and it exposes its view holder
 * and a way to post work.
 */
package cn.belrafen.cinema.list_player

import cn.belrafen.cinema.activity.moviedetail.IVideoListPlayerContext
import cn.belrafen.cinema.entity.VideoNarrateResultEntity

interface IListPlayerCoverView {

    /**
     *设置封面viewLifeCycle
     */
    fun setViewLifeCycle(lifeCycle: IViewLifeCycle)

    /**
     * 数据设置
     * [pos] ：当前在播放的数据在资源列表的位置
     */
    fun setData(data: VideoNarrateResultEntity.ContentBean.DataBean?, pos: Int)

    fun bindPlayerManager(iListPlayerManager: IListPlayerManager)

    fun postRunnable(runnable: Runnable)

    fun getPlayerManager(): IListPlayerManager?

    fun bindPlayerContext(playerContext: IVideoListPlayerContext)


    fun getIListPlayerViewHolder(): IListPlayerCoverViewHolder

}
