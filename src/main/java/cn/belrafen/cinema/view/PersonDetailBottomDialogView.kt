/*
 * A RelativeLayout for a person detail screen with a collapsing header: thumbnail, names, country
 * and birth, job tags, a tab strip bound to a pager of fragments, and a close icon. The
 * constructor inflates the layout, wires the app bar offset listener that slides the small name
 * and toggles the big name, and sets up tab styling. The host then calls setData to build pages
 * and custom tabs, getData to fetch the person by aId, supportActionBar to install the toolbar,
 * and setBackClickListener for closing. Touch dispatch reports vertical swipes to
 * customScrollLister without consuming them.
 */
package cn.belrafen.cinema.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.movieperson.MoviePersonDesclEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.ResolutionUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.belrafen.vcinemalibrary.utils.AppUtil

class PersonDetailBottomDialogView : RelativeLayout {
    /**
     * Factors multiplied by the app bar offset to slide the small name. They stay zero until the
     * first offset callback measures the name view.
     */
    private var titleScaleY = 0f
    private var titleScaleX = 0f
    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position to classify a swipe.
     */
    private var touchDownY = 0f
    private var touchDownX = 0f
    lateinit var mAppBarLayout: AppBarLayout
    lateinit var mToolbar: Toolbar
    lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var mTabLayout: TabLayout
    lateinit var mNestingViewPager: NestingViewPager
    lateinit var mIvPersonDetailThumb: ImageView
    lateinit var mRelMoviePersonDetailInfo: RelativeLayout
    lateinit var mPersonDetailNameCN: TextView
    lateinit var mPersonDetailBigName: TextView
    lateinit var mPersonDetailNameEN: TextView
    lateinit var mPersonDetailNameCountryAndYear: TextView
    lateinit var mLLPersonDetailNameStarLayout: LinearLayout
    lateinit var mIvClose: ImageView
    /**
     * Optional receiver of swipe direction; while null, swipes are detected but not reported.
     */
    var customScrollLister: CustomScrollLister? = null
    /**
     * Zero means "not measured yet". If the name view still has zero height on a callback,
     * measurement runs again on the next one.
     */
    private var nameHeight = 0
    /**
     * Sent as-is to the request in getData, so it must be set before that call.
     */
    var aId: String? = ""
    /**
     * Starts as IDLE. A first callback at offset 0 then counts as a change to EXPANDED and hides
     * the big name.
     */
    private var state: State = State.IDLE

    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }

    constructor(context: Context) : this(context, null)

    /**
     * Inflating here means every lateinit view is bound before any public method can run.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * 初始化布局
     */
    private fun initView(mContext: Context) {
        LayoutInflater.from(context).inflate(R.layout.movie_person_detail_dialog_view, this)
        mAppBarLayout = findViewById(R.id.abl_app_bar)
        mToolbar = findViewById(R.id.toolbar)
        mTabLayout = findViewById(R.id.pumpkin_fragment_tab_layout)
        mCollapsingToolbarLayout = findViewById(R.id.ctl_collapsingToolbarLayout)
        mNestingViewPager = findViewById(R.id.pumpkin_fragment_view_pager)
        mIvPersonDetailThumb = findViewById(R.id.iv_person_detail_thumb)
        mRelMoviePersonDetailInfo = findViewById(R.id.rel_person_detail_info)
        mPersonDetailNameCN = findViewById(R.id.tv_person_detail_name_cn)
        mPersonDetailBigName = findViewById(R.id.tv_person_detail_big_name)
        mPersonDetailNameEN = findViewById(R.id.tv_person_detail_name_en)
        mPersonDetailNameCountryAndYear = findViewById(R.id.tv_person_detail_country_and_year)
        mLLPersonDetailNameStarLayout = findViewById(R.id.ll_person_detail_star_layout)
        mIvClose = findViewById(R.id.iv_close)

        // Screen width in pixels, the base for the horizontal distance the small name travels.
        val mWidthPx = mContext.resources.displayMetrics.widthPixels
        // In dp. The scale factors below divide by 180dp minus this, a fixed travel range for the
        // header.
        val mToolbarHeight = 50f

        mAppBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                if (nameHeight == 0) {
                    // Runs only while nameHeight is 0, so layout measurements are read once the
                    // view has been laid out and are not recomputed on every scroll frame.
                    nameHeight = mPersonDetailNameCN.getHeight()
                    //大标题从底部到bar的距离 = 小标题y（相对于mAppbar的位置）+（小标题高度 - 大标题高度） / 2
                    val bigMarginBottom = mPersonDetailNameCN.getY() + (mPersonDetailNameCN.getHeight() - AppUtil.dip2px(mContext, 105f)) / 2f
                    //大标题距左侧的间距 = 屏幕宽度的一半 -（小标题宽度的一半 + 53dp）
                    var bigMarginLeft = mWidthPx / 2f -
                            ((mPersonDetailNameCN.getWidth() / 2f) + AppUtil.dip2px(mContext, 53f))
                    // Distance per pixel of offset. verticalOffset runs from 0 down to negative
                    // values, so a positive factor moves the name up. Example at density 2: the
                    // range is 360-100=260px; with bigMarginBottom 260px the factor is 1, so an
                    // offset of -260 gives translationY -260.
                    titleScaleY = bigMarginBottom / (AppUtil.dip2px(mContext, 180f) - AppUtil.dip2px(mContext, mToolbarHeight)
                            )
                    titleScaleX = bigMarginLeft / (AppUtil.dip2px(mContext, 180f) - AppUtil.dip2px(mContext, mToolbarHeight)
                            )
                }
                // Translation is linear in the offset, so the name returns to its laid-out place
                // whenever the bar is fully expanded (offset 0).
                mPersonDetailNameCN.translationY = titleScaleY * verticalOffset
                mPersonDetailNameCN.translationX = titleScaleX * verticalOffset

                // The previous state is kept so visibility changes only on a transition, not on
                // every scroll frame.
                val lastState = state
                if (verticalOffset == 0) {
                    state = State.EXPANDED
                    if (lastState != state) {
                        mPersonDetailBigName.visibility = View.GONE
                    }
                } else if (Math.abs(verticalOffset) >= layout.totalScrollRange) {
                    state = State.COLLAPSED
                    if (lastState != state) {
                        mPersonDetailBigName.visibility = View.VISIBLE
                    }
                } else {
                    state = State.IDLE
                    if (lastState != state) {
                        mPersonDetailBigName.visibility = View.GONE
                        //中间状态
                    }
                }
            })



        // Both normal and selected text are white here. The red selected colour is applied by hand
        // in the listener and in setData on the custom tab views.
        mTabLayout.setTabTextColors(
            resources.getColor(R.color.white_color),
            resources.getColor(R.color.white_color)
        )
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tabs without a custom view are skipped, so styling only applies after setData
                // has installed the item layout.
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.detail_tab_text).isSelected = true
                    var mTxtItemTitle: TextView =
                        tab.customView!!.findViewById<View>(R.id.detail_tab_text) as TextView
                    mTxtItemTitle.setTextColor(Color.parseColor("#f42c2c"))
                    mTxtItemTitle.paint.isFakeBoldText = true
                    tab.customView!!.findViewById<View>(R.id.detail_tab_line).visibility =
                        VISIBLE
                    // Logs the tab by its visible text, so renaming a title in the caller changes
                    // which action is logged.
                    setEventLog(mTxtItemTitle.text.toString())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //没选中时
                if (tab.customView != null) {
                    tab.customView!!.findViewById<View>(R.id.detail_tab_text).isSelected = false
                    var mTxtItemTitle: TextView =
                        tab.customView!!.findViewById<View>(R.id.detail_tab_text) as TextView
                    mTxtItemTitle.setTextColor(resources.getColor(R.color.white_color))
                    mTxtItemTitle.paint.isFakeBoldText = false
                    tab.customView!!.findViewById<View>(R.id.detail_tab_line).visibility =
                        INVISIBLE
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**

     * @param eventText tabLayout的文字
     */
    private fun setEventLog(eventText: String) {
        // There is no else branch: a title not listed here logs nothing.
        when (eventText) {
            "作品" -> {
                VCLogGlobal.getInstance().setActionLog("YR8")
            }
            "视频" -> {
                VCLogGlobal.getInstance().setActionLog("YR9")
            }
            "星路历程" -> {
                VCLogGlobal.getInstance().setActionLog("YR10")
            }
            "人物资料" -> {
                VCLogGlobal.getInstance().setActionLog("YR11")
            }
            "相关影人" -> {
                VCLogGlobal.getInstance().setActionLog("YR12")
            }
        }
    }

    /**
     * 获得传递过来的数据
     */
    fun getData() {
        // Only success updates the view. onFailed is empty, so on failure the fields keep whatever
        // they showed before.
        RequestManager.get_movie_person_desc(
            aId,
            object : ObserverCallback<MoviePersonDesclEntity>() {
                override fun onSuccess(moviePersonDesclEntity: MoviePersonDesclEntity?) {
                    var desclEntity = moviePersonDesclEntity?.getContent()
                    // The image URL is a template whose <width> and <height> tokens are replaced
                    // with 294 and 394. If any link in the chain is null, the URL is null.
                    val formatUrlLarge: String? = moviePersonDesclEntity?.getContent()?.getActor_img()?.replace("<width>","294")?.replace("<height>","394")
                    //设置圆角
                    val options = RequestOptions.bitmapTransform(
                        RoundedCorners(
                            AppUtil.dp2px(
                                context,
                                3f
                            )
                        )
                    )
                    // Loads with the default drawable, so a null URL still leaves a placeholder in
                    // the rounded thumbnail.
                    GlideUtil.loadUrl(
                        mIvPersonDetailThumb,
                        formatUrlLarge,
                        ThumbLoadCallback(),
                        0,
                        R.drawable.movie_detail_default_pic,
                        options
                    )
                    // The same Chinese name feeds both the small sliding title and the big title
                    // shown when collapsed.
                    mPersonDetailNameCN.text = desclEntity?.getActor_cn_name()
                    mPersonDetailBigName.text = desclEntity?.getActor_cn_name()
                    mPersonDetailNameEN.text = desclEntity?.getActor_en_name()
                    // Country and birth are joined by a single space.
                    mPersonDetailNameCountryAndYear.text =
                        desclEntity?.actor_country + " " + desclEntity?.birth

                    // A null response content or job string adds no job tags.
                    if ((desclEntity?.getActor_job()?.length ?: 0) > 0) {
                        // Each space-separated piece of the job string becomes one tag. Tags are
                        // appended to the existing children, so every successful getData call adds
                        // its own set.
                        var jobArray = desclEntity?.getActor_job()!!.split(" ")
                        for (j in jobArray) {
                            var textView: TextView = TextView(context)
                            var layoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                            // A 5dp right margin separates adjacent tags in the horizontal row.
                            layoutParams.rightMargin =
                                ResolutionUtil.dp2px(textView.getContext(), 5f)
                            textView.layoutParams = layoutParams
                            textView.setPadding(dp2px2Int(5), dp2px2Int(3), dp2px2Int(5), dp2px2Int(3))
                            textView.setTextColor(textView.resources.getColor(R.color.white))
                            textView.setBackgroundResource(R.drawable.corners_2dp_333333_bg)
                            textView.textSize = 11f
                            textView.text = j
                            mLLPersonDetailNameStarLayout.addView(textView)
                        }
                    }
                }

                override fun onFailed(message: String?) {
                }
            })
    }

    /**
     * 设置标题栏
     */
    fun supportActionBar(activity: AppCompatActivity) {
        // Makes the toolbar the activity's action bar while hiding its up arrow and title, so only
        // the custom header content shows.
        activity.setSupportActionBar(mToolbar)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * 关闭
     */
    fun setBackClickListener(mClickLister: OnClickListener) {
        // The caller's listener handles closing; the view itself does nothing on tap.
        mIvClose.setOnClickListener(mClickLister)
    }

    /**
     * @param title    底部标题栏
     * @param fragment 底部视图
     */
    fun setData(title: ArrayList<String>, fragment: ArrayList<Fragment>, activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        // The adapter pairs fragments with titles by position.
        mNestingViewPager.setAdapter(PersonPagerAdapter(fragment, title, fm))
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be set after
        // this call, as the loop below does.
        mTabLayout.setupWithViewPager(mNestingViewPager)
        val mTabCount: Int = title.size
        // Walks every title index. An empty list gives the range 0..-1, which runs no iterations.
        for (i in 0..mTabCount.minus(1)) {
            var tabAt: TabLayout.Tab? = mTabLayout.getTabAt(i)
            if (tabAt != null) {
                // Replaces each tab's default look with the item layout that has the text and
                // underline views the listener relies on.
                tabAt.setCustomView(R.layout.layout_detail_tab_item_new)
                if (tabAt.getCustomView() != null) {
                    var mTxtItemTitle: TextView =
                        tabAt.customView!!.findViewById(R.id.detail_tab_text) as TextView
                    // The first tab gets its selected look here, because it was selected during
                    // setup before it had a custom view, when the listener's styling was skipped.
                    if (i == 0) {
                        tabAt.customView!!.findViewById<View>(R.id.detail_tab_text).isSelected =
                            true
                        mTxtItemTitle.setTextColor(Color.parseColor("#f42c2c"))
                        mTxtItemTitle.paint?.isFakeBoldText = true
                        tabAt.customView!!.findViewById<View>(R.id.detail_tab_line).visibility =
                            VISIBLE
                    }
                    // Titles go into the custom text view, since the custom layout hides the tab's
                    // own text.
                    mTxtItemTitle.text = title[i]
                }
            }
        }
        // Keeps every page alive off-screen, so switching tabs never recreates a fragment.
        mNestingViewPager.offscreenPageLimit = fragment.size
        mNestingViewPager.addOnPageChangeListener(PageChangeListener())
    }

    /**
     * 监听滑动
     */
    interface CustomScrollLister {

        /**
         * Called on a mostly vertical swipe where the finger moved down the screen.
         */
        fun scrollToBottom()

        /**
         * Called on a mostly vertical swipe where the finger moved up the screen.
         */
        fun scrollToTop()
    }

    /**
     * 分发事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips swipe detection but is still passed to the superclass.
        if (ev != null) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownY = ev.y
                    touchDownX = ev.x
                    Log.d("dxl", "dispatchTouchEvent: ${ev.y}--${ev.x}")
                }
                MotionEvent.ACTION_UP -> {

                    // Counts as vertical only when vertical travel is larger than horizontal.
                    // Example: down at (100,200), up at (110,320) gives dy 120 > dx 10, and y
                    // grew, so scrollToBottom fires. Equal distances report nothing.
                    if (Math.abs(ev.y - touchDownY) > Math.abs(ev.x - touchDownX)) {
                        //下滑
                        if (ev.y > touchDownY) {
                            customScrollLister?.scrollToBottom()
                        } else {
                            //上滑
                            customScrollLister?.scrollToTop()
                        }
                    }
                }
            }
        }

        // Always defers to the superclass, so children still receive every event and swipe
        // reporting never blocks scrolling or taps.
        return super.dispatchTouchEvent(ev)
    }
}
