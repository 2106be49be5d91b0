/*
 * Shows a full-screen popup over the player with share targets and an optional share-task image,
 * and reports a share record to the server after a share. The caller passes the share entity,
 * movie id and one visibility flag per target to show(), which stores them, sets up the layout and
 * opens the popup. Taps go through onClick, which drops repeat taps within 500 ms, logs an action
 * code that usually depends on membership expiry, and dismisses the popup. The WeChat, Moments and
 * collect targets then call share(), which hands the content to UMShareUtils. The listener
 * registered there calls addShareRecord with the stored movieId.
 */
package cn.belrafen.cinema.list_player.view

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ShareQrCodeEntity
import cn.belrafen.cinema.entity.commentshare.CommentShareResult
import cn.belrafen.cinema.entity.commentshare.CommitCommentShareBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.UMShareUtils
import cn.belrafen.cinema.utils.share.ShareType
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.comments.base.BaseFullAnimPopupLayout

import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PlayerShareWechatView(context:Context, attrs: AttributeSet?):BaseFullAnimPopupLayout(context, attrs), View.OnClickListener {

    private var shareTaskImageView: ImageView?=null
    private var circleLayout:LinearLayout?=null
    private var weiboLayout:LinearLayout?=null
    private var collectLayout:LinearLayout?=null
    private var wechatLayout:LinearLayout?=null
    private var wechatIcon:ImageView?=null
    private var circleIcon:ImageView?=null
    private var weiboIcon:ImageView?=null
    private var collectIcon:ImageView?=null
    /**
     * Set to true on every share() call and never reset in this class, so it stays true for the
     * rest of the instance's life once any share starts.
     */
    var isShareClicked = false
    /**
     * Stays null until show() runs; every read goes through safe calls.
     */
    private var shareQrCodeEntity :ShareQrCodeEntity?=null
    private var movieId :String?=null

    /**
     * Holds an elapsedRealtime value in milliseconds. Starting at 0 lets the first tap through
     * unless the device booted less than 500 ms earlier.
     */
    private var lastClickTime:Long = 0

    override fun initLayoutId(): Int {
        return R.layout.view_share_wechat
    }


    /**
     * Inside this View extension, an unqualified this and findViewById refer to the receiver, so
     * the popup itself has to be passed as this@PlayerShareWechatView to act as the click
     * listener.
     */
    override fun View.initView() {
         shareTaskImageView = findViewById(R.id.iv_share_task_img)
         weiboLayout = findViewById(R.id.ll_sina)
         collectLayout = findViewById(R.id.ll_collect)
         wechatLayout = findViewById(R.id.ll_weixin)
         circleLayout = findViewById(R.id.wx_friends)
         wechatIcon = findViewById(R.id.iv_wx)
        circleIcon = findViewById(R.id.iv_wxf)
        weiboIcon = findViewById(R.id.iv_sina)
        collectIcon =  findViewById(R.id.iv_wx_collect)

        // Listeners go on the target layouts rather than on the icons inside them, and onClick
        // matches these container ids.
        shareTaskImageView?.setOnClickListener(this@PlayerShareWechatView)
        collectLayout?.setOnClickListener(this@PlayerShareWechatView)
        weiboLayout?.setOnClickListener(this@PlayerShareWechatView)
        wechatLayout?.setOnClickListener(this@PlayerShareWechatView)
        circleLayout?.setOnClickListener(this@PlayerShareWechatView)
    }

    override fun initTransparency(): Float {
        return 1f
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        // Example: a tap at 10 000 ms passes and is stored, and a tap at 10 300 ms is dropped
        // because 300 < 500. The stored time stays 10 000, so a tap at 10 600 passes again.
        var nowTime = SystemClock.elapsedRealtime()
        if (nowTime - lastClickTime < 500) return
        lastClickTime = nowTime
        when(v.id){
            // Opens the destination named by the entity's terminal code and extend value instead
            // of sharing.
            R.id.iv_share_task_img ->{
                if (PumpkinAppGlobal.getInstance().isMemberExpired) {
                    VCLogGlobal.getInstance().setActionLog("F97")
                }else{
                    VCLogGlobal.getInstance().setActionLog("F85")
                }
                CodeJumpUtils.jumpActivity(shareQrCodeEntity?.content?.terminal_code.toString(),shareQrCodeEntity?.content?.terminal_extend_value)
                dismiss()
            }
            // Unlike the other branches, this one logs the same code whether or not the membership
            // has expired.
            R.id.ll_collect ->{
                VCLogGlobal.getInstance().setActionLog("F89")
                dismiss()
                share(ShareType.WxCollect)
            }
            // This branch only logs and dismisses and does not call share().
            R.id.ll_sina ->{
                if (PumpkinAppGlobal.getInstance().isMemberExpired) {
                    VCLogGlobal.getInstance().setActionLog("F96")
                }else{
                    VCLogGlobal.getInstance().setActionLog("F88")
                }
                dismiss()
            }
            R.id.ll_weixin ->{
                if (PumpkinAppGlobal.getInstance().isMemberExpired) {
                    VCLogGlobal.getInstance().setActionLog("F95")
                }else{
                    VCLogGlobal.getInstance().setActionLog("F86")
                }
                dismiss()
                share(ShareType.Wechat)
            }
            R.id.wx_friends ->{
                if (PumpkinAppGlobal.getInstance().isMemberExpired) {
                    VCLogGlobal.getInstance().setActionLog("F94")
                }else{
                    VCLogGlobal.getInstance().setActionLog("F87")
                }
                dismiss()
                share(ShareType.WxCircle)
            }
        }
    }

    /**
     * Requires the context to be an Activity, because the cast throws otherwise.
     */
    fun share(share_media: ShareType) {
        isShareClicked = true
        // Example: a 1080 px wide screen gives 270, which replaces both the <width> and <height>
        // placeholders in share_img to form a square logo URL.
        val quarterScreenWidth: Int = ScreenUtils.getScreenWidth(context as Activity) / 4
        var shareLogo = ""
        if (!TextUtils.isEmpty(shareQrCodeEntity?.content?.share_img)) {
            shareLogo = shareQrCodeEntity?.content?.share_img!!.replace("<width>", quarterScreenWidth.toString())
                    .replace("<height>", quarterScreenWidth.toString())
        }
        // The mini-program path is taken only when share_mode is "APPLET" and the target is
        // Wechat. TextUtils.equals tolerates a null mode, and Moments and collect always use
        // shareMedia.
        if (TextUtils.equals("APPLET", shareQrCodeEntity?.content?.share_mode) && share_media === ShareType.Wechat) {
            UMShareUtils.shareUMMin(
                context as Activity, share_media,
                shareQrCodeEntity?.content?.share_qr_code, shareLogo,
                shareQrCodeEntity?.content?.share_title,
                shareQrCodeEntity?.content?.share_desc, false,
                Constants.getWeChatSWAOI(), shareQrCodeEntity?.content?.share_applet_qr_code
            )
        } else {
            UMShareUtils.shareMedia(
                context as Activity, share_media,
                shareQrCodeEntity?.content?.share_qr_code, shareLogo,
                shareQrCodeEntity?.content?.share_title,
                shareQrCodeEntity?.content?.share_desc,
                "http://www.wandoujia.com/apps/cn.belrafen.cinema"
            )

        }

        // The listener is registered again on every share call, and it sends the record whenever
        // UMShareUtils invokes it.
        UMShareUtils.setOnUMShareResultListener {
            addShareRecord()
        }

    }

    /**
     * Must run after initView has bound the views, because the task image view is dereferenced
     * with !! when a task image URL is present.
     */
    fun show(
        shareQrCodeEntity: ShareQrCodeEntity,
        movieId: String,
        share_wechat_status: Boolean,
        share_circle_of_friends_status: Boolean,
        share_weibo_status: Boolean,
        share_collection_status: Boolean
    ) {
        this.shareQrCodeEntity = shareQrCodeEntity
        this.movieId = movieId
        // The task image is only made visible here and never hidden, so an empty URL leaves its
        // visibility as it already was.
        if (!TextUtils.isEmpty(shareQrCodeEntity.content.share_task_img)){
            GlideUtil.loadUrl(shareTaskImageView!!, shareQrCodeEntity.content.share_task_img)
            shareTaskImageView?.visibility  = View.VISIBLE
        }

        if (share_circle_of_friends_status){
            circleLayout?.visibility = View.VISIBLE
        }else circleLayout?.visibility=View.GONE
        if (share_wechat_status){
            wechatLayout?.visibility = View.VISIBLE
        }else wechatLayout?.visibility=View.GONE
        if (share_collection_status){
            collectLayout?.visibility = View.VISIBLE
        }else collectLayout?.visibility=View.GONE
        if (share_weibo_status){
            weiboLayout?.visibility = View.VISIBLE
        }else weiboLayout?.visibility=View.GONE
        // The icons are set to 45 dp only when all four targets are shown, and otherwise keep
        // their layout sizes. Assigning layoutParams back to each view makes it re-measure with
        // the new size.
        if (share_wechat_status&&share_circle_of_friends_status&&share_collection_status&&share_weibo_status){
            wechatIcon?.layoutParams?.width = getDp2Float(45).toInt()
            wechatIcon?.layoutParams?.height = getDp2Float(45).toInt()
            wechatIcon?.layoutParams = wechatIcon?.layoutParams

            circleIcon?.layoutParams?.width = getDp2Float(45).toInt()
            circleIcon?.layoutParams?.height = getDp2Float(45).toInt()
            circleIcon?.layoutParams = circleIcon?.layoutParams

            weiboIcon?.layoutParams?.width = getDp2Float(45).toInt()
            weiboIcon?.layoutParams?.height = getDp2Float(45).toInt()
            weiboIcon?.layoutParams = weiboIcon?.layoutParams

            collectIcon?.layoutParams?.width = getDp2Float(45).toInt()
            collectIcon?.layoutParams?.height = getDp2Float(45).toInt()
            collectIcon?.layoutParams = collectIcon?.layoutParams
        }
        // Opens the popup only after the content and visibility are set, so it appears already
        // configured.
        super.show()
    }


    /**
     * 添加分享记录
     */
    private fun addShareRecord() {
        // The current movie id goes into comment_id, and the type is the movie share constant.
        val addShareRecordForm = CommitCommentShareBody()
        addShareRecordForm.comment_id = movieId
        addShareRecordForm.user_id = UserInfoGlobal.getInstance().userId
        addShareRecordForm.type = Config.MOVIE_SHARE_TYPE
        // Both callbacks are empty, so a failed record is silently ignored and the user sees no
        // result.
        RequestManager.add_share_record(addShareRecordForm, object: ObserverCallback<CommentShareResult>(){
            override fun onFailed(message: String?) {

            }

            override fun onSuccess(t: CommentShareResult?) {

            }

        })
    }

}
