/*
 * Shows a bottom sheet asking the user to confirm creating a group chat, using the group name and
 * poster passed to the constructor. onCreate inflates the layout and then initView finds the
 * views, loads the poster through Glide, paints rounded backgrounds and wires the two buttons.
 * Each button reports its choice through the optional listener and then closes the dialog, but
 * confirming is refused while offline.
 */
package cn.belrafen.cinema.activity.ar_device.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.glide.RoundedTopCorners
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class CreateGroupChatDialog(context: Context, private val groupChatName: String, private val groupPoster: String) :
    Dialog(context, R.style.dialog_activity_style) {

    private val dialogContext = context

    /**
     * Receives the user's choice. Set it before the buttons are tapped, because with a null
     * listener the dialog just closes and nobody is told.
     */
    var listener: AiAssistantCreateGroupChatListener? = null

    /**
     * Must run only after setContentView, because every lookup below searches the inflated layout.
     * Otherwise the lookups find nothing and the non-null view types throw.
     */
    private fun initView() {
        val parentLayout = findViewById<ConstraintLayout>(R.id.parent_layout)
        val aiAssistantTitle = findViewById<ConstraintLayout>(R.id.activity_ai_assistant_title)
        val groupIcon = findViewById<ImageView>(R.id.iv_ai_assistant_icon)
        val title: TextView = findViewById(R.id.tv_title)
        val groupName: TextView = findViewById(R.id.iv_ai_assistant_name)
        val cancel: TextView = findViewById(R.id.tv_cancel)
        val des: TextView = findViewById(R.id.tv_des)
        val confirm: TextView = findViewById(R.id.tv_confirm_create)
        val poster = groupPoster
        // Transformation applied to the loaded poster, with a 5dp radius that matches the radius
        // of the fallback background set on failure.
        val bgPortraitTransform = RoundedTopCorners(
            getDp(
                5
            )
        )
        Glide.with(groupIcon)
            .load(poster)
            .transform(bgPortraitTransform)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .addListener(object : RequestListener<Drawable?> {
                // When the poster cannot be loaded, the icon gets a solid rounded background so
                // the slot is not left blank. Returning false lets Glide still run its usual
                // failure handling on the target.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    groupIcon.background = ShapeFactory.newInstance(
                        getDp2Float(5),
                        Color.parseColor("#1A1A35")
                    )
                    return false
                }

                // Returning false lets Glide put the loaded drawable into the icon itself.
                override fun onResourceReady(
                    resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    return false
                }

            }).into(groupIcon)
        // The title puts fixed wording in front of groupChatName, and the name is also shown on
        // its own in the name view.
        title.text = "欢迎加入$groupChatName"
        groupName.text = groupChatName
        // Each font tag gives its segment of the description its own color, so the middle segment
        // stands out from the text around it.
        des.text = Html.fromHtml("<font color='#80FFFFFF'>你将作为</font><font color='#EAEAEC'> 群主 </font><font color='#80FFFFFF'>创建群聊，和有趣的角色人物聊天互动！还可以邀请你的站内好友一起来玩哦</font>", )
        // Eight corner radii for the sheet background: the first four values are 15dp and the last
        // four are 0.
        parentLayout.background = ShapeFactory.newInstanceWithFloatArray(
            floatArrayOf(
                getDp2Float(15),
                getDp2Float(15),
                getDp2Float(15),
                getDp2Float(15),
                0f,
                0f,
                0f,
                0f
            ),
            Color.parseColor("#33334B")
        )
        aiAssistantTitle.background =
            ShapeFactory.newInstance(getDp2Float(10), Color.parseColor("#4D4D62"))
        cancel.background = ShapeFactory.newInstance(getDp2Float(14), Color.parseColor("#1cffffff"))
        confirm.background = ShapeFactory.newInstanceGradient(getDp2Float(14), Color.parseColor("#F0E0BF"), Color.parseColor("#EFD192"),
            Color.parseColor("#EFD192"))
        // Cancel notifies the listener first and then dismisses, so the callback runs while the
        // dialog is still showing.
        cancel.setOnClickListener {
            listener?.dontCreateGroupChat()
            this.dismiss()
        }
        confirm.setOnClickListener {
            // When offline, only a toast is shown and the dialog stays open so the user can try
            // again. startGroupChat is called only when NetworkUtils reports a connection.
            if (!NetworkUtils.isNetworkConnected(dialogContext)) {
                ToastUtil.showToast("当前无网络")
            } else {
                listener?.startGroupChat()
                this.dismiss()
            }
        }
        // Docks the window at the bottom, full screen width and as tall as its content. The
        // changed attributes take effect only once they are assigned back to the window.
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_create_group_chat_layout)
        initView()
    }

    /**
     * Cancel calls dontCreateGroupChat. Confirm calls startGroupChat only when a network is
     * connected, and when offline it calls neither.
     */
    interface AiAssistantCreateGroupChatListener {
        fun startGroupChat()

        fun dontCreateGroupChat()
    }


}
