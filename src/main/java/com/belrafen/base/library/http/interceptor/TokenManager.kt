/*
 * Holds the API token and its verify string in memory, bound to the user id that was current when
 * they were saved. isHasToken compares that id with NetLibrary.getUserId(), so a user change makes
 * the token count as missing and forces a new fetch. getTokenFromServer fetches synchronously and
 * passes the response to saveToken.
 */
package com.belrafen.base.library.http.interceptor

import android.text.TextUtils

import cn.belrafen.base.util_lib.ServerDateUtils

import com.belrafen.base.library.NetLibrary
import com.belrafen.base.library.http.entity.BaseEntity
import com.belrafen.base.library.http.entity.OAuthTokenEntity
import com.belrafen.base.library.http.exception.TokenException
import com.belrafen.base.library.oAuthApiServiceInstance

import java.io.IOException

import retrofit2.Response

/**
 * token处理
 */
object TokenManager {
    /**
     * 获取得到的token
     */
    var token: String? = ""

    /**
     * 获取到之时对应的用户id，用来处理token绑定用户，防止使用上一个用户的token访问下一个用户接口
     */
    var tokenBindUserId = 0
    /**
     * 验证串
     */
    var verifyInfo: String? = ""

    /**
     * 清除token
     */
    fun clearTokenInfo() {
        tokenBindUserId = 0
        verifyInfo = ""
        // verifyInfo has just been set to "", so both strings end up empty.
        token = verifyInfo
    }

    /**
     * 对应的当前用户id是否使用上一个用户的缓存
     */
    fun isHasToken(): Boolean {
        if (NetLibrary.getUserId() != tokenBindUserId) {
            return false
        }
        return !TextUtils.isEmpty(token) && !TextUtils.isEmpty(verifyInfo)
    }

    /**
     * 获取token，需要同步获取
     */
    fun getTokenFromServer(): TokenResult {
        //需要同步执行
        val response = try {
            oAuthApiServiceInstance.getToken().execute()
        } catch (e: IOException) {
            // An IOException is rethrown as TokenException. An HTTP error returns a failed result
            // carrying the code the interceptor treats as token-invalid, with the HTTP status as
            // the message.
            throw TokenException(e)
        }
        if (response.isSuccessful) {
            return saveToken(response)
        } else {
            return TokenResult(false, "190410000000", response.code().toString())
        }
    }

    /**
     * 保存token，登录后再次拿token
     */
    fun saveToken(response: Response<BaseEntity<OAuthTokenEntity>>): TokenResult {
        val body = response.body() ?: return TokenResult(false, "190410000000", "")
        val timestamp = body.timestamp
        // The server time is checked against the timestamp even when the content turns out to be
        // missing.
        ServerDateUtils.verifyServerTime(timestamp)
        // A body without content fails with the body's own code and message.
        val content = body.content ?: return TokenResult(false, body.code, body.message)
        token = content.token
        tokenBindUserId = NetLibrary.getUserId()
        verifyInfo = content.verify_info
        return TokenResult(true, "", "")
    }

    /**
     * 内部处理返回类
     */
    class TokenResult(isSuccess: Boolean, errorCode: String?, errorMessage: String?) {
        var isSuccess // 状态
                : Boolean
        var errorCode: String
        var errorMessage: String

        init {
            this.isSuccess = isSuccess
            // Nulls become "", so callers can read both fields without null checks.
            this.errorCode = errorCode ?: ""
            this.errorMessage = errorMessage?:""
        }
    }
}
