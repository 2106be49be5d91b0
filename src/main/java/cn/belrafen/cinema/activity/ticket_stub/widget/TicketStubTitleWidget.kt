/*
 * Title bar for the ticket stub screen, with back, help and share buttons and a title text. The
 * constructor finds the views, routes all three button clicks to this class's onClick, and sets
 * the default title. onClick maps each button id to one method of onClickTitleListener, and
 * nothing happens while that listener is null.
 */
package cn.belrafen.cinema.activity.ticket_stub.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R

class TicketStubTitleWidget @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), View.OnClickListener {

    private var mTitleBackBtn: ImageView? = null
    private var mTitleHelpBtn: ImageView? = null
    private var mTitleShareBtn: ImageView? = null
    private var mTitleText: TextView? = null

    // 电子票根的标题栏.
    init {
        FrameLayout.inflate(context, R.layout.widget_ticket_stub_title, this)
        mTitleBackBtn = findViewById(R.id.widget_ticket_stub_title_back_btn)
        mTitleHelpBtn = findViewById(R.id.widget_ticket_stub_title_help_btn)
        mTitleShareBtn = findViewById(R.id.widget_ticket_stub_title_share_btn)
        mTitleText = findViewById(R.id.widget_ticket_stub_title_title)
        // Selecting the TextView lets it run marquee scrolling if its layout enables that.
        mTitleText?.isSelected = true

        mTitleBackBtn?.setOnClickListener(this)
        mTitleHelpBtn?.setOnClickListener(this)
        mTitleShareBtn?.setOnClickListener(this)

        // Uses the default empty nickname, so the plain title shows until a caller passes a name.
        setTitle()
    }

    @SuppressLint("SetTextI18n")
    fun setTitle(userNickName: String? = "") {
        // Both null and empty give the plain title. Otherwise the nickname is prefixed, so "abc"
        // becomes "abc的电子票根".
        if (TextUtils.isEmpty(userNickName)) {
            mTitleText?.text = "电子票根"
        } else {
            mTitleText?.text = userNickName + "的电子票根"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.widget_ticket_stub_title_back_btn -> onClickTitleListener?.onClickTitleBack()
            R.id.widget_ticket_stub_title_help_btn -> onClickTitleListener?.onClickTitleHelp()
            R.id.widget_ticket_stub_title_share_btn -> onClickTitleListener?.onClickTitleShare()
        }
    }

    /**
     * This is read only when a click arrives, so setting it after construction works.
     */
    var onClickTitleListener: OnTicketStubTitleCallback? = null

    /**
     * The host implements this, with one method per title button.
     */
    interface OnTicketStubTitleCallback {
        fun onClickTitleBack()

        fun onClickTitleHelp()

        fun onClickTitleShare()
    }
}
