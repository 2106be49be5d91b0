/*
 * Base view model used by the activity and fragment bases. It exposes LiveData events that the
 * page observes. As a lifecycle observer, it registers with the network notifier and the app
 * foreground tracker on create and unregisters on destroy. Subclasses react through the open
 * onNetChange and onAppForeground hooks.
 */
package cn.belrafen.cinema.activity.base.vm

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.belrafen.cinema.application.AppStateTrackerMessageNotification
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.utils.NetworkUtils
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved
import java.util.Observable
import java.util.Observer

/**
 * Gets the application statically, which gives the class a no-argument constructor that
 * NewInstanceFactory can call.
 */
open class PumpkinBaseViewModel :
    AndroidViewModel(PumpkinApplication.getInstance()), DefaultLifecycleObserver, NetObserver, Observer {

    //Activity和Fragment共用的页面状态事件
    var mShowLoadingDialog = MutableLiveData(false)
    /**
     * Unit events with no initial value, so observers fire only after finish() or exitLogin()
     * posts.
     */
    var mFinishThisActivity = MutableLiveData<Unit>()
    var mExitLogin = MutableLiveData<Unit>()
    //当前网络是否可用
    fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkConnected(BaseApplication.getContext())

    /**
     * Member extensions let subclasses write to LiveData that they expose as read-only. The cast
     * throws ClassCastException if the object is not a MutableLiveData. On a MutableLiveData
     * receiver the member method wins, so these apply only through a LiveData-typed reference.
     */
    fun <T> LiveData<T>.postValue(t: T) {
        (this as MutableLiveData<T>).postValue(t)
    }

    fun <T> LiveData<T>.setValue(t: T) {
        (this as MutableLiveData<T>).setValue(t)
    }

    /**
     * postValue lets this be called off the main thread. Several posts before the main thread runs
     * deliver only the last value.
     */
    fun showLoading() {
        mShowLoadingDialog.postValue(true)
    }

    fun dismissLoading() {
        mShowLoadingDialog.postValue(false)
    }

    fun finish() {
        mFinishThisActivity.postValue(Unit)
    }

    fun exitLogin() {
        mExitLogin.postValue(Unit)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        PumpkinNetObserved.getInstance().addNetObserver(this)
        AppStateTrackerMessageNotification.getInstance().addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dismissLoading()
        // Unregisters from both notifiers so that this view model stops getting network and
        // foreground events once its page is destroyed.
        PumpkinNetObserved.getInstance().removeNetObserver(this)
        AppStateTrackerMessageNotification.getInstance().deleteObserver(this)
    }

    /**
     * Starts as connected. Keeping the last known state lets type reports tell a reconnect from a
     * steady connection.
     */
    private var mIsNetConnect = true

    override fun netChange(available: Boolean) {
        this.mIsNetConnect = available
        onNetChange(available)
    }

    override fun nowNetIsMobile() {
        // Example: after netChange(false), a nowNetIsWifi call fires onNetChange(true) once, while
        // a later nowNetIsMobile that arrives while still connected fires nothing.
        if (!mIsNetConnect) {
            onNetChange(true)
        }
        mIsNetConnect = true
    }

    override fun nowNetIsWifi() {
        if (!mIsNetConnect) {
            onNetChange(true)
        }
        mIsNetConnect = true
    }

    override fun update(o: Observable?, arg: Any?) {
        // Null args are ignored; any other arg must be a Boolean, which is passed on as the
        // foreground flag.
        if (arg == null)
            return
        onAppForeground(arg as Boolean)
    }

    open fun onNetChange(available: Boolean){
    }

    open fun onAppForeground(isForeground: Boolean){
    }

}
