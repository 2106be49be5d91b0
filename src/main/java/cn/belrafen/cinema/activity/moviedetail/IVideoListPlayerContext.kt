/*
 * Lets list-player code ask its host whether scrolling is allowed, and get the shared view model
 * and the current play position.
 */
package cn.belrafen.cinema.activity.moviedetail

import cn.belrafen.cinema.activity.moviedetail.viewmodel.CommonVideoListViewModel

interface IVideoListPlayerContext {
    /**
     * 是否可以进行滑动
     */
    fun isCanScroll() :Boolean

    /**
     * 获取ViewModel
     */
    fun getVM() : CommonVideoListViewModel

    /**
     * 获取当前播放的Position
     */
    fun getCurrentPosition() :Int
}
