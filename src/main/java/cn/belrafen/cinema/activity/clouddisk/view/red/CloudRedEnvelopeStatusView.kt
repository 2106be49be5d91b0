/*
 * Shows a product's red envelope coupon status and counts down to its expiry. initData fetches the
 * user's coupons and stores the response in mEntity. It derives mStatus, starts the countdown and
 * then either opens the dialog automatically or switches the status view at once. A tapped view
 * opens the same dialog by hand. Each tick rewrites the expiry text and any open dialog. When the
 * countdown finishes, the status resets to NONE, the dialog is dismissed and the listener is told.
 * The countdown is stopped on detach and, when hosted by an AppCompatActivity, on destroy.
 */
package cn.belrafen.cinema.activity.clouddisk.view.red

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.dialog.CloudRedEnvelopeDialog
import cn.belrafen.cinema.entity.CloudDiskGetUserCouponsEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager

import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.TimeUtil

import kotlinx.coroutines.Job

import retrofit2.Call
import retrofit2.Response

/**
 * description : 云探策红包状态 View
 */

class CloudRedEnvelopeStatusView : FrameLayout {

    private val TAG = CloudRedEnvelopeStatusView::class.java.simpleName

    private var mLayout: LinearLayout? = null
    private var mUnitView: TextView? = null
    private var mStatusView: TextView? = null
    private var mInfoView: TextView? = null
    private var mInvalidView: TextView? = null
    /**
     * Created on first display and reused afterwards.
     */
    private var mRedEnvelopeListDialog: CloudRedEnvelopeDialog? = null
    private var mInvalidTimeJob: Job? = null

    /**
     * The last status derived from a response. It is reapplied when an automatically shown dialog
     * is dismissed.
     */
    private var mStatus: RedEnvelopeStatus = RedEnvelopeStatus.NONE
    /**
     * Null until the first successful response. While it is null, taps do nothing.
     */
    private var mEntity: CloudDiskGetUserCouponsEntity? = null
    private var mCurrProductCode: String? = ""
    /**
     * Called on every status switch, including NONE, and again when the countdown ends.
     */
    var onStatusViewListener: OnStatusViewInterface? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        View.inflate(context, R.layout.view_cloud_red_envelope_status, this)

        initView()

        // The destroy observer is registered only for an AppCompatActivity context. In any other
        // host, only onDetachedFromWindow stops the countdown.
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onRemove() {
                    PkLog.d(TAG, "页面关闭，停止计时")
                    stopInvalidTimeCalc()
                }
            })
        }
    }

    private fun initView() {
        // INVISIBLE keeps the view's layout space while nothing is shown.
        this.visibility = View.INVISIBLE
        mLayout = findViewById(R.id.view_cloud_red_envelope_status_layout)
        mUnitView = findViewById(R.id.view_cloud_red_envelope_status_unit)
        mStatusView = findViewById(R.id.view_cloud_red_envelope_status_text)
        mInfoView = findViewById(R.id.view_cloud_red_envelope_status_info)
        mInvalidView = findViewById(R.id.view_cloud_red_envelope_status_time_invalide)

        this.setOnClickListener {
            showRedEnvelopeListDialog(false)
            // Logs the tap from the entity's fields, with coupon_used_status falling back to false
            // while there is no entity.
            CloudDiskLogManager.clickCouponsStatusViewLog(mEntity?.original_price, mEntity?.can_used_coupon_code, mEntity?.tip_product_code, mEntity?.coupon_used_status ?: false, mEntity?.coupon_price)
        }
    }

    /**
     * 显示弹框
     */
    private fun showRedEnvelopeListDialog(isAutoShow:Boolean) {
        if (mEntity == null) return

        if (mRedEnvelopeListDialog == null) {
            mRedEnvelopeListDialog = CloudRedEnvelopeDialog(context)
        }

        mRedEnvelopeListDialog?.also { dialog ->
            dialog.show()
            dialog.setData(mEntity, isAutoShow)
            // The listener is replaced on each show. Only an automatic show switches the status
            // view on dismiss, because in that path initData skipped the switch.
            dialog.setOnDismissListener {
                if(isAutoShow){
                    switchStatusView(mStatus,mEntity?.coupon_price ?: "")
                }

            }
        }
    }

    /**
     * 计时
     */
    @SuppressLint("SetTextI18n")
    private fun startInvalidTimeCalc(invalidTime: Int) {
        // Stops any running countdown first, so a repeated initData does not leave an earlier
        // countdown ticking.
        stopInvalidTimeCalc()
        // Seconds become milliseconds for TimeUtil; for example, 90 seconds is passed as 90000.
        // The text is set at once so it appears before the first tick.
        val time = TimeUtil.formatTime(invalidTime * 1000L) + " 后失效"
        mInvalidView?.text = time

        // The first lambda gets the remaining seconds on each tick, and the second runs when the
        // countdown ends.
        CloudRedEnvelopeValidLooper.start(invalidTime, { next ->
            val time = TimeUtil.formatTime(next * 1000L) + " 后失效"
            mInvalidView?.text = time

            mRedEnvelopeListDialog?.also { dialog ->
                if (dialog.isShowing)
                    dialog.updateInvalidTime(time)
            }

            LogUtil.d(TAG, "计时中。。。。$time")
        }, {
            LogUtil.d(TAG, "计时完成")
            mStatus = RedEnvelopeStatus.NONE
            // The status is reset before dismissing, so the dialog's dismiss listener reapplies
            // NONE in the automatic case.
            switchStatusView(mStatus)
            mRedEnvelopeListDialog?.also { it.dismiss() }
            onStatusViewListener?.onInValid()
        })
    }

    private fun stopInvalidTimeCalc() {
        LogUtil.d(TAG, "停止计时")
        CloudRedEnvelopeValidLooper.stop()
    }

    /**
     * 切换当前状态
     */
    private fun switchStatusView(status: RedEnvelopeStatus, money: String? = "") {
        // AVAILABLE shows the amount with its unit, NOT_AVAILABLE shows a fixed text without the
        // unit, and NONE hides the view and leaves the background unchanged.
        when (status) {
            RedEnvelopeStatus.AVAILABLE -> {
                this.visibility = View.VISIBLE
                mUnitView?.visibility = View.VISIBLE
                mStatusView?.text = "${money.toString()}"
                mLayout?.setBackgroundResource(R.drawable.bg_cloud_red_envelop_status_available)
            }
            RedEnvelopeStatus.NOT_AVAILABLE -> {
                this.visibility = View.VISIBLE
                mUnitView?.visibility = View.GONE
                mStatusView?.text = "无可用"
                mLayout?.setBackgroundResource(R.drawable.bg_cloud_red_envelop_status_available_no)
            }
            RedEnvelopeStatus.NONE -> {
                this.visibility = View.INVISIBLE
                mUnitView?.visibility = View.GONE
                mStatusView?.text = ""
            }
        }

        onStatusViewListener?.onStatusChange(status, mEntity)
    }

    fun initData(productCode: String?) {
        PkLog.d(TAG, "初始化数据")
        mCurrProductCode = productCode

        // A null product code is sent as an empty string.
        val client = apiServiceInstance.getUserCoupons(productCode ?: "")
        client.enqueue(object : BaseRetrofitCallBack<CloudDiskGetUserCouponsEntity>() {
            override fun onSuccess(call: Call<CloudDiskGetUserCouponsEntity>, response: Response<CloudDiskGetUserCouponsEntity>, entity: CloudDiskGetUserCouponsEntity) {
                mEntity = entity
                val couponPrice = entity.coupon_price ?: ""
                // A missing expiry falls back to the string "0". Text that fails to parse leaves
                // itime at 0, which is handled the same as having no coupon.
                val invalidTime = entity.expiration_second ?: "0"
                var itime = 0
                try {
                    itime = invalidTime.toInt()
                } catch (ignore: Exception) {}

                // For example, is_has_coupon true with "120" starts a 120 second countdown. With
                // "0" or "abc", the status is set to NONE instead.
                when (entity.is_has_coupon && itime > 0) {
                    true -> {
                        // coupon_used_status true maps to AVAILABLE, and false maps to
                        // NOT_AVAILABLE.
                        mStatus = if (entity.coupon_used_status) RedEnvelopeStatus.AVAILABLE else RedEnvelopeStatus.NOT_AVAILABLE
                        startInvalidTimeCalc(itime)

                        // With is_dialog set, the status view stays unchanged until the dialog is
                        // dismissed.
                        if (entity.is_dialog) {
                            showRedEnvelopeListDialog(true)
                        } else {
                            switchStatusView(mStatus, couponPrice)
                        }
                    }
                    else -> {
                        mStatus = RedEnvelopeStatus.NONE
                        switchStatusView(mStatus, couponPrice)
                    }
                }
            }

            override fun onFailure(call: Call<CloudDiskGetUserCouponsEntity>, throwable: Throwable) {
                super.onFailure(call, throwable)
                // A failure hides the view but keeps any mEntity from an earlier success, so a tap
                // can still open the dialog.
                switchStatusView(RedEnvelopeStatus.NONE)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown once the view leaves the window, so its ticks no longer write to
        // this view.
        stopInvalidTimeCalc()
    }
}
