/*
 * Builds the home page's top bar: a greeting, movie, series and score category chips, a
 * clear-selection icon, and search, teenager and download entries over a background layer. Setup
 * inflates the layout, routes every child's clicks to onClick, and fills the chips from
 * HomeFragmentModel's title list. A chip click toggles currentState, restyles the chips, notifies
 * the host through HomeTitleListener and may reload the home list. The category row slides
 * vertically in hideTitle/showTitle and horizontally in showLeftDelete/hideLeftDelete, with
 * boolean flags blocking overlapping runs. The host pushes download state and progress in through
 * syncState.
 */
package cn.belrafen.cinema.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.renew.RenewGuideActivity
import cn.belrafen.cinema.adapter.HomeCategoryListAdapter
import cn.belrafen.cinema.database.operator.VideoDownloadOperator
import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.pumpkin_log.HomePageLogManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.request.HomeFragmentModel
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.download.DownloadStateView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.SPUtils

/**
 * Handles its children's clicks itself and reports scroll, score and download events to the host
 * through listener.
 */
class HomeTitleNefixView:ConstraintLayout,View.OnClickListener {

    private lateinit var categoryView: View
    private lateinit var titleView: TextView
    private lateinit var scoreLabel: TextView
    private lateinit var movieLabel: TextView
    private lateinit var seriesLabel: TextView
    private lateinit var deleteChooseIcon: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var teenagerIcon:ImageView//右上角青少年模式入口
    private lateinit var teenagerTopIcon:ImageView
    private lateinit var backgroundView: View
    private lateinit var downloadIcon:ImageView
    private lateinit var downloadStateView: DownloadStateView
    /**
     * anim and animLeft both hold categoryView.animate(), which returns the view's single shared
     * ViewPropertyAnimator. Each setListener or withEndAction call through either reference
     * therefore replaces what the other set.
     */
    var anim: ViewPropertyAnimator? = null
    var animLeft: ViewPropertyAnimator? = null
    /**
     * Animator for the background layer, moved the same 56dp as the category row so the background
     * follows the bar.
     */
    var animBg: ViewPropertyAnimator? = null
    /**
     * Every call on it is null-safe, so chips still restyle and reload with no host attached.
     */
    var listener:HomeTitleListener? = null
    /**
     * Created lazily by showTitleNew or hideTitleNew. It animates categoryView translationY from 0
     * to -56dp over 300ms, independent of the flags below.
     */
    var animatorHide: ObjectAnimator? = null
    /**
     * Set when hideTitle or showTitle starts and cleared on end or cancel. Category clicks are
     * ignored while either flag or titleIsHide is true.
     */
    var isHideRunning = false
    var isShowRunning = false
    /**
     * True once the right slide has finished and the clear icon is visible. showLeftDelete refuses
     * to run while it is true, and hideLeftDelete only runs when it is true.
     */
    var isLeftShow = false
    var isLeftRunning = false
    /**
     * Becomes true when a hide finishes and false as soon as a show starts.
     */
    var titleIsHide = false
    /**
     * Holds one of the four constants below. Clicking the chip that matches it clears the
     * selection instead of reselecting.
     */
    var currentState = 0
    val DEFAULT_SELECT = 0
    val MOVIE_SELECT = 1
    val SERIES_SELECT = 2
    val SCORE_SELECT = 3


    /**
     * All three constructors run init. The context is force-unwrapped, so a null context throws
     * before anything is inflated.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!, attrs, defStyleAttr
    ) {
        init()
    }

    /**
     * Children are looked up before resume() and loadTitleList() run, because both write to them.
     * A lateinit field read before assignment would throw.
     */
    private fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.home_title_nefix_layout, this, true)
        scoreLabel = view.findViewById(R.id.tv_label_title_score)
        movieLabel = view.findViewById(R.id.tv_label_title_movie)
        seriesLabel = view.findViewById(R.id.tv_label_title_series)
        deleteChooseIcon = view.findViewById(R.id.fragment_home_delete_choose)
        searchIcon = view.findViewById(R.id.fragment_home_search_icon)
        teenagerIcon = view.findViewById(R.id.fragment_home_teenager_icon)
        categoryView = view.findViewById(R.id.rl_home_recomend_choose_category)
        backgroundView = view.findViewById(R.id.view_background)
        downloadStateView = view.findViewById(R.id.fragment_home_download_state)
        downloadIcon = view.findViewById(R.id.fragment_home_download_icon)
        titleView = view.findViewById(R.id.tv_home_fragment_title)
        resume()
        titleView.setOnClickListener(this)
        teenagerTopIcon = view.findViewById(R.id.fragment_home_iv_teenager_top_icon)
        movieLabel.setOnClickListener(this)
        seriesLabel.setOnClickListener(this)
        deleteChooseIcon.setOnClickListener(this)
        searchIcon.setOnClickListener(this)
        teenagerIcon.setOnClickListener(this)
        teenagerTopIcon.setOnClickListener(this)
        downloadStateView.setOnClickListener(this)
        downloadIcon.setOnClickListener(this)
        scoreLabel.setOnClickListener(this)
        // Fully transparent, so only backgroundView, whose alpha setAlphaBg controls, paints
        // behind the bar.
        setBackgroundColor(Color.parseColor("#00000000"))
        //下载管理入口是否显示
        downloadStateView.visibility = if (ModeManager.getInstance().isStandMode) View.VISIBLE else View.GONE
        // Both download entries follow the same stand-mode test: shown in stand mode, gone
        // otherwise.
        downloadIcon.visibility = if (!ModeManager.getInstance().isStandMode) View.GONE else View.VISIBLE
        loadTitleList()
    }

    /**
     * 加载顶部分类标题列表
     */
    private fun loadTitleList() {
        PkLog.d("nihao_debug","---guide   result--->"+(context is RenewGuideActivity))
        // Inside RenewGuideActivity no request is made, and no chip text, visibility or icon is
        // set here.
        if(context is RenewGuideActivity){
            return
        }
        // For each entry, mode_type picks the chip to fill and other types are ignored. If the
        // list repeats a type, the later entry overwrites the earlier one.
        HomeFragmentModel.getHomeTitleList { resultList ->
            //更新默认的list
            HomeCategoryListAdapter.setNewDefaultData(resultList)
            resultList.forEach {
              when(it.mode_type){
                  "MOVIE"->{
                      movieLabel.text = it.mode_name
                      movieLabel.visibility = View.VISIBLE
                  }
                  "SERIES"->{
                      seriesLabel.text = it.mode_name
                      seriesLabel.visibility = View.VISIBLE
                  }
                  "MOVIE_SCORE"->{
                          // The score chip is filled only in stand mode. In other modes it is left
                          // untouched even when the entry exists.
                          if(ModeManager.getInstance().isStandMode){
                              scoreLabel.text = it.mode_name
                              scoreLabel.visibility = View.VISIBLE
                              // A 5dp gap between icon and text applies only when there is a name.
                              // With an empty name the padding is 0, so the icon is not offset.
                              scoreLabel.compoundDrawablePadding =  if(!TextUtils.isEmpty(it.mode_name))5.dp2px2Int() else 0
                              if(TextUtils.isEmpty(it.mode_icon )){
                                  scoreLabel.setCompoundDrawables(null,null,null,null)
                              }else {
                                  // Every <width> and <height> token in the icon URL becomes 108.
                                  // DATA caches the fetched source data on disk.
                                  Glide.with(movieLabel).asBitmap().diskCacheStrategy(DiskCacheStrategy.DATA)
                                      .load(it.mode_icon.replace("<width>", "108").replace("<height>", "108"))
                                      .into(object : CustomTarget<Bitmap>() {
                                          override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                              // A bitmap with zero width or height gives the chip
                                              // no icon.
                                              if(resource.width>0 && resource.height>0){
                                                  PkLog.d("nihao_zmq", "---进行评分控件转换  tv_label_title_movie.width--->" + movieLabel.width + "     tv_label_title_movie.height  ：  " + movieLabel.height)
                                                  // Posted to movieLabel so it runs after pending
                                                  // layout, when the chip has a measured height. If
                                                  // the height is still 0, the score icon is cleared.
                                                  movieLabel.post(Runnable {
                                                      if (movieLabel.height != 0) {
                                                          try {
                                                              val scale = 0.6f
                                                              // The icon is a square at 60% of the movie chip's
                                                              // height. For example, a 45px chip gives 45 * 0.6 =
                                                              // 27, so the icon is 27x27px.
                                                              val iconWidth = (movieLabel.height * scale).toInt()
                                                              if(iconWidth  > 0){
                                                                  val bitmap = Bitmap.createScaledBitmap(resource, iconWidth, iconWidth, true)
                                                                  val iconDrawable = BitmapDrawable(bitmap)
                                                                  // setCompoundDrawables draws with the bounds already
                                                                  // set on the drawable. Without this call the icon
                                                                  // would have no size.
                                                                  iconDrawable.setBounds(0, 0, bitmap.width, bitmap.height)
                                                                  scoreLabel.setCompoundDrawables(iconDrawable, null, null, null)
                                                              }else{
                                                                  scoreLabel.setCompoundDrawables(null,null,null,null)
                                                              }
                                                          } catch (e: Exception) {
                                                              e.printStackTrace()
                                                              scoreLabel.setCompoundDrawables(null,null,null,null)
                                                          }
                                                      }else{
                                                          scoreLabel.setCompoundDrawables(null,null,null,null)
                                                      }
                                                  })
                                              }else{
                                                  scoreLabel.setCompoundDrawables(null,null,null,null)
                                              }
                                          }

                                          override fun onLoadFailed(errorDrawable: Drawable?) {
                                              super.onLoadFailed(errorDrawable)
                                              scoreLabel.setCompoundDrawables(null,null,null,null)
                                          }

                                          override fun onLoadCleared(placeholder: Drawable?) {}
                                      })
                              }
                          }
                  }
              }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The score, movie and series chips share one pattern. Each needs network (otherwise a
            // 2s toast), is ignored during a vertical animation or while the title is hidden, then
            // toggles. The log's second argument is "1" on select and "0" on deselect.
            R.id.tv_label_title_score -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                if (isHideRunning || isShowRunning || titleIsHide) {
                    return
                }
                if (currentState == SCORE_SELECT) {
                    HomePageLogManager.homeClickTopCategory("SCORE","0")
                    resetChooseStatus()
                } else {
                    HomePageLogManager.homeClickTopCategory("SCORE","1")
                    selectScoreCategory()
                }
            }
            R.id.tv_label_title_movie -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                if (isHideRunning || isShowRunning || titleIsHide) {
                    return
                }
                if (currentState == MOVIE_SELECT) {
                    HomePageLogManager.homeClickTopCategory("MOVIE","0")
                    resetChooseStatus()
                } else {
                    HomePageLogManager.homeClickTopCategory("MOVIE","1")
                    selectMovieCategory()
                }
            }
            R.id.tv_label_title_series -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                if (isHideRunning || isShowRunning || titleIsHide) {
                    return
                }
                if (currentState == SERIES_SELECT) {
                    HomePageLogManager.homeClickTopCategory("SERIES","0")
                    resetChooseStatus()
                } else {
                    HomePageLogManager.homeClickTopCategory("SERIES","1")
                    selectSeriesCategory()
                }
            }
            // The clear icon uses the same network and animation guards, then resets to the
            // default state with animation.
            R.id.fragment_home_delete_choose -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                if (isHideRunning || isShowRunning || titleIsHide) {
                    return
                }
                HomePageLogManager.homeCloseCategory()
                resetChooseStatus()
            }
            // Search has no network or animation guard.
            R.id.fragment_home_search_icon -> {
                HomePageLogManager.homeClickSearch()
                IntentUtil.jumpSearchActivity(context)
            }
            R.id.fragment_home_teenager_icon ->{
                // Acts only when ModeManager's current mode is 0. In any other mode the click does
                // nothing.
                if(ModeManager.getInstance().currentMode == 0){
                    VCLogGlobal.getInstance().setActionLog("CLICK","C1462",PageManager.P0601(),PageManager.P0073())
                    IntentUtil.jumpToTeenagerActivity(context)
                }
            }
            // Both the greeting and the top teenager icon ask the host to scroll to top.
            R.id.tv_home_fragment_title ->{
                listener?.scrollToTop()
            }
            R.id.fragment_home_iv_teenager_top_icon ->{
                listener?.scrollToTop()
            }
            // The cache screen is opened whatever the query reports. Only state 4 changes
            // anything: the stored flag is cleared and the host is told true.
            R.id.fragment_home_download_icon,R.id.fragment_home_download_state->{
                //点击任意一个，校验下载状态
                PumpkinGlobal
                    .getInstance()
                    .mloadOperator.getDownloadStateForHomePage(object :VideoDownloadOperator.DownloadStateListener{
                        override fun stateAndPercent(state: Int, percent: Float) {
                            if(state == 4){
                                // Stored as false, so a later setState(4) keeps the state view
                                // hidden.
                                SPUtils.getInstance().saveBoolean("DOWNLOAD_COMPLETED_CLICK_STATE",false)
                                //通知首页取消完成的红点
                                listener?.notifyDownloadState(true)
                            }
                        }
                    })

                VCLogGlobal.getInstance().setActionLog("X81")
                IntentUtil.jumpCacheMovieActivity(context,"X81")
            }
        }
    }

    /**
     * 选择电影
     */
    private fun selectMovieCategory() {
        // The host is told score is off before the state changes. showLeftDelete does nothing if
        // the clear icon is already shown. The list is reloaded only when setCurrentHomePageType
        // returns true, and the scroll distance is reset before the fetch.
        listener?.scoreStatusChange(false)
        currentState = MOVIE_SELECT
        showLeftDelete()
        movieLabel.setBackgroundResource(R.drawable.corners_17dp_333333_bg)
        seriesLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        scoreLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        if (HomeFragmentModel.setCurrentHomePageType("MOVIE")) {
            listener?.resetScrollDistance()
            HomeFragmentModel.getHomeListData()
        }
    }

    /**
     * 选择评分
     */
    private fun selectScoreCategory() {
        // Selecting score leaves the page type unchanged and starts no reload. The host is
        // notified last, with true, after the chips are restyled.
        currentState = SCORE_SELECT
        showLeftDelete()
        movieLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        seriesLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        scoreLabel.setBackgroundResource(R.drawable.corners_17dp_333333_bg)
        listener?.scoreStatusChange(true)
    }

    /**
     * 选择电视剧
     */
    private fun selectSeriesCategory() {
        // Mirrors selectMovieCategory, with the page type set to "SERIES".
        listener?.scoreStatusChange(false)
        currentState = SERIES_SELECT
        showLeftDelete()
        movieLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        scoreLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        seriesLabel.setBackgroundResource(R.drawable.corners_17dp_333333_bg)
        if (HomeFragmentModel.setCurrentHomePageType("SERIES")){
            listener?.resetScrollDistance()
            HomeFragmentModel.getHomeListData()
        }
    }

    /**
     * status is a View visibility constant, applied to the search icon and the greeting together.
     */
    fun setVisibilitySearch(status:Int) {
        searchIcon.visibility = status
        titleView.visibility = status
    }

    /**
     * Applies one View visibility constant to both teenager entries.
     */
    fun setVisibilityTeenager(status:Int){
        teenagerIcon.visibility = status
        teenagerTopIcon.visibility = status
    }


    /**
     * Expects 0 to 1, where 0 makes the background layer invisible.
     */
    fun setAlphaBg(alpha:Float){
        backgroundView.alpha = alpha
    }

    /**
     * reverse plays from the current point back toward translation 0. On an animator that never
     * ran, it plays the full -56dp to 0. It touches no flags, alpha or visibility.
     */
    fun showTitleNew(){
        if(animatorHide == null)
        {
            animatorHide = ObjectAnimator.ofFloat(categoryView, "translationY", 0f, -AppUtil.dip2px(context, 56F).toFloat())
            animatorHide?.duration = 300
        }
        animatorHide?.reverse()
    }
    /**
     * Builds the same animator if absent, so the two methods can be called in either order. start
     * plays 0 to -56dp over 300ms.
     */
    fun hideTitleNew(){
        if(animatorHide == null)
        {
            animatorHide = ObjectAnimator.ofFloat(categoryView, "translationY", 0f, -AppUtil.dip2px(context, 56F).toFloat())
            animatorHide?.duration = 300
        }
        animatorHide?.start()
    }

    /**
     * Nicknames longer than 8 characters are cut to 8 plus "...", so "abcdefghij" becomes
     * "abcdefgh...". The greeting suffix is then appended. Any exception while reading the
     * nickname leaves the previous text.
     */
    fun resume(){
        try {
            titleView.text =
                (if(LoginUserManager.getInstance().userInfo.user_nickname.length > 8){
                    LoginUserManager.getInstance().userInfo.user_nickname.substring(0, 8) + "..."
                }else{
                    LoginUserManager.getInstance().userInfo.user_nickname
                }) + "，欢迎您"
        }catch (e:Exception){
        }
    }
    /**
     * Runs only when no hide is running and the title is not already hidden. The row slides up
     * 56dp and fades out over 300ms while the background moves the same distance.
     */
    fun hideTitle() {
        if (!isHideRunning && !titleIsHide) {
            isHideRunning = true
            anim = categoryView.animate()
                .withEndAction(Runnable { hideCategoryView() })
                .translationY((-AppUtil.dip2px(context, 56F)).toFloat())
                .alpha(0f)
                .setDuration(300).setListener(object : AnimatorListenerAdapter() {
                    // Pins the row at -56dp and clears isHideRunning. titleIsHide is changed only
                    // by hideCategoryView.
                    override fun onAnimationCancel(animation: Animator?) {
                        super.onAnimationCancel(animation)
                        isHideRunning = false
                        categoryView.translationY = (-AppUtil.dip2px(context, 56F)).toFloat()
                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        hideCategoryView()
                    }
                })
            animBg =  backgroundView.animate()
                .translationY((-AppUtil.dip2px(context, 56F)).toFloat())
                .setDuration(300)
        }
    }

    /**
     * Final state of a hide: the row is invisible and the title is marked hidden. From then on,
     * category clicks are ignored.
     */
    private fun hideCategoryView() {
        PkLog.d("nihao_zmq_debug_aaa", "------>布局view 隐藏 ")
        categoryView.visibility = View.INVISIBLE
        isHideRunning = false
        titleIsHide = true
    }

    /**
     * Called by both the end action and onAnimationEnd of showTitle.
     */
    private fun clearTitleRunningFlags() {
        isShowRunning = false
        titleIsHide = false
    }

    /**
     * Used by the no-animation reset to bring the row back without the clear icon.
     */
    private fun showCategoryHideDelete() {
        categoryView.visibility = View.VISIBLE
        deleteChooseIcon.visibility = View.INVISIBLE
    }

    /**
     * Guarded only by isShowRunning, not titleIsHide, so it also runs when the bar is already
     * shown. Because it shares categoryView's animator, its listener replaces any left-slide
     * listener.
     */
    fun showTitle() {
        if (isShowRunning) {
            PkLog.d("nihao_zmq_debug", "showTitle return  isShowRunning:$isShowRunning  titleIsHide:$titleIsHide")
            return
        } else {
            PkLog.d("nihao_zmq_debug", "showTitle      -------------------------------------------------------->    continue")
        }
        isShowRunning = true
        anim = categoryView.animate().setDuration(300L)
            .withEndAction(Runnable { clearTitleRunningFlags() })
            .translationY(0F)
            .alpha(1F).setListener(object : AnimatorListenerAdapter() {
                // Visibility is restored at start so the fade-in can be seen. Clicks stay blocked
                // until isShowRunning clears.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    titleIsHide = false
                    categoryView.visibility = View.VISIBLE
                }

                // Pins the row at translation 0 and clears isShowRunning. titleIsHide was already
                // cleared at start.
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    isShowRunning = false
                    categoryView.translationY = 0F
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    clearTitleRunningFlags()
                }
            })
        animBg = backgroundView.animate().setDuration(300L).translationY(0F)
    }

    /**
     * Final state after sliding back: the clear icon is gone and both horizontal flags are false.
     */
    private fun hideDeleteIcon() {
        isLeftRunning = false
        isLeftShow = false
        deleteChooseIcon.visibility = View.INVISIBLE
    }

    /**
     * Final state after sliding right. isLeftShow is what blocks a second showLeftDelete.
     */
    private fun showDeleteIcon() {
        isLeftRunning = false
        deleteChooseIcon.visibility = View.VISIBLE
        isLeftShow = true
    }

    /**
     * 同步下载状态
     */
    fun syncState(state: Int, percent: Float) {
        setState(state)
        setProgress(percent)
    }

    fun setProgress(progress: Float) {
        if(!ModeManager.getInstance().isStandMode){
            return
        }
        downloadStateView.setProgress(progress)
    }

    /**
     * true hides the state view and false shows it.
     */
    fun notifyDownLoadCompletedState(clicked:Boolean){
        if(!ModeManager.getInstance().isStandMode){
            return
        }
        if(downloadStateView == null)
            return
        downloadStateView.visibility = if(clicked)View.GONE else View.VISIBLE
    }

    /**
     * State 4 is shown only when the stored flag is true, and every other state is shown. The
     * state is then forwarded to the view in either case.
     */
    fun setState(state: Int) {
        if(!ModeManager.getInstance().isStandMode){
            return
        }
        if(downloadStateView == null)
            return
        if(state == 4){
            //设置下载完成
            if(SPUtils.getInstance().getBoolean("DOWNLOAD_COMPLETED_CLICK_STATE",false)){
                downloadStateView.visibility = View.VISIBLE
            }else{
                //没点过，不展示
                downloadStateView.visibility = View.GONE
            }
        }else{
            downloadStateView.visibility = View.VISIBLE
        }
        downloadStateView.setStateForOutSize(state)
    }


    /**
     * scoreStatusChange(true) comes only from selectScoreCategory; resetting and other selections
     * send false. resetScrollDistance is always called just before a list reload.
     */
    interface HomeTitleListener {
        fun scoreStatusChange(isSelect:Boolean)
        fun scrollToTop()
        fun notifyDownloadState(clicked:Boolean)
        fun resetScrollDistance()
    }



    /**
     * 复位显示右上角多选item
     *
     */
    fun resetChooseStatus(isNeedAnim:Boolean = true) {
        listener?.scoreStatusChange(false)
        currentState = DEFAULT_SELECT
        if(isNeedAnim)
            hideLeftDelete()
        else
            hideLeftDeleteNoAnim()
        movieLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        seriesLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        scoreLabel.setBackgroundResource(R.drawable.corners_17dp_000000_bg)
        if(HomeFragmentModel.setCurrentHomePageType("ALL")){
            listener?.resetScrollDistance()
            HomeFragmentModel.getHomeListData()
        }
    }

    /**
     * Skips every flag check, so it takes effect even mid-animation. It restores the visible row
     * at translation 0 and clears isLeftShow.
     */
    fun hideLeftDeleteNoAnim(){
        showCategoryHideDelete()
        categoryView.translationX = 0F
        hideDeleteIcon()
    }

    /**
     * Runs only when the clear icon is shown and no vertical animation is running. Otherwise
     * nothing moves, though the caller still restyles the chips.
     */
    fun hideLeftDelete() {
        if (!isShowRunning && !isHideRunning && isLeftShow) {
            PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      isLeftShow  ：  $isLeftShow")
            isLeftRunning = true
            PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      start doing     view 不可见？  " + if (categoryView.visibility == View.VISIBLE) false else true)
            // 结束回调挂在上一次的左移动画上
            animLeft!!.withEndAction{
                PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      withEndAction ")
                hideDeleteIcon()
            }
            animLeft = categoryView.animate()
            animLeft!!.translationX(0f).setDuration(300).setListener(object :AnimatorListenerAdapter(){
                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    categoryView.translationX = 0f
                    isLeftRunning = false
                    PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      onAnimationCancel ")
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      onAnimationEnd ")
                    hideDeleteIcon()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      onAnimationStart   view 不可见？  ：  " + (if (categoryView.visibility == View.VISIBLE) false else true) + "   isLeftRunning ：  "+isLeftRunning)
                    // If the row is hidden, it is snapped to 0 and the icon hidden right away,
                    // with no visible motion.
                    if(categoryView.visibility != View.VISIBLE){
                        categoryView.translationX = 0f
                        hideDeleteIcon()
                    }
                    PkLog.d("nihao_zmq_debug_aaa", "------>hideLeftDelete      onAnimationStart    不可见执行完以后   view 不可见？  ：  " + (if (categoryView.visibility == View.VISIBLE) false else true) + "   isLeftRunning ：  "+isLeftRunning)
                }
            })
        }
    }

    /**
     * 展示右上角多选item
     *
     */
    fun showLeftDelete() {
        // Refuses during a vertical animation or when already shown. Otherwise it slides the row
        // right 50dp over 300ms and then reveals the clear icon.
        if (isShowRunning || isHideRunning || isLeftShow) {
            return
        }
        PkLog.d("nihao_zmq_debug", "------>showLeftDelete      isLeftShow  ：  $isLeftShow")
        isLeftRunning = true
        PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      start doing    view  是否可见：  " + if (categoryView.visibility == View.VISIBLE) false else true)
        animLeft =  categoryView.animate()
        // Stops whatever is running on categoryView's shared animator, including a vertical hide
        // or show, before the slide starts.
        animLeft?.cancel()
        animLeft?.withEndAction{
            PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      withEndAction ")
            showDeleteIcon()
        }?.setDuration(300)
            ?.translationX(AppUtil.dip2px(context,50F).toFloat())
            ?.setListener(object :AnimatorListenerAdapter(){
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      onAnimationStart ")
                    // isLeftRunning is cleared as soon as the slide starts, not when it ends.
                    isLeftRunning = false
                    // During the slide the clear icon stays hidden and the row is forced visible.
                    // The icon appears only in showDeleteIcon.
                    deleteChooseIcon.visibility = View.INVISIBLE
                    categoryView.visibility = View.VISIBLE
                }

                override fun onAnimationCancel(animation: Animator?) {
                    super.onAnimationCancel(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      onAnimationCancel ")
                    isLeftRunning = false
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      onAnimationEnd ")
                    showDeleteIcon()
                }

                override fun onAnimationPause(animation: Animator?) {
                    super.onAnimationPause(animation)
                    PkLog.d("nihao_zmq_debug_aaa", "------>showLeftDelete      onAnimationPause ")
                }
            })
    }

}
