/*
 * Holds nullable text fields for a share cover: movie image, year, country and category, the
 * commenter's details, an H5 URL and a widget URL.
 */
package com.welrafen.api.connect.entity

class ShareMovieCoverEntity(

    val movie_horizontal_img : String?,

    val movie_year : String?,

    val movie_country : String?,

    val movie_category : String?,

    val userPhotoUrl : String?,

    val userCommentTime : String?,

    val userCommentContent : String?,

    val userNickName: String?,

    val h5Url: String?,

    val userGender: String?,

    val widgetUrl : String?
)
