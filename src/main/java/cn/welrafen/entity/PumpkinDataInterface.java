package cn.welrafen.entity;

import cn.welrafen.vd.PumpkinDataSource;

/**
 * A playable movie as the players see it: its ids, name, length and data source.
 */
public interface PumpkinDataInterface {

    PumpkinDataSource getPumpkinDataSource();

    int getMovieId();

    /** 1 is a film; other types are series. */
    int getMovieType();

    String getMovieName();

    /** In milliseconds. */
    long getMovieDuration();

    boolean isSeries();

    boolean isSmallVideoData();

    boolean isSmallVideoDataAndHasMovie();
}
