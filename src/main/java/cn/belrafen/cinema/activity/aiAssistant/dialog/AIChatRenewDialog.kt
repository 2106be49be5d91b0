package cn.belrafen.cinema.activity.aiAssistant.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.privtecinema.BaseRenewPromptDialog
import cn.belrafen.cinema.pumpkin_log.ai.AiAssistantLogManager
import cn.belrafen.cinema.utils.IntentUtil
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Shown by the AI chat when a user whose membership has expired taps a recommended movie: the
 * movie cannot be played until the membership is renewed.
 *
 * "续费" closes the dialog and opens the pay page (H5_ANDROID_NEW_PAY_URL); the close icon only
 * closes it. Both taps are logged (C0647 / C0012 on page P0534). Uses the renew prompt layout
 * dialog_overdue, anchored at the bottom like the other renew prompts.
 */
class AIChatRenewDialog : BaseRenewPromptDialog() {

    override var factor: Float = 0.4f

    override fun getLayoutResId(): Int = R.layout.dialog_overdue

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.overdue_tv_title)!!.text = "会员已到期，续费后即可继续观看影片"
        view.findViewById<ImageView>(R.id.overdue_iv_close)!!.setOnClickListener {
            AiAssistantLogManager.buriedRenewDialogClose()
            dismiss()
        }
        view.findViewById<View>(R.id.dialog_overdue_renew)!!.setOnClickListener {
            AiAssistantLogManager.buriedRenewDialogRecharge()
            dismiss()
            IntentUtil.jumpPayActivity(requireContext(), SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL"), null)
        }
    }
}
