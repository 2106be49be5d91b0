/*
 * Tip states that pick the prompt text and are passed to click listeners.
 */
package cn.belrafen.cinema.activity.commentfilm.widget

enum class AiIssueCommentTipType {
    TYPE_CONTENT_NULL,
    TYPE_CONTENT_REPLAY
}
