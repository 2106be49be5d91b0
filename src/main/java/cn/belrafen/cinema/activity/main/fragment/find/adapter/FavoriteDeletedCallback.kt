package cn.belrafen.cinema.activity.main.fragment.find.adapter

import com.belrafen.vcinemalibrary.utils.PkLog

import org.litepal.crud.callback.UpdateOrDeleteCallback

/**
 * One local favourite of the removed movie deleted.
 */
internal class FavoriteDeletedCallback(private val parent: DeleteFavoriteCallback<*>) : UpdateOrDeleteCallback {
    override fun onFinish(rowsAffected: Int) {
        PkLog.d("DeleteFavoriteCallback", "favorite deleted: $rowsAffected")
    }
}
