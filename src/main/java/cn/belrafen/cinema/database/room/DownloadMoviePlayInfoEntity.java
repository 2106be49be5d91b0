/*
 * Maps one row of play info per movie: movie_id is the primary key, and the other three ints hold
 * play length, season id and series id. Column names equal the field names, so renaming a field
 * changes the schema.
 */
package cn.belrafen.cinema.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DownloadMoviePlayInfoEntity {

    @PrimaryKey
    private int movie_id;

    private int playLenth;

    private int movie_season_id;

    private int movie_series_id;

    public int getMovie_id() {
        return movie_id;
    }

    public int getPlayLenth() {
        return playLenth;
    }


    public int getMovie_season_id() {
        return movie_season_id;
    }

    public int getMovie_series_id() {
        return movie_series_id;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setPlayLenth(int playLenth) {
        this.playLenth = playLenth;
    }


    public void setMovie_season_id(int movie_season_id) {
        this.movie_season_id = movie_season_id;
    }

    public void setMovie_series_id(int movie_series_id) {
        this.movie_series_id = movie_series_id;
    }
}
