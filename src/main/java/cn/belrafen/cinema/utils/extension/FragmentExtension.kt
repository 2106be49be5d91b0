/*
 * Provides creation helpers for ViewModels and fragments. getViewModel always goes through the
 * shared CustomViewModelFactory, and the owner's store returns one instance per class.
 * newFragmentInstance builds the fragment from its no-argument constructor and attaches the bundle
 * the caller fills.
 */
package cn.belrafen.cinema.utils.extension

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import cn.belrafen.cinema.utils.CustomViewModelFactory

inline fun <reified T : ViewModel> ViewModelStoreOwner.getViewModel(clazz: Class<T>) =
    ViewModelProvider(this, CustomViewModelFactory.getInstance()).get(clazz)

inline fun <reified T : Fragment> newFragmentInstance(putParams: (params: Bundle) -> Unit): T {
    // The fragment class needs a public no-argument constructor; otherwise newInstance throws.
    val fragment = T::class.java.newInstance()
    val bundle = Bundle()
    putParams.invoke(bundle)
    fragment.arguments = bundle
    return fragment
}
