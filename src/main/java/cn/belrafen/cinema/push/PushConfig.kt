/*
 * Holds the app id that HmPushImpl passes to HMS getToken.
 */
package cn.belrafen.cinema.push

object PushConfig {
    const val HUAWEI_PUSH_APP_ID = "YOUR_HUAWEI_PUSH_APP_ID"
}
