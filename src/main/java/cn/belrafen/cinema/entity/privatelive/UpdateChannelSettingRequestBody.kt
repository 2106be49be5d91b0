/*
 * Serializable request body holding a channel id, a user id, phonetics and fenestella; each
 * defaults to an empty string.
 */
package cn.belrafen.cinema.entity.privatelive

import java.io.Serializable

class UpdateChannelSettingRequestBody(
        /**
         * channel_id：不可为空，String
         */
        var channel_id: String = "",
        var user_id: String = "",
        var phonetics: String = "",
        var fenestella: String = "") : Serializable
