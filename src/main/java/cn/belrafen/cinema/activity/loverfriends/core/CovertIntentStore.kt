/*
 * Keeps an ordered queue of cover intents in which each newly offered intent may evict earlier
 * ones. A ChannelInfoIntent whose channel differs from the stored one, or an intent whose
 * sampleMap entry contains Any, empties the queue before being added. Any other intent first
 * removes queued intents of its own class and of the classes listed for it in sampleMap, then is
 * appended. getIntentList returns the live queue itself, not a copy.
 */
package cn.belrafen.cinema.activity.loverfriends.core

import com.belrafen.vcinemalibrary.cover.ICoverIntent

import java.util.LinkedList

/***
 * 用于保存所有的请求过的intent，包括分发的，负责会覆盖或者不触发
 */
class CovertIntentStore {

    /**
     * Maps an intent class to the classes it displaces; Any stands for every queued intent, so a
     * ChangeMovieIntent empties the whole queue.
     */
    private val sampleMap = hashMapOf<Class<*>, Array<Class<*>>>(
        ChangeMovieIntent::class.java to arrayOf(Any::class.java),
        ClickStartOrPauseIntent::class.java to arrayOf(StartOrPauseIntent::class.java),
        StartOrPauseIntent::class.java to arrayOf(ClickStartOrPauseIntent::class.java)
    )

    private val intentDequeue = LinkedList<ICoverIntent>()

    /**
     * Channel of the last accepted ChannelInfoIntent; an intent for another channel resets the
     * queue.
     */
    private var curChannel: String? = null

    private fun updateChannel(channelId: String, coverIntent: ICoverIntent) {
        intentDequeue.clear()
        intentDequeue.offer(coverIntent)
    }

    fun getIntentList(): Collection<ICoverIntent> {
        return intentDequeue
    }

    fun offerIntent(coverIntent: ICoverIntent) {
        if (intentDequeue.isEmpty()) {
            if (coverIntent is ChannelInfoIntent) {
                curChannel = coverIntent.channel
            }
            intentDequeue.offer(coverIntent)
            return
        }
        if (coverIntent is ChannelInfoIntent) {
            if (coverIntent.channel != curChannel) {
                curChannel = coverIntent.channel
                intentDequeue.clear()
                intentDequeue.offer(coverIntent)
                return
            }
        }
        val clz = coverIntent.javaClass
        val ifNeedClearList = sampleMap[clz]
        if (ifNeedClearList != null && ifNeedClearList.contains(Any::class.java)) {
            intentDequeue.clear()
            intentDequeue.offer(coverIntent)
            return
        }
        // For example, an incoming ClickStartOrPauseIntent targets queued ClickStartOrPauseIntent
        // and StartOrPauseIntent entries.
        val intentClzSet = HashSet<Class<*>>()
        intentClzSet.add(coverIntent::class.java)
        if (ifNeedClearList != null) {
            intentClzSet.addAll(ifNeedClearList)
        }
        val indexList = arrayListOf<Int>()
        intentDequeue.forEachIndexed { index, intent ->
            if (intentClzSet.contains(intent::class.java)) {
                indexList.add(index)
            }
        }
        for (index in indexList) {
            intentDequeue.removeAt(index)
        }
        intentDequeue.offer(coverIntent)
    }

    fun clearIntent() {

    }

}
