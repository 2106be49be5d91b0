/*
 * Shows a person's detail screen as a bottom sheet that spans the full width and three quarters of
 * the screen height. onCreate sizes the window, reads the actor id from the intent, wires the
 * pager view in init, and then requests the tab list. dealData turns that list into one page per
 * distinct tab name, each backed by one of two fragment instances held in fields. Swipes, scrolls,
 * outside taps and finishing all log action codes. When the activity finishes, onPause releases
 * the shared player unless the floating window is open.
 */
package cn.belrafen.cinema.activity.movie_person

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.fragment.app.Fragment
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonAblumInfoFragment
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonProductionFragment
import cn.belrafen.cinema.entity.movieperson.MoviePersonTabsEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.PersonDetailBottomDialogView
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import me.imid.swipebacklayout.lib.SwipeBackLayout

/**
 * @describe 个人信息，影片和相册界面
 */
class BottomDialogActivity : PumpkinBaseActivity(), View.OnClickListener {
    /**
     * Looked up in onCreate, so it is null before then; every use goes through ?. and does nothing
     * while it is null.
     */
    private var mPersonDetailViewPagerView: PersonDetailBottomDialogView? = null
    /**
     * Tab types that dealData turns into pages; a tab of any other type gets no page.
     */
    val FILM = "film"
    val STAR_DETAIL = "star_detail"

    /**
     * Created with the activity and reused by every dealData call, so a second call hands the
     * pager the same fragment instances again.
     */
    var productionFragment = MoviePersonProductionFragment()
    var ablumInfoFragment = MoviePersonAblumInfoFragment()

    /**
     * 明星id
     */
    var mMoviePersonActorId = ""

    /**
     * Returns the id that onCreate read from the intent, or an empty string before onCreate or
     * when the extra was missing.
     */
    fun getActorId():String{
        return mMoviePersonActorId
    }

    /**
     * @isOutOfBounds
     * @describe 判断是否越界
     */
    private fun isOutOfBounds(context: Activity, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        val decorView = context.window.decorView
        return (x < -slop) || (y < -slop)
                || (x > (decorView.width + slop))
                || (y > (decorView.height + slop))
    }

    /**
     * A null entity or a null content list makes the !! throw a NullPointerException. A tab whose
     * name has already been added is skipped, so each title appears once, in server order.
     */
    fun dealData(moviePersonTabsEntity: MoviePersonTabsEntity?) {
        var mFragmentTitle = ArrayList<String>()
        var mFragmentList = ArrayList<Fragment>()
        moviePersonTabsEntity?.content!!.forEach {
            when (it.tab_type) {
                FILM -> {
                    if (mFragmentTitle.contains(it.tab_name)) {
                        return@forEach
                    }
                    mFragmentTitle.add(it.tab_name)
                    mFragmentList.add(productionFragment)
                }
                STAR_DETAIL -> {
                    if (mFragmentTitle.contains(it.tab_name)) {
                        return@forEach
                    }
                    mFragmentTitle.add(it.tab_name)
                    mFragmentList.add(ablumInfoFragment)
                }
            }

        }
        // The titles and fragments are passed as parallel lists, so index i of one matches index i
        // of the other.
        mPersonDetailViewPagerView?.setData(mFragmentTitle, mFragmentList, this)
    }

    fun getData() {
        // On success the entity goes straight to dealData. onFailed is empty, so a failed request
        // leaves the pager as it was.
        RequestManager.get_movie_person_tabs(object : ObserverCallback<MoviePersonTabsEntity>() {
            override fun onSuccess(o: MoviePersonTabsEntity?) {
                dealData(o)
            }

            override fun onFailed(msg: String?) {

            }
        })
    }

    fun init() {

        swipeBackLayout.addSwipeListener(object : SwipeBackLayout.SwipeListener {
            override fun onScrollStateChange(state: Int, scrollPercent: Float) {
            }

            override fun onEdgeTouch(edgeFlag: Int) {
            }

            // Kept inside the anonymous listener, so it throttles that listener to one log per 500
            // ms. Because it starts at 0, the first crossing always logs; a second crossing 300 ms
            // later is dropped, and one 600 ms later is logged.
            var lastTime: Long = 0
            override fun onScrollOverThreshold() {
                if (System.currentTimeMillis() - lastTime > 500) {
                    VCLogGlobal.getInstance().setActionLog("YR5")
                    lastTime = System.currentTimeMillis()
                }

            }
        })

        mPersonDetailViewPagerView?.customScrollLister = (object : PersonDetailBottomDialogView.CustomScrollLister {
            override fun scrollToBottom() {
                VCLogGlobal.getInstance().setActionLog("YR7")
            }

            override fun scrollToTop() {
                VCLogGlobal.getInstance().setActionLog("YR6")
            }

        })

        // Set before the view's getData call below, and after onCreate has read the id from the
        // intent.
        mPersonDetailViewPagerView?.aId = mMoviePersonActorId

        mPersonDetailViewPagerView?.getData()

        mPersonDetailViewPagerView?.supportActionBar(this)

        mPersonDetailViewPagerView?.setBackClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }
        }
    }

    /**
     * Order matters: the intent extra is read before init, because init copies mMoviePersonActorId
     * into the view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_person)
        window.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // For example, a 2400 px tall screen gives a window 1800 px high, anchored to the bottom
        // by the gravity set above.
        lp.height = (ScreenUtils.getScreenHeight(this) * 0.75).toInt()
        window.attributes = lp
        // Lets the framework close the sheet on outside touches; onTouchEvent also handles
        // ACTION_DOWN outside the window itself so that it can log first.
        setFinishOnTouchOutside(true)

        mPersonDetailViewPagerView = findViewById<View>(R.id.pumpkin_view_pager_view) as PersonDetailBottomDialogView

        mMoviePersonActorId = intent.getStringExtra("MOVIE_PERSON_ACTOR_ID") ?: ""

        init()

        getData()
    }

    /**
     * The render type is set on every pause. The logging and release run only when the activity is
     * finishing, and the release is skipped while the floating window still needs the player.
     */
    override fun onPause() {
        super.onPause()
        SinglePlayer.setRenderType(1)
        if (isFinishing) {
            VCLogGlobal.getInstance().setActionLog("YR4")
            PlayerActionLoggerNewPlayer.getInstance().onBack(0, 0, SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        }
        if (isFinishing) {
            if (BelrafenPipWindow.pipWindowIsOpen) {
                return
            }
            SinglePlayer.get().releasePointer("FullListPlayerActivity_onPause")
        }

    }

    /**
     * Only an ACTION_DOWN outside the window closes the sheet and consumes the event; everything
     * else goes to the default handling.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (isOutOfBounds(this, event)) {
                VCLogGlobal.getInstance().setActionLog("YRD6")
                finish()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun canGrayStyle(): Boolean {
        return false
    }
}
