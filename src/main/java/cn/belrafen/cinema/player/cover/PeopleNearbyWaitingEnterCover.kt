/*
 * A player cover that inflates a waiting-enter layout and passes control to the
 * PlayerNearbyPeopleWaitingEnterView inside it. Receiver event 4001 starts a friend application:
 * the cover hides that view and sends a request built from the bundled Data and the current user.
 * On success it shows the view again, notifies other receivers with event 1000 and hands the item
 * to the view. Player event -99016 only hides the view. Every call through the view is null-safe,
 * so calls made before the cover view exists do nothing.
 */
package cn.belrafen.cinema.player.cover

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.nearbypeople.model.NearbyPeopleModel
import cn.belrafen.cinema.entity.nearbypeople.Data
import cn.belrafen.cinema.utils.LoverFriendsMqttManager
import cn.belrafen.cinema.view.nearby_people.PlayerNearbyPeopleWaitingEnterView
import com.belrafen.base.player.receiver.BaseCover
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class PeopleNearbyWaitingEnterCover(context: Context) : BaseCover(context) {

    /**
     * Stays null until onCreateCoverView runs, so cancelTimer, dismissCover and the event handlers
     * do nothing before then.
     */
    private var playerView: PlayerNearbyPeopleWaitingEnterView? = null

    override fun onCreateCoverView(context: Context?): View {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.cover_people_nearby_waiting_enter, null)
        initView(rootView)
        return rootView
    }

    private fun initView(view: View) {
        playerView = view.findViewById(R.id.cover_player_waiting_enter)
    }

    fun cancelTimer(){
        playerView?.cancelTimer()
    }

    fun dismissCover(){
        playerView?.dismissCover()
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    /**
     * Only -99016 is handled; all other player codes are ignored.
     */
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            -99016 -> {
                playerView?.dismiss()
            }
        }
    }

    /**
     * 申请好友，成功后展示等待进入视图
     */
    private fun  applyFriend(item: Data){
        // Hidden first so the view reappears only after the application succeeds.
        playerView?.dismiss()
            // The target is the first entry of user_infos; a null or empty list gives "". For
            // example, with two users the first one's user_id is used.
            val toUserId = item.user_infos.let {
                if (!it.isNullOrEmpty()) {
                    it.first().user_id
                } else {
                    ""
                }
            }
            // A null channel_id or target id is sent as ""; the user id and distance are sent as
            // strings.
            val params = hashMapOf<String, Any>(
                "channel_id" to (item.channel_id ?: ""),
                "master_id" to (toUserId ?: ""),
                "user_id" to "${UserInfoGlobal.instance.userId}",
                "distance" to "${item.format_distance}",
                "movie_id" to item.movie_id
            )
            LoverFriendsMqttManager.viewSource="-213"
            NearbyPeopleModel.friendApply(params) {
                // The id returned by the request is written back into the item, so the data given
                // to onFirstListData carries it.
                item.id = it.id
                playerView?.show()
                notifyReceiverEvent(1000,null)
                playerView?.onFirstListData(item)
            }
    }


    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            4001 -> {
                bundle?.let{
                    // The bundle must hold a Data under "movieInfo"; a null bundle skips the
                    // application entirely.
                    val item=it.getSerializable("movieInfo") as Data
                    applyFriend(item)
                }
            }
        }
    }

}
