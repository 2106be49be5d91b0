/*
 * Watches player buffering events and adds up the time spent buffering outside seeks. When about
 * ten seconds of it build up, it asks a listener to show one of three reminders: switch to the
 * adaptive stream, lower the resolution, or fix the player. onInfo starts and cancels a delayed
 * main-thread message. When the message fires, dealBuffer picks a reminder from the current play
 * info and the counters, and listenerAction shows it, zeroes the total and re-arms the timer if
 * buffering is still running. changeDefinition, changeSeries and clear reset state and cancel the
 * pending message.
 */
package cn.belrafen.cinema.pumpkinplayer.utils

import android.os.Handler
import android.os.Looper
import android.os.Message

import cn.belrafen.cinema.utils.Constants

import com.belrafen.vcinemalibrary.utils.PkLog

/**
 * 处理缓冲状态
 */
class BufferRemindManager {
    // log tag
    val TAG = "BufferRemindManagerTag"
    val TAG_THREAD = "BufferRemindManagerThreadTag"
    /**
     * What-code of the delayed message that triggers dealBuffer; every scheduling removes earlier
     * messages with this code first, so at most one is pending.
     */
    val BUFFER_START = 100

    /**
     * buffer 开始时间
     */
    var bufferStartTime: Long = 0

    // buffer时间 统计
    var bufferCanLoadTime = 10 * 1000
    /**
     * Milliseconds of non-seek buffering already counted toward bufferCanLoadTime (10000 ms); the
     * next timer waits only for the rest, e.g. 4000 counted gives a 6000 ms delay.
     */
    var bufferTotalTime: Long = 0


    /**
     * True from a buffering end until the next buffering start, and after clear; listenerAction
     * re-arms the timer only while it is false.
     */
    var isBufferEnd = false


    /**
     * 提示次数
     */
    var autoTrackRemindTimes = 0
    /**
     * These counters drive dealBuffer's choice; changeDefinition resets only the lower-resolution
     * count, while changeSeries resets both.
     */
    var changeDefinitionRemindTimes = 0


    /** 是否是播放过程中seek引起的buffer*/
    var isHaveSeek = false

    /**
     * 提示监听
     */
    interface BufferRemindListener {
        fun remindSetAutoTrack()
        fun remindChangeDefinition()
        fun remindFixPlayer()
    }

    /**
     * When null, reminders are skipped but the counters and cacheDefinition are still updated as
     * if they had been shown.
     */
    var bufferRemindListener : BufferRemindListener? = null

    /**
     * 保存已提示过降低的清晰度
     */
    var cacheDefinition: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * handler
     */
    private val handler = object : Handler(Looper.getMainLooper()){
        // Runs on the main looper, so dealBuffer and the listener callbacks execute on the main
        // thread whichever thread scheduled the message.
        override fun handleMessage(msg: Message) {
            if (msg.what == BUFFER_START){
                dealBuffer()
            }
            super.handleMessage(msg)
        }
    }


    /**
     * buffer 处理
     * 已是自适应码流：提示播放修复
     * 有自适应码流：提示两次切换到自适应，之后提示降低清晰度或播放修复
     * 没有自适应码流：有更低清晰度则提示降低，否则提示播放修复
     */
    private fun dealBuffer() {
        PkLog.d(TAG_THREAD , "---checkBufferStatus--->")
        // With no play info nothing is shown and the timer is not re-armed.
        PlayerManager.get().playInfo?.let {
            if (it.isAutoTrack()){
                PkLog.d(TAG , "---已经是自适应码流，提示播放修复  --->")
                listenerAction(2)
            }else{

                if (it.isHaveAutoTrack()){
                    PkLog.d(TAG , "---有自适应的码流，提示切换到自适应--->")
                    // Within this class autoTrackRemindTimes rises only through type 1, so after
                    // two reminders the ==2 branch handles every later firing until changeSeries
                    // resets it.
                    if (autoTrackRemindTimes < 2){
                        PkLog.d(TAG , "---没提示够两次,提示调整到自适应--->")
                        listenerAction(1)
                    }else if (autoTrackRemindTimes == 2){
                        PkLog.d(TAG , "---提示够两次了，提示降低清晰度--->")
                        if (it.isHaveLowChipRate()){
                            // When changeDefinitionRemindTimes is above 1 neither branch matches,
                            // so nothing is shown and the timer is not re-armed; the same holds in
                            // the no-adaptive branch below.
                            if (changeDefinitionRemindTimes < 1){
                                listenerAction(0)
                            }else if (changeDefinitionRemindTimes == 1){
                                PkLog.d(TAG , "---提示过一次降低，直接提示播放修复 --->")
                                listenerAction(2)
                            }
                        }else{
                            PkLog.d(TAG , "---没有更低的清晰度了，直接提示播放修复  --->")
                            listenerAction(2)
                        }
                    }else{
                        PkLog.d(TAG , "---提示次数超过两次--->")
                        listenerAction(0)
                    }
                }else{
                    PkLog.d(TAG , "---没有自适应的，判断是否是最低清晰度--->")
                    if (it.isHaveLowChipRate()){
                        if (changeDefinitionRemindTimes < 1){
                            listenerAction(0)
                        }else if (changeDefinitionRemindTimes == 1){
                            PkLog.d(TAG , "---提示过一次降低，直接提示播放修复  --->")
                            listenerAction(2)
                        }
                    }else{
                        PkLog.d(TAG , "---没有更低的清晰度了，直接提示播放修复  --->")
                        listenerAction(2)
                    }
                }
            }
        }
    }



    /**
     * 切换清晰度，清空计数
     */
    fun changeDefinition(){
        PkLog.d(TAG , "------>改变清晰度")
        // cacheDefinition is kept, so a resolution already reminded about goes straight to the
        // fix-player reminder on a later type 0.
        changeDefinitionRemindTimes = 0
        handler.removeMessages(BUFFER_START)
        bufferTotalTime = 0
    }

    /**
     * 切换剧集，清空
     */
    fun changeSeries(){
        PkLog.d(TAG , "------>切换剧集")
        autoTrackRemindTimes = 0
        changeDefinitionRemindTimes = 0
        // Unlike changeDefinition this forgets which resolutions were reminded, so each may be
        // suggested again for the new episode.
        cacheDefinition.clear()
        handler.removeMessages(BUFFER_START)
        bufferTotalTime = 0
    }

    /**
     * 释放
     */
    fun clear(){
        PkLog.d(TAG , "------>clear")
        // Setting isBufferEnd stops a later listenerAction from re-arming the timer.
        isBufferEnd = true
        handler.removeMessages(BUFFER_START)
    }

    /**
     * 具体处理
     * type 0、提示当前画质降低--》摁确定，就降低清晰度了
     *      1、提示切换到自适应码流--》摁确定按钮了，就调整到自适应
     *      2、提示播放修复
     *
     */
    fun listenerAction(type : Int){
        when(type){
            0 -> {
                PkLog.d(TAG , "---降低清晰度--->")
                //提示降低清晰度
                val curChipRate = (PlayerManager.get().playInfo?.currentPlayInfo?.media_resolution) ?: ""
                // A missing resolution maps to the empty key, so all such cases share one entry; a
                // cached resolution is redirected to type 2, which zeroes and re-arms before this
                // call continues.
                if (cacheDefinition.containsKey(curChipRate)){
                    PkLog.d(TAG , "---缓存列表中，包含这个清晰度，说明已经提示过，那么就不再提示，直接提示播放修复--->")
                    listenerAction(2)
                }else{
                    PkLog.d(TAG , "---本清晰度下，没有提示过--->")
                    bufferRemindListener?.remindChangeDefinition()
                    changeDefinitionRemindTimes ++
                    cacheDefinition[curChipRate] = true
                }
            }
            1 -> {
                PkLog.d(TAG , "---提示切换到自适应码流--->")
                //提示切换到自适应
                bufferRemindListener?.remindSetAutoTrack()
                autoTrackRemindTimes ++
            }

            2 -> {
                // The flag lives in Constants and nothing here resets it, so the fix-player
                // reminder is shown at most once while it stays true.
                if (Constants.IS_REMIND_FIX_PLAYER){
                    PkLog.d(TAG , "---已经提示过播放修复，不再提示--->")
                }else{
                    PkLog.d(TAG , "---提示播放修复--->")
                    Constants.IS_REMIND_FIX_PLAYER = true
                    bufferRemindListener?.remindFixPlayer()
                }
            }
        }

        // Each reminder starts a new counting window: the total is zeroed and the start time set
        // to now.
        bufferTotalTime = 0 // buffer时间置空

        bufferStartTime = System.currentTimeMillis()
        PkLog.d(TAG , "---listenerAction   type  ：  $type     isBufferEnd  :  $isBufferEnd --->")

        if (!isBufferEnd){
            PkLog.d(TAG , "---buffer没有结束，继续统计--->")
            // With the total just zeroed this is the full bufferCanLoadTime, so while buffering
            // continues a reminder repeats every 10000 ms.
            val delay = bufferCanLoadTime - bufferTotalTime
            PkLog.d(TAG , "start delay   :   $delay")
            if (delay < 0){
                return
            }
            handler.removeMessages(BUFFER_START)
            handler.sendEmptyMessageDelayed(BUFFER_START , delay)
        }
    }






    /**
     * 播放器事件监听
     */
    fun onInfo(what : Int){
        // Event codes not listed here are ignored.
        when(what){
            // 缓冲开始
            -99010 -> {
                PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_START--->缓冲开始    isHaveSeek  :  $isHaveSeek")
                isBufferEnd = false
                // Buffering after a seek is not timed. isHaveSeek is set by the seek-start event
                // and cleared when that buffering ends, or at seek end when no buffering runs.
                if (!isHaveSeek){
                    PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_START--->没有seek动作，开始buffer计时")
                    bufferStartTime = System.currentTimeMillis()
                    // Example: 3000 ms already counted gives a 7000 ms delay; a negative remainder
                    // leaves this buffering without a timer.
                    val delay = bufferCanLoadTime - bufferTotalTime
                    PkLog.d(TAG , "start delay   :   $delay")
                    if (delay < 0){
                        return
                    }
                    handler.removeMessages(BUFFER_START)
                    handler.sendEmptyMessageDelayed(BUFFER_START , delay)
                }else{
                    PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_START--->seek引起的buffer，不做计时操作")
                }
            }

            // 缓冲结束
            -99011 -> {
                PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_END--->缓冲结束    isHaveSeek  :  $isHaveSeek")
                isBufferEnd = true
                // Cancelling here means a buffering that ends before the delay elapses never
                // reaches dealBuffer.
                handler.removeMessages(BUFFER_START)
                if (!isHaveSeek){
                    PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_END--->没有seek动作，计算buffer时间")
                    // Only non-seek buffering adds to the total, which carries over to the next
                    // buffering until a reminder or reset zeroes it.
                    bufferTotalTime += System.currentTimeMillis() - bufferStartTime
                    PkLog.d(TAG , "bufferTotalTime   :   $bufferTotalTime")
                }else{
                    PkLog.d(TAG , "---PLAYER_EVENT_ON_BUFFERING_END--->seek引起的buffer，不做计时操作")
                }
                // Cleared whether or not this buffering was timed, so the next buffering is timed
                // unless another seek starts first.
                isHaveSeek = false

            }

            // seek开始
            -99013 -> {
                PkLog.d(TAG , "------>seek开始")
                isHaveSeek = true
            }

            // seek结束
            -99014 -> {
                PkLog.d(TAG , "------>seek结束")
                // If buffering is still in progress the flag is kept, so the end of that seek's
                // buffering is also left untimed.
                if (isBufferEnd){
                    isHaveSeek = false
                }
            }

            -99018 -> {
                PkLog.d(TAG , "------>onprepare")
            }
        }
    }





}
