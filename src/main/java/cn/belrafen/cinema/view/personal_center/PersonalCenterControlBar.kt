/*
 * Shows the personal-center top bar. As a BehaviorControlBar, alphaChange fades its background
 * view. A tap on the message icon opens the message screen and logs id_message, and setTitle fills
 * the name text.
 */
package cn.belrafen.cinema.view.personal_center

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.fragment.PersonActionReportManager
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.view.personal_center.behavior.BehaviorControlBar

/**
 * 我的- 控制Bar
 *
 */
class PersonalCenterControlBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), BehaviorControlBar, View.OnClickListener {

//    bgView
    private lateinit var bgView: View

    /**
     * Nullable and public; setTitle does nothing while it is null.
     */
    var fragment_personal_center_name: TextView? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_personal_center_control_bar, this)

        bgView = findViewById(R.id.fragment_personal_center_title_bg_view)
        fragment_personal_center_name = findViewById(R.id.fragment_personal_center_name)

        findViewById<View>(R.id.fragment_personal_center_msg_icon).setOnClickListener(this)
        bgView.setOnClickListener(this)
    }


    /**
     * percent goes straight to alpha, so 0 leaves the background transparent and 1 makes it fully
     * opaque; View alpha expects a value from 0 to 1.
     */
    override fun alphaChange(percent: Float) {
        //页面滑动时候 个人中心的alpha变化
        bgView.alpha = percent
    }

    /**
     * 要处理各个icon的点击
     */
    override fun onClick(v: View) {
        // Views are told apart by id; the message icon opens the message screen before logging.
        when (v.id) {
//            消息中心
            R.id.fragment_personal_center_msg_icon -> {
                IntentUtil.jumpMessageActivity(context)
                //点击消息上报
                PersonActionReportManager.addLog("id_message")
            }
            else -> {

            }
        }
    }

    /**
     * 设置Title
     */
    fun setTitle(content: String) {
        fragment_personal_center_name?.let {
            it.text = content
        }
    }

}
