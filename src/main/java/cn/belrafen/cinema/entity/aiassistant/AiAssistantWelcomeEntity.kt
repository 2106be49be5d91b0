/*
 * Bundles the data for an assistant welcome screen; every field is required except title, which is
 * nullable and defaults to an empty string.
 */
package cn.belrafen.cinema.entity.aiassistant

data class AiAssistantWelcomeEntity(
    val robot_head_image: String,
    val sample_list: List<String>,
    val welcome_note: String,
    val welcome_word: String,
    val terminal_code: String,
    val resource_value: String,
    val robot_name: String,
    val title: String? = ""
)
