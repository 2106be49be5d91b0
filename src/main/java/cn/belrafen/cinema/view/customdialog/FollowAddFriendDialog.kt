/*
 * Shows a centered dialog with another user's avatar, name and description, and on the follow
 * button sends a request asking that the signed-in user follow the user given by userId. The view
 * is inflated and filled once in onCreate, so the constructor values are read when the dialog is
 * first shown. addFollow builds the request body and hands it to RequestManager. Its callback
 * shows a message, may open the main activity and closes the dialog. Closing from either button,
 * from a touch outside or from the callbacks goes through the overridden dismiss.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.CheckClipboardUtils
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.CircleImageView
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 添加关注弹窗，userId 为被关注人的id
 * */
class FollowAddFriendDialog(val mContext: Context,
                            var mUserHeadImg: String,
                            var mUserName: String,
                            var mDesc: String,
                            val userId: String) : Dialog(mContext, R.style.pumpkin_vod_dialog_style), View.OnClickListener {

    /**
     * Widget references stay null until bindViews runs from onCreate; text and listeners are set
     * on them with safe calls.
     */
    var civ_img: CircleImageView? = null
    var tv_user_name: TextView? = null
    var tv_desc: TextView? = null
    var tv_btn_sure: Button? = null
    var tv_btn_frind: Button? = null

    /**
     * Dispatches by view id: the sure button only closes the dialog, while the follow button
     * starts the request and leaves closing to its callback.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_btn_sure -> dismiss()
            R.id.tv_btn_frind -> addFollow()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the window size is set explicitly below rather than taken
        // from the layout root's params.
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_follow_add_friend, null)
        setContentView(rootView)
        bindViews(rootView)
        setCanceledOnTouchOutside(true)
        // Wrap-content size with centered gravity; if window is null the style's defaults stay in
        // effect.
        window?.let {
            it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val params: WindowManager.LayoutParams = it.attributes
            params.gravity = Gravity.CENTER
            it.attributes = params
        }
    }

    /**
     * 初始化数据
     */
    private fun bindViews(root: View?) {
        if(root != null){
         /*
        * 获取控件*/
            civ_img = root.findViewById(R.id.civ_img)
            tv_user_name = root.findViewById(R.id.tv_user_name)
            tv_btn_sure = root.findViewById(R.id.tv_btn_sure)
            tv_desc = root.findViewById(R.id.tv_desc)
            tv_btn_frind = root.findViewById(R.id.tv_btn_frind)
        }

        // Avatar side length in pixels from the dimension resource; the 70 fallback applies only
        // when resources comes back null.
        val wh = (mContext.resources?.getDimension(R.dimen.base_dimen_140)?.toInt()) ?: 70
        val imageUrl = GlideUtils.getHandleWHUrl(mUserHeadImg, wh, wh)
        // Loaded through the context held by PumpkinGlobal rather than the dialog's own, with the
        // same drawable passed for both drawable arguments.
        GlideUtils.loadCircleImageView(PumpkinGlobal.getInstance().mContext, imageUrl, civ_img, R.drawable.userphoto_login, R.drawable.userphoto_login)
        tv_user_name?.text = mUserName
        tv_desc?.text = mDesc

        tv_btn_sure?.setOnClickListener(this)
        tv_btn_frind?.setOnClickListener(this)
    }

    /**
     * Request body: the followed user is the constructor's userId, the follower is the signed-in
     * user from UserInfoGlobal, and the type comes from Config.
     */
    private fun addFollow() {
        val getAttentionBody = GetAttentionBody()
        getAttentionBody.type = Config.THEATER_ATTENTION_TYPE
        getAttentionBody.be_followed_user_id = userId
        getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().userId
        getAttentionBody.channel_id = ""
        RequestManager.user_add_follow(getAttentionBody, object : ObserverCallback<AttentionResult>() {
            // A failure with a null message does nothing visible: no toast, and the dialog stays
            // open; with a message it toasts and closes.
            override fun onFailed(message: String?) {
                if (message != null) {
                    ToastUtil.showToast(message)
                    dismiss()
                }
            }

            // A null result leaves the dialog open. Otherwise the reply's content.messageX is
            // copied into message, a result SearchCallback reports as successful opens the main
            // activity at page 3, a non-empty message is toasted, and the dialog closes.
            override fun onSuccess(attentionResult: AttentionResult?) {
                if (attentionResult != null) {
                    val callback = SearchCallback(attentionResult)
                    attentionResult.message = attentionResult.content.messageX
                    if (callback.isSuccessful())
                        IntentUtil.jumpMainActivityToPage(context, 3)
                    if (!TextUtils.isEmpty(attentionResult.message)) {
                        ToastUtil.showToast(attentionResult.message)
                    }
                    dismiss()
                }
            }
        })
    }

    /**
     * Overridden so every close path clears the clipboard through CheckClipboardUtils before the
     * normal dismissal.
     */
    override fun dismiss() {
        CheckClipboardUtils.getInstance().clearClipboard()
        super.dismiss()
    }
}
