/*
 * Pairs a stored task entity with its job, and data-class equality compares both.
 */
package cn.belrafen.cinema.activity.pds.data

import cn.belrafen.cinema.alipds.job.IBaseTaskJob
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

data class StructTaskData(val entity: PdsTaskStoreEntity, val job: IBaseTaskJob<String>)
