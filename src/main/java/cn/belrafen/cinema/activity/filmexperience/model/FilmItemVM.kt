/*
 * Holds the detail-page state for one film item and hands it to FilmCoverState as property
 * delegates. Three of the arguments are backed by LiveData: a read returns the LiveData's current
 * value, and a write goes through setValueInVM only when the new value differs. The second
 * argument always reads null and ignores writes. The last is a boolean that is read once from
 * SPUtils when the object is built.
 */
package cn.belrafen.cinema.activity.filmexperience.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.belrafen.cinema.activity.filmexperience.state.FilmCoverState
import cn.belrafen.cinema.network.net.BaseViewModel

import com.belrafen.vcinemalibrary.utils.SPUtils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class FilmItemVM : BaseViewModel() {

    /** 详情页面是否是外放*/
    val soundControlObservable: LiveData<Boolean> = MutableLiveData(false)

    /** 详情页面横竖屏幕*/
    val orientationObservable: LiveData<Boolean> = MutableLiveData<Boolean>(true)

    /**
     * Starts true.
     */
    val isShowRelayBnObservable: LiveData<Boolean> = MutableLiveData<Boolean>(true)

    val coverState = FilmCoverState(
        soundControlObservable.bindObserver(),
        getValueObserver<Triple<Int, String, String>>({ null }, {}),
        orientationObservable.bindObserver(),
        isShowRelayBnObservable.bindObserver(),
        SPUtils.getInstance().getBoolean("IS_SHOW_MOBILE_REMIND",false)
    )

    /** 视图绑定 */
    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<T>.bindObserver(): ReadWriteProperty<Any?, T> =
        getValueObserver( { value } , { if (it != value) setValueInVM(this, it) } ) as ReadWriteProperty<Any?, T>

    //赋值 用于记录
    private fun <T> getValueObserver(
        getFunc: () -> T?,
        setFunc: (T?) -> Unit
    ): ReadWriteProperty<Any?, T?> {
        // Ignores thisRef and property and only forwards to the two lambdas, so each call builds a
        // fresh delegate tied to its own pair of functions.
        return object : ReadWriteProperty<Any?, T?> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T? = getFunc()
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) =
                setFunc(value)
        }
    }


}
