/*
 * A shared flow with no replay carries arrays of permission strings; values emitted while nothing
 * collects are dropped.
 */
package cn.belrafen.cinema.activity.photo

import cn.belrafen.cinema.network.net.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class PhotoVM : BaseViewModel() {
    val permissionResultFlow = MutableSharedFlow<Array<String>>()
}
