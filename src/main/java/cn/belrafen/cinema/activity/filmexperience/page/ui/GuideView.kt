/*
 * Draws a dimmed overlay with a guide icon and two panels placed around a target icon. Tapping the
 * bottom panel hides the overlay, stores true under is_film_guide through SPUtils and reports the
 * click through FilmExperienceLogManager. show works out the margins from the target icon's size
 * and position, and hide defers making the view GONE.
 */
package cn.belrafen.cinema.activity.filmexperience.page.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.DrawableRes

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.index.FilmExperienceLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.theme.onSafeClick
import cn.belrafen.cinema.theme.setMargins

import com.belrafen.vcinemalibrary.utils.SPUtils

class GuideView : FrameLayout {

    private val ivIcon: ImageView
    private val llBottom: View
    private val llTop: View

    constructor(context: Context) : super(context) {
        // Fills the whole overlay with translucent black behind the inflated guide content.
        setBackgroundColor(Color.parseColor("#99000000"))
        LayoutInflater.from(context).inflate(R.layout.view_common_guide, this, true)
        findViewById<View>(R.id.llBottom).onSafeClick {
            hide()
            SPUtils.getInstance().saveBoolean("is_film_guide",true)
            FilmExperienceLogManager.reportClickKnow()
        }
        ivIcon = findViewById(R.id.ivIcon)
        llBottom = findViewById(R.id.llBottom)
        llTop = findViewById(R.id.llTop)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(Color.parseColor("#99000000"))
        LayoutInflater.from(context).inflate(R.layout.view_common_guide, this, true)
        findViewById<View>(R.id.llBottom).onSafeClick {
            hide()
            SPUtils.getInstance().saveBoolean("is_film_guide",true)
            FilmExperienceLogManager.reportClickKnow()
        }
        ivIcon = findViewById(R.id.ivIcon)
        llBottom = findViewById(R.id.llBottom)
        llTop = findViewById(R.id.llTop)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundColor(Color.parseColor("#99000000"))
        LayoutInflater.from(context).inflate(R.layout.view_common_guide, this, true)
        findViewById<View>(R.id.llBottom).onSafeClick {
            hide()
            SPUtils.getInstance().saveBoolean("is_film_guide", true)
            FilmExperienceLogManager.reportClickKnow()
        }
        ivIcon = findViewById(R.id.ivIcon)
        llBottom = findViewById(R.id.llBottom)
        llTop = findViewById(R.id.llTop)
    }

    fun hide() {
        // Posting makes the visibility change run after the current message, such as the click
        // that called hide.
        post { visibility = GONE }
    }

    /**
     * Centres ivIcon horizontally over the target icon. With iconWidth 40, ivIcon 60 px wide and
     * iconMarginLeft 100, x = 100 - 10 - getDp(4). ivIcon must already be laid out, or its width
     * reads 0.
     */
    fun show(iconWidth: Int, iconMarginLeft: Int, iconMarginBottom: Int, content: String, @DrawableRes icon: Int) {
        val y = iconMarginBottom - getDp(10)
        val x = iconMarginLeft - (ivIcon.width - iconWidth) / 2 - getDp(4)

        llBottom.setMargins(left = x - getDp(5), bottom = y)


        // The top panel's bottom margin is getDp(138) larger than the bottom panel's.
        llTop.setMargins(bottom = y + getDp(138))
        ivIcon.setBackgroundResource(icon)
        llTop.post {

        }
    }
}
