/*
 * Holds the parsed payload of a paged list of liked commentary videos: an optional content wrapper
 * carrying the item list, a total count and a next-page flag. Equality and hashing are written out
 * by hand at each level, so comparing two entities walks down into the list and finally into each
 * item's id comparison. Because items compare by id alone, two payloads that differ only in like
 * counts, statuses or URLs still compare equal.
 */
package cn.belrafen.cinema.user.bean

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 点赞相关的bean
 */
data class CommentaryVideoLikeEntity(val content: ContentBean? = null) : BaseEntity() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommentaryVideoLikeEntity) return false

        // Delegates to ContentBean.equals, so two entities that both have null content are equal.
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // A null content hashes to 0, which keeps two entities with null content on the same hash,
        // as equals requires.
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        // Content is printed by ContentBean's generated toString, which in turn prints each item
        // with its full field list.
        return "CommentaryVideoLikeEntity(content=$content)"
    }
    data class ContentBean(
        val data: List<DataBean>?=null,
        val total: Int? = 0,
        val next_page: Boolean? = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContentBean) return false

            // List equality is order-sensitive and checks items with DataBean.equals, so the same
            // ids in a different order make two contents unequal.
            if (data != other.data) return false
            if (total != other.total) return false
            if (next_page != other.next_page) return false

            return true
        }

        override fun hashCode(): Int {
            var result = data?.hashCode() ?: 0
            // An Int hashes to its own value, so a null total and a total of 0 feed the same
            // number into the hash. They still differ under equals, which is allowed because only
            // equal objects must share a hash.
            result = 31 * result + (total ?: 0)
            result = 31 * result + (next_page?.hashCode() ?: 0)
            return result
        }

        data class DataBean(
            val video_id: String? = "",
            val video_author_id: String? = "",
            val video_media_url: String? = "",
            val video_media_size: String? = "",
            val video_duration: Long? = 0,
            val video_horizontal_img: String? = "",
            val trailer_vertical_img: String? = "",
            val movie_horizontal_img: String? = "",
            val video_name: String? = "",
            val video_introduction: String? = "",
            val movie_id: String? = "",
            val movie_type: Int? = 0,
            val movie_name: String? = "",
            val movie_year: String? = "",
            val movie_score: String? = "",
            val movie_country: String? = "",
            val movie_desc: String? = "",
            val movie_category: String? = "",
            val play_movie_id: String? = "",
            val status: Boolean? = false,
            val online_status: Boolean? = false,
            val wish_status: Boolean? = false,
            val prevue_status: Boolean? = false,
            val remind_status: Boolean? = false,
            val user_like_status: Boolean? = false,
            val number_of_likes: Int? = 0,
            val number_of_likes_str: String? = "",
            val number_of_comments: Int? = 0,
            val number_of_comments_str: String? = "",
            val number_of_shares: Int? = 0,
            val number_of_shares_str:String?="",
            val last_update_time: String? = "",
            val seed_movie_status: Boolean?=false,
            val exchange_status: Boolean?=false,
            val index: String?="",
            val resolution_width:Int? = 0,
            val resolution_height:Int? = 0,
            val show_collection_status:Boolean?=false
        ){
            // Identity is determined by video and movie ids only
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is DataBean) return false

                // Ids are compared as nullable strings, so an item with a null video_id only
                // matches another item whose video_id is also null.
                if (video_id != other.video_id) return false
                if (movie_id != other.movie_id) return false

                return true
            }

            override fun hashCode(): Int {
                var result = video_id?.hashCode() ?: 0
                // Uses the same two fields as equals. For example, video_id "a" and movie_id null
                // give 97 * 31 + 0 = 3007.
                result = 31 * result + (movie_id?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                // Unlike equals and hashCode, this text includes every field, so two equal items
                // can print differently.
                return "DataBean(video_id=$video_id, video_author_id=$video_author_id, video_media_url=$video_media_url, video_media_size=$video_media_size, video_duration=$video_duration, video_horizontal_img=$video_horizontal_img, trailer_vertical_img=$trailer_vertical_img, movie_horizontal_img=$movie_horizontal_img, video_name=$video_name, video_introduction=$video_introduction, movie_id=$movie_id, movie_type=$movie_type, movie_name=$movie_name, movie_year=$movie_year, movie_score=$movie_score, movie_country=$movie_country, movie_desc=$movie_desc, movie_category=$movie_category, play_movie_id=$play_movie_id, status=$status, online_status=$online_status, wish_status=$wish_status, prevue_status=$prevue_status, remind_status=$remind_status, user_like_status=$user_like_status, number_of_likes=$number_of_likes, number_of_likes_str=$number_of_likes_str, number_of_comments=$number_of_comments, number_of_comments_str=$number_of_comments_str, number_of_shares=$number_of_shares, number_of_shares_str=$number_of_shares_str, last_update_time=$last_update_time, seed_movie_status=$seed_movie_status, exchange_status=$exchange_status, index=$index, resolution_width=$resolution_width, resolution_height=$resolution_height, show_collection_status=$show_collection_status)"
            }
        }
    }
}
