/*
 * Function object that returns the host activity's ViewModelStore, so view models live as long as
 * the activity. It throws if the fragment is detached.
 */
package cn.belrafen.cinema.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
