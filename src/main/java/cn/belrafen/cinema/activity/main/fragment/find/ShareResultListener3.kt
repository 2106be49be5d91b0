package cn.belrafen.cinema.activity.main.fragment.find

import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.utils.UMShareUtils

internal class ShareResultListener3 : UMShareUtils.OnUMShareResultListener {
    private val fragment: FindListContentFragmentNew
    private val bean: RenewCategoryDetail

    constructor(fragment: FindListContentFragmentNew, bean: RenewCategoryDetail) {
        this.fragment = fragment
        this.bean = bean
    }

    /**
     * After the share result arrives, the shared item's trailler_id is recorded through submitShareRecord.
     */
    override fun onUMResult() {
        fragment.submitShareRecord("" + bean.trailler_id)
    }

}
