/*
 * Shows a user's login day count, total watch time text and VIP end date text in a RelativeLayout
 * that inflates its own layout and background, and opens the pay web page when the pay label is
 * tapped. Every constructor calls initViews, which binds the four label fields, so dealData can be
 * called any time after construction to copy values from a UserInfo into the labels.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 功能描述：个人已经使用时长信息
 *
 */
class RenewDateInfoView : RelativeLayout, View.OnClickListener {

    /**
     * These are lateinit and assigned only in initViews; reading one before that runs throws.
     */
    lateinit var tv_have_stay_day_num: TextView
    lateinit var tv_have_see_hour_num: TextView
    lateinit var tv_vip_end_date: TextView
    lateinit var tv_go_pay: TextView

    constructor(context: Context?) : super(context) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // Inflating with this as root attaches the children to this layout, which is why the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_renew_date_info_layout, this)
        setBackgroundResource(R.drawable.renew_date_info_bg)
        tv_have_stay_day_num = findViewById(R.id.tv_have_stay_day_num)
        tv_have_see_hour_num = findViewById(R.id.tv_have_see_hour_num)
        tv_vip_end_date = findViewById(R.id.tv_vip_end_date)
        tv_go_pay = findViewById(R.id.tv_go_pay)
        // The view itself is the listener, and onClick picks the action by the clicked view's id.
        tv_go_pay.setOnClickListener(this)
    }

    /**
     * 填充数据
     */
    public fun dealData(userInfo: UserInfo) {
        //用于显示用户登录天数
        tv_have_stay_day_num.setText(userInfo.login_days.toString())

        // The watch total and the end date arrive as ready-made strings from UserInfo and are not
        // formatted here.
        tv_have_see_hour_num.setText(userInfo.user_movie_total_str)
        tv_vip_end_date.setText(userInfo.user_vip_end_date_desc)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_go_pay -> {
                // An action log entry with a fixed code is recorded before the pay page opens.
                VCLogGlobal.getInstance().setActionLog("P80")
                IntentUtil.jumpToPayWebActivity(context)
            }
        }
    }
}
