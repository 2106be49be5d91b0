/*
 * Holds soft-keyboard state: a Boolean flag as live data, and a height that starts at 0.
 */
package cn.belrafen.cinema.activity.search.mode

import cn.belrafen.cinema.network.net.BaseViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

class SearchViewModel() : BaseViewModel() {
    val softKeyBoardLiveData = UnPeekLiveData<Boolean>()
    var softKeyBoardHeight = 0
}
