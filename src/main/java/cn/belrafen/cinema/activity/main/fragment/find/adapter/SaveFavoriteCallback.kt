package cn.belrafen.cinema.activity.main.fragment.find.adapter

import com.belrafen.vcinemalibrary.utils.PkLog

import org.litepal.crud.callback.SaveCallback

/**
 * The local favourite saved when a trailer's movie is collected; the label was switched before.
 */
internal class SaveFavoriteCallback(private val adapter: BaseFindListServiceAdapterNew) : SaveCallback {
    override fun onFinish(success: Boolean) {
        PkLog.d(adapter.TAG, "favorite saved: $success")
    }
}
