/*
 * Wraps one shared player, reached through mRelationAssist, so that different views can attach,
 * play and release the same Aliyun-backed player. Each play overload registers listeners, records
 * the current single or list source and hands that source to mRelationAssist. The render container
 * is moved between views with the attach and detach calls. Subtitle, speed and frame-clearing
 * settings go either to the same assist or straight to the underlying AliPlayer. releasePointer
 * resets those settings and drops receivers and listeners, so the next play starts from defaults.
 */
package cn.belrafen.cinema.player

import android.view.ViewGroup
import android.widget.FrameLayout
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.AliPlayerGlobalSettings
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.player.AliYunPlayer
import com.belrafen.base.player.provider.IDataProvider
import com.belrafen.base.player.render.IRender
import com.belrafen.base.player.subtitles.SubtitlesSignView
import com.belrafen.client.tv.widget.previewplayer.SinglePlayerConfig

object SinglePlayer : UsualPlayer() {
    var mDataSource: DataSourcePhone? = null
    /**
     * The list being played; play() with a single source clears it.
     */
    var mListDataSource: ListDataSource? = null

    /**
     * Null when the current player is not an AliYunPlayer, so the direct AliPlayer calls below are
     * skipped in that case.
     */
    private val aliPlayer: AliPlayer?
        get() = (mRelationAssist.player as? AliYunPlayer)?.mAliPlayer
    @JvmStatic
    fun get() = this

    /**
     * 给底层事件 添加的监听
     * @param listener
     */
    fun addEventListener(listener: SinglePlayerEventListener) {
        // The listener's isAdded flag keeps it from being registered twice; removeListener clears
        // the flag so the listener can be added again later.
        if (!listener.isAdded) {
            listener.isAdded = true
            mEventListener.add(listener)
        }
    }

    /**
     * 移除底层事件的监听
     * @param listener
     */
    fun removeListener(listener: SinglePlayerEventListener) {
        listener.isAdded = false
        mEventListener.remove(listener)
    }

    /**
     * 发送自定义事件
     * @param content
     */
    fun aliPlayerAddLog(content:String) {
        aliPlayer?.sendCustomEvent(content)
    }

    /**
     * 附加到容器 并更新渲染view
     * @param userContainer
     */
    fun attachContainer(userContainer: ViewGroup?) {
        attachContainer(userContainer, true)
    }

    /**
     * 附加到容器 设置渲染view
     * @param userContainer
     * @param updateRender
     */
    fun attachContainer(userContainer: ViewGroup?, updateRender: Boolean) {
        // Nothing is redone only when the render need not be updated and the super container
        // already sits in this same container; every other case rebinds the receiver group and
        // attaches.
        if (!updateRender && null != userContainer
            && null != mRelationAssist.superContainer.parent && mRelationAssist.superContainer.parent === userContainer
        ) return
        mRelationAssist.setReceiverGroup(mReceiverGroup)
        mRelationAssist.attachContainer(userContainer, updateRender)
    }

    /**
     * 附加到容器 (新的渲染view), 按 coverLayoutParams 摆放
     * @param autoFullScreenEnable 画面按容器自适应 (setAutoFullScreen)
     */
    fun attachContainer(userContainer: ViewGroup?, autoFullScreenEnable: Boolean, coverLayoutParams: FrameLayout.LayoutParams?) {
        if (autoFullScreenEnable) setAutoFullScreen()
        mRelationAssist.setReceiverGroup(mReceiverGroup)
        mRelationAssist.attachContainer(userContainer, true, coverLayoutParams)
    }

    /**
     * 从当前所在的容器解绑 (不论是哪个容器)
     */
    fun detachContainerAnyWhere() {
        // Detaching is done by attaching to a null container, and the volume flag is reset only
        // when the player was actually inside some container.
        if (mRelationAssist.superContainer.parent != null) {
            mRelationAssist.attachContainer(null, true)
            SinglePlayerConfig.volumeAbideBySetting = true
        }
    }

    /**
     * 播放器的目标状态 (start/pause/stop 在准备中记下的状态)
     */
    val targetState: Int
        get() = mRelationAssist.player.targetState

    /**
     * 解绑容器
     * @param userContainer
     */
    fun detachContainer(userContainer: ViewGroup) {
        val parent = mRelationAssist.superContainer.parent
        if (parent != null) {
            // Unlike detachContainerAnyWhere, this detaches only when the given view is the
            // current parent, so a caller holding an old container cannot pull the player out of a
            // newer one.
            if (parent == userContainer) {
                mRelationAssist.attachContainer(null, true)
                SinglePlayerConfig.volumeAbideBySetting=true
            }
        }
    }

    /**
     * 播放视频
     *
     * @param dataSource dataSource
     * @param type       播放器数据提供类型
     *
     * 切换数据源, 紧接着调用了 play() 方法.
     */
    @JvmOverloads
     fun play(dataSource: DataSourcePhone?, @DataProviderFactory.DataProviderType type: Int,clearFrame:Boolean = true, updateRender: Boolean = false) {
        // Listeners are attached and, for type 0, the global URL conversion callback is cleared
        // before the null check, so a null dataSource still has these effects but leaves the
        // current source and playback untouched.
        if (type == 0) {
            AliPlayerFactory.setConvertURLCallback(null)  //类型为 0 时清除 URL 转换回调
        }
        attachListener()
        if (null == dataSource) return
        mDataSource = dataSource
        // Playing a single source drops any list, so mDataSource and mListDataSource are not both
        // set after a play.
        mListDataSource = null
        setAliClearFrameConfig(clearFrame)
        mRelationAssist.setDataProvider(DataProviderFactory.getDataProvider(type))
        mRelationAssist.dataSource =dataSource
        mRelationAssist.play(updateRender)
    }

    /**
     * 播放视频
     *
     * @param dataSource     dataSource
     * @param dataProvider   封装的取数据对象
     * 切换数据源, 紧接着调用了 play() 方法.
     */
    @JvmOverloads
    fun play(dataSource: DataSourcePhone?, dataProvider: IDataProvider,clearFrame:Boolean = true, updateRender: Boolean = false) {
        attachListener()
        if (null == dataSource) return
        mDataSource = dataSource
        mListDataSource = null
        setAliClearFrameConfig(clearFrame)
        mRelationAssist.setDataProvider(dataProvider)
        mRelationAssist.dataSource =dataSource
        mRelationAssist.play(updateRender)
    }

    /**
     * 播放列表, 从当前项 (或第一项) 开始
     */
    fun play(listDataSource: ListDataSource) {
        attachListener()
        mDataSource = null
        mListDataSource = listDataSource
        // The list is played without a data provider and without updating the render view, unlike
        // the single-source overloads, which let the caller choose.
        mRelationAssist.setDataProvider(null)
        mRelationAssist.setDataSource(listDataSource)
        mRelationAssist.play(false)
    }

    /**
     * 设置停止时是否清除画面
     *
     * @param clear
     */
    fun setAliClearFrameConfig(clear:Boolean) {
        aliPlayer?.let {
            val playerConfig = it.config
            playerConfig.mClearFrameWhenStop = clear
            aliPlayer!!.config = playerConfig
        }
    }

    /**
     * 播放器的 DNS 解析改由该 IP 提供 (同 AliYunPlayer 初始化时的 alidns 设置)
     */
    fun setIpForPlayer(ip: String?) {
        // This goes through the global settings, so it applies to the DNS resolution of players in
        // general, not only to this instance.
        AliPlayerGlobalSettings.setDNSResolve("dns.alidns.com:443", ip)
    }

    /**
     * 重新加载播放器
     */
    fun reloadPlayer() {
        aliPlayer?.reload()
    }

    /**
     * 释放播放器
     */
    @JvmOverloads
    fun releasePointer(from: String = "") {
        // Subtitles are stopped and frame clearing is turned on before stop, so stop runs with
        // clearing enabled. Speed, receivers and listeners are reset afterwards.
        setSubtitlesOpenStatus(false)
        setAliClearFrameConfig(true)
        mRelationAssist.stop()
        setSpeed(1f)
        clearReceivers()
        clearListener()
    }

    /**
     * 设置渲染类型
     *
     * @param renderType
     */
    fun setRenderType(@IRender.RenderType renderType: Int) {
        mRelationAssist.setRenderType(renderType)
    }

    /**
     * 停止播放器
     */
    fun stopAliYunPlayer()
    {
        if (aliPlayer != null) {
            aliPlayer?.stop()
        }
    }


    /**
     * 传入srt文件路径自动 识别并显示
     * @param filePath
     */
    fun setSrtFilePath(filePath: String) {
        mRelationAssist.setSrtFilePath(filePath)
    }

    /**
     * 传入srt文件路径自动 识别并显示
     * @param filePath
     * @param setter
     */
    fun setSrtFilePath(filePath: String, setter: SubtitlesSignView.StyleSetter?) {
        mRelationAssist.setSrtFilePath(filePath, setter)
    }

    /**
     * 设置字幕样式
     * @param setter
     */
    fun setSubtitlesStyle(setter: SubtitlesSignView.StyleSetter?) {
        mRelationAssist.setSubtitlesStyle(setter)

    }

    /**
     * 字幕状态，为 false 时停止字幕
     * @param closeState
     */
    fun setSubtitlesOpenStatus(closeState: Boolean) {
        // Only false has an effect here, and it stops the subtitles; true does nothing, so this
        // call never turns subtitles back on.
        if (!closeState) mRelationAssist.stopSubtitles()

    }
}
