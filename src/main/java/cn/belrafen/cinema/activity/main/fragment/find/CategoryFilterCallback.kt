package cn.belrafen.cinema.activity.main.fragment.find

import android.text.TextUtils

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity

import org.litepal.crud.callback.FindMultiCallback

internal class CategoryFilterCallback<T> : FindMultiCallback<RenewCategoryDetail> {
    private val fragment: FindListContentFragmentNew

    constructor(fragment: FindListContentFragmentNew) {
        this.fragment = fragment
    }

    /**
     * A null or empty result leaves the fragment's data untouched. Otherwise showCategoryDetails always runs,
     * even if no rows match and the list is empty.
     */
    override fun onFinish(t: List<RenewCategoryDetail>?) = if (t != null && t.isNotEmpty()) {
        val entity = RenewCategoryDetailEntity()
        entity.content = ArrayList<RenewCategoryDetail>()
        for (i in t.indices) {
            val categoryId = t[i].categoryId
            if (!TextUtils.isEmpty(categoryId)) {
                // Rows with an empty categoryId are skipped; categoryType must be non-null here.
                if (categoryId == fragment.categoryType!!.category_id) {
                    entity.content.add(t[i])
                }
            }
        }
        fragment.showCategoryDetails(entity)
    } else
        Unit
}
