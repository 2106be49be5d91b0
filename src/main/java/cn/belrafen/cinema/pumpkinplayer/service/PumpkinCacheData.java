/*
 * Holds cached movie fields that the player reads through the PumpkinDataInterface getters, and
 * the setters below fill them in. It always reports itself as not being a small-video item. It
 * decides series versus single film from the stored type alone.
 */
package cn.belrafen.cinema.pumpkinplayer.service;

import cn.welrafen.entity.PumpkinDataInterface;
import cn.welrafen.vd.PumpkinDataSource;

public class PumpkinCacheData implements PumpkinDataInterface {

    private int movieType;
    private String movieName;
    private long movieDuration;
    private PumpkinDataSource pumpkinDataSource;
    private int movieId;
    /**
     * Reachable only through its own getter and setter; it is not part of the interface getters or
     * of toString.
     */
    private int movie_season_is_show;

    @Override
    public boolean isSmallVideoData() {
        return false;
    }

    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        return false;
    }

    @Override
    public boolean isSeries() {
        // 类型为 1 时不是剧集
        return movieType != 1;
    }

    @Override
    public long getMovieDuration() {
        return movieDuration;
    }

    @Override
    public int getMovieId() {
        return movieId;
    }

    @Override
    public int getMovieType() {
        return movieType;
    }

    @Override
    public PumpkinDataSource getPumpkinDataSource() {
        return pumpkinDataSource;
    }

    public int getMovie_season_is_show() {
        return movie_season_is_show;
    }

    public void setMovieDuration(long movieDuration) {
        this.movieDuration = movieDuration;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public void setMovie_season_is_show(int movie_season_is_show) {
        this.movie_season_is_show = movie_season_is_show;
    }

    public void setPumpkinDataSource(PumpkinDataSource pumpkinDataSource) {
        this.pumpkinDataSource = pumpkinDataSource;
    }

    @Override
    public String getMovieName() {
        return movieName;
    }

    @Override
    public String toString() {
        // Leaves out movieId and movie_season_is_show, so two objects that differ only in those
        // print the same text.
        return "PumpkinCacheData{" +
                "movieType=" + movieType +
                ", movieName='" + movieName + '\'' +
                ", movieDuration=" + movieDuration +
                ", pumpkinDataSource=" + pumpkinDataSource +
                '}';
    }
}
