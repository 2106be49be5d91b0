package cn.belrafen.cinema.entity

/**
 * Sizes are exposed both as text (getMovieMediaSize) and as Long values (fileLength,
 * downloadedLength).
 */
interface ArDeviceDownloadItem {
    fun getMovieName(): String
    fun getMovieMediaSize(): String
    fun getMoviePic(): String
    fun getMovieContent(): String
    fun isSeasonOrEpisode(): Boolean
    val fileLength: Long
    val episodeNum:Int
    fun isSignEpisodeNum(): Boolean

    fun downloadStatus(): Int

    fun downloadedLength(): Long

    fun downloadStatusDesc(): String

}
