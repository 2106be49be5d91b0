package com.belrafen.base.library.http.entity

/**
 * apply_api_token 返回的 token 与校验信息
 */
class OAuthTokenEntity {
    var token: String? = null
    var verify_info: String? = null
}
