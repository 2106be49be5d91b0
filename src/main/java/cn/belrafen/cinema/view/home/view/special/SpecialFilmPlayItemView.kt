/*
 * Describes a list item that can host the shared player: a container to attach it to, the film it
 * shows, and hooks that update its UI for play state.
 */
package cn.belrafen.cinema.view.home.view.special

import android.view.ViewGroup

import cn.belrafen.cinema.entity.specialfilm.SpecialFilmEntity

interface SpecialFilmPlayItemView {

    val playContainer: ViewGroup
    val movieId: String?
    val specialFilmEntity:SpecialFilmEntity

    /**
     * 观影状态变化
     */
    fun onStartPlay()

    /**
     * 观影状态去掉
     */
    fun onStopPlay()

    /**
     * 动画展示海报
     */
    fun animatorImageAlpha(isHideAnimator: Boolean)

    /**
     * 任务栏声音按钮
     */
    fun noticeVoiceIcon(isShow: Boolean)
}
