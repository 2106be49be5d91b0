package cn.belrafen.cinema.activity.renew

import cn.belrafen.cinema.entity.user.UserInfo
import org.litepal.crud.callback.UpdateOrDeleteCallback

/**
 * After the cached users are deleted, stores the freshly fetched one (none when it is null).
 */
internal class RenewUserInfoDeleteCallback(private val userInfo: UserInfo?) : UpdateOrDeleteCallback {
    override fun onFinish(rowsAffected: Int) {
        userInfo?.saveOrUpdate("user_id = ?", userInfo.user_id.toString())
    }
}
