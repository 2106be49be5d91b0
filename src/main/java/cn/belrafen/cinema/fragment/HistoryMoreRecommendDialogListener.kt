/*
 * Listens to the recommend popup shown under history. Delete and refresh behave the same as in the
 * history menu listener. The detail click logs nothing and opens the detail screen with the fixed
 * source "-190".
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.home.view.HomeRecommendPopDialog

/**
 * 历史记录下的推荐的监听
 */
class HistoryMoreRecommendDialogListener(
    private val fragment: HomeFragment,
    private val entity: HomeCategoryItemEntity.CatgItemListEntity,
    private val categoryEntity: HomeCategoryEntity,
) : HomeRecommendPopDialog.OnActionListener {

    override fun needRefreshHome() {
        fragment.refreshAllData()
    }

    override fun onDeleteItem(categoryItemListEntityInDialog: HomeCategoryItemEntity.CatgItemListEntity) {
        // remove drops only the first equal element. If the item is absent, the list is unchanged
        // but the size check still runs.
        categoryEntity.dataList?.remove(categoryItemListEntityInDialog)
        if (categoryEntity.dataList?.size == 0) {
            HomeFragmentModel.removeHistoryEntity(categoryEntity)
        } else {
            fragment.adapter.notifyItemChanged(categoryEntity.adapterPosition)
        }
    }

    override fun onDetailClick() {
        // Unlike the history listener, this builds no page, category or template source.
        IntentUtil.jumpMovieDetailAndCommentActivity(
            fragment.context,
            entity.movie_id,
            entity.movie_type,
            "-190",
            entity.index,
            "X3",
            entity.isPrevue_status,
        );
    }
}
