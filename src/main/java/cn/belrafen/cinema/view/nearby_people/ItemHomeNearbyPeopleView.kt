/*
 * Shows one "nearby people" home-list card: the movie being watched, the distance, and either one
 * user's avatar and name or two stacked avatars. The constructor sets full-width, wrap-content
 * params, inflates the layout into this view, and initView caches the child views and paints their
 * rounded backgrounds. setData then fills those cached views from a Data entry. The two avatar
 * layouts are toggled between VISIBLE and GONE, so each call to setData decides which set is on
 * screen.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.entity.nearbypeople.MovieInfo
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.glide.GlideUtils
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import cn.belrafen.cinema.view.ScrollTextView
import cn.belrafen.cinema.view.WidgetAvatarView
import com.airbnb.lottie.LottieAnimationView
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

class ItemHomeNearbyPeopleView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    var headImgView: WidgetAvatarView? = null
    var nearbyPeopleName: TextView? = null
    var nearbyPeopleHeadImgViewLayout: ConstraintLayout? = null
    var headImgViewOne: WidgetAvatarView? = null
    var headImgViewTwo: WidgetAvatarView? = null
    var seeNow: TextView? = null
    var distance: TextView? = null
    var wave: LottieAnimationView? = null
    var movieName: ScrollTextView? = null
    var seeTogether: TextView? = null
    var nearbyPeopleItem: RoundRectConstraintLayout? = null
    var nearbyPeopleData: Data? = null

    init {
        // FrameLayout params are set here, so a parent that adds this view without its own params
        // gets match-parent width and wrap-content height.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // With this view as root, inflate attaches the layout's children here and returns this
        // view, so initView runs with this view as receiver.
        LayoutInflater.from(context).inflate(R.layout.view_home_nearby_people_item, this).initView()
    }

    /**
     * findViewById resolves on the receiver, the inflated root. Every field assigned here stays
     * null if its id is not in the layout.
     */
    fun View.initView() {
        headImgView = findViewById(R.id.item_home_nearby_list_head_img)
        nearbyPeopleName = findViewById(R.id.item_home_nearby_list_name)

        nearbyPeopleHeadImgViewLayout = findViewById(R.id.item_home_nearby_more_head_img)
        headImgViewOne = findViewById(R.id.item_home_nearby_head_img_one)
        headImgViewTwo = findViewById(R.id.item_home_nearby_head_img_two)
        seeNow = findViewById(R.id.tv_home_nearby_see_now)
        distance = findViewById(R.id.tv_distance)
        wave = findViewById(R.id.iv_wave)
        movieName = findViewById(R.id.tv_home_nearby_movie_name)

        seeTogether = findViewById(R.id.tv_see_together)
        nearbyPeopleItem = findViewById(R.id.item_home_nearby_des)
        // The corner radius is converted from 4 dp to whole pixels, to match the 4 dp background
        // drawn just below.
        nearbyPeopleItem?.setCornerRadius(4.getDp2Float().toInt())
        nearbyPeopleItem?.background = ShapeFactory.newInstance(
            4.getDp2Float(),
            Color.parseColor("#12121F")
        )
        seeTogether?.background = ShapeFactory.newInstance(
            14.getDp2Float(),
            Color.parseColor("#5945B5")
        )
        distance?.background = ShapeFactory.newInstance(
            7.5f.getDp2Float(),
            Color.parseColor("#e65945b5")
        )
    }

    /**
     * Movie title and distance are set before the user list check, so they update even when
     * user_infos is null or empty.
     */
    fun setData(nearbyPeopleData: Data?) {
        // The last bound entry is kept on the view, including null.
        this.nearbyPeopleData = nearbyPeopleData
        val nearbyPeopleMovieInfoData: MovieInfo? = nearbyPeopleData?.movie_info
        // When movie_info or movie_name is null, string concatenation inserts the text "null"
        // between the brackets.
        movieName?.text = "《" + nearbyPeopleMovieInfoData?.movie_name + "》"
        // A null format_distance is rendered through the template as the text "null".
        distance?.text = "${nearbyPeopleData?.format_distance}"

        // On a null or empty user list the method returns here. Name, avatars and visibility keep
        // whatever a previous setData call left in them.
        val nearbyPeopleUserinfoData =
            nearbyPeopleData?.user_infos?.takeIf { it.isNotEmpty() } ?: return
        // Only a size of exactly 1 takes the single-avatar path; every larger size reads indexes 0
        // and 1.
        if (nearbyPeopleUserinfoData.size == 1) {
            headImgView?.visibility = View.VISIBLE
            seeNow?.text = "正在观看"
            nearbyPeopleHeadImgViewLayout?.visibility = View.GONE

            nearbyPeopleName?.text = nearbyPeopleUserinfoData[0].user_nickname
            headImgView?.apply {
                // head_portrait must be non-null, or the !! throws before any image loads. The
                // lambda loads the URL with the login placeholder as both the loading and the
                // error image.
                loadAvatar(nearbyPeopleUserinfoData[0].head_portrait!!) { view, imgUrl, _, _ ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext,
                        imgUrl,
                        view,
                        R.drawable.userphoto_login,
                        R.drawable.userphoto_login
                    )
                }
                // The widget callback must supply width and height, which are forced non-null and
                // passed with the URL to dealImageUrl before loading.
                loadWidget(nearbyPeopleUserinfoData[0].user_widget) { view, imgUrl, width, height ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, dealImageUrl(imgUrl, width!!, height!!), view)
                }
                // gender is passed as a string, so a null gender arrives as "null".
                handleGender(nearbyPeopleUserinfoData[0].gender.toString())
            }
        } else {
            // This branch runs for two or more users. Only indexes 0 and 1 are displayed, and any
            // further users are ignored.
            headImgView?.visibility = View.GONE
            seeNow?.text = ""
            nearbyPeopleHeadImgViewLayout?.visibility = View.VISIBLE
            // With several users, the name slot holds a fixed caption instead of a nickname.
            nearbyPeopleName?.text = "TA们正在观看"
            headImgViewOne?.apply {
                loadAvatar(nearbyPeopleUserinfoData[0].head_portrait!!) { view, imgUrl, _, _ ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext,
                        imgUrl,
                        view,
                        R.drawable.userphoto_login,
                        R.drawable.userphoto_login
                    )
                }
                loadWidget(nearbyPeopleUserinfoData[0].user_widget) { view, imgUrl, width, height ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, dealImageUrl(imgUrl, width!!, height!!), view)
                }
                handleGender(nearbyPeopleUserinfoData[0].gender.toString())
            }
            // The second avatar repeats the first one's loading steps with the user at index 1,
            // under the same non-null rules.
            headImgViewTwo?.apply {
                loadAvatar(nearbyPeopleUserinfoData[1].head_portrait!!) { view, imgUrl, _, _ ->
                    GlideUtils.loadImageView(
                        PumpkinGlobal.getInstance().mContext,
                        imgUrl,
                        view,
                        R.drawable.userphoto_login,
                        R.drawable.userphoto_login
                    )
                }
                loadWidget(nearbyPeopleUserinfoData[1].user_widget) { view, imgUrl, width, height ->
                    GlideUtils.loadImageView(PumpkinGlobal.getInstance().mContext, dealImageUrl(imgUrl, width!!, height!!), view)
                }
                handleGender(nearbyPeopleUserinfoData[1].gender.toString())
            }
        }
    }


}
