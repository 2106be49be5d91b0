/*
 * Lays out a scene template: a background image scaled to the layout width, a 16:9 player frame,
 * six user pit views and an exit button, with the player and pits placed as fractions of the
 * background's measured size. On a scene switch it picks the landscape or portrait background URL
 * and passes it to actionLoadBackgroundImage. onLoadBackgroundSuccess sets mBackgroundImgHeight
 * and requests layout. onMeasure refreshes the player position data and sizes the children, and
 * onLayout reads that data to turn h/v fractions into pixel offsets, so layout depends on the
 * preceding measure pass. User updates replace mCurrUsePositionDatas, the list onLayout walks to
 * place pits, and taps on any pit but the current user's go to onRtcItemEventListener.
 */
package cn.belrafen.cinema.activity.loverfriends.view.template.v3

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.loverfriends.view.template.RtcItemEventInterface
import cn.belrafen.cinema.entity.LoverPosDetail
import cn.belrafen.cinema.entity.LoverPosItem
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import com.welrafen.api.utils.LogUtil
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * 1. 功能: 背景模板布局
 *
 * ================================================================
 *
 * 2. 场景:
 *
 * 1. 根据下载好的背景布局图片进行展示
 * 2. 根据当前选择的场景获取到播放器、用户的坑位信息，然后根据具体的值进行布局
 * 3. 切换场景时重新加载背景图，加载成功后重新布局
 *
 * ================================================================
 * 3. 注意点
 *
 * 1. 此布局关联坑位的变化，则关联布局应该由此布局进行添加
 *
 */
class PercentTemplateLayout : BaseTemplateLayout {

    private val TAG = PercentTemplateLayout::class.java.simpleName

    // 背景图片
    private lateinit var mBackgroundImageView: ImageView

    // 播放器容器
    private lateinit var mPlayerLayout: FrameLayout
    /**
     * Holds what findPlayerContainer returned in init; it is added inside mPlayerLayout, so it
     * moves and sizes with that frame.
     */
    private var mPlayerContainer: View? = null

    // 为他点击退出app按钮
    private val mForHimBtnWidth = 87.getDp()
    private val mForHimBtnHeight = 32.getDp()
    /**
     * Added last in init, so it draws above the pits; hidden on every user update and scene
     * switch, and always placed at the top-left corner in onLayout.
     */
    private lateinit var mForHimExitAppBtn: ImageView
    private var mLastShowExitBtnUserId: String? = ""

    // 用户坑位
    private lateinit var mPitLocationOne: PercentTemplateRtcView
    private lateinit var mPitLocationTwo: PercentTemplateRtcView
    private lateinit var mPitLocationThree: PercentTemplateRtcView
    private lateinit var mPitLocationFour: PercentTemplateRtcView
    private lateinit var mPitLocationFive: PercentTemplateRtcView
    private lateinit var mPitLocationSix: PercentTemplateRtcView

    // 缓存坑位
    private var mPitManager: MutableList<PercentTemplateRtcView> = mutableListOf()

    // 当前场景下播放器和用户坑位信息
    private var mCurrUsePositionDatas: MutableList<Triple<PercentTemplateRtcView, LoverPosItem?, RtcJoinChannelResultEntity?>> = mutableListOf()
    /**
     * Player data for the current orientation, refreshed in every onMeasure and read by onLayout
     * for the player's x and y offsets.
     */
    private var mCurrPlayerPositionData: LoverPosDetail? = null

    // 按布局宽度等比缩放后的背景图片高度(默认高度0)
    var mBackgroundImgHeight = 0

    // 记录当前是否是竖版
    private var mIsVertical = true

    private inner class OnClickRtcViewClickListener: PercentTemplateRtcViewClickListener {
        /**
         * The global user id is turned into a string and compared with userId, so a tap on one's
         * own pit returns early; any other tap reaches onClickUser only if a listener is set.
         */
        override fun onClickRtcView(userId: String?, userInfoEntity: RtcJoinChannelResultEntity?, v: View, centerX: Float, y: Float) {

            // 点击自己的坑位不处理
            if (TextUtils.equals("${UserInfoGlobal.getInstance().getUserId()}",userId)){
                return
            }

            onRtcItemEventListener?.onClickUser(userId,userInfoEntity)
        }
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context,attrs)

    /**
     * Builds every child once; pits start GONE with default params and are also kept in
     * mPitManager in order one to six.
     */
    init {

        mBackgroundImageView = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        mPlayerLayout = FrameLayout(context).apply {
            layoutParams = generateDefaultLayoutParams()
        }

        mForHimExitAppBtn = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(mForHimBtnWidth,mForHimBtnHeight)
            setImageResource(R.drawable.icon_rtc_head_exit_btn)
            visibility = View.GONE
        }

        mPitLocationOne = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        mPitLocationTwo = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        mPitLocationThree = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        mPitLocationFour = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        mPitLocationFive = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        mPitLocationSix = PercentTemplateRtcView(context).apply {
            layoutParams = generateDefaultLayoutParams()
            visibility   = View.GONE
        }.also { mPitManager.add(it) }

        // Add order sets drawing order: background at the bottom, then the player frame, the six
        // pits, and the exit button on top.
        addView(mBackgroundImageView)
        addView(mPlayerLayout)
        addView(mPitLocationOne)
        addView(mPitLocationTwo)
        addView(mPitLocationThree)
        addView(mPitLocationFour)
        addView(mPitLocationFive)
        addView(mPitLocationSix)
        addView(mForHimExitAppBtn)

        // 找到容器
        mPlayerContainer = findPlayerContainer()
        mPlayerLayout.addView(mPlayerContainer)
        mForHimExitAppBtn.visibility = View.GONE

    }

    /**
     * 用户操作 - 获取播放器的位置数据
     */
    private fun obtainPlayerPositionDatas(): LoverPosDetail?{
        // Chooses horizontal or vertical player data by the live screen orientation; null when no
        // scene info is set.
        return if (ScreenUtils.isScreenLandscape(context)){
            mCurrSceneInfo?.playerDetailH
        }else{
            mCurrSceneInfo?.playerDetailV

        }
    }

    /**
     * 用户操作 - 获取用户坑位信息
     */
    private fun obtainUserPositionDatas(): MutableList<Triple<PercentTemplateRtcView, LoverPosItem?, RtcJoinChannelResultEntity?>>{
        return mutableListOf()
    }

    override fun onLoadBackgroundSuccess(drawable: Drawable?, sceneInfo: TemplateInfo?, imgUrl: String?) {
        // Keeps the layout width and scales the image height by the same ratio, rounding up: a 720
        // wide layout with a 1080x1920 image gives 720*1920/1080 = 1280. A null drawable gives
        // 0/0, which is NaN, and toInt turns that into 0.
        val backgroundWidth   = getLayoutWidth()
        val backgroundHeight  = drawable?.intrinsicHeight?.toFloat() ?: 0f
        // 图片宽度不变-等比例缩放
        // 例如：1080 => 720
        // * 720 / 1080
        mBackgroundImgHeight = backgroundWidth.times(backgroundHeight).div(drawable?.intrinsicWidth?.toFloat() ?: 0f).let { (ceil(it.toDouble())).toInt() }
        LogUtil.d(TAG,"图片高度: ${drawable?.intrinsicHeight}")
        // The new height is only read in onMeasure, so a layout pass is needed for it to show.
        requestLayout()
    }

    /**
     * 用户操作 - 获取布局的宽度
     */
    fun getLayoutWidth() : Int{
        val currDeviceWidth  = ScreenUtils.getScreenWidth(context)
        val currDeviceHeight = ScreenUtils.getScreenHeight(context)
        // Portrait uses the shorter screen side and landscape the longer, so a 1080x2340 screen
        // gives 1080 or 2340 however the device reports its sides; the choice follows mIsVertical,
        // not the live orientation.
        return if (mIsVertical){
            min(currDeviceWidth,currDeviceHeight)
        }else{
            max(currDeviceWidth,currDeviceHeight)
        }
    }

    /**
     * 用户操作 - 延迟请求重新测量
     */
    fun actionDelayRequestLayout(){
        LogUtil.d(TAG,"user检测 - actionDelayRequestLayout - 几个人：${mRtcUserManager.size}")
        // Each call posts its own relayout 500 ms later on this view's message queue; earlier
        // posts are not cancelled.
        postDelayed({
            requestLayout()
        }, 500L)
    }

    /**
     * 用户操作 - 强制展示所有用户的头像布局
     */
    fun actionForceShowAllUserPhoto(){
        LogUtil.d(TAG,"user检测 - actionForceShowAllUserPhoto - 几个人：${mRtcUserManager.size}")
        mCurrUsePositionDatas.forEach { }

    }

    /**
     * Hides the exit button, rebuilds the pit list that onLayout walks, and requests layout so
     * pits are placed again.
     */
    override fun onRtcUserUpdate(oldRtcUserList: List<RtcJoinChannelResultEntity>, newRtcUserList: List<RtcJoinChannelResultEntity>) {

        mForHimExitAppBtn.visibility = View.GONE

        // 更新用户坑位信息
        mCurrUsePositionDatas = obtainUserPositionDatas()

        requestLayout()

    }

    override fun onSwitchScene(sceneInfo: TemplateInfo?) {

        mForHimExitAppBtn.visibility = View.GONE

        // 更新背景布局
        val bgUrl = if (ScreenUtils.isScreenLandscape(context)) sceneInfo?.backgroundUrlH else sceneInfo?.backgroundUrlV
        // The background URL follows the live screen orientation; a missing URL is passed on as an
        // empty string.
        actionLoadBackgroundImage(mBackgroundImageView,bgUrl?:"")

    }

    /**
     * getChildMeasureSpec with a fixed non-negative size returns an EXACTLY spec of that size, so
     * each child below gets exactly the computed size whatever the parent allows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 屏幕宽度
        val backgroundWidth  = getLayoutWidth()
        // Stays 0 until a background has loaded, so the background measures 0 tall and every
        // vertical offset in onLayout collapses to 0.
        val backgroundHeight = mBackgroundImgHeight

        // 测量背景图
        LogUtil.d(TAG,"背景图宽度：${mBackgroundImageView.measuredWidth} , 高度：$backgroundHeight")
        mBackgroundImageView.measure(
            ViewGroup.getChildMeasureSpec(widthMeasureSpec,paddingLeft + paddingRight, backgroundWidth),
            ViewGroup.getChildMeasureSpec(heightMeasureSpec,paddingTop + paddingBottom, backgroundHeight)
        )

        // 测量容器
        mCurrPlayerPositionData = obtainPlayerPositionDatas()

        // iw is the player width as a fraction of the layout width; a missing or non-numeric value
        // gives 0 and so a zero-size player.
        val imgWidth  = mCurrPlayerPositionData?.iw?.toFloatOrNull() ?: 0f
        val playerWidth = backgroundWidth.toFloat().times(imgWidth)
        // Height keeps 16:9: a 720 wide layout with iw 0.8 gives a player of 576 by 324.
        val playerHeight = playerWidth.times(9f).div(16f)

        mPlayerLayout.measure(
            ViewGroup.getChildMeasureSpec(widthMeasureSpec,paddingLeft + paddingRight, playerWidth.toInt()),
            ViewGroup.getChildMeasureSpec(heightMeasureSpec,paddingTop + paddingBottom, playerHeight.toInt())
        )

        mCurrUsePositionDatas.forEachIndexed { _, _ -> }

        // 测量退出按钮
        mForHimExitAppBtn.measure(
            ViewGroup.getChildMeasureSpec(widthMeasureSpec,paddingLeft + paddingRight, 87.getDp()),
            ViewGroup.getChildMeasureSpec(heightMeasureSpec,paddingTop + paddingBottom, 32.getDp()),
        )

        // Width is the layout width; height is the taller of the scaled background and the screen,
        // so a 1280 background on a 2340 screen gives 2340 and the layout never ends up shorter
        // than the screen.
        setMeasuredDimension(backgroundWidth,if (mBackgroundImageView.measuredHeight > ScreenUtils.getScreenHeight(context)) mBackgroundImageView.measuredHeight else ScreenUtils.getScreenHeight(context))

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Offsets use the background's measured size rather than l..r, so h and v are fractions of
        // the image: h 0.1 on a 720 wide background puts the player at x 72.
        val backgroundWidth = mBackgroundImageView.measuredWidth
        val backgroundHeight = mBackgroundImageView.measuredHeight

        // 背景
        mBackgroundImageView.layout(0,0,r - l,mBackgroundImageView.measuredHeight)

        // 容器；当前是16:9的比例，且图片应该宽度不变
        val playerPositionX = (backgroundWidth.toFloat().times(mCurrPlayerPositionData?.h?.toFloatOrNull() ?: 0f)).toInt()
        val playerPositionY = (backgroundHeight.toFloat().times(mCurrPlayerPositionData?.v?.toFloatOrNull() ?: 0f)).toInt()
        val playerWidth = mPlayerLayout.measuredWidth
        val playerHeight = mPlayerLayout.measuredHeight
        mPlayerLayout.layout(playerPositionX,playerPositionY,playerPositionX + playerWidth,playerPositionY + playerHeight)

        // The exit button sits at the top-left corner at its measured 87 by 32 dp size.
        mForHimExitAppBtn.layout(0,0,mForHimExitAppBtn.measuredWidth,mForHimExitAppBtn.measuredHeight)

        // 坑位
        mCurrUsePositionDatas.forEach {

            // Each pit keeps its measured size and is placed where mapDetail's h fraction of the
            // background width and v fraction of its height meet; missing or non-numeric values
            // put it at the top-left corner.
            val findPercentTemplateRtcView                  = it.first
            val findPositionItem                            = it.second

            val pitRightPercentageX = findPositionItem?.mapDetail?.h?.toFloatOrNull() ?: 0f
            val pitHeightPercentageY = findPositionItem?.mapDetail?.v?.toFloatOrNull() ?: 0f

            val finalPitX = backgroundWidth.toFloat().times(pitRightPercentageX).toInt()
            val finalPitY = backgroundHeight.toFloat().times(pitHeightPercentageY).toInt()

            val width  = findPercentTemplateRtcView.measuredWidth
            val height = findPercentTemplateRtcView.measuredHeight
            findPercentTemplateRtcView.layout(finalPitX,finalPitY,finalPitX + width, finalPitY + height)
        }

    }

    override fun onLoadBackgroundError(sceneInfo: TemplateInfo?, imgUrl: String?) {
    }

    fun setScreenDirection(isVertical:Boolean){
        // Only stored; it takes effect the next time getLayoutWidth runs, in onMeasure or on a
        // background load.
        mIsVertical = isVertical
    }

    fun findRtcViewForUserId(userId: String?): PercentTemplateRtcView?{
        // Matches pits whose tag reads tag_rtcView_ followed by userId, so a null userId is
        // matched as the text null; returns null when no pit in the current list matches.
        return mCurrUsePositionDatas.find { TextUtils.equals(it.first.tag?.toString(),"tag_rtcView_${userId}") }?.first
    }

    fun actionSwitchUserPhotoShowState(userId: String?, isShow: Boolean) {

        LogUtil.d(TAG,"user检测 - actionSwitchUserPhotoShowState - 几个人：${mRtcUserManager.size}")

        findRtcViewForUserId(userId)

    }

    /**
     * 用户点击坑位 - 事件回调
     */
    var onRtcItemEventListener: RtcItemEventInterface? = null
}
