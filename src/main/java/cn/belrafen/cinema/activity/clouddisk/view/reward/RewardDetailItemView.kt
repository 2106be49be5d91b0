/*
 * Shows one reward record as a row: the inflated layout's four text views are looked up once, and
 * setData() fills them, turning null fields into empty text.
 */
package cn.belrafen.cinema.activity.clouddisk.view.reward

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity

class RewardDetailItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mNameView:TextView? = null
    private var mTimeView:TextView? = null
    private var mMoneyView:TextView? = null
    private var mTypeView:TextView? = null

    init {
        // Inflation must come before initView(), whose lookups find children of this layout.
        inflate(context, R.layout.view_item_cloud_disk_reward_detail, this)
        initView()
    }

    private fun initView() {
        mNameView = findViewById(R.id.view_item_cloud_disk_reward_detail_name)
        mTimeView = findViewById(R.id.view_item_cloud_disk_reward_detail_time)
        mMoneyView = findViewById(R.id.view_item_cloud_disk_reward_detail_money)
        mTypeView = findViewById(R.id.view_item_cloud_disk_reward_detail_title)
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    fun setData(data:CloudDiskRewardDetailEntity.RecordBean?) {
        // 打赏类型：USER 为关注打赏，其余为转存打赏
        val tipType = if (TextUtils.equals(data?.tip_type, "USER")) "关注打赏" else "转存打赏"
        // The price is treated as hundredths, so 1234 shows as 12.34 and a null price as 0.00; any
        // conversion exception also yields 0.00.
        val priceStr = try {
            val price = data?.price?.toInt() ?: 0
            String.format("%.2f", price / 100.0)
        } catch (e:Exception) {
            "0.00"
        }
        val nickName = data?.user_nickname ?: ""
        mNameView?.text = nickName
        mTimeView?.text = data?.time ?: ""
        // The amount is always prefixed with a minus sign, e.g. -12.34.
        mMoneyView?.text = "-${priceStr}"
        // The type label is shown followed by a full-width colon.
        mTypeView?.text = "${tipType}："
    }

}
