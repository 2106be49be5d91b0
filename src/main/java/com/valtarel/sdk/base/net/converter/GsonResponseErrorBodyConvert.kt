/*
 * Turns an error response body into an ApiException with its code and message, or null for an
 * empty or unparseable body.
 */
package com.valtarel.sdk.base.net.converter

import android.text.TextUtils
import com.welrafen.api.http.callback.converter.ApiException
import com.valtarel.sdk.entity.BaseEntity
import com.belrafen.base.library.util.GsonInstance

object GsonResponseErrorBodyConvert {
    fun convertErrorBody(errorBodyContent: String?): ApiException? {
        if (TextUtils.isEmpty(errorBodyContent)) return null
        try {
            val entity: BaseEntity<*>? = GsonInstance.gson?.fromJson(errorBodyContent, BaseEntity::class.java)
            // When no entity is parsed, code and message both become empty strings.
            val errCode: Any = entity?.code ?: ""
            val errMsg: String = entity?.message ?: ""

            return ApiException(errCode.toString(), errMsg)
        } catch (e: Exception) {
            return null
        }
    }
}
