/*
 * Shows a movie person's detail screen as a tabbed pager. onCreate reads the actor id from the
 * intent and calls init, which wires swipe-back and scroll logging and hands the id to the pager
 * view. onCreate then calls getData, which fetches the tab list that dealData maps onto the five
 * fragment fields. Back presses go to the video fragment's adapter first. When the activity is
 * finishing, onPause logs playback and releases the shared player.
 */
package cn.belrafen.cinema.activity.movie_person

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonAblumInfoFragment
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonAboutOtherFragment
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonProductionFragment
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonStarWayFragment
import cn.belrafen.cinema.activity.movie_person.fragment.MoviePersonVideoFragment
import cn.belrafen.cinema.entity.movieperson.MoviePersonTabsEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkinplayer.service.PlayerActionLoggerNewPlayer
import cn.belrafen.cinema.vclog.VCLogGlobal
import cn.belrafen.cinema.view.PumpkinFragmentViewPagerView

import com.belrafen.vcinemalibrary.utils.PkLog

import me.imid.swipebacklayout.lib.SwipeBackLayout

/**
 * 影人详情
 */
class MoviePersonDetailActivity : PumpkinBaseActivity(),View.OnClickListener {
    /**
     * Assigned in init and used by dealData, so init must run before any tab response arrives;
     * onCreate ensures this by calling init before getData.
     */
    lateinit var pumpkin_view_pager_view: PumpkinFragmentViewPagerView
    /**
     * Each tab's tab_type is compared against these in dealData with exact, case-sensitive
     * matching; the getFILM-style getters also return them.
     */
    private val filmTabType = "film"
    private val videoTabType = "vedio"
    private val starWayTabType = "starway"
    private val starDetailTabType = "star_detail"
    private val starAboutTabType = "star_about"

    /**
     * There is one instance per tab kind. If two tabs share a tab_type but have different
     * tab_names, the same fragment instance is added to the pager twice.
     */
    var productionFragment = MoviePersonProductionFragment()
    var videoFragment = MoviePersonVideoFragment()
    var starCourseFragment = MoviePersonStarWayFragment()
    var ablumInfoFragment = MoviePersonAblumInfoFragment()
    var aboutOtherFragment = MoviePersonAboutOtherFragment()
    /**
     * Comes from the required extra MOVIE_PERSON_ACTOR_ID, set in onCreate.
     */
    lateinit var aId: String

    /**
     * Builds parallel title and fragment lists in response order, so entry i of titleList labels
     * entry i of fragmentList. Example: tabs film/A, vedio/B, film/A give titles [A, B] and
     * fragments [production, video]. Items with any other tab_type add nothing.
     */
    fun dealData(moviePersonTabsEntity: MoviePersonTabsEntity?) {
        val titleList = ArrayList<String>()
        val fragmentList = ArrayList<Fragment>()
        // Throws if the entity or its content is null. A repeated tab_name skips just that item.
        moviePersonTabsEntity?.content!!.forEach {
            when(it.tab_type){
                filmTabType->{
                    if(titleList.contains(it.tab_name)){
                        return@forEach
                    }else{
                        titleList.add(it.tab_name)
                    }

                    fragmentList.add(productionFragment)
                }
                videoTabType->{
                    if(titleList.contains(it.tab_name)){
                        return@forEach
                    }else{
                        titleList.add(it.tab_name)
                    }
                    fragmentList.add(videoFragment)
                }
                starWayTabType->{
                    if(titleList.contains(it.tab_name)){
                        return@forEach
                    }else{
                        titleList.add(it.tab_name)
                    }
                    fragmentList.add(starCourseFragment)
                }
                starDetailTabType->{
                    if(titleList.contains(it.tab_name)){
                        return@forEach
                    }else{
                        titleList.add(it.tab_name)
                    }
                    fragmentList.add(ablumInfoFragment)
                }
                starAboutTabType->{
                    if(titleList.contains(it.tab_name)){
                        return@forEach
                    }else{
                        titleList.add(it.tab_name)
                    }
                    fragmentList.add(aboutOtherFragment)
                }
            }
        }
        pumpkin_view_pager_view.setData(titleList,fragmentList,this)
    }


    fun getData() {
        // The dialog is dismissed on both success and failure. On failure dealData is not called,
        // so setData is never reached.
        showProgressDialog(this)
        RequestManager.get_movie_person_tabs(object : ObserverCallback<MoviePersonTabsEntity>() {
            override fun onFailed(message: String?) {
                dismissProgressDialog()
            }

            override fun onSuccess(t: MoviePersonTabsEntity?) {
                dismissProgressDialog()
                dealData(t)
            }

        })
    }

    fun init() {
        // The swipe listener below captures this, so YR5 is logged at most once per 500 ms. Events
        // at t, t+300 and t+600 log at t and t+600 only.
        var lastScrollTime =0L
        swipeBackLayout.addSwipeListener(object : SwipeBackLayout.SwipeListener {
            override fun onScrollStateChange(state: Int, scrollPercent: Float) {

            }
            override fun onEdgeTouch(edgeFlag: Int) {
            }

            override fun onScrollOverThreshold() {
                if(System.currentTimeMillis()-lastScrollTime>500){
                    PkLog.d("devlog"," record action")
                    VCLogGlobal.getInstance().setActionLog("YR5")
                    lastScrollTime = System.currentTimeMillis()
                }

            }

        })
        pumpkin_view_pager_view = findViewById(R.id.pumpkin_view_pager_view)
        pumpkin_view_pager_view.setBackClickListener(this)
        pumpkin_view_pager_view.customScrollLister = (object : PumpkinFragmentViewPagerView.CustomScrollLister {
            override fun scrollToBottom() {
                VCLogGlobal.getInstance().setActionLog("YR7")

            }

            override fun scrollToTop() {
                VCLogGlobal.getInstance().setActionLog("YR6")

            }
        })
        // The pager needs aId before its own getData runs, which is why onCreate sets aId before
        // calling init.
        pumpkin_view_pager_view.aId = aId
        pumpkin_view_pager_view.getData()
    }

    fun getFILM(): String {
        return filmTabType
    }

    /**
     * Only valid after onCreate has set aId; earlier calls throw because the field is lateinit.
     */
    fun getActorId(): String {
        return aId
    }

    fun getVIDEO(): String {
        return videoTabType
    }

    fun getSTAR_WAY(): String {
        return starWayTabType
    }
    fun getSTAR_DETAIL(): String {
        return starDetailTabType
    }

    fun getSTAR_ABOUT(): String {
        return starAboutTabType
    }

    /**
     * The video fragment's adapter gets first refusal: if its onBackPress returns true the press
     * is consumed. Otherwise, or when there is no adapter, the activity handles it normally.
     */
    override fun onBackPressed() {
        if(videoFragment.adapter!=null){
            if (!videoFragment.adapter!!.onBackPress()) {
                super.onBackPressed()
            }
        }else{
            super.onBackPressed()
        }
    }

    //返回按钮点击，关闭页面
    override fun onClick(v: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movie_person)
        // With !!, a missing extra crashes here instead of later when aId is read.
        aId = intent.getStringExtra("MOVIE_PERSON_ACTOR_ID")!!
        init()
        getData()
    }

    override fun onPause() {
        super.onPause()
        // Both checks use isFinishing, so the back log and the player release happen only when the
        // activity is going away, not on an ordinary pause. The log reads position and duration
        // before releasePointer runs.
        if(isFinishing){
            VCLogGlobal.getInstance().setActionLog("YR4")
            PlayerActionLoggerNewPlayer.getInstance().onBack(0,0,
                SinglePlayer.get().currentPosition.toLong(), SinglePlayer.get().duration)
        }
        dismissProgressDialog()
        if(isFinishing){
            SinglePlayer.get().releasePointer()
        }
    }

    override fun isNeedListenerQuickClick(): Boolean {
        return true
    }
}
