/*
 * Lists the three display states that AiIssueCommentEditText switches between.
 */
package cn.belrafen.cinema.activity.commentfilm.widget

enum class AiIssueCommentPageMode {
    MODE_EDIT,
    MODE_LOADING,
    MODE_TYPEWRITER
}
