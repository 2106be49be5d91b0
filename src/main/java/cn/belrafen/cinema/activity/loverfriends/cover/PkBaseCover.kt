/*
 * Base for a player cover that keeps a list of cover metas and forwards events to them in the
 * order they were added. It forwards raw touches, player events, error events and receiver events
 * to every meta. Tap gestures reach only metas that implement IMetaTapListener, and scroll
 * gestures only those that implement IMetaScrollListener. Subclasses that override a @CallSuper
 * method must call super, or the metas stop getting that event.
 */
package cn.belrafen.cinema.activity.loverfriends.cover

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.annotation.CallSuper

import cn.belrafen.cinema.activity.loverfriends.core.ICoverTouchListener
import cn.belrafen.cinema.activity.loverfriends.core.IMetaScrollListener
import cn.belrafen.cinema.activity.loverfriends.core.IMetaTapListener

import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.cover.ICoverMeta
import com.belrafen.vcinemalibrary.cover.ICoverViewModel
import com.belrafen.vcinemalibrary.cover.IIntentSender

abstract class PkBaseCover<VM : ICoverViewModel>(context: Context?) : BaseCover(context),
    IIntentSender, ICoverTouchListener, GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    /**
     * The order of this list is the order in which metas get each event.
     */
    private val iMetaList = ArrayList<ICoverMeta<*, VM>>()

    /**
     * 获取当前cover绑定的ViewModel
     */
    abstract val coverViewModel: VM

    /**
     * The contains check keeps a meta from being added twice. The check uses equals. The sender
     * and coverViewModel are bound before the meta joins the list, so the subclass's view model
     * must already be usable when this runs.
     */
    fun addCoverMeta(iCoverMeta: ICoverMeta<*, VM>) {
        if (!iMetaList.contains(iCoverMeta)) {
            iCoverMeta.setSender(this)
            iCoverMeta.setViewModel(coverViewModel)
            iMetaList.add(iCoverMeta)
        }
    }

    /**
     * This only takes the meta out of the list. The sender and view model bound in addCoverMeta
     * are not reset.
     */
    fun removeCoverMeta(iCoverMeta: ICoverMeta<*, VM>) {
        iMetaList.remove(iCoverMeta)
    }

    fun clearMeta() {
        iMetaList.clear()
    }

    @CallSuper
    override fun onTouch(event: MotionEvent?) {
        for (iCoverMeta in iMetaList) {
            iCoverMeta.dealTouchEvent(event)
        }
    }

    /**
     * Does the same fan-out as onTouch for events delivered from outside the touch override.
     */
    fun onReceiveMotionEvent(ev: MotionEvent?) {
        for (iCoverMeta in iMetaList) {
            iCoverMeta.dealTouchEvent(ev)
        }
    }

    @CallSuper
    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        for (iCoverMeta in iMetaList) {
            if (iCoverMeta is IMetaTapListener) (iCoverMeta as IMetaTapListener).singleTap(e)
        }

        // Returns false whatever the metas do, so the tap is never reported as consumed.
        return false
    }

    @CallSuper
    override fun onDoubleTap(e: MotionEvent?): Boolean {
        for (iCoverMeta in iMetaList) {
            if (iCoverMeta is IMetaTapListener) (iCoverMeta as IMetaTapListener).doubleTap(e)
        }

        return false
    }

    /**
     * Returning true claims the gesture, so GestureDetector goes on to deliver the scroll and tap
     * callbacks that follow.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        return true
    }

    @CallSuper
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        for (iCoverMeta in iMetaList) {
            if (iCoverMeta is IMetaScrollListener) (iCoverMeta as IMetaScrollListener).onScroll(
                e1, e2, distanceX, distanceY
            )
        }

        return false
    }

    override fun onShowPress(e: MotionEvent?) {}

    override fun onLongPress(e: MotionEvent?) {}

    /**
     * Confirmed single taps, flings and double-tap sub-events are not forwarded. Metas see taps
     * only through onSingleTapUp and onDoubleTap.
     */
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        return false
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        return false
    }

    override fun onDoubleTapEvent(e: MotionEvent?): Boolean {
        return false
    }

    @CallSuper
    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        for (iCoverMeta in iMetaList) {
            iCoverMeta.onErrorEvent(eventCode, bundle)
        }
    }

    @CallSuper
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        for (iCoverMeta in iMetaList) {
            iCoverMeta.onPlayerEvent(eventCode, bundle)
        }
    }

    @CallSuper
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        for (iCoverMeta in iMetaList) {
            iCoverMeta.onReceiverEvent(eventCode, bundle)
        }
    }
}
