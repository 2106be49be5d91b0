/*
 * Plays a list of preview items through the shared SinglePlayer, starting at a chosen index. The
 * first call sends every item's movie_id in one request for vertical play URLs, builds a
 * ListDataSource of preload entries from the reply, plays it and moves to the chosen movie. Once
 * that succeeds, isRequest is true and later calls only move the existing data source to the
 * chosen movie, resuming it if paused. Nothing happens while data is null or empty or while the
 * picture-in-picture window is running.
 */
package cn.belrafen.cinema.activity.splendid

import cn.belrafen.cinema.entity.PreviewPlayListItemEntity
import cn.belrafen.cinema.entity.SplendidUrlsPostEntity
import cn.belrafen.cinema.entity.SplendidUrlsResultEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance
import cn.belrafen.cinema.pip.BelrafenPipWindow
import cn.belrafen.cinema.player.SinglePlayer
import com.belrafen.base.player.entity.ListDataSource
import com.belrafen.vcinemalibrary.utils.PkLog
import retrofit2.Call
import retrofit2.Response

class ListUrlManager {
    var data: List<PreviewPlayListItemEntity>? = null

    /**
     * position must be a valid index into data or the get call throws; currentPosition is only
     * used as the start position of a newly built source, so it has no effect once isRequest is
     * true.
     */
    fun playByPosition(position: Int, currentPosition: Int = 500) {
        val data = this.data
        if (data == null) {
            return
        }
        if (data.isEmpty()) {
            return
        }
        if (BelrafenPipWindow.isRunning()) {
            return
        }
        PkLog.d("SplendidPreviewActivityTag", "---plsyByPosition     isRequest  --->  $isRequest")
        if (isRequest) {
            val player = SinglePlayer
            // When the player holds no list data source, the call ends without playing anything.
            val sourse = player.mListDataSource ?: return
            val movieId = data.get(position).movie_id
            sourse.moveTo(movieId)
            // 4: paused
            if (player.state == 4) {
                SinglePlayer.get().resume()
            }
        } else {
            val postEntity = SplendidUrlsPostEntity()
            val ids = ArrayList<String>()
            for (index in data.indices) {
                ids.add(data.get(index).movie_id)
            }
            postEntity.movie_ids = ids
            postEntity.media_type = "VERTICAL"
            // The request is asynchronous, and only a successful response is handled, so a failed
            // request leaves isRequest false and the next call asks again.
            getApiServiceInstance().get_play_url_for_splendid(postEntity).enqueue(object : BaseRetrofitCallBack<SplendidUrlsResultEntity>() {

                override fun onSuccess(call: Call<SplendidUrlsResultEntity>, response: Response<SplendidUrlsResultEntity>, entity: SplendidUrlsResultEntity) {
                    // 5: list player decoder
                    if (SinglePlayer.currentDecoderId != 5) {
                        PkLog.d("AliYunPlayer", "---网络请求回来已经不是列表播放器，直接返回--->")
                        return
                    }
                    // This is set only after the decoder check passes, so a response that comes
                    // back after the player has switched away leaves the next call to request
                    // again.
                    isRequest = true
                    val source = ListDataSource()
                    source.clearPreload()
                    for (bean in entity.content) {
                        // The third argument joins trailer and movie ids with a pipe, for example
                        // trailer 7 and movie 12 give "7|12".
                        source.addPreloadUrl(bean.media_url, bean.movie_id, bean.trailer_id + "|" + bean.movie_id)
                    }
                    source.startPos = currentPosition
                    PkLog.d("SplendidPreviewActivityTag", "---ApiServiceInstance  state--->" + SinglePlayer.get().state)
                    SinglePlayer.play(source)
                    // This indexes the local snapshot taken when the call began, so a new list
                    // assigned to the field before the response arrives does not change which item
                    // is chosen.
                    val movieId = data.get(position).movie_id
                    source.moveTo(movieId)
                }

            })
        }
    }

    var isRequest = false
    val TAG = "PlayVoiceUtil"
}
