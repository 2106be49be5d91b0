/*
 * Two-argument action run when an unload setting is saved: it logs the click, then asks the
 * activity's view model to save it.
 */
package cn.belrafen.cinema.activity.pds.ui

import cn.belrafen.cinema.activity.pds.data.UnloadSelectData
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsUnloadLogManager

internal class SaveUnloadSettingAction(private val activity: MyFilesActivity) :
    Function2<UnloadSelectData, VisitManagerRewardMoneyEntity.VisitMoneyItemEntity?, Unit> {
    override fun invoke(selectData: UnloadSelectData, entity: VisitManagerRewardMoneyEntity.VisitMoneyItemEntity?) {
        // Both calls get the same selection id and optional product code; a null entity or pending
        // file passes null.
        PdsUnloadLogManager.reportClickSaveUnloadSetting(
            activity.vm.waitSettingUnloadFile?.getFileId(),
            entity?.product_code,
            selectData.id
        )
        activity.vm.saveUnloadSetting(selectData.id, entity?.product_code)
    }
}
