/*
 * A tappable guide card that stays hidden until it gets data, then shows a logo, a go icon, a
 * background image and a title from a HomeGuideEntity. setData stores the entity before any early
 * return, and the click listener reads that stored entity at tap time. So a tap always uses the
 * last entity passed in, even when binding was skipped because the activity was destroyed. A tap
 * sets the shared page source, jumps by the entity's terminal code and logs an action.
 */
package cn.belrafen.cinema.view.home.view.list

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.aiAssistant.AiAssistantPageSourceValue
import cn.belrafen.cinema.activity.aiAssistant.type.AiSourcePageType
import cn.belrafen.cinema.entity.HomeGuideEntity
import cn.belrafen.cinema.utils.CodeJumpUtils
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.roundimageview.RoundedImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class HomeGuideView : ConstraintLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        init()
    }

    private lateinit var ivLogo: ImageView
    private lateinit var ivBg: RoundedImageView
    private lateinit var tvHomeTitle: TextView
    private lateinit var ivGoto: ImageView
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.home_ai_guide, this, true)
        ivLogo = findViewById(R.id.iv_home_ai_logo)
        ivBg = findViewById(R.id.iv_bg)
        tvHomeTitle = findViewById(R.id.tv_home_title)
        ivGoto = findViewById<ImageView>(R.id.iv_home_go)
        setOnClickListener(onClick())
        // Starts GONE, so the card takes no space until setData receives non-null data.
        visibility = View.GONE
    }

    /**
     * Read by the click listener when the card is tapped; null makes a tap do nothing.
     */
    private var guideEntity: HomeGuideEntity?= null
    fun setData(data: HomeGuideEntity?, bgUrl: String?) {
        this.guideEntity = data
        val context = context
        // Glide.with throws for a destroyed Activity, so binding stops here before any load
        // starts.
        if (context is Activity) {
            // Skip binding when the host activity is destroyed
            if (context.isDestroyed) {
                return
            }
        }
        // Null data hides the card; any non-null entity shows it, even before guidance_info is
        // checked.
        visibility = if (data == null) View.GONE else View.VISIBLE
        if (data == null) {
            return
        }
        // If guidance_info is null, the card stays visible but its views keep whatever content
        // they had before.
        val info = data.guidance_info?: return
        // DiskCacheStrategy.DATA caches the downloaded source data, so the logo and the go icon
        // below are not fetched again on later binds.
        Glide.with(this).asDrawable().load(info.current_skin).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivLogo)
        Glide.with(this).asDrawable().load(info.guidance_icon).diskCacheStrategy(DiskCacheStrategy.DATA).into(ivGoto)
        GlideUtil.loadUrl(ivBg, bgUrl, 0, 0)
        tvHomeTitle.text = info.title
    }

    private fun onClick() = OnClickListener {
        val data = guideEntity ?: return@OnClickListener
        val info = data.guidance_info?: return@OnClickListener
        // Written to the shared AiAssistantPageSourceValue before jumpActivity runs, so it is
        // already set when the jump starts.
        AiAssistantPageSourceValue = AiSourcePageType.HOME_COMPONENT
        // A null terminal code is passed on as an empty string instead.
        CodeJumpUtils.jumpActivity(info.terminal_code?: "", info.terminal_extend_value)
        // Logged only after the jump call, and only when both the entity and guidance_info are
        // present.
        VCLogGlobal.getInstance().setActionLog("H89")
    }
}
