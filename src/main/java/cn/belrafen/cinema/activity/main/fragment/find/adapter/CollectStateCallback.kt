/*
 * Takes the favorites returned by a LitePal multi-row query and sets the collect button's label,
 * showing one string when the adapter item's movieId is among them and another when it is not.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.favorite.Favorite

import com.belrafen.vcinemalibrary.utils.PkLog

import org.litepal.crud.callback.FindMultiCallback

internal class CollectStateCallback<T>(
    private val adapter: BaseFindListServiceAdapterNew,
    private val movieId: Int,
    private val collectView: TextView
) : FindMultiCallback<Favorite> {
    override fun onFinish(list: List<Favorite>?) {
        var collect = false
        // `list!!` throws if the query hands back null. The loop stops at the first row whose
        // movie_id equals movieId, so duplicates do not change the result.
        for (i in 0 until list!!.size) {
            PkLog.d(adapter.TAG, "list.get(i).movie_id = " + list.get(i).movie_id)
            if (list.get(i).movie_id == movieId) {
                collect = true
                break
            }
        }

        // 当前是收藏状态
        if (collect) {
            collectView.text = adapter.mContext.getResources().getString(R.string.collect_deleted)
        } else {
            collectView.text = adapter.mContext.getResources().getString(R.string.collect_added)
        }
    }
}
