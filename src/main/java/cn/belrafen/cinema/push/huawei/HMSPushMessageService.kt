/*
 * HMS messaging service; each new non-empty token is passed to reportToken of the brand-selected
 * push implementation.
 */
package cn.belrafen.cinema.push.huawei

import cn.belrafen.cinema.push.PushHelperStrategy

import com.huawei.hms.push.HmsMessageService

class HMSPushMessageService : HmsMessageService() {

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        if (!token.isNullOrEmpty()){
            PushHelperStrategy.getPushImpl().reportToken(token)
        }
    }
}
