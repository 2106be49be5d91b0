/*
 * Bottom-anchored, full-width dialog 386 dp high that shows one image from
 * GetPopularityUrlResultContent, with a close button. All setup runs in init at construction, so
 * the content is built and the image requested even when show later declines to display it.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.live.GetPopularityUrlResultContent
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 直播弹窗
 * */
class LivePopularityDialog(val mContext: Context, val data: GetPopularityUrlResultContent?) : Dialog(mContext, R.style.CustomDialog){

    private var contentView: View? = null
    /**
     * dialog 宽高与位置
     */
    init {
        window?.let {
            // Decor padding is cleared so the content fills the full-width, bottom-gravity window.
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = dp2px2Int(386)
            it.attributes = lp
            it.setGravity(Gravity.BOTTOM)
        }
        contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_private_live_popularity, null, false)
        setContentView(contentView!!)
        loadContent(contentView)
        setCanceledOnTouchOutside(true)
    }

    private fun loadContent(contentView: View?){
        val contentimage = contentView?.findViewById<ImageView>(R.id.iv_img)
        val closeImg = contentView?.findViewById<ImageView>(R.id.iv_close)
        GlideUtils.loadImageView(context, data?.imgUrl, contentimage)

        // Close logs an action event through VCLogGlobal before dismissing.
        closeImg?.setOnClickListener {
            VCLogGlobal.getInstance().setActionLog("FYY41")
            dismiss()
        }
    }

    /**
     * Shows only when data.show equals "1" and imgUrl is non-empty. For example, null data makes
     * TextUtils.equals(null, "1") false and returns. A show of "1" with an imgUrl of "" also
     * returns without showing.
     */
    override fun show() {
        if (TextUtils.equals(data?.show, "1")) {
            if (data?.imgUrl.isNullOrEmpty()){
                return
            }
        } else {
            return
        }
        super.show()
    }
}
