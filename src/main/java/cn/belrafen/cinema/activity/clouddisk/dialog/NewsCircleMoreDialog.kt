/*
 * A bottom action sheet that offers either a block option or a report option, chosen by isUser,
 * plus a cancel option. The block and report rows call the same listener, so the caller gives that
 * listener its meaning through the isUser it passed. Each option runs its callback before
 * dismissing.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.getScreenWidth
import cn.belrafen.cinema.utils.dialog.PKBaseDialog

class NewsCircleMoreDialog(
    val isUser: Boolean,
    val listener:() -> Unit,
    val cancelListener:() ->Unit) : PKBaseDialog() {

    private var mTvBlock:TextView ? = null
    private var mTvreport:TextView ? = null
    private var mTvcancel:TextView ? = null


    override fun getLayoutRes(): Int {
        return R.layout.dialog_news_circle_report
    }

    /**
     * Evaluated once, when the dialog object is constructed, not each time it is shown.
     */
    override var windowWidth: Int = getScreenWidth()

    override fun afterInflateView(rootView: View) {
        mTvBlock = rootView.findViewById(R.id.tv_block)
        mTvreport = rootView.findViewById(R.id.tvReport)
        mTvcancel = rootView.findViewById(R.id.tvCancel)

        mTvBlock?.visibility = if(isUser) View.VISIBLE else View.GONE
        mTvreport?.visibility = if(isUser) View.GONE else View.VISIBLE
        mTvcancel?.setOnClickListener {
            cancelListener.invoke()
            dismiss()
        }

        // Only the visible row gets a click handler; the hidden one has none.
        if(isUser){
            mTvBlock?.setOnClickListener {
                listener.invoke()
                dismiss()
            }
        }else
            mTvreport?.setOnClickListener {
                listener.invoke()
                dismiss()
            }
    }




    override fun beforeSetAttribute(params: WindowManager.LayoutParams) {
        super.beforeSetAttribute(params)
        params.gravity = Gravity.BOTTOM or Gravity.START
    }
}
