/*
 * Declares the callbacks a private viewing room screen implements on top of ILiveView. Results of
 * room requests such as viewer lists, invite keys, share links, room details, exiting and
 * dissolving arrive wrapped in SearchCallback. Playback control and room events such as removal,
 * dissolution or being reported arrive as plain calls. The interface itself sets no order between
 * these calls.
 */
package cn.belrafen.cinema.activity.privtecinema.view

import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.activity.videoplay.presenter.ILiveView
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.user.SimpleUserEntity
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import com.belrafen.vcinemalibrary.entity.PositionMsg

interface IPrivateLiveView :ILiveView{
    fun getOnlineUserListSuccess(result: SearchCallback<ViewerEntity>)
    fun getOtherUserSuccess(result: SearchCallback<SimpleUserEntity>)
    fun removeUserSuccess(result:SearchCallback<SendMovieMessageEntity>)
    /**
     * Unlike removeUserSuccess, this call carries no result data, so implementations react to the
     * event alone.
     */
    fun userRemovedByOwner()
    /**
     * Both seek callbacks take a nullable PositionMsg, so implementations must handle a null
     * message.
     */
    fun backwardPlay(msg: PositionMsg?)
    fun forwardPlay(msg: PositionMsg?)
    fun pausePlay()
    fun resumePlay()
    fun showChoiceNewMovie()
    fun getNextMovieInfoFailed()
    /**
     * Passes the season index together with the chosen next entry, so the two must be read as a
     * pair.
     */
    fun getNextSeasonInfoSuccess(seasonIndex:Int,nextMovie:MovieSeriesListEntity.ContentBean.MovieSeriousListBean)
    fun showPlayNextView(movieId:String)
    fun movieChanged()
    /**
     * The dissolution info string is passed through as given, with no type or structure imposed
     * here.
     */
    fun roomIsDissolvedByOwner(info: String)
    fun reportedByOther()
    fun setRoomTypeSuccess(result: SearchCallback<SendMovieMessageEntity>)
    fun getInviteKeySuccess(result: SearchCallback<ChannelInviteKeyEntity>)
    fun getInternalShareSuccess(searchCallback: SearchCallback<InternalShareLinkEntity>)
    fun dissolveRoomSuccess(result: SearchCallback<SendMovieMessageEntity>)
    fun exitRoomSuccess(result: SearchCallback<SendMovieMessageEntity>)
    fun getDetailSuccess(result: SearchCallback<PrivateChannelEntity>)
}
