package com.belrafen.base.library.http.entity

/**
 * 会话接口返回的会话
 */
class SessionBean {
    var session_id: String = ""
}
