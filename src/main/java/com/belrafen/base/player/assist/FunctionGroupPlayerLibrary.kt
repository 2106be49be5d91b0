/*
 * Player facade on top of UsualPlayerLibrary that forwards data sources, subtitles, focus and
 * container changes to mRelationAssist. A play call stores the current source and sends an event.
 * It then sets frame clearing and the data provider, sets the source and starts playback.
 * releasePointer clears that state again. The container methods move the render layer between user
 * ViewGroups and skip the work when it is already in place.
 */
package com.belrafen.base.player.assist

import android.view.ViewGroup
import android.widget.FrameLayout

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.base.player.event.BundlePool
import com.belrafen.base.player.provider.IDataProvider
import com.belrafen.base.player.subtitles.SubtitlesSignView

open class FunctionGroupPlayerLibrary:UsualPlayerLibrary() {
    /**
     * Last single source passed to play; replayDataSource reuses it, and list playback clears it.
     */
    var mDataSource:DataSource? = null
    var mListDataSource:ListDataSource? = null

    override fun getEventTag(): String {
        return "FunctionGroupPlayerLibrary"
    }

    /**
     * 设置是否为每日电影
     *
     * @param isDaily 是否为每日电影
     */
    fun playDailyMovie(isDaily: Boolean) {
        // Posted to handler, so the option is applied later on the handler's thread rather than
        // before this method returns.
        handler.post {
            val bundle = BundlePool.obtain()
            bundle.putBoolean("bool_data", isDaily)
            mRelationAssist.option(87776, bundle)
        }
    }

    /**
     * 配置切换数据时是否清除画面
     *
     *  @param clear 是、否
     */
    protected fun setAliClearFrameConfig(clear: Boolean) {
        val bundle = BundlePool.obtain()
        bundle.putBoolean("bool_data", clear)
        mRelationAssist.option(87777, bundle)
    }

    /**
     * 设置文件路径
     */
    fun setSrtFilePath(filePath: String) {
        mRelationAssist.setSrtFilePath(filePath)
    }

    /**
     * 设置文件路径及字幕样式
     */
    fun setSrtFilePath(filePath: String, setter: SubtitlesSignView.StyleSetter?) {
        mRelationAssist.setSrtFilePath(filePath, setter)
    }


    /**
     * 设置字幕状态
     * @param closeState 开启 or 关闭
     */
    fun setSubtitlesOpenStatus(closeState: Boolean) {
        // Only false acts; passing true leaves the subtitles as they are.
        if (!closeState){
            mRelationAssist.stopSubtitles()
        }
    }
    fun setSubtitlesStyle(setter: SubtitlesSignView.StyleSetter?) {
        mRelationAssist.setSubtitlesStyle(setter)
    }

    fun setContainerFocus(canRequestFocus: Boolean) {
        mRelationAssist.setContainerFocus(canRequestFocus)
    }




    /**
     * 配置播放参数，可用于控制播放状态，播放生命周期管理
     * @param dataSource    [DataSource]
     * @param updateRender  是否更新渲染层
     * @param clearFrame    切换数据是否清除最后一帧
     */
    @JvmOverloads
    fun play(
        dataSource: DataSource?,
        dataProvider: IDataProvider?,
        clearFrame: Boolean = true,
        updateRender: Boolean = false
    ) {
        // The URL conversion callback is cleared only when no provider is given; listeners are
        // attached even when dataSource is null and the method then returns.
        if (dataProvider == null) AliPlayerFactory.setConvertURLCallback(null)
        attachListener()
        if (dataSource == null) return
        sendEvent(2)
        mDataSource = dataSource
        setAliClearFrameConfig(clearFrame)
        mRelationAssist.setDataProvider(dataProvider)
        mRelationAssist.setDataSource(dataSource)
        mRelationAssist.play(updateRender)
    }


    fun play(listDataSource: ListDataSource) {
        sendEvent(2)
        mListDataSource = listDataSource
        // Clearing mDataSource makes replayDataSource do nothing after list playback.
        mDataSource = null
        AliPlayerFactory.setConvertURLCallback(null)
        attachListener()
        mRelationAssist.setDataProvider(null)
        mRelationAssist.setDataSource(listDataSource)
        mRelationAssist.play(false)
    }


    /**
     * 使用同一个数据源，重新播放
     */
    fun replayDataSource() {
        // Does nothing until play has stored a single source; a replay always passes true to play.
        if (mDataSource == null) return
        AliPlayerFactory.setConvertURLCallback(null)
        mRelationAssist.setDataSource(mDataSource!!)
        mRelationAssist.play(true)
    }


    /**
     * 请求焦点
     *
     * @return 是否请求成功
     */
    fun requestFocus(): Boolean {
        return mRelationAssist.requestFocus()
    }

    /**
     * 将渲染层附加到用户容器
     */
    @JvmOverloads
    fun attachContainer(
        userContainer: ViewGroup?, updateRender: Boolean = true,
        renderContainerLayoutParams: FrameLayout.LayoutParams? = null
    ) {
        // With updateRender false, attaching to the container that already holds the super
        // container returns early without sending event 1.
        if (!updateRender && userContainer != null) {
            val superContainerParent = mRelationAssist.getSuperContainer().parent
            if (superContainerParent != null && superContainerParent === userContainer) return
        }
        sendEvent(1)
        mRelationAssist.setReceiverGroup(mReceiverGroup)
        mRelationAssist.attachContainer(
            userContainer,
            updateRender, renderContainerLayoutParams
        )
    }


    /**
     * 使渲染层从窗口移除
     */
    fun detachContainer() {
        mRelationAssist.attachContainer(null, true, null)
    }


    /**
     * 将渲染层从指定的用户容器移除
     *
     * @param userContainer 要detach的用户容器
     */
    fun detachContainer(userContainer: ViewGroup) {
        val superContainerParent = mRelationAssist.getSuperContainer().parent
        // Detaches only if the super container's parent is this container; otherwise nothing
        // changes.
        if (superContainerParent == null || superContainerParent != userContainer) return
        mRelationAssist.attachContainer(null, true, null)
    }


    /**
     * 打开自动跟踪
     */
    fun openAutoTrack() {
        mRelationAssist.option(87775, BundlePool.obtain())
    }


    /**
     * 释放
     */
    fun releasePointer() {
        // Resets to defaults before stopping: subtitles off, clear-frame on, speed 1.0, then stops
        // playback and clears receivers and listeners.
        mDataSource = null
        mListDataSource = null
        setSubtitlesOpenStatus(false)
        setAliClearFrameConfig(true)
        setSpeed(1.0f)
        mRelationAssist.stop()
        clearReceivers()
        clearListener()
    }

}
