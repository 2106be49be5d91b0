/*
 * Wraps the private-room server calls made by the floating picture-in-picture player: joining a
 * channel, leaving it, reading the room's current play time, fetching channel detail as a play
 * source, and uploading play or pause state. Each method first checks the channel ID and returns
 * early when it is empty. Otherwise it passes RequestManager an ObserverCallback that turns the
 * response into the caller's onSuccess or onError lambdas. The class keeps no state of its own,
 * and callers share the one instance exposed through INSTANCE.
 */
package cn.belrafen.cinema.pip.function

import android.text.TextUtils
import cn.belrafen.cinema.entity.SendMovieMessageEntity
import cn.belrafen.cinema.entity.privatelive.GetCurrentPlayTimeEntity
import cn.belrafen.cinema.entity.privatelive.JoinChannelBody
import cn.belrafen.cinema.entity.privatelive.JoinChannelEntity
import cn.belrafen.cinema.entity.privatelive.PrivateChannelEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.RequestManager
import cn.belrafen.cinema.player.DataSourcePhone
import cn.belrafen.cinema.player.SinglePlayer
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * 悬浮窗私密包间控制器
 */
class PipPrivateLiveFunction private constructor() {

    /**
     * 请求点击放映厅检查
     *
     * @param channelId 频道ID
     */
    fun requestEnlargePlayPageCheck(
        channelId: String?, onSuccess: () -> Unit, onError: (String) -> Unit
    ) {

        // 如果 channelId 为空，显示错误提示并返回
        if (TextUtils.isEmpty(channelId)) {
            // An empty or null channel ID reports failure without any network call, and this check
            // is also what keeps the !! on the request below from throwing.
            onError("进入放映厅失败")
            return
        }

        // 获取用户ID并构建请求对象
        val userId = UserInfoGlobal.getInstance().userId
        // Joins with the current user's ID and the fixed "COMMON" mode; the reply arrives later
        // through the callback, so this method returns before either lambda runs.
        RequestManager.join_channel(JoinChannelBody(userId, channelId!!, "COMMON"), object : ObserverCallback<JoinChannelEntity>() {
            override fun onFailed(msg: String?) {
                // A null failure message triggers no callback at all, so the caller may never hear
                // back.
                if (msg != null) {
                    onError(msg)
                }
            }

            override fun onSuccess(joinChannelResult: JoinChannelEntity?) {
                // 根据返回的 joinChannelResult 判断是否成功
                val content = joinChannelResult?.content?.let { joinChannelResult.content }

                // Success depends only on content being non-null; none of its fields are
                // inspected.
                if (content == null) {
                    onError("进入放映厅失败")
                } else {
                    onSuccess()
                }
            }
        })
    }

    /**
     * 发送退房请求（悬浮窗版）
     *
     * @param channelId 频道ID
     * @param isRoomOwner 是否为房主
     * @param isNoticeServer 是否需要发送退房请求
     */
    fun requestExitRoom(channelId: String?, isRoomOwner: Boolean, isNoticeServer: Boolean = true
    ) {
        // 如果房间ID为空、用户是房主或不需要发送请求，则直接返回
        if (TextUtils.isEmpty(channelId) || isRoomOwner || !isNoticeServer) {
            // Room owners, empty IDs and callers passing isNoticeServer=false send nothing, so
            // with the default only non-owners notify the server.
            return
        }

        // 发送退出私密包间的请求
        RequestManager.exitChannel(channelId, object : ObserverCallback<SendMovieMessageEntity>() {
            override fun onFailed(msg: String?) {
            }

            override fun onSuccess(entity: SendMovieMessageEntity?) {
            }
        })
    }

    /**
     * 请求获取当前播放时间，用于进度同步
     *
     * @param channelId 频道ID
     * @param movieId 影片ID
     */
    fun requestGetCurrentPlayTime(
        channelId: String?, movieId: Int?, onSuccess: (Long) -> Unit, onError: (String) -> Unit
    ) {

        // 如果 channelId 或 movieId 为空，则直接返回
        if (TextUtils.isEmpty(channelId) || movieId == null) {
            // Missing input returns silently, with neither lambda invoked.
            return
        }

        // 发送获取当前播放时间的请求
        RequestManager.getCurrentPlayTime(channelId, object : ObserverCallback<GetCurrentPlayTimeEntity>() {
            override fun onFailed(msg: String?) {
                if (msg != null) {
                    onError(msg)
                }
            }

            override fun onSuccess(entity: GetCurrentPlayTimeEntity?) {
                // 检查返回的数据是否有效（movie_id是否匹配）
                entity?.content?.let { content ->
                    if (TextUtils.equals(movieId.toString(), content.movie_id)) {
                        // 回调成功，更新进度
                        onSuccess(content.current_time)
                    } else {
                        onError("同步进度失败")
                    }
                } ?: onError("同步进度失败")
            }
        })
    }

    /**
     * 同步频道详细信息
     *
     * @param channelId 频道ID
     * @param onSuccess 成功时回调播放数据源
     * @param onError 失败时回调错误信息
     */
    @Deprecated("")
    fun requestSynChannelDetailInfo(
        channelId: String?,
        onSuccess: (DataSourcePhone) -> Unit,
        onError: (String) -> Unit
    ) {

        if (TextUtils.isEmpty(channelId)) return

        RequestManager.getPrivateChannelDetail(channelId, object : ObserverCallback<PrivateChannelEntity>() {
            override fun onFailed(msg: String?) {
                if (msg != null) {
                    onError(msg)
                }
            }

            override fun onSuccess(entity: PrivateChannelEntity?) {
                // 确保返回的entity和其中的子字段不为空
                entity?.content?.online_play_detail?.let { playDetail ->

                    // 检查频道名称是否存在，如果不存在则回调错误并返回
                    if (TextUtils.isEmpty(playDetail.live_name)) {
                        // Because let is inline, this return leaves onSuccess itself, after
                        // reporting an empty error message.
                        onError("")
                        return
                    }

                    // 初始化默认播放地址
                    var defaultMediaUrl: String? = ""

                    // 媒体URL列表不为空时从中选取播放地址
                    val mediaUrlList = playDetail.media_url_list
                    if (!mediaUrlList.isNullOrEmpty()) {
                        // The first entry is the fallback, and the loop replaces it with the first
                        // entry whose default_rate is 1; for [A rate 0, B rate 1, C rate 1] B
                        // wins, and with none marked A stays.
                        defaultMediaUrl = mediaUrlList[0]?.media_url
                        val size = mediaUrlList.size

                        // 如果存在默认的媒体URL，优先使用
                        for (i in 0 until size) {
                            val mediaUrl = mediaUrlList[i]
                            if (mediaUrl?.default_rate == 1) {
                                defaultMediaUrl = mediaUrlList[i]?.media_url
                                break
                            }
                        }
                    }

                    // 检查播放地址是否为空
                    if (TextUtils.isEmpty(defaultMediaUrl)) {
                        // Reached for an empty list, a null first entry with no marked entry, or a
                        // chosen entry whose URL is null or empty.
                        onError("playurl is empty")
                        return
                    }

                    // 获取播放地址和起始位置
                    val playUrl: String? = defaultMediaUrl
                    // A missing start_position becomes 0 and is converted with toInt() when stored
                    // in startPos.
                    val startPosition = playDetail.start_position ?: 0  // 防止起始位置为空
                    val dataSourceResult = DataSourcePhone()
                    dataSourceResult.sid = channelId
                    // The same chosen URL fills both the P2P and the service URL fields.
                    dataSourceResult.playUrlFromP2p = playUrl
                    dataSourceResult.playUrlFromService = playUrl
                    dataSourceResult.startPos = startPosition.toInt()
                    onSuccess(dataSourceResult)
                } ?: run {
                    onError("")
                }
            }

            override fun onFailed(code: String?, msg: String?) {
                super.onFailed(code, msg)
                // Only failures carrying exactly this code are forwarded to onError, and only when
                // a message is present; other codes get just the superclass handling.
                if (code.equals("280610000000")) {
                    if (msg != null) {
                        onError(msg)
                    }
                }
            }
        })
    }

    /**
     * 上传播放控制事件（悬浮窗简化版）
     *
     * @param channelId 房间号ID
     * @param isClickPlay 是否点击了播放按钮
     */
    fun requestUploadPlayControlAction(channelId: String?, isClickPlay: Boolean) {
        // 如果 channelId 为空，直接返回
        if (TextUtils.isEmpty(channelId)) {
            return
        }

        // 根据是否点击播放确定播放状态
        val currentState = if (isClickPlay) 2 else 1

        // 发送上传播放状态的请求
        RequestManager.update_play_status(
            channelId,
            System.currentTimeMillis(),
            SinglePlayer.currentPosition.toLong(), currentState,
            object : ObserverCallback<SendMovieMessageEntity>() {
                override fun onFailed(msg: String?) {
                }

                override fun onSuccess(sendMovieMessageEntity: SendMovieMessageEntity?) {
                }
            })
    }

    /**
     * INSTANCE builds the single object on first access through a synchronized lazy, and the
     * private constructor stops other code from creating more.
     */
    companion object {
        // 使用懒加载创建单例，确保线程安全
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PipPrivateLiveFunction()
        }

        val INSTANCE: PipPrivateLiveFunction
            get() = lazyInstance.value
    }
}
