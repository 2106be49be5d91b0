/*
 * Holds one LoverFriendsVideoFragment, places it into a container of a given FragmentManager and
 * exposes it as the ILoverFriendsVideo. The manager registers itself with the given lifecycle when
 * it is constructed.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import cn.belrafen.cinema.activity.loverfriends.LoverFriendsVideoFragment

class LoverFriendsVideoManager(private val lifecycle: Lifecycle) : LifecycleEventObserver {

    init {
        lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

    }

    private var videoFragment: LoverFriendsVideoFragment = LoverFriendsVideoFragment()

    private var beforeManager: FragmentManager? = null

    fun bindVideoFragment(@IdRes id: Int, fmManager: FragmentManager) {
        // On a rebind, the added fragment is first removed from the old manager and replaced by a
        // new instance, because one fragment instance cannot be added to two managers.
        if (beforeManager != null && videoFragment.isAdded) {
            // 先从之前的FragmentManager移除旧的fragment，再新建
            beforeManager!!.beginTransaction().remove(videoFragment).commitNow()
            videoFragment = LoverFriendsVideoFragment()
        }
        fmManager.beginTransaction().replace(id, videoFragment).commitNow()
        beforeManager = fmManager
    }

    /**
     * Returns the current fragment, so callers should read it again after a rebind.
     */
    val videoManager: ILoverFriendsVideo
        get() = videoFragment
}
