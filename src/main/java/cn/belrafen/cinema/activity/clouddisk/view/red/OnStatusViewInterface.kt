/*
 * Receives a RedEnvelopeStatus change with an optional coupon entity, or a separate invalid
 * signal.
 */
package cn.belrafen.cinema.activity.clouddisk.view.red

import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity

interface OnStatusViewInterface {
    fun onStatusChange(status: RedEnvelopeStatus, entity: CloudDiskGetUserCouponsEntity?)
    fun onInValid()
}
