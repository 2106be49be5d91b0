/*
 * Resolves a string resource id to its text through the application instance's getString, so it
 * works without a local Context.
 */
package cn.belrafen.cinema.utils.res

import androidx.annotation.StringRes
import cn.belrafen.cinema.application.PumpkinApplication

object ResDecoder {

    fun getStringRes(@StringRes id: Int): String {
        return PumpkinApplication.getInstance().getString(id)
    }
}
