/*
 * A popup layout that hosts a WaitingEnterView as its only started child. onFirstListData creates
 * the child, gives it the movie data and attaches a listener that only records analytics. The
 * listener logs a cancel event or a close event, depending on the button. Taps on blank space are
 * logged too. cancelTimer and dismissCover forward to the child and do nothing before
 * onFirstListData has run. When the hosting activity is destroyed, finishViewAll is called.
 */
package cn.belrafen.cinema.view.nearby_people

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.pumpkin_log.NearbyPeopleLogManager
import cn.belrafen.cinema.view.comments.base.BaseChildViewManagerLayout
import cn.belrafen.cinema.view.comments.base.dismissParent

class PlayerNearbyPeopleWaitingEnterView(context: Context, attrs: AttributeSet?) : BaseChildViewManagerLayout(context, attrs) {

    private var waitingEnterView: WaitingEnterView? = null

    override fun initLayoutId(): Int = R.layout.view_movie_comments

    override fun View.initView() {

    }

    override fun initData() {
        (context as? AppCompatActivity)?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                finishViewAll()
            }
        })
    }

    override fun initTransparency(): Float = 0f

    override fun initBackgroundDrawable(): Drawable? = ContextCompat.getDrawable(mContext, R.drawable.bg_play_popup)

    /**
     * 第一次进入页面 显示邀请/加入WaitingEnterView 页面
     */
    fun onFirstListData(movieInfo: Data) {
        // A null result from startView makes the following calls and the later forwarding methods
        // no-ops, while a result of another type throws ClassCastException.
        waitingEnterView = startView(WaitingEnterView::class.java) as WaitingEnterView?
        waitingEnterView?.setData(movieInfo)
        waitingEnterView?.onEvent = object : WaitingEnterView.OnEventClicked {
            override fun onCancelOrCloseBtnClicked(isCancel: Boolean, otherId: String, movieId: String) {
                // true logs a cancel event and false logs a close event. Both get movieId first
                // and otherId second, the reverse of the callback's own parameter order.
                if (isCancel) {
                    NearbyPeopleLogManager.buriedNearbyPlayerWaitingCancel(movieId, otherId)
                } else {
                    NearbyPeopleLogManager.buriedNearbyPlayerWaitClose(movieId, otherId)
                }
            }
        }
    }

    /**
     * This override only records a log event when blank space is tapped.
     */
    override fun onSpaceClicked() {
        //邀请页面空白点击
        NearbyPeopleLogManager.buriedNearbyPlayerWaitingDialogSpaceClick()
    }


    /**
     * 取消定时器
     */
    fun cancelTimer() {
        waitingEnterView?.cancelTimer()
    }

    /**
     * 关闭当前页面
     */
    fun dismissCover() {
        // Dismissal goes through the child, so nothing happens when the child was never started.
        waitingEnterView?.let {
            it.dismissParent()
        }
    }


}
