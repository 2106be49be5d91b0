/*
 * Holds an unlock attempt's result, with every field, counts and seconds included, kept as a
 * non-null String.
 */
package cn.belrafen.cinema.entity

data class ARUnlockEntity(
    val unlock_result_status: String,
    val remaining_times: String,
    val can_unlock_right_now: String,
    val error_times: String,
    val retry_time_second: String
)
