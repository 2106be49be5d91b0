/*
 * Shows a screen offering the user an alternate app launcher icon, which they can apply or
 * decline. On creation, initView binds and styles the views, marks the guide as shown in SPUtils
 * and asks LauncherIconModel for all icons. The list callback picks one icon into
 * launcherIconEntity, which onClick reads later. Applying opens a bottom dialog, and only its
 * dismissal triggers useIcon, whose callback records the choice, switches the icon and finishes.
 * Declining logs the choice and finishes.
 */
package cn.belrafen.cinema.activity.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.setting.dialog.LauncherIconBottomDialog
import cn.belrafen.cinema.activity.setting.model.LauncherIconModel
import cn.belrafen.cinema.entity.LauncherIconEntity
import cn.belrafen.cinema.pumpkin_log.LauncherIconLogManager
import cn.belrafen.cinema.utils.ChangeLauncherIconUtil
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.drawable.ShapeFactory
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.belrafen.basic.view.screen.dp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils

class LauncherIconGuideActivity : PumpkinBaseActivity(), View.OnClickListener {

    private lateinit var mNickName: TextView
    private lateinit var mLauncherIcon: ImageView
    private lateinit var mIconName: TextView
    private lateinit var mUseNow: TextView
    private lateinit var mDontUseNow: TextView

    /**
     * Shared between the load callback and onClick; while it is still null, tapping use now does
     * nothing.
     */
    private var launcherIconEntity: LauncherIconEntity? = null
    /**
     * Kept so that a repeated tap dismisses the earlier dialog before a new one is created.
     */
    private var launcherIconBottomDialog: LauncherIconBottomDialog? = null
    private lateinit var launcherIconModel: LauncherIconModel

    /**
     * Skips the switch once the activity is finishing or destroyed, because the call passes this
     * activity as its context.
     */
    fun setLauncherIcon(launcherIcon: String) {
        if (!isFinishing && !isDestroyed) {
            ChangeLauncherIconUtil.changLauncherIcon(this, packageManager, launcherIcon)
        }
    }

    fun initView() {
        mNickName = findViewById<TextView>(R.id.tv_nick_name)
        mIconName = findViewById<TextView>(R.id.tv_icon_name)
        mLauncherIcon = findViewById<RoundedImageView>(R.id.iv_launcher_icon)
        mUseNow = findViewById<TextView>(R.id.tv_use_now)
        mDontUseNow = findViewById<TextView>(R.id.tv_dont_use_now)
        mNickName.text =
                Html.fromHtml("<font color='#ffffff'>尊贵的</font><font color='#ecc386'>${LoginUserManager.getInstance().userInfo?.user_nickname}</font>")
        mUseNow.background = ShapeFactory.newInstanceLeftToRightGradient(
                22.dp2Float, Color.parseColor("#E1B472"), Color.parseColor("#F1D08F")
        )
        mDontUseNow.background =
                ShapeFactory.newInstance(22.dp2Float, Color.parseColor("#333333"))
        // Saved as soon as the views are built, so the guide counts as shown even if the user
        // leaves without choosing.
        SPUtils.getInstance().saveBoolean(Constants.LAUNCHER_ICON_GUIDE, true)
        mUseNow.setOnClickListener(this)
        mDontUseNow.setOnClickListener(this)
        // 获取新的app icon
        launcherIconModel = LauncherIconModel()
        // The first callback shows the bundled ic_launcher image with generic text; the second
        // receives the full icon list.
        launcherIconModel.getAllAppIcon({
            mLauncherIcon.setImageResource(R.drawable.ic_launcher)
            mIconName.text =
                    Html.fromHtml("<font color='#ffffff'>您已获得专属</font><font color='#ffffff'>APP图标</font>")
        }) {
            val list: MutableList<LauncherIconEntity> = mutableListOf()
            for (launcherIconList in it) {
                // A candidate needs use_status "1", a type other than "0" and "2", an icon_id in
                // mLauncherList, and an id different from the current icon. For example, with
                // three icons where one is current and one has type "2", only the third is kept.
                if (TextUtils.equals("1", launcherIconList.use_status) && !TextUtils.equals("0", launcherIconList.type)
                    && !TextUtils.equals("2", launcherIconList.type)
                ) {
                    if (ChangeLauncherIconUtil.mLauncherList.contains(launcherIconList.icon_id) && !TextUtils.equals(
                            ChangeLauncherIconUtil.currentLauncherIcon,
                            launcherIconList.icon_id
                        )
                    ) {
                        list.add(launcherIconList)
                    }
                }
            }
            mLauncherIcon.visibility = View.VISIBLE
            if (list.isEmpty()) {
                // With no candidate, this falls back to the first entry of type "0". If there is
                // none, the entity stays null, the visible image view gets no URL and the name
                // text is left unchanged.
                launcherIconEntity = it.find { TextUtils.equals("0", it.type) }
                if (launcherIconEntity != null) {
                    GlideUtil.loadUrl(mLauncherIcon, launcherIconEntity!!.icon_url)
                    mIconName.text = Html.fromHtml(
                            "<font color='#ffffff'>您已获得专属</font><font color='#ecc386'>" + launcherIconEntity!!.icon_name + "</font><font color='#ffffff'>APP图标</font>"
                    )
                }
            } else {
                // The list is non-empty in this branch, so random cannot throw; repeat visits may
                // show different icons.
                launcherIconEntity = list.random()
                if (launcherIconEntity != null) {
                    GlideUtil.loadUrl(mLauncherIcon, launcherIconEntity!!.icon_url)
                    mIconName.text = Html.fromHtml(
                            "<font color='#ffffff'>您已获得专属</font><font color='#ecc386'>" + launcherIconEntity!!.icon_name + "</font><font color='#ffffff'>APP图标</font>"
                    )
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_use_now -> {
                if (launcherIconEntity == null) {
                    return
                }
                // The type "0" fallback entry is not filtered against mLauncherList, so it can
                // reach this branch and show the toast instead.
                if (ChangeLauncherIconUtil.mLauncherList.contains(launcherIconEntity!!.icon_id)) {
                    launcherIconBottomDialog?.dismiss()
                    launcherIconBottomDialog = LauncherIconBottomDialog(this)
                    // useIcon runs only after the dialog is dismissed, not when it is shown.
                    launcherIconBottomDialog?.setOnDismissListener {
                        // 调用使用，使用成功后关闭页面
                        launcherIconModel.useIcon(launcherIconEntity!!.icon_id) {
                            LauncherIconLogManager.buriedLauncherGuideUsedNow(launcherIconEntity!!.icon_id)
                            // The in-memory and saved current icon are updated before the switch,
                            // so the filter above excludes this icon on later visits.
                            ChangeLauncherIconUtil.currentLauncherIcon = launcherIconEntity!!.icon_id
                            SPUtils.getInstance().saveString(
                                    Constants.CURRENT_LAUNCHER_ICON,
                                    ChangeLauncherIconUtil.currentLauncherIcon
                            )
                            setLauncherIcon(launcherIconEntity!!.icon_id)
                            finish()
                        }
                    }
                    launcherIconBottomDialog?.show()
                } else {
                    ToastUtil.showToast("升级后才可使用哦")
                }
            }
            R.id.tv_dont_use_now -> {
                // Nothing is saved here beyond the guide flag already written in initView.
                LauncherIconLogManager.buriedLauncherGuideDontUsed()
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher_icon_guide)
        // This must follow setContentView, because initView looks its views up in that layout.
        initView()
    }
}
