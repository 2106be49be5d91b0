/*
 * Runs after an async update or delete finishes. It stamps every detail in content with the
 * fragment's current category_id and saves them all asynchronously, ignoring the save result.
 */
package cn.belrafen.cinema.activity.main.fragment.find

import cn.belrafen.cinema.entity.renew.RenewCategoryDetailEntity

import org.litepal.LitePal
import org.litepal.crud.callback.UpdateOrDeleteCallback

internal class SaveCategoryCallback : UpdateOrDeleteCallback {
    private val fragment: FindListContentFragmentNew
    private val content: RenewCategoryDetailEntity?

    constructor(fragment: FindListContentFragmentNew, content: RenewCategoryDetailEntity?) {
        this.fragment = fragment
        this.content = content
    }

    override fun onFinish(rowsAffected: Int) {
        // A null entity or a null list skips the save; rowsAffected is never read.
        if (content?.content == null) {
            return
        }
        for (i in content.content.indices) {
            content.content[i].categoryId = fragment.categoryType!!.category_id
        }
        val listenerHelper = LitePal.saveAllAsync(content.content)
        listenerHelper.listen(NoopSaveCallback.INSTANCE)
    }
}
