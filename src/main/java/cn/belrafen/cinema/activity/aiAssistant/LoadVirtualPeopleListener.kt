/*
 * Glide listener for the assistant's head image. After a successful load, it saves that entity's
 * ai_head_img value under the current-skin preference key.
 */
package cn.belrafen.cinema.activity.aiAssistant

import android.graphics.drawable.Drawable
import cn.belrafen.cinema.entity.aiassistant.AiAssistantHeadImgEntity
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belrafen.vcinemalibrary.utils.SPUtils

//图片加载成功后，在onResourceReady()中保存当前使用的ai助手皮肤
class LoadVirtualPeopleListener(
    private val entity: AiAssistantHeadImgEntity
) : RequestListener<Drawable> {
    override fun onResourceReady(
        drawable: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        SPUtils.getInstance().saveString("AI_ASSISTANT_CURRENT_SKIN", entity.ai_head_img)
        // Returning false lets Glide go on and set the drawable on the target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves failure handling to Glide and the target, and nothing is saved.
        return false
    }

}
