/*
 * Builds a person-detail screen from a collapsing AppBarLayout header, a TabLayout and a
 * NestingViewPager, and shrinks the header image as the bar collapses. The constructor inflates
 * the layout and binds every lateinit view, so setData and getData can rely on them. setData
 * attaches the pages and gives each tab its custom view; getData fetches the record for aId and
 * fills the names, the image and one tag per job word. onOffsetChanged drives the image animation
 * from offset, ws, hs, wb and hb, and dispatchTouchEvent reports vertical swipes through
 * CustomScrollLister without consuming them.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import cn.belrafen.base.util_lib.glide.GlideUtil
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils

import kotlin.math.abs

/**
 * 南瓜Fragment ViewPager +TabLayout view
 */
class PumpkinFragmentViewPagerView : RelativeLayout, AppBarLayout.OnOffsetChangedListener {
    lateinit var viewPager: NestingViewPager
    /**
     * Scroll distance at which the collapse animation ends: when abs(verticalOffset) equals
     * offset, the image reaches its smallest scale. onOffsetChanged divides by it, so it needs a
     * nonzero value before ws, hs, wb and hb are all set.
     */
    var offset = 0f
    var screenWidth = 0
    var screenHeight = 0
    var toolBarHeight = 0
    var toolBarMinHeight = 0
    lateinit var tab: TabLayout
    lateinit var mp_app_bar: AppBarLayout
    var customScrollLister: CustomScrollLister? = null
    private var downX = 0f
    private var downY = 0f
    lateinit var ll_personal_info: LinearLayout
    lateinit var iv_star_big_image_layout: RoundRectLayout
    lateinit var tv_name_cn: TextView
    lateinit var tv_name_en: TextView
    lateinit var country_and_year: TextView
    lateinit var ll_star_layout: LinearLayout
    lateinit var iv_star_big_image: ImageView
    lateinit var toolbar: Toolbar
    lateinit var imv_back: ImageView
    lateinit var star_small_info: LinearLayout
    lateinit var tv_name_cn_big: TextView
    lateinit var tv_name_en_big: TextView
    lateinit var tv_star_identity: TextView
    /**
     * Id sent to get_movie_person_desc, so it needs to be assigned before getData is called.
     */
    var aId: String? = ""
    var thumbLocation = IntArray(2)
    var bigLocation = IntArray(2)
    lateinit var v_star_big_image_pre_fix: View
    /**
     * ws, hs, wb and hb supply the ratio hs / hb and the translation distances in onOffsetChanged.
     * While any of them is 0f, the header animation is skipped entirely.
     */
    var ws = 0f
    var hs = 0f
    var wb = 0f
    var hb = 0f
    lateinit var iv_mp_thumb: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Runs before any other member can be used, so every lateinit view field is bound once
        // construction finishes.
        init(context)
    }

    /**
     * Maps a tab's visible title to an action-log code. A title that matches none of the five
     * cases logs nothing.
     */
    private fun setEventLog(tabName: String) {
        when (tabName) {
            "人物资料" -> {
                VCLogGlobal.getInstance().setActionLog("YR11")
            }
            "作品" -> {
                VCLogGlobal.getInstance().setActionLog("YR8")
            }
            "星路历程" -> {
                VCLogGlobal.getInstance().setActionLog("YR10")
            }
            "视频" -> {
                VCLogGlobal.getInstance().setActionLog("YR9")
            }
            "相关影人" -> {
                VCLogGlobal.getInstance().setActionLog("YR12")
            }
        }
    }

    /**
     * Only watches the gesture and never changes it. On ACTION_DOWN it records the start point,
     * and on ACTION_UP it compares the total movement along each axis.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = ev.y
                    downX = ev.x
                    Log.d("dxl", "dispatchTouchEvent: ${ev.y}--${ev.x}")
                }
                MotionEvent.ACTION_UP -> {
                    // Reports only when vertical movement is larger than horizontal. For example,
                    // down at (100, 300) and up at (120, 500) gives dy 200 > dx 20, and the y
                    // increase calls scrollToBottom. A ties or horizontal-dominant gesture reports
                    // nothing.
                    if (abs(ev.y - downY) > abs(ev.x - downX)) {
                        if (ev.y > downY) {
                            customScrollLister?.scrollToBottom()
                        } else {
                            customScrollLister?.scrollToTop()
                        }
                    }
                }
                else -> {
                }
            }
        }
        // Always passes the event on, so the app bar, tabs and pager still receive every touch.
        return super.dispatchTouchEvent(ev)
    }


    /**
     * 获取影人资料并填充头部信息
     */
    fun getData() {
        RequestManager.get_movie_person_desc(aId, object : ObserverCallback<MoviePersonDesclEntity>() {
            override fun onSuccess(data: MoviePersonDesclEntity?) {
                val content = data?.content
                // The image URL holds size placeholders, which are filled with a fixed 1038 × 1446
                // request. If content or actor_img is null, the URL stays null.
                val actor_img = content?.actor_img?.replace("<width>", "1038")?.replace("<height>", "1446")
                PkLog.d("nihao_pic", "图片地址   :    $actor_img")

                val options = RequestOptions.bitmapTransform(RoundedCorners(AppUtil.dp2px(context, 10f)))
                GlideUtil.loadUrl(iv_star_big_image, actor_img, object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        // The personal-info block is shown only after the image has loaded. A
                        // failed load leaves its visibility unchanged.
                        ll_personal_info.visibility = View.VISIBLE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false in both callbacks leaves Glide to set the resource or
                        // the placeholder on the target as usual.
                        return false
                    }
                }, placeHolder = R.drawable.movie_detail_default_pic, options = options)
                tv_name_cn.text = content?.actor_cn_name
                tv_name_cn_big.text = content?.actor_cn_name
                tv_name_en.text = content?.actor_en_name
                tv_name_en_big.text = content?.actor_en_name
                country_and_year.text = "${content?.actor_country} ${content?.birth}"
                val actorJob = content?.actor_job
                if (!actorJob.isNullOrEmpty()) {
                    // Each space-separated piece becomes its own tag, so "A B" gives two tags.
                    // Repeated spaces yield tags with empty text.
                    val strings = actorJob.toString().split(" ")
                    for (s in strings) {
                        val textView = TextView(context)
                        val layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        layoutParams.rightMargin = ResolutionUtil.dp2px(textView.context, 5f)
                        textView.layoutParams = layoutParams
                        textView.setPadding(dp2px2Int(4), dp2px2Int(5), dp2px2Int(5), dp2px2Int(4))
                        textView.setTextColor(textView.resources.getColor(R.color.white))
                        textView.setBackgroundResource(R.drawable.corners_2dp_333333_bg)
                        textView.textSize = 11f
                        textView.text = s
                        // Tags are appended to ll_star_layout and existing children are not
                        // removed, so each successful call adds another set.
                        ll_star_layout.addView(textView)
                    }
                }
            }

            // On failure, nothing is shown or reset: the default image and the hidden or current
            // info block stay as they are.
            override fun onFailed(msg: String?) {

            }
        })
    }

    fun init(context: Context) {
        PkLog.d("nihao", "init")
        val inflate = LayoutInflater.from(context).inflate(R.layout.pumpkin_view_pager, this)
        mp_app_bar = inflate.findViewById(R.id.mp_app_bar)
        tab = inflate.findViewById(R.id.pumpkin_fragment_tab_layout)
        // Both states start white. The selection listener below then recolours each tab's custom
        // text view directly.
        tab.setTabTextColors(resources.getColor(R.color.white_color), resources.getColor(R.color.white_color))
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            // Restores the unselected look: grey text, no fake bold and a hidden underline. Tabs
            // without a custom view are ignored.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (null != tab.customView) {
                    val customViewTab = tab.customView!!.findViewById<View>(R.id.detail_tab_text)
                    customViewTab.isSelected = false
                    val customViewText = tab.customView!!.findViewById<TextView>(R.id.detail_tab_text)
                    customViewText.setTextColor(resources.getColor(R.color.color_9f9f9f))
                    val tp = customViewText.paint
                    tp.isFakeBoldText = false
                    //底部游标
                    val customViewLine = tab.customView!!.findViewById<View>(R.id.detail_tab_line)
                    customViewLine.visibility = View.INVISIBLE

                }
            }

            // Applies the selected look (red text, fake bold, visible underline) and logs the tab
            // title. Both steps are skipped for a tab that has no custom view yet.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (null != tab.customView) {
                    val customViewTab = tab.customView!!.findViewById<View>(R.id.detail_tab_text)
                    customViewTab.isSelected = true
                    val customViewText = tab.customView!!.findViewById<TextView>(R.id.detail_tab_text)
                    customViewText.setTextColor(Color.parseColor("#f42c2c"))
                    val tp = customViewText.paint
                    tp.isFakeBoldText = true
                    //底部游标
                    val customViewLine = tab.customView!!.findViewById<View>(R.id.detail_tab_line)
                    customViewLine.visibility = View.VISIBLE
                    //埋点
                    setEventLog(customViewText.text.toString())
                }
            }

        })
        // Registers this view, so every app bar scroll step calls onOffsetChanged.
        mp_app_bar.addOnOffsetChangedListener(this)
        viewPager = inflate.findViewById(R.id.pumpkin_fragment_view_pager)
        ll_personal_info = inflate.findViewById(R.id.ll_personal_info)
        iv_star_big_image = inflate.findViewById(R.id.iv_star_big_image)
        imv_back = inflate.findViewById(R.id.imv_back)
        iv_star_big_image.setImageResource(R.drawable.movie_detail_default_pic)
        v_star_big_image_pre_fix = inflate.findViewById(R.id.v_star_big_image_pre_fix)
        toolbar = inflate.findViewById(R.id.toolbar)
        star_small_info = inflate.findViewById(R.id.star_small_info)
        tv_name_cn = inflate.findViewById(R.id.tv_name_cn)
        tv_name_en = inflate.findViewById(R.id.tv_name_en)
        tv_name_cn_big = inflate.findViewById(R.id.tv_name_cn_big)
        tv_name_en_big = inflate.findViewById(R.id.tv_name_en_big)
        country_and_year = inflate.findViewById(R.id.country_and_year)
        ll_star_layout = inflate.findViewById(R.id.ll_star_layout)
        iv_mp_thumb = inflate.findViewById(R.id.iv_mp_thumb)
        screenWidth = ScreenUtils.getScreenWidth(context)
        screenHeight = ScreenUtils.getScreenHeight(context)
        toolBarMinHeight = AppUtil.dp2px(context, 241f).toInt()
        // The toolbar height follows the screen width at a 150:112 ratio using integer maths. For
        // example, a width of 1080 gives 162000 / 112 = 1446.
        toolBarHeight = screenWidth * 150 / 112
        val layoutParams = toolbar.layoutParams
        layoutParams.height = toolBarHeight
        toolbar.layoutParams = layoutParams
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Skips all scaling and translation until the four sizes are known. The log line below
        // still runs on every offset change.
        if (hs!=0f&&hb!=0f&&ws!=0f&&wb!=0f) {

            //缩放系数
            iv_star_big_image.scaleX =
                    (offset - abs(verticalOffset)) / offset + hs / hb - hs / hb * (offset - abs(
                        verticalOffset
                    )) / offset
            iv_star_big_image.scaleY =
                    (offset - abs(verticalOffset)) / offset + hs / hb - hs / hb * (offset - abs(
                        verticalOffset
                    )) / offset
            //头像位移
            iv_star_big_image.translationX = -((abs(verticalOffset).toFloat() / offset) * (wb - ws - AppUtil.dp2px(context, 32f))) / 2
            // Shifts down in proportion to the collapse, reaching half of (hb − hs − 108dp) at
            // full collapse.
            iv_star_big_image.translationY =
                (abs(verticalOffset).toFloat() / offset) * (hb - hs - AppUtil.dp2px(context, 108f)) / 2

            //图片下壳缩放系数
            v_star_big_image_pre_fix.scaleX =
                    (offset - abs(verticalOffset)) / offset + hs / hb - hs / hb * (offset - abs(
                        verticalOffset
                    )) / offset
            v_star_big_image_pre_fix.scaleY =
                    (offset - abs(verticalOffset)) / offset + hs / hb - hs / hb * (offset - abs(
                        verticalOffset
                    )) / offset
            //图片下壳位移
            v_star_big_image_pre_fix.translationX =
                -((abs(verticalOffset).toFloat() / offset) * (wb - ws - AppUtil.dp2px(context, 32f))) / 2
            v_star_big_image_pre_fix.translationY =
                    (abs(verticalOffset).toFloat() / offset) * (hb - hs - AppUtil.dp2px(context, 108f)) / 2

            // Exact float equality holds only when verticalOffset is 0, where p is exactly 1. The
            // large names therefore show only when the bar is fully expanded.
            tv_name_cn_big.visibility = if (iv_star_big_image.scaleX == 1f) View.VISIBLE else View.GONE
            tv_name_en_big.visibility = if (iv_star_big_image.scaleX == 1f) View.VISIBLE else View.GONE

        }
        PkLog.d("nihao_zmq", "onOffsetChanged : $verticalOffset   scaleX   :   ${iv_star_big_image.scaleX}     " +
                "scaleY    :   ${iv_star_big_image.scaleY}    (hb-toolBarMinHeight)   :   ${hb - toolBarMinHeight}")
    }

    /**
     * 返回键监听
     */
    fun setBackClickListener(mClickLister: OnClickListener) {
        // The listener is attached to imv_back only, so no other view reacts to it.
        imv_back.setOnClickListener(mClickLister)
    }

    fun setData(title: ArrayList<String>, fragment: ArrayList<Fragment>, activity: FragmentActivity) {
        // Posted on iv_mp_thumb's queue, so it runs one second after setData rather than during
        // it.
        iv_mp_thumb.postDelayed(ViewSizeRunnable(this), 1000)
        PkLog.d("nihao", "setData")
        val fragmentManager: FragmentManager = activity.supportFragmentManager
        viewPager.adapter = PumpkinPagerAdapter(activity, fragment, title, fragmentManager, fragment, title)
        PkLog.d("nihao", "tab is null : ${tab == null}")
        // Tabs get their custom views only after this call. The selection listener skips tabs
        // without one, so the loop below styles the first tab by hand and no log code is sent for
        // it.
        tab.setupWithViewPager(viewPager)
        val tabCount = title.size
        for (i in 0 until tabCount) {
            val tabAt = tab.getTabAt(i)
            if (tabAt != null) {
                // Only tabs that exist for an index below title.size get a custom view. Titles
                // beyond the adapter's tab count are left unused.
                tabAt.setCustomView(R.layout.layout_detail_tab_item_new)
                if (tabAt.customView != null) {
                    val tv = tabAt.customView!!.findViewById<TextView>(R.id.detail_tab_text)
                    // Index 0 receives the same selected look that onTabSelected applies, and
                    // every tab then takes its title text.
                    if (i == 0) {
                        val customViewTab = tabAt.customView!!.findViewById<View>(R.id.detail_tab_text)
                        customViewTab.isSelected = true
                        tv.setTextColor(Color.parseColor("#f42c2c"))
                        val tp = tv.paint
                        tp.isFakeBoldText = true
                        //底部游标
                        val customViewLine = tabAt.customView!!.findViewById<View>(R.id.detail_tab_line)
                        customViewLine.visibility = View.VISIBLE
                    }
                    tv.text = title[i]
                }
            }
        }
        // A limit equal to the page count keeps every fragment page alive once it is created.
        viewPager.offscreenPageLimit = fragment.size
        // A new page-change listener is added on each call, and earlier ones are not removed.
        viewPager.addOnPageChangeListener(PumpkinPageChangeListener())
    }

    /**
     * 传递滑动事件的接口
     */
    interface CustomScrollLister {
        /**
         * 滑动到顶部
         */
        fun scrollToTop()

        /**
         * 滑动到底部
         */
        fun scrollToBottom()
    }
}
