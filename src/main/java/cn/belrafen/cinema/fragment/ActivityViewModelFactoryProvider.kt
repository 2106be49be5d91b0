/*
 * Function object that returns the host activity's default ViewModel factory. requireActivity
 * throws if the fragment is detached when it is invoked.
 */
package cn.belrafen.cinema.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
