/*
 * Resolves a playable URL for a DataSource from its sid. It requests getWelcomePlayUrl from the
 * API service and writes the returned media URL back into the same DataSource. Success and failure
 * are reported through the inherited BelrafenDataProvider callbacks.
 */
package cn.belrafen.cinema.player

import cn.belrafen.cinema.entity.WelcomePlayEntity
import cn.belrafen.cinema.network.BaseRetrofitCallBack
import cn.belrafen.cinema.network.getApiServiceInstance

import com.aliyun.player.AliPlayerFactory
import com.belrafen.base.player.entity.DataSource

import retrofit2.Call
import retrofit2.Response

class WelcomePlayDataProvider :
    BelrafenDataProvider() {

    override fun handleSourceData(dataSource: DataSource?) {
        val id: String? = dataSource?.sid
        // A null or empty sid fails at once without any network request.
        if (id == null || id.isEmpty()) {
            onGetDataFailure()
            return
        }

        getApiServiceInstance().getWelcomePlayUrl(id)
            .enqueue(object : BaseRetrofitCallBack<WelcomePlayEntity>() {
                override fun onSuccess(call: Call<WelcomePlayEntity>, response: Response<WelcomePlayEntity>, entity: WelcomePlayEntity) {
                    // A response that arrives after cancelGet is set is ignored, and neither
                    // callback fires.
                    if (cancelGet) return

                    //每次成功都设置地址
                    if (entity.media_url.isNullOrEmpty()) {
                        //地址错误 移除缓存
                        dataSource?.sid = null
                        onGetDataFailure()
                    } else {
                        dataSource?.playUrlFromP2p = entity.media_url
                        if (dataSource is DataSourcePhone) {
                            dataSource.type = "new_home"
                            // For example, trailer_id 7 with sid "abc" yields extra "7|abc".
                            dataSource.extra = "${entity.trailer_id}|$id"
                        }
                        AliPlayerFactory.setConvertURLCallback(null)
                        onProviderMediaDataSuccess(dataSource)
                    }
                }
            })

    }

    override fun onGetP2pPlayUrlSuccess(p2pPlayUrl: String?) {

    }
}
