/*
 * Binds coupon entries to rows that show the amount and the product price text, and resizes each
 * row's bottom spacer view so the last row leaves a larger gap.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.view.View
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity
import cn.belrafen.cinema.theme.getDp
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *
 * 云上红包列表的适配器
 */
class CloudDiskRedEnvelopAdapter : BaseQuickAdapter<CloudDiskGetUserCouponsEntity.CouponBean, BaseViewHolder> (R.layout.item_cloud_disk_red_envelop){
    override fun convert(holder: BaseViewHolder?, item: CloudDiskGetUserCouponsEntity.CouponBean?) {
        val tvMoney = holder?.getView<TextView> (R.id.item_cloud_disk_red_envelop_money)
        val tvInfo =  holder?.getView<TextView> (R.id.item_cloud_disk_red_envelop_info)
        val viewBottomLine = holder?.getView<View> (R.id.item_cloud_disk_red_envelop_bottom_line)

        // A null item or amount shows "0" rather than an empty label.
        tvMoney?.text = item?.coupons_amount?:"0"
        tvInfo?.text = item?.product_price


        // With 3 items, position 2 gets a 25dp spacer and positions 0 and 1 get 13dp each.
        val height = if (holder?.layoutPosition == itemCount - 1) getDp(25) else getDp(13)

        viewBottomLine?.layoutParams?.apply {
            this.height = height
        }


    }
}
