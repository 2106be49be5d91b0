/*
 * Groups user, movie and comment fields into one read-only value; every field except isAudit is
 * nullable, so readers must handle missing strings.
 */
package cn.belrafen.cinema.activity.commentdetail.entity

class ShareCommentCommonBean(
    val userId : String?,
    val movieId : String?,
    val commentId : String?,
    val moviePoster : String?,
    val avatarUrl : String?,
    val userName :String?,
    val movieName : String?,
    val movieHorizontalImg : String?,
    val movieYear : String?,
    val movieCountry : String?,
    val movieCategory :String?,
    val createdAt : String?,
    val commentContent : String?,
    val userGender : String?,
    val widgetUrl : String?,
    val isAudit : Boolean
)
