/*
 * Drives one shared SinglePlayer for the welcome home list, mounting it on whichever card is
 * current. When a card settles, startPlayWhenScrollingOrDragging pauses what ran before, shows the
 * cover, and records the card and its position. If the card can play, it then builds a data source
 * from the item's movie_id and starts the player. The player listener mounts the control and log
 * covers on the card's play container and fades the cover out on one event, and detaches the
 * player and restores the cover on another. The owner must call onPause and onResume with the host
 * lifecycle.
 */
package cn.belrafen.cinema.utils

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.LogUtil
import cn.belrafen.cinema.adapter.WelcomeHomeAdapter
import cn.belrafen.cinema.entity.HomeCategoryEntity
import cn.belrafen.cinema.entity.HomeCategoryItemEntity
import cn.belrafen.cinema.interface_package.AbsScrollFocusHelper
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.PlayerLogCreater
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.player.SinglePlayerEventListener
import cn.belrafen.cinema.player.WelcomePlayDataProvider
import cn.belrafen.cinema.player.cover.LogCover
import cn.belrafen.cinema.player.cover.WelcomePlayControlCover
import cn.belrafen.cinema.view.home.WelcomeHomeItemView

/**
 * Desc:滑动播放内控制类，此类承载播放控制和视图关联
 */
class RVScrollAndPlayUtil {

    val TAG = "RVScrollAndPlayUtil"
    /**
     * Starts as NO_POSITION, so the very first settle never matches and always proceeds.
     */
    private var lastPosition = RecyclerView.NO_POSITION//上次播放的position
    /**
     * Set in startPlayWhenScrollingOrDragging before the playable-card check, so it can be a card
     * that never plays; hideImage, showImage, onPlayStatus and checkCurrentContainer all act on
     * it.
     */
    private var currentView: AbsScrollFocusHelper? = null//当前CENTER的CARD
    private var playControlCover: WelcomePlayControlCover? = null//播放控制cover
    private var dataProvider: WelcomePlayDataProvider? = null//数据提供
    private var logCover: LogCover? = null//日志用
    /**
     * Only onPlayEvent is called on it; RVScrollFocusChangeAndPlayUtil assigns its own listener
     * here in its init.
     */
    var playEvent: RVScrollFocusChangeAndPlayUtil.FocusChangeListener? = null
    /**
     * True from onPause until the next start call clears it; it lets the same position start again
     * after a pause.
     */
    private var paused: Boolean = false


    /**
     * desc:播放控制事件
     */
    private val eventListener = object : WelcomePlayControlCover.OnPlayEvent {

        override fun onNetConnectedResume() {
        }

        override fun onPlayStatus(isPlay: Boolean) {
            // The event is dropped when there is no current card or it has no entity, so listeners
            // only hear about a card they can identify.
            val view = currentView?:return
            val tag = view.getEntity()?:return
            playEvent?.onPlayEvent(isPlay,tag)

        }

    }

    private val playerListener = object : SinglePlayerEventListener() {
        override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
            // Only these two event codes are handled; every other code is ignored.
            when (eventCode) {
                -99018 -> {//播放器初始化完毕
                    val state = SinglePlayer.targetState
                    // The cover is hidden only for a target state of 1 to 3; with 0, 4 or higher
                    // the player stays unmounted and the cover visible.
                    if (state < 4 && state > 0) {
                        //目标状态处于可播放区间时才挂载播放控制并隐藏封面
                        hideImage()
                    }
                }
                -99016->{//播放完毕
                    // The player is detached before the cover is restored, so the card returns to
                    // its image with no player attached.
                    detachPlayerContainer()
                    showImage("play complete")
                }
            }
        }
    }


    /**
     * Desc:隐藏封面
     */
    private fun hideImage() {
        LogUtil.d(TAG, "hide image")
        // Returns without touching the player when no card is current or it has no play container.
        val container = currentView?.getPlayContainer()?:return
        //将播放器代理挂载到当前控件
        SinglePlayer.apply {
            setSpeed(1f)
                // Volume follows the item view's mute flag each time the player is mounted, so a
                // mute change applies on the next mount.
                if (WelcomeHomeItemView.isMute()){
                    setVolume(0f, 0f)
                }else{
                    setVolume(1f, 1f)
                }
            // Receivers are cleared before being re-added so repeated mounts do not register a
            // cover twice; both covers are created in startPlayWhenScrollingOrDragging.
            clearReceivers()
            addReceiver("play_control", playControlCover!!)
            addReceiver("log_cover", logCover!!)
            attachContainer(container)
        }
        currentView?.animatorImageAlpha(true)
    }

    /**
     * Desc:将播放器从容器中剥离
     */
    private fun detachPlayerContainer() {
        SinglePlayer.detachContainerAnyWhere()
    }

    /**
     * Desc:播放
     */
    private fun startPlay(parentEntity: HomeCategoryEntity, finalEntity: HomeCategoryItemEntity.CatgItemListEntity) {
        // The view source is tem_id, movie_id and a suffix chosen by assembly_type: UPCOMING gets
        // -218, anything else -217, e.g. tem_id 7 and movie_id 42 give 7|42|-217.
        if ("UPCOMING".equals(parentEntity.assembly_type)) {
            logCover?.changeViewSource(parentEntity.tem_id + "|" + finalEntity.movie_id + "|-218")
        } else {
            logCover?.changeViewSource(parentEntity.tem_id + "|" + finalEntity.movie_id + "|-217")
        }
        LogUtil.d(TAG, "start play real success")
        //判断是否是否需要特殊处理
        val dataSource = SinglePlayer.mDataSource
        val player = SinglePlayer
        val state = player.state
        //暂停中且数据源就是当前影片时直接续播
        if (dataSource != null && state == 4) {
            val urlFromP2p = dataSource.playUrlFromP2p
            if (!urlFromP2p.isNullOrEmpty()){
                val sid = dataSource.sid
                if (!sid.isNullOrEmpty() && sid == finalEntity.movie_id){
                    hideImage()
                    player.resume()
                    LogUtil.d(TAG, "续播了:${dataSource.sid}----finalEntity:${finalEntity.movie_id}")
                    return
                }
            }
        }
        // Otherwise playback starts fresh: the old source is dropped and the previous provider
        // cancelled, then a DataSourcePhone carrying only the movie id is played with a new
        // provider.
        SinglePlayer.apply {
            //定义视频源, 暂停之前的
            mDataSource = null
            dataProvider?.cancel()
            //构造数据源
            val dataSourcePhone = DataSourcePhone()
            dataSourcePhone.sid = finalEntity.movie_id
            // This listener is what later mounts the player through hideImage once the new source
            // reports its ready event.
            addEventListener(playerListener)
            dataProvider = WelcomePlayDataProvider()
            play(dataSourcePhone, dataProvider!!)
        }
    }

    /**
     * Desc:显示封面
     * Param from:控制台显示来源，便于排查问题
     */
    private fun showImage(from: String) {
        LogUtil.d(TAG, "show image,from:$from")
        currentView?.animatorImageAlpha(false)
    }

    /**
     * 校验播放器当前绑定的容器是否为当前View的播放容器，不是就将播放器剥离出去，保证再次播放时一定是可视界面中的holder
     */
    fun checkCurrentContainer() {
        // Compares the parent of the player's super container with the current card's play
        // container. A null parent means the player is attached nowhere, so nothing is done. With
        // no current card, any attached parent differs and the player is detached.
        val superContainer = SinglePlayer.mRelationAssist.superContainer
        val parent = superContainer.parent
        if (parent != null){
            //说明之前是绑定了某一个view，校验赋值当前的View是不是指向当前播放器的
            if (parent != currentView?.getPlayContainer()){
                LogUtil.d(TAG, "滑动结束，判断当前播放器绑定的容器不正确，移除容器")
                detachPlayerContainer()
            }
        }
    }

    /**
     * 当前是否处于播放状态
     */
    fun isPlaying(): Boolean {
        // States 1 through 3 count as playing; state 4 and every other value do not.
        val state = SinglePlayer.state
        return state in 1..3
    }

    /**
     * Description:activity 生命周期onPause时调用该方法
     */
    fun onPause() {
        //将状态播放器暂停，移除监听者
        dataProvider?.cancel()
        // After the provider is cancelled, the player is detached and the cover shown. The
        // listener is removed before pausing, so no later player event remounts it while the page
        // is hidden.
        detachPlayerContainer()
        showImage("activity pause or fragment hide")
        SinglePlayer.apply {
            removeListener(playerListener)
            pause("welcome home page stop play")
        }
        // Forces the next start call to play even at the last position.
        paused = true
    }

    /**
     * Description :activity 生命周期onResume时调用该方法
     */
    fun onResume() {
        // Re-registers the listener removed in onPause; it does not start playback by itself.
        SinglePlayer.addEventListener(playerListener)
    }

    /**
     * Description : 每一个item settled 之前调用这个方法暂停播放
     */
    fun pausePlayForScrolling(currentView: AbsScrollFocusHelper) {
        // Nothing happens when the card passed in is still the current one.
        if (currentView == this.currentView) return
        //暂停播放，这个方法可以调用多次
        if (isPlaying()) {
            dataProvider?.cancel()
            SinglePlayer.pause("welcome home page pause")
        }
        //播放中或已暂停时都需要显示封面
        if (isPlaying() || SinglePlayer.state == 4) {
            showImage("pausePlayForScrolling")
        }
        LogUtil.d(TAG, "scrolling pause")
    }


    /**
     * Description: item settled 之后调用这个方法开启播放
     */
    fun startPlayWhenScrollingOrDragging(recyclerView: RecyclerView, adapter: WelcomeHomeAdapter, adapterPosition: Int, currentView: AbsScrollFocusHelper) {
        LogUtil.d(TAG, "startPlay:$adapterPosition")
        //同一位置且期间没有暂停过，就不重复起播
        if ((adapterPosition == lastPosition) && !paused) {
            return
        }
        paused = false
        //创建播放控制和打点需要的cover
        if (playControlCover == null) {
            playControlCover = WelcomePlayControlCover(recyclerView.context)
            playControlCover?.playEvent = eventListener
        }
        if (logCover == null) {
            //创建打点需要的Plugin
            logCover = LogCover(recyclerView.context, "", "5")
        }
        // The log call only runs for states 1 to 3, and it runs before the pause below changes the
        // state.
        if (isPlaying()){
            PlayerLogCreater.stopPlayLogNumber9()
        }
        // Whatever played before is always cancelled, paused and covered, even if the new card
        // turns out not to be playable.
        dataProvider?.cancel()
        SinglePlayer.pause("welcome home page pause")
        //展示封面
        showImage("start play")
        LogUtil.d(TAG, "start play pause")
        this.currentView = currentView
        // Recorded before the playable checks, so a non-playable card stays current and its
        // position is not retried until a pause.
        lastPosition = adapterPosition
        //如果不是需要播放的卡片，就不开始播放
        val assemblyEntity = adapter.getAssemblyData(adapter.getAssemblyIndexForAdapterPosition(adapterPosition))?:return
        // Horizontal assemblies and assemblies without a data list never play.
        if (assemblyEntity.isHorizontal_show){
            return
        }
        val detailList = assemblyEntity.dataList?:return
        // The item is picked by the detail-list index that the adapter maps from the adapter
        // position.
        val item = detailList[adapter.getAssemblyDetailListIndexForAdapterPosition(adapterPosition)]
        startPlay(assemblyEntity,item)
    }

}
