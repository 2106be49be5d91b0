/*
 * Beyond player events and like actions, it builds and refreshes its views for the bound item and
 * accepts a like callback taking click and double-click flags, plus an Int-keyed comment-or-share
 * callback.
 */
package cn.belrafen.cinema.list_player

import android.os.Bundle
import cn.belrafen.cinema.entity.VideoNarrateResultEntity

/**
 * 播放管理器相关Manager、负责统一策略处理，比如播放状态下，统一策略处理双击点赞，加载完成如何显示
 */
interface IListPlayerManager{

    /**
     * 播放事件回调
     */
    fun onPlayerEvent(eventCode: Int, bundle: Bundle?)

    /**
     * 双击等点赞事件回调
     */
    fun clickLike(isDoubleClick : Boolean)

    fun initView()

    fun updateStatus()

    fun setItemData(data: VideoNarrateResultEntity.ContentBean.DataBean?)

    fun doLikeClick(doLike: (Click : Boolean , isDoubleClick : Boolean) -> Unit)

    fun setCommentShareListener(onCommentOrShareClick: (Int) -> Unit)

}
