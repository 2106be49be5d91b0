/*
 * Shows a single incoming report about a user, with one action to handle it now and one to ignore
 * it. onReceiveNewReport stores the report entity, fills in the message and resets both actions.
 * Until it has run, both clicks return early because there is no entity or its user_id is empty.
 * Handling asks the listener to show the user's personal info and then sends reportUserConfirm;
 * ignoring notifies the listener first and then sends userIgnoreReport. isCurrentReport and
 * reportDealSuccess compare a user id with the stored report, so the host can route results to
 * this view.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.StatusEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import com.belrafen.vcinemalibrary.entity.MqttReportReceiveEntity
import retrofit2.Call
import retrofit2.Response

class LiveReportView @JvmOverloads constructor(
    mContext: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(mContext, attributeSet), View.OnClickListener {

    private var reportReceiveEntity : MqttReportReceiveEntity? = null
    private lateinit var tvReportContent: TextView
    private lateinit var tvIgnore: TextView
    private lateinit var tvDetailReport: TextView
    /**
     * Sent as the channel in both requests; it keeps its initial value until the host assigns one.
     */
    var channelId = ""
    /**
     * Notified on both actions; when it is null, the actions still send their requests.
     */
    var listener: EventListener? = null

    init {
        initViews(mContext, attributeSet)
    }

    private fun initViews(context: Context?, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_report, this, true)
        tvReportContent = findViewById(R.id.tv_report_content)
        tvIgnore = findViewById(R.id.tv_ignore)
        tvDetailReport = findViewById(R.id.tv_detail_report)
        tvIgnore.setOnClickListener(this)
        tvDetailReport.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_detail_report -> {
                dealThisReport()
            }
            R.id.tv_ignore -> {
                if (reportReceiveEntity == null || TextUtils.isEmpty(reportReceiveEntity?.user_id)) {
                    return
                }
                // The listener is notified before ignoreThisReport repeats the same checks and
                // sends the request.
                listener?.ignoreReport(reportReceiveEntity!!.user_id)
                ignoreThisReport()
            }
        }
    }

    private fun dealThisReport() {
        // Handling needs both user_id and user_name because both go to the listener, while
        // ignoring needs only user_id.
        if (reportReceiveEntity == null || TextUtils.isEmpty(reportReceiveEntity?.user_id) || TextUtils.isEmpty(reportReceiveEntity?.user_name)){
            return
        }
        listener?.shouldShowPersonalInfo(reportReceiveEntity!!.user_id, reportReceiveEntity!!.user_name)
        val params: MutableMap<String, Any> = mutableMapOf()
        params["channel_id"] = channelId
        params["user_id"] = reportReceiveEntity!!.user_id

        // The success callback is empty and failure only defers to the base callback, so the
        // view's text does not change here; it changes only when reportDealSuccess is called.
        getApiServiceInstance().reportUserConfirm(channelId,reportReceiveEntity!!.user_id)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {
                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {

                }

                override fun onFailureWithErrorMessage(
                    errorCode: String,
                    call: Call<StatusEntity>,
                    throwable: Throwable
                ) {
                    super.onFailureWithErrorMessage(errorCode, call, throwable)
                }
            })
    }

    private fun ignoreThisReport() {
        if (reportReceiveEntity == null || TextUtils.isEmpty(reportReceiveEntity?.user_id)){
            return
        }
        val params: MutableMap<String, Any> = mutableMapOf()
        params["channel_id"] = channelId
        params["user_id"] = reportReceiveEntity!!.user_id
        // Only success is overridden and it does nothing, so tvIgnore stays visible until
        // reportDealSuccess or a new report changes it.
        getApiServiceInstance().userIgnoreReport(params)
            .enqueue(object : BaseRetrofitCallBack<StatusEntity>() {

                override fun onSuccess(
                    call: Call<StatusEntity>,
                    response: Response<StatusEntity>,
                    entity: StatusEntity
                ) {

                }
            })
    }

    /**
     * True only when a report is stored, its user_id is non-empty and it equals userId.
     */
    fun isCurrentReport(userId: String): Boolean {
        if (reportReceiveEntity == null) {
            return false
        }
        if (TextUtils.isEmpty(reportReceiveEntity?.user_id)) {
            return false
        }
        if (userId != reportReceiveEntity!!.user_id) {
            return false
        }
        return true
    }


    fun onReceiveNewReport(reportReceiveEntity: MqttReportReceiveEntity) {
        this.reportReceiveEntity = reportReceiveEntity

        // Arguments fill hall_report_content's placeholders in order: report count, user name,
        // reason.
        tvReportContent.text = context.getString(
            R.string.hall_report_content,
            reportReceiveEntity.report_num,
            reportReceiveEntity.user_name,
            reportReceiveEntity.reason
        )
        // Resetting the text, color and clickability undoes an earlier reportDealSuccess, so the
        // same view serves the next report.
        tvDetailReport.text = "立即处理"
        tvDetailReport.setTextColor(resources.getColor(R.color.r_F42C2C))
        tvDetailReport.isClickable = true

        tvIgnore.visibility = VISIBLE
    }

    /**
     * Returns false and leaves the UI unchanged unless dealUser equals the stored report's
     * non-empty user_id. Types 0, 1 and 2 each get a fixed status label, and any other type clears
     * the text. In every matching case the action turns grey and unclickable, and the ignore
     * action is hidden.
     */
    fun reportDealSuccess(type: Int, dealUser: String): Boolean {
        if (reportReceiveEntity == null) {
            return false
        }
        if (TextUtils.isEmpty(reportReceiveEntity?.user_id)) {
            return false
        }
        if (dealUser != reportReceiveEntity!!.user_id) {
            return false
        }

        when (type) {
            0 -> {
                tvDetailReport.text = "已被禁言"
            }
            1 -> {
                tvDetailReport.text = "已被拉黑"
            }
            2 -> {
                tvDetailReport.text = "已被踢出"
            }
            else -> {
                tvDetailReport.text = ""
            }
        }
        tvDetailReport.setTextColor(resources.getColor(R.color.color_9f9f9f))
        tvDetailReport.isClickable = false

        tvIgnore.visibility = GONE
        return true
    }

    fun setFullScreen(isFullScreen: Boolean) {
        // Only the full-screen case changes the layout: the content wraps and ends at tv_ignore.
        // Passing false does not restore the earlier parameters.
        val layoutParams = tvReportContent.layoutParams as LayoutParams
        if (isFullScreen) {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.rightToLeft = R.id.tv_ignore
            tvReportContent.layoutParams = layoutParams
        }
    }

    /**
     * Implemented by the host; each callback runs on click, before its related request is sent.
     */
    interface EventListener {
        /**
         * 向直播间推送忽略了该条举报
         */
        fun ignoreReport(userId:String)

        /**
         * 请求个人信息的showPopWindow
         */
        fun shouldShowPersonalInfo(userId:String, userName: String)
    }
}
