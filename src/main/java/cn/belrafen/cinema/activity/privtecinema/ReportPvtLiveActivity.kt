/*
 * Screen for reporting a private live channel. onCreate reads the channel id from the intent and
 * then calls initViews. initViews sets up the back button and the title, and it arms the report
 * button only once a reason is checked. Submitting sends the logged-in user id, the channel id and
 * the chosen reason text to RequestManager.reportChannel. The screen closes only when the response
 * status is true.
 */
package cn.belrafen.cinema.activity.privtecinema

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinNoSwipBaseActivity
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.report.ReportChannelBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 私密直播间举报页。
 * 提供举报原因单选、提交举报。
 */
class ReportPvtLiveActivity : PumpkinNoSwipBaseActivity() {

    /**
     * The order must match the order of the radio group's children, because a reason is picked by
     * child index.
     */
    private val reasons = arrayOf("色情低俗", "辱骂威胁", "垃圾广告", "政治敏感", "其他违法行为", "其他")
    private var reportContent = ""
    private var channelId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_prvate_live)
        // A missing extra leaves channelId empty, and it is still sent with the report.
        channelId = intent?.getStringExtra("channel_id") ?: ""
        initViews()
    }

    private fun initViews() {
        findViewById<View>(R.id.left_button).apply {
            visibility = View.VISIBLE
            setOnClickListener { onBackPressed() }
        }
        findViewById<TextView>(R.id.top_title_content).setText(R.string.report_title)

        val reportButton = findViewById<View>(R.id.act_report_pvt_live_tv_report)
        findViewById<RadioGroup>(R.id.layout_report_rg).setOnCheckedChangeListener { group, checkedId ->
            // 选中项在单选组中的位置对应举报原因
            val index = group.indexOfChild(group.findViewById(checkedId))
            // For example, checking the third child gives index 2, which maps to reasons[2]; an
            // index outside the array gives an empty reason.
            reportContent = if (index in reasons.indices) reasons[index] else ""
            // This runs on every check, so each new listener replaces the previous one.
            reportButton.setOnClickListener { submitReport() }
            reportButton.isClickable = true
        }
        // This runs before any check happens, so the button starts unclickable until the callback
        // above arms it.
        reportButton.isClickable = false
    }

    private fun submitReport() {
        val userInfo = LoginUserManager.getInstance().getUserInfo()
        val userId = userInfo.user_id
        val body = ReportChannelBody(userId, channelId, reportContent)
        RequestManager.reportChannel(body, object : ObserverCallback<SendMovieMessageEntity>() {
            // On failure, the message from the request layer is shown for 3000 ms and the screen
            // stays open.
            override fun onFailed(msg: String?) {
                ToastUtil.showToast(msg, 3000)
            }

            override fun onSuccess(response: SendMovieMessageEntity?) {
                // A null response is dropped with no toast.
                response ?: return
                // A false status shows the failure toast and leaves the screen open so the user
                // can submit again.
                if (response.getContent().isStatus()) {
                    ToastUtil.showToast(R.string.act_private_live_report_success, 3000)
                    finish()
                } else {
                    ToastUtil.showToast(R.string.repoort_failed, 3000)
                }
            }
        })
    }

    override fun onBackPressed() {
        // Logs FY7 before the default back handling; the title's back button also comes through
        // here.
        VCLogGlobal.getInstance().setActionLog("FY7")
        super.onBackPressed()
    }
}
