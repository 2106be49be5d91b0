/*
 * Creates the IFPlayerManager that film screens use, built as a FecePlayerManager tied to the
 * given activity and lifecycle.
 */
package cn.belrafen.cinema.activity.filmexperience.utils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

/**
 * 播放实例化工厂
 * */
object FecePlayerFactory {
    //创建播放控制
    fun createFactory(
        fragmentActivity: FragmentActivity,
        lifecycle: Lifecycle
    ): IFPlayerManager {
        return FecePlayerManager(fragmentActivity, lifecycle)
    }
}
