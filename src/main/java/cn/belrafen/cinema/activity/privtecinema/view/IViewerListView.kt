/*
 * Declares the result callbacks of a viewer list screen, each delivered as a SearchCallback of its
 * entity type. Its first three methods have the same signatures as in IPrivateLiveView, though
 * neither interface extends the other.
 */
package cn.belrafen.cinema.activity.privtecinema.view

import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.user.SimpleUserEntity

interface IViewerListView{
    fun getOnlineUserListSuccess(result: SearchCallback<ViewerEntity>)
    fun getOtherUserSuccess(result: SearchCallback<SimpleUserEntity>)
    fun removeUserSuccess(result: SearchCallback<SendMovieMessageEntity>)
    fun getAttentionSuccess(result: SearchCallback<AttentionResult>)
}
