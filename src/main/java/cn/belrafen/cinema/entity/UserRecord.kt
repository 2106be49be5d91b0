/*
 * Immutable value holder with nine non-null fields; the data class generates equality, hashing and
 * copy from all of them.
 */
package cn.belrafen.cinema.entity

data class UserRecord(val amount: Int,
                  val get_time: String,
                  val id: String,
                  val red_package_id: String,
                  val settlement: Int,
                  val user_gender: String,
                  val user_id: String,
                  val user_img: String,
                  val user_name: String
)
