/*
 * Shows the personal-center header: nickname, level, social counts, avatar, an achievement area
 * and an animated star tip. initView inflates the layout, binds every child view, paints rounded
 * backgrounds and sends most taps to onClick. onClick opens a screen and records a log event for
 * each view id. The host fills the header through setData, setAchievementData and
 * setRequestFriendCount. changeStarStatus keeps the newest status but draws only after signTip
 * sets tipSigned, which then replays that status. The openUserAchievement flag, read from
 * preferences per instance, decides whether the level icon and the achievement row show.
 */
package cn.belrafen.cinema.view.personal_center

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PersonalCenterAchievementEntity
import cn.belrafen.cinema.entity.user.UserInfo
import cn.belrafen.cinema.fragment.PersonActionReportManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ShapeConfig
import cn.belrafen.cinema.utils.ShapeHelper
import cn.belrafen.cinema.utils.extension.startTaskWithCheckNet
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.MessageHintView
import cn.belrafen.cinema.view.WidgetAvatarCopyView

import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float
import com.belrafen.vcinemalibrary.utils.SPUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 个人中心 content-title 类
 *
 */

const val SCROLL_IDEA_TEXT = "下滑进入瓜瓜乐星球"

/**
 * Status 2 picks an entry at index (Math.random() * 5).toInt(), which is 0 to 4, so this list
 * needs at least five entries.
 */
val SCROLL_SCROLL_BOTTOM_TEXTS = arrayListOf(
    "嘿呦～再往下一点",
    "没吃饭吗，使点劲拉",
    "你都没我一个小星星有劲吧",
    "你行不行啊，可劲拉啊",
    "往下往下，连接信号拉满"
)

/**
 * Status 3 picks an index from 0 to 2, so this list needs at least three entries.
 */
val SCROLL_SCROLL_BOTTOM_ENOUGH_TEXTS = arrayListOf(
    "坐稳了！即将跃迁",
    "够了够了¥@&%*#",
    "虫洞已连接，距目的地1光年",
)

/**
 * 功能描述 : 个人中心 topbar
 *
 */
class PersonalCenterContentTitleBar : ConstraintLayout, View.OnClickListener {
    private lateinit var nameView: TextView
    private lateinit var lvView: TextView
    private lateinit var lvIcon: ImageView
    private lateinit var photoView: WidgetAvatarCopyView
    private lateinit var attentionNumView: TextView
    private lateinit var fansNumView: TextView
    private lateinit var filmsReviewNumView: TextView
    private lateinit var viewFriendNumCount: TextView
    private lateinit var starImageView: ImageView
    private lateinit var starTextTipView: TextView
    private lateinit var friendMsgView: MessageHintView
    private lateinit var achievementTextView: TextView
    private lateinit var userAchievementLayout: LinearLayout
    private lateinit var userAchievementTotalLayout: View
    private lateinit var userAchievementTotalNumTextView: TextView
    private lateinit var userAchievementTotalNumTextViewRightLayout: TextView
    // Last status given to changeStarStatus, starting at 0. tipSigned blocks all drawing until
    // signTip runs.
    private var starStatus = 0
    private var tipSigned = false

    // Decides which action code reportAchievementList logs; it is set from setAchievementData or
    // from its setter.
    private var haveAddedAchievement = false
    // Read once per instance. initView uses it to set the visibility of the level icon and the
    // achievement row, and setOpenUserAchievement does not revisit that. The setter affects only
    // later setAchievementData calls and level-icon taps.
    private var openUserAchievement = SPUtils.getInstance().getBoolean("is_show_user_achievement")

    constructor(context: Context) : this(context, null)
    // Both constructors end in initView, so every lateinit view is bound before any public method
    // runs.
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    companion object {
        /**
         * Read once, when the class is first initialized, and shared by all instances, so a later
         * change to sp_link_lover_friend is not seen by this code.
         */
        private val loverFriendLink: String? =
            SPUtils.getInstance().getString("sp_link_lover_friend")
    }

    /**
     * 初始化视图
     */
    private fun initView(context: Context, attrs: AttributeSet?) {
        // With a non-null root, this inflate call attaches the layout to this view, so the lookups
        // below resolve.
        LayoutInflater.from(context).inflate(R.layout.view_personal_center_title_content, this)
        setBackgroundResource(R.color.black)
        starTextTipView = findViewById(R.id.fragment_personal_center_star_tip_text)
        starImageView = findViewById(R.id.fragment_personal_center_star)
        // These panels get 13dp rounded fills in their own colours through ShapeFactory.
        findViewById<View>(R.id.view_personal_center_title_content_third_bg)
            .setBackground(
                ShapeFactory.newInstance(
                    getDp2Float(13),
                    resources.getColor(R.color.color_191919)
                )
            )
        achievementTextView =
            findViewById<TextView>(R.id.view_personal_center_title_content_achievement_text)
                .also {
                    it.background = ShapeFactory.newInstance(
                        getDp2Float(13),
                        resources.getColor(R.color.color_cfab6b)
                    )
                }
        userAchievementLayout =
            findViewById<LinearLayout>(R.id.view_personal_center_title_content_achievement_layout)
                .also {
                    it.background = ShapeFactory.newInstance(
                        getDp2Float(13),
                        resources.getColor(R.color.color_191919)
                    )
                }

        viewFriendNumCount =
            findViewById(R.id.view_personal_center_title_content_friend_num)
        photoView = findViewById(R.id.view_personal_center_title_content_photo)
        userAchievementTotalLayout =
            findViewById<View>(R.id.view_personal_center_title_content_achievement_number_layout)
        userAchievementTotalNumTextView =
            findViewById<TextView>(R.id.view_personal_center_title_content_achievement_number_text)

        userAchievementTotalNumTextViewRightLayout =
            findViewById<TextView>(R.id.view_personal_center_title_content_achievement_number_right_layout)
                .also {
                    it.background = ShapeFactory.newInstance(
                        getDp2Float(13),
                        resources.getColor(R.color.color_303030)
                    )
                }

        nameView = findViewById(R.id.view_personal_center_title_content_name)
        lvView = findViewById<TextView>(R.id.view_personal_center_title_content_lv_text).also {
            it.setOnClickListener(this)
        }
        lvIcon = findViewById<ImageView>(R.id.view_personal_center_title_content_lv_icon)
        attentionNumView = findViewById(R.id.view_personal_center_title_content_attention_num)
        fansNumView = findViewById(R.id.view_personal_center_title_content_fans_num)
        filmsReviewNumView =
            findViewById(R.id.view_personal_center_title_content_films_review_num)
        friendMsgView = findViewById(R.id.view_personal_center_request_count)

        // These click areas route to onClick, which tells them apart by view id.
        findViewById<View>(R.id.view_personal_center_title_content_attention_click).setOnClickListener(
            this
        )
        findViewById<View>(R.id.view_personal_center_title_content_fans_click).setOnClickListener(
            this
        )
        findViewById<View>(R.id.view_personal_center_title_content_films_review_click).setOnClickListener(
            this
        )
        findViewById<View>(R.id.view_personal_center_title_content_friend_click).setOnClickListener(
            this
        )
        // This container is not handled by onClick. Its tap runs through onSafeClick and
        // startTaskWithCheckNet, and only inside that task does it open the link and log
        // id_add_friends.
        findViewById<View>(R.id.view_personal_center_top_add_friend_container).run {
            onSafeClick {
                context.startTaskWithCheckNet {
                    openLoverFriendLink()
                    PersonActionReportManager.addLog("id_add_friends")
                }
            }
        }
        // This listener may be replaced or removed later by setAchievementData.
        lvIcon.setOnClickListener(this)
        photoView.setOnClickListener(this)
        userAchievementLayout.setOnClickListener(this)
        lvIcon.visibility = if (openUserAchievement) VISIBLE else GONE
        userAchievementLayout.visibility = if (openUserAchievement) VISIBLE else GONE
        applyAddFriendShape()
    }

    // Gives the add-friend container a #191919 fill with 15dp corners on all four sides.
    private fun applyAddFriendShape() {
        val radius = 15.getDp()
        val view = findViewById<View>(R.id.view_personal_center_top_add_friend_container)
        val config = ShapeConfig().apply {
            rectColor = Color.parseColor("#191919")
            leftTopRadius = radius.toFloat()
            rightTopRadius = radius.toFloat()
            leftBottomRadius = radius.toFloat()
            rightBottomRadius = radius.toFloat()
        }
        ShapeHelper.setViewShapeBg(view, config)
    }

    /**
     * 跳转到情侣好友网页
     */
    private fun openLoverFriendLink() {
        // Copying to a local lets the null check smart-cast; a null or empty link does nothing.
        val link = loverFriendLink
        if (link.isNullOrEmpty()) return
        IntentUtil.jumpWebView(
            context,
            link,
        )
    }

    // Unless forced, a repeat of the current status is skipped. The status is stored before the
    // tipSigned check, so signTip can draw it later: changeStarStatus(2) before signTip only sets
    // starStatus to 2, and signTip then shows the hand GIF with a random line. Statuses outside 0
    // to 3 are stored but change nothing.
    fun changeStarStatus(motionlessStatus: Int, forceChange: Boolean = false) {
        if (!forceChange && starStatus == motionlessStatus) return
        starStatus = motionlessStatus
        if (!tipSigned) return
        when (motionlessStatus) {
            // Statuses 0 and 1 both show the scroll hint and the head GIF.
            0, 1 -> {
                starTextTipView.text = "下滑进入瓜瓜乐星球"
                GlideUtil.loadGifRes(starImageView, R.drawable.gif_head)
            }

            2 -> {
                starTextTipView.text = SCROLL_SCROLL_BOTTOM_TEXTS[(Math.random() * 5).toInt()]
                GlideUtil.loadGifRes(starImageView, R.drawable.gif_hand)
            }

            3 -> {
                starTextTipView.text = SCROLL_SCROLL_BOTTOM_ENOUGH_TEXTS[(Math.random() * 3).toInt()]
                GlideUtil.loadGifRes(starImageView, R.drawable.gif_hand)
            }

        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_personal_center_title_content_photo -> {
                IntentUtil.jumpToPersonalInformationActivity(context)

                PersonActionReportManager.addLog("id_face")

            }

            R.id.view_personal_center_title_content_lv_text -> {
                PersonActionReportManager.addLog("id_level")
                IntentUtil.jumpMyLevelActivity(context)
            }

            // This tap logs C0712 first. It then opens the achievement list when
            // openUserAchievement is on, or otherwise calls jumpMyModalActivity with the current
            // user id. Once setAchievementData has run, this branch is reached only with the flag
            // on and a non-empty achieve_pic.
            R.id.view_personal_center_title_content_lv_icon -> {
                // 点击等级图标按钮日志
                VCLogGlobal.getInstance().setActionLog(
                    "CLICK",
                    "C0712",
                    PageManager.P0015(),
                    PageManager.P0275(),
                    null
                )
                if (openUserAchievement) {
                    IntentUtil.jumpAchievementList(context)
                } else IntentUtil.jumpMyModalActivity(context, UserInfoGlobal.getInstance().userId)


            }

            R.id.view_personal_center_title_content_attention_click -> {
                IntentUtil.jumpMyFollowActivity(context, UserInfoGlobal.getInstance().userId)

                PersonActionReportManager.addLog("id_attention")
            }

            R.id.view_personal_center_title_content_fans_click -> {
                IntentUtil.jumpMyFansActivity(context, UserInfoGlobal.getInstance().userId)

                PersonActionReportManager.addLog("id_fans")
            }

            R.id.view_personal_center_title_content_films_review_click -> {
                IntentUtil.jumpMyMovieCommentsActivity(
                    context,
                    UserInfoGlobal.getInstance().userId,
                    "影评"
                )
                PersonActionReportManager.addLog("id_movie_comment")
            }

            // Opens the achievement list, then logs C0711 or C0712 through reportAchievementList.
            R.id.view_personal_center_title_content_achievement_layout -> {
                IntentUtil.jumpAchievementList(context)
                reportAchievementList()
            }

            // Logs first; with no stored link, nothing opens after the log.
            R.id.view_personal_center_title_content_friend_click -> {
                PersonActionReportManager.addLog("id_friend_list")
                openLoverFriendLink()
            }
        }
    }

    /**
     * 点击 成就栏 埋点
     */
    fun reportAchievementList() {
        // Sends C0712 when haveAddedAchievement is true and C0711 otherwise, with the same page
        // codes as the level-icon tap.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            if (haveAddedAchievement) "C0712" else "C0711",
            PageManager.P0015(),
            PageManager.P0275(),
            null
        )
    }

    // A new achievement shows the "新成就" badge and hides the total; otherwise the badge is hidden
    // and achieve_total shows. The level icon keeps this view as its click listener only when
    // openUserAchievement is on and achieve_pic is non-empty. Its image loads only when the flag
    // is on.
    fun setAchievementData(entity: PersonalCenterAchievementEntity) {
        haveAddedAchievement = entity.isIs_add()
        if (entity.isIs_add()) {
            achievementTextView.text = "新成就"
            achievementTextView.visibility = VISIBLE
            userAchievementTotalLayout.visibility = GONE
        } else {
            achievementTextView.visibility = GONE
            userAchievementTotalLayout.visibility = VISIBLE
            userAchievementTotalNumTextView.text = entity.achieve_total
        }
        lvIcon.setOnClickListener(if (openUserAchievement && entity.achieve_pic.isNullOrEmpty().not()) this else null)

        if (openUserAchievement) GlideUtil.loadUrl(lvIcon, entity.achieve_pic)

    }


    fun isHaveAddedAchievement(): Boolean {
        return haveAddedAchievement
    }

    fun isOpenUserAchievement(): Boolean {
        return openUserAchievement
    }

    fun setHaveAddedAchievement(haveAddedAchievement: Boolean) {
        this.haveAddedAchievement = haveAddedAchievement
    }

    fun setOpenUserAchievement(openUserAchievement: Boolean) {
        this.openUserAchievement = openUserAchievement
    }

    // Copies the text fields as given. The avatar and widget are drawn through callbacks from
    // WidgetAvatarCopyView, each loading its URL with GlideUtil. The avatar uses userphoto_login
    // for both fallback drawables.
    fun setData(entity: UserInfo) {
        nameView.text = entity.user_nickname
        lvView.text = entity.user_level_str
        attentionNumView.text = entity.user_follow_count_str
        fansNumView.text = entity.user_fun_count_str
        filmsReviewNumView.text = entity.user_comment_count_str
        viewFriendNumCount.text = entity.friend_count
        val userPhoto = entity.user_photo
        val userGender = entity.user_gender
        photoView.loadAvatar(userPhoto){imageView,_,_,_->
            GlideUtil.loadUrl(imageView, entity.user_photo,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login)

        }
        photoView.handleGender(userGender, R.color.color_7dbeff, R.color.color_ff64a2)
        photoView.loadWidget(entity.widgetUrl) { imageView, _, _, _ ->
            GlideUtil.loadUrl(imageView, entity.widgetUrl)
        }
    }

    // Forwards requestCount to the message hint badge.
    fun setRequestFriendCount(requestCount: Int) {
        friendMsgView.setMsgCount(requestCount)
    }

    // Must be called before the star tip shows anything. It forces a redraw of the stored status,
    // which a plain call with the same status would skip.
    fun signTip() {
        tipSigned = true
        changeStarStatus(starStatus, true)
    }
}
