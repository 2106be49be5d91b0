/*
 * Keeps one shared registry of playback-change observers and pushes values to them, either at once
 * or held back until a lifecycle resumes. Observers are held through WeakReference in a
 * SparseArray keyed by their hashCode, so two observers with equal hash codes share one slot.
 * notifyChanged dispatches immediately, while notifyChangedOnResume caches values and
 * onStateChanged flushes that cache on ON_RESUME. Registry changes and both dispatch loops lock on
 * the instance.
 */
package cn.belrafen.cinema.activity.privtecinema.helper.changed

import android.util.SparseArray
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference
import java.util.LinkedList

/**
 * 播放状态改变观察类
 */
class PublishPlayStatus private constructor(): LifecycleEventObserver {

    /**
     * Starts false, so until an ON_RESUME event arrives, notifyChangedOnResume only caches its
     * values.
     */
    private var isResume:Boolean=false
    var lastObj:Any?=null
    private val changedList = SparseArray<WeakReference<OnMovieChanged>>()
    private var tempDataList=LinkedList<Any>()

    private object Helper {
        // Created on the first access to Helper, which getInstance triggers; the JVM initializes
        // this holder object once.
        val instance = PublishPlayStatus()
    }

     companion object {

        fun getInstance(): PublishPlayStatus = Helper.instance
    }

    @Synchronized
    fun addMovieChanged(obj: OnMovieChanged) {
        val weakReference = WeakReference(obj)
        if (changedList.indexOfKey(weakReference.hashCode()) < 0) {
            // put replaces any entry already stored under the same hash code, so re-adding an
            // observer overwrites its slot instead of adding a second one.
            changedList.put(obj.hashCode(), weakReference)
        }
    }
    @Synchronized
    fun addMovieChangedAndNotify(obj: OnMovieChanged) {
        val weakReference = WeakReference(obj)
        if (changedList.indexOfKey(weakReference.hashCode()) < 0) {
            changedList.put(obj.hashCode(), weakReference)
        }
        // Hands the new observer whatever lastObj currently holds, possibly null, right after
        // registering it.
        obj.update(lastObj)
    }

    @Synchronized
    fun removeMoveChanged(obj: OnMovieChanged) {
        // Removal is by hash code, so it drops whichever observer occupies that key.
        changedList.remove(obj.hashCode())
    }

    fun notifyChanged(movie: Any?) {
        synchronized(this){
            var i = changedList.size() - 1
            // Walks from the last index down; an observer whose referent has been collected
            // returns null from get and is skipped, but its entry stays in the array.
            while (i >= 0) {
                val temp = changedList.valueAt(i)
                val movieChanged = temp.get()
                movieChanged?.update(movie)
                i--
            }
        }
    }
    /**
     * With isCover true the cache keeps only this item; otherwise it is appended. An item that
     * is dispatched at once is removed from the cache again.
     */
    fun notifyChangedOnResume(movie: Any,isCover:Boolean=true){
        if (isCover){
            tempDataList.clear()
            tempDataList.add(movie)
        }else{
            tempDataList.add(movie)
        }

        if (isResume){
            synchronized(this){
                var i = changedList.size() - 1
                while (i >= 0) {
                    val temp = changedList.valueAt(i)
                    val movieChanged = temp.get()
                    movieChanged?.update(movie)
                    i--
                }
            }
            tempDataList.removeLastOccurrence(movie)

        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
       when(event){
           Lifecycle.Event.ON_RESUME->{
               // Set before the flush, because notifyChangedOnResume dispatches only while
               // isResume is true; otherwise the loop below would just re-cache each item.
               isResume=true
               // 分发暂停期间缓存的数据，分发后从缓存中移除
               val pending=ArrayList(tempDataList)
               // Example: cache [A, B] becomes [A, B, A] while A is dispatched and returns to [A,
               // B] after removeLastOccurrence; B goes the same way, then removeAll empties the
               // cache.
               for (obj in pending) {
                   // Passing false appends each item again; it leaves the cache once dispatched.
                   notifyChangedOnResume(obj,false)
               }
               // removeAll drops every equal occurrence of the dispatched items.
               tempDataList.removeAll(pending)
           }
           Lifecycle.Event.ON_PAUSE->{
               // After a pause, notifyChangedOnResume only caches until the next ON_RESUME.
               isResume=false
           }
           else->{

           }
       }
    }
}
