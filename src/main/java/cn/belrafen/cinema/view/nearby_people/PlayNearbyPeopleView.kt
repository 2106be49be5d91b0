/*
 * A popup layout that hosts a nearby-people list as a child view and forwards calls to it.
 * onFirstListData creates the list child through startView and attaches the click listener.
 * requestNearbyPeopleData, fillLocationData and showLoadingState only reach that child once it
 * exists. When the hosting activity is destroyed, finishViewAll is called.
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
import cn.belrafen.cinema.entity.location.LocationInfo
import cn.belrafen.cinema.view.comments.base.BaseChildViewManagerLayout

class PlayNearbyPeopleView(context: Context, attrs: AttributeSet?) : BaseChildViewManagerLayout(context, attrs) {

    /**
     * Stays null until onFirstListData runs, so every forwarding method below does nothing when
     * called before it.
     */
    private var nearbyPeopleListView: NearbyPeopleListView? = null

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
     * 第一次进入页面 显示列表页面
     */
    fun onFirstListData(onNearbyPeopleRequestJoinListener: NearbyPeopleListView.OnNearbyPeopleClickListener) {
        // Each call replaces the field with whatever startView returns. A null result leaves later
        // forwards as no-ops, while a result of another type throws ClassCastException.
        nearbyPeopleListView = startView(NearbyPeopleListView::class.java) as NearbyPeopleListView?
        nearbyPeopleListView?.onNearbyPeopleClickListener = onNearbyPeopleRequestJoinListener
    }

    /**
     * 重新请求数据
     */
    fun requestNearbyPeopleData() {
        nearbyPeopleListView?.requestNearbyPeopleData()
    }

    /**
     * 填充位置数据
     */
    fun fillLocationData(enableTogetherWatchStatus: Boolean, district: String?, currentLocationInfo: LocationInfo?) {
        // All three arguments pass through unchanged, including null district or location.
        nearbyPeopleListView?.fillLocationData(enableTogetherWatchStatus,district,currentLocationInfo)
    }

    /**
     * 加载中显示
     */
    fun showLoadingState() {
        nearbyPeopleListView?.showLoadingState()
    }

}
