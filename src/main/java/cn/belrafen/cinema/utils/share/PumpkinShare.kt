/*
 * Builds a share request. The title and description are set on a PumpkinShare, then
 * setSharePlatform passes them to a new WechatShareImp, which the caller gives a media task and
 * then shares. onSharCallback stores the listener in the global ShareResultHandler, so every
 * PumpkinShare uses the same listener. initWechat creates the WeChat API handle kept on the
 * instance.
 */
package cn.belrafen.cinema.utils.share

import android.content.Context
import cn.belrafen.cinema.utils.share.imp.WechatShareImp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class PumpkinShare private constructor() {
    private var description: String? = ""       // 描述
    private var title: String? = ""             // 标题
    var mIWXAPI: IWXAPI? = null

    companion object {
        /**
         * Shared singleton, created once under a lock on first access; get() instead returns a new
         * object with its own title and description.
         */
        val instance: PumpkinShare by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PumpkinShare()
        }

        /**
         * 创建新的分享对象
         */
        fun get(): PumpkinShare {
            return PumpkinShare()
        }

    }


    /**
     * 初始化微信
     */
    fun initWechat(ctx: Context, wxId: String) {
        // Replaces any earlier handle; true is passed as the checkSignature flag of
        // WXAPIFactory.createWXAPI.
        mIWXAPI = WXAPIFactory.createWXAPI(ctx, wxId, true)
    }

    /**
     * 分享状态回调
     */
    fun onSharCallback(shareResultCallback: ShareResultCallback): PumpkinShare {
        // Overwrites the one listener held by ShareResultHandler, so the last caller on any
        // instance receives all later results.
        ShareResultHandler.resultResultCallback = shareResultCallback
        return this
    }

    /**
     * 分享的描述
     */
    fun setDescription(description: String) = this.apply {
        this.description = description
    }

    /**
     * 分享对象
     * 微信、微信朋友圈、微信收藏
     */
    fun setSharePlatform(shareType: ShareType): IShareFunc {
        // Title and description are read here, so setTitle and setDescription must come first;
        // later changes don't reach the returned object.
        val shareImp = when (shareType) {
            ShareType.Wechat,
            ShareType.WxCircle,
            ShareType.WxCollect -> {
                WechatShareImp(shareType, title, description)
            }
        }
        return shareImp
    }

    /**
     * 分享标题
     */
    fun setTitle(title: String? = "") = this.apply {
        this.title = title
    }

}
