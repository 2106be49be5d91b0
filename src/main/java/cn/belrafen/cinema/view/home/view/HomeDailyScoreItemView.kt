/*
 * A rounded card that shows one scored movie, with its poster, a favorite toggle, a play button
 * and an empty-state overlay. The constructor inflates the layout, looks up the child views and
 * registers this view as their click listener, so every view field is set before any other call.
 * setData stores the entity, loads the poster and sets the favorite state. Clicks first check the
 * network, then either toggle the favorite through MovieStatusManager callbacks or write the movie
 * into PumpkinAppGlobal and open the player. The favorite path relies on setData having stored a
 * non-null entity.
 */
package cn.belrafen.cinema.view.home.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ScoreMovieListEntity
import cn.belrafen.cinema.fragment.HomeFragment
import cn.belrafen.cinema.pumpkin_log.PumpkinLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.MovieStatusManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import cn.belrafen.cinema.view.IconAndTextView
import cn.belrafen.cinema.view.RoundRectConstraintLayout

import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.NetworkUtil

class HomeDailyScoreItemView : RoundRectConstraintLayout, View.OnClickListener {
    private lateinit var rl_empty: View
    private lateinit var imageView: ImageView
    private lateinit var movieNameView: TextView
    private lateinit var imageGroup: Group
    /**
     * Null until setData gets a non-null entity. Only setData changes it, and the favorite
     * callbacks compare against it to see whether this card still shows the same movie.
     */
    var dataEntity: ScoreMovieListEntity.ContentBean.DataBean? = null
        private set
    private lateinit var categoryView: HomeDailyCategoryView
    private lateinit var trailerTimeTag: TextView
    lateinit var tv_empty_remind: TextView
    lateinit var view_home_daily_parent_collect_btn: IconAndTextView
    lateinit var view_home_daily_parent_recommend_btn: IconAndTextView

    companion object {
        const val scale = 1.45f
        var isVoiceOpen: MutableLiveData<Boolean> = MutableLiveData(false)
    }

    constructor(context: Context) : this(context, null)
    /**
     * Both constructors end here, so the lateinit views are assigned before setData, showEmpty or
     * a click can reach them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }


    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_home_daily_score, this)
        imageView = findViewById(R.id.home_daily_recommend_image)
        imageGroup = findViewById(R.id.home_daily_image_layout)
        categoryView = findViewById(R.id.home_daily_recommend_common_text)
        movieNameView = findViewById(R.id.view_home_daily_movie_name)
        trailerTimeTag = findViewById(R.id.home_daily_recommend_trailer_time_tag)
        rl_empty = findViewById(R.id.rl_empty)
        tv_empty_remind = findViewById(R.id.tv_empty_remind)
        view_home_daily_parent_recommend_btn =
            findViewById(R.id.view_home_daily_parent_recommend_btn)
        view_home_daily_parent_collect_btn = findViewById(R.id.view_home_daily_parent_collect_btn)
        // The overlay gets this listener but onClick has no branch for its id, so a tap on the
        // overlay is taken by the overlay and does nothing.
        rl_empty.setOnClickListener(this)
        view_home_daily_parent_recommend_btn.setOnClickListener(this)
        view_home_daily_parent_collect_btn.setOnClickListener(this)
        // 16dp is converted to pixels, so the corner rounding stays the same physical size across
        // screen densities.
        setCornerRadius(AppUtil.dip2px(this.context, 16f))
    }

    /**
     * A null entity returns at once, leaving the previous entity, poster and favorite state on
     * screen.
     */
    fun setData(dataEntity: ScoreMovieListEntity.ContentBean.DataBean?) {
        if (dataEntity == null) {
            return
        }
        this.dataEntity = dataEntity
        val activity = context as? AppCompatActivity
        // The fragment is looked up by the HomeFragment class's simple name used as a tag. If the
        // context is not an AppCompatActivity, the safe cast gives null and the poster is loaded
        // through the Activity instead.
        val fragment: Fragment? =
            activity?.supportFragmentManager?.findFragmentByTag(HomeFragment::class.java.simpleName)
        //如果 找到了HomeFragment就用Fragment加载图片
        if (fragment != null) {
            GlideUtil.loadUrl(
                fragment,
                imageView,
                dataEntity.movie_image_url,
                R.drawable.pic_place_holer_error_bg,
                R.drawable.pic_home_score_view_bg_place_holer
            )
        } else {
            //如果找不到Fragment，就用Activity加载图片
            GlideUtil.loadUrl(
                context as Activity,
                imageView,
                dataEntity.movie_image_url,
                R.drawable.pic_place_holer_error_bg,
                R.drawable.pic_home_score_view_bg_place_holer
            )
        }
        // Only the value 1 counts as a favorite. Null, 0 or any other value unchecks the button,
        // so a reused card never keeps the previous movie's state.
        val is_user_favorite = dataEntity.is_user_favorite
        if (is_user_favorite != null && is_user_favorite == 1) {
            view_home_daily_parent_collect_btn.isChecked = true
        } else {
            view_home_daily_parent_collect_btn.isChecked = false
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.view_home_daily_parent_collect_btn -> {
                // Without a network, a toast is shown with the 2000 duration argument and the
                // click stops here. The play branch does the same.
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                clickCollect(dataEntity!!)
            }
            R.id.view_home_daily_parent_recommend_btn -> {
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000)
                    return
                }
                // With no entity, the id becomes the string "null" for the log call.
                PumpkinLogManager().clickScorePlay(dataEntity?.movie_id.toString())
                // When no entity is set, the player gets id 0, type 1 and an empty image string.
                playMovie(dataEntity?.movie_id ?: 0,
                    dataEntity?.movie_type ?: 1,
                    dataEntity?.movie_horizontal_pic_str ?: "")
            }
        }
    }

    fun showEmpty(isLoadFail: Boolean) {
        rl_empty.visibility = View.VISIBLE
        if (isLoadFail) {
            // A load failure and an empty score list use different messages in the same overlay.
            tv_empty_remind.text = "加载失败"
        } else {
            tv_empty_remind.text = "该评分下暂无影片"
        }
    }

    fun hideEmpty() {
        rl_empty.visibility = View.GONE
    }

    private fun clickCollect(dataBean: ScoreMovieListEntity.ContentBean.DataBean) {
        // Whether to add or remove is decided by the button's current checked state, not by
        // is_user_favorite. The log call gets "0" for a removal and "1" for an addition.
        if (view_home_daily_parent_collect_btn.isChecked) {
            //取消收藏
            PumpkinLogManager().clickScoreCollect(dataBean.movie_id.toString(), "0")
            MovieStatusManager.deleteCollectMovie(dataBean.movie_id.toString()) { isOk: Boolean ->
                if (isOk) {
                    // setData may bind another movie before this callback runs. The identity check
                    // keeps the button on the movie now shown, while the old bean's flag is still
                    // updated so it shows correctly if bound again.
                    if (dataEntity === dataBean) view_home_daily_parent_collect_btn.isChecked = false
                    dataBean.is_user_favorite = 0
                }
            }
        } else {
            PumpkinLogManager().clickScoreCollect(dataBean.movie_id.toString(), "1")
            //收藏
            MovieStatusManager.collectMovie(dataBean.movie_id.toString()) {
                if (it) {
                    //点亮红心
                    if (dataEntity === dataBean) view_home_daily_parent_collect_btn.isChecked = true
                    dataBean.is_user_favorite = 1
                }
            }
        }
    }

    private fun playMovie(movieId: Int, movieType: Int, horizontalImg: String) {
        // movie_type is always set to 2 here, whatever movieType holds; movieType itself goes to
        // jumpPlayer. The global id and image are set before the player is opened.
        PumpkinAppGlobal.getInstance().movie_type = 2
        PumpkinAppGlobal.getInstance().payWebMovieId = movieId.toString()
        PumpkinAppGlobal.getInstance().payWebMovieImageUrl = horizontalImg
        IntentUtil.jumpPlayer(context, movieId, movieType, "-252", "X34")
    }
}
