/*
 * Presents one home-screen recommendation as a rounded card: initView inflates view_home_daily
 * into this layout and caches its child views, and setData later fills them from a
 * HomeDailyEntity. Images load through HomeFragment when the hosting AppCompatActivity holds a
 * fragment tagged with that class's simple name, and through the Activity otherwise. The info line
 * is rebuilt on each call by resetting the category view before appending fields. The trailer tag
 * shows only for trailer-type entries that have a release time.
 */
package cn.belrafen.cinema.view.home.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.HomeDailyEntity
import cn.belrafen.cinema.fragment.HomeFragment
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.view.RoundRectConstraintLayout
import com.belrafen.vcinemalibrary.utils.AppUtil

/**
 * 好看的推荐位
 */
class HomeDailyView : RoundRectConstraintLayout , View.OnClickListener{
    private lateinit var imageView: ImageView
    private lateinit var movieNameTv: TextView
    private lateinit var imageGroup: Group
    private lateinit var textView: HomeDailyCategoryView
    private lateinit var trailerTagView:TextView
    /**
     * Written only by setData after its null check, so it keeps the last non-null entity passed
     * in.
     */
    var dataEntity: HomeDailyEntity? = null
        private set
    companion object {
        const val scale = 1.45f
        /**
         * Held in the companion, so every instance in the process shares one value.
         */
        var isVoiceOpen = MutableLiveData(false)
    }

    constructor(context: Context) : this(context, null)

    /**
     * The one-argument constructor delegates here, so initView runs exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context,attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_daily, this)
        imageView=findViewById(R.id.home_daily_recommend_image)
        imageGroup=findViewById(R.id.home_daily_image_layout)
        textView=findViewById(R.id.home_daily_recommend_common_text)
        movieNameTv = findViewById(R.id.view_home_daily_movie_name)
        trailerTagView=findViewById(R.id.home_daily_recommend_trailer_time_tag)
        setCornerRadius(AppUtil.dip2px(getContext(), 16f)) // 圆角大小
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun setData(dataEntity: HomeDailyEntity?) {
        // Null input leaves both the views and dataEntity unchanged, so the previous content stays
        // on screen.
        if (dataEntity==null){
            return
        }
        this.dataEntity=dataEntity
        // 找到HomeFragment时用Fragment加载图片，否则用Activity加载
        val fragment = (context as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag(HomeFragment::class.java.simpleName)
        if (fragment != null) {
            GlideUtil.loadUrl(fragment, imageView, dataEntity.img)
        } else {
            // In this fallback the context must be an Activity, or the cast throws.
            GlideUtil.loadUrl(context as Activity, imageView, dataEntity.img)
        }

        movieNameTv.text=dataEntity.movie_name

        // The reset clears the previous entity's text so that reused views do not accumulate
        // fields.
        textView.reset()
        textView.addText(dataEntity.movie_degree)
        textView.spiltText(dataEntity.movie_category)
        textView.addText(dataEntity.country)
        textView.addText(dataEntity.year)

        // The Elvis fallback clears stale text when the release time is null.
        trailerTagView.text=dataEntity.movie_release_time?:""
        // Both TextUtils checks treat null safely: a trailer with a null or empty release time
        // still takes the GONE branch.
        if (TextUtils.equals(dataEntity.movie_category_type, Constants.MOVIE_CATEGORY_TRAILER) && !TextUtils.isEmpty(dataEntity.movie_release_time)) {
            trailerTagView.visibility = View.VISIBLE
        } else {
            trailerTagView.visibility = View.GONE
        }

    }

    // 目前没有为任何控件绑定点击动作
    override fun onClick(v: View) {
        val entity = dataEntity ?: return
        entity.movie_id
        when (v.id) {
        }
    }
}
