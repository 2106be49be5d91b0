/*
 * Suspends while collecting changeMovieSuccessFlow and, on each emission, asks the fragment's
 * activity view model to reload the movie detail.
 */
package cn.belrafen.cinema.activity.loverfriends

import cn.belrafen.cinema.activity.loverfriends.vm.LoverFriendsVideoVM

import com.belrafen.vcinemalibrary.utils.PkLog

import kotlinx.coroutines.flow.collect

/**
 * 监听换片成功发生改变
 * 换片成功后再次获取信息
 */
suspend fun LoverFriendsVideoVM.collectChangeMovieSuccess(fragment: LoverFriendsVideoFragment) {
    changeMovieSuccessFlow.collect {
        PkLog.d("LoverFriendsVideoFragment_tag", "换片接口返回成功")
        // The safe call skips the reload when activityViewModel is null.
        fragment.activityViewModel?.getMovieDetail(true)
    }
}
