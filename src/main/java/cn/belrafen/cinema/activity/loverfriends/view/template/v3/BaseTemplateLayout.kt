/*
 * Abstract base layout for scene templates. It holds the current template info and the shared list
 * of RTC users. Each public action method does the bookkeeping first and then calls an abstract
 * on-hook that subclasses implement. Background images load through GlideUtil, and the outcome is
 * routed to the success or error hook. Scene switches are skipped when the ID is unchanged, and
 * user updates report both the previous and the new user lists.
 */
package cn.belrafen.cinema.activity.loverfriends.view.template.v3

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.loverfriends.view.template.removeToParent
import cn.belrafen.cinema.entity.TemplateInfo
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.livechannel.entity.RtcJoinChannelResultEntity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.welrafen.api.utils.LogUtil

abstract class BaseTemplateLayout constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    private val TAG = BaseTemplateLayout::class.java.simpleName

    // 模板相关数据
    var mCurrSceneInfo: TemplateInfo? = null
    // rtc 用户数据
    var mRtcUserManager: MutableList<RtcJoinChannelResultEntity> =
        mutableListOf<RtcJoinChannelResultEntity>()

    init {
        LogUtil.d(TAG, "onInit")
    }

    // 加载背景
    open fun actionLoadBackgroundImage(imageView: ImageView?, imgUrl: String?) {
        // A null view or an empty URL reports an error right away, on the calling thread, without
        // starting a load.
        if (imageView == null || TextUtils.isEmpty(imgUrl)) {
            onLoadBackgroundError(mCurrSceneInfo, imgUrl)
            return
        }
        GlideUtil.loadUrlAndCache(imageView, imgUrl, object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean
            ): Boolean {
                onLoadBackgroundError(mCurrSceneInfo, imgUrl)
                // Returning false lets Glide carry on and apply its normal failure handling to the
                // target after the hook runs.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                onLoadBackgroundSuccess(resource, mCurrSceneInfo, imgUrl)
                // Returning false lets Glide still set the drawable on the target itself; the hook
                // only observes the result.
                return false
            }
        })
    }

    open fun actionSwitchScene(sceneInfo: TemplateInfo?, isForceRefreshScene: Boolean = false) {
        // TextUtils.equals treats two null IDs as equal. So going from a null scene to a null
        // scene, or from ID "a" to ID "a", is a no-op unless isForceRefreshScene is true.
        if (TextUtils.equals(mCurrSceneInfo?.id, sceneInfo?.id) && !isForceRefreshScene) return
        mCurrSceneInfo = sceneInfo
        onSwitchScene(sceneInfo)
    }

    open fun actionUpdateRtcUserList(rtcUserList:List<RtcJoinChannelResultEntity>){
        // keep a copy of the previous users before the shared list is refilled
        val oldRtcUserList = ArrayList(mRtcUserManager)
        // The copy above must be taken before this clear, or the old list would come out empty.
        // The new list passed to the hook is the live shared list itself.
        mRtcUserManager.clear()
        mRtcUserManager.addAll(rtcUserList)
        onRtcUserUpdate(
            oldRtcUserList,
            mRtcUserManager
        )
    }

    /**
     * Returns the host activity's player container already detached from its current parent, ready
     * to be added elsewhere. Returns null if the context is not a LoverFriendsActivity or if an
     * exception is thrown.
     */
    fun findPlayerContainer(): View? {
        try {
            if (context is LoverFriendsActivity) {
                (context as LoverFriendsActivity).let {
                    // The result of the detach is ignored, so the container is returned even when
                    // it had no parent.
                    it.mPlayerContainer.removeToParent()
                    return it.mPlayerContainer
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 模板背景图片加载成功
     */
    abstract fun onLoadBackgroundSuccess(drawable: Drawable?, sceneInfo: TemplateInfo?, imgUrl:String?)

    /**
     * 模板背景图片加载失败
     */
    abstract fun onLoadBackgroundError(sceneInfo: TemplateInfo?, imgUrl:String?)

    /**
     * 切换模板
     */
    abstract fun onSwitchScene(sceneInfo: TemplateInfo?)

    /**
     * 动态更新rtc数据
     */
    abstract fun onRtcUserUpdate(
        oldRtcUserList: List<RtcJoinChannelResultEntity>,
        newRtcUserList: List<RtcJoinChannelResultEntity>
    )
}
