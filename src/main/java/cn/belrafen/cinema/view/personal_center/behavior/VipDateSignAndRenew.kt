/*
 * A membership card view that inflates its own layout, styles the renew button and opens a payment
 * page when anywhere on the card is tapped. setData fills the end date, phone and description
 * lines, with fixed text for expired international members and a different date format overseas.
 */
package cn.belrafen.cinema.view.personal_center.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.fragment.PersonActionReportManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.basic.view.util.getColor
import com.belrafen.vcinemalibrary.utils.SPUtils

class VipDateSignAndRenew @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Overseas users open the URL under INTERNATION_PAY_TIP_URL; others need
     * H5_ANDROID_NEW_PAY_URL to be present and then open the URL under PAY_H5_URL_ADD_HDR. The
     * action log is added on every click, even when no page opens.
     */
    private val clickListener = OnClickListener {
        if (PumpkinGlobal.getInstance().isOverseas) {
            if (SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL") != null) { //先看国际会员页面
                SPUtils.getInstance().getString("INTERNATION_PAY_TIP_URL")?.let {
                    IntentUtil.jumpPayActivity(context, it, "X11")
                }
            }
        } else {  //续费页面
            if (SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL") != null) {
                SPUtils.getInstance().getString("PAY_H5_URL_ADD_HDR")?.let {
                    IntentUtil.jumpPayActivity(context, it, "X11")
                }
            }
        }
        PersonActionReportManager.addLog("id_pay_now")
    }

    private lateinit var vipEndDataView: TextView //有效期
    private lateinit var userPhone: TextView
    private lateinit var vipDesc: TextView

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        setBackgroundResource(R.drawable.bg_vip_renew)

        // Inflated straight into this view, so the lookups below find views among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_vip_date_sign_and_renew, this)

        //续费按钮
        val btn = findViewById<View>(R.id.view_vip_date_sign_and_renew_btn)

        btn.background =
            ShapeFactory.newInstanceGradient(5.getDp2Float(), getColor(R.color.color_fbdda7), getColor(R.color.color_c9a463))

        // Attached to the whole card rather than to the button.
        setOnClickListener(clickListener)

        vipEndDataView = findViewById(R.id.view_vip_date_sign_and_renew_end_date)

        userPhone = findViewById(R.id.view_vip_date_sign_and_renew_phone)

        vipDesc = findViewById(R.id.view_vip_date_sign_and_renew_desc)
    }

    //设置 手机号， vip 可达时间
    fun setData(endData: String, userPhoneStr: String, userDesc: String?, userRenewCount: String?) {
        val userInformation = LoginUserManager.getInstance().getUserInfo()
        //失效的国际版的标签也得跟着变化
        if (userInformation?.international_user_type == Config.INTERNATION_PAST_DUE) {
            vipEndDataView.text = "您还不是国际会员"
            userPhone.text = "续费会员全程无广告看大片!"
        } else {
            // Overseas dates show dots replaced by dashes; otherwise the renew count follows after
            // a space, and a null count prints as the text null.
            vipEndDataView.text = if (PumpkinGlobal.getInstance().isOverseas) {
                "国际会员有效期至：${endData.replace(".", "-")}"
            } else {
                "会员有效期至：$endData $userRenewCount"
            }
            userPhone.text = userPhoneStr
        }
        // Set in both branches; a null description shows as empty text.
        vipDesc.text = userDesc
    }
}
