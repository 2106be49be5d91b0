/*
 * An abstract fragment that drives the shared SinglePlayer from a paged RecyclerView of videos,
 * with subclasses supplying the layout, view ids, adapter and data loading. onViewCreated sets up
 * the player first, then lets the subclass build its views, links page selection to playItemAt,
 * installs the adapter, and finally calls initData. Loaded pages come back through onLoadFinish,
 * which ends any refresh or load-more, rebuilds the preload queue in one ListDataSource, and may
 * start the current item. Player events move the player into the visible item's container or
 * advance the current index when playback completes. The lifecycle callbacks pause, resume and
 * release the player, and the listener is removed when the view is destroyed.
 */
package cn.belrafen.cinema.mode.lazy

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.video.IVideoData
import cn.belrafen.cinema.view.video.VideoLayout
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.vcinemalibrary.base.BaseFragment
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import com.belrafen.vcinemalibrary.utils.NetworkUtil

abstract class BaseVideoListFragment<D : IVideoData, T : RecyclerView.ViewHolder> : BaseFragment() {

    /**
     * Turning auto scroll on disables looping on the shared player, and turning it off enables
     * looping again.
     */
    var autoScroll: Boolean = false
        set(value) {
            field = value
            if (value) {
                SinglePlayer.setLooping(false)
            } else {
                SinglePlayer.setLooping(true)
            }
        }

    abstract fun inflaterLayoutRes(): Int

    abstract fun initView(view: View)

    abstract fun videoLayoutId(): Int

    abstract fun videoParentLayoutId(): Int

    abstract fun videoListAdapter(): RecyclerView.Adapter<T>

    var videoLayout: VideoLayout? = null

    /**
     * This is null until the first onLoadFinish, and hasNext returns false until then.
     */
    private var videoList: List<D>? = null
    private var playEvent: VideoPlayEvent? = null

    /**
     * One instance is reused across loads: initPlayer hands it to play, and setupPreload clears
     * and refills it on every load.
     */
    private val dataSource = ListDataSource()

    /**
     * Each URL is passed as both of the first two arguments and the id, or an empty string, as the
     * third. If an item has an empty URL, a toast is shown and the method returns before assigning
     * the source to the player, with the earlier items already queued.
     */
    private fun setupPreload(list: List<D>?) {
        dataSource.clearPreload()
        val player = SinglePlayer

        if (list?.isNotEmpty() == true) {
            for (data in list) {
                if (TextUtils.isEmpty(data.videoUrl())) {
                    ToastUtil.showToast(getString(R.string.video_lost), 1)
                    return
                } else dataSource.addPreloadUrl(data.videoUrl() ?: "", data.videoUrl() ?: "", data.id() ?: "")
            }
        }
        player.mListDataSource = dataSource
    }

    private fun finishRefreshAndLoading() {
        videoLayout?.run {
            if (isRefreshing) {
                finishRefresh()
            }

            if (isLoading) {
                finishLoadMore()
            }
        }
    }

    fun onLoadFinish(list: List<D>) {
        videoList = list
        finishRefreshAndLoading()

        setupPreload(list)

        val player = SinglePlayer
        // Auto-play runs when the player state is 1 or a pull-to-refresh is in progress. It is
        // posted to the view's queue so it runs after the current work on the main thread.
        if (player.state == 1 || videoLayout?.isRefreshing == true) {
            videoLayout?.post {
                autoPlayCurrent(this@BaseVideoListFragment)
            }
        }
    }

    private fun autoPlayCurrent(fragment: BaseVideoListFragment<*, *>) {
        // When there is no layout, this falls back to index 0.
        fragment.playItemAt(fragment.videoLayout?.currentIndex ?: 0)
    }

    fun onLoadFail() {
        finishRefreshAndLoading()
    }

    val onPlayerEventListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Events that arrive while the fragment is not added are dropped.
            if (isAdded) {
                if (eventCode == -99018) {
                    // reattach the player to the current item's container
                    loadPlayerContainer(videoLayout?.currentIndex ?: 0)
                } else if (eventCode == -99016) {
                    // playback finished: notify and move on to the next item
                    playEvent?.onPlayComplete()
                    videoLayout?.currentIndex = (videoLayout?.currentIndex ?: 0) + 1
                }
            }
        }
    }

    private fun loadPlayerContainer(position: Int) {
        // A view holder is found only for a position that is currently bound. For an off-screen
        // position the lookup yields null and nothing is attached.
        val holder = videoLayout?.rvList?.findViewHolderForAdapterPosition(position)
        holder?.itemView?.run {
            val container = findViewById<ViewGroup>(videoParentLayoutId())
            container?.run {
                SinglePlayer.attachContainer(this)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(inflaterLayoutRes(), container, false)
        videoLayout = v.findViewById(videoLayoutId())
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayer()
        initView(view)

        videoLayout?.run {
            onPageSelected = object : VideoLayout.OnPageSelected {
                override fun onPageSelected(view: View?, currentPos: Int) {
                    playItemAt(currentPos)
                }
            }
            // The adapter is set after initView and before initData, so the subclass's views exist
            // before any data is loaded.
            rvList.adapter = videoListAdapter()
        }
        initData()
    }

    abstract fun initData()

    private fun playItemAt(currentPos: Int) {
        // The bounds check uses the layout's current index, not currentPos. For example, with
        // three items and currentIndex 3, nothing plays.
        if (hasNext()) {
            videoList?.get(currentPos)?.let { item ->
                movieToNext(item)
            }
        }
    }

    fun hasNext(): Boolean {
        // This is false for a null or empty list, or when the current index is outside 0 until
        // size.
        return videoList?.run { size > 0 && (videoLayout?.currentIndex ?: 0) in 0 until size } ?: false
    }

    fun initPlayer() {
        // With no network the player pauses. On network type "1" it resumes. On any other type it
        // pauses if the state is 4 and resumes otherwise.
        if (NetworkUtil.isNetworkAvailable(requireContext())) {
            if ("1" != PumpkinNetObserved.getInstance().nowNetType) {
                if (SinglePlayer.state == 4) {
                    SinglePlayer.pause("VideoListFragment 1")
                } else {
                    SinglePlayer.resume()
                }
            } else {
                SinglePlayer.resume()
            }
        } else {
            SinglePlayer.pause("VideoListFragment 2")
        }

        val player = SinglePlayer
        player.switchDecoder(5)
        player.addEventListener(onPlayerEventListener)

        // On the first call the data source may still be empty, because onLoadFinish fills it
        // later.
        player.play(dataSource)
    }

    fun movieToNext(itemData: D) {
        val player = SinglePlayer
        // When the player state is -1, the method returns without moving.
        if (player.state == -1) return
        val dataSource = player.mListDataSource
        // Selecting the item that is already the current play id does not call moveTo again.
        if (dataSource?.currentPlayId != itemData.videoUrl()) {
            val url = itemData.videoUrl()
            url?.run {
                dataSource?.moveTo(this)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (SinglePlayer.get().isPlaying()) {
            SinglePlayer.pause("")
        }

        // The player is released only when the activity itself is finishing, not on every pause.
        if (requireActivity().isFinishing) SinglePlayer.releasePointer("VideoListFragment onPause")
    }

    override fun onResume() {
        super.onResume()
        // Playback resumes here whenever it is not playing, without the network checks that
        // initPlayer makes.
        if (!SinglePlayer.get().isPlaying()) {
            SinglePlayer.get().resume()
        }
    }

    override fun onDestroyView() {
        // SinglePlayer outlives this view, so without this removal the listener, and through it
        // this fragment, would stay registered.
        SinglePlayer.removeListener(onPlayerEventListener)
        super.onDestroyView()
    }

    /**
     * Its callback is invoked from the player listener when playback completes.
     */
    interface VideoPlayEvent {
        fun onPlayComplete()
    }
}
