/*
 * Holds integer codes grouped in ranges: the 1000s for the horizontal state cover, 2001 for the
 * sound effect cover, the 3000s for movie comments, and the 4000s for nearby people and sharing.
 */
package cn.belrafen.cinema.player

object FormalCoverConstants {

    const val HORIZONTALSTATECOVER_CONTROLER_DISMISS = 1000

    const val HORIZONTALSTATECOVER_LOADING_AND_START_BTN = 1001

    const val HORIZONTALSTATECOVER_COMMENTS_COUNT_UPDATE = 1002

    const val SOUNDEFFECTCOVER_SOURCE_SWTICH = 2001

    const val MOVIECOMMENTS_SHOW_COMMENTS = 3000

    const val MOVIECOMMENTS_COMMENTS_COUNT_GET = 3001

    const val MOVIE_NEARBY_PEOPLE = 4000

    const val MOVIE_NEARBY_PEOPLE_REQUEST_JOIN = 4001

    const val MOVIE_SHARE_WECHAT = 4002

}
