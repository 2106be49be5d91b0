/*
 * Reports the result of the wish request sent when a film is requested from the chat.
 */
package cn.belrafen.cinema.activity.aiAssistant

import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.entity.PostSearchWishResultEntity
import cn.belrafen.cinema.network.ObserverCallback

/**
 * 点击求片：反馈需求
 */
class ClickForFilmCallback : ObserverCallback<PostSearchWishResultEntity>() {
    override fun onSuccess(entity: PostSearchWishResultEntity?) {
        val contentEntity = entity?.content
        // A null entity or null content counts as failure, and shows the same toast as a failed
        // request.
        if (contentEntity != null && contentEntity.isAdd_status) {
            //已收到反馈，敬请期待
            ToastUtil.showToast("已收到反馈，敬请期待")
        } else {
            //求片失败
            ToastUtil.showToast("求片请求失败，请稍后重试")
        }
    }

    override fun onFailed(message: String?) {//求片失败
        ToastUtil.showToast("求片请求失败，请稍后重试")
    }
}
