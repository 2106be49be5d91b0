/*
 * Holds a request code and a bundle key as compile-time constants.
 */
package cn.belrafen.cinema.activity.pds.data

object PrivateLiveRepository {
    const val CODE_BUNDLE_MOBILE_COVER = 10032
    const val KEY_BUNDLE_MOBILE_COVER = "mobile_cover_status"
}
