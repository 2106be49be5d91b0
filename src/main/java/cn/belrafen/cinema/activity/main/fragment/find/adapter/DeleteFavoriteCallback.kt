/*
 * Takes the favorite rows from a LitePal query and starts an asynchronous delete, listened to by
 * FavoriteDeletedCallback, for every row whose movie_id equals the item's movie. There is no
 * break, so duplicate rows are all deleted.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import cn.belrafen.cinema.entity.favorite.Favorite
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail

import org.litepal.crud.callback.FindMultiCallback

internal class DeleteFavoriteCallback<T>(
    private val adapter: BaseFindListServiceAdapterNew,
    private val detail: RenewCategoryDetail
) : FindMultiCallback<Favorite> {
    override fun onFinish(list: List<Favorite>) {
        for (i in 0 until list.size) {
            if (list.get(i).movie_id == detail.movie_id) {
                // 这是要删除的数据
                list.get(i).deleteAsync().listen(FavoriteDeletedCallback(this))
            }
        }
    }
}
