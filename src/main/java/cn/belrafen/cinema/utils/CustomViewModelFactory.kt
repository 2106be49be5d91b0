package cn.belrafen.cinema.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Creates the app's ViewModels through their no-argument constructors. One shared instance.
 */
class CustomViewModelFactory private constructor() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getDeclaredConstructor().newInstance()

    companion object {
        private val INSTANCE = CustomViewModelFactory()

        @JvmStatic
        fun getInstance(): CustomViewModelFactory = INSTANCE
    }
}
