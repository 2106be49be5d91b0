/*
 * Shows one nearby-people entry in the player: a rounded card with the movie being watched, its
 * poster, a distance label, and either one avatar or a pair of avatars. Construction inflates the
 * item layout into the view and stores each child in a nullable field, and setData relies on that
 * having run first. setData fills the texts and the poster. It then picks the single or paired
 * avatar views and hands each a loader object that does the actual image load.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.WidgetAvatarView

import com.airbnb.lottie.LottieAnimationView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp
import com.belrafen.basic.view.screen.getDp2Float

/**
 * 播放器附近的人子项
 */
class ItemPlayerNearbyPeopleView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    // 头像
    var headImgView: WidgetAvatarView? = null

    // 头像布局
    var nearbyPeopleHeadImgViewLayout: ConstraintLayout? = null

    // 头像1
    var headImgViewOne: WidgetAvatarView? = null

    // 头像2
    var headImgViewTwo: WidgetAvatarView? = null

    // 附近人的昵称
    var nearbyPeopleName: TextView? = null

    // 距离
    var distance: TextView? = null

    // 影片名字
    var movieName: TextView? = null

    // 影片海报
    var poster: ImageView? = null

    // 一起看
    var seeTogether: TextView? = null

    // 附近的人子项的对象
    var nearbyPeopleData: Data? = null

    // 波浪动图
    var wave: LottieAnimationView? = null

    // 附近人
    var nearbyPeopleItem: RoundRectConstraintLayout? = null

    /**
     * 设置数据
     */
    fun setData(data: Data?) {
        // Stored before any view is touched, so the field holds the new entry even if a later line
        // in this method throws.
        nearbyPeopleData = data
        // With a null data or movie_info the template still runs, and the label shows the text
        // null between the brackets.
        movieName?.text = "正在观看:《${data?.movie_info?.movie_name}》"
        // Calling toString on the nullable chain gives the string null, not an empty label, when
        // data or format_distance is null.
        distance?.text = data?.format_distance.toString()
        // poster is filled in by initView during construction, and the !! makes binding throw if
        // that lookup found nothing. A null poster_url is passed on to GlideUtil as is.
        GlideUtil.loadUrl(poster!!, data?.movie_info?.poster_url)
        // Exactly one entry shows the single avatar; any larger size shows the pair and reads the
        // first two entries. When data or user_infos is null or empty, the avatar views keep what
        // the previous item set.
        data?.user_infos?.takeIf { it.isNotEmpty() }?.let { userInfoList ->

            nearbyPeopleName?.text = userInfoList[0]?.user_nickname
            if (userInfoList.size == 1) {
                headImgView?.visibility = View.VISIBLE
                nearbyPeopleHeadImgViewLayout?.visibility = View.GONE
                // head_portrait must be non-null for the entry shown, or this line throws before
                // the widget and gender are applied. Visibility is switched first, so the single
                // view is the one showing.
                headImgView?.loadAvatar(userInfoList[0].head_portrait!!, SingleAvatarLoader)
                headImgView?.loadWidget(userInfoList[0].user_widget, SingleWidgetLoader)//加载头像挂件
                headImgView?.handleGender(userInfoList[0].gender.toString()) //处理是否显示性别
            } else {
                headImgView?.visibility = View.GONE
                nearbyPeopleHeadImgViewLayout?.visibility = View.VISIBLE
                // The same non-null head_portrait rule holds for entries 0 and 1. Each of the two
                // views gets its own loader objects, whose bodies match the single-avatar ones.
                headImgViewOne?.loadAvatar(userInfoList[0].head_portrait!!, OneAvatarLoader)
                headImgViewOne?.loadWidget(userInfoList[0].user_widget, OneWidgetLoader)//加载头像挂件
                headImgViewOne?.handleGender(userInfoList[0].gender.toString()) //处理是否显示性别
                headImgViewTwo?.loadAvatar(userInfoList[1].head_portrait!!, TwoAvatarLoader)
                headImgViewTwo?.loadWidget(userInfoList[1].user_widget, TwoWidgetLoader)//加载头像挂件
                headImgViewTwo?.handleGender(userInfoList[1].gender.toString()) //处理是否显示性别
            }
        }

    }

    ////头像加载器
    private object SingleAvatarLoader : (ImageView?, String?, Int?, Int?) -> Unit {
        /**
         * Width and height are ignored here. The image loads with the app-wide context from
         * PumpkinGlobal rather than the view's own, and userphoto_login is passed for both
         * drawable arguments.
         */
        override fun invoke(view: ImageView?, img: String?, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img,
                view,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login
            )
        }
    }

    //加载头像挂件
    private object SingleWidgetLoader : (ImageView?, String, Int?, Int?) -> Unit {
        /**
         * width and height must be non-null, since dealImageUrl builds a sized URL from them
         * before the image is loaded into view.
         */
        override fun invoke(view: ImageView?, img: String, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img.dealImageUrl(
                    width!!,
                    height!!
                ), view
            )
        }
    }

    ////头像加载器
    private object OneAvatarLoader : (ImageView?, String?, Int?, Int?) -> Unit {
        /**
         * Same body as SingleAvatarLoader; it is used for the first of the paired avatars.
         */
        override fun invoke(view: ImageView?, img: String?, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img,
                view,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login
            )
        }
    }

    //加载头像挂件
    private object OneWidgetLoader : (ImageView?, String, Int?, Int?) -> Unit {
        /**
         * Same body as SingleWidgetLoader, with the same non-null width and height rule, for the
         * first paired avatar's widget.
         */
        override fun invoke(view: ImageView?, img: String, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img.dealImageUrl(
                    width!!,
                    height!!
                ), view
            )
        }
    }

    //头像加载器
    private object TwoAvatarLoader : (ImageView?, String?, Int?, Int?) -> Unit {
        /**
         * Same body as SingleAvatarLoader; it is used for the second of the paired avatars.
         */
        override fun invoke(view: ImageView?, img: String?, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img,
                view,
                R.drawable.userphoto_login,
                R.drawable.userphoto_login
            )
        }
    }

    //加载头像挂件
    private object TwoWidgetLoader : (ImageView?, String, Int?, Int?) -> Unit {
        /**
         * Same body as SingleWidgetLoader, for the second paired avatar's widget.
         */
        override fun invoke(view: ImageView?, img: String, width: Int?, height: Int?) {
            GlideUtils.loadImageView(
                PumpkinGlobal.getInstance().mContext,
                img.dealImageUrl(
                    width!!,
                    height!!
                ), view
            )
        }
    }

    init {
        // These FrameLayout params give the full parent width and a height that wraps the inflated
        // content. A parent that adds this view with its own params replaces them.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Inflating with this as root attaches the layout's children to this item and returns the
        // item itself, so initView runs with the item as its receiver.
        LayoutInflater.from(context).inflate(R.layout.view_player_nearby_people_item, this).let {
            // 附近的人布局内各个控件的实例化
            it.initView()
        }
    }

    /**
     * 附近的人布局内各个控件的实例化
     */
    fun View.initView() {
        // Each findViewById searches the receiver's subtree and returns null when the id is
        // missing; the nullable fields accept that null.
        headImgView = findViewById(R.id.item_player_nearby_list_head_img)
        nearbyPeopleHeadImgViewLayout = findViewById(R.id.item_home_nearby_more_head_img)
        headImgViewOne = findViewById(R.id.item_home_nearby_head_img_one)
        headImgViewTwo = findViewById(R.id.item_home_nearby_head_img_two)
        nearbyPeopleName = findViewById(R.id.item_player_nearby_list_name)
        distance = findViewById(R.id.tv_distance)
        wave = findViewById(R.id.iv_wave)
        movieName = findViewById(R.id.tv_player_nearby_movie_name)
        poster = findViewById(R.id.iv_poster_img)
        seeTogether = findViewById(R.id.tv_see_together)
        // After the lookups, the item gets an 8dp rounded fill with a 0.5dp stroke. The
        // see-together label gets a 9dp rounded fill, and the distance label a 7.5dp rounded
        // outline.
        nearbyPeopleItem = findViewById(R.id.nearby_people_item)
        // 设置背景颜色
        background = ShapeFactory
            .newInstanceStrokeGradient(
                getDp2Float(8),
                Color.parseColor("#cc1c1a33"),
                getDp(0.5f),
                Color.parseColor("#8E85FF")
            )
        // 设置一起看的背景颜色
        seeTogether?.background =
            ShapeFactory.newInstance(getDp2Float(9), Color.parseColor("#5945B5"))
        // 设置距离的背景颜色
        distance?.background = ShapeFactory
            .newInstanceStrokeGradient(
                getDp2Float(7.5f),
                Color.parseColor("#00000000"),
                getDp(0.5f),
                Color.parseColor("#8E85FF")
            )
    }
}
