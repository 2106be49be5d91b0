/*
 * Shows the user's coupons in a list and, when the use button is tapped, logs the coupon details
 * and closes. setData stores the entity and passes its coupon list to an adapter that exists from
 * construction, so data can be given before or after initView attaches that adapter to the list.
 * The invalid-time text and the button click only work once initView has looked up the views.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.adapter.CloudDiskRedEnvelopAdapter
import cn.belrafen.cinema.activity.loverfriends.dialog.BaseDialog
import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager

class CloudRedEnvelopeDialog(context : Context?) : BaseDialog(context), View.OnClickListener{

    private val mAdapter = CloudDiskRedEnvelopAdapter()

    private var mListView : RecyclerView? = null
    private var mInvalidTimeView : TextView? = null
    private var mUseBtn : ImageView? = null
    private var mData : CloudDiskGetUserCouponsEntity? = null

    override fun initView() {
        mListView = findViewById(R.id.dialog_cloud_red_envelope_list)
        mInvalidTimeView = findViewById(R.id.dialog_cloud_red_envelope_time_invalid)
        mUseBtn = findViewById(R.id.dialog_cloud_red_envelope_use_btn)
        mListView?.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
        mUseBtn?.setOnClickListener(this)
    }

    override fun initLayoutRes(): Int {
        return R.layout.dialog_cloud_red_envelope
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.dialog_cloud_red_envelope_use_btn ->{
                // Every value is read through the stored entity, so a click before setData logs
                // nulls, and the used status falls back to false.
                CloudDiskLogManager.clickCouponsListDialogSureLog(mData?.original_price,mData?.can_used_coupon_code,mData?.tip_product_code,mData?.coupon_used_status?:false,mData?.coupon_price)
                dismiss()
            }
        }
    }

    fun setData(data : CloudDiskGetUserCouponsEntity?,isAutoShow : Boolean = false){
        mData = data
        // A null entity and a null coupon list both become an empty list, which replaces whatever
        // the adapter showed before.
        val couponList = data?.coupon_list?:mutableListOf<CloudDiskGetUserCouponsEntity.CouponBean>()
        mAdapter.setNewData(couponList)

    }

    fun updateInvalidTime(invalidTime : String?){
        // Does nothing while the view is still null, that is, before initView has run.
        mInvalidTimeView?.text = invalidTime
    }
}
