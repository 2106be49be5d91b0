/*
 * Makes the network requests for a followed-channels screen and turns each result into a list of
 * LiveFollowEntity rows, with itemTypeKey telling the row kind. 1000 rows carry a section title,
 * 1001 and 1003 rows wrap channel data, and 1002 is a data-less placeholder. requestFollowWatching
 * pages through followed channels using mPageNum, which it resets on refresh and advances after
 * each successful response. A refresh with a small total also triggers
 * requestFollowRecommendedList, whose rows come back through a separate callback.
 * requestFollowOwner maps the follow response code to success or failure, and
 * requestGetFriendsChannelsList splits the friends' list into a non-empty case and an
 * empty-or-failed case.
 */
package cn.belrafen.cinema.activity.livefollow.presenter

import cn.belrafen.cinema.entity.attention.AttentionResult
import cn.belrafen.cinema.entity.attention.GetAttentionBody
import cn.belrafen.cinema.entity.search.FriendsWatchingEntity
import cn.belrafen.cinema.entity.search.FriendsWatchingEntityContentData
import cn.belrafen.cinema.entity.search.GetChannelByTypeResult
import cn.belrafen.cinema.entity.search.LiveFollowEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.utils.Config
import cn.belrafen.cinema.utils.Constants
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class LiveFollowPresenterImpl {
    val TAG: String = LiveFollowPresenterImpl::class.java.simpleName
    /**
     * These strings become the categoryTitle of the 1000 header rows placed above each section.
     */
    private var mFollowWatchingTitle = "好友正在观看"
    private var mFollowRecommendTitle = "推荐关注"

    /**
     * Holds the page number the next requestFollowWatching call will send. It starts at 1 and is
     * shared across calls, so refresh and load-more must go through the same instance.
     */
    private var mPageNum = 1
    private var mPageSize = 20

    /**
     * With isRefresh false this returns an empty list, so a load-more never appends a placeholder.
     * With true it returns one 1002 row with no data.
     */
    private fun _followWatchingEmpty(isRefresh: Boolean = true): MutableList<LiveFollowEntity> {
        return mutableListOf<LiveFollowEntity>().apply {
            if (isRefresh) add(LiveFollowEntity(itemData = null, itemTypeKey = 1002))
        }
    }

    /**
     * 请求 添加/取消频道 关注
     */
    fun requestFollowOwner(
        ownerId: String?,
        channelId: String?,
        onSuccess: (msg: String, isFollowed: Boolean) -> Unit,
        onFail: (msg: String) -> Unit,
    ) {
        // The current user is the follower. A null owner or channel id is sent as an empty string
        // rather than omitted.
        val body = GetAttentionBody()
        body.type = Config.ATTENTION_TYPE
        body.be_followed_user_id = ownerId ?: ""
        body.channel_id = channelId ?: ""
        body.follow_user_id = UserInfoGlobal.getInstance().getUserId()
        RequestManager.commit_or_cancel_follow(
            body,
            object : ObserverCallback<AttentionResult>() {
                override fun onFailed(message: String?) {
                    onFail(message ?: "关注失败")
                }

                override fun onSuccess(entity: AttentionResult?) {
                    val contentData = entity?.content
                    val code = contentData?.code
                    val msg = contentData?.messageX
                    // Code 2000 reports success with isFollowed false, and 2002 reports success
                    // with true. For example, 2002 with no message yields "您已经关注过了" and true. Any
                    // other code, including a null content or code, goes to onFail.
                    when (code) {
                        2000 -> {
                            onSuccess(msg ?: "关注成功", false)
                        }
                        2002 -> {
                            onSuccess(msg ?: "您已经关注过了", true)
                        }
                        else -> {
                            onFail(msg ?: "关注失败")
                        }
                    }
                }
            })
    }

    /**
     * 请求 推荐关注频道 列表
     */
    fun requestFollowRecommendedList(
        onCallback: ((entities: MutableList<LiveFollowEntity>) -> Unit)? = null,
    ) {
        // This always asks for page 1 with 10 items. Failures are ignored, so onCallback is never
        // invoked on error.
        RequestManager.get_channels_by_type(
            Constants.TYPE_CHANNEL_FOLLOW_RECOMMEND,
            "",
            1,
            10,
            false,
            object : ObserverCallback<GetChannelByTypeResult>() {
                override fun onFailed(message: String?) {

                }

                override fun onSuccess(entity: GetChannelByTypeResult?) {
                    val contentData = entity?.content
                    val list = contentData?.data ?: arrayListOf()
                    val entities = arrayListOf<LiveFollowEntity>().apply { clear() }
                    list.forEach {
                        entities.add(
                            LiveFollowEntity(
                                itemData = it,
                                itemTypeKey = 1003
                            )
                        )
                    }
                    // The header is added only when at least one channel came back, so an empty
                    // result delivers an empty list with no title.
                    if (entities.isNotEmpty()) entities.add(
                        0,
                        LiveFollowEntity(categoryTitle = mFollowRecommendTitle, itemData = null, itemTypeKey = 1000)
                    )
                    onCallback?.invoke(entities)
                }
            })
    }

    /**
     * 请求 正在关注频道 列表
     */
    fun requestFollowWatching(
        isRefresh: Boolean = true,
        onCallback: (isRefresh: Boolean, entities: MutableList<LiveFollowEntity>, isNext: Boolean) -> Unit,
        onFail: (msg: String) -> Unit,
        onRecommentCallback: (recommendEnties: MutableList<LiveFollowEntity>) -> Unit,
    ) {
        // The reset happens before the request is built, so a refresh always asks for page 1
        // whatever page was reached before.
        if (isRefresh) mPageNum = 1
        RequestManager.get_channels_by_type(
            Constants.TYPE_CHANNEL_FOLLOW_WATCHING,
            "",
            mPageNum,
            mPageSize,
            false,
            object : ObserverCallback<GetChannelByTypeResult>() {
                override fun onFailed(message: String) {
                    // A refresh failure still delivers the empty row without a header, with isNext
                    // false, and then calls onFail.
                    if (isRefresh) {
                        onCallback.invoke(isRefresh, _followWatchingEmpty(isRefresh), false)
                    }
                    // mPageNum is not advanced on failure, so the next load-more requests the same
                    // page again.
                    onFail.invoke(message)
                }

                override fun onSuccess(entity: GetChannelByTypeResult?) {
                    val contentData = entity?.content
                    val total = contentData?.total ?: 0
                    val list = contentData?.data ?: arrayListOf()
                    val entities = arrayListOf<LiveFollowEntity>()
                    list.forEach {
                        entities.add(
                            LiveFollowEntity(
                                itemData = it,
                                itemTypeKey = 1001
                            )
                        )
                    }

                    // A missing next_page is treated as "no more pages".
                    val isNext = contentData?.next_page ?: false

                    if (isRefresh) {
                        entities.add(0, LiveFollowEntity(categoryTitle = mFollowWatchingTitle, itemData = null, itemTypeKey = 1000))
                        // This test uses the server's total, not the size of the returned list.
                        // For example, a refresh with total 0 yields [header 1000, placeholder
                        // 1002].
                        if (total <= 0) {
                            entities.addAll(_followWatchingEmpty(isRefresh))
                        }
                    }

                    onCallback.invoke(isRefresh, entities, isNext)

                    // The recommendation request starts only after onCallback has delivered the
                    // watching rows, and its result arrives later through onRecommentCallback. For
                    // example, a refresh with total 5 fetches recommendations, while a total of 20
                    // does not. Load-more never triggers it.
                    if (isRefresh && total < 20) {
                        requestFollowRecommendedList { onRecommentCallback.invoke(it) }
                    }

                    // The page number advances after every successful response, including a
                    // refresh, which moves it from 1 to 2.
                    mPageNum++
                }
            })
    }

    /**
     * 获取好友频道列表
     */
    fun requestGetFriendsChannelsList(onMastersShowing: (size: Int, mMastersShowingList: MutableList<FriendsWatchingEntityContentData>) -> Unit,
        onNoShowingOrFail: (msg: String?) -> Unit) {
        RequestManager.get_friends_channels_list(object : ObserverCallback<FriendsWatchingEntity>() {
            override fun onFailed(message: String?) {
                onNoShowingOrFail.invoke(message)
            }

            override fun onSuccess(entity: FriendsWatchingEntity?) {
                val contentData = entity?.content
                val total = contentData?.total ?: 0
                val mMastersShowingList = contentData?.friends_watching_list ?: arrayListOf()
                // An empty list or a non-positive total reports "" to onNoShowingOrFail. A request
                // failure passes the server message, which may be null.
                if (mMastersShowingList.isNullOrEmpty() || total <= 0) {
                    onNoShowingOrFail.invoke("")
                } else {
                    onMastersShowing.invoke(total, mMastersShowingList)
                }
            }
        })
    }
}
