/*
 * These are the callbacks a video source strategy makes back into its screen: a detached check,
 * plus hooks the strategy runs once it has set up the shared player.
 */
package cn.belrafen.cinema.activity.moviedetail

interface IVideoListView {
    /**
     * 是否已经Detach
     */
    fun isDetached() :Boolean

    /**
     * 在初始化播放器后，后续执行的事(无第一次播放事件 不是fastPlay的情况)
     */
    fun lastSinglePlayerInitMethod()

    /**
     * 在初始化播放器后，后续执行的事(第一次播放 / fastPlay 暂时不知道具体是哪个case)
     */
    fun lastSinglePlayerInitMethodWithoutNotPlay()

    /**
     * 初始化播放器后的事情
     */
    fun afterInitPlayer()
}
