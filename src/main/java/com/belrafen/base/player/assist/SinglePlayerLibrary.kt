/*
 * Process-wide single instance of FunctionGroupPlayerLibrary, with its own event tag and a prepare
 * call that loads a source without leaving it playing.
 */
package com.belrafen.base.player.assist

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource
import com.belrafen.base.player.provider.IDataProvider

import kotlin.jvm.JvmStatic

/**
 * @description:  单个播放器
 */
object SinglePlayerLibrary : FunctionGroupPlayerLibrary() {
    override fun getEventTag(): String {
        return "SinglePlayerPlayerLibrary"
    }

    /**
     * Gives Java callers a static way to reach the object, typed as the base class.
     */
    @JvmStatic
    fun get():FunctionGroupPlayerLibrary{
        return this;
    }

    // 设置数据源后立即暂停，只做准备
    @JvmOverloads
    fun prepare(
        dataSource: DataSource?,
        dataProvider: IDataProvider?,
        clearFrame: Boolean = true,
        updateRender: Boolean = false
    ) {
        if (dataProvider == null) AliPlayerFactory.setConvertURLCallback(null)
        attachListener()
        if (dataSource == null) return
        sendEvent(2)
        mDataSource = dataSource
        setAliClearFrameConfig(clearFrame)
        mRelationAssist.setDataProvider(dataProvider)
        mRelationAssist.setDataSource(dataSource)
        mRelationAssist.play(updateRender)
        // Same steps as play, then pause right after play(updateRender), so the source is set up
        // but not left running.
        mRelationAssist.pause()
    }

}
