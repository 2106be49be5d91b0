/*
 * Handles the popup actions for one item in a history category on the home screen. Deleting
 * removes that item from the category's list. If the list is then empty, the whole history
 * category is removed from the model; otherwise only that category's adapter row is redrawn. A
 * detail click writes two logs and then opens the detail screen. The source it passes is the
 * current page type, category id and template id joined with "|". A refresh request reloads all
 * home data.
 */
package cn.belrafen.cinema.fragment

import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.view.home.view.HomePopDialog

/**
 * 历史记录菜单的监听
 */
class HistoryMoreDialogListener(
    private val entity: HomeCategoryItemEntity.CatgItemListEntity,
    private val fragment: HomeFragment,
    private val categoryEntity: HomeCategoryEntity,
) : HomePopDialog.OnActionListener {
    override fun onDeleteItem(categoryItemListEntityInDialog: HomeCategoryItemEntity.CatgItemListEntity) {
        categoryEntity.dataList?.remove(categoryItemListEntityInDialog)
        // A null dataList compares unequal to 0, so it falls to the else branch and only redraws
        // the row.
        if (categoryEntity.dataList?.size == 0) {
            HomeFragmentModel.removeHistoryEntity(categoryEntity)
        } else {
            fragment.adapter.notifyItemChanged(categoryEntity.adapterPosition)
        }
    }

    override fun onDetailClick() {
        // Both logs are written before navigation, so they are recorded even if the jump does
        // nothing.
        HomeFragmentSlsLogManager.createLog(1, entity.movie_id, "home_click_history_dialog_to_detail")
        VCLogGlobal.getInstance().setActionLog("ZR22", entity.movie_id)
        IntentUtil.jumpMovieDetailAndCommentActivity(
            fragment.context,
            entity.movie_id,
            entity.movie_type,
            "${HomeFragmentModel.currentHomePageType}|${HomeFragmentModel.currentCategoryId}|${categoryEntity.tem_id}",
            entity.index,
            "X3",
            entity.isPrevue_status,
        );

    }


    override fun needRefreshHome() {
        fragment.refreshAllData()
    }

}
