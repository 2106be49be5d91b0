/*
 * Inflates an avatar layout into this ConstraintLayout and makes the view its own IAvatarView
 * item: createView returns itself, id uses its hash code, and size reports its laid-out width and
 * height. updateUI loads the avatar image with a placeholder, applies gender styling, sets the
 * distance text and toggles the location marker. The position, angle, radius, rect and animator
 * properties are plain stored values with no logic in this class.
 */
package cn.belrafen.cinema.view.radar

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.glide.CircleImageView

open class AvatarView : ConstraintLayout, IAvatarView {

    override var locationX: Int = 0
    override var locationY: Int = 0
    override var radius: Float = 0.toFloat()
    override var currentAngle: Float = 0.toFloat()
    override var rotationAnimator: ValueAnimator? = null
    override var animatorSet: AnimatorSet? = null

    override var rect: Rect =Rect()
        get() = field

    constructor(context: Context):super(context){
        init(context)
    }

    constructor(context: Context,attributeSet: AttributeSet?):super(context,attributeSet){
        init(context)

    }constructor(context: Context,attrs: AttributeSet?, defStyleAttr:Int):super(context,attrs,defStyleAttr){
        init(context)

    }

    private fun init(context: Context) {
        // Inflation with attachToRoot true adds the layout's children to this view, so the
        // findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvDistance = findViewById(R.id.tv_distance)
        ivLocation = findViewById(R.id.iv_location)
    }

    private lateinit var ivAvatar: CircleImageView
    private lateinit var tvDistance: TextView
    private lateinit var ivLocation: View


    // Placeholder value; real distance is shown through updateUI
    override fun distance(): Float {
        // Returns a new random value in [0, 1) on each call, so repeated calls give different
        // results.
        return Math.random().toFloat()
    }

    override fun distanceText(): String {
        return ""
    }

    override fun isKeep(): Boolean {
        return true
    }

    override fun id(): Int {
        return hashCode()
    }

    override fun createView(): View {
        return this
    }

    override fun size(): Point {
        // Both dimensions are 0 until this view has been laid out.
        return Point(width, height)
    }

    fun updateUI(avatar: String, gender: String, distance: String, isVirtual: Boolean) {
        // The isInitialized checks skip a part rather than throw if its lateinit field has not
        // been assigned yet.
        if (::ivAvatar.isInitialized) {
            GlideUtil.loadUrl(ivAvatar, avatar, R.drawable.userphoto_login, R.drawable.userphoto_login)
            ivAvatar.handleGender(gender)
        }
        if (::tvDistance.isInitialized) {
            tvDistance.text = distance
        }
        // Virtual users have no real location, so the location marker is hidden
        if (::ivLocation.isInitialized) {
            ivLocation.visibility = if (isVirtual) View.GONE else View.VISIBLE
        }

    }
}
