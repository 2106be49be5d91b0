/*
 * Carries voice settings, token, session and message IDs and welcome text; as a plain class it
 * compares by reference.
 */
package cn.belrafen.cinema.entity.aiassistant

class WelcomeContent (
     var voice_type: String? = "",
     var jwt_token: String? = "",
     var voice_name: String? = "",
     var session_id: String? = "",
     var message_id: String? = "",
     var welcome_msg: String? = ""
)
