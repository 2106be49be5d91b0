package cn.belrafen.cinema.entity;

/**
 * Sizes are exposed both as text (getMovieMediaSize) and as Long values (getFileLength,
 * downloadedLength).
 */
public interface ArDeviceDownloadItem {
    String getMovieName();
    String getMovieMediaSize();
    String getMoviePic();
    String getMovieContent();
    boolean isSeasonOrEpisode();
    long getFileLength();
    int getEpisodeNum();
    boolean isSignEpisodeNum();

    int downloadStatus();

    long downloadedLength();

    String downloadStatusDesc();

}
