/*
 * Connects a private live channel screen to the channel's MQTT messages and to the server. Channel
 * messages arrive through LiveMQTTMsgObserved as action* calls and are passed on to the view, some
 * only after checking them against the stored channelId. Request methods call RequestManager and
 * hand the outcome to the view, usually wrapped in a SearchCallback that holds either the entity
 * or a failure message. setChannelId must run before registerObserver, because subscribing,
 * unsubscribing and the dissolve and removal checks all read the same channelId field.
 * getSeriesList and getNextMovieInfo work out the next episode to play, and getNextMovieInfo can
 * move on to the next season.
 */
package cn.belrafen.cinema.activity.privtecinema.presenter

import cn.belrafen.cinema.activity.privtecinema.view.IPrivateLiveView
import cn.belrafen.cinema.activity.search.mode.SearchCallback
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.privatelive.ChannelInviteKeyEntity
import cn.belrafen.cinema.entity.privatelive.GetShareKeyBody
import cn.belrafen.cinema.entity.privatelive.InternalShareLinkEntity
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity
import cn.belrafen.cinema.entity.privatelive.RemoveUserBody
import cn.belrafen.cinema.entity.privatelive.SeasonList
import cn.belrafen.cinema.entity.privatelive.ViewerEntity
import cn.belrafen.cinema.entity.privatelive.ViewerInfo
import cn.belrafen.cinema.entity.report.SetRoomTypeBody
import cn.belrafen.cinema.entity.user.SimpleUserEntity
import cn.belrafen.cinema.entity.videodetail.MovieSeriesListEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.utils.singleton.LoginUserManager
import cn.belrafen.cinema.utils.singleton.PumpkinGlobal
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.entity.BulletDetail
import com.belrafen.vcinemalibrary.entity.BulletResultBean
import com.belrafen.vcinemalibrary.entity.DissolveMsg
import com.belrafen.vcinemalibrary.entity.EmojiResultBean
import com.belrafen.vcinemalibrary.entity.PositionMsg
import com.belrafen.vcinemalibrary.entity.RemoveUserMsg
import com.belrafen.vcinemalibrary.entity.RestartUrl
import com.belrafen.vcinemalibrary.entity.UserWarnInfo
import com.belrafen.vcinemalibrary.entity.WelcomeResultBean
import com.belrafen.vcinemalibrary.notice.observed.LiveMQTTMsgObserved
import com.belrafen.vcinemalibrary.utils.AppUtil
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * Acts as the observer that registerObserver adds. On success, most callbacks skip the view
 * entirely when the result is null, so the view hears nothing in that case.
 */
class PrivateLivePresenterImpl (private val view: IPrivateLiveView): PrivateLivePresenter {

    /**
     * 频道id
     */
    private var channelId = ""

    /**
     * Later calls to registerObserver and unRegisterObserver use whatever value is stored at that
     * moment. If the id changes while subscribed, the old channel stays subscribed.
     */
    override fun setChannelId(id: String) {
        channelId = id
    }

    override fun getLiveProducts(liveId: String, pageCount: Int, pageNum: Int) {
    }

    /**
     * Does nothing when the global MQTT client is null. Otherwise it subscribes the current
     * channelId and then adds this presenter as an observer.
     */
    override fun registerObserver() {
        val mqtt = PumpkinGlobal.getInstance().mqtt
        if (mqtt != null) {
            LiveMQTTMsgObserved.getInstance().subscribeChannelId(mqtt, channelId)
            LiveMQTTMsgObserved.getInstance().addObserver(this)
        }
    }

    /**
     * Mirrors registerObserver. It unsubscribes a one-element list holding the current channelId,
     * so it must see the same id that was registered.
     */
    override fun unRegisterObserver() {
        val mqtt = PumpkinGlobal.getInstance().mqtt
        if (mqtt != null) {
            LiveMQTTMsgObserved.getInstance().unSubscribeChannelIds(mqtt, mutableListOf(channelId))
            LiveMQTTMsgObserved.getInstance().removeObserver(this)
        }
    }

    override fun loadOnlineChannelList(fromSearch: Boolean, pageNum: Int, channelId: String) {

    }

    override fun getRecommendBulelts(liveId: String) {

    }

    /**
     * Only the bullet's content is passed to the view, not the whole message.
     */
    override fun actionBulletMessage(msg: BulletResultBean?) {
        if (msg != null) {
            view.receiverBulletMessage(msg.getContent())
        }
    }

    override fun actionEmojiMsg(msg: EmojiResultBean?) {
        if (msg != null) {
            view.getEmojiMsg(msg)
        }
    }

    override fun actionWelcomeMsg(msg: WelcomeResultBean?) {
        if (msg != null) {
            view.getWelcomeMsg(msg)
        }
    }

    override fun actionLiveReportedByOther() {
        view.reportedByOther()
    }

    /**
     * Dissolve messages for any other channel are only logged. For this channel, the observer is
     * removed before the view is told, so no further messages for the closed room reach this
     * presenter.
     */
    override fun actionRoomDissolve(msg: DissolveMsg?) {
        if (msg != null) {
            PkLog.d("PrivateLive", " msg.channelId = ${msg.channel_id}, currentChannel = $channelId")
            if (msg.channel_id == channelId) {
                unRegisterObserver()
                view.roomIsDissolvedByOwner(msg.dissolution_detail)
            }
        }
    }

    override fun actionRestart(info: RestartUrl?) {
        if (info != null) {
            view.updatePlayUrl(info)
        }
    }

    override fun actionPlayerPause() {
        view.pausePlay()
    }

    override fun actionPlayerResume() {
        view.resumePlay()
    }

    override fun actionChangedMovie() {
        view.movieChanged()
    }

    /**
     * The message is passed through even when it is null, unlike most other handlers.
     */
    override fun actionPlayerForward(msg: PositionMsg?) {
        view.forwardPlay(msg)
    }

    override fun actionPlayerBackward(msg: PositionMsg?) {
        view.backwardPlay(msg)
    }

    /**
     * Both checks must pass. The numeric user id is compared as text (42 becomes "42"), and the
     * channel must be the current one. Then the presenter stops observing and tells the view.
     */
    override fun actionUserRemoved(msg: RemoveUserMsg?) {
        if (msg != null) {
            if (msg.user_id == UserInfoGlobal.getInstance().getUserId().toString() && msg.channel_id == channelId) {
                unRegisterObserver()
                view.userRemovedByOwner()
            }
        }
    }

    override fun actionUserWarnInfo(info: UserWarnInfo?) {
        if (info != null) {
            view.receiveUserWarnInfoMsg(info)
        }
    }

    override fun getOnlineUserList(channelId: String) {
        // Sends the fixed arguments 0 and 30 with the channel id. A failure reaches the view as
        // SearchCallback.failed.
        RequestManager.get_online_users_by_channel(channelId, 0, 30, object : ObserverCallback<ViewerEntity>() {
            override fun onFailed(message: String?) {
                view.getOnlineUserListSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(result: ViewerEntity?) {
                if (result != null) {
                    view.getOnlineUserListSuccess(SearchCallback(result))
                }
            }

        })
    }

    override fun getOtherUserInfo(userId: String) {
        RequestManager.queryOtherUserInfo(userId, object : ObserverCallback<SimpleUserEntity>() {
            override fun onFailed(message: String?) {
                view.getOtherUserSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(result: SimpleUserEntity?) {
                if (result != null) {
                    view.getOtherUserSuccess(SearchCallback(result))
                }
            }

        })
    }

    /**
     * Unlike the userId overload, this one attaches a ViewerInfo built from the bullet's own
     * fields as obj. A userLevel of 5, for example, becomes "LV5". -1 is passed in the fourth
     * position.
     */
    override fun getOtherUserInfo(message: BulletDetail.BulletMessage) {
        RequestManager.queryOtherUserInfo(message.userId.toString(), object : ObserverCallback<SimpleUserEntity>() {
            override fun onFailed(message: String?) {
                view.getOtherUserSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(t: SimpleUserEntity?) {
                if (t != null) {
                    view.getOtherUserSuccess(SearchCallback(t).also {
                        it.obj = ViewerInfo(
                            message.userId,
                            message.name,
                            message.headPortrait,
                            -1,
                            "LV${message.userLevel}",
                            message.gender.toString(),
                            message.widgetUrl.toString())
                    })
                }
            }
        })
    }

    override fun getPrivateChannelDetail(channelId: String) {
        RequestManager.getPrivateChannelDetail(channelId, object : ObserverCallback<PrivateChannelEntity>() {
            override fun onFailed(message: String?) {
                view.getDetailSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(t: PrivateChannelEntity?) {
                if (t != null) {
                    view.getDetailSuccess(SearchCallback(t))
                }
            }
        })
    }

    /**
     * The follow flag type is passed through as is. The follower is the current global user. Both
     * outcomes are ignored, so the view is never told.
     */
    override fun followOwner(type: Int, ownerId: String) {
        RequestManager.commit_or_cancel_follow(
            GetAttentionBody().apply {
                this.type = type
                be_followed_user_id = ownerId
                follow_user_id = UserInfoGlobal.getInstance().getUserId()
            },
            object : ObserverCallback<AttentionResult>() {
                override fun onFailed(message: String) { }

                override fun onSuccess(attentionResult: AttentionResult) { }

            }
        )
    }

    /**
     * Fire-and-forget: the result is ignored in both cases.
     */
    override fun exitRoom(channelId: String) {
        RequestManager.exitChannel(channelId, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(message: String?) { }

            override fun onSuccess(result: SendMovieMessageEntity?) { }
        })
    }

    override fun dismissRoom(channelId: String) {
        // Stops observing before the request, so a dissolve broadcast for this room during the
        // request never reaches actionRoomDissolve.
        unRegisterObserver()
        RequestManager.dismissChannel(channelId, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(message: String?) {
                // On failure the room still exists, so observing resumes before the view gets the
                // failure.
                registerObserver()
                view.dissolveRoomSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(result: SendMovieMessageEntity?) {
                if (result != null) {
                    view.dissolveRoomSuccess(SearchCallback(result))
                }
            }
        })
    }

    /**
     * The request carries the movie id, the channel id, the type "LIVE" and the current user id as
     * text.
     */
    override fun getInviteKey(channelId: String, movieId: String) {
        RequestManager.getChannelShareKey(
            GetShareKeyBody(
                movieId, "", "", channelId, "LIVE", UserInfoGlobal.getInstance().getUserId().toString(), ""),
            object : ObserverCallback<ChannelInviteKeyEntity>() {
                override fun onFailed(message: String?) {
                    // Failures here show a toast and never reach the view.
                    ToastUtil.showToast(message, 3000)
                }

                override fun onSuccess(result: ChannelInviteKeyEntity?) {
                    if (result != null) {
                        // A result without content is a failure, shown as onFailed shows one.
                        if (result.content == null) {
                            ToastUtil.showToast(result.error_info, 3000)
                            return
                        }
                        // The key is copied to the clipboard before the view is told. This line
                        // runs only when content is present.
                        AppUtil.copyTextToClipBoard(BaseApplication.getContext(), result.content.key)
                        view.getInviteKeySuccess(SearchCallback(result))
                    }
                }
            })
    }

    override fun removeUser(channelId: String, targetUserId: Int) {
        // The acting user comes from LoginUserManager, not from UserInfoGlobal as in the other
        // requests.
        RequestManager.remove_user(
            RemoveUserBody(
                LoginUserManager.getInstance().getUserInfo().user_id,
                channelId, targetUserId),
            object : ObserverCallback<SendMovieMessageEntity>() {
                override fun onFailed(message: String?) {
                    view.removeUserSuccess(SearchCallback.failed(message))
                }

                override fun onSuccess(result: SendMovieMessageEntity?) {
                    if (result != null) {
                        // targetUserId goes along as obj so the view knows which user the result
                        // concerns. The view is told whatever the status, and only the toast
                        // depends on status.
                        view.removeUserSuccess(SearchCallback(result).also { it.obj = targetUserId })
                        if (result.getContent().isStatus()) {
                            ToastUtil.showToast("移除成功", 3000)
                        }
                    }
                }

            }
        )
    }

    override fun switchOpenStatus(channelId: String, isPublic: Boolean) {
        // The flag is mapped to "PUBLIC_CREATE_BY_USER" or "PRIVATE_CREATE_BY_USER". isPublic
        // comes back as obj so the view knows which state was asked for.
        RequestManager.setRoomType(
            SetRoomTypeBody(channelId, LoginUserManager.getInstance().getUserInfo().user_id,
                if (isPublic) { "PUBLIC_CREATE_BY_USER" } else { "PRIVATE_CREATE_BY_USER" }
            ), object : ObserverCallback<SendMovieMessageEntity>() {
                override fun onFailed(message: String?) {
                    view.setRoomTypeSuccess(SearchCallback.failed(message))
                }

                override fun onSuccess(result: SendMovieMessageEntity?) {
                    if (result != null) {
                        view.setRoomTypeSuccess(SearchCallback(result).also {
                            it.obj = isPublic
                        })
                    }
                }

            }
        )
    }

    override fun uploadPlayControlAction(channelId: String, actionType: Int, time: Long) {
        // Sends the current wall-clock millis together with the given playback time and action
        // type. Both outcomes are ignored.
        RequestManager.update_play_status(channelId, System.currentTimeMillis(), time, actionType, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(message: String?) {
            }

            override fun onSuccess(t: SendMovieMessageEntity?) {
            }
        })
    }

    override fun getSeriesList(movieId: String, seasonId: String) {
        // The season is fetched by seasonId. movieId is used only to find the current episode in
        // the returned list.
        RequestManager.get_movie_season_info(seasonId, object : ObserverCallback<MovieSeriesListEntity>() {
            override fun onFailed(message: String?) {
                view.showChoiceNewMovie()
            }

            override fun onSuccess(result: MovieSeriesListEntity?) {
                if (result != null) {
                    val seriesList = result.getContent().movie_serious_list
                    // Searches from the end, so the last matching entry wins if movie ids repeat.
                    val iterator = seriesList.listIterator(seriesList.size)
                    var currentIndex = -1
                    while (iterator.hasPrevious()) {
                        if (iterator.previous().movie_id == movieId) {
                            // After previous(), nextIndex() equals the index of the element just
                            // returned. For [a, b, c] with movieId b, the search passes c and then
                            // stops at b, giving 1.
                            currentIndex = iterator.nextIndex()
                            break
                        }
                    }
                    // Continuing that example, 1 < 2, so c is offered. When the movie is the last
                    // entry or is not found (-1), showChoiceNewMovie is called instead.
                    if (currentIndex >= 0 && currentIndex < seriesList.size - 1) {
                        val item = seriesList[currentIndex + 1]
                        // A null entry yields an empty id.
                        view.showPlayNextView(item?.movie_id ?: "")
                    } else {
                        view.showChoiceNewMovie()
                    }
                }
            }
        })
    }

    override fun changeChannelMovie(channelId: String, newMovieId: String, type: String) {
        RequestManager.changeChannelMovie(channelId, newMovieId, type, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(message: String?) {
                ToastUtil.showToast(message, 3000)
            }

            override fun onSuccess(t: SendMovieMessageEntity?) {
                // Only a true status triggers a reload. The fresh detail then reaches the view
                // through getDetailSuccess.
                if (t != null && t.getContent().isStatus()) {
                    getPrivateChannelDetail(channelId)
                }
            }
        })
    }

    override fun getNextMovieInfo(index: Int, movieSeasonList: List<SeasonList>, movieId: String) {
        // The movie_id of the season at index is used as the id for the season query. The method
        // calls itself to move on to following seasons.
        RequestManager.get_movie_season_info(movieSeasonList[index].movie_id, object : ObserverCallback<MovieSeriesListEntity>() {
            override fun onFailed(message: String?) {
                view.getNextMovieInfoFailed()
            }

            override fun onSuccess(result: MovieSeriesListEntity?) {
                if (result != null) {
                    val seasonList = result.getContent().movie_serious_list
                    var currentIndex = seasonList.indexOfFirst { it.movie_id == movieId }
                    // An empty movieId marks a call made for a new season, so that season's first
                    // episode is returned. If a non-empty id is not found in the season, the
                    // lookup fails.
                    if (currentIndex < 0) {
                        if (movieId.isEmpty()) {
                            view.getNextSeasonInfoSuccess(index, seasonList[0])
                        } else {
                            view.getNextMovieInfoFailed()
                        }
                        return
                    }
                    // The current movie is the last episode, so the search goes on to the next
                    // season with an empty movieId. For seasons [S1, S2], where S1 holds [e1, e2]
                    // and movieId is e2: index 0 recurses with 1, and S2's first episode is
                    // reported with index 1.
                    if (currentIndex == seasonList.size - 1) {
                        val nextIndex = index + 1
                        // There is no later season, so there is no next episode.
                        if (nextIndex < 0 || movieSeasonList.size <= nextIndex) {
                            view.getNextMovieInfoFailed()
                            return
                        }
                        getNextMovieInfo(nextIndex, movieSeasonList, "")
                        return
                    }
                    if (currentIndex < 0 || seasonList.size - 1 <= currentIndex) {
                        return
                    }
                    val item = seasonList[currentIndex + 1]
                    // A null next entry is reported as a failure. Otherwise the view gets the next
                    // episode with the season index it came from.
                    if (item != null) {
                        view.getNextSeasonInfoSuccess(index, item)
                    } else {
                        view.getNextMovieInfoFailed()
                    }
                }
            }

        })
    }

    override fun getInternalShareLink(channelId: String) {
        // Both outcomes reach the view through getInternalShareSuccess, the failure as
        // SearchCallback.failed.
        RequestManager.get_internal_share_link(channelId, object : ObserverCallback<InternalShareLinkEntity>() {
            override fun onFailed(message: String?) {
                view.getInternalShareSuccess(SearchCallback.failed(message))
            }

            override fun onSuccess(t: InternalShareLinkEntity?) {
                if (t != null) {
                    view.getInternalShareSuccess(SearchCallback(t))
                }
            }
        })
    }
}
