/*
 * Renders a round tag badge from three stacked, centred layers: a round background image, a dark
 * cover image and a two-line white label. setText either loads a remote image or restores the
 * default drawable, then shrinks the layers by a factor from scales. setLayoutParams keeps the
 * label narrower than the badge. Both rely on the children that the constructor creates first.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.glide.CircleImageView
import com.belrafen.basic.view.screen.dp
import com.belrafen.basic.view.util.getColor

class TagItemView : FrameLayout {
    private lateinit var imageView: ImageView//背景图
    private lateinit var textView: TextView
    private lateinit var coverImage : ImageView
    /**
     * Index 0 is for labels under four characters, index 1 for exactly four characters and for the
     * label-width ratio, and index 2 for longer labels or a remote image.
     */
    private val scales = floatArrayOf(0.67f, 0.83f, 0.95f)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet?) {
        imageView = CircleImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
            }
            setImageResource(R.drawable.icon_tag_bg)
        }
        addView(imageView)

        // Added after the background so it draws on top of it. setText shows it only when a remote
        // image is used.
        coverImage = ImageView(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                gravity = Gravity.CENTER
                val padding = 2.dp
            }
            setImageResource(R.drawable.cover_black)
        }
        addView(coverImage)

        textView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.white))
            textSize = 15f
            setLines(2)
            ellipsize = TextUtils.TruncateAt.END
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
        addView(textView)
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams) {
        super.setLayoutParams(params)
        // A fixed width gives the label 83% of it, so 120 px gives (120 * 0.83).toInt() = 99 px.
        // MATCH_PARENT, WRAP_CONTENT or zero fall back to wrap content.
        textView.layoutParams.width =
            if (params.width > 0) (params.width * scales[1]).toInt() else LayoutParams.WRAP_CONTENT
    }

    fun setText(text: String, imageUrl: String) {
        LogUtil.d("tag view", "text:$text----imageUrl:$imageUrl")
        textView.text = text
        if (imageUrl.isNotEmpty()) {
            // Clears the default background so that only the loaded image and the cover show.
            imageView.setImageResource(0)
            coverImage.visibility = VISIBLE
            // Both image layers shrink to 95% around their centre. View scale does not change the
            // measured size, so the label keeps its place.
            imageView.scaleX = scales[2]
            imageView.scaleY = scales[2]
            coverImage.scaleX = scales[2]
            coverImage.scaleY = scales[2]
            GlideUtil.loadUrl(imageView, imageUrl)
        } else {
            coverImage.visibility = GONE
            imageView.setImageResource(R.drawable.icon_tag_bg)
            // Scale follows the label length: "ABCD" uses 0.83, "AB" or an empty label uses 0.67,
            // and five or more characters use 0.95. The cover is GONE in this branch, so its scale
            // is left unchanged.
            when {
                text.length == 4 -> {
                    imageView.scaleX = scales[1]
                    imageView.scaleY = scales[1]
                }
                text.length < 4 -> {
                    imageView.scaleX = scales[0]
                    imageView.scaleY = scales[0]
                }
                else -> {
                    imageView.scaleX = scales[2]
                    imageView.scaleY = scales[2]
                }
            }
        }
    }
}
