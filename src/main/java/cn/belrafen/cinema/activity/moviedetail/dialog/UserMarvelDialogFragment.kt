/*
 * Shows the user's achievements for a movie as a swipeable pager inside a full-screen,
 * non-cancelable dialog, and logs clicks and swipes to the action log. The entity and movie id
 * arrive in the arguments bundle built by newInstance and are read in onCreate. initData dismisses
 * when there is nothing to show and otherwise feeds the list to the adapter. A page-change
 * callback keeps the label, currentType and lastPos in step with the pager, starting the progress
 * animation on the new page and stopping it on the page left.
 */
package cn.belrafen.cinema.activity.moviedetail.dialog

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.adapter.UserMarvelAdapter
import cn.belrafen.cinema.activity.privtecinema.helper.BaseShowDialogFragment
import cn.belrafen.cinema.entity.movieperson.MovieUserMarvelEntity
import cn.belrafen.cinema.entity.movieperson.UserMarvel
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.ImageProgressView
import cn.belrafen.cinema.view.viewpager.MarvelPageTransformer

import com.belrafen.vcinemalibrary.utils.NetworkUtil

import kotlin.jvm.JvmStatic
import android.content.Context

/**
 * Scales a value by screen height divided by 812 and truncates it to int. With heightPixels 1624
 * the factor is 2, so dp2px4(114) gives 228.
 */
fun dp2px4(value: Int, context: Context): Int = (context.resources.displayMetrics.heightPixels / 812f * value).toInt()
/**
 * Same scale without truncation, used for pixel text sizes: heightPixels 1624 makes
 * dp2px4Float(16) equal 32f.
 */
fun dp2px4Float(value: Int, context: Context): Float = context.resources.displayMetrics.heightPixels / 812f * value

/**
 * 影片中可以触发的用户成就界面,在此只负责展示数据
 *
 */
class UserMarvelDialogFragment : BaseShowDialogFragment() {

    val TAG: String = UserMarvelDialogFragment::class.java.simpleName
    /**
     * Set only in onCreate, and only when the argument is a MovieUserMarvelEntity. It stays null
     * otherwise, which makes initData dismiss.
     */
    private var entity: MovieUserMarvelEntity? = null

    private lateinit var tvNum: TextView
    lateinit var tvOtherMovie: TextView
    private lateinit var vpMarvel: ViewPager2
    private lateinit var tvPlayMovie: TextView

    /**
     * 会员已过期时隐藏
     */
    private lateinit var expireGroup: Group


    private var buttonListener: OnButtonClickListener? = null
    //埋点上报三个值
    private var movieId: String = ""
    /**
     * Holds the tag_name of the last selected page, or is empty before any selection. It is sent
     * with logs and passed to onPlayButtonClicked.
     */
    private var currentType: String = ""
    /**
     * Page index seen at the last idle scroll state, or -1 until the first selection. It is used
     * to tell swipe direction and which page's animation to stop.
     */
    private var lastPos = -1

    /**
     * Logs a CLICK for componentId. The in-map holds the current page, movie id and current type;
     * the out-map holds the target page, plus the movie id only when the target is P0066.
     */
    private fun buried(currentPageId: String, targetPageId: String, componentId: String) {
        val actionInLog: HashMap<String, String> = HashMap()
        actionInLog["page_id"] = currentPageId
        actionInLog["movie_id"] = movieId
        actionInLog["movie_type"] = currentType

        val actionOutLog: HashMap<String, String> = HashMap()
        actionOutLog["page_id"] = targetPageId
        //目标页为P0066时上报movieId
        if ("P0066" == targetPageId) {
            actionOutLog["movie_id"] = movieId
        }
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            componentId, actionInLog, actionOutLog, null
        )
    }

    /**
     * 埋点上报用户左右滑
     */
    private fun buriedScroll(isLeft: Boolean, currentMovieType: String, targetMovieType: String) {
        // Both maps use page P0301 and the movie id. The in-map carries targetMovieType and the
        // out-map currentMovieType.
        val actionInLog: HashMap<String, String> = HashMap()
        actionInLog["page_id"] = "P0301"
        actionInLog["movie_id"] = movieId
        actionInLog["movie_type"] = targetMovieType

        val actionOutLog: HashMap<String, String> = HashMap()
        actionOutLog["page_id"] = "P0301"
        actionOutLog["movie_id"] = movieId
        actionOutLog["movie_type"] = currentMovieType
        val action = if (isLeft) "RIGHT_SLIDE" else "LEFT_SLIDE"
        VCLogGlobal.getInstance()
            .setActionLog(action, "C0363", actionInLog, actionOutLog, null)
    }

    override fun initData() {
        // With no entity or no content there is nothing to display, so the dialog closes itself
        // before touching the views.
        if (entity == null || entity?.content == null) {
            dismiss()
            return
        }

        val marvelList: List<UserMarvel>? = entity?.content?.user_accomplishment_list

        // An empty or missing list is treated the same way. Past this check marvelList is
        // smart-cast to non-null.
        if (marvelList.isNullOrEmpty()) {
            dismiss()
            return
        }

        tvNum.text = getString(R.string.number_achievements, marvelList.size)
        adapter.setNewData(marvelList)
    }

    override fun getLayoutResId(): Int {
        return R.layout.dialog_user_marvel
    }

    override fun initView(view: View) {
        vpMarvel = view.findViewById(R.id.movie_detail_vp_marvel)
        tvNum = view.findViewById(R.id.movie_marvel_tv_num)
        tvOtherMovie = view.findViewById(R.id.movie_detail_tv_other_movie)
        tvPlayMovie = view.findViewById(R.id.movie_detail_tv_play_movie)


        // Widths, margins and text sizes come from dp2px4, so the buttons scale with screen
        // height.
        val lpCloseDrawable = tvPlayMovie.layoutParams as ViewGroup.MarginLayoutParams
        lpCloseDrawable.width = dp2px4(114, requireContext())
        lpCloseDrawable.setMargins(dp2px4(25, requireContext()), 0, 0, 0)
        tvPlayMovie.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(16, requireContext()))

        val ivClose = view.findViewById<View>(R.id.movie_detail_iv_close)
        ivClose.setOnClickListener {
            dismiss()
            // Dismiss comes first; the click log follows with target page P0066, so it also
            // carries the movie id.
            buried(
                "P0301", "P0066",
                "C0012"
            )
        }
        val lpClose = ivClose.layoutParams as ViewGroup.MarginLayoutParams
        lpClose.width = dp2px4(40, requireContext())
        lpClose.height = dp2px4(40, requireContext())
        lpClose.setMargins(0, dp2px4(40, requireContext()), 0, 0)

        //查看更多成就
        view.findViewById<View>(R.id.movie_detail_tv_user_more_marvel).setOnClickListener {
            // With no network, a toast is shown and neither the listener nor the log runs.
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                //无网提示
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            //点击查看更多成就
            if (buttonListener != null) {
                buttonListener?.onMoreAchievementClick(this@UserMarvelDialogFragment)
            }
            buried("P0301", "P0275"
                , "C0749")
        }

        val lp = tvOtherMovie.layoutParams as ViewGroup.MarginLayoutParams
        lp.width = dp2px4(114, requireContext())
        lp.setMargins(0, dp2px4(36, requireContext()), 0, 0)
        tvOtherMovie.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp2px4Float(16, requireContext()))

        tvOtherMovie.setOnClickListener {
            if (!NetworkUtil.isNetworkAvailable(requireContext())) {
                //无网提示
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                return@setOnClickListener
            }
            //点击查看另一影片
            val item = entity?.content?.user_accomplishment_list?.get(vpMarvel.currentItem)
            item?.let {
                buttonListener?.onOtherButtonClicked(this@UserMarvelDialogFragment, it)

                buried("P0301", "P0234"
                    , "C0750")
            }
        }

        // Passes currentType, which is empty until a page has been selected.
        tvPlayMovie.setOnClickListener {
            //点击播放
            buttonListener?.onPlayButtonClicked(this@UserMarvelDialogFragment, currentType)
        }

        expireGroup = view.findViewById(R.id.movie_user_expire_group)
        // Hides the expire group when the app-wide member state says the membership has expired.
        expireGroup.visibility =
            if (PumpkinAppGlobal.getInstance().isMemberExpired) View.GONE else View.VISIBLE

        // 背景框高度及上边距
        val bgContainer = view.findViewById<ConstraintLayout>(R.id.fl_marvel_bg)
        // Both casts refer to the same layout params object, so the height and the margins apply
        // together.
        val lpBgContainer = bgContainer.layoutParams as ViewGroup.MarginLayoutParams
        val layoutParams = bgContainer.layoutParams as ViewGroup.LayoutParams
        layoutParams.height = dp2px4(412, requireContext())
        lpBgContainer.setMargins(0, dp2px4(44, requireContext()), 0, 0)

        // 初始化ViewPager2
        vpMarvel.offscreenPageLimit = 3
        vpMarvel.adapter = adapter
        vpMarvel.setPageTransformer(MarvelPageTransformer())

        // 注册页面切换监听
        vpMarvel.registerOnPageChangeCallback(onPageChangeCallback)
    }

    val adapter: UserMarvelAdapter by lazy {
        UserMarvelAdapter(this)
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // Updates the label and currentType for the new page. The progress animation starts
            // only when the page differs from lastPos and the item view can be found in the
            // pager's inner RecyclerView.
            val item: UserMarvel? = entity?.content?.user_accomplishment_list?.get(position)
            if (item != null) {
                // 更新UI
                tvOtherMovie.text = item.dealTagName()
                currentType = item.tag_name ?: ""

                if (lastPos != position) {
                    val rvM = vpMarvel.getChildAt(0) as? RecyclerView
                    if (rvM != null) {
                        val marvelIv = adapter.getViewByPosition(rvM, position, R.id.movie_detail_iv_marvel) as ImageProgressView?
                        marvelIv?.startAnimation(item.getUserReachProgress())
                    }
                }
            }

            // The first selection moves lastPos from -1 to 0, so later idle states compare against
            // page 0.
            if (lastPos == -1) {
                lastPos = 0
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state != ViewPager2.SCROLL_STATE_IDLE) return

            val newPos = vpMarvel.currentItem
            // If lastPos was never set, the first idle state just records the position and logs
            // nothing.
            if (lastPos == -1) {
                lastPos = newPos
                return
            }

            // The same page means the swipe bounced at an edge, which counts as left only at page
            // 0. Otherwise a move to a lower index is left: lastPos 2 to newPos 1 gives 2 - 1 > 0,
            // so isLeft is true.
            val isLeft = if (lastPos == newPos) {
                lastPos == 0
            } else {
                lastPos - newPos > 0
            }

            // 埋点上报(isLeft表示用户是否从左向右滑动)
            buriedScroll(
                isLeft,
                entity?.content?.user_accomplishment_list?.get(newPos)?.tag_name ?: "",
                entity?.content?.user_accomplishment_list?.get(lastPos)?.tag_name ?: ""
            )

            // Stops the animation on the page just left, only when the page changed and lastPos is
            // within the item count.
            if (lastPos != newPos && lastPos >= 0 && lastPos < adapter.itemCount) {
                // 结束进度动画
                val rvM = vpMarvel.getChildAt(0) as? RecyclerView
                if (rvM != null) {
                    val lastLogo = adapter.getViewByPosition(rvM, lastPos, R.id.movie_detail_iv_marvel) as ImageProgressView?
                    lastLogo?.stopAnimation()
                }
            }

            lastPos = newPos
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off back-key and outside-touch cancelling, so only dismiss calls close the dialog.
        isCancelable = false
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            dialog.setCancelable(false)
        }

        val baseBundle = arguments
        if (baseBundle != null) {
            val bundleEntity = baseBundle.getSerializable(KEY_MARVEL)
            if (bundleEntity is MovieUserMarvelEntity) {
                entity = bundleEntity
            }
            movieId = baseBundle.getString(MOVIE_ID, "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        vpMarvel.unregisterOnPageChangeCallback(onPageChangeCallback)
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Makes the window transparent, full-screen and pinned to the top, with 0.7 dim and no
        // decor padding.
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawableResource(R.color.transparency)
            dialogWindow.decorView.setPadding(0, 0, 0, 0)
            dialogWindow.attributes.dimAmount = 0.7f
            dialogWindow.attributes.gravity = Gravity.TOP
            dialogWindow.attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            dialogWindow.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
        }
    }


    /**
     * 设置点击事件
     */
    fun setOnButtonClickedListener(listener: OnButtonClickListener) {
        this.buttonListener = listener
    }

    interface OnButtonClickListener {
        fun onMoreAchievementClick(dialog: UserMarvelDialogFragment)
        fun onOtherButtonClicked(dialog: UserMarvelDialogFragment, entity: UserMarvel)

        /**
         * @param type 影片的类型
         */
        fun onPlayButtonClicked(dialog: UserMarvelDialogFragment, type: String)
    }

    companion object {
        const val KEY_MARVEL: String = "key_marvel"
        const val MOVIE_ID: String = "movie_id"

        /**
         * Puts the entity under KEY_MARVEL and the movie id under MOVIE_ID, the two keys onCreate
         * reads back.
         */
        @JvmStatic
        fun newInstance(movieId: String, entity: MovieUserMarvelEntity): UserMarvelDialogFragment {
            val fragment = UserMarvelDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(KEY_MARVEL, entity)
            bundle.putString(MOVIE_ID, movieId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
