/*
 * Renders one nearby-people list item: a movie poster and title, a distance tag, and one or two
 * user avatars with widgets and gender marks. The constructor inflates the layout into this view
 * and initView binds and styles the children. setData must come after that; it fills the item from
 * a Data and chooses the single or paired avatar layout by user count. The see-together button
 * hands the bound Data to the host's OnWatchTogether.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.WidgetAvatarView

import com.airbnb.lottie.LottieAnimationView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.screen.dp2Float

open class ItemNearbyPeopleView : ConstraintLayout {

    /**
     * Each child reference is null until initView fills it, and stays null if the layout lacks
     * that id, so later uses go through safe calls.
     */
    var poster: ImageView? = null
    var nearbyPeopleName: TextView? = null
    var nearbyPeopleHeadImgViewLayout: ConstraintLayout? = null
    var nearbyPeopleData: Data? = null
    var nearbyPeopleItem: RoundRectConstraintLayout? = null
    var headImgView: WidgetAvatarView? = null
    /**
     * Set by the host; while it is null, taps on the see-together button do nothing.
     */
    var onWatchTogether: OnWatchTogether? = null
    var wave: LottieAnimationView? = null

    /**
     * 距离
     */
    var distance: TextView? = null
    /**
     * 头像 1
     */
    var headImgViewOne: WidgetAvatarView? = null
    /**
     * 电影名称
     */
    var movieName: TextView? = null
    /**
     * 头像 2
     */
    var headImgViewTwo: WidgetAvatarView? = null
    var seeTogether: TextView? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With a non-null root, inflate attaches the layout to this item and returns that root, so
        // view is this item.
        val view = LayoutInflater.from(context).inflate(R.layout.view_nearby_people_item, this)
        view.initView()
    }

    /**
     * Runs once from the constructor, before any setData. findViewById and the background
     * assignment resolve against the receiver View, which is this item.
     */
    fun View.initView() {
        headImgView = findViewById(R.id.item_player_nearby_list_head_img)
        nearbyPeopleName = findViewById(R.id.item_player_nearby_list_name)
        nearbyPeopleHeadImgViewLayout = findViewById(R.id.item_home_nearby_more_head_img)
        headImgViewOne = findViewById(R.id.item_home_nearby_head_img_one)
        headImgViewTwo = findViewById(R.id.item_home_nearby_head_img_two)
        distance = findViewById(R.id.tv_distance)
        wave = findViewById(R.id.iv_wave)
        movieName = findViewById(R.id.tv_player_nearby_movie_name)
        poster = findViewById(R.id.iv_poster_img)
        seeTogether = findViewById(R.id.tv_see_together)
        nearbyPeopleItem = findViewById(R.id.nearby_people_item)

        //条目背景及描边
        background = ShapeFactory.newInstanceStrokeGradient(
            radius = 8.dp2Float,
            fillColor = Color.parseColor("#cc1c1a33"),
            strokeWidth = 0.5F.dp,
            strokeColor = Color.parseColor("#8E85FF")
        )
        seeTogether?.background = ShapeFactory.newInstance(9.dp2Float, Color.parseColor("#5945B5"))
        // The fill argument 0 is a fully transparent color, so the distance tag shows only its
        // 0.5dp outline.
        distance?.background = ShapeFactory.newInstanceStrokeGradient(
            7.5F.dp2Float,
            0,
            0.5F.dp,
            Color.parseColor("#8E85FF")
        )
    }

    /**
     * A null argument still writes text: the template gives 正在观看《null》 and null.toString() gives
     * "null" for the distance.
     */
    fun setData(nearbyPeopleData: Data?) {
        this.nearbyPeopleData = nearbyPeopleData
        movieName?.text = "正在观看《${nearbyPeopleData?.movie_info?.movie_name}》"
        distance?.text = nearbyPeopleData?.format_distance.toString()
        // poster must have been bound by initView or the !! throws; a null poster URL is passed to
        // GlideUtil as is.
        GlideUtil.loadUrl(poster!!, nearbyPeopleData?.movie_info?.poster_url)

        // Nothing below runs when user_infos is null or empty, so the avatars and click listener
        // keep whatever the previous data set.
        nearbyPeopleData?.user_infos?.takeIf { it.isNotEmpty() }?.apply {
            nearbyPeopleName?.text = this[0]?.user_nickname
            // Exactly one user shows the single avatar. Any larger count uses the paired layout and
            // reads the first two entries.
            if (this.size == 1) {
                headImgView?.visibility = VISIBLE
                nearbyPeopleHeadImgViewLayout?.visibility = GONE
                // Every shown user needs a non-null head_portrait, or the !! throws before the
                // remaining views update.
                headImgView?.loadAvatar(
                    userPhoto = this[0].head_portrait!!,
                    loader = SingleUserAvatarLoader
                )
                headImgView?.loadWidget(
                    widgetUrl = this[0].user_widget,
                    loader = SingleUserWidgetLoader
                )
                // A null gender reaches handleGender as the string "null".
                headImgView?.handleGender(this[0].gender.toString())
            } else {
                headImgView?.visibility = GONE
                nearbyPeopleHeadImgViewLayout?.visibility = VISIBLE
                headImgViewOne?.loadAvatar(
                    userPhoto = this[0].head_portrait!!,
                    loader = FirstUserAvatarLoader
                )
                headImgViewOne?.loadWidget(
                    widgetUrl = this[0].user_widget,
                    loader = FirstUserWidgetLoader
                )
                // Reached only with two or more users, so index 1 exists; users past the second
                // are not shown.
                headImgViewTwo?.loadAvatar(
                    userPhoto = this[1].head_portrait!!,
                    loader = SecondUserAvatarLoader
                )
                headImgViewTwo?.loadWidget(
                    widgetUrl = this[1].user_widget,
                    loader = SecondUserWidgetLoader
                )
                headImgViewOne?.handleGender(this[0].gender.toString())
                headImgViewTwo?.handleGender(this[1].gender.toString())
            }
            // Rebinding replaces the listener, so the callback carries the Data from the latest
            // non-empty bind.
            seeTogether?.setOnClickListener { onWatchTogether?.onWatchTogether(nearbyPeopleData) }
        }
    }


    /**
     * Implemented by the host to react to the see-together button; it receives the item's bound
     * Data.
     */
    interface OnWatchTogether {
        fun onWatchTogether(nearbyPeopleData: Data?)
    }

}
