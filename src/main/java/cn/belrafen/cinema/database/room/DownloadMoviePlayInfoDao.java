/*
 * Declares the Room operations on the downloadmovieplayinfoentity table: a lookup by the pair of
 * movie id and series id, insert, update and delete of one entity, and clearing every row.
 */
package cn.belrafen.cinema.database.room;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface DownloadMoviePlayInfoDao {

    @Query("SELECT * FROM downloadmovieplayinfoentity WHERE movie_id=:id AND movie_series_id=:movieSeriesId")
    DownloadMoviePlayInfoEntity getDownloadInfo(int id, int movieSeriesId);

    /**
     * REPLACE means that inserting an entity whose movie_id already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadMoviePlayInfoEntity info);

    @Update
    void update(DownloadMoviePlayInfoEntity info);

    @Delete
    void delete(DownloadMoviePlayInfoEntity info);

    @Query("delete from downloadmovieplayinfoentity")
    void deleteAll();

}
