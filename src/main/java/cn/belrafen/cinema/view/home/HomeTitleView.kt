package cn.belrafen.cinema.view.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.R
import cn.belrafen.cinema.adapter.HomeCategoryListAdapter
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.mode.buried.LazyReplenishBuriedManager
import cn.belrafen.cinema.pumpkin_log.PumpkinLogUitls
import cn.belrafen.cinema.pumpkin_log.bean.PumpkinLogPage
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.userInstance
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.vclog.sls.HomeFragmentSlsLogManager
import cn.belrafen.cinema.view.WidgetAvatarView
import cn.belrafen.cinema.view.home.face.HomeCategoryItemClickCallback
import cn.belrafen.cinema.view.home.face.HomeCategoryListShower
import com.belrafen.basic.view.screen.getDp
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Title bar for the home page. It switches between the logo state and a category state, and moves
 * the episode, film and category buttons with cached animator values. It reads the current page
 * type and category from HomeFragmentModel and writes them back there.
 */
class HomeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {
    // 头部背景
    private lateinit var alphaBgView: View
    // 用户按钮
    private lateinit var titleUserIcon: WidgetAvatarView
    // 两个圆圈
    private lateinit var titleCircle: View
    private lateinit var titleCircle1: View
    // 首页logo
    private lateinit var logoView: View
    //剧集按钮
    private lateinit var episodeBtn: TextIconView
    //电影按钮
    private lateinit var filmBtn: TextIconView
    // 剧集动画值
    private var episodeAnimator: AnimatorValueEntity? = null
    // 电影动画值
    private var filmAnimator: AnimatorValueEntity? = null
    // 首页分类按钮动画值
    private var homeCategoryAnimator: AnimatorValueEntity? = null
    // 剧集分类动画值
    private var episodeCategoryAnimator: AnimatorValueEntity? = null
    // 电影分类动画值
    private var filmCategoryAnimator: AnimatorValueEntity? = null
    // 首页分类
    private lateinit var homeCategoryBtn: TextIconView
    // 剧集分类
    private lateinit var episodeCategoryBtn: TextIconView
    // 电影分类
    private lateinit var filmCategoryBtn: TextIconView
    // 返回按钮
    private lateinit var backBtn: View
    // 默认分类名称
    private var categoryName = "类别"
    // 分类标识
    private lateinit var categorySignView: TextView
    // 退出青少年模式控件
    private lateinit var exitTeenagerIconView: TextView

    init {
        initView(context, attrs)
    }


    /**
     * 返回按钮打点
     */
    private fun reportBackLog() {
        HomeFragmentSlsLogManager.createLog(1, "", "home_click_title_view_back")
        VCLogGlobal.getInstance().setActionLog("ZR38",HomeFragmentModel.currentHomePageType+"|"+HomeFragmentModel.currentCategoryId)
    }

    /**
     * 切换所有分类
     */
    private fun backToHome() {
        reportBackLog()
        resetStatus()
    }

    /**
     * 控制电影、剧集按钮的显示状态
     * isFirstItemClick true表示本次点击全部标签，否则 false
     * 如果之前点击全部分类，此处再次点击同一个位置，不需要重新处理
     */
    private fun updateFirstItemState(isFirstItemClick: Boolean = false) {
        // isDefaultCategoryId true表示之前显示全部分类
        if(!HomeFragmentModel.isDefaultCategoryId.xor(isFirstItemClick)){
            // Returns when nothing changes. Default shown and default clicked again is (true,
            // true); a category shown and another category clicked is (false, false). Only a
            // switch between the default item and a category moves the buttons.
            return
        }
        // Choosing the default item brings the film and episode buttons back, and the home
        // category button animates back (reversal true). Choosing a category hides them, and the
        // button moves to the top-left.
        if (isFirstItemClick) {
            filmBtn.visibility = VISIBLE
            episodeBtn.visibility = VISIBLE
        } else {
            filmBtn.visibility = GONE
            episodeBtn.visibility = GONE
        }
        // 调用首页分类按钮动画移动方法
        homeCategoryBtn.changeLocation(getHomeCategoryAnimator(isFirstItemClick))
    }

    /**
     * 剧集分类按钮的动画值
     */
    private fun getEpisodeCategoryAnimator(reversalAnimator: Boolean = false): AnimatorValueEntity {
        // Built once and reused. startLeftLocation is read from x only on the first call, so that
        // call must come while the button sits at its resting place. Later calls only flip
        // reversalAnimator on the same object.
        if (episodeCategoryAnimator == null) {
            episodeCategoryAnimator = AnimatorValueEntity().apply {
                endLeftLocation = 92.getDp()
                startLeftLocation = episodeCategoryBtn.x.toInt()
                canChangeBig = false
            }
        }
        // Every caller gets the same instance, so this flag change also reaches a value returned
        // earlier.
        episodeCategoryAnimator!!.reversalAnimator = reversalAnimator
        return episodeCategoryAnimator!!
    }

    /**
     * 剧集图标到左上角的值
     */
    private fun getEpisodeAnimator(reversalAnimator: Boolean = false): AnimatorValueEntity {
        if (episodeAnimator == null) {
            episodeAnimator = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = episodeBtn.x.toInt()
                canChangeBig = true
            }
        }
        episodeAnimator!!.reversalAnimator = reversalAnimator
        return episodeAnimator!!
    }

    /**
     * 电影分类按钮的动画值
     */
    private fun getFilmCategoryAnimator(reversalAnimator: Boolean = false): AnimatorValueEntity {
        if (filmCategoryAnimator == null) {
            filmCategoryAnimator = AnimatorValueEntity().apply {
                endLeftLocation = 92.getDp()
                startLeftLocation = filmCategoryBtn.x.toInt()
            }
        }
        filmCategoryAnimator!!.reversalAnimator = reversalAnimator
        return filmCategoryAnimator!!
    }

    /**
     * 电影图标到左上角的值
     */
    private fun getFilmAnimator(reversalAnimator: Boolean = false): AnimatorValueEntity {
        if (filmAnimator == null) {
            filmAnimator = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = filmBtn.x.toInt()
                canChangeBig = true
            }
        }
        filmAnimator!!.reversalAnimator = reversalAnimator
        return filmAnimator!!
    }

    /**
     * 首页分类按钮到左上角的值
     */
    private fun getHomeCategoryAnimator(reversalAnimator: Boolean = false): AnimatorValueEntity {
        if (homeCategoryAnimator == null) {
            homeCategoryAnimator = AnimatorValueEntity().apply {
                endLeftLocation = 15.getDp()
                startLeftLocation = homeCategoryBtn.x.toInt()
                canChangeBig = true
                // Only the home category button sets this flag.
                alwaysSighChangeIcon = true
            }
        }
        homeCategoryAnimator!!.reversalAnimator = reversalAnimator
        return homeCategoryAnimator!!
    }

    /**
     * 显示首页logo，隐藏返回按钮和分类标识
     */
    private fun showLogoState() {

        logoView.visibility = VISIBLE
        backBtn.setVisibility(GONE)
        categorySignView.setVisibility(GONE)
        // Clearing matters because showCategorySign() with no argument keeps whatever text is
        // already there.
        categorySignView.setText("")

    }

    /**
     * 初始化控件
     */
    private fun initView(context: Context, attrs: AttributeSet?){
        // The view takes focus so dispatchKeyEvent receives the back key. onHide of the category
        // list asks for focus again.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        LayoutInflater.from(context).inflate(R.layout.view_home_title, this)
        alphaBgView = findViewById(R.id.view_home_title_alpha_bg)
        backBtn = findViewById(R.id.view_home_title_back_btn)
        categorySignView = findViewById(R.id.view_home_title_category_sign)
        logoView = findViewById(R.id.view_home_title_logo)
        episodeBtn = findViewById(R.id.view_home_title_episode)
        filmBtn = findViewById(R.id.view_home_title_film)
        homeCategoryBtn = findViewById(R.id.view_home_title_category)
        filmCategoryBtn = findViewById(R.id.view_home_title_film_category)
        episodeCategoryBtn = findViewById(R.id.view_home_title_episode_category)
        titleUserIcon = findViewById(R.id.view_home_title_user_icon)
        titleCircle = findViewById(R.id.view_home_title_circle)
        titleCircle1 = findViewById(R.id.view_home_title_circle1)
        exitTeenagerIconView = findViewById(R.id.view_home_title_exit_teenager)
        backBtn.setOnClickListener(this)
        episodeBtn.setOnClickListener(this)
        filmBtn.setOnClickListener(this)
        homeCategoryBtn.setOnClickListener(this)
        filmCategoryBtn.setOnClickListener(this)
        episodeCategoryBtn.setOnClickListener(this)
        titleUserIcon.setOnClickListener(this)
        exitTeenagerIconView.setOnClickListener(this)
        isClickable = true
        // The DEFAULT entry's name replaces the fallback "类别" in categoryName. resetStatus and the
        // switch methods later write that name back to the category buttons. Entries with any
        // other mode_type are ignored.
        HomeFragmentModel.getHomeTitleList {
            // 设置全新默认数据
            HomeCategoryListAdapter.setNewDefaultData(it)
            it.forEach { gather ->
                when (gather.mode_type) {
                    // 首页按钮
                    "DEFAULT" -> {
                        categoryName = gather.mode_name
                        homeCategoryBtn.setTextContent(gather.mode_name)
                        filmCategoryBtn.setTextContent(gather.mode_name)
                        episodeCategoryBtn.setTextContent(gather.mode_name)
                    }
                    // 电影按钮
                    "MOVIE" -> {
                        filmBtn.setTextContent(gather.mode_name)
                    }
                    // 剧集按钮显示
                    "SERIES" -> {
                        episodeBtn.setTextContent(gather.mode_name)
                    }
                }
            }
        }
        // Passing true skips the animated branch of resetStatus. During construction the children
        // are not laid out yet, so creating the cached animators here would fix wrong start
        // positions.
        changeTeenagerMode(ModeManager.getInstance().isTeenagerMode, true)
        loadUserImage()
    }

    /**
     * 更改青少年模式状态
     */
    fun changeTeenagerMode(isTeenagerMode: Boolean, isFormInit: Boolean = false) {
        if (isTeenagerMode) {
            titleUserIcon.visibility = GONE
            // Clears the badge while the avatar is hidden in teenager mode.
            titleUserIcon.setMsgCount(0)
            exitTeenagerIconView.visibility = VISIBLE
        } else {
            titleUserIcon.visibility = VISIBLE
            exitTeenagerIconView.visibility = GONE
        }
        resetStatus(isFormInit)
    }

    /**
     * 按键事件的监听
     */

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            val pagePosition = HomeFragmentModel.currentHomePageType
            val isDefault = HomeFragmentModel.isDefaultCategoryId
            // 判断当前状态，如果当前状态就行默认状态就不进行处理

            if(pagePosition == "ALL" && isDefault){
                // At home with the default category there is nothing to undo, so the host handles
                // back as usual.
                return super.dispatchKeyEvent(event)
            }

            // ACTION_DOWN is consumed and the work is done on the up event, so one press acts
            // once.
            if (event.action == KeyEvent.ACTION_DOWN) {
                return true
            }

            reportBackLog()

            when (pagePosition) {
                "SERIES", "MOVIE" -> {
                    // 处于默认分类下的重置
                    if (isDefault) {
                        resetStatus()
                    } else {
                        // With a category chosen, the first back returns to the default category.
                        // A second back then resets to ALL.
                        onCategoryItemClick(0)
                    }
                }

                // 首页需要选择到第一个item并且弹开按钮
                "ALL" -> {
                    onCategoryItemClick(0)
                }
                else -> {
                    // Other page types swallow back, though the back log was already sent above.
                    return true
                }
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * 加载用户的图片
     */
    fun loadUserImage(){
        // With no user info, the avatar and widget keep whatever they showed before.
        if (LoginUserManager.getInstance().userInfo != null) {
            val userIconUrl = LoginUserManager.getInstance().userInfo.user_photo
            // 头像加载器
            titleUserIcon.loadAvatar(userIconUrl) { iv, url, width, height ->
                GlideUtil.loadUrl(iv, url.dealImageUrl(width, height), R.drawable.userphoto_login)
            }
            // 挂件加载器
            titleUserIcon.loadWidget(LoginUserManager.getInstance().userInfo.widgetUrl) { iv, url, width, height ->
                GlideUtil.loadUrl(iv, url.dealImageUrl(width, height), R.drawable.userphoto_login)
            }
        }
    }



    /**
     * 展示分类列表
     */
    private fun showCategoryList(isDefaultType: Boolean, bigStatusType: String="") {
        // Does nothing when no list shower can be found, for example when the context is not an
        // Activity.
        val categoryListShower = getCategoryListShower() ?: return
        if(isDefaultType){
            categoryListShower.signDefaultList(bigStatusType, listShowerCallBack)
        } else {
            categoryListShower.signCategoryList(listShowerCallBack)
        }
    }

    /**
     * 切换到剧集
     */
    private fun switchToSeries() {
        // 切换至剧集之后不一样，需要有数据变化
        if(HomeFragmentModel.setCurrentHomePageType("SERIES")){
            // 有数据变化
            HomeFragmentModel.getHomeListData()
        }
        // The film and home category buttons are hidden and get the default name back, so a
        // category picked on another tab does not carry over.
        episodeBtn.visibility = VISIBLE
        episodeBtn.changeLocation(getEpisodeAnimator())
        episodeCategoryBtn.visibility = VISIBLE
        episodeCategoryBtn.changeAlpha(true)
        showCategorySign(episodeBtn.getText())
        // 要隐藏的控件
        filmBtn.visibility = GONE
        filmCategoryBtn.visibility = GONE
        homeCategoryBtn.visibility = GONE
        homeCategoryBtn.setTextContent(categoryName)
        filmCategoryBtn.setTextContent(categoryName)
    }

    /**
     * 切换到电影
     */
    private fun switchToMovie() {
        // List data reloads only when the page type actually changed.
        if(HomeFragmentModel.setCurrentHomePageType("MOVIE")){
            // 有数据变化
            HomeFragmentModel.getHomeListData()
        }

        filmBtn.visibility = VISIBLE
        filmBtn.changeLocation(getFilmAnimator())
        filmCategoryBtn.visibility = VISIBLE
        filmCategoryBtn.changeAlpha(true)
        showCategorySign(filmBtn.getText())
        // 要隐藏的控件
        episodeBtn.visibility = GONE
        episodeCategoryBtn.visibility = GONE
        homeCategoryBtn.visibility = GONE
        homeCategoryBtn.setTextContent(categoryName)
        episodeCategoryBtn.setTextContent(categoryName)
    }

    /**
     * 设置背景透明度
     */
    fun setAlphaBg(percent: Float) {
        alphaBgView.alpha = percent
    }

    /**
     * show the icon change number
     */
    fun refreshMessageNumber(num: Int){
        // -1 marks that nothing was stored yet. The first call only stores the count and never
        // animates.
        val numSp = SPUtils.getInstance().getInt(Constants.UNREAD_MESSAGE_NUMBER, -1)
        if(numSp==-1){
            SPUtils.getInstance().saveInt(Constants.UNREAD_MESSAGE_NUMBER, num)
        }else{
            val isHiddenChangedActivity =
                SPUtils.getInstance().getBoolean(Constants.IS_HIDDEN_CHANGED_ACTIVITY)
            // Animates only on a change to a nonzero count while the flag is set. For example,
            // stored 3 and new 5 animates; stored 3 and new 0 only saves 0.
            if(numSp!=num){
                if(isHiddenChangedActivity&&num!=0){
                    //执行动画
                    startAnimation()
                }
                SPUtils.getInstance().saveInt(Constants.UNREAD_MESSAGE_NUMBER, num)
            }
        }
        if (num <= 0) {
            titleUserIcon.setMsgCount(num)
        }else {
            if(num<=99){
                num.toString()
            }
            //青少年模式不显示消息红点
            if (!SharedUtils.getIsTeenagerModel()) {
                titleUserIcon.setMsgCount(num)
            } else {
                titleUserIcon.setMsgCount(0)
            }
            titleUserIcon.setMsgCount(num)
        }
    }

    /**
     * 隐藏标签处理
     */
    fun resetStatus(isFromInit : Boolean = false){

        // The page type is read below before being set to ALL at the end. Setting ALL earlier
        // would always take the else branch and skip the film or episode reset.
        showLogoState()
        episodeCategoryBtn.setTextContent(categoryName)
        filmCategoryBtn.setTextContent(categoryName)
        homeCategoryBtn.setTextContent(categoryName)
        homeCategoryBtn.visibility = VISIBLE

        if(!isFromInit){
            val pagePosition = HomeFragmentModel.currentHomePageType
            when(pagePosition){

                "MOVIE" -> {
                    // Reversal true animates the film button from the top-left back to its start.
                    filmBtn.changeLocation(getFilmAnimator(true))
                    filmCategoryBtn.visibility = GONE
                    filmCategoryBtn.changeAlpha(false)
                    episodeBtn.visibility = VISIBLE
                    episodeBtn.resetStatus()

                }
                "SERIES" -> {
                    episodeBtn.changeLocation(getEpisodeAnimator(true))
                    episodeCategoryBtn.visibility = GONE
                    episodeCategoryBtn.changeAlpha(false)
                    filmBtn.visibility = VISIBLE
                    filmBtn.resetStatus()
                }

                else -> { //处于默认状态,需要重置为默认的状态
                    // On ALL, this restores the film and episode buttons if a category had hidden
                    // them.
                    updateFirstItemState(true)
                }
            }
        }
        if(HomeFragmentModel.setCurrentHomePageType("ALL")){
            HomeFragmentModel.getHomeListData()
        }
    }

    /**
     * 根据弹出列表选择的类型切换头部状态
     */
    fun showTitleStatus(typeStr: String){
        val pagePosition = HomeFragmentModel.currentHomePageType
        when (typeStr) {
            "SERIES" -> {
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_pop_view_series")
                VCLogGlobal.getInstance().setActionLog("ZR15")
                // 判断当前是否已经进入到剧集，如果进入到剧集就不需要再移动
                if(pagePosition == "SERIES"){
                    // A repeated pick of the current tab is still logged but moves nothing.
                    return
                }
                switchToSeries()
            }
            "ALL" -> {
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_pop_view_all")

                VCLogGlobal.getInstance().setActionLog("ZR17")
                resetStatus()
            }
            else -> {
                // Any typeStr other than SERIES or ALL is treated as the film tab.
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_pop_view_film")

                VCLogGlobal.getInstance().setActionLog("ZR14")
                // 判断当前是否进入到电影，如果进入到电影就不需要再移动
                if(pagePosition == "MOVIE"){
                    return
                }
                switchToMovie()
            }
        }
    }


    /**
     * 动画时的数据
     */
     class AnimatorValueEntity {
        /**
         * Positions are in pixels; the getters fill them using getDp.
         */
        var startLeftLocation = 0
        var endLeftLocation = 0
        var canChangeBig = false
        var reversalAnimator = false
        // 是否每次都进行图标的切换
        var alwaysSighChangeIcon = false
    }

    /**
     * 启动消息动画
     */
    fun startAnimation(){
        titleCircle.visibility = VISIBLE
        titleCircle1.visibility = VISIBLE
        userInstance.playHeartbeatAnimation(titleUserIcon.avatarView)
        userInstance.playHeartbeatAnimation(titleUserIcon.ivWidget)
        userInstance.playSpreadAnimation1(titleCircle)
        userInstance.playSpreadAnimation2(titleCircle1)
    }

    /**
     * Filled on the first successful lookup and reused afterwards.
     */
    private var categoryListShower: HomeCategoryListShower? = null

    private val listShowerCallBack = object : HomeCategoryItemClickCallback {
        override fun onCategoryItemClick(index: Int) {
            this@HomeTitleView.onCategoryItemClick(index)
        }

        override fun onDefaultItemClick(typeStr: String) {
            showTitleStatus(typeStr)
        }

        override fun onHide() {
            requestFocus()
        }
    }

    private fun getCategoryListShower(): HomeCategoryListShower? {
        if(categoryListShower == null){
            // Context wrappers that are not an Activity give null, so no list is shown.
            val activity = context as? Activity ?: return null
            var listView = activity.findViewById<View>(R.id.home_category_list_view_blur)
            // 不存在,需要手动添加上去
            if(listView == null){
                // When the layout has no list view, one is added over the whole content area. -1
                // is MATCH_PARENT for both width and height.
                val parant = activity.findViewById<FrameLayout>(android.R.id.content)
                listView = HomeCategoryListView(context).apply {
                    layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                parant.addView(listView)
            }
            // Throws if a view found by that id does not implement HomeCategoryListShower.
            categoryListShower = listView as HomeCategoryListShower
        }
        return categoryListShower
    }

    /**
     * 点击筛选item的时候
     * index item的index
     */
    fun onCategoryItemClick(index: Int) {
        val homePageType = HomeFragmentModel.currentHomePageType
        // With no list nothing changes. index must lie inside the list, or list[index] throws.
        val list = HomeFragmentModel.homeTitleCategoryList?:return
        val selectItem = list[index]
        // Index 0 is the default item. Its label is categoryName, not its own category_name.
        val isDefaultItem = index == 0
        val selectName = if(isDefaultItem){
            categoryName
        } else {
            selectItem.category_name
        }

       // 更新显示的状态
        if(homePageType == "ALL"){
            homeCategoryBtn.setTextContent(selectName)
            updateFirstItemState(isDefaultItem)
            if(isDefaultItem){
                showLogoState()
            } else {
                // On ALL with a category picked, the sign shows the default name.
                showCategorySign(categoryName)
            }
        } else if(homePageType == "MOVIE"){
            filmCategoryBtn.setTextContent(selectName)
            if(!isDefaultItem){
                // No argument keeps the tab name set by switchToMovie or switchToSeries.
                showCategorySign()
            }
        } else {
            episodeCategoryBtn.setTextContent(selectName)
            if(!isDefaultItem){
                showCategorySign()
            }
        }

        // 更新列表对应的数据
        if(index == 0){
            // The default item reloads the data for the current page type. Any other item loads
            // page 1 of that category.
            HomeFragmentModel.getHomeListData()
        }else {
            HomeFragmentModel.getHomeListForCategory(selectItem.category_id,1,true)
        }

    }

    /**
     * 展示左上角的筛选标签
     */
    private fun showCategorySign(categoryStr: String?=null){
        logoView.visibility = GONE
        backBtn.visibility = VISIBLE
        categorySignView.visibility = VISIBLE
        if(categoryStr!=null){
            categorySignView.text = categoryStr
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_title_back_btn -> backToHome()
            R.id.view_home_title_episode -> {
                // Once the button is at the top-left (big status), a click opens the list instead
                // of switching again.
                if(!episodeBtn.isBigStatus()){
                    sendWidgetRefresh()
                    HomeFragmentSlsLogManager.createLog(1, "", "home_click_top_series")
                    VCLogGlobal.getInstance().setActionLog("ZR18")
                    switchToSeries()
                } else {
                    //展开列表
                    HomeFragmentSlsLogManager.createLog(1, "", "home_click_left_series")
                    VCLogGlobal.getInstance().setActionLog("ZR16")
                    showCategoryList(true, "SERIES")
                }
            }
            R.id.view_home_title_film -> {
                if(!filmBtn.isBigStatus()){
                    sendWidgetRefresh()
                    HomeFragmentSlsLogManager.createLog(1, "", "home_click_top_film")
                    VCLogGlobal.getInstance().setActionLog("ZR11")
                    switchToMovie()
                } else {
                    HomeFragmentSlsLogManager.createLog(1, "", "home_click_left_film")
                    VCLogGlobal.getInstance().setActionLog("ZR13")
                    showCategoryList(true, "MOVIE")
                }
            }
            R.id.view_home_title_category -> {
                VCLogGlobal.getInstance().setActionLog("ZR40|" + HomeFragmentModel.currentCategoryId)
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_title_view_category")
                showCategoryList(false)
            }
            R.id.view_home_title_film_category -> {
                VCLogGlobal.getInstance().setActionLog("ZR42|" + HomeFragmentModel.currentCategoryId)
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_title_view_category")
                showCategoryList(false)
            }
            R.id.view_home_title_episode_category  -> {
                VCLogGlobal.getInstance().setActionLog("ZR41|" + HomeFragmentModel.currentCategoryId)
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_title_view_category")
                showCategoryList(false)
            }
            R.id.view_home_title_user_icon -> {
                val firstPage = PumpkinLogPage()
                val secondPage = PumpkinLogPage()
                firstPage.page_id = "P0001"
                secondPage.page_id = "P0015"
                VCLogGlobal.getInstance().setActionLog(PumpkinLogUitls.createLog(firstPage, secondPage, "C0039", null, "CLICK"))
                HomeFragmentSlsLogManager.createLog(1, "", "home_click_user_icon")
                VCLogGlobal.getInstance().setActionLog("ZR5", "1")
                IntentUtil.jumpPersonCenterActivity(context)
            }
            R.id.view_home_title_exit_teenager -> {
                IntentUtil.jumpToTeenagerActivity(context, 0)
                LazyReplenishBuriedManager.buriedTeenagerModeToModeChoose()
            }
        }
    }

    private fun sendWidgetRefresh(){
        val widgetUpdate = Intent()
        // The broadcast has no extras; only receivers filtering on this action string react to it.
        widgetUpdate.action = "android.appwidget.action.APPWIDGET_CHANGE"
        context.sendBroadcast(widgetUpdate)
    }

}
