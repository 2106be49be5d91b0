/*
 * Runs a film detail page around the shared SinglePlayer and moves the player between the detail
 * view's play area and the whole-activity layout whenever the ViewModel's orientation flag
 * changes. onCreate wires the ViewModel observers and a player event listener. getData fetches the
 * film named by the intent's movie_id, stores it in the ViewModel and starts playback. Each
 * orientation swaps one registered cover for the other and, once playback has ended, adds a
 * timeout cover under the single key over_date_v_cover. The lifecycle callbacks pause and resume
 * the shared player, release it when finishing, and remove this page's listener on destroy.
 */
package cn.belrafen.cinema.activity.filmexperience

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import cn.welrafen.entity.PumpkinSeason
import cn.welrafen.entity.PumpkinSeries
import cn.welrafen.service.ChipRateManager
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.activity.filmexperience.model.FilmCommonExperienceVM
import cn.belrafen.cinema.activity.filmexperience.page.ui.FilmExperienceDetailView
import cn.belrafen.cinema.activity.filmexperience.page.ui.cover.FilmVerticalCover
import cn.belrafen.cinema.entity.filmexperience.FilmExperienceItem
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.cover.GoodMovieCover
import cn.belrafen.cinema.player.cover.GoodMovieOverDateHorizontalCover
import cn.belrafen.cinema.player.cover.GoodMovieOverDateVerticalCover
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.pumpkin_log.FreeVodPayLogManager
import cn.belrafen.cinema.pumpkinplayer.entity.PlayInfo
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManagerGoodsMovie
import cn.belrafen.cinema.utils.Constants
import cn.belrafen.cinema.utils.CustomViewModelFactory
import cn.belrafen.cinema.utils.switchScreenDirection
import retrofit2.Call
import retrofit2.Response

class FilmExperienceDetailActivity : PumpkinBaseActivity() {
    /**
     * Scoped to this activity through ViewModelProvider, so it survives configuration changes. It
     * holds the current item, the orientation flag and the coverState that the covers share.
     */
    private lateinit var filmCommonExperienceVM: FilmCommonExperienceVM
    private lateinit var goodMovieCover: GoodMovieCover
    private lateinit var filmVerticalCover: FilmVerticalCover
    private lateinit var detailView: FilmExperienceDetailView
    /**
     * Kept so onDestroy can unregister exactly the listener that onCreate added to the shared
     * player.
     */
    private var playerEventListener: SinglePlayerEventListener? = null

    override fun isSupportSwipeBack(): Boolean = false

    /**
     * Both timeout covers register under the same key, and the old one is removed first, so at
     * most one timeout cover is attached at a time, whichever orientation added it.
     */
    private fun addVerticalVipCover() {
        //竖屏超时
        SinglePlayer.removeReceiverV2("over_date_v_cover")
        val vipCover = GoodMovieOverDateVerticalCover(this, filmCommonExperienceVM.coverState)
        vipCover.setVipCoverCallback(object : GoodMovieOverDateVerticalCover.VipCoverCallback {
            override fun clickReplay() {
                SinglePlayer.rePlay()
                // Replay also drops this cover, so the restarted playback is no longer covered.
                SinglePlayer.removeReceiverV2("over_date_v_cover")
            }

            override fun clickPay() {
            }
        })
        vipCover.setTipText(true)
        val item = filmCommonExperienceVM.currentFilmItemObservable.value
        // Uses the horizontal picture even in this vertical cover, falling back when no item has
        // loaded yet.
        vipCover.setStageUrl(item?.movie_horizontal_pic_str ?: "")
        SinglePlayer.addReceiver("over_date_v_cover", vipCover)
    }

    private fun addHorizonVipCover() {
        //横屏超时
        SinglePlayer.removeReceiverV2("over_date_v_cover")
        val vipCover = GoodMovieOverDateHorizontalCover(this, filmCommonExperienceVM.coverState)
        vipCover.setReplayListener(object : GoodMovieOverDateHorizontalCover.ReplayListener {
            override fun replay() {
                SinglePlayer.rePlay()
                SinglePlayer.removeReceiverV2("over_date_v_cover")
            }

            override fun onBackPressed() {
                // Routes through this activity's onBackPressed, so in horizontal mode it may only
                // flip the orientation instead of leaving the page.
                this@FilmExperienceDetailActivity.onBackPressed()
            }
        })
        vipCover.setTipText(true)
        val item = filmCommonExperienceVM.currentFilmItemObservable.value
        vipCover.setStageUrl(item?.movie_horizontal_pic_str ?: "")
        SinglePlayer.addReceiver("over_date_v_cover", vipCover)
    }

    private val goodMovieListener = object : GoodMovieCover.OnStateCoverListener {
        override fun finish(type: Int) {
            // A non-zero type closes the page directly. Type 0 goes through onBackPressed, which
            // first returns from horizontal mode.
            if (type != 0) {
                this@FilmExperienceDetailActivity.finish()
            } else {
                this@FilmExperienceDetailActivity.onBackPressed()
            }
        }

        override fun clickSeason(seasonNumber: Int) {
        }

        override fun playNextSeriesOk(isDefaultRate: Boolean) {
        }

        override fun playSpeed() {
        }

        override fun resumeVideo() {
        }

        override fun pauseVideo() {
        }

        override fun chipRateStart(message: String?, chipRateResult: PlayInfo.CurrentPlayInfo?) {
        }

        override fun onSeriesChanged(series: PumpkinSeries?, pumpkinSeason: PumpkinSeason?) {
        }

        override fun shareViewClick() {
        }

        override fun onSeriesDataError() {
        }

        override fun onSeriesChangedNoCacheNoNetwork() {
        }

        override fun playNextSeason(nextSeasonTrack: Int) {
        }

    }

    /**
     * Removes the vertical cover before adding this one, so only one orientation cover is
     * registered. The listener is set again on each call to the same goodMovieCover instance.
     */
    private fun addHorizontalCover() {
        SinglePlayer.removeReceiver("vertical_cover")
        SinglePlayer.addReceiver("horizontal_cover", goodMovieCover)
        goodMovieCover.setOnStateCoverListener(goodMovieListener)
    }

    private fun addVerticalCover() {
        SinglePlayer.removeReceiver("horizontal_cover")
        SinglePlayer.addReceiver("vertical_cover", filmVerticalCover)
    }

    /**
     * Shows the detail view and plays inside its play area on a black background. This is the path
     * taken when orientation is true.
     */
    private fun attachContainer() {
        detailView.visibility = View.VISIBLE
        detailView.getPlayView().setBackgroundColor(resources.getColor(R.color.black))
        SinglePlayer.attachContainer(detailView.getPlayView())
        SinglePlayer.setAutoFullScreen()
    }

    /**
     * Hides the detail view and attaches the player to the whole-activity layout, so the video
     * fills the page.
     */
    private fun attachHorizontalContainer() {
        detailView.visibility = View.GONE
        val playLayout = findViewById<ViewGroup>(R.id.activity_film_experience_layout)
        SinglePlayer.attachContainer(playLayout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_film_experience_detail)
        filmCommonExperienceVM = ViewModelProvider(this, CustomViewModelFactory.getInstance())
            .get(FilmCommonExperienceVM::class.java)
        detailView = findViewById(R.id.activity_film_experience_detail_view)
        // The detail view's back action logs the click, using "0" when no item is loaded yet, and
        // finishes the page. The isFinishing check stops it from logging or finishing twice.
        detailView.fullStateForDetailView {
            if (!isFinishing) {
                FreeVodPayLogManager().clickBackAtDetailPlayer(
                    filmCommonExperienceVM.currentFilmItemObservable.value?.movie_id ?: "0"
                )
                finish()
            }
        }
        // When the ViewModel already holds an item, for example after a recreation that kept the
        // same ViewModel, neither the fetch nor startPlay runs again.
        if (filmCommonExperienceVM.currentFilmItemObservable.value == null) {
            getData()
        }
        goodMovieCover = GoodMovieCover(this, filmCommonExperienceVM)
        goodMovieCover.setBaseActivity(this)
        filmVerticalCover = FilmVerticalCover(this, filmCommonExperienceVM.coverState)
        filmVerticalCover.hideViewForDetailActivity()
        val activity = this
        // LiveData also delivers the current value when the activity becomes active, so a stored
        // orientation is reapplied without a new change. For example, true attaches to the detail
        // view with the vertical cover, and false attaches to the full layout with the horizontal
        // cover.
        filmCommonExperienceVM.orientationObservable.observe(this) { needFullScreen: Boolean ->
            activity.switchScreenDirection(needFullScreen)
            // Checked on every orientation change, so a finished video keeps showing a timeout
            // cover that matches the new orientation.
            var showVipTips = false
            // state 6: playback has reached the end
            if (SinglePlayer.state == 6) {
                showVipTips = true
            }
            if (needFullScreen) {
                attachContainer()
                addVerticalCover()
                if (showVipTips) {
                    addVerticalVipCover()
                }
            } else {
                attachHorizontalContainer()
                addHorizontalCover()
                if (showVipTips) {
                    addHorizonVipCover()
                }
            }
        }
        // Each new item triggers a share-status load for its movie_id; items without an id are
        // skipped. The result comes back through onLoadShareStatusLiveData.
        filmCommonExperienceVM.currentFilmItemObservable.observe(this) {
            it.movie_id?.let { movieId ->
                filmCommonExperienceVM.loadShareStatus(
                    movieId,
                    Constants.getShareAwardSource(FilmExperienceDetailActivity::class.java)
                )
            }
        }

        filmCommonExperienceVM.onLoadShareStatusLiveData.observe(this) {
            detailView.setShareStatus(it)
        }

        // Registered on the shared player, which outlives this page, so the listener is stored and
        // removed in onDestroy.
        SinglePlayer.addEventListener(object : SinglePlayerEventListener() {
            override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
                // This event re-runs the same container and cover choice as the orientation
                // observer, reading the current orientation value. A null value takes the
                // horizontal branch.
                if (eventCode == -99018) {
                    if (filmCommonExperienceVM.orientationObservable.value == true) {
                        attachContainer()
                        addVerticalCover()
                    } else {
                        attachHorizontalContainer()
                        addHorizontalCover()
                    }
                } else if (eventCode == -99016) {
                    // This branch reads coverState.orientation rather than orientationObservable,
                    // so the two must agree for the cover to match the screen.
                    if (filmCommonExperienceVM.coverState.orientation) {
                        addVerticalVipCover()
                    } else {
                        addHorizonVipCover()
                    }
                }
            }
        }.also { playerEventListener = it })

    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared player outlives this page; its listener goes with the page.
        playerEventListener?.let { SinglePlayer.removeListener(it) }
    }

    private fun getData() {
        // A missing extra or intent becomes an empty id that is still sent to the request.
        val id = intent?.getStringExtra("movie_id") ?: ""
        getApiServiceInstance().getHasPayMovieDetail(id)
            .enqueue(object : BaseRetrofitCallBack<FilmExperienceItem>() {
                override fun onSuccess(
                    call: Call<FilmExperienceItem>,
                    response: Response<FilmExperienceItem>,
                    entity: FilmExperienceItem,
                ) {
                    // Setting the item here fires the observer that loads the share status; the
                    // detail view and playback follow in this order.
                    filmCommonExperienceVM.currentFilmItemObservable.value = entity
                    PlayerManagerGoodsMovie.get().setPlayingData(entity)
                    detailView.setData(entity)
                    startPlay(entity)
                }
            })
    }

    /**
     * Reads goodMovieCover, which is only set in onCreate, so it must not be read before onCreate
     * has run.
     */
    val isLockScreen: Boolean
        get() = goodMovieCover.isLockScreen


    /**
     * In horizontal mode back never leaves the page. It switches coverState to vertical unless the
     * screen is locked, in which case back is ignored.
     */
    override fun onBackPressed() {
        if (!filmCommonExperienceVM.coverState.orientation) {
            if (!isLockScreen) {
                filmCommonExperienceVM.coverState.orientation = true
            }
            return
        }
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Set only when this page paused the player, so onResume resumes it only after a pause from
     * this page and not on the first resume after creation.
     */
    private var hasPaused: Boolean = false
    override fun onPause() {
        super.onPause()
        // When finishing, the player pointer is released under this page's tag and no pause is
        // recorded.
        if (isFinishing) {
            SinglePlayer.releasePointer("FilmExperienceDetailActivity")
            return
        }
        SinglePlayer.pause("FilmExperienceDetailActivity")
        hasPaused = true
    }

    override fun onResume() {
        super.onResume()
        if (hasPaused) {
            SinglePlayer.resume()
            hasPaused = false
        }
    }

    private fun startPlay(entity: FilmExperienceItem) {
        // Without a movie_id nothing is played. Otherwise a log cover is added and the id is
        // parsed to an Int for the data source.
        val movieId = entity.movie_id ?: return
        SinglePlayer.get().addReceiver("log_cover", LogCover(this, "-236", "13"))
        val dataSource = DataSourcePhone()
        dataSource.movieId = movieId.toInt() // 电影ID
        // Playback starts at the default resolution that ChipRateManager returns.
        dataSource.rate = ChipRateManager().getDefaultResolution()
        SinglePlayer.get().play(dataSource, 5, true)
    }
}
