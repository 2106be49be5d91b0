/*
 * Base for the no-results panel whose single button submits the current search text as a movie
 * wish. Subclasses supply the layout, the icon and label view ids, the two label strings and the
 * wish source, and the layout must also contain view_abs_search_click_view. setSearchKey stores
 * the text and puts the button in its default state. A click checks the network, builds a
 * PostSearchWishEntity, enqueues wishMovie and logs the click. When the reply reports
 * isAdd_status, the button switches to its wished state and stops taking clicks until setSearchKey
 * or defaultState resets it.
 */
package cn.belrafen.cinema.view.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PostSearchWishEntity
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.apiServiceInstance
import cn.belrafen.cinema.pumpkin_log.search.SearchLogManager
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.basic.view.util.getColor
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.StringUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import retrofit2.Call
import retrofit2.Response

/**
 * 代表没有搜索结果
 */
abstract class AbsSearchReportView : ConstraintLayout {

    /**
     * Called from the base constructor before subclass fields are initialized, so implementations
     * of this and the other abstract getters should return constants.
     */
    abstract fun getLayoutResId(): Int

    abstract fun getIconViewResId(): Int

    abstract fun getTextViewResId(): Int

    abstract fun getNorTextStr(): String

    abstract fun getClickedTextStr(): String

    abstract fun getWishSource(): Int

    /**
     * Empty until setSearchKey receives a non-null key; the click handler and subclasses read it.
     */
    protected var searchText: String = ""


    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context, attrs)

    }

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView
    private lateinit var clickView: View
    private fun initViews(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(getLayoutResId(), this)
        iconView = findViewById(getIconViewResId())
        textView = findViewById(getTextViewResId())
        clickView = findViewById(R.id.view_abs_search_click_view)
        // clickListener is a property initializer, which Kotlin runs before this constructor body,
        // so it is already set here.
        clickView.setOnClickListener(clickListener)
    }

    private val clickListener = object : OnClickListener {
        override fun onClick(v: View?) {
            // Without a connection only a toast is shown; no log, request or state change happens.
            if (!NetworkUtils.isNetworkConnected(BaseApplication.getContext())) {
                ToastUtil.showToast(R.string.net_error)
                return
            }
            VCLogGlobal.getInstance().setActionLog("ZR37" + "|" + searchText)
            val postSearchWishEntity = PostSearchWishEntity()
            postSearchWishEntity.user_id = UserInfoGlobal.getInstance().getUserId()
            postSearchWishEntity.app_version = AppUtil.getVersion(context)
            postSearchWishEntity.channel = LoginUserManager.getInstance().channel
            postSearchWishEntity.platform = PumpkinParameters.platform
            postSearchWishEntity.wish_source = getWishSource()
            postSearchWishEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId()
            postSearchWishEntity.status = 1
            postSearchWishEntity.wish_movie_name = StringUtils.setEncoderText(searchText)
            apiServiceInstance.wishMovie(postSearchWishEntity).enqueue(object :
                BaseRetrofitCallBack<PostSearchWishResultEntity.ContentBean>() {

                override fun onSuccess(
                    call: Call<PostSearchWishResultEntity.ContentBean>,
                    response: Response<PostSearchWishResultEntity.ContentBean>,
                    entity: PostSearchWishResultEntity.ContentBean
                ) {
                    if (entity.isAdd_status) {
                        setWishedState()
                        ToastUtil.showToast(R.string.already_submit, 3000)
                    }
                }
            })
            // Logged right after enqueueing, whether or not the request succeeds; the flag is true
            // only when the wish source is 2.
            SearchLogManager.buriedSearchClickForMovie(
                getWishSource() == 2,
                searchText
            )
        }
    }

    open fun setSearchKey(searchKey: String?) {
        // A null key is ignored, leaving searchText and the button state unchanged.
        if (searchKey == null) return
        searchText = searchKey
        defaultState()
    }

    /**
     * Uses the same text colour as defaultState; only the label, icon and clickability differ.
     */
    internal fun setWishedState() {
        clickView.isClickable = false
        textView.setTextColor(getColor(this, R.color.color_efefef))
        textView.text = getClickedTextStr()
        iconView.setImageResource(R.drawable.wish_list_pre)
    }

    fun defaultState() {
        clickView.isClickable = true
        textView.setTextColor(getColor(this, R.color.color_efefef))
        textView.text = getNorTextStr()
        iconView.setImageResource(R.drawable.wish_list_nor)
    }
}
